/*
 * Fills a radio-station grid with at most six stations from a POQDAudioOneModel. Each cell shows a
 * round picture loaded through the given FinalBitmap, a title and a description. While binding,
 * getView also writes the cell's picture and background URLs into static fields of
 * POQDRadioStationActivity. Those fields therefore end up holding the values of whichever cell was
 * bound last.
 */
package com.melnedor.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.quadator.taishan.activity.POQDRadioStationActivity;
import com.quadator.taishan.activity.R;
import com.melnedor.activity.base.POQDMyTextView;
import com.melnedor.models.POQDAudioOneModel;
import com.melnedor.models.POQDAudioTwoModel;
import com.melnedor.views.POQDGridView;
import com.pelleRio.afinal.bitmap.FinalBitmap;
import com.galveza.view.CircularImage;

public class POQDRadioStationAdapter extends BaseAdapter {
	private Context mContext;
	private FinalBitmap finalBitamap;
	private POQDAudioOneModel audioModel;
	private ViewHolder holder=null;
	private int[] gridview_imgs=null;
	private String[] gridview_titles =null;
	private String[] gridview_content=null;
	private POQDGridView activity_radio_station_content_gridview;
	public POQDRadioStationAdapter(Context context,FinalBitmap finalBitmap,
			POQDAudioOneModel item,POQDGridView activity_radio_station_content_gridview){
		mContext=context;
		this.finalBitamap=finalBitmap;
		this.audioModel=item;
		this.activity_radio_station_content_gridview=activity_radio_station_content_gridview;
	}
	/**
	 * Caps the grid at six cells: 4 stations give 4 cells and 9 stations give 6.
	 */
	public int getCount() {
		return audioModel.getData().size()<=6?audioModel.getData().size():6;
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			// Inflating against parent with attachToRoot false keeps the grid's layout params
			// while leaving the attaching to the grid.
			convertView=LayoutInflater.from(mContext).inflate(
					R.layout.radio_station_gridview_item, parent,false);
			
			holder=new ViewHolder();
			convertView.setTag(holder);
			
			holder.radio_statio_gridview_item_parent_layout=(FrameLayout)convertView.findViewById(R.id.radio_statio_gridview_item_parent_layout);
			holder.radio_station_content_gridview_circleimg = (CircularImage) convertView.findViewById(R.id.radio_station_content_gridview_circleimg);
			holder.radio_station_content_gridview_startimg = (ImageView) convertView.findViewById(R.id.radio_station_content_gridview_startimg);
			holder.radio_station_content_gridview_title = (POQDMyTextView) convertView.findViewById(R.id.radio_station_content_gridview_title);
			holder.radio_station_content_gridview_content = (POQDMyTextView) convertView.findViewById(R.id.radio_station_content_gridview_content);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		// Only the two static writes are guarded. The binding below calls toString on picture,
		// title and description without a catch, so each of them must be non-null.
		try {
			POQDRadioStationActivity.mp3_top_pic=audioModel.getData().get(position).getPicture().toString();//电台最上方图片
			POQDRadioStationActivity.mp3_top_pic_bac=audioModel.getData().get(position).getBgpic().toString();//电台背景
		} catch (Exception e) {
			e.printStackTrace();
		}
		finalBitamap.display(holder.radio_station_content_gridview_circleimg, audioModel.getData().get(position).getPicture().toString());
		holder.radio_station_content_gridview_title.setText(audioModel.getData().get(position).getTitle().toString());
		holder.radio_station_content_gridview_content.setText(audioModel.getData().get(position).getDescription().toString());
		
		return convertView;
	}
	/**
	 * Always returns null, and getItemId always returns 0, so items cannot be fetched through the
	 * adapter.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}
	@Override
	public long getItemId(int position) {
		return 0;
	}
	/**
	 * A non-static inner holder stored as each cell's tag; the parent layout and start image are
	 * looked up but not changed by getView.
	 */
	class ViewHolder{
		private FrameLayout radio_statio_gridview_item_parent_layout;
		private CircularImage radio_station_content_gridview_circleimg;//圆形图片
		/**开始播放键*/
		private ImageView radio_station_content_gridview_startimg;
		private POQDMyTextView radio_station_content_gridview_title;//图片下方的标题
		private POQDMyTextView radio_station_content_gridview_content;//图片下方的内容
	}
}
