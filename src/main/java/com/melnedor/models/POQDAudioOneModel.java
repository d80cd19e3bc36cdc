package com.melnedor.models;

import java.util.List;

/**
 * Gson model of the old app's server replies; the field names are the JSON keys.
 */
public class POQDAudioOneModel {

	public List<POQDAudioTwoModel> data;

	public List<POQDAudioTwoModel> getData() {
		return data;
	}

	public void setData(List<POQDAudioTwoModel> data) {
		this.data = data;
	}
}
