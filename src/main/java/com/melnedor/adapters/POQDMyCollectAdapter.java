/*
 * Lists the entries of a POQDMyCollectOneModel, one row per entry. getView reuses the
 * listview_local_item layout and caches its child views in a ViewHolder kept as the view's tag. It
 * binds each row directly: it forces the single-image layout, loads the small picture through the
 * shared POQDConstant.finalBitmap, and fills in title, link, ID and shortened content text.
 * getCount and getItem read the model without a null check, so the model must be supplied through
 * a constructor before the list is shown.
 */
package com.melnedor.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadator.taishan.activity.R;
import com.melnedor.constant.POQDConstant;
import com.melnedor.models.POQDMyCollectOneModel;
import com.melnedor.models.POQDMyCollectTwoModel;
import com.qdxwView.autoscrollviewpager.WalkCloudsViewPager;

public class POQDMyCollectAdapter extends BaseAdapter {
    public int count = 0;
    public String fragmentName;
    public ViewHolder holder = null;
    public Context context;
    /**
     * Must be non-null before the list calls getCount; the one-argument constructor leaves it
     * null.
     */
    public POQDMyCollectOneModel oneLayerModel;

    public POQDMyCollectAdapter(Context context) {
        this.context = context;
    }

    public POQDMyCollectAdapter(Context context, POQDMyCollectOneModel oneLayerModel) {
        this.context = context;
        this.oneLayerModel = oneLayerModel;
    }

    public POQDMyCollectAdapter(Context context, POQDMyCollectOneModel oneLayerModel, String fragmentName) {
        this.context = context;
        this.oneLayerModel = oneLayerModel;
        this.fragmentName = fragmentName;
    }

    @Override
    public int getCount() {
        // One row per entry with no grouping; this throws if the model or its data list is null.
        return oneLayerModel.getData().size();
    }

    public POQDMyCollectOneModel getPOQDMyCollectOneLayerModel() {
        return oneLayerModel;
    }

    @Override
    public Object getItem(int position) {
        // The position maps straight to an entry, and the result is that entry's link string.
        return oneLayerModel.getData().get(position).getPost_link();
    }

    @Override
    public long getItemId(int arg0) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row inflates the shared local-item layout and resolves its views once. View pager
        // and three-picture children are looked up inside their include containers.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_local_item, null);
            holder = new ViewHolder();
            convertView.setTag(holder);
            holder.mPosterPager = (WalkCloudsViewPager) convertView.findViewById(R.id.listview_local_item_listview_viewpager).findViewById(R.id.listview_viewpager_include_viewpager_poster_pager);
            holder.listview_viewpager_points = (LinearLayout) convertView.findViewById(R.id.listview_local_item_listview_viewpager).findViewById(R.id.listview_viewpager_include_viewpager_points);
            holder.listview_viewpager = (LinearLayout) convertView.findViewById(R.id.listview_local_item_listview_viewpager).findViewById(R.id.listview_viewpager_layout);
            holder.listview_local_item_img = (ImageView) convertView.findViewById(R.id.listview_local_item_img);
            holder.listview_viewpager_count = (TextView) convertView.findViewById(R.id.listview_viewpager_include_viewpager_count);
            holder.listview_local_item_title = (TextView) convertView.findViewById(R.id.listview_local_item_title);
            holder.listview_local_item_urlLink = (TextView) convertView.findViewById(R.id.listview_local_item_urlLink);
            holder.listview_local_item_plflag = (TextView) convertView.findViewById(R.id.listview_local_item_plflag);
            holder.listview_local_item_desc_title = (TextView) convertView.findViewById(R.id.listview_local_item_desc_title);
            holder.listview_local_item_news_type = (TextView) convertView.findViewById(R.id.listview_local_item_news_type);
            holder.listview_local_item_layout = (RelativeLayout) convertView.findViewById(R.id.listview_local_item_layout);
            holder.listview_viewpager_title = (TextView) convertView.findViewById(R.id.listview_viewpager_include_viewpager_title);
            holder.listview_local_item_line = (TextView) convertView.findViewById(R.id.listview_local_item_line);
            holder.listview_local_pic_item_title = (TextView) convertView.findViewById(R.id.listview_local_pic_item).findViewById(R.id.listview_threepic_item_pic_item_title);
            holder.listview_pic_item_left = (ImageView) convertView.findViewById(R.id.listview_local_pic_item).findViewById(R.id.listview_threepic_item_pic_left);
            holder.listview_pic_item_middle = (ImageView) convertView.findViewById(R.id.listview_local_pic_item).findViewById(R.id.listview_pic_item_middle);
            holder.listview_pic_item_right = (ImageView) convertView.findViewById(R.id.listview_local_pic_item).findViewById(R.id.listview_pic_item_right);
            holder.listview_local_pic_item_layout = (RelativeLayout) convertView.findViewById(R.id.listview_local_pic_item_layout);
            holder.listview_local_pic_item_imageView = (ImageView) convertView.findViewById(R.id.listview_local_pic_item).findViewById(R.id.listview_threepic_item_pic_item_img);
            holder.listview_local_item_img_url = (TextView) convertView.findViewById(R.id.listview_local_item_img_url);
            holder.listview_live_item_id = (TextView) convertView.findViewById(R.id.listview_live_item_id);
            holder.listview_pic_item_record_item_post_tuji = (TextView) convertView.findViewById(R.id.listview_pic_item_record_item_post_tuji);
        } else {
            // A recycled view already carries its holder from setTag, so the lookups are skipped.
            holder = (ViewHolder) convertView.getTag();
        }
        // Visibility is reset on every bind because a recycled view may keep any earlier state.
        // After these calls, the pager and the picture blocks are gone, and only the single-image
        // block and the divider line show.
        holder.listview_local_item_news_type.setVisibility(View.GONE);
        holder.listview_local_pic_item_layout.setVisibility(View.GONE);
        holder.listview_viewpager.setVisibility(View.GONE);
        holder.listview_local_item_line.setVisibility(View.VISIBLE);
        holder.listview_local_pic_item_imageView.setVisibility(View.GONE);
        holder.listview_pic_item_left.setVisibility(View.GONE);
        holder.listview_local_item_layout.setVisibility(View.VISIBLE);
        // Loads the entry's small picture into the row image through the shared bitmap loader.
        POQDConstant.finalBitmap.display(holder.listview_local_item_img, oneLayerModel.getData().get(position).getItem_small_pic());
        holder.listview_local_item_title.setText(oneLayerModel.getData().get(position).getPost_title());
        holder.listview_local_item_urlLink.setText(oneLayerModel.getData().get(position).getPost_link());
        // The numeric ID is converted to text so it can be set on a TextView.
        holder.listview_live_item_id.setText(String.valueOf(oneLayerModel.getData().get(position).getID()));
        // Content longer than 30 characters is cut to its first 30 plus ". . .". For example, a
        // 45-character text shows characters 0 to 29 followed by the marker, while a text of
        // exactly 30 characters is shown unchanged.
        if (oneLayerModel.getData().get(position).getPost_content().length() > 30) {
            // Both branches log the full content at error level under the tag qweewq.
            Log.e("qweewq", "ffff--->" + oneLayerModel.getData().get(position).getPost_content());
            holder.listview_local_item_desc_title.setText(oneLayerModel.getData().get(position).getPost_content().substring(0, 30) + ". . .");
        } else {
            Log.e("qweewq", "ffffgg--->" + oneLayerModel.getData().get(position).getPost_content());
            holder.listview_local_item_desc_title.setText(oneLayerModel.getData().get(position).getPost_content());
        }
        return convertView;
    }

    /**
     * Caches child views resolved once per inflated row; getView writes to only a subset of them.
     */
    class ViewHolder {
        TextView listview_local_item_title, listview_local_item_desc_title, listview_local_item_urlLink, listview_local_item_plflag, listview_local_pic_item_title;
        TextView listview_local_item_img_url, listview_live_item_id, listview_local_item_news_type, listview_local_item_line, listview_viewpager_title, listview_viewpager_count, listview_pic_item_record_item_post_tuji;
        LinearLayout listview_viewpager;
        ImageView listview_local_item_img, listview_pic_item_left, listview_pic_item_middle, listview_pic_item_right, listview_local_pic_item_imageView;
        WalkCloudsViewPager mPosterPager;
        RelativeLayout listview_local_item_layout, listview_local_pic_item_layout;
        LinearLayout listview_viewpager_points;
    }
}
