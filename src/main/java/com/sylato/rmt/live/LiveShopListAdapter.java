/*
 * Binds LiveShopModel entries into shop rows: the title, a buy button styled by sold-out state, a
 * live status, order count, price and a bordered image. The image's bottom margin differs on the
 * last row. A tap on a row passes that row's model to the optional click listener.
 */
package com.sylato.rmt.live;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.sylato.rmt.repository.LiveShopModel;

import java.util.ArrayList;

public class LiveShopListAdapter extends RecyclerView.Adapter<LiveShopViewHolder> {
    @NonNull
    private final ArrayList<LiveShopModel> items = new ArrayList<>();
    @Nullable
    private OnItemClickListener itemClickListener;

    /**
     * A null listener makes taps do nothing.
     */
    private void onItemClicked(LiveShopModel item, View root) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(item);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull LiveShopViewHolder holder, int position) {
        LiveShopModel item = items.get(position);
        // A null entry hides its row. Non-null entries set VISIBLE again, because recycled holders
        // may still carry GONE.
        if (item == null) {
            holder.itemView.setVisibility(View.GONE);
            return;
        }
        holder.itemView.setVisibility(View.VISIBLE);
        holder.titleText.setText(item.getTitle());
        if (item.isSellOut()) {
            holder.buyButton.setBackgroundResource(R.drawable.bg_v_live_shop_purchase_over);
            // Colour and background are both set in each branch, so a recycled row never keeps the
            // other state's styling.
            int buyOverColor = holder.buyButton.getResources().getColor(R.color.v_live_buy_over_color);
            holder.buyButton.setTextColor(buyOverColor);
        } else {
            int buyColor = holder.buyButton.getResources().getColor(R.color.v_live_buy_color);
            holder.buyButton.setTextColor(buyColor);
            holder.buyButton.setBackgroundResource(R.drawable.bg_v_live_shop_purchase);
        }
        holder.buyButton.setText(item.getBuyText());
        // The listener captures the model bound here; a rebind replaces it with the new row's
        // model.
        holder.itemView.setOnClickListener(view -> onItemClicked(item, view));
        if (item.isShopLiving()) {
            holder.setStatusVisibility(View.VISIBLE);
        } else {
            holder.setStatusVisibility(View.GONE);
        }
        holder.orderNumText.setText(item.getOrderNum());
        holder.priceText.setText(item.getPrice());
        int bottomMargin = holder.itemImage.getResources().getDimensionPixelSize(R.dimen.v_live_shop_list_bottom_margin);
        int bottomLastMargin = holder.itemImage.getResources().getDimensionPixelSize(R.dimen.v_live_shop_list_bottom2_margin);
        ViewGroup.LayoutParams lp = holder.itemImage.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            // Example with three items: the holder at adapter position 2 gets the bottom2 margin
            // and the others get the regular one. setLayoutParams runs only when the value
            // changes.
            int targetMargin = holder.getAdapterPosition() == getItemCount() - 1 ? bottomLastMargin : bottomMargin;
            if (((ViewGroup.MarginLayoutParams) lp).bottomMargin != targetMargin) {
                ((ViewGroup.MarginLayoutParams) lp).bottomMargin = targetMargin;
                holder.itemImage.setLayoutParams(lp);
            }
        }
        ImageLoadHelper.loadBorderedShopIcon(holder.itemImage, item.getFirstImageUrl());
    }

    @NonNull
    @Override
    public LiveShopViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_live_shop_layout, parent, false);
        return new LiveShopViewHolder(view);
    }

    public void setItemClickListener(@Nullable OnItemClickListener l) {
        this.itemClickListener = l;
    }

    interface OnItemClickListener {
        void onItemClick(@NonNull LiveShopModel item);
    }
}
