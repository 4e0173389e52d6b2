/*
 * Adapts a list of items of type T for a RecyclerView with one body layout, plus header views
 * before the data and footer views after it. Positions run headers, then data, then footers, and
 * small helpers turn an adapter position into a header index, footer index or data index.
 * getItemViewType encodes headers and footers as multiples of TYPE_FLAG that onCreateViewHolder
 * turns back into the stored views, and every other row uses TYPE_NORMAL. Subclasses bind body
 * rows and may override the header and footer hooks. In grid and staggered grid layouts, headers
 * and footers take a whole row.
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
 * RecyclerView 的一个通用的 Adapter ，支持添加 Header 和 Footer
 * 使用时候，注意构造函数中的 List<Bean> 类型。
 */

public abstract class MultiLayoutRecyclerAdapter<T> extends RecyclerView.Adapter<MultiLayoutViewHolder> {

    /**
     * 通过给 Type 乘以 1000 来区分 header 和 footer
     */
    public static final int TYPE_FLAG = 1000;
    /**
     * The single layout inflated for every body row.
     */
    @LayoutRes
    private int layoutRes;
    /**
     * body 体内容
     */
    private List<T> mDatas = new ArrayList<>();

    /**
     * Codes already handed out by getItemViewType, checked by onCreateViewHolder to recognise
     * header and footer types; each call appends, so repeats occur.
     */
    private List<Integer> mHeaderViewTypes = new ArrayList<>();
    private List<Integer> mFooterViewTypes = new ArrayList<>();

    /**
     * Stored header and footer views in display order; header index equals adapter position,
     * footer index counts from the first footer row.
     */
    private List<HeaderRes> mHeaderViews = new ArrayList<>();
    private List<FooterRes> mFooterViews = new ArrayList<>();

    /**
     * Not-found marker for isHasHeaderRes and isHasFooterRes; negative, so it cannot be a valid
     * index.
     */
    private final int NO_HAS = -1001;
    private final int HAS = -1002;


    /**
     * body 的默认布局类型
     */

    public final static int TYPE_NORMAL = 1;


    private AdapterItemClickListener mAdapterItemClickListener;

    private Context mContext;

    /**
     * The list passed in is kept as given, not copied, so the adapter reads whatever the caller
     * later puts in it.
     */
    public MultiLayoutRecyclerAdapter(@LayoutRes int layoutRes, Context context, List<T> mDatas) {
        this.layoutRes = layoutRes;
        this.mContext = context;
        this.mDatas = mDatas;
    }

    @Override
    public MultiLayoutViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // A header code divided by TYPE_FLAG is the header's index; for example code 2000 selects
        // mHeaderViews entry 2.
        if (mHeaderViewTypes.contains(viewType)) {
            HeaderRes header = mHeaderViews.get(viewType / TYPE_FLAG);
            // The stored view is reused for the first holder; freeView inflates a new one if a
            // holder already owns it.
            return new MultiLayoutViewHolder(mContext, MultiLayoutViewHolder.freeView(mContext, header.getmView(), header.getmLayoutRes()));
        } else if (mFooterViewTypes.contains(viewType)) {
            // Footer type codes are minus (footer index + 1) times TYPE_FLAG, for example type
            // -2000 means footer 1.
            FooterRes footer = mFooterViews.get(-viewType / TYPE_FLAG - 1);
            return new MultiLayoutViewHolder(mContext, MultiLayoutViewHolder.freeView(mContext, footer.getmView(), footer.getmLayoutRes()));
        } else {
            // Every code that is not a recorded header or footer code gets the body layout.
            View view = LayoutInflater.from(mContext).inflate(layoutRes, viewGroup, false);
            return new MultiLayoutViewHolder(mContext, view);
        }
    }

    @Override
    public void onBindViewHolder(final MultiLayoutViewHolder viewHolder, final int position) {
        // header
        if (isHeaderPosition(position)) {
            // Header positions are header indices, so the position reads mHeaderViews directly.
            onBindHeaderView(viewHolder, mHeaderViews.get(position).getmLayoutRes());
            return;
        }
        // footer
        if (isFooterPosition(position)) {
            // Subtracting the first footer position gives the footer index; with 1 header, 3 items
            // and 2 footers, the footers start at 4, so position 5 is footer 1.
            int index = position - (getItemCount() - mFooterViews.size());
            onBinFooterView(viewHolder, mFooterViews.get(index).getmLayoutRes());
            return;
        }
        // body
        int realPosition = getRealPosition(position);
        // With 1 header, position 2 is data item 1; the check skips anything beyond the data list.
        if (realPosition < mDatas.size()) {
            final T data = mDatas.get(realPosition);
            onBindBodyView(viewHolder, data, realPosition);

            // A new handler is set on every bind so it captures this row's item; it passes the
            // adapter position, headers counted, not the data index.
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
     * Called with the clicked body item and its adapter position.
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
     * Empty by default; an override gets the footer's layout id to know which footer it binds.
     */
    public void onBinFooterView(MultiLayoutViewHolder viewHolder, @LayoutRes int layoutRes) {

    }

    /**
     * Turns an adapter position into a data index by removing the header rows in front.
     */
    private int getRealPosition(int position) {
        return position - mHeaderViews.size();
    }

    /**
     * True only for the last mFooterViews.size() positions.
     */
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
        // Total row count; the footer ranges are counted back from it, so it must include all
        // three parts.
        return mDatas.size() + mHeaderViews.size() + mFooterViews.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Header i gets i * TYPE_FLAG; footer j gets -(j + 1) * TYPE_FLAG; both are recorded so
        // onCreateViewHolder can decode them.
        if (mHeaderViews.size() > 0 && position < mHeaderViews.size()) { // header
            mHeaderViewTypes.add(position * TYPE_FLAG);
            return position * TYPE_FLAG;
        } else if (mFooterViews.size() > 0
                && position >= getItemCount() - mFooterViews.size()
                && position < getItemCount()) {//footer
            // The footer code depends on the footer's index alone, so it keeps its meaning while
            // the data and header counts change, and being negative it never equals a header code.
            int footerType = -(position - (getItemCount() - mFooterViews.size()) + 1) * TYPE_FLAG;
            mFooterViewTypes.add(footerType);
            return footerType;
        } else {
            // All body rows share one type, so a holder of any body row can be reused for any
            // other.
            return TYPE_NORMAL;
        }
    }

    /**
     * Adds a header layout once, inflating its view now; a repeated layout id does nothing. The
     * caller must notify the adapter for the list to show it.
     */
    public void addHeaderView(@LayoutRes int headerView) {
        if (isHasHeaderRes(headerView) != NO_HAS) {
            //已经有相同的View
            return;
        }
        // With no parent the root's layout params are lost, so full width and wrap-content height
        // are applied here.
        View view = LayoutInflater.from(mContext).inflate(headerView, null);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        HeaderRes headerRes = new HeaderRes(view, headerView);
        mHeaderViews.add(headerRes);
    }

    /**
     * Like addHeaderView but with parent-matching height, for a header that fills the list; it is
     * stored and removed as a header.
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
        // -1 is the no-footer value and is skipped.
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
            // The headers after it shift down, so their positions and codes change; notify the
            // adapter afterwards.
            mHeaderViews.remove(mHeaderViews.get(viewIndex));
            return;
        }

    }

    //判断HeaderView是否有相同
    private int isHasHeaderRes(@LayoutRes int headerView) {
        // Finds the first header with this layout id by a linear scan.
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
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Works only when the grid layout manager is in place before the adapter attaches;
        // otherwise no span lookup is set.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Headers and footers take the full span count; body items take one cell.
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
        ViewGroup.LayoutParams lp = holder.mItemView.getLayoutParams();
        // For staggered grids the full-span flag is refreshed on every attach, because a reused
        // holder may have shown another kind of row.
        if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams p =
                    (StaggeredGridLayoutManager.LayoutParams) lp;
            p.setFullSpan(isHeaderPosition(holder.getLayoutPosition())
                    || isFooterPosition(holder.getLayoutPosition()));
        }
    }

}
