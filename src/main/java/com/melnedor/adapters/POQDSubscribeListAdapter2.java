/*
 * Does the same row recycling and delegation as the grouped subscription adapter, but over a
 * POQDCollectionOneModel whose getData() list gives one row per entry. Each bind passes the
 * holder's views and the model to a new POQDSubscribeListAdapterLogical2, which fills the row for
 * that position. getItem still reads the static field of POQDSubscribeListAdapterLogical. The
 * model can be replaced through the setter, and the caller must then notify the adapter for the
 * list to use the new count.
 */
package com.melnedor.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadator.taishan.activity.R;
import com.melnedor.logical.POQDSubscribeListAdapterLogical;
import com.melnedor.logical.POQDSubscribeListAdapterLogical2;
import com.melnedor.models.POQDCollectionOneModel;

public class POQDSubscribeListAdapter2 extends BaseAdapter {
    private Context context;
    /**
     * Must be non-null, with non-null data, whenever the list asks for its count, because getCount
     * does no null check.
     */
    public POQDCollectionOneModel subscribeOneLayerModel = null;
    /**
     * Public and overwritten on every getView call.
     */
    public ViewHolder holder = null;

    public POQDSubscribeListAdapter2(Context context, POQDCollectionOneModel subscribeOneLayerModel) {
        this.context = context;
        this.subscribeOneLayerModel = subscribeOneLayerModel;
    }

    public POQDCollectionOneModel getPOQDSubscribeListModel() {
        return subscribeOneLayerModel;
    }

    public void setPOQDSubscribeListModel(POQDCollectionOneModel subscribeOneLayerModel) {
        this.subscribeOneLayerModel = subscribeOneLayerModel;
    }

    @Override
    public int getCount() {
        // Counts one row per data entry, with no extra group rows as in POQDSubscribeListAdapter;
        // a null model or data list throws.
        return subscribeOneLayerModel.getData().size();
    }

    @Override
    public Object getItem(int position) {
        // Independent of position and of this adapter's model: it returns the static field of
        // POQDSubscribeListAdapterLogical, not of the Logical2 class that binds the rows.
        return POQDSubscribeListAdapterLogical.getSubscribeModels;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Uses the same listview_subscribe_item layout and view ids as
            // POQDSubscribeListAdapter, so a change to that XML affects both adapters.
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_subscribe_item, null);
            holder = new ViewHolder();
            convertView.setTag(holder);

            holder.listview_subscribe_interval_item_LinearLayout = (LinearLayout) (convertView.findViewById(R.id.listview_subscribe_item_Interval_bg_layout));          //背景条
            holder.listview_subscribe_one_item_RelativeLayout = (RelativeLayout) (convertView.findViewById(R.id.listview_subscribe_one_item_RelativeLayout));            //标题栏
            holder.listview_subscribe_item_img = (ImageView) (convertView.findViewById(R.id.listview_subscribe_item_img));                                     //头部图片
            holder.listview_subscribe_item_title = (TextView) (convertView.findViewById(R.id.listview_subscribe_item_title));                                  //item标题        			//右边标题
            holder.listview_subscribe_item_desc_title = (TextView) (convertView.findViewById(R.id.listview_subscribe_item_desc_title));                        //右边内容

            holder.listview_subscribe_one_item_ImageView = (ImageView) (convertView.findViewById(R.id.listview_subscribe_one_item_ImageView));               //加号减号
            holder.listview_subscribe_item_layout = (RelativeLayout) (convertView.findViewById(R.id.listview_subscribe_item_layout));                         //整个布局
            holder.listview_subscribe_one_item_TextView = (TextView) (convertView.findViewById(R.id.listview_subscribe_one_item_TextView));                     //订阅号标题

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Created anew on every bind with the views of whichever row is being reused. Anything it
        // leaves unset keeps the value from that view's previous row.
        POQDSubscribeListAdapterLogical2 subscribeListAdapterLogical = new POQDSubscribeListAdapterLogical2(holder.listview_subscribe_interval_item_LinearLayout, holder.listview_subscribe_one_item_RelativeLayout, holder.listview_subscribe_item_layout,
                    holder.listview_subscribe_item_img, holder.listview_subscribe_item_title, holder.listview_subscribe_item_desc_title, holder.listview_subscribe_one_item_ImageView, subscribeOneLayerModel, holder.listview_subscribe_one_item_TextView);
        subscribeListAdapterLogical.SubscribeListAdapterLogicalInit(position);

        return convertView;
    }

    /**
     * Caches the child views of listview_subscribe_item so that recycled rows skip the
     * findViewById lookups.
     */
    class ViewHolder {
        LinearLayout listview_subscribe_interval_item_LinearLayout;
        RelativeLayout listview_subscribe_one_item_RelativeLayout, listview_subscribe_item_layout;
        ImageView listview_subscribe_item_img;
        TextView listview_subscribe_item_title, listview_subscribe_one_item_TextView, listview_subscribe_item_desc_title;
        ImageView listview_subscribe_one_item_ImageView;

    }
}
