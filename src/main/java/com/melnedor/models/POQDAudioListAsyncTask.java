/*
 * Parses a JSON string on a background thread into a static POQDAudioOneModel, then on the UI
 * thread wraps that model in a POQDRadioStationAdapter and sets it on the given grid view. The
 * model lives in a static field, so all instances share the most recently parsed value.
 */
package com.melnedor.models;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.melnedor.adapters.POQDRadioStationAdapter;
import com.melnedor.views.POQDGridView;
import com.pelleRio.afinal.bitmap.FinalBitmap;

public class POQDAudioListAsyncTask extends AsyncTask<Void, Void, String> {
	private String url;
	private Context context;
	private FinalBitmap finalBitmap = null;
	private POQDRadioStationAdapter adapter;
	/**
	 * Static, so each task's parse overwrites the value that other instances also read in
	 * onPostExecute.
	 */
	public static POQDAudioOneModel audioModel;
	private POQDGridView activity_radio_station_content_gridview;
	public POQDAudioListAsyncTask(String url,Context context,POQDGridView grid) {
		this.url=url;
		this.context = context;
		// A FinalBitmap is created per task from the context and handed on to the adapter.
		finalBitmap = FinalBitmap.create(context);
		this.activity_radio_station_content_gridview=grid;
	}
	@Override
	protected String doInBackground(Void... params) {
		Gson gson=new Gson();
		try {
			 // The constructor's url string is itself parsed as JSON text here; nothing is
			 // fetched.
			 audioModel = gson.fromJson(url, POQDAudioOneModel.class);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
	
		// Returned even when parsing threw, so onPostExecute still runs its adapter step whenever
		// url was non-null.
		return url;
	}
	
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		
		if (result != null) {
			try {
				// Uses the static model, which still holds any earlier value if this task's parse
				// threw.
				adapter = new POQDRadioStationAdapter(context,finalBitmap,audioModel,activity_radio_station_content_gridview);
				activity_radio_station_content_gridview.setAdapter(adapter);
			
			} catch (Exception e) {
				// Any adapter or view exception is only printed, leaving the grid as it was.
				e.printStackTrace();
			}
		}
	}
}
