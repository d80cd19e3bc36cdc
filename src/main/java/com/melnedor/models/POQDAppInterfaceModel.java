package com.melnedor.models;

import java.util.List;

/**
 * Gson model of the old app's server replies; the field names are the JSON keys.
 */
public class POQDAppInterfaceModel {

	public List<POQDApplicationModel> data;

	public List<POQDApplicationModel> getData() {
		return data;
	}

	public void setData(List<POQDApplicationModel> data) {
		this.data = data;
	}
}
