/*
 * Builds the home screen: a function grid, two account tiles, a news link and two scrolling
 * marquees of news titles. findView looks up the views and wires the click listeners, so it must
 * run before initParams. initParams fills the grid and starts getNewsList. When the server reply
 * carries the success code, its result array is parsed with Gson and split across the two marquees
 * by setInfoms. Tapping a marquee item maps it back to its list index and opens
 * NewsDetailsActivity with that item's titleId. Login-gated targets fall back to the login action
 * when the app-wide logged-in flag is false.
 */
package com.melriza.gjj.mdjgjj.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melriza.gjj.mdjgjj.R;
import com.melriza.gjj.mdjgjj.activity.MainActivity;
import com.melriza.gjj.mdjgjj.activity.NewsDetailsActivity;
import com.melriza.gjj.mdjgjj.activity.zhxx.DkInfoActivity;
import com.melriza.gjj.mdjgjj.activity.zhxx.GjjZhActivity;
import com.melriza.gjj.mdjgjj.adapter.CommonGridAdapter;
import com.melriza.gjj.mdjgjj.bean.FunctionBean;
import com.melriza.gjj.mdjgjj.bean.NewsAndInformListBean;
import com.melriza.gjj.mdjgjj.common.Base.BaseApp;
import com.melriza.gjj.mdjgjj.common.Base.BaseFragment;
import com.melriza.gjj.mdjgjj.common.Net.NetApi;
import com.melriza.gjj.mdjgjj.common.Net.NetCommonCallBack;
import com.sunfusheng.marqueeview.MarqueeView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.x;

/**
 * 首页fragment
 */

public class HomeFragment extends BaseFragment {

    private NetApi api = new NetApi();
    private TextView infom;
    private GridView fucGridv;
    private RelativeLayout gjjzh;
    private RelativeLayout dkzh;
    private CommonGridAdapter mAdapter;
    /**
     * Grid entries, indexed directly by the grid's click positions because the adapter shares this
     * list.
     */
    private List<FunctionBean> mList;
    /**
     * News items from the latest successful request.
     */
    private List<NewsAndInformListBean> mGgList;
    private MarqueeView infoms;
    private MarqueeView infoms2;
    private MainActivity activity;

    @Override
    public void onAttach(Context context) {
        // The cast requires a MainActivity host. The stored activity is the context for the
        // explicit intents in clickListener.
        activity = (MainActivity) context;
        super.onAttach(context);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initParams() {
        mList = new ArrayList<>();
        mList.addAll(initData());
        mAdapter = new CommonGridAdapter(getActivity(), mList);
        fucGridv.setAdapter(mAdapter);
        // The request runs each time initParams runs. Its reply arrives asynchronously and fills
        // the marquees from onSuccess.
        getNewsList();
    }

    @Override
    protected void findView(View view) {
        infom = (TextView) view.findViewById(R.id.fragment_home_form);
        fucGridv = (GridView) view.findViewById(R.id.fragment_home_gv);
        infoms = (MarqueeView) view.findViewById(R.id.fragment_home_infoms);
        infoms2 = (MarqueeView) view.findViewById(R.id.fragment_home_infoms2);
        gjjzh = (RelativeLayout) view.findViewById(R.id.fragment_home_gjjzh);
        dkzh = (RelativeLayout) view.findViewById(R.id.fragment_home_dkzh);

        fucGridv.setOnItemClickListener(onItemClickListener);

        //设置监听事件
        gjjzh.setOnClickListener(clickListener);
        dkzh.setOnClickListener(clickListener);
        infom.setOnClickListener(clickListener);

    }

    /**
     * Builds eight entries. bean0 has an empty action and stands for the news section, which the
     * click handler turns into a broadcast. Only the ZXZX entry needs login.
     */
    private List<FunctionBean> initData(){
        List<FunctionBean> list = new ArrayList<>();
        FunctionBean bean0 = new FunctionBean().setAction("")
                .setFucName(R.string.zxdt)
                .setImgRes(R.mipmap.home_xwdt)
                .setNeedLogin(false);


        FunctionBean bean7 = new FunctionBean().setAction("com.mdj.gjj.app.YWZN")
                .setFucName(R.string.ywzn)
                .setImgRes(R.mipmap.icon_ywzn)
                .setNeedLogin(false);
        FunctionBean bean8 = new FunctionBean().setAction("com.mdj.gjj.app.ZCFG")
                .setFucName(R.string.zcfg)
                .setImgRes(R.mipmap.icon_zcfg)
                .setNeedLogin(false);
        FunctionBean bean9 = new FunctionBean().setAction("com.mdj.gjj.app.LLCX")
                .setFucName(R.string.llcx)
                .setImgRes(R.mipmap.icon_llcx)
                .setNeedLogin(false);
        FunctionBean bean10 = new FunctionBean().setAction("com.mdj.gjj.app.WDCX")
                .setFucName(R.string.fwwd)
                .setImgRes(R.mipmap.icon_wdcx)
                .setNeedLogin(false);
        FunctionBean bean11 = new FunctionBean().setAction("com.mdj.gjj.app.DKSS")
                .setFucName(R.string.dkss)
                .setImgRes(R.mipmap.icon_dkss)
                .setNeedLogin(false);
        FunctionBean bean12 = new FunctionBean().setAction("com.mdj.gjj.app.LPCX")
                .setFucName(R.string.balp)
                .setImgRes(R.mipmap.icon_lpcx)
                .setNeedLogin(false);
        FunctionBean bean13 = new FunctionBean().setAction("com.mdj.gjj.app.ZXZX")
                .setFucName(R.string.zxzx)
                .setImgRes(R.mipmap.icon_yy)
                .setNeedLogin(true);
        list.add(bean0);
        list.add(bean7);
        list.add(bean8);
        list.add(bean9);
        list.add(bean10);
        list.add(bean11);
        list.add(bean12);
        list.add(bean13);
        return list;
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            String action = mList.get(position).getAction();
            Intent intent = new Intent();
            // The ZXZX tile returns without starting anything, and it does so before the login
            // check is reached.
            if (("com.mdj.gjj.app.ZXZX".equals(action))) {
                return;

            }
            // Entries flagged as needing login start their own action when logged in, or the login
            // action otherwise.
            if (mList.get(position).getNeedLogin()) {
                if (BaseApp.getInstance().getIsLogined()) {
                    intent.setAction(action);
                    startActivity(intent);
                } else {
                    intent.setAction("com.mdj.gjj.app.LOGIN");
                    startActivity(intent);
                }
            } else {
                // the news item has no action; it asks the main activity to switch tabs
                if ("".equals(action)) {
                    Intent intent1 = new Intent("com.mdj.gjj.app.XWDT");
                    getActivity().sendBroadcast(intent1);
                } else {
                    intent.setAction(action);
                    startActivity(intent);
                }
            }

        }
    };


    /**
     * Handles the two account tiles and the news text: the tiles open explicit activities, and the
     * news text broadcasts the same XWDT action as the grid's news entry.
     */
    private View.OnClickListener clickListener = v -> {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.fragment_home_dkzh:
                // Both account tiles require the app-wide logged-in flag; when it is false, the
                // login action is started instead of the tile's activity.
                if (BaseApp.getInstance().getIsLogined()) {
                    intent.setClass(activity, DkInfoActivity.class);
                    startActivity(intent);
                } else {
                    intent.setAction("com.mdj.gjj.app.LOGIN");
                    startActivity(intent);
                }
                break;
            case R.id.fragment_home_gjjzh:
                if (BaseApp.getInstance().getIsLogined()) {
                    intent.setClass(activity, GjjZhActivity.class);
                    startActivity(intent);
                } else {
                    intent.setAction("com.mdj.gjj.app.LOGIN");
                    startActivity(intent);
                }
                break;
            case R.id.fragment_home_form:
                intent.setAction("com.mdj.gjj.app.XWDT");
                getActivity().sendBroadcast(intent);
                break;
        }
    };

    private void getNewsList() {
        //请求网络
        mGgList = new ArrayList<>();
        // mGgList is reset to an empty list just before this call, so a failed request leaves it
        // empty rather than holding an older result.
        api.getNetNewsList("241", "0", "12", new NetCommonCallBack<String>() {
            @Override
            public void onFinished() {
                // dialogDismiss is also called in onSuccess and onError; calling it here as well
                // closes the dialog whatever the outcome.
                dialogDismiss();
                super.onFinished();
            }

            @Override
            public void onSuccess(String s) {
                dialogDismiss();
                try {
                    // Expects a JSON object with a recode, an optional msg and, on success, a
                    // result holding an array. Any parse failure falls into the catch and shows
                    // the generic failure toast.
                    JSONObject object = new JSONObject(s);
                    if (object.has("recode")) {
                        String recode = object.getString("recode");
                        String msgg = null;
                        if (object.has("msg")) {
                            msgg = object.getString("msg");
                        }
                        // On the success code "000000", result is parsed into a list of
                        // NewsAndInformListBean and passed to setInfoms. If the result key is
                        // absent, nothing is displayed.
                        if ("000000".equals(recode)) {
                            if (object.has("result")) {
                                Gson gson = new Gson();
                                mGgList = gson.fromJson(object.getString("result"), new TypeToken<ArrayList<NewsAndInformListBean>>() {
                                }.getType());
                                setInfoms(mGgList);
                            }
                        } else if ("280001".equals(recode)) {
                            Toast.makeText(x.app(), "暂时没有最新公告", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(x.app(), msgg, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(x.app(), "网络请求失败！", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(x.app(), "网络请求失败！", Toast.LENGTH_SHORT).show();
                }
                super.onSuccess(s);
            }

            @Override
            public void onError(Throwable e, boolean b) {
                dialogDismiss();
                // Errors are recognised by the exception class name appearing in toString().
                // Errors other than a connect failure or a timeout show no toast.
                if (e.toString().contains("ConnectException")) {
                    Toast.makeText(x.app(), "请检查网络设置!", Toast.LENGTH_LONG).show();
                } else if (e.toString().contains("SocketTimeoutException")) {
                    Toast.makeText(x.app(), "请求服务器超时!", Toast.LENGTH_LONG).show();
                }
                super.onError(e, b);
            }
        });
    }

    // splits the titles over the two marquee rows: even indexes on the first, odd on the second
    private void setInfoms(List<NewsAndInformListBean> mList) {
        // A null or empty list returns early, so both marquees keep whatever they showed before.
        if (mList == null || mList.size() == 0)
            return;
        List<String> gglist = new ArrayList<>();
        List<String> gglist2 = new ArrayList<>();
        // Lists of one to three items are padded so each row gets two titles. With one item, the
        // same title appears four times. With two, row one shows index 0 twice and row two index 1
        // twice. With three, row one shows indexes 0 and 2, and row two index 1 twice.
        if (mList.size() == 1) {
            gglist.add(mList.get(0).getTitle());
            gglist.add(mList.get(0).getTitle());
            gglist2.add(mList.get(0).getTitle());
            gglist2.add(mList.get(0).getTitle());
        } else if (mList.size() == 2) {
            gglist.add(mList.get(0).getTitle());
            gglist.add(mList.get(0).getTitle());
            gglist2.add(mList.get(1).getTitle());
            gglist2.add(mList.get(1).getTitle());
        } else if (mList.size() == 3) {
            gglist.add(mList.get(0).getTitle());
            gglist.add(mList.get(2).getTitle());
            gglist2.add(mList.get(1).getTitle());
            gglist2.add(mList.get(1).getTitle());

        } else {
            // With four or more items, titles alternate between the rows; for example, five titles
            // put indexes 0, 2, 4 on row one and 1, 3 on row two.
            for (int i = 0; i < mList.size(); i++) {
                if (i % 2 == 0)
                    gglist.add(mList.get(i).getTitle());
                else
                    gglist2.add(mList.get(i).getTitle());

            }
        }
        infoms.startWithList(gglist);
        infoms2.startWithList(gglist2);
        // The parameter mList shadows the grid field, so this lambda reads the news list. A
        // row-one position p maps to index 2p when there are three or more items; with five items,
        // p = 2 opens index 4. With one or two items, every position maps to index 0.
        MarqueeView.OnItemClickListener listener = (position, tv) -> {
            NewsAndInformListBean bean;
            if (mList.size() == 1) {
                bean = mList.get(0);
            } else if (mList.size() == 2) {
                bean = mList.get(0);
            } else if (mList.size() == 3) {
                bean = mList.get((position * 2));
            } else {
                bean = mList.get((position * 2));
            }

            // The detail screen gets a fixed title, class "1" and the clicked item's titleId.
            Intent intent = new Intent(getActivity(), NewsDetailsActivity.class);
            intent.putExtra("title", "新闻动态");
            intent.putExtra("class", "1");
            intent.putExtra("titleId", bean.getTitleId());
            startActivity(intent);
        };

        // On row two, position p maps to index 2p + 1 for four or more items; for example, p = 1
        // opens index 3. With one item it maps to index 0, and with two or three items to index 1.
        MarqueeView.OnItemClickListener listener2 = (position, tv) -> {
            NewsAndInformListBean bean;
            if (mList.size() == 1) {
                bean = mList.get(0);
            } else if (mList.size() == 2) {
                bean = mList.get(1);
            } else if (mList.size() == 3) {
                bean = mList.get(1);
            } else {
                bean = mList.get((position * 2 + 1));
            }
            Intent intent = new Intent(getActivity(), NewsDetailsActivity.class);
            intent.putExtra("title", "新闻动态");
            intent.putExtra("class", "1");
            intent.putExtra("titleId", bean.getTitleId());
            startActivity(intent);
        };

        infoms.setOnItemClickListener(listener);
        infoms2.setOnItemClickListener(listener2);
    }

}
