/*
 * Holds one message record as Gson fills it: a boolean flag and eight strings, each a public field
 * with a plain getter and setter. Gson writes the fields directly, not through the setters.
 */
package com.melnedor.models;

/**
 * Gson model of the old app's server replies; the field names are the JSON keys.
 */
public class ChatMsgEntity {

	/**
	 * Stays false when the JSON has no msgType key, as Gson leaves a missing primitive at its
	 * default.
	 */
	public boolean msgType;
	/**
	 * Each string stays null when its key is absent or null in the JSON, so callers check before
	 * use.
	 */
	public String date;
	public String name;
	public String text;
	public String nickName;
	public String himgurl;
	public String rurl;
	public String rvideo;
	public String raudio;

	public boolean getMsgType() {
		return msgType;
	}

	public void setMsgType(boolean msgType) {
		this.msgType = msgType;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getHimgurl() {
		return himgurl;
	}

	public void setHimgurl(String himgurl) {
		this.himgurl = himgurl;
	}

	public String getRurl() {
		return rurl;
	}

	public void setRurl(String rurl) {
		this.rurl = rurl;
	}

	public String getRvideo() {
		return rvideo;
	}

	public void setRvideo(String rvideo) {
		this.rvideo = rvideo;
	}

	public String getRaudio() {
		return raudio;
	}

	public void setRaudio(String raudio) {
		this.raudio = raudio;
	}
}
