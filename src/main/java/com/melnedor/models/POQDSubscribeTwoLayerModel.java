/*
 * Holds one entry of POQDSubscribeOneLayerModel's list: three strings plus infolist, a nested list
 * of POQDSubscribeThreeLayerModel items that Gson fills from the same reply.
 */
package com.melnedor.models;

import java.util.List;

/**
 * Gson model of the old app's server replies; the field names are the JSON keys.
 */
public class POQDSubscribeTwoLayerModel {

	/**
	 * Null when the key is absent, so check it before iterating.
	 */
	public List<POQDSubscribeThreeLayerModel> infolist;
	public String realname;
	public String mid;
	public String photo;

	public List<POQDSubscribeThreeLayerModel> getInfolist() {
		return infolist;
	}

	public void setInfolist(List<POQDSubscribeThreeLayerModel> infolist) {
		this.infolist = infolist;
	}

	public String getRealname() {
		return realname;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public String getMid() {
		return mid;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}
}
