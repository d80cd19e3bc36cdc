package com.melnedor.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnedor.constant.POQDConstant;
import com.melnedor.models.POQDPicsInterfaceModel;
import com.melnedor.models.POQDPictureModel;
import com.melnedor.utils.Dip2px;

/**
 * Rows of the "直播" channel: the item's small picture and title.
 */
public class POQDLiveListAdapter extends BaseAdapter {

	private final Context context;
	private final POQDPicsInterfaceModel model;
	private final String moduleName;

	public POQDLiveListAdapter(Context context, POQDPicsInterfaceModel model, String moduleName) {
		this.context = context;
		this.model = model;
		this.moduleName = moduleName;
	}

	public POQDPicsInterfaceModel getModel() {
		return model;
	}

	@Override
	public int getCount() {
		return model == null || model.getData() == null ? 0 : model.getData().size();
	}

	@Override
	public POQDPictureModel getItem(int position) {
		return model.getData().get(position);
	}

	@Override
	public long getItemId(int position) {
		return getItem(position).ID;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout row = (LinearLayout) convertView;
		if (row == null) {
			row = new LinearLayout(context);
			row.setGravity(Gravity.CENTER_VERTICAL);
			int pad = Dip2px.dip2px(context, 8);
			row.setPadding(pad, pad, pad, pad);
			ImageView image = new ImageView(context);
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			row.addView(image, new LinearLayout.LayoutParams(Dip2px.dip2px(context, 105), Dip2px.dip2px(context, 70)));
			TextView title = new TextView(context);
			title.setPadding(pad, 0, 0, 0);
			row.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
		}
		POQDPictureModel item = getItem(position);
		ImageView image = (ImageView) row.getChildAt(0);
		if (POQDConstant.finalBitmap != null && item.getItem_small_pic() != null) {
			POQDConstant.finalBitmap.display(image, item.getItem_small_pic().replace("|", ""));
		}
		((TextView) row.getChildAt(1)).setText(item.getPost_title());
		return row;
	}
}
