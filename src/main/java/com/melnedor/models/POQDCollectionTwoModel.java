/*
 * Holds one collection entry as six string fields Gson fills by name, with a plain getter and
 * setter for each.
 */
package com.melnedor.models;

/**
 * Gson model of the old app's server replies; the field names are the JSON keys.
 */
public class POQDCollectionTwoModel {

	public String title;
	/**
	 * Gson matches case exactly, so this field reads only the key "ID", not "id".
	 */
	public String ID;
	public String pic;
	public String type;
	public String content;
	/**
	 * link is null when the key is absent.
	 */
	public String link;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getID() {
		return ID;
	}

	public void setID(String ID) {
		this.ID = ID;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}
}
