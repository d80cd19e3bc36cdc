/*
 * Binds a list of POQDAudioTwoModel entries to radio_station_listview_item rows. Each row shows
 * the entry's title after a fixed prefix and its add time. When an audioModel was given, it also
 * shows the play count taken from the same index in audioModel's data. The row whose position
 * equals the static POQDRadionStationDetailListActivity.currentpos gets a highlight color and a
 * visible GIF image, and every other row is black with the image gone. The highlight therefore
 * moves only when the activity changes currentpos and the list is redrawn. Rows are recycled
 * through a ViewHolder kept in each view's tag.
 */
package com.melnedor.adapters;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.quadator.taishan.activity.POQDRadionStationDetailListActivity;
import com.quadator.taishan.activity.R;
import com.melnedor.activity.base.POQDMyTextView;
import com.melnedor.models.POQDAudioOneModel;
import com.melnedor.models.POQDAudioTwoModel;
import com.galveza.view.PowerImageViewGif;

import java.util.List;

public class POQDRadionStationDetailListViewAdapter extends BaseAdapter {
	private Context context;

	/**
	 * Reassigned on every getView call, so it holds the holder of the row bound most recently
	 * rather than that of any particular row.
	 */
	private ViewHolder holder = null;
	/**
	 * Assigned only by imageviewCircleAuto; getView does not read it.
	 */
	Animation operatingAnim = null;
	
	/**
	 * Backs getCount and getItem and supplies each row's title and add time, so it must be
	 * non-null before the list asks for views.
	 */
	private List<POQDAudioTwoModel> musicList = null;

	/**
	 * Optional: the two-argument constructor leaves it null.
	 */
	private POQDAudioOneModel audioModel;

	public POQDRadionStationDetailListViewAdapter(Context context,
			List<POQDAudioTwoModel> musicList) {
		this.context = context;
		this.musicList = musicList;
	}

	public POQDRadionStationDetailListViewAdapter(Context context,
			List<POQDAudioTwoModel> musicList, POQDAudioOneModel audioModel) {
		this.context = context;
		this.musicList = musicList;
		this.audioModel = audioModel;
	}
	
	/**
	 * imageview 旋转
	 */
	public void imageviewCircleAuto(){
		//加载旋转动画
		operatingAnim=AnimationUtils.loadAnimation(context, R.anim.imageview_circle_tip);
		//是一个在周期内进行匀速改变速度的Interpolator
		LinearInterpolator lin=new LinearInterpolator();
		//设置旋转速度(动画的插値器)
		operatingAnim.setInterpolator(lin);
	
	}
	
	
	@Override
	public int getCount() {
		return musicList.size();
	}

	@Override
	public Object getItem(int position) {
		return musicList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so item ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The new row is inflated against parent for its layout params but not attached (false).
		// Its holder goes into the tag so that recycled views skip the findViewById lookups.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.radio_station_listview_item, parent, false);
			holder = new ViewHolder();
			convertView.setTag(holder);
			// 组件
			holder.radio_station_detail_listview_img = (PowerImageViewGif) convertView
					.findViewById(R.id.radio_station_detail_listview_img);
			holder.radio_station_detail_listview_img2 = (ImageView) convertView
					.findViewById(R.id.radio_station_detail_listview_img2);
			holder.radio_station_detail_listview_img3 = (ImageView) convertView
					.findViewById(R.id.radio_station_detail_listview_img3);
			holder.radio_station_detail_listview_item_title = (POQDMyTextView) convertView
					.findViewById(R.id.radio_station_detail_listview_item_title);
			holder.radio_station_detail_listview_item_title_right = (POQDMyTextView) convertView
					.findViewById(R.id.radio_station_detail_listview_item_title_right);
			holder.radio_station_detail_listview_item_title_date = (POQDMyTextView) convertView
					.findViewById(R.id.radio_station_detail_listview_item_title_date);
			holder.radio_station_detail_listview_item_title_count = (POQDMyTextView) convertView
					.findViewById(R.id.radio_station_detail_listview_item_title_count);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Log.e("musicList", "" + musicList.toString());
		holder.radio_station_detail_listview_item_title
				.setText("示例电台："+musicList.get(position).getTitle());
		holder.radio_station_detail_listview_item_title_date
				.setText(musicList.get(position).getAddtime());
		// The play count is read at the same position in audioModel's data, so that list has to
		// line up with musicList. If audioModel is null or its list is shorter, the exception is
		// printed and setText is never called. A recycled view then keeps the count of the row it
		// last showed.
		try {
			holder.radio_station_detail_listview_item_title_count
					.setText(audioModel.getData().get(
							position).getPlaynum());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Both branches set color and visibility because a recycled view carries over the last
		// row's state. For example, with currentpos 2, row 2 is highlighted with its GIF visible,
		// and a view reused from row 2 for row 5 is reset to black with the GIF gone.
		if(POQDRadionStationDetailListActivity.currentpos==position){
			holder.radio_station_detail_listview_item_title.setTextColor(Color.parseColor("#e7373d"));
			holder.radio_station_detail_listview_img.setVisibility(View.VISIBLE);
		}else if(POQDRadionStationDetailListActivity.currentpos!=position){
			holder.radio_station_detail_listview_item_title.setTextColor(Color.parseColor("#000000"));
			holder.radio_station_detail_listview_img.setVisibility(View.GONE);
			
		}

		return convertView;
	}

	/**
	 * Caches a row's child views; getView writes only the title, date, count and GIF image.
	 */
	class ViewHolder {
		public POQDMyTextView radio_station_detail_listview_item_title;
		private POQDMyTextView radio_station_detail_listview_item_title_right;
		private ImageView radio_station_detail_listview_img2;
		private ImageView radio_station_detail_listview_img3;
		private POQDMyTextView radio_station_detail_listview_item_title_date;
		private POQDMyTextView radio_station_detail_listview_item_title_count;
		private PowerImageViewGif radio_station_detail_listview_img;
	}
}
