package com.melnedor.models;

import java.util.List;

/**
 * Gson model of the old app's server replies; the field names are the JSON keys.
 */
public class POQDMyCollectOneModel {

	public List<POQDMyCollectTwoModel> data;

	public List<POQDMyCollectTwoModel> getData() {
		return data;
	}

	public void setData(List<POQDMyCollectTwoModel> data) {
		this.data = data;
	}
}
