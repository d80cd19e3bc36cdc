/*
 * Holds one subscription item, the element type of both POQDSubscribeOneLayerModel's data and
 * POQDSubscribeTwoLayerModel's infolist, as five string fields Gson fills by name.
 */
package com.melnedor.models;

/**
 * Gson model of the old app's server replies; the field names are the JSON keys.
 */
public class POQDSubscribeThreeLayerModel {

	public String description;
	public String title;
	/**
	 * litpic is null when the key is absent.
	 */
	public String litpic;
	public String id;
	/**
	 * contype and id are text, so compare them with equals.
	 */
	public String contype;

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLitpic() {
		return litpic;
	}

	public void setLitpic(String litpic) {
		this.litpic = litpic;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getContype() {
		return contype;
	}

	public void setContype(String contype) {
		this.contype = contype;
	}
}
