/*
 * Adds spacing around RecyclerView items, using leftRight for horizontal gaps and topBottom for
 * vertical gaps. The layout manager passed to the constructor selects the grid or the linear
 * branch, but the span count, orientation and item count are read from the parent's layout
 * manager. Only getItemOffsets changes anything; onDraw just calls the superclass.
 */
package com.melnedor.utils;

import android.graphics.Canvas;
import android.graphics.Rect;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int leftRight;
    private int topBottom;
    private RecyclerView.LayoutManager manager ;
    public SpacesItemDecoration(int mleftRight,int mtopBottom,RecyclerView.LayoutManager mmanager) {
        this.leftRight = mleftRight;
        this.topBottom=mtopBottom;
        this.manager = mmanager;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        //计算四周边距

        if (manager instanceof GridLayoutManager){
            // The cast assumes the parent's layout manager is a GridLayoutManager, the same type
            // that chose this branch.
            GridLayoutManager layoutManager= (GridLayoutManager) parent.getLayoutManager();
            GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
            //判断是否是第一行
            int pos = parent.getChildAdapterPosition(view);
            int cols=layoutManager.getSpanCount();


            if (layoutManager.getOrientation()==GridLayoutManager.VERTICAL){
                // The span group index is the row number in a vertical grid, so only row 0 gets a
                // top gap. Every row gets a bottom gap, which makes each gap between rows equal to
                // topBottom.
                int groupIndex = layoutManager.getSpanSizeLookup().getSpanGroupIndex(pos, cols);
                if (groupIndex==0){
                    outRect.top = topBottom;
                }
                outRect.bottom = topBottom;


                //判断cell是否充满整行

                if (lp.getSpanSize()== cols){
                    // An item spanning all columns gets the full gap on both sides.
                    outRect.left = leftRight;
                    outRect.right = leftRight;
                } else {
                    // The left gap shrinks and the right gap grows across the columns, so the
                    // outer edges stay at leftRight and each inner pair adds up to leftRight. For
                    // example, with 3 columns and leftRight 30 the offsets are 30/10, 20/20 and
                    // 10/30.
                    outRect.left = (int) ((cols - lp.getSpanIndex())/(float)cols* leftRight);
                    // The total per item is leftRight·(cols+1)/cols, for example 30·4/3 = 40, and
                    // subtracting the left gap gives the right gap.
                    outRect.right=(int) ((leftRight*(cols+1)/(float)cols) - outRect.left);
                }
            }
            else {
                // In a horizontal grid the group index is the column, so the roles of left/right
                // and top/bottom swap compared with the vertical case.
                int groupIndex = layoutManager.getSpanSizeLookup().getSpanGroupIndex(pos, cols);
                if (groupIndex==0){
                    outRect.left = leftRight;
                }
                outRect.right = leftRight;


                //判断cell是否充满整行

                if (lp.getSpanSize() == cols){
                    outRect.top = topBottom;
                    outRect.bottom = topBottom;
                } else {
                    // The same spreading as the vertical case, applied to topBottom along the span
                    // direction.
                    outRect.top = (int) ((cols - lp.getSpanIndex())/(float)cols* topBottom);
                    outRect.bottom=(int) ((topBottom*(cols+1)/(float)cols) - outRect.top);
                }
            }
        }else {
            // Any manager that is not a GridLayoutManager is treated as a LinearLayoutManager
            // here.
            LinearLayoutManager layoutManager= (LinearLayoutManager) parent.getLayoutManager();
            if (layoutManager.getOrientation()== LinearLayoutManager.VERTICAL){
                // Every item gets a top gap, and only the last item also gets a bottom gap, so
                // gaps between items equal topBottom and the list ends with one.
                if (parent.getChildAdapterPosition(view)==layoutManager.getItemCount()-1){
                    outRect.bottom = topBottom;
                }
                outRect.top = topBottom;
                outRect.left = leftRight;
                outRect.right = leftRight;
            }else{
                // Horizontal form of the same rule: every item gets a left gap, and only the last
                // item adds a right gap.
                if (parent.getChildAdapterPosition(view) == layoutManager.getItemCount()-1){
                    outRect.right = leftRight;
                }
                outRect.top = topBottom;
                outRect.left = leftRight;
                outRect.bottom = topBottom;
            }
        }
    }
}
