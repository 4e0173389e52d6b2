/*
 * Shows the installed version string obtained from the application instance and runs an
 * UpdateManager check when the button is tapped.
 */
package com.melriza.gjj.mdjgjj.activity.mine;

import android.widget.Button;
import android.widget.TextView;

import com.melriza.gjj.mdjgjj.R;
import com.melriza.gjj.mdjgjj.common.Base.BaseActivity;
import com.melriza.gjj.mdjgjj.common.Base.BaseApp;
import com.melriza.gjj.mdjgjj.common.Util.UpdateManager;

//版本信息
public class VersionInfoActivity extends BaseActivity {
private static String TAG=VersionInfoActivity.class.getSimpleName();
    private TextView versioncode;
    private Button update;
    private UpdateManager updateManager;

    @Override
    protected void initParams() {
        showBackwardView(true);
        showForwardView(false);
        setTitle(R.string.bbxx);
        updateManager = new UpdateManager(this);
        // Uses views assigned in findView, so findView has to run before initParams, or
        // versioncode and update are still null here.
        versioncode.setText(BaseApp.getInstance().getCurrenVersion());
        update.setOnClickListener((v)->{
            // A new check starts on every tap, because the button is never disabled.
            updateManager.checkUpate();
        });
    }

    @Override
    protected void findView() {
        versioncode = (TextView) findViewById(R.id.activity_version_about);
        update = (Button) findViewById(R.id.activity_version_checkupdate);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_version;
    }
}
