package app.model;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Scroll to position Runnable.
 *
 * <p>A Runnable that scrolls the recycler view to the given position.</p>
 *
 *
 */
public final class ScrollToPositionRunnable implements Runnable {
  /**
   * Holds the list and target index so the scroll can run later as a Runnable.
   */
  public final RecyclerView recyclerView;
  public final int position;

  public ScrollToPositionRunnable(RecyclerView recyclerView, int position, int offset) {
    this.recyclerView = recyclerView;
    this.position = position;
  }

  @Override
  public final void run() {
    recyclerView.smoothScrollToPosition(this.position);
  }
}
