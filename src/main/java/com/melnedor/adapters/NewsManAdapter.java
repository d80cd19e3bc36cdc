/*
 * Shows NewsManBean entries in a RecyclerView, each row with a round head image, name, description
 * and reply value. onCreateViewHolder inflates item_news_man and hands the adapter's
 * RecycleItemClickListener to the holder, which registers itself on the whole row and reports taps
 * with the row's layout position. onBindViewHolder reads the bean at that position and falls back
 * to fixed text when the description is missing.
 */
package com.melnedor.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quadator.taishan.activity.R;
import com.melnedor.constant.POQDConstant;
import com.melnedor.models.NewsManBean;
import com.melnedor.utils.RecycleItemClickListener;
import com.galveza.view.CircularImage;

import java.util.ArrayList;
import java.util.List;

public class NewsManAdapter extends RecyclerView.Adapter<NewsManAdapter.MyRecyclerView> {


    /**
     * Per instance; each holder created by this adapter gets this listener.
     */
    private RecycleItemClickListener itemClickListener;
    private List<NewsManBean> mList = new ArrayList<>();
    protected Context mContext;

    public NewsManAdapter(Context context, List<NewsManBean> templist, RecycleItemClickListener itemClickListener) {
        this.mContext = context;
        // Keeps the caller's list reference in place of the empty initializer list; counting and
        // binding read it directly.
        this.mList = templist;
        this.itemClickListener = itemClickListener;
    }


    @Override
    public MyRecyclerView onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the view itself, while parent still
        // supplies the layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate((R.layout.item_news_man), parent, false);
        MyRecyclerView holder = new MyRecyclerView(view);
        holder.clickListener = itemClickListener;
        return holder;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(MyRecyclerView holder, int position) {
        String himgurl = mList.get(position).getImage();
        // Skips loading when the URL is null or the text "null".
        if (himgurl != null && !"null".equals(himgurl)) {
            POQDConstant.finalBitmap.display(holder.item_news_man_head, himgurl);
        }
        holder.item_news_man_name.setText(mList.get(position).getName());
        String desc = mList.get(position).getDesc();
        // Null, empty and the text "null" all show the placeholder; the two literal equals calls
        // are null-safe, so a null desc reaches the last test without an exception.
        if("".equals(desc)||"null".equals(desc)||desc==null){
            holder.item_news_man_type.setText("暂无简介");
        }else{
            holder.item_news_man_type.setText(desc);
        }

        holder.item_news_man_reply_no.setText(mList.get(position).getReply());


    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    public static class MyRecyclerView extends RecyclerView.ViewHolder implements View.OnClickListener {
        private CircularImage item_news_man_head;
        private TextView item_news_man_name;
        private TextView item_news_man_type;
        private TextView item_news_man_reply_no;
        private RecycleItemClickListener clickListener;

        public MyRecyclerView(View itemView) {
            super(itemView);

            item_news_man_head = (CircularImage) itemView.findViewById(R.id.item_news_man_head);
            item_news_man_name = (TextView) itemView.findViewById(R.id.item_news_man_name);
            item_news_man_type = (TextView) itemView.findViewById(R.id.item_news_man_type);
            item_news_man_reply_no = (TextView) itemView.findViewById(R.id.item_news_man_reply_no);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getLayoutPosition is the position as of the last layout pass, passed to the listener
            // along with the tapped view.
            clickListener.onItemClick(view, getLayoutPosition());
        }
    }


}
