/*
 * Lays out children in a vertical list and hands scrollbar extent, offset and range to a
 * ScrollbarHelper obtained from WebScrollTracker.create(). The helper is fed each layout pass
 * after the base class has placed the children, so its scroll metrics reflect the finished layout.
 */
package elvirel.support.nested.web;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class NestedWebRVLayoutManager extends LinearLayoutManager {

  /**
   * Assigned in initialize() during construction, so it is non-null by the time any layout or
   * scroll query arrives.
   */
  @NonNull
  private ScrollbarHelper<LinearLayoutManager> scrollbarHelper;


  /**
   * The four-argument form used for XML inflation is the only constructor, so the helper is always
   * created here.
   */
  public NestedWebRVLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);

    initialize();
  }


  private void initialize() {
    scrollbarHelper = WebScrollTracker.create();

    // Runs after super has applied the XML attributes, so any orientation set in XML is overridden
    // to vertical.
    setOrientation(VERTICAL);
  }

  @Override
  public int computeVerticalScrollExtent(RecyclerView.State state) {
    Log.e("RMT", "RMT---------------->mScrollbarHelper computeVerticalScrollExtent");
    return scrollbarHelper.computeScrollExtent(state);
  }

  @Override
  public int computeVerticalScrollOffset(RecyclerView.State state) {
    Log.e("RMT", "RMT---------------->mScrollbarHelper computeVerticalScrollOffset");
    return scrollbarHelper.computeScrollOffset(state);
  }

  @Override
  public int computeVerticalScrollRange(RecyclerView.State state) {
    Log.e("RMT", "RMT---------------->mScrollbarHelper computeVerticalScrollRange");
    return scrollbarHelper.computeScrollRange(state);
  }

  @Override
  public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
    // The base layout must finish first so the helper observes children that already have
    // positions.
    super.onLayoutChildren(recycler, state);
    Log.e("RMT", "RMT---------------->mScrollbarHelper onLayoutChildren");
    scrollbarHelper.onLayoutChildren(recycler, state);
  }

  @Override
  public void onLayoutCompleted(RecyclerView.State state) {
    // The helper receives this manager itself, which lets it measure the completed child
    // positions.
    super.onLayoutCompleted(state);
    Log.e("RMT", "RMT---------------->mScrollbarHelper onLayoutCompleted");
    scrollbarHelper.onLayoutCompleted(this, state);
  }
}
