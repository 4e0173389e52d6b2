/*
 * Shows a QR code for downloading the Android or iOS client, chosen with two radio buttons. Each
 * change of choice stores a device type in BaseApp and fetches the codes again. The response holds
 * base64 image strings for both platforms, kept in two fields. On success, message 12 runs
 * loadCheckImageUrl through the handler, which decodes the string for the checked button and loads
 * the bytes into the ImageView with Glide.
 */
package com.melriza.gjj.mdjgjj.activity.mine;

import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melriza.gjj.mdjgjj.R;
import com.melriza.gjj.mdjgjj.common.Base.BaseActivity;
import com.melriza.gjj.mdjgjj.common.Base.BaseApp;
import com.melriza.gjj.mdjgjj.common.Net.NetCommonCallBack;
import com.melriza.gjj.mdjgjj.common.Util.Base64;
import com.melriza.gjj.mdjgjj.view.ProgressHUD;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 客户端下载界面
 *
 */
public class QRCodeActivity extends BaseActivity {
    private static final String TAG = "QRCodeActivity";
    private ImageView iv_ewm;
    private RadioButton android, ios;
    private RadioGroup rg_ewm;
    private LinearLayout parent;
    private String twodimensionalIOS, twodimensionalAndroid;


    @Override
    protected void initParams() {
        showBackwardView(true);
        showForwardView(true);
        setTitle("客户端二维码");

        // i is the id of the newly checked button; any other id only fetches again without
        // changing the device type.
        rg_ewm.setOnCheckedChangeListener((radioGroup, i) -> {
            switch (i) {
                case R.id.android:
                    // Android is stored as "2" and iOS as "1".
                    BaseApp.getInstance().setDeviceType("2");
                    break;
                case R.id.ios:
                    BaseApp.getInstance().setDeviceType("1");
                    break;
            }
            getQRCodeImgUrl();
        });
        // The first load uses whichever button the layout has checked.
        getQRCodeImgUrl();
    }

    @Override
    protected void findView() {
        rg_ewm = (RadioGroup) findViewById(R.id.rg_ewm);
        android = (RadioButton) findViewById(R.id.android);
        ios = (RadioButton) findViewById(R.id.ios);
        iv_ewm = (ImageView) findViewById(R.id.iv_erweima);
        parent = (LinearLayout) findViewById(R.id.ewm_layout_parent);


    }


    private void getQRCodeImgUrl() {
        mprogressHUD = ProgressHUD.show(this, "加载中...", false, false, null);
        // Sends an empty JSON object as the request body.
        api.getCommonQuerry(new JSONObject().toString(), "5401", "http://203.0.113.10:8088/tmiapp/MDJAPP.A0112./gateway?state=app", new NetCommonCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i(TAG, "result----------->" + result);
                dialogdismiss();
                try {
                    JSONObject jo = new JSONObject(result);
                    // With no "recode" member, or a code other than "000000", nothing changes and
                    // the current image stays.
                    if (jo.has("recode")) {
                        String code = jo.getString("recode");
                        if (jo.has("msg")) {
                            String msg = jo.getString("msg");
                        }
                        if ("000000".equals(code)) {
                            // Each string is replaced only when present, so a missing member keeps
                            // the value from an earlier response.
                            if (jo.has("twodimensionalIOS")) {
                                twodimensionalIOS = jo.getString("twodimensionalIOS");
                            }
                            if (jo.has("twodimensionalAndroid")) {
                                twodimensionalAndroid = jo.getString("twodimensionalAndroid");
                            }

                            // The image is loaded through the handler instead of directly inside
                            // the callback.
                            handler.sendEmptyMessage(12);
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                super.onSuccess(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                dialogdismiss();
                super.onError(ex, isOnCallback);
            }

            @Override
            public void onFinished() {
                // Closing again in onFinished covers every end of the request.
                dialogdismiss();
                super.onFinished();
            }
        });


    }

    /***
     * 客户端下载二维码Glide 加载
     */
    private Handler handler = new Handler(msg -> {
        // Only message 12 is posted in this class; case 3 just closes the progress dialog.
        switch (msg.what) {
            case 3:
                dialogdismiss();
                break;
            case 12:
                loadCheckImageUrl();
                break;
        }
        return false;
    });

    private void loadCheckImageUrl() {
        Log.i(TAG, "result------loadCheckImageUrl----->");
        // Starts empty, so with no button checked or an empty string, Glide is given a zero-length
        // array.
        byte[] qrCode = new byte[0];
        if (android.isChecked()) {
            if (twodimensionalAndroid != null && !"".equals(twodimensionalAndroid)) {
                qrCode = Base64.decode(twodimensionalAndroid);
            }
        } else if (ios.isChecked()) {
            if (twodimensionalIOS != null && !"".equals(twodimensionalIOS)) {
                qrCode = Base64.decode(twodimensionalIOS);
            }
        }

        BitmapTypeRequest<byte[]> req = Glide.with(QRCodeActivity.this).load(qrCode).asBitmap();
        // RESULT caches the decoded bitmap on disk, not the source bytes.
        req.diskCacheStrategy(DiskCacheStrategy.RESULT);
        // Skips the fade, so a new code replaces the old one at once.
        req.dontAnimate();
        req.into(iv_ewm);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_erweima;
    }
}
