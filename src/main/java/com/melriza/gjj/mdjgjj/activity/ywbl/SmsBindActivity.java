/*
 * Screen for SMS service sign-up, cancellation and phone number change. The spinner position
 * becomes sywlx as the string "0", "1" or "2". refreshUI uses it to show the new-phone field only
 * for a change. checkParamstoCommit, called from the commit button, uses it to decide what must be
 * filled in before doBindorNo.
 */
package com.melriza.gjj.mdjgjj.activity.ywbl;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.melriza.gjj.mdjgjj.R;
import com.melriza.gjj.mdjgjj.adapter.TitleSpinnerAdapter;
import com.melriza.gjj.mdjgjj.common.Base.BaseActivity;
import com.melriza.gjj.mdjgjj.common.Util.ToastUtils;
import com.melriza.gjj.mdjgjj.view.EditTextLayout;
import com.melriza.gjj.mdjgjj.view.HorizontalTitleValue;
import com.melriza.gjj.mdjgjj.view.TitleSpinnerLayout;

/**短信签约**/
public class SmsBindActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemSelectedListener {
    private static String TAG = "SmsBindActivity";

    private TitleSpinnerLayout ywlx;
    private HorizontalTitleValue oldphone;
    private LinearLayout newphone_layout;
    private EditTextLayout newphone;
    private CheckBox ifSmsNotice;
    private Button commit;

    private TitleSpinnerAdapter madapter;

    private String sywlx;
    private String soldphone;
    private String snewphone;


    /**
     * Message code 3 reloads the binding information. Returning false leaves the message to the
     * Handler's own handleMessage as well.
     */
    private Handler handler = new Handler(msg ->{
            if(msg.what == 3){
                getBindInfo();
            }
        return false;});

    @Override
    protected void initParams() {
        showBackwardView(true);
        showForwardView(false);
        setTitle(R.string.dxqy);

        getBindInfo();

        // The spinner labels come from initYwlxz, whose order fixes the meaning of each position.
        madapter = new TitleSpinnerAdapter(this, initYwlxz(), R.color.main_text);
        ywlx.setSpinnerAdapter(madapter);
        ywlx.setSelectedListener(this);

        commit.setOnClickListener(this);

        // Selecting position 0 starts the screen in sign-up mode, with the new-phone field hidden
        // once onItemSelected runs.
        ywlx.setSelection(0);

    }

    @Override
    protected void findView() {
        ywlx = (TitleSpinnerLayout)findViewById(R.id.activity_smsqy_ywlx);
        oldphone = (HorizontalTitleValue)findViewById(R.id.activity_smsqy_oldphone);
        newphone_layout = (LinearLayout)findViewById(R.id.activity_smsqy_newphone_layout);
        newphone = (EditTextLayout)findViewById(R.id.activity_smsqy_newphone);
        ifSmsNotice = (CheckBox)findViewById(R.id.activity_smsqy_ifktfw);
        commit = (Button)findViewById(R.id.activity_smsqy_btn_commit);

    }

    /**
     * Only a change needs a new number, so sign-up and cancellation hide its field.
     */
    private void refreshUI(){
        switch (sywlx){
            //---------签约------------
            case "0":
                newphone_layout.setVisibility(View.GONE);
                break;
            //---------解约------------
            case "1":
                newphone_layout.setVisibility(View.GONE);
                break;
            //---------变更------------
            case "2":
                newphone_layout.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Sign-up and cancellation need no extra input. A change stops with a prompt when the new
     * number field is empty.
     */
    private void checkParamstoCommit(){

        switch (sywlx){
            case "0":
                doBindorNo();
                break;
            case "1":
                doBindorNo();
                break;
            case "2":
                snewphone = newphone.getText();
                boolean checkifNotice = ifSmsNotice.isChecked();
                // Only the exact empty string is refused; a value made only of spaces passes this
                // check.
                if("".equals(snewphone)){
                    ToastUtils.showShort(SmsBindActivity.this,"新手机号不能为空！");
                    return;
                }
                doBindorNo();
                break;
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.activity_smsqy_btn_commit:
                checkParamstoCommit();
                break;
        }
    }

    /**
     * The position in this array is the business-type code: index 2, the phone change, yields
     * sywlx "2".
     */
    private String[] initYwlxz(){
        String[] ywlxz = new String[3];
        ywlxz[0] = "短信签约";
        ywlxz[1] = "短信解签";
        ywlxz[2] = "手机号变更";

        return ywlxz;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // For example, position 2 becomes "2", the change case in refreshUI and
        // checkParamstoCommit.
        sywlx = ""+position;
        refreshUI();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }


    private void getBindInfo(){

    }

    private void doBindorNo(){

    }



    @Override
    protected int getLayout() {
        return R.layout.activity_smsqy;
    }
}
