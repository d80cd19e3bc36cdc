/*
 * Plain holder for one audio programme: title, background image, description, compere name,
 * description and photo, audio URL, and comment and play counts. All nine are strings, each with a
 * getter and setter. toString prints all nine fields in declaration order.
 */
package com.melnedor.models;

public class POQDZhiboAudioTwoModel {
	private String title;
	private String bgimg;
	private String description;
	private String compere_name;
	private String compere_description;
	private String compere_photo;
	/**
	 * Stored as given; nothing here checks its form before a player might use it.
	 */
	private String audio_url;
	/**
	 * Counts are kept as strings, so a caller needing numbers must parse them; non-numeric text is
	 * not rejected here.
	 */
	private String comments_num;
	private String play_num;
	
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getBgimg() {
		return bgimg;
	}
	public void setBgimg(String bgimg) {
		this.bgimg = bgimg;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getCompere_name() {
		return compere_name;
	}
	public void setCompere_name(String compere_name) {
		this.compere_name = compere_name;
	}
	public String getCompere_description() {
		return compere_description;
	}
	public void setCompere_description(String compere_description) {
		this.compere_description = compere_description;
	}
	public String getCompere_photo() {
		return compere_photo;
	}
	public void setCompere_photo(String compere_photo) {
		this.compere_photo = compere_photo;
	}
	public String getAudio_url() {
		return audio_url;
	}
	public void setAudio_url(String audio_url) {
		this.audio_url = audio_url;
	}
	public String getComments_num() {
		return comments_num;
	}
	public void setComments_num(String comments_num) {
		this.comments_num = comments_num;
	}
	public String getPlay_num() {
		return play_num;
	}
	public void setPlay_num(String play_num) {
		this.play_num = play_num;
	}
	@Override
	public String toString() {
		return "POQDZhiboAudioTwoModel [title=" + title + ", bgimg=" + bgimg + ", description=" + description
				+ ", compere_name=" + compere_name + ", compere_description=" + compere_description
				+ ", compere_photo=" + compere_photo + ", audio_url=" + audio_url + ", comments_num=" + comments_num
				+ ", play_num=" + play_num + "]";
	}
	
	
	

}
