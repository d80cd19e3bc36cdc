/*
 * Outer wrapper for comment results: an int error code plus a list of POQDCommentTwoModel under
 * data, reachable both as public fields and through getters and setters.
 */
package com.melnedor.models;

import java.util.ArrayList;

/*评论最外层*/
public class POQDCommentOneModel {
	public int error;
	public ArrayList<POQDCommentTwoModel> data;
	
	public int getError() {
		return error;
	}
	public void setError(int error) {
		this.error = error;
	}
	public ArrayList<POQDCommentTwoModel> getData() {
		return data;
	}
	public void setData(ArrayList<POQDCommentTwoModel> data) {
		this.data = data;
	}
	@Override
	public String toString() {
		// The data list prints through each element's own toString.
		return "POQDCommentOneModel [error=" + error + ", data=" + data + "]";
	}
	
	
	
}
