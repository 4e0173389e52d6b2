/*
 * Lays out a list of groups as one flat RecyclerView list: extra header views first, then each
 * group's header row followed by its student rows when that group is expanded, then footer views.
 * getItemCount rebuilds the map from group-header positions to group indexes, which binding, type
 * lookup and span sizing all read. getItemViewType records each extra header and footer type it
 * hands out, so onCreateViewHolder can recognise it and wrap the stored view. Subclasses supply
 * the binding for group headers and student rows.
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 多种布局类型适配器，不适用数据逐条添加
 */
public abstract class MultiDiffTypesLayoutRecyclerAdapter<T extends BaseClassRoomBean> extends RecyclerView.Adapter<MultiLayoutViewHolder> {

	/**
	 * Header view types are position times this value, so an extra view at position 2 gets type
	 * 2000; footer view types are minus (footer index + 1) times it.
	 */
	public static final int TYPE_FLAG = 1000; //footer和header的type标识

	/**
	 * Row types for group headers and student rows; header view types are multiples of 1000 and
	 * footer types are negative, so neither can equal these.
	 */
	private static int ITEM_BODY = 1233;
	private static int ITEM_HEADER = 1234;
	private final int NO_HAS = -1001;
	private final int HAS = -1002;

	private Context mContext;
	private List<T> mDatas = new ArrayList<>();
	/**
	 * Keys are adapter positions of group header rows, values are group indexes; the map is
	 * rebuilt on each getItemCount call.
	 */
	private HashMap<Integer, Integer> mHeaderIndex = new HashMap<>();
	@LayoutRes
	private int mItemHeaderLayoutRes;
	@LayoutRes
	private int mItemBodyLayoutRes;

	/**
	 * Every type getItemViewType has handed out for an extra header or footer view;
	 * onCreateViewHolder matches incoming types against these.
	 */
	private List<Integer> mHeaderViewTypes = new ArrayList<>();
	private List<Integer> mFooterViewTypes = new ArrayList<>();
	private List<HeaderRes> mHeaderViews = new ArrayList<>();
	private List<FooterRes> mFooterViews = new ArrayList<>();


	public MultiDiffTypesLayoutRecyclerAdapter(Context context, List<T> datas,@LayoutRes int itemHeaderLayoutRes,@LayoutRes int itemBodyLayoutRes) {
		this.mContext = context;
		// The list is held by reference, so later changes to it show at the next getItemCount; it
		// must not be null, because the counting code calls size on it.
		this.mDatas = datas;
		this.mItemHeaderLayoutRes =itemHeaderLayoutRes;
		this.mItemBodyLayoutRes = itemBodyLayoutRes;
	}

	@Override
	public MultiLayoutViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (mHeaderViewTypes.contains(viewType)) {
			//为头部
			HeaderRes header = mHeaderViews.get(viewType / TYPE_FLAG);
			return new MultiLayoutViewHolder(mContext, MultiLayoutViewHolder.freeView(mContext, header.getmView(), header.getmLayoutRes()));
		} else if (mFooterViewTypes.contains(viewType)) {
			//为底部
			// The footer index comes from the type alone, so it holds while groups open, close
			// or change; type -1000 maps to index 0.
			FooterRes footer = mFooterViews.get(-viewType / TYPE_FLAG - 1);
			return new MultiLayoutViewHolder(mContext, MultiLayoutViewHolder.freeView(mContext, footer.getmView(), footer.getmLayoutRes()));
		} else if (viewType == ITEM_HEADER) {
			//ItemHeader条目
			return new MultiLayoutViewHolder(mContext, LayoutInflater.from(mContext).inflate(mItemHeaderLayoutRes,parent,false));
		} else {
			//ItemBody条目
			return new MultiLayoutViewHolder(mContext, LayoutInflater.from(mContext).inflate(mItemBodyLayoutRes,parent,false));
		}
	}


	@Override
	public void onBindViewHolder(MultiLayoutViewHolder holder, int position) {

		// Checks run in the same order as in getItemViewType: extra headers, footers, group
		// headers, then student rows.
		if (isHeaderPosition(position)) {
			onBindHeaderView(holder,mHeaderViews.get(position).getmLayoutRes());
			return;
		}

		if (isFooterPosition(position)) {
			// Turns the adapter position into a footer index; with 10 rows and 1 footer, position
			// 9 becomes 0.
			position = position - (getItemCount() - mFooterViews.size());
			onBinFooterView(holder,mFooterViews.get(position).getmLayoutRes());
			return;
		}

		// With one extra header and groups of 3 (expanded), any size (collapsed) and 2 (expanded),
		// group headers sit at 1, 5 and 6, and students at 2-4 and 7-8.
		if(mHeaderIndex.containsKey(position)){
			int groupPosition = mHeaderIndex.get(position);
			onBindItemHeaderViewHolder(holder, groupPosition, position, mDatas.get(groupPosition), mDatas);
		}else{
			// For position 7, getClassPosition gives group 2, whose header sits at 6, so the
			// student index is 7 - 6 - 1 = 0.
			int  classPosition = getClassPosition(position);
			int studentPosition =  position - getGroupPosition(classPosition) - 1;
			onBindItemBodyViewHolder(holder, classPosition,position,studentPosition, mDatas.get(classPosition).getClassStudents().get(studentPosition), mDatas);
		}
	}



	private int getRealPosition(int position) {
		return position - mHeaderViews.size();
	}

	private boolean isFooterPosition(int position) {
		return (mFooterViews.size() > 0 && position >= getItemCount() - mFooterViews.size() && position < getItemCount());
	}

	private boolean isHeaderPosition(int position) {
		return mHeaderViews.size() > 0 && position < mHeaderViews.size();
	}

	/**
	 * Reverse lookup in mHeaderIndex: scans for the header position of the given group index and
	 * returns 0 when no entry holds it.
	 */
	private int getGroupPosition(int classPosition){
		int gropuPosition = 0;
		Set<Map.Entry<Integer, Integer>> entries = mHeaderIndex.entrySet();
		for(Map.Entry<Integer, Integer> entry:entries){
			if(entry.getValue().equals(classPosition)){
				gropuPosition = entry.getKey();
				break;
			}
		}
		return gropuPosition;
	}

	/**
	 * Walks the groups, counting from the extra header views in front of them, adding each group's
	 * row count and returns the first group whose running total reaches position; if none does it
	 * returns 0.
	 */
	private int getClassPosition(int position){
		int lastCount = mHeaderViews.size();
		for(int i=0;i<mDatas.size();i++){
			if(mDatas.get(i).isShowChild()){
				lastCount += mDatas.get(i).getClassStudents().size()+1;
			}else{
				lastCount ++;
			}
			// The <= test would match a group header's own position to the previous group, but
			// onBindViewHolder filters header positions out first, so only student rows reach
			// here; position 4 stops at group 0 with a running total of 5.
			if(position <= lastCount){
				return i;
			}
		}
		return 0;
	}

	@Override
	public int getItemViewType(int position) {
		if (mHeaderViews.size() > 0 && position < mHeaderViews.size()) {
			// Recording the type here is what lets onCreateViewHolder recognise it, since
			// RecyclerView asks for a position's type before creating a holder for it.
			mHeaderViewTypes.add(position * TYPE_FLAG);
			return position * TYPE_FLAG;
		} else if (mFooterViews.size() > 0 && position >= getItemCount() - mFooterViews.size() && position < getItemCount()) {
			// A footer at position 9, with 10 rows and 1 footer, gets -(9 - 9 + 1) * 1000 = -1000.
			int footerType = -(position - (getItemCount() - mFooterViews.size()) + 1) * TYPE_FLAG;
			mFooterViewTypes.add(footerType);
			return footerType;
		} else {
			if(mHeaderIndex.containsKey(position)){
				return ITEM_HEADER;
			}
			return ITEM_BODY;

		}
	}


	@Override
	public int getItemCount() {
		// One row per group header, plus the student rows of expanded groups, plus the extra
		// views; getItemBodyCount also refreshes mHeaderIndex, so this call must run before
		// anything reads the map.
		return getItemHederCount() + getItemBodyCount() + mHeaderViews.size() + mFooterViews.size();
	}

	private int getItemBodyCount() {
		int bodyCount = 0;
		// Cleared first so positions left over from an earlier layout, such as a group since
		// collapsed, do not linger.
		mHeaderIndex.clear();
		int headerCount = mHeaderViews.size() <= 0 ?  0:mHeaderViews.size();
		for (int i = 0; i < mDatas.size(); i++) {
			if(i==0){
				mHeaderIndex.put(headerCount,i);
			}else{
				// Each group's header sits after the previous header plus that group's students if
				// it was expanded; a header at 1 with 3 shown students puts the next header at 5.
				int position = headerCount;
				if(mDatas.get(i-1).isShowChild()) {
					position = position + mDatas.get(i - 1).getClassStudents().size() + 1;
				}else{
					position +=1;
				}
				headerCount = position;
				mHeaderIndex.put(headerCount,i);
			}
			// An expanded group needs a non-null student list, since its size is read here and in
			// getClassPosition.
			if(mDatas.get(i).isShowChild()){
				bodyCount = bodyCount + mDatas.get(i).getClassStudents().size();
			}
		}
		return bodyCount;
	}

	private int getItemHederCount() {
		return mDatas.size();
	}

	/**
	 * 加载body数据
	 * @param holder
	 * @param groupPosition
	 * @param position
	 * @param childPosition
	 * @param itemTotal
	 * @param datas
	 */
	protected abstract void onBindItemBodyViewHolder(MultiLayoutViewHolder holder, int groupPosition, int position,int childPosition, Object itemTotal, List<T> datas);

	/**
	 * 加载item_Header数据
	 * @param holder
	 * @param groupIndex
	 * @param position
	 * @param total
	 * @param datas
	 */
	protected abstract void onBindItemHeaderViewHolder(MultiLayoutViewHolder holder,int groupIndex, int position,T total, List<T> datas);

	/**
	 * 绑定Header
	 *
	 * @param holder
	 */
	public void onBindHeaderView(MultiLayoutViewHolder holder,int headerType) {

	}

	/**
	 * 绑定Footer
	 *
	 * @param holder
	 */
	public void onBinFooterView(MultiLayoutViewHolder holder,int footer) {

	}

	/**
	 * Adds an inflated layout as an extra header with wrap-content height and ignores a layout
	 * already present; the add and remove methods do not notify the adapter.
	 */
	public void addHeaderView(@LayoutRes int headerType) {
		if (isHasHeaderRes(headerType) != NO_HAS) {
			return;
		}
		final View header = LayoutInflater.from(mContext).inflate(headerType, null);
		header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		HeaderRes headerRes = new HeaderRes(header, headerType);
		mHeaderViews.add(headerRes);
	}

	/**
	 * Same as addHeaderView but fills the parent height; it shares the header list and its
	 * duplicate check, so a layout already added as a header is not added again.
	 */
	public void addStateView(@LayoutRes int stateType) {
		// -1001 无   -1002 有
		if (isHasHeaderRes(stateType) != NO_HAS) {
			return;
		}
		final View header = LayoutInflater.from(mContext).inflate(stateType, null);
		header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		HeaderRes headerRes = new HeaderRes(header, stateType);
		mHeaderViews.add(headerRes);
	}

	public void addFooterView(@LayoutRes int footerType) {
		if (footerType == -1) {
			return;
		}
		if (isHasFooterRes(footerType) != NO_HAS) {
			return;
		}
		final View footer = LayoutInflater.from(mContext).inflate(footerType, null);
		footer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		FooterRes footerRes = new FooterRes(footer, footerType);
		mFooterViews.add(footerRes);
	}

	public void removeFooterView(@LayoutRes int footerType) {
		if (footerType == -1) {
			return;
		}
		int index = isHasFooterRes(footerType);
		if (index != NO_HAS) {
			mFooterViews.remove(mFooterViews.get(index));
		}
	}

	public void removeHeaderView(@LayoutRes int headerRes) {
		int index = isHasHeaderRes(headerRes);
		if (index != NO_HAS) {
			mHeaderViews.remove(mHeaderViews.get(index));
		}
	}

	/**
	 * Returns the index of the first header view built from this layout, or -1001 when there is
	 * none.
	 */
	private int isHasHeaderRes(@LayoutRes int headerType) {
		for (int i = 0; i < mHeaderViews.size(); i++) {
			if (mHeaderViews.get(i).getmLayoutRes() == headerType) {
				return i;
			}
		}
		return NO_HAS;
	}


	private int isHasFooterRes(@LayoutRes int footerType) {
		for (int i = 0; i < mFooterViews.size(); i++) {
			if (mFooterViews.get(i).getmLayoutRes() == footerType) {
				return i;
			}
		}
		return NO_HAS;
	}



	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		super.onAttachedToRecyclerView(recyclerView);

		RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
		if (layoutManager instanceof GridLayoutManager) {
			final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
			gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
				@Override
				public int getSpanSize(int position) {
					// Only group header rows span the full row; extra header views, footer views
					// and student rows each take one column.
					if(mHeaderIndex.containsKey(position)){
						return gridLayoutManager.getSpanCount();
					}else{
						return 1;
					}
				}
			});
		}
	}


	@Override
	public void onViewAttachedToWindow(MultiLayoutViewHolder holder) {
		super.onViewAttachedToWindow(holder);

		ViewGroup.LayoutParams lp = holder.mItemView.getLayoutParams();
		if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
			StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
			// The holder's layout position is looked up in mHeaderIndex, so in a staggered grid
			// only group header rows become full span.
			if(mHeaderIndex.containsKey(holder.getLayoutPosition())){
				p.setFullSpan(true);
			}
		}
	}
}
