// Stand-in for the qdxwView channel strip (not served): a HorizontalScrollView that shows its edge shades while more tabs lie that way.
package com.qdxwView.horizontalScrollView;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class WalkCloudsHorizontalScrollView extends HorizontalScrollView {

    private View content;
    private ImageView leftShade;
    private ImageView rightShade;
    private int screenWidth;

    public WalkCloudsHorizontalScrollView(Context context) {
        super(context);
    }

    public WalkCloudsHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setParam(Activity activity, int screenWidth, LinearLayout content, ImageView leftShade, ImageView rightShade,
            LinearLayout more, RelativeLayout parent) {
        this.screenWidth = screenWidth;
        this.content = content;
        this.leftShade = leftShade;
        this.rightShade = rightShade;
        updateShades(getScrollX());
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        updateShades(l);
    }

    private void updateShades(int scrollX) {
        if (content == null) {
            return;
        }
        int width = getWidth() > 0 ? getWidth() : screenWidth;
        if (leftShade != null) {
            leftShade.setVisibility(scrollX > 0 ? View.VISIBLE : View.GONE);
        }
        if (rightShade != null) {
            rightShade.setVisibility(content.getWidth() > scrollX + width ? View.VISIBLE : View.GONE);
        }
    }
}
