/*
 * Adapts a list of items of type T for a RecyclerView, with header views before the data and
 * footer views after it, and lets a subclass choose per body row between a child layout and a
 * parent layout. Adapter positions run headers first, then data, then footers, and the position
 * helpers map a position into one of those three ranges. getItemViewType hands out codes that
 * onCreateViewHolder decodes back into a stored header or footer view, while body codes come from
 * getGroupItemViewType. Header and footer views are inflated once when added and then reused. Grid
 * and staggered grid layouts give them a whole row.
 */
package com.melriza.gjj.mdjgjj.recyclerview;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView 的一个通用的 Adapter ，支持多种 item 布局 添加 Header 和 Footer
 * 使用时候，注意构造函数中的 List<Bean> 类型。
 */

public abstract class MultiGroupLayoutRecyclerAdapter<T> extends RecyclerView.Adapter<MultiLayoutViewHolder> {

    /**
     * 通过给 Type 乘以 1000 来区分 header 和 footer
     */
    public static final int TYPE_FLAG = 1000;
    //子项布局
    @LayoutRes
    private int layoutRes;
    //父项布局
    @LayoutRes
    private int parentLayoutRes;
    /**
     * body 体内容
     */
    private List<T> mDatas = new ArrayList<>();

    /**
     * Every header or footer code that getItemViewType has returned, so onCreateViewHolder can
     * tell which kind a view type is; a code is added on each call, so the same code can appear
     * many times.
     */
    private List<Integer> mHeaderViewTypes = new ArrayList<>();
    private List<Integer> mFooterViewTypes = new ArrayList<>();

    /**
     * Header and footer entries in display order; a header's index equals its adapter position,
     * and a footer's index is its offset after the last data item.
     */
    private List<HeaderRes> mHeaderViews = new ArrayList<>();
    private List<FooterRes> mFooterViews = new ArrayList<>();

    /**
     * Returned by the two isHas lookups when no entry has the layout id; being negative it never
     * matches a list index.
     */
    private final int NO_HAS = -1001;
    private final int HAS = -1002;


    /**
     * 默认有一种情况，子类继承此类时候，构造函数或者getGroupItemViewType函数中的默认布局
     */
    public final static int TYPE_PARENT_NORMAL = 2;
    /**
     * Body type for the child layout; onCreateViewHolder inflates layoutRes only for this value
     * and parentLayoutRes for every other body type.
     */
    public final static int TYPE_NORMAL = 1;


    private AdapterItemClickListener mAdapterItemClickListener;

    private Context mContext;

    /**
     * Keeps the caller's list object itself, so later changes to that list show up once the
     * adapter is notified.
     */
    public MultiGroupLayoutRecyclerAdapter(@LayoutRes int parentLayoutRes, @LayoutRes int layoutRes, Context context, List<T> mDatas) {
        this.layoutRes = layoutRes;
        this.parentLayoutRes = parentLayoutRes;
        this.mContext = context;
        this.mDatas = mDatas;
    }

    @Override
    public MultiLayoutViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Header codes are header index times TYPE_FLAG, so the header at position 1 gets 1000,
        // and 1000 / 1000 picks mHeaderViews entry 1.
        if (mHeaderViewTypes.contains(viewType)) {
            HeaderRes header = mHeaderViews.get(viewType / TYPE_FLAG);
            // freeView returns the stored view while no holder owns it, and a fresh inflation of
            // the same layout once one does.
            return new MultiLayoutViewHolder(mContext, MultiLayoutViewHolder.freeView(mContext, header.getmView(), header.getmLayoutRes()));
        } else if (mFooterViewTypes.contains(viewType)) {
            // Footer types are minus (footer index + 1) times TYPE_FLAG, whatever the data and
            // header counts; for example type -2000 means the second footer.
            FooterRes footer = mFooterViews.get(-viewType / TYPE_FLAG - 1);
            return new MultiLayoutViewHolder(mContext, MultiLayoutViewHolder.freeView(mContext, footer.getmView(), footer.getmLayoutRes()));
        } else if (viewType == TYPE_NORMAL) {
            // Inflating against the parent with attachToRoot false keeps the layout's own root
            // params without adding the view to the list.
            View view = LayoutInflater.from(mContext).inflate(layoutRes, viewGroup, false);
            return new MultiLayoutViewHolder(mContext, view);
        } else {
            // Any body code other than TYPE_NORMAL, TYPE_PARENT_NORMAL among them, inflates the
            // parent layout.
            View view = LayoutInflater.from(mContext).inflate(parentLayoutRes, viewGroup, false);
            return new MultiLayoutViewHolder(mContext, view);
        }
    }

    @Override
    public void onBindViewHolder(final MultiLayoutViewHolder viewHolder, final int position) {
        // header
        if (isHeaderPosition(position)) {
            // A header's adapter position is also its index in mHeaderViews.
            onBindHeaderView(viewHolder, mHeaderViews.get(position).getmLayoutRes());
            return;
        }
        // footer
        if (isFooterPosition(position)) {
            // Footers begin at getItemCount() minus the footer count; with 2 headers, 5 items and
            // 2 footers they begin at 7, so position 8 binds footer 1.
            int index = position - (getItemCount() - mFooterViews.size());
            onBinFooterView(viewHolder, mFooterViews.get(index).getmLayoutRes());
            return;
        }
        // body
        int realPosition = getRealPosition(position);
        // The data index is the position minus the header count, so with 2 headers position 3
        // reads item 1; positions past the data are skipped.
        if (realPosition < mDatas.size()) {
            final T data = mDatas.get(realPosition);
            onBindBodyView(viewHolder, data, realPosition);

            // The click handler is set again on each bind so it holds this row's item; the
            // listener gets the adapter position with headers counted, while onBindBodyView gets
            // the data index.
            viewHolder.mItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mAdapterItemClickListener != null) {
                        mAdapterItemClickListener.adapterItemClick(data, position);
                    }
                }
            });
        }
    }


    /**
     * body体item的点击
     *
     * @param mAdapterItemClickListener
     */
    public void setmAdapterItemClickListener(AdapterItemClickListener mAdapterItemClickListener) {
        this.mAdapterItemClickListener = mAdapterItemClickListener;
    }

    /**
     * Receives the clicked body item and its adapter position, headers included.
     */
    public interface AdapterItemClickListener<T> {
        void adapterItemClick(T data, int position);
    }


    /**
     * 绑定内容数据
     *
     * @param viewHolder
     * @param bean
     */
    public abstract void onBindBodyView(final MultiLayoutViewHolder viewHolder, final T bean, int position);

    /**
     * 头部控件
     *
     * @param viewHolder
     * @param layoutRes
     */
    public void onBindHeaderView(MultiLayoutViewHolder viewHolder, @LayoutRes int layoutRes) {

    }

    /**
     * Empty hook for footers; it gets the footer's layout id so an override can tell which footer
     * it is binding.
     */
    public void onBinFooterView(MultiLayoutViewHolder viewHolder, @LayoutRes int layoutRes) {

    }

    //重排后的position
    private int getRealPosition(int position) {
        return position - mHeaderViews.size();
    }

    private boolean isFooterPosition(int position) {
        return mFooterViews.size() > 0
                && position >= getItemCount() - mFooterViews.size()
                && position < getItemCount();
    }

    private boolean isHeaderPosition(int position) {
        return mHeaderViews.size() > 0 && position < mHeaderViews.size();
    }

    @Override
    public int getItemCount() {
        // Headers, data and footers together; the footer range checks are measured back from this
        // total.
        return mDatas.size() + mHeaderViews.size() + mFooterViews.size();
    }


    /**
     * 子类需要覆盖此方法，实现多种的布局
     *
     * @param position
     * @return
     */
    protected abstract int getGroupItemViewType(int position);

    @Override
    public int getItemViewType(int position) {
        // Codes: header i gives i * 1000, footer j gives -(j + 1) * 1000, and a body row gives
        // what getGroupItemViewType returns for the unchanged adapter position, so a subclass must
        // subtract the header count itself to reach its data.
        if (mHeaderViews.size() > 0 && position < mHeaderViews.size()) { // header
            mHeaderViewTypes.add(position * TYPE_FLAG);
            return position * TYPE_FLAG;
        } else if (mFooterViews.size() > 0
                && position >= getItemCount() - mFooterViews.size()
                && position < getItemCount()) {//footer
            // This is minus (footer index + 1) times 1000, so it stands for the same footer
            // whatever the data size, and being negative it never equals a header code.
            int footerType = -(position - (getItemCount() - mFooterViews.size()) + 1) * TYPE_FLAG;
            mFooterViewTypes.add(footerType);
            return footerType;
        } else {
            // The subclass's code must match what onCreateViewHolder expects: TYPE_NORMAL for the
            // child layout, anything else for the parent layout.
            return getGroupItemViewType(position);
        }
    }

    /**
     * Inflates the header once and keeps the view; a layout id already present is ignored. No
     * notify call is made here, so the list shows the change only after the caller notifies the
     * adapter.
     */
    public void addHeaderView(@LayoutRes int headerView) {
        if (isHasHeaderRes(headerView) != NO_HAS) {
            //已经有相同的View
            return;
        }
        // Inflating with no parent drops the layout's root layout params, so full width and
        // wrap-content height are set here instead.
        View view = LayoutInflater.from(mContext).inflate(headerView, null);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        HeaderRes headerRes = new HeaderRes(view, headerView);
        mHeaderViews.add(headerRes);
    }

    /**
     * Adds a header whose height matches the parent, so it can fill the list; it shares the header
     * list, the duplicate check and removeHeaderView with addHeaderView.
     */
    public void addStateView(@LayoutRes int headerView) {
        if (isHasHeaderRes(headerView) != NO_HAS) {
            //已经有相同的View
            return;
        }
        View view = LayoutInflater.from(mContext).inflate(headerView, null);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(params);
        HeaderRes headerRes = new HeaderRes(view, headerView);
        mHeaderViews.add(headerRes);
    }

    public void addFooterView(@LayoutRes int footerView) {
        // A layout id of -1 means no footer and is ignored.
        if (footerView == -1) {
            //暂无底部页面
            return;
        }
        if (isHasFooterRes(footerView) != NO_HAS) {
            //已经有相同的Views
            return;
        }
        View view = LayoutInflater.from(mContext).inflate(footerView, null);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        FooterRes footerRes = new FooterRes(view, footerView);
        mFooterViews.add(footerRes);
    }

    public void removeFooterView(@LayoutRes int footerView) {
        if (footerView == -1) {
            //暂无底部页面
            return;
        }
        int viewIndex = isHasFooterRes(footerView);
        if (viewIndex != NO_HAS) {
            //已经有相同的Views
            mFooterViews.remove(mFooterViews.get(viewIndex));
            return;
        }
    }

    public void removeHeaderView(@LayoutRes int headerView) {
        int viewIndex = isHasHeaderRes(headerView);
        if (viewIndex != NO_HAS) {
            // Headers after the removed one move up one position, so the caller must notify the
            // adapter.
            mHeaderViews.remove(mHeaderViews.get(viewIndex));
            return;
        }

    }

    //判断HeaderView是否有相同
    private int isHasHeaderRes(@LayoutRes int headerView) {
        // Linear search by layout id, returning the first matching index.
        for (int i = 0; i < mHeaderViews.size(); i++) {
            if (mHeaderViews.get(i).getmLayoutRes() == headerView) {
                return i;
            }
        }
        return NO_HAS;
    }

    //判断footerView 有没有相同
    private int isHasFooterRes(@LayoutRes int footerView) {
        for (int i = 0; i < mFooterViews.size(); i++) {
            if (mFooterViews.get(i).getmLayoutRes() == footerView) {
                return i;
            }
        }
        return NO_HAS;
    }

    /**
     * 网格布局中头部和底部占满一行
     * @param recyclerView
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The span lookup is installed only if the layout manager is already a GridLayoutManager
        // when the adapter attaches, so it must be set before the adapter.
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Header and footer rows span every column; each body item takes one column.
                    return (isHeaderPosition(position) || isFooterPosition(position)) ?
                            gridLayoutManager.getSpanCount() : 1;
                }
            });
        }
    }

    /**
     * 处理横纵切换样式的  以及头部和底部
     * @param holder
     */
    @Override
    public void onViewAttachedToWindow(MultiLayoutViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // In a staggered grid the full-span flag is set again on each attach, since a recycled
        // holder may have shown another kind of row before.
        ViewGroup.LayoutParams lp = holder.mItemView.getLayoutParams();
        if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams p =
                    (StaggeredGridLayoutManager.LayoutParams) lp;
            p.setFullSpan(isHeaderPosition(holder.getLayoutPosition())
                    || isFooterPosition(holder.getLayoutPosition()));
        }
    }

}
