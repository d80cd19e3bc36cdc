package com.melnedor.models;

import java.util.List;

/**
 * Gson model of the old app's server replies; the field names are the JSON keys.
 */
public class POQDAddSubscribeOneLayerModel {

	public List<POQDAddSubscribeTwoLayerModel> list;

	public List<POQDAddSubscribeTwoLayerModel> getList() {
		return list;
	}

	public void setList(List<POQDAddSubscribeTwoLayerModel> list) {
		this.list = list;
	}
}
