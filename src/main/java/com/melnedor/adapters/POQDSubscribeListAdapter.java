/*
 * Feeds a subscription list from a POQDSubscribeOneLayerModel made of groups, each holding its own
 * info list. The adapter itself only counts rows and recycles views. For each row, getView hands
 * the row's child views and the whole model to a fresh POQDSubscribeListAdapterLogical. That
 * object's SubscribeListAdapterLogicalInit decides from the flat position what the row shows. The
 * model can be swapped through the setter, after which the caller must notify the adapter so the
 * list picks up the new count.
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
import com.melnedor.models.POQDSubscribeOneLayerModel;

public class POQDSubscribeListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Public and replaceable through the setter; getCount treats a null model or a null group list
     * as empty.
     */
    public POQDSubscribeOneLayerModel subscribeOneLayerModel = null;
    /**
     * Public and overwritten on every getView call, so it refers to the row bound most recently.
     */
    public ViewHolder holder = null;

    public POQDSubscribeListAdapter(Context context, POQDSubscribeOneLayerModel subscribeOneLayerModel) {
        this.context = context;
        this.subscribeOneLayerModel = subscribeOneLayerModel;
    }

    public POQDSubscribeOneLayerModel getPOQDSubscribeListModel() {
        return subscribeOneLayerModel;
    }

    public void setPOQDSubscribeListModel(POQDSubscribeOneLayerModel subscribeOneLayerModel) {
        this.subscribeOneLayerModel = subscribeOneLayerModel;
    }

    @Override
    public int getCount() {
        // iNum starts as the group count and ends as the row total; iNum1 sums the entries, and
        // iNum2 is only the loop index.
        int iNum = 0, iNum1 = 0, iNum2 = 0;

        if (subscribeOneLayerModel != null && subscribeOneLayerModel.getList() != null) {
            iNum = subscribeOneLayerModel.getList().size();

            // Each group adds its infolist size, so the total is the number of groups plus the
            // number of all their entries. For example, two groups with 3 and 1 entries give 2 + 4
            // = 6 rows. Only the model and the outer list are null-checked, so a group with a null
            // infolist throws here.
            for (iNum2 = 0; iNum2 < iNum; iNum2++) {
                int iOneSize = subscribeOneLayerModel.getList().get(iNum2).getInfolist().size();
                iNum1 += iOneSize;
            }

            iNum = iNum1 + iNum;
        }
        return iNum;
    }

    @Override
    public Object getItem(int position) {
        // Returns the same static field of POQDSubscribeListAdapterLogical whatever the position.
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

        // A new logic object is built on every bind with the current holder's views and the model,
        // so it keeps no binding state between calls. The position passed to init is the flat
        // index counted by getCount, covering both groups and entries.
        POQDSubscribeListAdapterLogical subscribeListAdapterLogical = new POQDSubscribeListAdapterLogical(holder.listview_subscribe_interval_item_LinearLayout, holder.listview_subscribe_one_item_RelativeLayout, holder.listview_subscribe_item_layout,
                    holder.listview_subscribe_item_img, holder.listview_subscribe_item_title, holder.listview_subscribe_item_desc_title, holder.listview_subscribe_one_item_ImageView, subscribeOneLayerModel, holder.listview_subscribe_one_item_TextView);
        subscribeListAdapterLogical.SubscribeListAdapterLogicalInit(position);

        return convertView;
    }

    /**
     * Caches the child views of listview_subscribe_item, including the group title bar, the
     * plus/minus image and the entry views, for reuse in recycled rows.
     */
    class ViewHolder {
        LinearLayout listview_subscribe_interval_item_LinearLayout;
        RelativeLayout listview_subscribe_one_item_RelativeLayout, listview_subscribe_item_layout;
        ImageView listview_subscribe_item_img;
        TextView listview_subscribe_item_title, listview_subscribe_one_item_TextView, listview_subscribe_item_desc_title;
        ImageView listview_subscribe_one_item_ImageView;

    }
}
