/*
 * Feeds a list view from a POQDPicsInterfaceModel and groups its entries into rows. Each ordinary
 * entry gets its own row, all entries flagged HD share one extra row, and all entries of cart "6"
 * share another. getView inflates or reuses the listview_local_item layout and caches its child
 * views in a ViewHolder stored as the view's tag. It then hands every one of those views, plus the
 * whole model, to a POQDNewsListAdapterLogical, which binds the row for the given position and
 * fragment name. The holder and logic fields are reassigned on every getView call, so they refer
 * only to the row bound last.
 */
package com.melnedor.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadator.taishan.activity.R;
import com.melnedor.activity.base.POQDMyTextView;
import com.melnedor.constant.POQDConstant;
import com.melnedor.logical.POQDNewsListAdapterLogical;
import com.melnedor.models.POQDPicsInterfaceModel;
import com.melnedor.models.POQDPictureModel;
import com.qdxwView.autoscrollviewpager.WalkCloudsViewPager;

public class POQDLocalListAdapter  extends BaseAdapter {
    public int count = 0;
    /**
     * Passed to the binding logic for every row; it stays null unless the three-argument
     * constructor was used.
     */
    public String fragmentName;
    /**
     * Shared across calls and reassigned to the holder of whichever row getView handled last.
     */
    public ViewHolder holder = null;
    public Context context;
    /**
     * The backing data; it stays null when the one-argument constructor is used, and getCount then
     * reports zero rows.
     */
    public POQDPicsInterfaceModel oneLayerModel;
    /**
     * Of these, only localListAdapterLogical is assigned here, and getView replaces it with a
     * fresh instance on every call.
     */
    POQDNewsListAdapterLogical economicsListAdapterLogical,eventsListAdapterLogical,localListAdapterLogical;

    public POQDLocalListAdapter(Context context) {
        this.context = context;
    }

    public POQDLocalListAdapter(Context context, POQDPicsInterfaceModel oneLayerModel) {
        this.context = context;
        this.oneLayerModel = oneLayerModel;
    }

    public POQDLocalListAdapter(Context context, POQDPicsInterfaceModel oneLayerModel, String fragmentName) {
        this.context = context;
        this.oneLayerModel = oneLayerModel;
        this.fragmentName = fragmentName;
    }

    /**
     * Returns the same model object as getPOQDNewsOneLayerModel, so callers read the entries the
     * adapter currently shows.
     */
    public POQDPicsInterfaceModel getData() {
        return oneLayerModel;
    }

    @Override
    public int getCount() {
        // Regular items count one each; HD items and type-6 items add one row per group
        int vedi = 0, pict = 0, ques = 0;

        // vedi and pict are 0/1 flags, not counters, while ques counts entries that are neither HD
        // nor cart "6". Example: entries hd=1, hd=1, cart=6, plain, plain give ques=2, vedi=1,
        // pict=1, so 4 rows.
        if (oneLayerModel != null) {
            for (int i = 0; i < oneLayerModel.getData().size(); i++) {
                if (oneLayerModel.getData().get(i).getPost_hd() != null) {
                    if (oneLayerModel.getData().get(i).getPost_hd().equals("1")) {
                        vedi = 1;
                    }
                }

                if (oneLayerModel.getData().get(i).getPost_cart().equals("6")) {
                    pict = 1;
                }

                // An entry that is both HD and cart "6" sets both flags but is not counted as an
                // ordinary row; the "1".equals form also handles a null post_hd.
                if (!"1".equals(oneLayerModel.getData().get(i).getPost_hd())) {
                    if (!oneLayerModel.getData().get(i).getPost_cart().equals("6")) {
                        ques++;
                    }
                }
            }
        }
        // Each flag adds exactly one row, no matter how many entries set it.
        if (vedi == 1) {
            ques += 1;
        }
        if (pict == 1) {
            ques += 1;
        }
        return ques;

    }

    public POQDPicsInterfaceModel getPOQDNewsOneLayerModel() {
        return oneLayerModel;
    }

    /**
     * Indexes the raw entry list, so the position is taken as an entry index rather than a grouped
     * row index; the result is that entry's link string.
     */
    @Override
    public Object getItem(int position) {
        return oneLayerModel.getData().get(position).getPost_link();
    }

    /**
     * Every row reports id 0.
     */
    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a freshly inflated view runs the lookups. Children of the included view pager and
        // three-picture blocks are found by first locating their container.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_local_item, null);
            holder = new ViewHolder();
            convertView.setTag(holder);
            holder.mPosterPager = (WalkCloudsViewPager) convertView.findViewById(R.id.listview_local_item_listview_viewpager).findViewById(R.id.listview_viewpager_include_viewpager_poster_pager);
            holder.listview_viewpager_points = (LinearLayout) convertView.findViewById(R.id.listview_local_item_listview_viewpager).findViewById(R.id.listview_viewpager_include_viewpager_points);
            holder.listview_viewpager = (LinearLayout) convertView.findViewById(R.id.listview_local_item_listview_viewpager).findViewById(R.id.listview_viewpager_layout);
            holder.listview_local_item_img = (ImageView) convertView.findViewById(R.id.listview_local_item_img);
            holder.listview_viewpager_count = (TextView) convertView.findViewById(R.id.listview_viewpager_include_viewpager_count);
            holder.listview_local_item_title = (POQDMyTextView) convertView.findViewById(R.id.listview_local_item_title);
            holder.listview_local_item_laiyuan = (TextView) convertView.findViewById(R.id.listview_local_item_laiyuan);
            holder.listview_local_item_urlLink = (POQDMyTextView) convertView.findViewById(R.id.listview_local_item_urlLink);
            holder.listview_local_item_plflag = (POQDMyTextView) convertView.findViewById(R.id.listview_local_item_plflag);
            holder.listview_local_item_urlLink_vedio = (POQDMyTextView) convertView.findViewById(R.id.listview_local_item_urlLink_vedio);
            holder.listview_local_item_desc_title = (POQDMyTextView) convertView.findViewById(R.id.listview_local_item_desc_title);
            holder.listview_local_item_news_type = (TextView) convertView.findViewById(R.id.listview_local_item_news_type);
            holder.listview_local_item_layout = (RelativeLayout) convertView.findViewById(R.id.listview_local_item_layout);
            holder.listview_viewpager_title = (TextView) convertView.findViewById(R.id.listview_viewpager_include_viewpager_title);
            holder.listview_local_item_line = (TextView) convertView.findViewById(R.id.listview_local_item_line);
            holder.listview_local_pic_item_title = (POQDMyTextView) convertView.findViewById(R.id.listview_local_pic_item).findViewById(R.id.listview_threepic_item_pic_item_title);
            holder.listview_pic_item_left = (ImageView) convertView.findViewById(R.id.listview_local_pic_item).findViewById(R.id.listview_threepic_item_pic_left);
            holder.listview_pic_item_middle = (ImageView) convertView.findViewById(R.id.listview_local_pic_item).findViewById(R.id.listview_pic_item_middle);
            holder.listview_pic_item_right = (ImageView) convertView.findViewById(R.id.listview_local_pic_item).findViewById(R.id.listview_pic_item_right);
            holder.listview_local_pic_item_layout = (RelativeLayout) convertView.findViewById(R.id.listview_local_pic_item_layout);
            holder.listview_local_pic_item_imageView = (ImageView) convertView.findViewById(R.id.listview_local_pic_item).findViewById(R.id.listview_threepic_item_pic_item_img);
            holder.listview_local_item_img_url = (TextView) convertView.findViewById(R.id.listview_local_item_img_url);
            holder.listview_live_item_id = (TextView) convertView.findViewById(R.id.listview_live_item_id);
            holder.listview_pic_item_record_item_post_tuji = (TextView) convertView.findViewById(R.id.listview_pic_item_record_item_post_tuji);
            holder.listview_live_item_zhuanti = (TextView) convertView.findViewById(R.id.listview_local_item_zhuanti);
            holder.rl_local_item_root = (RelativeLayout)convertView.findViewById(R.id.rl_local_item_root);
        } else {
            // A recycled view already carries its holder from setTag, so no lookups are repeated.
            holder = (ViewHolder) convertView.getTag();
        }
        // Binding row 0 clears the global AsyncTaskRefresh flag in POQDConstant.
        if (position == 0) {
            POQDConstant.AsyncTaskRefresh = false;
        }
        try {
            // An entry with an empty video URL gets the constructor without the video link view.
            // Any other value passes listview_local_item_urlLink_vedio as an extra argument. If
            // the URL is null, the exception is caught below and the row is left as it was.
            if (oneLayerModel.getData().get(position).getPost_videourl().equals("")){
                localListAdapterLogical = new POQDNewsListAdapterLogical(holder.listview_viewpager, holder.listview_viewpager_points, holder.listview_viewpager_count, holder.listview_local_item_layout, holder.listview_local_pic_item_layout, holder.listview_local_item_img, holder.listview_pic_item_left, holder.listview_local_item_title, holder.listview_local_item_laiyuan, holder.listview_local_item_desc_title, holder.listview_local_item_news_type, holder.listview_local_item_line, holder.listview_viewpager_title, holder.listview_local_pic_item_title, holder.mPosterPager, holder.listview_pic_item_middle, holder.listview_pic_item_right, oneLayerModel, context, holder.listview_local_pic_item_imageView, holder.listview_local_item_urlLink, holder.listview_local_item_plflag,holder.listview_local_item_img_url,holder.listview_live_item_id,holder.listview_pic_item_record_item_post_tuji,holder.listview_live_item_zhuanti);
            }else {
                localListAdapterLogical = new POQDNewsListAdapterLogical(holder.listview_viewpager, holder.listview_viewpager_points, holder.listview_viewpager_count, holder.listview_local_item_layout, holder.listview_local_pic_item_layout, holder.listview_local_item_img, holder.listview_pic_item_left, holder.listview_local_item_title, holder.listview_local_item_laiyuan, holder.listview_local_item_desc_title, holder.listview_local_item_news_type, holder.listview_local_item_line, holder.listview_viewpager_title, holder.listview_local_pic_item_title, holder.mPosterPager, holder.listview_pic_item_middle, holder.listview_pic_item_right, oneLayerModel, context, holder.listview_local_pic_item_imageView, holder.listview_local_item_urlLink, holder.listview_local_item_plflag,holder.listview_local_item_urlLink_vedio,holder.listview_local_item_img_url,holder.listview_live_item_id,holder.listview_pic_item_record_item_post_tuji, holder.listview_live_item_zhuanti);
            }

            // The logic object reads the model itself, so position is the only row selector;
            // fragmentName may be null.
            localListAdapterLogical.LocalListAdapterLogicalInit(position, fragmentName);
        } catch (Exception e) {
            // Any failure while binding is printed, and the view is still returned, possibly
            // showing content from its previous use.
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Caches the row's child views so reused rows skip findViewById; fields that getView never
     * assigns stay null.
     */
    class ViewHolder {
        POQDMyTextView listview_local_item_title, listview_local_item_desc_title, listview_information_layout_title_desc,listview_local_item_urlLink,listview_local_item_urlLink_vedio,listview_local_item_plflag,listview_local_pic_item_title, listview_information_username;
        TextView listview_local_item_img_url,listview_live_item_id,listview_local_item_laiyuan, listview_local_item_news_type, listview_local_item_line, listview_viewpager_title, listview_viewpager_count,listview_pic_item_record_item_post_tuji,listview_live_item_zhuanti;
        LinearLayout listview_viewpager;
        ImageView listview_local_item_img, listview_pic_item_left, listview_pic_item_middle, listview_pic_item_right, listview_local_pic_item_imageView;
        WalkCloudsViewPager mPosterPager;
        RelativeLayout listview_local_item_layout, listview_local_pic_item_layout,rl_local_item_root;
        LinearLayout listview_viewpager_points;
        Button asd;
    }
}
