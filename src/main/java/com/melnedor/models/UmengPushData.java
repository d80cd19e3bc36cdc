package com.melnedor.models;

/**
 * Gson model of the old app's server replies; the field names are the JSON keys.
 */
public class UmengPushData {

	public int error;
	public POQDLocalNewsModel data;

	public int getError() {
		return error;
	}

	public void setError(int error) {
		this.error = error;
	}

	public POQDLocalNewsModel getData() {
		return data;
	}

	public void setData(POQDLocalNewsModel data) {
		this.data = data;
	}
}
