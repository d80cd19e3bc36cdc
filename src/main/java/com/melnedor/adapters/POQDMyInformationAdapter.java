/*
 * Fills a list with the posts of one information model. Each row shows a post's content and its
 * link, plus the user name saved in shared preferences. The holder and the base list behaviour
 * come from POQDLocalListAdapter, which this class extends. Both the row count and the row binding
 * catch any exception, so a missing model gives an empty list rather than a crash.
 */
package com.melnedor.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quadator.taishan.activity.R;
import com.melnedor.activity.base.POQDMyTextView;
import com.melnedor.models.POQDMyInformationOneModel;
import com.melnedor.models.POQDMyInformationTwoModel;

public class POQDMyInformationAdapter extends POQDLocalListAdapter {
	private Context context;
	POQDMyInformationOneModel informationOneModel;

	public POQDMyInformationAdapter(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * Returns the model passed to the two-argument constructor; it stays null when the
	 * one-argument constructor was used.
	 */
	public POQDMyInformationOneModel getPOQDMyInformationOneModel() {
		return informationOneModel;
	}

	public POQDMyInformationAdapter(Context context,
			POQDMyInformationOneModel informationOneModel) {
		super(context);
		this.context = context;
		this.informationOneModel = informationOneModel;
	}

	/**
	 * With no model, getData() throws; the exception is caught and the list reports 0 rows.
	 */
	public int getCount() {
		int count = 0;
		try {
			count = informationOneModel.getData().size();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return count;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.listview_information_layout, null);
			holder = new ViewHolder();
			convertView.setTag(holder);
			holder.listview_information_layout_title_desc = (POQDMyTextView) convertView
					.findViewById(R.id.listview_information_layout_title_desc);
			holder.listview_local_item_urlLink = (POQDMyTextView) convertView
					.findViewById(R.id.listview_information_layout_link);
			holder.listview_information_username = (POQDMyTextView) convertView
					.findViewById(R.id.listview_information_username);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		try {
			holder.listview_information_layout_title_desc
					.setText(informationOneModel
							.getData().get(position).getPost_content());
			holder.listview_local_item_urlLink
					.setText(informationOneModel
							.getData().get(position).getPost_link());
			// The name is read again for every row from the USERPASS preferences under the key
			// UseName, with an empty string as the fallback, so every row shows the same name.
			String str = context.getSharedPreferences("USERPASS",
					Context.MODE_PRIVATE).getString("UseName", "");
			holder.listview_information_username.setText(str);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return convertView;
	}

}
