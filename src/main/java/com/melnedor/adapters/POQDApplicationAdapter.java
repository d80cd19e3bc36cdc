/*
 * Fills a grid of application entries from POQDAppInterfaceModel.getData(), showing each icon
 * through POQDConstant.finalBitmap. The entry's type string chooses what the icon is wired to: a
 * QR code target, POQDBidActivity, POQDRecommendedActivity, or for ordinary entries the entry's
 * reurl, waptype and name, each passed to a new POQDViewSetOnClickListener. Rows reuse a
 * ViewHolder kept in the view's tag.
 */
package com.melnedor.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.quadator.taishan.activity.R;
import com.melnedor.constant.POQDConstant;
import com.melnedor.listeners.POQDViewSetOnClickListener;
import com.melnedor.models.POQDAppInterfaceModel;
import com.melnedor.models.POQDApplicationModel;
import com.pelleRio.afinal.bitmap.FinalBitmap;

public class POQDApplicationAdapter extends BaseAdapter {

    // 上下文
    public Context context;
    public FinalBitmap finalBitmap;
    /**
     * Public and reassigned on each getView, so it points at the last bound row's holder.
     */
    public ViewHolder holder = null;
    public POQDAppInterfaceModel appInterfaceModel;

    // 构造函数
    public POQDApplicationAdapter(Context context, POQDAppInterfaceModel appInterfaceModel) {
        this.context = context;
        this.appInterfaceModel = appInterfaceModel;
    }

    @Override
    public int getCount() {
        return this.appInterfaceModel.getData().size();
    }

    @Override
    public Object getItem(int position) {
        return this.appInterfaceModel.getData().get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup arg2) {


        if (view == null) {
            // 绑定layout
            view = LayoutInflater.from(this.context).inflate(R.layout.gridview_app_item, null);
            holder = new ViewHolder();
            holder.gridview_app_item_image = (ImageView) view.findViewById(R.id.gridview_app_item_image);
            holder.gridview_app_item_horizontal_line_image = (ImageView) view.findViewById(R.id.gridview_app_item_horizontal_line_image);
            holder.gridview_app_item_vertical_line_image = (ImageView) view.findViewById(R.id.gridview_app_item_vertical_line_image);
            view.setTag(holder);
        } else {
            // 获得ViewHodler
            holder = (ViewHolder) view.getTag();
        }
        // Any exception while binding is printed and the view is returned with whatever was set
        // before it.
        try {
            POQDApplicationModel item = this.appInterfaceModel.getData().get(position);

            // 显示图标
            POQDConstant.finalBitmap.display(holder.gridview_app_item_image, item.getIcon());
            //判断是否是特殊结点
            if (item.getType().equals("1")) {
                // 二维码扫描
                new POQDViewSetOnClickListener(context, holder.gridview_app_item_image, "QRCode");
            }
            // The type tests are separate ifs, not one else chain, so "1" and "2" also reach the
            // else below, where the "0" test fails and nothing more is attached.
            if (item.getType().equals("2")) {
                // 竞价广告
                new POQDViewSetOnClickListener(context, holder.gridview_app_item_image, "POQDBidActivity");
            }

            if (item.getType().equals("4")) {
                // 推荐
                new POQDViewSetOnClickListener(context, holder.gridview_app_item_image, "POQDRecommendedActivity");
            } else {
                // Example: type "0" fails the "1", "2" and "4" tests and lands here; a type such
                // as "3" matches none and gets no listener from this bind.
                if (item.getType().equals("0")) {
                    // 如果是普通结点
                    new POQDViewSetOnClickListener(context, holder.gridview_app_item_image, "gridview_app_item_image", item.getReurl(),
                            item.getWaptype(), item.getName());
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }



        return view;
    }

    class ViewHolder {
        public ImageView gridview_app_item_image;
        public ImageView gridview_app_item_horizontal_line_image;
        public ImageView gridview_app_item_vertical_line_image;

    }

}
