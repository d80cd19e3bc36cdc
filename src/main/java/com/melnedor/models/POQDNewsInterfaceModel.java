package com.melnedor.models;

import java.util.List;

/**
 * Gson model of the old app's server replies; the field names are the JSON keys.
 */
public class POQDNewsInterfaceModel {

	public List<POQDNewsCartModel> data;

	public List<POQDNewsCartModel> getData() {
		return data;
	}

	public void setData(List<POQDNewsCartModel> data) {
		this.data = data;
	}
}
