package com.melnedor.models;

import java.util.List;

/**
 * Gson model of the old app's server replies; the field names are the JSON keys.
 */
public class POQDGoodsListOneModel {

	public List<POQDGoodsListTwoModel> data;
	public String explain;

	public List<POQDGoodsListTwoModel> getData() {
		return data;
	}

	public void setData(List<POQDGoodsListTwoModel> data) {
		this.data = data;
	}

	public String getExplain() {
		return explain;
	}

	public void setExplain(String explain) {
		this.explain = explain;
	}
}
