package com.melnedor.models;

import java.util.List;

/**
 * Gson model of the old app's server replies; the field names are the JSON keys.
 */
public class POQDGoodsDetailOneModel {

	public List<POQDGoodsDetailTwoModel> data;

	public List<POQDGoodsDetailTwoModel> getData() {
		return data;
	}

	public void setData(List<POQDGoodsDetailTwoModel> data) {
		this.data = data;
	}
}
