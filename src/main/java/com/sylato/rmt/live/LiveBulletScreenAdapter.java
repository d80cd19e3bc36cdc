/*
 * Feeds a RecyclerView from a list of BulletItem copies, taking each row's kind from the
 * "i_item_ui_type_key" int in the item's extras. Type 41 gets an introduction row; every other
 * type gets a bullet row or a timeline row, depending on bulletMode when the holder is made.
 * Appends add rows at the end without sorting. Prepends and insertAfterIntroduction re-sort so
 * type 41 comes first, then rows flagged "b_is_top_key", then the rest. Timeline rows pick First,
 * Middle or End from whether their neighbours are type 40. While attached, the image helper maps
 * an adapter position to that row holder's NineImgLoader.
 */
package com.sylato.rmt.live;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sylato.rmt.live.main.LiveIntroductionViewHolder;
import com.sylato.rmt.live.main.LiveTimelineViewHolder;
import com.sylato.rmt.live.main.NineImgLoaderProvider;
import com.sylato.rmt.live.main.ListPosition;
import com.sylato.rmt.ui.nineimg.NineImgLoader;
import com.sylato.rmt.ui.viewholder.ViewBindingViewHolder;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.collections.CollectionsKt;

public class LiveBulletScreenAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    @NonNull
    private final ArrayList<LiveBulletScreenViewHolder.BulletItem> items = new ArrayList<>();
    /**
     * Read only in onCreateViewHolder, so changing it affects only holders created afterwards, not
     * rows already on screen.
     */
    private boolean bulletMode = true;
    @NonNull
    private final NineImgLoader.Helper imageHelper = new NineImgLoader.Helper();

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // getOrNull returns null for -1 or size, so positions off either end report -1;
        // getTimelinePosition relies on this for its first and last rows.
        LiveBulletScreenViewHolder.BulletItem firstOrNull = CollectionsKt.getOrNull(items, position);
        if (firstOrNull == null) {
            return -1;
        }
        Bundle extras = firstOrNull.extras;
        if (extras == null) {
            return -1;
        }
        // Items without the key also report -1 and are built as bullet or timeline rows.
        return extras.getInt("i_item_ui_type_key", -1);
    }

    /**
     * Items go in unsorted, so an appended pinned or type 41 item stays at the end until a later
     * sort.
     */
    public void appendItems(@NonNull Collection<LiveBulletScreenViewHolder.BulletItem> items) {
        int size = items.size();
        if (size > 0) {
            int itemCount = getItemCount();
            for (LiveBulletScreenViewHolder.BulletItem item : items) {
                this.items.add(new LiveBulletScreenViewHolder.BulletItem(item));
            }
            // Rebinds the former last row, which holds a zero bottom margin only while it is last
            // and now needs the spacing.
            notifyItemChanged(itemCount - 1);
            notifyItemRangeInserted(itemCount, size);
        }
    }

    public void appendItem(@NonNull LiveBulletScreenViewHolder.BulletItem item) {
        int itemCount = getItemCount();
        items.add(new LiveBulletScreenViewHolder.BulletItem(item));
        notifyItemChanged(itemCount - 1);
        notifyItemInserted(itemCount);
    }

    public void insertAfterIntroduction(@NonNull LiveBulletScreenViewHolder.BulletItem item) {
        // A result of -1 puts the item at index 0; any other index puts it one after that row. The
        // predicate matches extras whose type is 41. The sort then moves an unpinned item behind
        // the pinned rows, so the insertion is reported where it ends up.
        final int toIndex = CollectionsKt.indexOfFirst(items, newItem -> {
            Bundle extras = newItem.extras;
            if (extras == null) {
                return false;
            }
            return extras.getInt("i_item_ui_type_key") == 41;
        });
        int toPos = toIndex == -1 ? 0 : toIndex + 1;
        LiveBulletScreenViewHolder.BulletItem added = new LiveBulletScreenViewHolder.BulletItem(item);
        items.add(toPos, added);
        sortItems();
        toPos = items.indexOf(added);
        notifyItemInserted(toPos);
        // Rebinding the row after the new one recomputes its timeline position, since its previous
        // neighbour changed.
        notifyItemChanged(toPos + 1); // change timeline for drawing change
    }

    /**
     * Example with types [40, 40, 40]: position 0 sees -1 before and 40 after, giving First.
     * Position 2 gives End. A row with no type 40 neighbour on either side also falls to Middle.
     */
    public ListPosition getTimelinePosition(int position) {
        int prevViewType = getItemViewType(position - 1);
        boolean hasPrevTimeline = prevViewType == 40;
        boolean hasNexTimeline = getItemViewType(position + 1) == 40;
        final ListPosition timelinePos;
        if (!hasPrevTimeline && hasNexTimeline) {
            timelinePos = ListPosition.First;
        } else if (hasPrevTimeline && !hasNexTimeline) {
            timelinePos = ListPosition.End;
        } else {
            timelinePos = ListPosition.Middle;
        }
        return timelinePos;
    }

    /**
     * Items go in at 0, 1, 2... so they keep their input order ahead of the existing rows. The
     * sort then moves the introduction and pinned rows back to the front, so after the range is
     * notified the rows behind it are bound again.
     */
    void prependItems(@NonNull Collection<LiveBulletScreenViewHolder.BulletItem> items) {
        int size = items.size();
        if (size > 0) {
            int i = 0;
            for (LiveBulletScreenViewHolder.BulletItem item : items) {
                this.items.add(i, new LiveBulletScreenViewHolder.BulletItem(item));
                i += 1;
            }
            sortItems();
            notifyItemRangeInserted(0, size);
            // Every row behind the inserted range is rebound, so the old first row loses its
            // doubled top margin.
            notifyItemRangeChanged(size, getItemCount() - size);
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Resolves to null when the row is off screen or its holder does not provide a
        // NineImgLoader.
        imageHelper.bind(recyclerView, position -> {
            RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(position);
            if (viewHolder instanceof NineImgLoaderProvider) {
                return ((NineImgLoaderProvider) viewHolder).getNineImgLoader();
            }
            return null;
        });
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        try {
            LiveBulletScreenViewHolder.BulletItem item = items.get(position);

            if (holder instanceof LiveBulletScreenViewHolder) {
                LiveBulletScreenViewHolder liveBulletScreenViewHolder = (LiveBulletScreenViewHolder) holder;
                liveBulletScreenViewHolder.bind(item);
                ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
                if (lp instanceof ViewGroup.MarginLayoutParams) {
                    // Example with spacing 8px: the first row gets a 16px top margin and others 0;
                    // every row gets an 8px bottom margin except the last, which gets 0.
                    int margin = holder.itemView.getResources()
                            .getDimensionPixelSize(R.dimen.v_live_comment_bullet_item_spacing);
                    boolean isFirst = position == 0;
                    ViewGroup.MarginLayoutParams mlp = ((ViewGroup.MarginLayoutParams) lp);
                    int topMargin = mlp.topMargin;
                    if (isFirst) {
                        if (topMargin != margin * 2) {
                            mlp.topMargin = margin * 2;
                        }
                    } else {
                        mlp.topMargin = 0;
                    }

                    boolean isLast = position == getItemCount() - 1;
                    int bottomMargin = mlp.bottomMargin;
                    if (bottomMargin != margin && !isLast) {
                        mlp.bottomMargin = margin;
                    } else if (bottomMargin != 0 && isLast) {
                        mlp.bottomMargin = 0;
                    }
                }
            } else if (holder instanceof LiveTimelineViewHolder) {
                if (item != null && item.extras != null) {
                    ListPosition timelinePos = getTimelinePosition(position);
                    VerticalLivePresenter.log("LiveTimelineViewHolder flag: " + timelinePos.name() + " position: " + position);
                    ((LiveTimelineViewHolder) holder).bind(item.extras, timelinePos);
                }
            } else if (holder instanceof ViewBindingViewHolder) {
                if (item != null && item.extras != null) {
                    ((ViewBindingViewHolder) holder).bindNullable(item.extras);
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // Type 41 always gets the introduction holder, whatever bulletMode is.
        if (viewType == 41) {
            return new LiveIntroductionViewHolder(parent, context);
        }

        if (bulletMode) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_live_bullet_screen_layout, parent, false);
            return new LiveBulletScreenViewHolder(itemView);
        } else {
            return new LiveTimelineViewHolder(parent);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Pairs with the bind in onAttachedToRecyclerView, so the helper holds the view only while
        // attached.
        imageHelper.unBind();
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    /**
     * Only the first type 41 row is updated. Copies share the caller's Bundle, so the booked flag
     * is also written into the extras the caller passed in.
     */
    public void setBooked(boolean booked) {
        for (int i = 0; i < items.size(); i++) {
            Bundle extras = items.get(i).extras;
            if (extras == null) continue;
            int uiTypeKey = extras.getInt("i_item_ui_type_key");
            if (uiTypeKey == 41) {
                extras.putBoolean("b_live_booked_key", booked);
                notifyItemChanged(i);
                break;
            }
        }
    }

    public LiveBulletScreenAdapter setBulletMode(boolean bulletMode) {
        this.bulletMode = bulletMode;
        return this;
    }

    /**
     * Keys are 0 for type 41, 1 for pinned and MAX_VALUE otherwise, with missing extras counting
     * as MAX_VALUE. Kotlin's sortBy is stable, so rows with equal keys keep their relative order.
     */
    void sortItems() {
        CollectionsKt.sortBy(items, newItem -> {
            Bundle extras = newItem.extras;
            if (extras == null) {
                return Integer.MAX_VALUE;
            }
            int itemType = extras.getInt("i_item_ui_type_key", -1);
            if (itemType == 41) {
                return 0;
            } else if (newItem.extras.getBoolean("b_is_top_key")) {
                return 1;
            } else {
                return Integer.MAX_VALUE;
            }
        });
    }

}
