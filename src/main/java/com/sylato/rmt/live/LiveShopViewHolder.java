/*
 * Holds the views of one row in the live shop list, looked up once at construction, and switches
 * the row's three status views together.
 */
package com.sylato.rmt.live;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

class LiveShopViewHolder extends RecyclerView.ViewHolder {

    final ImageView itemImage;
    final TextView orderNumText;
    final TextView titleText;
    final TextView priceText;
    final TextView buyButton;

    /**
     * Kept private so callers change them only through setStatusVisibility, which gives all three
     * one visibility.
     */
    private final View statusContainer;
    private final View statusText;
    private final View statusFlag;

    /**
     * Every lookup happens here because the fields are final; findViewById returns null for an id
     * the row layout lacks.
     */
    LiveShopViewHolder(@NonNull View root) {
        super(root);

        itemImage = root.findViewById(R.id.v_live_shops_item_img);
        orderNumText = root.findViewById(R.id.v_live_shops_order_num);

        statusContainer = root.findViewById(R.id.v_live_shops_item_status);
        statusText = root.findViewById(R.id.v_live_shops_item_status_txt);
        statusFlag = root.findViewById(R.id.v_live_shops_item_status_flag);

        titleText = root.findViewById(R.id.v_live_shops_item_title);
        priceText = root.findViewById(R.id.v_live_shops_price);
        buyButton = root.findViewById(R.id.v_live_shops_item_buy_btn);
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE and applies it to
     * container, flag and text alike.
     */
    void setStatusVisibility(int visibility) {
        statusContainer.setVisibility(visibility);
        statusFlag.setVisibility(visibility);
        statusText.setVisibility(visibility);
    }

}
