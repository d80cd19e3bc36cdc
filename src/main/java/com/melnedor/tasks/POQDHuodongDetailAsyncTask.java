/*
 * Parses a detail model from JSON text in the background and stores it in the public baomingModel
 * field. onPostExecute only reads the parsed list back and touches no view.
 */
package com.melnedor.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.melnedor.models.POQDBaomingxiangqingOneModel;
import com.melnedor.models.POQDBaomingxiangqingTwoModel;

public class POQDHuodongDetailAsyncTask extends AsyncTask<Void, Void, String> {

	private String url;
	private Context context;
	/**
	 * Public; null until parsing succeeds, and a JsonSyntaxException leaves it null.
	 */
	public POQDBaomingxiangqingOneModel baomingModel;

	public POQDHuodongDetailAsyncTask(Context context, String journalUrl) {
		this.url = journalUrl;
		this.context = context;
	}

	@Override
	protected String doInBackground(Void... params) {
		Gson gson = new Gson();
		try {
			baomingModel = gson.fromJson(url, POQDBaomingxiangqingOneModel.class);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return url;
	}

	@Override
	protected void onPostExecute(String result) {
		// json 如果不为空就完成
		super.onPostExecute(result);
		// These three checks end the method without further work after a failed parse or when the
		// model has no data list.
		if (result != null && baomingModel != null && baomingModel.getData() != null) {
			// Calls getCompany().toString() on every entry and discards the result; entries
			// with a null company are skipped.
			for (int i = 0; i < baomingModel.getData().size(); i++) {
				POQDBaomingxiangqingTwoModel item = baomingModel.getData().get(i);
				if (item != null && item.getCompany() != null) {
					item.getCompany().toString();
				}
			}
		}
	}
}
