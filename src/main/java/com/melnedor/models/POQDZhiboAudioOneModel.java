package com.melnedor.models;

import java.util.List;

/**
 * Gson model of the old app's server replies; the field names are the JSON keys.
 */
public class POQDZhiboAudioOneModel {

	public List<POQDZhiboAudioTwoModel> data;

	public List<POQDZhiboAudioTwoModel> getData() {
		return data;
	}

	public void setData(List<POQDZhiboAudioTwoModel> data) {
		this.data = data;
	}
}
