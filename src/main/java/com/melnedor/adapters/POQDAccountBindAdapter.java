/*
 * Lists account types from two parallel arrays, an icon and a title per row, with a right-hand
 * action that reads 解绑 with a minus icon for the row at POQDAccountBindActivity.cur_position and
 * 绑定 with a plus icon for every other row. Rows are reused through a ViewHolder kept in each
 * view's tag.
 */
package com.melnedor.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.quadator.taishan.activity.POQDAccountBindActivity;
import com.quadator.taishan.activity.R;
import com.melnedor.activity.base.POQDMyTextView;

public class POQDAccountBindAdapter extends BaseAdapter {

    private Context context;
    private String[] listview_titles;// 文字
    private int[] listview_photo;// 图片
    /**
     * Reassigned on each getView, so it refers to the holder of the row bound most recently.
     */
    private ViewHolder holder;

    // 构造函数
    public POQDAccountBindAdapter(Context context, String[] listview_titles, int[] listview_photo) {
        this.context = context;
        this.listview_titles = listview_titles;
        this.listview_photo = listview_photo;
    }

    @Override
    public int getCount() {
        return listview_titles.length;
    }

    /**
     * getItem and getItemId carry no per-row data; callers go by position.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {


        if (view == null) {
            // 绑定layout，相当于初始化
            view = LayoutInflater.from(this.context).inflate(R.layout.account_bind_layout_item, parent, false);
            holder = new ViewHolder();
            view.setTag(holder);
            holder.account_photo = (ImageView) view.findViewById(R.id.account_photo);
            holder.account_photo_plus = (ImageView) view.findViewById(R.id.account_photo_plus);
            holder.account_title = (POQDMyTextView) view.findViewById(R.id.account_title);
            holder.account_title_right = (POQDMyTextView) view.findViewById(R.id.account_title_right);
        } else {
            // 获得ViewHodler
            holder = (ViewHolder) view.getTag();
        }

        // 填充数据
        holder.account_photo.setImageResource(this.listview_photo[position]);
        // getCount comes from the titles, so listview_photo needs at least as many entries or the
        // index above throws.
        holder.account_title.setText(this.listview_titles[position]);
        // Example: with cur_position 2, row 2 shows the minus icon and 解绑 while rows 0, 1 and 3
        // show plus and 绑定. Both branches set both views, so a reused row keeps nothing from its
        // previous position.
        if (POQDAccountBindActivity.cur_position == position){
            holder.account_photo_plus.setImageResource(R.drawable.account_bind_sustract);
            holder.account_title_right.setText("解绑");
        }
        else{
            holder.account_photo_plus.setImageResource(R.drawable.account_bind_plus);
            holder.account_title_right.setText("绑定");
        }
        return view;
    }


    //内部类
    class ViewHolder {
        private ImageView account_photo;
        private ImageView account_photo_plus;
        private POQDMyTextView account_title;
        private POQDMyTextView account_title_right;
    }

}
