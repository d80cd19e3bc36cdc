/*
 * Holds one reply as six string fields that Gson fills by exact field name, each with a getter and
 * setter.
 */
package com.melnedor.models;

/**
 * Gson model of the old app's server replies; the field names are the JSON keys.
 */
public class POQDWelcomeInterfaceModel {

	public String startPic;
	/**
	 * isChange and upDateState are text, not booleans, so test them by string value.
	 */
	public String isChange;
	/**
	 * upDateState, updateTitle and upDateContent differ in case, and Gson matches case exactly, so
	 * each reads only its own key spelling.
	 */
	public String upDateState;
	public String updateTitle;
	public String upDateContent;
	public String zipurl;

	public String getStartPic() {
		return startPic;
	}

	public void setStartPic(String startPic) {
		this.startPic = startPic;
	}

	public String getIsChange() {
		return isChange;
	}

	public void setIsChange(String isChange) {
		this.isChange = isChange;
	}

	public String getUpDateState() {
		return upDateState;
	}

	public void setUpDateState(String upDateState) {
		this.upDateState = upDateState;
	}

	public String getUpdateTitle() {
		return updateTitle;
	}

	public void setUpdateTitle(String updateTitle) {
		this.updateTitle = updateTitle;
	}

	public String getUpDateContent() {
		return upDateContent;
	}

	public void setUpDateContent(String upDateContent) {
		this.upDateContent = upDateContent;
	}

	public String getZipurl() {
		return zipurl;
	}

	public void setZipurl(String zipurl) {
		this.zipurl = zipurl;
	}
}
