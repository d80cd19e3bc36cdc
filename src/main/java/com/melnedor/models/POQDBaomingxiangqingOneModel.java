package com.melnedor.models;

import java.util.List;

/**
 * Gson model of the old app's server replies; the field names are the JSON keys.
 */
public class POQDBaomingxiangqingOneModel {

	public List<POQDBaomingxiangqingTwoModel> data;

	public List<POQDBaomingxiangqingTwoModel> getData() {
		return data;
	}

	public void setData(List<POQDBaomingxiangqingTwoModel> data) {
		this.data = data;
	}
}
