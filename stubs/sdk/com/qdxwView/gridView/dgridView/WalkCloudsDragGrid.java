// Stand-in for the qdxwView drag grid (not served): the user's channel grid; a long press picks a channel up and the next tap drops it there.
package com.qdxwView.gridView.dgridView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.qdxwView.gridView.dgridView.adapter.WalkCloudsDragAdapter;

public class WalkCloudsDragGrid extends WalkCloudsOtherGridView {

    private int dragPosition = INVALID_POSITION;

    public WalkCloudsDragGrid(Context context) {
        this(context, null);
    }

    public WalkCloudsDragGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                dragPosition = position;
                return true;
            }
        });
    }

    /** True when a picked-up channel was dropped at the tapped position (the tap is then used up). */
    public boolean dropAt(int position) {
        if (dragPosition == INVALID_POSITION) {
            return false;
        }
        ((WalkCloudsDragAdapter) getAdapter()).exchange(dragPosition, position);
        dragPosition = INVALID_POSITION;
        return true;
    }
}
