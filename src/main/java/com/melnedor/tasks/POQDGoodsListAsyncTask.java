/*
 * Parses a goods list from JSON text off the main thread and binds it to a list view. The
 * constructor takes an initial model, the JSON string, the list and an account text view.
 * doInBackground replaces the model with the parsed one. onPostExecute then builds a new
 * POQDIntegrationMallAdapter from that model and the account view and sets it on the list, without
 * checking the result.
 */
package com.melnedor.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.melnedor.activity.base.POQDMyTextView;
import com.melnedor.adapters.POQDIntegrationMallAdapter;
import com.melnedor.models.POQDGoodsListOneModel;
import com.qdxwView.listView.WalkCloudsRefreshListView;

/**
 * 积分商城的异步请求
 * 
 * 
 */
public class POQDGoodsListAsyncTask extends AsyncTask<Void, Void, String> {

	private Context context;
	private String urlString = "";
	private Gson gson = new Gson();
	private POQDIntegrationMallAdapter mAdapter;
	private POQDMyTextView integration_account;
	private POQDGoodsListOneModel goodslistModel;
	private WalkCloudsRefreshListView integration_listview;

	public POQDGoodsListAsyncTask(Context context, POQDGoodsListOneModel goodslistModel, String urlString,
								  WalkCloudsRefreshListView integration_listview,
								  POQDMyTextView integration_account) {
		this.context = context;
		this.goodslistModel = goodslistModel;
		this.urlString = urlString;
		this.integration_listview = integration_listview;
		this.integration_account = integration_account;
	}

	@Override
	protected String doInBackground(Void... params) {
		try {

			// This overwrites the model given to the constructor; on a JsonSyntaxException the
			// passed-in model is kept, because the assignment never happens.
			goodslistModel = gson.fromJson(urlString, POQDGoodsListOneModel.class);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return urlString;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// Runs whether or not parsing succeeded, so the adapter may receive the constructor's
		// model or a null one.
		mAdapter = new POQDIntegrationMallAdapter(context, goodslistModel, integration_account);
		integration_listview.setAdapter(mAdapter);
		mAdapter.notifyDataSetChanged();

	}

}
