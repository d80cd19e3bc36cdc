/*
 * Parses an app list from JSON text off the main thread and fills a grid view with it.
 * doInBackground parses the stored string into the public appInterfaceModel and returns the string
 * unchanged. onPostExecute hides the loading layout in both branches. It then either attaches a
 * new POQDApplicationAdapter and shows the grid, or hides the grid when parsing produced no model.
 */
package com.melnedor.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.melnedor.adapters.POQDApplicationAdapter;
import com.melnedor.models.POQDAppInterfaceModel;

/**
 * 应用异步任务
 * 
 * 
 */
public class POQDApplicationAsyncTask extends AsyncTask<Void, Void, String> {

	protected Context context;

	protected String Url;
	public Gson gson = new Gson();
	protected GridView gridView;
	RelativeLayout activity_application_layout_default_process;

	/**
	 * Public; null until doInBackground parses successfully, and a failed parse leaves it null.
	 */
	public POQDAppInterfaceModel appInterfaceModel;

	public POQDApplicationAsyncTask(Context context, String url, GridView gridView, RelativeLayout
		activity_application_layout_default_process) {
		this.context = context;
		this.Url = url;
		this.gridView = gridView;
		this.activity_application_layout_default_process = activity_application_layout_default_process;
	}

	@Override
	protected String doInBackground(Void... params) {
		try {
			// Any exception is printed and swallowed, so failure is seen only as a null model in
			// onPostExecute.
			appInterfaceModel = gson.fromJson(Url, POQDAppInterfaceModel.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return Url;
	}

	@Override
	protected void onPostExecute(String json) {
		// json 如果不为空就完成
		if (json != null && appInterfaceModel != null) {

			activity_application_layout_default_process.setVisibility(View.GONE);

			POQDApplicationAdapter adapter = new POQDApplicationAdapter(context,
					appInterfaceModel);
			gridView.setAdapter(adapter);
			gridView.setVisibility(View.VISIBLE);

		}else {

			// On failure both the loading layout and the grid are hidden, so neither a spinner nor
			// a stale grid remains.
			activity_application_layout_default_process.setVisibility(View.GONE);
			gridView.setVisibility(View.GONE);
		}
	}
}
