/*
 * Shows comments from a POQDCommentOneModel, each row with an optional avatar, author, content,
 * praise count and relative age. getView reuses rows through a ViewHolder in the row tag and shows
 * the hot-comment button only on the first row. Tapping the praise icon posts the comment ID with
 * FinalHttp. When the reply's error field is "0", the returned praise count is written back into
 * the model and the list is refreshed; any other value shows a failure toast. The age is the gap
 * between now and the comment date, shown in whole days, hours or minutes.
 */
package com.melnedor.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quadator.taishan.activity.R;
import com.melnedor.activity.base.POQDMyTextView;
import com.melnedor.constant.POQDConstant;
import com.melnedor.models.POQDCommentOneModel;
import com.melnedor.models.POQDCommentTwoModel;
import com.pelleRio.afinal.http.FinalHttp;
import com.pelleRio.afinal.http.core.AjaxCallBack;
import com.pelleRio.afinal.http.core.AjaxParams;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class POQDEventsListAdapter extends BaseAdapter {
	public Context context;
	public ViewHolder holder = null;
	public POQDCommentOneModel oneLayerModel;
	public int count = 0;
	public String fragmentName;
	
	/**
	 * Leaves oneLayerModel and fragmentName null.
	 */
	public POQDEventsListAdapter(Context context) {
		this.context = context;
	}
	
	public POQDEventsListAdapter(Context context, POQDCommentOneModel oneLayerModel) {
		this.context = context;
		this.oneLayerModel = oneLayerModel;
	}
	
	public POQDEventsListAdapter(Context context, POQDCommentOneModel oneLayerModel,String fragmentName) {
		this.context = context;
		this.oneLayerModel = oneLayerModel;
		this.fragmentName = fragmentName;
	}
	
	@Override
	public int getCount() {
		return oneLayerModel.getData().size();
	}
	
	public POQDCommentOneModel getPOQDCommentOneLayerModel()
	{
		return oneLayerModel;
	}
	
	@Override
	public Object getItem(int position) {
		// Returns only the comment's approval value, not the comment object.
		return oneLayerModel.getData().get(position).getComment_approved();
	}
	
	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Passing the parent with false applies the parent's layout parameters without
			// attaching the row; the list view attaches it itself.
			convertView = LayoutInflater.from(context).inflate(R.layout.listview_newcomment_item,parent,false);
			holder = new ViewHolder();
			convertView.setTag(holder);
			holder.listview_newcomment_item_img = (ImageView) convertView.findViewById(R.id.listview_newcomment_item_img);
			holder.iv_comment_zan = (ImageView) convertView.findViewById(R.id.iv_comment_zan);
			holder.btn_hot_comment = (Button) convertView.findViewById(R.id.btn_hot_comment);
			holder.listview_newcomment_item_name = (POQDMyTextView) convertView.findViewById(R.id.listview_newcomment_item_name);
			holder.listview_newcomment_item_content = (POQDMyTextView) convertView.findViewById(R.id.listview_newcomment_item_content);
			holder.listview_newcomment_item_time = (TextView) convertView.findViewById(R.id.listview_newcomment_item_time);
			holder.tv_comment_zan_count = (TextView) convertView.findViewById(R.id.tv_comment_zan_count);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		if (position == 0) {
			holder.btn_hot_comment.setVisibility(View.VISIBLE);
		} else {
			holder.btn_hot_comment.setVisibility(View.GONE);
		}
		
		// getUser_head must not be null. An empty string hides the avatar; any other value is
		// loaded through the shared POQDConstant.finalBitmap.
		if (!oneLayerModel.getData().get(position).getUser_head().equals("")) {
			holder.listview_newcomment_item_img.setVisibility(View.VISIBLE);
			POQDConstant.finalBitmap.display(holder.listview_newcomment_item_img,oneLayerModel.getData().get(position).getUser_head());
		} else {
			holder.listview_newcomment_item_img.setVisibility(View.GONE);
		}
		
		holder.listview_newcomment_item_name.setText(oneLayerModel.getData().get(position).getComment_author());
		holder.listview_newcomment_item_content.setText(oneLayerModel.getData().get(position).getComment_content());
		// The praise count is kept as a string; a successful praise replaces it in the model.
		holder.tv_comment_zan_count.setText(oneLayerModel.getData().get(position).getPraise_num());
		Log.e("点赞", oneLayerModel.getData().get(position).getComment_ID());

		holder.iv_comment_zan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new client is stored in fp on each tap, and each request keeps its own
				// callback.
				fp = new FinalHttp();
				AjaxParams params = new AjaxParams();
				// Position is captured at bind time, so the praise goes to the comment shown when
				// this listener was attached.
				params.put("comment_id", oneLayerModel.getData().get(position).getComment_ID());
				fp.post("http://app.example/api/praise.ashx", params, new AjaxCallBack<String>() {
					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						try {
							JSONObject jsonObject = new JSONObject(t);
							String error = jsonObject.optString("error");
							// On "0" the server's praise value replaces the model's count, and
							// notifyDataSetChanged redraws the row with it. A body that is not
							// JSON is printed and otherwise ignored.
							if (error.equals("0")) {
								Toast.makeText(context, "点赞成功", Toast.LENGTH_SHORT).show();
								oneLayerModel.getData().get(position).setPraise_num(jsonObject.optString("praise"));
								notifyDataSetChanged();
							} else {
								Toast.makeText(context, "点赞失败", Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					@Override
					public void onFailure(Throwable t, int errorNo, String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						Toast.makeText(context, "请检查网络", Toast.LENGTH_SHORT).show();
					}
				});
			}
		});

		// Now is formatted and parsed back with the same pattern, which drops its milliseconds, so
		// both dates are compared at whole-second precision.
		DateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		Date date = new Date(System.currentTimeMillis());
		try {
			Date d1 = sdf.parse(sdf.format(date));
			// Comment dates must match yyyy/MM/dd HH:mm:ss; a date that does not match lands in
			// the catch and clears the time text.
			Date d2 = sdf.parse(oneLayerModel.getData().get(position).getComment_date());
			long diff = d1.getTime() - d2.getTime();// 差值为毫秒
			// A day is 86,400,000 ms, an hour 3,600,000 ms and a minute 60,000 ms, with integer
			// division: 90,000,000 ms shows 1 day, 7,200,000 ms shows 2 hours, 150,000 ms shows 2
			// minutes. A future date gives a negative gap and falls to the minutes branch.
			if (diff >= 24 * 60 * 60 * 1000) {// 大于天数
				holder.listview_newcomment_item_time.setText("最泰安手机用户  " + diff / (24 * 60 * 60 * 1000) + "天前");
			} else if (diff >= 60 * 60 * 1000 && diff < 24 * 60 * 60 * 1000) {// 大于小时数
				holder.listview_newcomment_item_time.setText("最泰安手机用户  " + diff / (60 * 60 * 1000) + "小时前");
			} else {// 分钟数
				holder.listview_newcomment_item_time.setText("最泰安手机用户  " + diff / (60 * 1000) + "分钟前");
			}
		} catch (Exception exception) {
			Log.e("POQDEventsListAdapter", "comment date parse failed", exception);
			holder.listview_newcomment_item_time.setText("");
		}
		this.notifyDataSetChanged();
		return convertView;
	}
	
	/**
	 * Caches the views of one comment row so a recycled row skips the lookups.
	 */
	class ViewHolder {
		ImageView listview_newcomment_item_img;// 用户头像
		POQDMyTextView listview_newcomment_item_name;// 用户来自
		POQDMyTextView listview_newcomment_item_content;// 评论内容
		TextView listview_newcomment_item_time;// 评论时间
		ImageView iv_comment_zan;// 赞
		TextView tv_comment_zan_count;// 点赞的数量
		Button btn_hot_comment;
	}
	
	/**
	 * Client of the most recent praise tap, reassigned on each tap.
	 */
	private FinalHttp fp = null;
	
}
