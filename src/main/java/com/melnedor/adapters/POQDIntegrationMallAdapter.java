/*
 * Lists exchangeable goods from a POQDGoodsListOneModel and lets the user spend points on them.
 * Tapping a row opens a detail screen with the good's ID. Tapping the right-hand picture opens the
 * login screen when POQDConstant.LoginUserID is empty, and otherwise sends an exchange request. A
 * successful exchange stores the returned remaining score in POQDConstant.My_Count, refreshes the
 * list and calls getMyCount. getMyCount fetches the user's score again and writes it to the
 * account text view given to the constructor. Both requests share one FinalHttp client.
 */
package com.melnedor.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.quadator.taishan.activity.LoginActivity;
import com.quadator.taishan.activity.POQDJiFenDetailActivity;
import com.quadator.taishan.activity.R;
import com.melnedor.activity.base.POQDMyTextView;
import com.melnedor.constant.POQDConstant;
import com.melnedor.models.POQDGoodsListOneModel;
import com.melnedor.models.POQDGoodsListTwoModel;
import com.melnedor.utils.POQDActivityMethod;
import com.pelleRio.afinal.bitmap.FinalBitmap;
import com.pelleRio.afinal.http.FinalHttp;
import com.pelleRio.afinal.http.core.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 积分商城
 * 
 */
public class POQDIntegrationMallAdapter extends BaseAdapter {
	private Context context;
	private String[] listview_titles;
	private String[] listview_account;
	private POQDGoodsListOneModel goodlistModel;
	private ViewHolder holder;
	private FinalBitmap finalBitmap;
	/**
	 * Written by getMyCount with the fetched score; set only by the three-argument constructor.
	 */
	private POQDMyTextView integration_account;
	private FinalHttp finalHttp = new FinalHttp();
	public POQDIntegrationMallAdapter(Context c, POQDGoodsListOneModel model, POQDMyTextView account) {
		this.context = c;
		this.goodlistModel = model;
		this.integration_account = account;
	}

	/**
	 * Leaves goodlistModel and integration_account null, so getCount falls back to 0 through its
	 * catch.
	 */
	public POQDIntegrationMallAdapter(Context c, String[] title, String[] account) {
		this.context = c;
		this.listview_titles = title;
		this.listview_account = account;
	}

	/**
	 * Requests the score for POQDConstant.LoginUserID. Only an error field of "0" updates My_Count
	 * and the text view with the data field; other error values, non-JSON bodies and network
	 * failures change neither.
	 */
	public void getMyCount(){
		finalHttp.get("http://app.example/api/user.ashx?action=score&user_id="+POQDConstant.LoginUserID, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				try {
					JSONObject json = new JSONObject(t);
					String error = json.optString("error");
					if (error.equals("0")) {
						POQDConstant.My_Count = json.optString("data");
						integration_account.setText(POQDConstant.My_Count);
					} 
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
			}
		});
	}
	
	private void duiHuanJiFen(String good_id){
		// good_id and the user ID are concatenated into the query string as given, the user ID
		// last.
		String uurlString = "http://app.example/api/score_use.ashx?action=use&good_id="+good_id+"&user_id=";
		String urlString = uurlString+POQDConstant.LoginUserID;
		finalHttp.get(urlString, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				try {
					JSONObject json = new JSONObject(t);
					String error = json.optString("error");
					// On "0", score_stock becomes My_Count and the list is redrawn, then
					// getMyCount replaces My_Count with a fresh server value. On "1" the server's
					// data text is shown as a toast. Any other error value produces no visible
					// result.
					if (error.equals("0")) {
						Toast.makeText(context, "兑换成功", Toast.LENGTH_SHORT).show();
						POQDConstant.My_Count = json.optString("score_stock");
						POQDIntegrationMallAdapter.this.notifyDataSetChanged();
						getMyCount();
					} else if (error.equals("1")) {
						Toast.makeText(context, json.optString("data"), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
			}
		});
	}
	
	@Override
	public int getCount() {
		
		// If the model or its data list is null, the exception is printed and the list reports 0
		// rows.
		try {
			return goodlistModel.getData().size();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return 0;
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView
			, ViewGroup parent) {
		if (null == convertView) {
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_integration_layout_item, parent, false);
			holder = new ViewHolder();
			convertView.setTag(holder);
			holder.integration_item_pic = (ImageView) convertView.findViewById(R.id.integration_item_pic);
			holder.ll_root_integration = (LinearLayout) convertView.findViewById(R.id.ll_root_integration);
			holder.integration_item_pic_right = (ImageView) convertView.findViewById(R.id.integration_item_pic_right);
			holder.integration_item_bottom_title = (POQDMyTextView) convertView.findViewById(R.id.integration_item_bottom_title);
			holder.integration_item_bottom_content = (POQDMyTextView) convertView.findViewById(R.id.integration_item_bottom_content);
			holder.integration_item_bottom_goodid = (POQDMyTextView) convertView.findViewById(R.id.integration_item_bottom_goodid);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		// A new FinalBitmap is created on each bind; the left picture is loaded from the good's
		// picture URL.
		finalBitmap = FinalBitmap.create(context);
		finalBitmap.display(holder.integration_item_pic, goodlistModel.getData().get(position).getGood_pic().toString());
		finalBitmap.display(holder.integration_item_pic_right, "");
		
		holder.integration_item_bottom_title.setText(goodlistModel.getData().get(position).getGood_title());
		// The cost is the score string plus the points label, e.g. "200" becomes "200积分".
		holder.integration_item_bottom_content.setText(goodlistModel.getData().get(position).getGood_score()+"积分");
		holder.integration_item_bottom_goodid.setText(goodlistModel.getData().get(position).getID());
		holder.ll_root_integration.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(context, POQDJiFenDetailActivity.class);
				// The detail screen receives the good's ID under the extra key good_id.
				intent.putExtra("good_id", goodlistModel.getData().get(position).getID());
				context.startActivity(intent);
			}
		});
		holder.integration_item_pic_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty LoginUserID sends the user to the login screen instead of starting an
				// exchange.
				if (POQDConstant.LoginUserID.equals("")) {
					POQDActivityMethod.doActivity(context, LoginActivity.class);
				} else {
					duiHuanJiFen(goodlistModel.getData().get(position).getID());
				}
			}
		});
		
		return convertView;
	}

	/**
	 * Caches the views of one goods row so a recycled row skips the lookups.
	 */
	class ViewHolder {
		private LinearLayout ll_root_integration;
		private ImageView integration_item_pic;
		private ImageView integration_item_pic_right;
		private POQDMyTextView integration_item_bottom_title;
		private POQDMyTextView integration_item_bottom_content;
		private POQDMyTextView integration_item_bottom_goodid;
	}
}
