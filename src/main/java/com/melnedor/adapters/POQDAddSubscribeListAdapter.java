/*
 * Lists subscribable users from the two-layer subscribe model, one row per entry with head image,
 * real name and description. Whether each user is subscribed comes from a local preference keyed
 * by the real name, which picks the add or cancel background of the button. Each bind then builds
 * a POQDViewSetOnClickListener for that button with the user's name, id and current subscribed
 * flag.
 */
package com.melnedor.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadator.taishan.activity.R;
import com.melnedor.constant.POQDConstant;
import com.melnedor.listeners.POQDViewSetOnClickListener;
import com.melnedor.models.POQDAddSubscribeOneLayerModel;
import com.melnedor.models.POQDAddSubscribeTwoLayerModel;
import com.melnedor.utils.POQDPreferencesMethod;

public class POQDAddSubscribeListAdapter extends BaseAdapter {

    public Context context;
    /**
     * Shared field reassigned on each getView, holding the last bound row's holder.
     */
    ViewHolder holder = null;
    POQDAddSubscribeOneLayerModel subscribeOneLayerModel;

    // 构造函数
    public POQDAddSubscribeListAdapter(Context context, POQDAddSubscribeOneLayerModel subscribeOneLayerModel) {
        this.context = context;
        this.subscribeOneLayerModel = subscribeOneLayerModel;
    }

    /**
     * Gives callers the model the rows are drawn from.
     */
    public POQDAddSubscribeOneLayerModel getPOQDAddSubscribeOneLayerModel() {
        return subscribeOneLayerModel;
    }

    @Override
    public int getCount() {
        return this.subscribeOneLayerModel.getList().size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the entry's id rather than the entry; getItemId returns 0 for every row.
        return this.subscribeOneLayerModel.getList().get(position).getId();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup arg2) {

        // One-element array holding the subscribed flag, set in the branch below and passed to the
        // listener.
        final boolean[] if_subscribe = new boolean[1];

        if (view == null) {

            // Inflated with a null parent, so the item root's layout params are not applied.
            view = LayoutInflater.from(this.context).inflate(R.layout.listview_addsubscription_item, null);

            holder = new ViewHolder();
            view.setTag(holder);
            holder.listview_addsubscription_item_head_img = (ImageView) view.findViewById(R.id.listview_addsubscription_item_head_img);
            holder.listview_addsubscription_item_addsubscriptionimg = (ImageView) view.findViewById(R.id.listview_addsubscription_item_addsubscriptionimg);
            holder.listview_addsubscription_item_title = (TextView) view.findViewById(R.id.listview_addsubscription_item_title);
            holder.listview_addsubscription_item_desc_title = (TextView) view.findViewById(R.id.listview_addsubscription_item_desc_title);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        POQDAddSubscribeTwoLayerModel item = subscribeOneLayerModel.getList().get(position);

        // 获取头像
        String picurl = item.getPhoto();

        // Removes every backslash from the URL before loading, e.g. a\/b.png becomes a/b.png.
        picurl = picurl.replace("\\", "");

        POQDConstant.finalBitmap.display(holder.listview_addsubscription_item_head_img, picurl);
        // 设置昵称
        holder.listview_addsubscription_item_title.setText(item.getRealname());

        holder.listview_addsubscription_item_desc_title.setText(item.getDescription());

        //根据本地偏好设置表中判断,此加v用户是否已经订阅
        if (POQDPreferencesMethod.getUserData(this.context, item.getRealname()).equals("1")) {
            if_subscribe[0] = true;

            holder.listview_addsubscription_item_addsubscriptionimg.setBackgroundResource(R.drawable
                    .listview_addsubscription_item_cancelsubscriptionimg);
            if_subscribe[0] = true;

        } else {
            holder.listview_addsubscription_item_addsubscriptionimg.setBackgroundResource(R.drawable
                    .listview_addsubscription_item_addsubscriptionimg);
            if_subscribe[0] = false;
        }
        // Built on every bind with the button, name, id, a fixed tag string and the flag read
        // above; the object itself is not kept here.
        new POQDViewSetOnClickListener(context, holder
                .listview_addsubscription_item_addsubscriptionimg, item.getRealname(), item.getId(),
                "listview_addsubscription_item_head_img", Boolean.valueOf(if_subscribe[0]));

        return view;
    }

    static class ViewHolder {
        ImageView listview_addsubscription_item_head_img;
        ImageView listview_addsubscription_item_addsubscriptionimg;
        TextView listview_addsubscription_item_title;
        TextView listview_addsubscription_item_desc_title;
    }
}
