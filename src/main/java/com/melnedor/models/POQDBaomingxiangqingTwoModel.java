/*
 * Holds one entry of POQDBaomingxiangqingOneModel's data list: seven string fields that Gson fills
 * by exact name, each with a getter and setter.
 */
package com.melnedor.models;

/**
 * Gson model of the old app's server replies; the field names are the JSON keys.
 */
public class POQDBaomingxiangqingTwoModel {

	public String company;
	public String desc;
	public String title;
	public String picurl;
	/**
	 * short_title and end_time keep their underscores because Gson matches field names to JSON
	 * keys; renaming them would leave them null.
	 */
	public String short_title;
	public String end_time;
	/**
	 * allow is text, not a boolean, so test it by string value.
	 */
	public String allow;

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPicurl() {
		return picurl;
	}

	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}

	public String getShort_title() {
		return short_title;
	}

	public void setShort_title(String short_title) {
		this.short_title = short_title;
	}

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public String getAllow() {
		return allow;
	}

	public void setAllow(String allow) {
		this.allow = allow;
	}
}
