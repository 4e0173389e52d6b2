package com.melriza.gjj.mdjgjj.view;

import android.widget.AbsListView;
import android.widget.ListView;

/**
 * ListView帮助类
 */
public class ListViewHelper {
    private ListView mListView;
    /**
     * Recomputed on every scroll callback. It is true only while the last item is visible.
     */
    private boolean isLastRow = false;
    private onLoadMoreAction mOnLoadMoreAction;
    /**
     * Public so the caller can set it to false once there is nothing left to load. This stops
     * further load requests.
     */
    public boolean isMore = true;
    /**
     * Set when a load is requested, so a further stop at the end asks for nothing until the
     * caller sets it back to false once that load has ended.
     */
    public boolean isLoading = false;

    public ListViewHelper(ListView listView) {
        this.mListView = listView;
        this.mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Loading is requested only when scrolling comes to rest at the end. Resetting
                // isLastRow means one stop triggers at most one request until the list reaches the
                // end again.
                if (isLastRow && scrollState == SCROLL_STATE_IDLE) {
                    if (!isLoading && isMore) {
                        // setOnLoadMoreAction must be called before the user can scroll to the
                        // end.
                        isLoading = true;
                        mOnLoadMoreAction.onLoadMoreAction();
                    }
                    isLastRow = false;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Example: first 10, visible 5, total 15 gives 15 == 15, so the end is reached.
                // totalItemCount > 0 keeps an empty list from counting as the end.
                if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount > 0) {
                    isLastRow = true;
                } else {
                    isLastRow = false;
                }

            }
        });
    }

    /**
     * 设置Load回调，在回调中做实际加载操作
     *
     * @param onLoadMoreAction
     */
    public ListViewHelper setOnLoadMoreAction(onLoadMoreAction onLoadMoreAction) {
        mOnLoadMoreAction = onLoadMoreAction;

        return this;
    }

    public interface onLoadMoreAction {
        void onLoadMoreAction();
    }
}
