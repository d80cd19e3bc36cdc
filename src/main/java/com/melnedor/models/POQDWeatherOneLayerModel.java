package com.melnedor.models;

import java.util.List;

/**
 * Gson model of the old app's server replies; the field names are the JSON keys.
 */
public class POQDWeatherOneLayerModel {

	public List<POQDWeatherTwoLayerModel> data;

	public List<POQDWeatherTwoLayerModel> getData() {
		return data;
	}

	public void setData(List<POQDWeatherTwoLayerModel> data) {
		this.data = data;
	}
}
