package com.melnedor.models;

import java.util.List;

/**
 * Gson model of the old app's server replies; the field names are the JSON keys.
 */
public class POQDSubscribeOneLayerModel {

	public List<POQDSubscribeThreeLayerModel> data;
	public List<POQDSubscribeTwoLayerModel> list;

	public List<POQDSubscribeThreeLayerModel> getData() {
		return data;
	}

	public void setData(List<POQDSubscribeThreeLayerModel> data) {
		this.data = data;
	}

	public List<POQDSubscribeTwoLayerModel> getList() {
		return list;
	}

	public void setList(List<POQDSubscribeTwoLayerModel> list) {
		this.list = list;
	}
}
