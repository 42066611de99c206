/*
 * Drives paged loading for a RecyclerView inside a NestedScrollView. On each scroll change it
 * measures how far the bottom of the scroll content lies below the visible bottom. When that gap
 * is at most 300 px and the previous page has arrived, it asks the subclass for the next page. The
 * loading flag and previousTotal keep a single request pending until the adapter's item count
 * grows.
 */
package com.meltavia.Utils;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class EndlessScrollListener implements NestedScrollView.OnScrollChangeListener {
    private int currentPage = 0;
    private int previousTotal = 0;
    private boolean loading = true;
    private int startingPageIndex = 0;
    RecyclerView.LayoutManager layoutManager;
    private int visibleThreshold = 300;

    public EndlessScrollListener(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }
    public void setCurrentPage(int page){
        this.currentPage = page;
    }
    public void setPreviousTotal(int page){
        this.previousTotal =page;
    }
    public void setLoading(boolean load){
        this.loading = load;
    }
    public void setStartingPageIndex(int page){
        this.startingPageIndex = page;
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        View view = v.getChildAt(v.getChildCount() - 1);

        // Pixels of content still below the visible area, which is 0 at the very bottom.
        int diff = view.getBottom() - (v.getHeight() + v.getScrollY());
        int totalItemCount = layoutManager.getItemCount();
        // A shrinking count means the list was reset, so paging restarts from startingPageIndex.
        if (totalItemCount < previousTotal) {
            this.currentPage = startingPageIndex;
            this.previousTotal = totalItemCount;
            if (totalItemCount == 0) { this.loading = true; }
        }

        // For example, with previousTotal 20 and a count of 30 the page has arrived, so loading is
        // cleared and 30 becomes the new baseline.
        if (loading && (totalItemCount > previousTotal)) {
            loading = false;
            previousTotal = totalItemCount;
        }
        if (!loading && (diff <= visibleThreshold)) {
            currentPage++;

            onLoadMore(currentPage, totalItemCount);

            loading = true;
        }
    }

    public abstract void onLoadMore(int page, int totalItemCount);
}
