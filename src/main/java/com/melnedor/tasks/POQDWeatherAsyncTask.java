/*
 * Fills a weather panel from a JSON string. The background step turns the string into a
 * POQDWeatherOneLayerModel with Gson, and onPostExecute on the UI thread writes the first entry of
 * getData() into the views given to the constructor. That entry's picture goes into the weather
 * image, its climate, temperature and PM2.5 go into the three text views, and a second image view
 * gets a drawable picked from the entry's background value or, failing that, its climate text.
 */
package com.melnedor.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quadator.taishan.activity.R;
import com.melnedor.models.POQDWeatherOneLayerModel;
import com.pelleRio.afinal.bitmap.FinalBitmap;

public class POQDWeatherAsyncTask extends AsyncTask<Void, Void, String> {

	/**
	 * Despite its name, this holds the JSON text that doInBackground parses; no request is made in
	 * this class.
	 */
	private String url;
	private Context context;
	private ImageView activity_user_layout_weather_bg;
	private TextView activity_user_layout_weather_message_textView,
			activity_user_layout_weather_temperature_textView,
			activity_user_layout_weather_pm25_textView;
	ImageView activity_user_layout_image_bg_ImageVIew;

	/**
	 * Written in doInBackground and read in onPostExecute; stays null when the string is empty or
	 * parsing throws before assignment.
	 */
	POQDWeatherOneLayerModel weatherOneLayer;
	public FinalBitmap finalBitmap;

	public POQDWeatherAsyncTask(
			Context context,
			String url,
			ImageView activity_user_layout_weather_bg,
			TextView activity_user_layout_weather_message_textView,
			TextView activity_user_layout_weather_temperature_textView,
			TextView activity_user_layout_weather_pm25_textView,
			ImageView activity_user_layout_image_bg_ImageVIew) {
		this.url = url;
		this.context = context;
		this.activity_user_layout_weather_bg = activity_user_layout_weather_bg;
		this.activity_user_layout_weather_message_textView = activity_user_layout_weather_message_textView;
		this.activity_user_layout_weather_temperature_textView = activity_user_layout_weather_temperature_textView;
		this.activity_user_layout_weather_pm25_textView = activity_user_layout_weather_pm25_textView;
		this.activity_user_layout_image_bg_ImageVIew = activity_user_layout_image_bg_ImageVIew;
		// One FinalBitmap per task, made from the given context, loads the entry's picture URL
		// into the weather image.
		finalBitmap = FinalBitmap.create(context);
	}

	@Override
	protected String doInBackground(Void... arg0) {
		Gson gson = new Gson();
		try {
			weatherOneLayer = gson.fromJson(url,
					POQDWeatherOneLayerModel.class);
			Log.i("wan", "返回的天气数据是" + weatherOneLayer.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The input is handed back unchanged, so result is null only when the task was built with
		// a null string.
		return url;
	}

	@Override
	protected void onPostExecute(String result) {
		// Runs on the UI thread. The checks cover a null url, a failed parse and an empty
		// getData().
		if (result != null && weatherOneLayer != null
				&& !weatherOneLayer.getData().isEmpty()) {
			finalBitmap.display(activity_user_layout_weather_bg,
					weatherOneLayer.getData().get(0).getPic());
			activity_user_layout_weather_message_textView
					.setText(weatherOneLayer.getData().get(0).getClimate());

			// A non-empty background value is matched exactly against six keys; a value matching
			// none leaves the image view's background as it was.
			if (weatherOneLayer.getData().get(0).getBackground() != null
					&& !weatherOneLayer.getData().get(0).getBackground()
							.equals("")) {
				if (weatherOneLayer.getData().get(0).getBackground()
						.equals("阴")) {
					activity_user_layout_image_bg_ImageVIew
							.setBackgroundResource(R.drawable.activity_user_layout_image_bg);
				} else if (weatherOneLayer.getData().get(0).getBackground()
						.equals("雾")) {
					activity_user_layout_image_bg_ImageVIew
							.setBackgroundResource(R.drawable.fog_bg);
				} else if (weatherOneLayer.getData().get(0).getBackground()
						.equals("雨")) {
					activity_user_layout_image_bg_ImageVIew
							.setBackgroundResource(R.drawable.rain_bg);
				} else if (weatherOneLayer.getData().get(0).getBackground()
						.equals("雪")) {
					activity_user_layout_image_bg_ImageVIew
							.setBackgroundResource(R.drawable.snow_bg);
				} else if (weatherOneLayer.getData().get(0).getBackground()
						.equals("晴")) {
					activity_user_layout_image_bg_ImageVIew
							.setBackgroundResource(R.drawable.sunny_bg);
				} else if (weatherOneLayer.getData().get(0).getBackground()
						.equals("风")) {
					activity_user_layout_image_bg_ImageVIew
							.setBackgroundResource(R.drawable.wind_bg);
				}
			} else {
				// Without a background value, the climate text is searched for the same six keys
				// in order and the first hit wins: a climate of "雨夹雪" contains both "雨" and "雪",
				// so rain_bg is used.
				if (weatherOneLayer.getData().get(0).getClimate().contains("阴")) {
					activity_user_layout_image_bg_ImageVIew
							.setBackgroundResource(R.drawable.activity_user_layout_image_bg);
				} else if (weatherOneLayer.getData().get(0).getClimate()
						.contains("雾")) {
					activity_user_layout_image_bg_ImageVIew
							.setBackgroundResource(R.drawable.fog_bg);
				} else if (weatherOneLayer.getData().get(0).getClimate()
						.contains("雨")) {
					activity_user_layout_image_bg_ImageVIew
							.setBackgroundResource(R.drawable.rain_bg);
				} else if (weatherOneLayer.getData().get(0).getClimate()
						.contains("雪")) {
					activity_user_layout_image_bg_ImageVIew
							.setBackgroundResource(R.drawable.snow_bg);
				} else if (weatherOneLayer.getData().get(0).getClimate()
						.contains("晴")) {
					activity_user_layout_image_bg_ImageVIew
							.setBackgroundResource(R.drawable.sunny_bg);
				} else if (weatherOneLayer.getData().get(0).getClimate()
						.contains("风")) {
					activity_user_layout_image_bg_ImageVIew
							.setBackgroundResource(R.drawable.wind_bg);
				}
			}

			Log.i("wan",
					"天气是"
							+ weatherOneLayer.getData().get(0).getTemperature());

			activity_user_layout_weather_temperature_textView
					.setText(weatherOneLayer.getData().get(0).getTemperature());
			// The PM2.5 value is shown after a fixed label and three spaces.
			activity_user_layout_weather_pm25_textView.setText("PM2.5   "
					+ weatherOneLayer.getData().get(0).getPm2d5());
		}

	}
}
