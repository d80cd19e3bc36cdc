/*
 * Holds one entry of POQDWeatherOneLayerModel's data list as five string fields that Gson fills by
 * name, each with a getter and setter.
 */
package com.melnedor.models;

/**
 * Gson model of the old app's server replies; the field names are the JSON keys.
 */
public class POQDWeatherTwoLayerModel {

	public String pic;
	public String climate;
	public String background;
	/**
	 * temperature and pm2d5 arrive as text, so any numeric use needs parsing and a null check.
	 */
	public String temperature;
	public String pm2d5;

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getClimate() {
		return climate;
	}

	public void setClimate(String climate) {
		this.climate = climate;
	}

	public String getBackground() {
		return background;
	}

	public void setBackground(String background) {
		this.background = background;
	}

	public String getTemperature() {
		return temperature;
	}

	public void setTemperature(String temperature) {
		this.temperature = temperature;
	}

	public String getPm2d5() {
		return pm2d5;
	}

	public void setPm2d5(String pm2d5) {
		this.pm2d5 = pm2d5;
	}
}
