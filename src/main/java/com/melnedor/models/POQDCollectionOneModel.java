/*
 * Outer wrapper holding a String error value and a list of POQDCollectionTwoModel entries under
 * data.
 */
package com.melnedor.models;

import java.util.List;

/**
 * 最外层
 */

public class POQDCollectionOneModel {
	private String error;
	private List<POQDCollectionTwoModel> data;

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	public List<POQDCollectionTwoModel> getData() {
		return data;
	}

	public void setData(List<POQDCollectionTwoModel> data) {
		this.data = data;
	}

	@Override
	public String toString() {
		// Prints the list through each element's own toString.
		return "POQDCollectionOneModel [error=" + error + ", data=" + data + "]";
	}

}
