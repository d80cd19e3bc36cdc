/*
 * Holds one entry of POQDMyCollectOneModel's data list as five string fields that Gson fills by
 * name, each with a getter and setter.
 */
package com.melnedor.models;

/**
 * Gson model of the old app's server replies; the field names are the JSON keys.
 */
public class POQDMyCollectTwoModel {

	/**
	 * The underscored names and the upper-case ID must match the JSON keys exactly, or Gson leaves
	 * those fields null.
	 */
	public String post_link;
	public String item_small_pic;
	public String post_title;
	public String ID;
	public String post_content;

	public String getPost_link() {
		return post_link;
	}

	public void setPost_link(String post_link) {
		this.post_link = post_link;
	}

	public String getItem_small_pic() {
		return item_small_pic;
	}

	public void setItem_small_pic(String item_small_pic) {
		this.item_small_pic = item_small_pic;
	}

	public String getPost_title() {
		return post_title;
	}

	public void setPost_title(String post_title) {
		this.post_title = post_title;
	}

	public String getID() {
		return ID;
	}

	public void setID(String ID) {
		this.ID = ID;
	}

	public String getPost_content() {
		return post_content;
	}

	public void setPost_content(String post_content) {
		this.post_content = post_content;
	}
}
