package com.melnedor.models;

import java.util.List;

/**
 * Gson model of the old app's server replies; the field names are the JSON keys.
 */
public class POQDMyInformationOneModel {

	public List<POQDMyInformationTwoModel> data;

	public List<POQDMyInformationTwoModel> getData() {
		return data;
	}

	public void setData(List<POQDMyInformationTwoModel> data) {
		this.data = data;
	}
}
