/*
 * Follows the same flow as POQDAudioListAsyncTask, but parses the JSON text twice: once into a
 * shared static model and once into the per-instance audioModel2. Only the instance copy reaches
 * the adapter. A parse error makes doInBackground return null, and onPostExecute then skips
 * binding entirely.
 */
package com.melnedor.models;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.melnedor.adapters.POQDRadioStationAdapter;
import com.melnedor.views.POQDGridView;
import com.pelleRio.afinal.bitmap.FinalBitmap;

public class POQDAudioListAsyncTask2 extends AsyncTask<Void, Void, String> {
	private String url;
	private Context context;
	private FinalBitmap finalBitmap = null;
	private POQDRadioStationAdapter adapter;
	public POQDAudioOneModel audioModel2;
	/**
	 * Leaves the grid view field unset, so onPostExecute has no grid to receive the adapter.
	 */
	public POQDAudioListAsyncTask2(String url,Context context) {
		this.url=url;
		this.context = context;
		finalBitmap = FinalBitmap.create(context);
	}
	
	
	/**
	 * Static copy shared by all instances; this class writes it but binds only audioModel2.
	 */
	public static POQDAudioOneModel audioModel;
	private POQDGridView activity_radio_station_content_gridview;
	public POQDAudioListAsyncTask2(String url,Context context,POQDGridView gridview) {
		this.url=url;
		this.context = context;
		finalBitmap = FinalBitmap.create(context);
		this.activity_radio_station_content_gridview=gridview;
	}
	
	
	@Override
	protected String doInBackground(Void... params) {
		Gson gson=new Gson();
		try {
			 // Both assignments parse the same url text, so the two models hold equal but separate
			 // objects.
			 audioModel = gson.fromJson(url, POQDAudioOneModel.class);
			 audioModel2 = gson.fromJson(url, POQDAudioOneModel.class);
			
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
			// A null result is the failure signal that onPostExecute checks.
			return null;
		}
		return url;
	}
	
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		
		// Reached only when both parses succeeded.
		if (result != null) {
			try {
				// Binds this task's own parsed model.
				adapter = new POQDRadioStationAdapter(context,finalBitmap,audioModel2,activity_radio_station_content_gridview);
				activity_radio_station_content_gridview.setAdapter(adapter);
			
			} catch (Exception e) {
				// Adapter or view exceptions are printed and otherwise ignored.
				e.printStackTrace();
			}
		}
	}
}
