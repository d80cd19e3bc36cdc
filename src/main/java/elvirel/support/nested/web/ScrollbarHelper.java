/*
 * A contract that lets a LayoutManager delegate scrollbar range, offset and extent to a separate
 * calculator. The calculator is kept current through layout-pass callbacks.
 */
package elvirel.support.nested.web;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 滚动距离计算帮助类
 */
public interface ScrollbarHelper<T extends RecyclerView.LayoutManager> {

  void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state);

  int computeScrollRange(@NonNull RecyclerView.State state);

  int computeScrollOffset(@NonNull RecyclerView.State state);

  int computeScrollExtent(@NonNull RecyclerView.State state);

  /**
   * Called after each completed layout with the owning manager, which lets the implementation read
   * final child positions.
   */
  void onLayoutCompleted(@NonNull T layoutManager, RecyclerView.State state);

}
