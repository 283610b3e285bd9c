/*
 * Scroll listener that remembers how many items the list held when the last page was requested.
 * loading stays true until the item count grows past that number. After that, scrolling to within
 * visibleThreshold of the end raises currentPage and calls onLoadMore, and subclasses do the
 * fetching.
 */
package app.listener;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Calls onLoadMore with the next page number when the list is scrolled near its end. A
 * GridLayoutManager is a LinearLayoutManager too.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
    public final LinearLayoutManager layoutManager;
    public int visibleThreshold = 4;
    public int currentPage = 1;
    public int previousTotalItemCount = 0;
    /**
     * Starts as true, so nothing is requested until the first page has added items.
     */
    public boolean loading = true;

    public EndlessScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        int totalItemCount = layoutManager.getItemCount();
        // The list got shorter, so it was cleared: count pages from the start again.
        if (totalItemCount < previousTotalItemCount) {
            currentPage = 1;
            previousTotalItemCount = totalItemCount;
            loading = totalItemCount == 0;
        }
        // The page asked for has arrived.
        if (loading && totalItemCount > previousTotalItemCount) {
            loading = false;
            previousTotalItemCount = totalItemCount;
        }
        // For example, with 20 items and the last visible position at 16, 16 + 4 >= 20, so page 2
        // is requested.
        if (!loading && layoutManager.findLastVisibleItemPosition() + visibleThreshold >= totalItemCount) {
            currentPage++;
            loading = true;
            onLoadMore(currentPage);
        }
    }

    public abstract void onLoadMore(int page);
}
