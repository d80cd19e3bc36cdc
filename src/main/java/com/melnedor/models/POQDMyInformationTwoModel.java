package com.melnedor.models;

/**
 * Gson model of the old app's server replies; the field names are the JSON keys.
 */
public class POQDMyInformationTwoModel {

	public String post_content;
	public String post_link;

	public String getPost_content() {
		return post_content;
	}

	public void setPost_content(String post_content) {
		this.post_content = post_content;
	}

	public String getPost_link() {
		return post_link;
	}

	public void setPost_link(String post_link) {
		this.post_link = post_link;
	}
}
