/*
 * Holds one programme entry of the list that MusicLoader returns, as nine string fields Gson fills
 * by name; the getters and setters only pass the fields through.
 */
package com.melnedor.models;

/**
 * Gson model of the old app's server replies; the field names are the JSON keys.
 */
public class POQDAudioTwoModel {

	public String picture;
	public String bgpic;
	public String title;
	public String description;
	/**
	 * addtime, playnum and audiolength arrive as text, so sorting or arithmetic on them needs
	 * parsing and a null check by the caller.
	 */
	public String addtime;
	public String playnum;
	/**
	 * id is a String; compare it with equals rather than ==.
	 */
	public String id;
	public String audiolength;
	public String audiourl;

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public String getBgpic() {
		return bgpic;
	}

	public void setBgpic(String bgpic) {
		this.bgpic = bgpic;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public String getPlaynum() {
		return playnum;
	}

	public void setPlaynum(String playnum) {
		this.playnum = playnum;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAudiolength() {
		return audiolength;
	}

	public void setAudiolength(String audiolength) {
		this.audiolength = audiolength;
	}

	public String getAudiourl() {
		return audiourl;
	}
}
