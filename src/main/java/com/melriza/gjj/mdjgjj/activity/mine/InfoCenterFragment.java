/*
 * Shows one paged list of messages, picked by a flag passed as a fragment argument, with
 * pull-to-refresh and load-more. findView reads the flag and the views, and initParams builds the
 * adapter, refresh header and load-more hook, then loads the first page. getListData requests
 * pages of 10 by pageNum: a refresh resets the page to 0 and replaces the list, while load-more
 * raises the page and appends. list is the adapter's backing data and is changed in place. pageNum
 * is rolled back whenever a load fails or cannot run.
 */
package com.melriza.gjj.mdjgjj.activity.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.melriza.gjj.mdjgjj.R;
import com.melriza.gjj.mdjgjj.adapter.InfoCenterListAdapter;
import com.melriza.gjj.mdjgjj.bean.MsgListBean;
import com.melriza.gjj.mdjgjj.common.Base.BaseApp;
import com.melriza.gjj.mdjgjj.common.Base.BaseFragment;
import com.melriza.gjj.mdjgjj.common.Net.ApiNetCallBack;
import com.melriza.gjj.mdjgjj.view.GjjMaterialHeader;
import com.melriza.gjj.mdjgjj.view.ListViewHelper;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.MaterialHeader;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心 个人消息 公共消息
 */
public class InfoCenterFragment extends BaseFragment {

    private PtrFrameLayout storePtrFrame;
    private ListView listView;
    private InfoCenterListAdapter adapter;

    /**
     * The adapter holds this same list instance, so changes show after notifyDataSetChanged.
     */
    private List<MsgListBean.ResultBean> list = new ArrayList<>();
    private ListViewHelper mListViewHelper;
    /**
     * Zero-based page index sent to the server as a string.
     */
    private int pageNum = 0;
    private String flag;

    /**
     * Stores the flag in the arguments Bundle, where findView reads it.
     */
    public static InfoCenterFragment newInstance(String flag) {
        InfoCenterFragment fragment = new InfoCenterFragment();
        Bundle arg = new Bundle();
        arg.putString("flag", flag);
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    protected void initParams() {
        adapter = new InfoCenterListAdapter(mContext, list);
        listView.setAdapter(adapter);

        MaterialHeader header = new GjjMaterialHeader(getActivity()).getHeader();
        storePtrFrame.setHeaderView(header);
        // The header is registered both as the header view and as a UI handler so it receives pull
        // progress.
        storePtrFrame.addPtrUIHandler(header);
        // Horizontal drags do not start a pull.
        storePtrFrame.disableWhenHorizontalMove(true);
        storePtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull is allowed only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                pageNum = 0;
                getListData(true);
            }
        });
        mListViewHelper = new ListViewHelper(listView);
        // The page is raised before fetching; reslutFail lowers it back if the load fails.
        mListViewHelper.setOnLoadMoreAction(() -> {
            pageNum += 1;
            getListData(false);

        });
        getListData(true);

    }

    private void getListData(final boolean isRefresh) {
        // With no flag nothing is requested, and a page raised by load-more is undone so the next
        // attempt asks for the same page.
        if (TextUtils.isEmpty(flag)) {
            if (pageNum > 0)
                pageNum -= 1;
            return;
        }

        // Flag "1" sends an empty user id; any other flag sends the decrypted user id from
        // BaseApp. The page size "10" matches the size check in reslutSuccess.
        api.getInfoCenter(flag, "1".equals(flag) ? "" : BaseApp.getInstance().aes.decrypt(BaseApp.getInstance().getEncryptedUserId()),
                String.valueOf(pageNum), "10",
                new ApiNetCallBack<MsgListBean>(mContext, new MsgListBean(), new ApiNetCallBack.ResultCallBack<MsgListBean>() {
                    @Override
                    public void reslutSuccess(MsgListBean bean) {
                        // Clearing isLoading lets the helper start the next load-more.
                        mListViewHelper.isLoading = false;
                        if (storePtrFrame.isRefreshing()) {
                            storePtrFrame.refreshComplete();
                        }
                        // A page shorter than 10 means there are no more pages; e.g. 7 results
                        // ends load-more, while exactly 10 keeps it on and one more page is
                        // requested.
                        if (bean.getResult().size() < 10) {
                            mListViewHelper.isMore = false;
                        } else {
                            mListViewHelper.isMore = true;
                        }
                        // A refresh empties the list first, so page 0 replaces the old items
                        // instead of being appended.
                        if (isRefresh) {
                            list.clear();
                        }
                        list.addAll(bean.getResult());
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void reslutFail(MsgListBean bean) {
                        mListViewHelper.isLoading = false;
                        if (storePtrFrame.isRefreshing()) {
                            storePtrFrame.refreshComplete();
                        }
                        // Undoes the increment from load-more; e.g. a failed request for page 3
                        // leaves pageNum at 2.
                        if (pageNum > 0)
                            pageNum -= 1;
                    }
                }));
    }

    @Override
    protected void findView(View view) {
        // initParams uses listView and storePtrFrame, and getListData uses flag, so this must run
        // before them.
        flag = getArguments().getString("flag");
        storePtrFrame = (PtrFrameLayout) view.findViewById(R.id.refresh);
        listView = (ListView) view.findViewById(R.id.recycler);

    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_info_center;
    }
}
