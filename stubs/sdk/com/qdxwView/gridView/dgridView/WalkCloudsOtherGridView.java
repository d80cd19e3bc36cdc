// Stand-in for the qdxwView channel grid (not served): a grid that takes the height of all its rows (it sits in a scrolling page).
package com.qdxwView.gridView.dgridView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class WalkCloudsOtherGridView extends GridView {

    public WalkCloudsOtherGridView(Context context) {
        super(context);
    }

    public WalkCloudsOtherGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
