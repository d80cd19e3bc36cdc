/*
 * Binds one BulletItem into a single TextView, using the host background for type 3 and the plain
 * bullet background otherwise. For a host item whose iconUrl is a valid URL and whose text is a
 * SpannableStringBuilder, the text is shown at once. A Glide load then draws a cropped, bordered
 * icon as an image span over the first two characters and sets the text again. Each bind first
 * clears the previous load, so a recycled row drops its earlier request.
 */
package com.sylato.rmt.live;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.sylato.rmt.GlideWith;
import com.sylato.rmt.ui.common.AdaptiveImageSpan;
import com.sylato.rmt.ui.common.BorderedRoundCrop;

public final class LiveBulletScreenViewHolder extends RecyclerView.ViewHolder {
    private final TextView textView;
    private final Context context;
    @Nullable
    private CustomTarget<Drawable> target;

    LiveBulletScreenViewHolder(@NonNull View itemView) {
        super(itemView);
        textView = itemView.findViewById(R.id.v_live_bullet_item);
        textView.setBreakStrategy(Layout.BREAK_STRATEGY_SIMPLE);
        textView.setHyphenationFrequency(Layout.HYPHENATION_FREQUENCY_NORMAL);
        // Inter-word justification exists only from API 26, so older devices keep default
        // alignment.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            textView.setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
        }
        this.context = itemView.getContext();
    }

    /**
     * The span is set on the item's own SpannableStringBuilder, so the icon span stays on
     * item.text after this bind. The text is set again when the load succeeds or fails; a later
     * bind clears the load, so it never reaches another item's row.
     */
    private void loadHostIcon(SpannableStringBuilder spannableStringBuilder, @NonNull String iconUrl) {
        int squareSize = this.context.getResources().getDimensionPixelSize(R.dimen.v_live_comment_host_icon_square);
        int borderColor = this.context.getResources().getColor(R.color.v_live_border_color);
        int imageRadius = this.context.getResources().getDimensionPixelSize(R.dimen.v_live_comment_host_icon_radius);
        int imageRightPadding = this.context.getResources().getDimensionPixelSize(R.dimen.v_live_comment_host_icon_right_padding);
        target = GlideWith.with(this.context)
                .asDrawable()
                .load(iconUrl)
                .override(squareSize, squareSize)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(
                        new CenterCrop(),
                        new BorderedRoundCrop(this.context, imageRadius, 0, 0, borderColor, 15)
                )
                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        AdaptiveImageSpan imageSpan = new AdaptiveImageSpan(context, resource);
                        imageSpan.setHeight(squareSize);
                        imageSpan.setRightPadding(imageRightPadding);
                        imageSpan.setTopPadding(10);
                        // Covers indices 0 to 2, so the text must hold at least two characters or
                        // setSpan throws.
                        spannableStringBuilder.setSpan(imageSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        textView.setText(spannableStringBuilder);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        textView.setText(spannableStringBuilder);
                    }

                    // Leaves the text as last set, so clearing on rebind does not blank the row
                    // that bind just filled.
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
    }

    void bind(@NonNull BulletItem item) {
        // Clearing before setting text stops a load for the previous item from writing its icon
        // span into this row.
        GlideWith.with(this.context).clear(target);
        CharSequence text = item.text;
        if (item.type == 3) {
            textView.setBackgroundResource(R.drawable.bg_v_live_item_bullet_host);
            // An invalid or null URL, or text that is not a SpannableStringBuilder, shows the
            // plain text with the host background and no icon.
            if (URLUtil.isValidUrl(item.iconUrl) && text instanceof SpannableStringBuilder) {
                textView.setText(text);
                loadHostIcon((SpannableStringBuilder) text, item.iconUrl);
            } else {
                textView.setText(text);
            }
        } else {
            textView.setText(text);
            textView.setBackgroundResource(R.drawable.bg_v_live_item_bullet);
        }
    }

    /**
     * Fields are final, but the copy constructor shares the text and extras objects, so changes to
     * a Bundle or SpannableStringBuilder show through every copy.
     */
    public static final class BulletItem {
        public final int type;

        @NonNull
        public final CharSequence text;

        public final String name;

        @Nullable
        public final String iconUrl;

        @Nullable
        public final Bundle extras;

        BulletItem(@NonNull BulletItem item) {
            this.type = item.type;
            this.text = item.text;
            this.name = item.name;
            this.iconUrl = item.iconUrl;
            this.extras = item.extras;
        }

        public BulletItem(int type, @NonNull CharSequence text, @NonNull String name, @Nullable String iconUrl, @Nullable Bundle extras) {
            this.type = type;
            this.text = text;
            this.name = name;
            this.iconUrl = iconUrl;
            this.extras = extras;
        }
    }
}
