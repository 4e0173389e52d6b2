/*
 * Runs an online consultation chat screen that talks to a bound MQTT service and to an HTTP api
 * whose first argument picks the action. initParams binds the service, registers MsgReceiver and
 * requests login parameters with action "1". The success callback passes those parameters to the
 * service and asks it to connect. A broadcast of type 100 then loads page 1 of history with action
 * "3". Sending text uses action "4". Network callbacks and the receiver add ZxzxBean items to the
 * shared zxzxAllList, then post a numeric code to handler, which builds or refreshes the list
 * adapter on its thread.
 */
package com.melriza.gjj.mdjgjj.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.melriza.gjj.mdjgjj.IMqttService;
import com.melriza.gjj.mdjgjj.R;
import com.melriza.gjj.mdjgjj.adapter.ZxzxAdapter;
import com.melriza.gjj.mdjgjj.bean.ZxzxBean;
import com.melriza.gjj.mdjgjj.common.Base.BaseActivity;
import com.melriza.gjj.mdjgjj.common.Base.BaseApp;
import com.melriza.gjj.mdjgjj.common.Net.NetCommonCallBack;
import com.melriza.gjj.mdjgjj.common.Util.OnImageViewClickListener;
import com.melriza.gjj.mdjgjj.common.Util.ToastUtils;
import com.melriza.gjj.mdjgjj.utils.ZxzxUtils;
import com.melriza.gjj.mdjgjj.view.ProgressHUD;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.x;

public class ZxzxActivity extends BaseActivity implements View.OnClickListener{
    private ListView listView;
    private EditText msgText;
    private Button btnsend,btnCamera;
    /**
     * Backing list for every adapter built here. The adapter gets this same reference, so items
     * added elsewhere appear after notifyDataSetChanged. It is created in initParams before any
     * request is issued.
     */
    private List<ZxzxBean> zxzxAllList;
    private ZxzxAdapter mAdapter;
    private ProgressDialog progressDialog;
    private String userId;
    private String userName;
    private SharedPreferences spn_user;
    private SharedPreferences.Editor editor_user;
    private MsgReceiver msgReceiver;
    public  AlertDialog scoreDialog;

    File file = null;
    private IMqttService mqttService;
    /**
     * Holds the last trimmed text typed by the user. The send success callback reads it to build
     * the outgoing bean, and the same value is also passed as the message argument of the action
     * "1" and "3" requests.
     */
    private String sendMsg = "";
    private String isLogin = "";
    /**
     * Set by sendMsgHttpRequest before each send and copied into the outgoing bean on success.
     * "picture" marks an image message; the empty string marks text.
     */
    private String cmd = "";
    /**
     * Passed as the replace flag to getHistoryHttpRequest. It is set to true on every connect
     * broadcast, so the first history page replaces the list.
     */
    private boolean clearDbFlg = true;//true 清空数据库记录
    private boolean paramFromDBFlg = true;//true 数据来源为数据库
    private boolean loadMoreFlg = true;//是否加载更多消息
    /**
     * History page number, starting at 1. The connect broadcast resets it to 1, handler cases 29
     * and 32 add one after a page is shown, and each history bean records the value current when
     * it was parsed.
     */
    private int hisCurrent=1;//页面下标
    private int hisSize=100;//每条信息查询条数
    private String chat_id= "0";
    /**
     * Filled by receiver types 101 and 102 and shown by handler cases 12 and 33. For case 12, an
     * empty value falls back to a fixed message.
     */
    private String errMsg= "";
    private String mqttname= "";
    private String mqttpasswd= "";
    private String clientId="";
    private String serverId="";
    private String topic = "";
    private String msgId = "";
    private String pagerows = "10";
    private int pagenum = 0;
    public static final String TAG="ZxzxActivity";

    @Override
    protected void findView() {
        listView = (ListView)findViewById(R.id.fn_listview_news);
        btnCamera = (Button)findViewById(R.id.formclient_btcamera);
        btnCamera.setOnClickListener(this);
        btnsend = (Button)findViewById(R.id.formclient_btsend);
        btnsend.setOnClickListener(this);
        msgText = (EditText)findViewById(R.id.formclient_text);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.formclient_btsend:
                // Trimming first means input made only of spaces counts as empty, so no request is
                // sent and no progress HUD appears.
                sendMsg = msgText.getText().toString().trim();
                if("".equals(sendMsg)){
                    Toast.makeText(this,"发送消息不能为空!",Toast.LENGTH_SHORT).show();
                    return;
                }
                // Flag "0" makes sendMsgHttpRequest clear cmd, so the bean is tagged as text.
                sendMsgHttpRequest(sendMsg,"0");
                break;
        }
    }


    /**
     * mqttService stays null until the bind completes and becomes null again on disconnect. The
     * login callback checks for null and only logs, so a login response that arrives before
     * binding finishes does not start a connection.
     */
    private ServiceConnection mConnection = new ServiceConnection() {

        public void onServiceConnected(ComponentName name, IBinder service) {
            mqttService = IMqttService.Stub.asInterface(service);
        }

        public void onServiceDisconnected(ComponentName name) {
            mqttService = null;
        }
    };

    /** 消息更新处理 **/
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // Dispatch on codes posted by the request callbacks and by MsgReceiver. 7 and 29
            // refresh the existing adapter. 8, 11, 32 and 34 replace it with a new one over the
            // same list. Case 29 calls mAdapter directly, so it needs an adapter already in place.
            switch (message.what) {
                case 7:
                    // The first message-received event builds the adapter lazily; later ones only
                    // notify it. The selection call that follows scrolls toward the newest rows.
                    if (mAdapter == null) {
                        mAdapter = new ZxzxAdapter(ZxzxActivity.this, zxzxAllList, new MyOnImageViewClickListener());
                        listView.setAdapter(mAdapter);
                    } else {
                        mAdapter.notifyDataSetChanged();
                    }
                    listView.setSelection(listView.getBottom());
                    break;
                case 8:
                    Log.i(TAG, "handler   MQTT_SEND_MSG_SUC ======= ");
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) msgText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    mAdapter = new ZxzxAdapter(ZxzxActivity.this,  zxzxAllList, new MyOnImageViewClickListener());
                    listView.setAdapter(mAdapter);
                    listView.setSelection(listView.getBottom());
                    msgText.setText("");
                    break;
                case 11:
                    dialogdismiss();
                    // Marks the consultation as not logged in on BaseApp before redrawing the list
                    // from the current items.
                    BaseApp.getInstance().setZxzxIsLogined(false);
                    mAdapter = new ZxzxAdapter(ZxzxActivity.this, zxzxAllList, new MyOnImageViewClickListener());
                    listView.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();
                    break;
                case 12:
                    dialogdismiss();
                    // The text depends on BaseApp.ISLOGIN and errMsg. For example, ISLOGIN true
                    // with errMsg "" shows the log-out-and-log-in-again hint. ISLOGIN false with
                    // errMsg "" shows the leave-and-retry hint, and that branch also sets the
                    // logged-in flag to true.
                    if(BaseApp.ISLOGIN){
                        if("".equals(errMsg)) {
                            Toast.makeText(ZxzxActivity.this, "很抱歉，与新媒体服务器连接失败，请检查网络连接并注销后，重新登录！", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(ZxzxActivity.this, errMsg, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        BaseApp.getInstance().setZxzxIsLogined(true);
                        if("".equals(errMsg)) {
                            Toast.makeText(ZxzxActivity.this, "很抱歉，与新媒体服务器连接失败，请检查网络连接并退出该功能后重试！", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(ZxzxActivity.this, errMsg, Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                // Shown when a history page yields no rows. It only dismisses the progress
                // indicator and leaves the list untouched.
                case 15:
                    dialogdismiss();
                    Toast.makeText(ZxzxActivity.this, "已经没有更多咨询记录了！", Toast.LENGTH_SHORT).show();
                    break;
                // Moves to the next page and refreshes the current adapter in place, without
                // scrolling.
                case 29:
                    dialogdismiss();
                    hisCurrent++;
                    mAdapter.notifyDataSetChanged();
                    mAdapter.notifyDataSetInvalidated();
                    break;
                // Used for the first history page after a connect. It advances the page, rebuilds
                // the adapter and scrolls to the newest rows.
                case 32:
                    dialogdismiss();
                    hisCurrent++;
                    mAdapter = new ZxzxAdapter(ZxzxActivity.this, zxzxAllList, new MyOnImageViewClickListener());
                    listView.setAdapter(mAdapter);
                    listView.setSelection(listView.getBottom());
                    mAdapter.notifyDataSetChanged();
                    break;
                // Unlike the other error cases, this one does not dismiss the progress indicator.
                case 33:
                    Toast.makeText(ZxzxActivity.this, errMsg, Toast.LENGTH_SHORT).show();
                    break;
                // Posted by receiver type 4. It rebuilds the adapter over the current list without
                // scrolling.
                case 34:
                    dialogdismiss();
                    mAdapter = new ZxzxAdapter(ZxzxActivity.this,zxzxAllList, new MyOnImageViewClickListener());
                    listView.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();
                    break;
            }
            // Returning false lets Handler also call its own handleMessage. That method is not
            // overridden here, so the extra call does nothing.
            return false;
        }
    });

    /** 获取访客mqtt登录信息 **/
    private void getVisMqttLoginInfoHttpRequest(){
        // Action "1" returns the MQTT connection parameters. On success the progress indicator is
        // not dismissed here; only the failure branches below close it.
        api.getMqttInfoAndLink("1",sendMsg,new NetCommonCallBack<String>(){
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    String recode = null;
                    String msg = null;
                    if(object.has("recode")){
                        recode = object.getString("recode");
                        if(object.has("msg")){
                            msg = object.getString("msg");
                        }
                        // Only recode "000000" is treated as success. Any other code shows the
                        // server's msg, which may be null if the response has no msg key.
                        if("000000".equals(recode)){
                            if(object.has("data")){
                                JSONObject data = object.getJSONObject("data");
                                if(data.has("serverId")){
                                    serverId = data.getString("serverId");
                                }
                                if(data.has("clientId")){
                                    clientId =  data.getString("clientId");
                                }
                                if(data.has("mqttname")){
                                    mqttname= data.getString("mqttname");
                                }
                                if(data.has("mqttpasswd")){
                                    mqttpasswd= data.getString("mqttpasswd");
                                }
                                if(data.has("topic")){
                                    // Exactly one trailing '|' is removed after trimming. For
                                    // example, " a|b| " becomes "a|b|" and then "a|b", while "a||"
                                    // becomes "a|". A missing topic key keeps the previous value.
                                    String str = data.getString("topic").trim();
                                    //截掉末尾的"|"
                                    if(str.length()!=0 && str.endsWith("|")){
                                        topic = str.substring(0,str.length()-1);
                                    } else {
                                        topic=str;
                                    }
                                }
                                if(mqttService==null){
                                    Log.i(TAG, "mqttService == null");
                                } else {
                                    // Everything except the fields parsed above is read from
                                    // BaseApp at call time. The literal arguments are sent as
                                    // written.
                                    mqttService.setConnectParam(clientId,mqttname,topic,mqttpasswd,"1"
                                            , BaseApp.getInstance().getCenterId(),BaseApp.getInstance().getEncryptedUserId()
                                            , BaseApp.getInstance().getSurplusAccount(),BaseApp.getInstance().getDeviceType()
                                            , BaseApp.getInstance().getDeviceToken(),BaseApp.getInstance().getCurrenVersion()
                                            ,"5751",BaseApp.getInstance().getDevtoken()
                                            ,BaseApp.getInstance().getChannel(),BaseApp.getInstance().getSessionCookie()
                                            ,BaseApp.getInstance().getAppid(),BaseApp.getInstance().getAppkey()
                                            ,BaseApp.getInstance().getAppToken(),BaseApp.getInstance().getClientIp()
                                            ,BaseApp.getInstance().getUserType());
                                    // The connection outcome is not returned here. History loading
                                    // starts only when MsgReceiver gets a type 100 broadcast.
                                    mqttService.mqttConnection();
                                }
                            } else {
                                dialogdismiss();
                                Toast.makeText(ZxzxActivity.this,"获取mqtt连接参数失败！",Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            dialogdismiss();
                            Toast.makeText(ZxzxActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        dialogdismiss();
                        Toast.makeText(ZxzxActivity.this,"网络请求失败！",Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // Catches JSON errors and any exception thrown by the service calls above,
                    // closes the indicator and shows a generic failure toast.
                    dialogdismiss();
                    e.printStackTrace();
                    Toast.makeText(ZxzxActivity.this,"获取访客的mqtt登录信息，网络请求失败！！",Toast.LENGTH_SHORT).show();
                }
                super.onSuccess(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }
        });
    }

    /** 查询历史消息 **/
    private void getHistoryHttpRequest(boolean flag,final int handCode) {
        // Action "3" fetches chat history. A true flag makes the page replace the list. handCode
        // chooses which handler case renders the result, so callers control whether the adapter
        // is refreshed (29) or rebuilt (32).
        api.getMqttInfoAndLink("3",sendMsg,new NetCommonCallBack<String>(){
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Only errors whose text contains ConnectException or SocketTimeoutException show
                // a toast. Other errors just close the indicator.
                dialogdismiss();
                if (ex.toString().contains("ConnectException"))
                    ToastUtils.showShort(x.app(), "请检查网络设置!");
                else if (ex.toString().contains("SocketTimeoutException")) {
                    ToastUtils.showShort(x.app(), "请求服务器超时!");
                }
            }

            @Override
            public void onFinished() {
                dialogdismiss();
                super.onFinished();
            }

            @Override
            public void onSuccess(String result) {
                dialogdismiss();
                try {
                    JSONObject object = new JSONObject(result);
                    String recode = null;
                    String msg = null;
                    if(object.has("recode")){
                        recode = object.getString("recode");
                        if(object.has("msg")){
                            msg = object.getString("msg");
                        }
                        // getString on a present recode key does not return null here, so calling
                        // equals on it does not need a null check.
                        if(recode.equals("000000")){
                            if(object.has("datas")){
                                JSONArray jsonArray = object.getJSONArray("datas");
                                // An empty page shows a toast and leaves the list unchanged, even
                                // when the replace flag is true.
                                if(jsonArray==null||(jsonArray.length()==0)){
                                    Toast.makeText(ZxzxActivity.this,"暂无咨询记录！！",Toast.LENGTH_SHORT).show();
                                } else {
                                    int innerlen = jsonArray.length();//总共几条
                                    if (innerlen != 0) {
                                        // The list is cleared only once a non-empty page has
                                        // arrived. A failed or empty first page therefore keeps
                                        // the older items.
                                        if (flag) {
                                            zxzxAllList.clear();
                                        }
                                        for (int j = 0; j < innerlen; j++) {
                                            JSONObject obj = jsonArray.getJSONObject(j);
                                            Log.i(TAG,"datas.length=="+j+"; value="+obj.toString());
                                            // Rows whose command is foward, fowarded or task are
                                            // skipped but still count toward innerlen. A page made
                                            // only of such rows still posts handCode, and with
                                            // flag true it also leaves the list empty.
                                            if(obj.has("msg_cmd")&&("foward".equals(obj.getString("msg_cmd"))||"fowarded".equals(obj.getString("msg_cmd")))){
                                                continue;
                                            }
                                            if(obj.has("msg_cmd")&& "task".equals(obj.getString("msg_cmd"))){
                                                continue;
                                            }
                                            String msgfrom;
                                            String msgtxt;
                                            // The message direction comes from msg_type. app2org
                                            // rows become OUT, and reply or any other type becomes
                                            // IN. Score commands get fixed text instead of
                                            // msg_data: the user's own row reads as a completed
                                            // rating, and other rows read as a rating request.
                                            if ("app2org".equals(obj.getString("msg_type"))) {//我发给客服
                                                msgfrom = "OUT";
                                                if(obj.has("msg_cmd")&& "score".equals(obj.getString("msg_cmd"))) {
                                                    msgtxt = "我已完成评价";
                                                } else {
                                                    msgtxt = obj.getString("msg_data");
                                                }
                                            } else if ("reply".equals(obj.getString("msg_type"))) {//客服回复
                                                msgfrom = "IN";
                                                msgtxt = obj.getString("msg_data");  //IN 表示是接收到的消息,即客服回复
                                            } else {//其他类型的消息按接收处理
                                                msgfrom = "IN";
                                                if(obj.has("msg_cmd")&& "score".equals(obj.getString("msg_cmd"))){
                                                    msgtxt = "请您对我的服务做出评价";
                                                } else {
                                                    msgtxt = obj.getString("msg_data");
                                                }
                                            }
                                            String imgCmd = "";
                                            // Only the picture command reaches the adapter; every
                                            // other command is stored as "".
                                            if(obj.has("msg_cmd") && "picture".equals(obj.getString("msg_cmd"))) {
                                                imgCmd = "picture";
                                            }

                                            // getString throws if chat_id, createtime, id or
                                            // msg_data is missing. The catch then drops the rest
                                            // of the page, while rows already added stay in the
                                            // list and no handler code is posted.
                                            Log.i(TAG, "get--chat_id=" + obj.getString("chat_id"));
                                            ZxzxBean item = new ZxzxBean();
                                            item.setUserid(userId);//添加用户id
                                            item.setUsername(userName);
                                            item.setMsg(msgtxt);
                                            item.setDate(obj.getString("createtime"));
                                            item.setMsgfrom(msgfrom);
                                            item.setChatid(obj.getString("chat_id"));
                                            item.setRecordid(obj.getString("id"));
                                            item.setCmd(imgCmd);
                                            // Records the page this row came from. Beans added by
                                            // sending or by the receiver use "-1" instead.
                                            item.setCurrent(String.valueOf(hisCurrent));

                                            zxzxAllList.add(item);
                                        }
                                        // Cleared after any non-empty page is parsed.
                                        paramFromDBFlg = false;

                                        /** 填充列表数据 **/
                                        handler.sendEmptyMessage(handCode);
                                    } else {
                                        handler.sendEmptyMessage(15);
                                    }
                                }
                            } else {
                                Toast.makeText(ZxzxActivity.this,"暂无咨询记录！！",Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(ZxzxActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(ZxzxActivity.this,"网络请求失败！",Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // The toast includes the exception message, such as a JSON parse error.
                    Toast.makeText(ZxzxActivity.this,"网络请求失败！！==" + e.getMessage(),Toast.LENGTH_SHORT).show();
                }
                super.onSuccess(result);
            }
        });
    }

    /** 互动消息发送 **/
    private void sendMsgHttpRequest(String msg,String flag) {

        // Only flag "1" marks the send as a picture; any other value is treated as text.
        if("1".equals(flag)){
            cmd = "picture";//发送图片
        } else {
            cmd = "";
        }
        // The HUD opened here is closed by dialogdismiss in each callback below; onFinished calls
        // it again after onSuccess or onError.
        mprogressHUD = ProgressHUD.show(this, "请稍候...", 6000L, null);
        api.getMqttInfoAndLink("4",msg,new NetCommonCallBack<String>(){
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                dialogdismiss();
                if (ex.toString().contains("ConnectException"))
                    ToastUtils.showShort(x.app(), "请检查网络设置!");
                else if (ex.toString().contains("SocketTimeoutException")) {
                    ToastUtils.showShort(x.app(), "请求服务器超时!");
                }
            }
            @Override
            public void onFinished() {
                dialogdismiss();
                super.onFinished();
            }

            @Override
            public void onSuccess(String result) {
                dialogdismiss();
                Log.i(TAG,result);
                try {
                    JSONObject object = new JSONObject(result);
                    String recode = null;
                    String msg = null;
                    if(object.has("recode")){
                        recode = object.getString("recode");
                        if(object.has("msg")){
                            msg = object.getString("msg");
                        }
                        if("000000".equals(recode)){
                            // The local record id is the current time in milliseconds. Two sends
                            // within the same millisecond would get the same id.
                            msgId = ""+System.currentTimeMillis();
                            //创建一个实体
                            ZxzxBean item = new ZxzxBean();
                            item.setUserid(userId);//添加登录用户id
                            item.setUsername(userName);
                            // The text comes from the sendMsg field, which onClick sets just
                            // before calling this method, not from the msg parameter.
                            item.setMsg(sendMsg);//获取发送的消息
                            item.setDate(ZxzxUtils.getZxzxDate());
                            item.setMsgfrom("OUT");// OUT:表示发出去的消息
                            // Chat id and page "-1" mark a locally created bean that did not come
                            // from a history page.
                            item.setChatid("-1");
                            item.setRecordid(msgId);
                            item.setCmd(cmd);
                            item.setCurrent("-1");
                            if (zxzxAllList == null) {
                                zxzxAllList = new ArrayList<>();
                            }
                            zxzxAllList.add(item);
                            Toast.makeText(ZxzxActivity.this,"发送成功！",Toast.LENGTH_SHORT).show();
                            handler.sendEmptyMessage(8);
                        } else if (recode.equals("299998")||recode.equals("299992")) {
                            if (BaseApp.getInstance().noUserId()) {
                                Toast.makeText(ZxzxActivity.this, "发送失败，请稍后重新发送！！", Toast.LENGTH_SHORT).show();
                                mqttService.disconnect();
                                getVisMqttLoginInfoHttpRequest();
                            } else {
                                Intent intent = new Intent(ZxzxActivity.this, LoginActivity.class);
                                startActivity(intent);
                                overridePendingTransition(R.anim.bottom_to_top, 0);
                            }

                        } else {
                            Toast.makeText(ZxzxActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(ZxzxActivity.this,"网络请求失败！",Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // Also catches exceptions thrown by the service calls in the branch above.
                    Toast.makeText(ZxzxActivity.this,"网络请求失败！！",Toast.LENGTH_SHORT).show();
                }
                super.onSuccess(result);
            }

        });
    }

    @Override
    protected void onDestroy() {
        // Pairs with the bind and register calls in initParams. Both must have run before the
        // activity is destroyed.
        unbindService(mConnection);
        unregisterReceiver(msgReceiver);
        super.onDestroy();
    }

    @Override
    protected void initParams() {
        showBackwardView(true);
        showForwardView(false);
        setTitle("在线咨询");

        // The same preferences store holds the per-user score flags that MsgReceiver writes under
        // the key userId + "_doScore".
        spn_user = getSharedPreferences("spn_user",MODE_PRIVATE);
        editor_user = spn_user.edit();
        Intent startIntent = new Intent();
        // Setting the package makes the service intent explicit, which bindService needs on newer
        // Android releases. BIND_AUTO_CREATE starts the service if it is not running.
        startIntent.setAction("com.melriza.gjj.mdjgjj.IMqttService");
        startIntent.setPackage("com.melriza.gjj.mdjgjj");
        bindService(startIntent,mConnection, Context.BIND_AUTO_CREATE);
        //注册接收器
        msgReceiver = new MsgReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.mdj.gjj.ui.wkf.RECEIVER");
        // RECEIVER_NOT_EXPORTED exists only from API 33, so older releases use the two-argument
        // register call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(msgReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(msgReceiver, intentFilter);
        }


        progressDialog = new ProgressDialog(this);
        // Created before the login request so every callback and broadcast finds a list to add to.
        zxzxAllList = new ArrayList<>();

        // The request is issued before userId and userName are assigned below. History beans read
        // those fields only when their callback runs.
        getVisMqttLoginInfoHttpRequest();
        Log.i(TAG, "==zxzx=====login======");
        isLogin = "1";
        // The stored user id is encrypted; the bean user id is its decrypted form.
        userId = BaseApp.getInstance().aes.decrypt(BaseApp.getInstance().getEncryptedUserId());
        userName = BaseApp.getInstance().getUserName();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_zxzx;
    }

    /**
     * MsgReceiver广播接收器
     */
    public class MsgReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // A missing type reads as 0, which matches no branch and is ignored.
            int type = intent.getIntExtra("type", 0);
            if(type==1) { //消息
                String recUser = intent.getStringExtra("recUser");
                String recMsg = intent.getStringExtra("recMsg");
                String recChatId = intent.getStringExtra("recChatId");
                String recRecordid = intent.getStringExtra("recRecordid");
                String recCmd = intent.getStringExtra("recCmd");
                String recType = intent.getStringExtra("recType");

                //创建一个实体
                ZxzxBean item = new ZxzxBean();
                // The sender value is stored as both the user id and the user name of the bean.
                item.setUserid(recUser);
                item.setUsername(recUser);
                item.setMsg(recMsg);//获取接收到的消息
                item.setDate(ZxzxUtils.getZxzxDate());
                if("app2org".equals(recType)){
                    item.setMsgfrom("OUT");
                } else {
                    item.setMsgfrom("IN");// OUT:表示发出去的消息 IN 表示是接收到的消息
                }
                item.setChatid(recChatId);
                item.setRecordid(recRecordid);
                item.setCmd(recCmd);
                item.setCurrent("-1");
                // Broadcast copies of the user's own messages are not added, because the send path
                // has already added them. Code 7 is posted either way.
                if(!"OUT".equals(item.getMsgfrom())){
                    zxzxAllList.add(item);
                }

                handler.sendEmptyMessage(7);
            } else if(type==2) { //客服离开
                // Writes "false" under the current user's score key. Type 4 below does the same
                // and also rebuilds the list.
                editor_user.putString(userId+"_doScore", "false");
                editor_user.commit();
            } else if(type==3) {    //接收到消息下发
                handler.sendEmptyMessage(7);
            } else if(type==4) {
                editor_user.putString(userId+"_doScore", "false");
                editor_user.commit();
                handler.sendEmptyMessage(34);
            } else if(type==99){
                String recUser = intent.getStringExtra("recUser");
                // The key uses the sender from the broadcast, not userId. A missing key reads as
                // "", which is not "true", so the thank-you toast is shown.
                String doScoreFlag = spn_user.getString(recUser+"_doScore", "");
                if(!"true".equals(doScoreFlag)){
                    // scoreDialog is never assigned in this class, so it is dismissed only when set.
                    if(scoreDialog != null){
                        scoreDialog.dismiss();
                    }
                    Toast.makeText(ZxzxActivity.this,"您已完成评价，感谢您对我们服务的支持！",Toast.LENGTH_SHORT).show();
                }
            } else if(type==100) {
                Log.i(TAG, "======接收到mqtt连接成功的广播========");

                // Every successful connect or reconnect restarts history at page 1. The flag makes
                // that page replace the items already in the list.
                hisCurrent=1;//页面下标
                clearDbFlg = true;
                //读取网络信息(第一页)
                getHistoryHttpRequest(clearDbFlg,32);
            } else if(type==101){
                // Types 101 and 102 both pass the server text through errMsg. 101 goes to the
                // connection-failure case 12, and 102 to the toast-only case 33.
                errMsg = intent.getStringExtra("msg");
                handler.sendEmptyMessage(12);
            } else if(type==102){
                errMsg = intent.getStringExtra("msg");
                handler.sendEmptyMessage(33);
            }
        }
    }

    /*图片消息点击回调*/
    public class MyOnImageViewClickListener implements OnImageViewClickListener{
        @Override
        public void onImageViewClick(int position, String toUrl) {
        }

    }


}
