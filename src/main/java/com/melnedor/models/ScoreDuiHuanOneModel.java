package com.melnedor.models;

import java.util.List;

/**
 * Gson model of the old app's server replies; the field names are the JSON keys.
 */
public class ScoreDuiHuanOneModel {

	public List<ScoreDuiHuanTwoModel> data;

	public List<ScoreDuiHuanTwoModel> getData() {
		return data;
	}

	public void setData(List<ScoreDuiHuanTwoModel> data) {
		this.data = data;
	}
}
