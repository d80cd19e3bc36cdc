package com.melnedor.models;

import java.util.List;

/**
 * Gson model of the old app's server replies; the field names are the JSON keys.
 */
public class POQDPicsInterfaceModel {

	public List<POQDPictureModel> data;

	public List<POQDPictureModel> getData() {
		return data;
	}

	public void setData(List<POQDPictureModel> data) {
		this.data = data;
	}
}
