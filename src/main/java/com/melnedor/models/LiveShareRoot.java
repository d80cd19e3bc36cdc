package com.melnedor.models;

/**
 * Gson model of the old app's server replies; the field names are the JSON keys.
 */
public class LiveShareRoot {

	public String lname;
	public String lcont;
	public String limg;

	public String getLname() {
		return lname;
	}

	public void setLname(String lname) {
		this.lname = lname;
	}

	public String getLcont() {
		return lcont;
	}

	public void setLcont(String lcont) {
		this.lcont = lcont;
	}

	public String getLimg() {
		return limg;
	}

	public void setLimg(String limg) {
		this.limg = limg;
	}
}
