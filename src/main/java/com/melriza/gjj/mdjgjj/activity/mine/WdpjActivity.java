/*
 * Feedback form with name, contact and message inputs plus an image attachment. Editing the
 * message updates a remaining-characters label, and the submit button runs field checks. The
 * upload button opens an action sheet: the camera option writes a timestamped JPEG to external
 * storage, and the picture option goes through the system content picker and upploadSelectedPic.
 * Both routes end with onActivityResult starting UploadFileTask with a path and a file name. The
 * task shows a shared progress dialog, compresses the image off the UI thread through
 * ImageUtil.getimage, then acts on its result string on the UI thread.
 */
package com.melriza.gjj.mdjgjj.activity.mine;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.melriza.gjj.mdjgjj.R;
import com.melriza.gjj.mdjgjj.common.Base.BaseActivity;
import com.melriza.gjj.mdjgjj.common.Util.FileUtils;
import com.melriza.gjj.mdjgjj.common.Util.ImageUtil;
import com.melriza.gjj.mdjgjj.common.Util.ToastUtils;
import com.melriza.gjj.mdjgjj.view.ActionSheet;
import com.melriza.gjj.mdjgjj.view.EditTextLayout;
import com.melriza.gjj.mdjgjj.view.ProgressHUD;

import java.io.File;
import java.util.Date;

//我的评价
public class WdpjActivity extends BaseActivity implements View.OnClickListener, ActionSheet.ActionSheetListener {

    private static String TAG = WdpjActivity.class.getSimpleName();
    private EditTextLayout xm,lxfs;
    private EditText content;
    private Button commit;
    private String sname,slxfs,scontent;
    private TextView charnum,wdly;
    private Button img_review,img_upload;
    /**
     * Shared by every UploadFileTask. It is created on the first onPreExecute and then reused, so
     * later uploads show the same dialog instance.
     */
    private ProgressDialog progressDialog;
    @Override
    protected void initParams() {
        showBackwardView(true);
        showForwardView(true);
        setTitle(R.string.tsjy);
    }

    @Override
    protected void findView() {
        xm = (EditTextLayout) findViewById(R.id.activity_tsjy_name);
        lxfs = (EditTextLayout) findViewById(R.id.activity_tsjy_lxfs);
        content = (EditText) findViewById(R.id.activity_tsjy_lynr);
        charnum = (TextView) findViewById(R.id.activity_tsjy_num);
        wdly = (TextView) findViewById(R.id.activity_tsjy_wdly);
        img_review = (Button) findViewById(R.id.activity_tsjy_tpyl);
        img_upload = (Button) findViewById(R.id.activity_tsjy_tpsc);
        commit = (Button) findViewById(R.id.activity_tsjy_tj);
        commit.setOnClickListener(this);
        wdly.setOnClickListener(this);
        img_upload.setOnClickListener(this);
        img_review.setOnClickListener(this);
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Assumes an 80-character limit without enforcing it here, so 85 characters would
                // show a count of -5.
                int num = 80 - s.length();
                charnum.setText("*您还能输入"+num+"个字");
            }
        };
        // The label is rewritten only after an edit, so until the first change it keeps the text
        // it was given by the layout.
        content.addTextChangedListener(textWatcher);
    }

    private void checkParamAndCommit() {
        // Fields are checked in the order name, contact, message, and only the first blank one is
        // reported.
        sname = xm.getText().trim();
        slxfs = lxfs.getText().trim();
        scontent = content.getText().toString().trim();
        if("".equals(sname)){
            ToastUtils.showShort(this,"请填写您的姓名！");
        }else if("".equals(slxfs)){
            ToastUtils.showShort(this,"请填写您的联系方式！");
        }else if("".equals(scontent)){
            ToastUtils.showShort(this,"请填写留言内容！");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.activity_tsjy_tj:
                checkParamAndCommit();
                break;
            case R.id.activity_tsjy_tpsc:
                showActionSheet();
                break;
        }
    }
    private Bitmap photoTmp;
    private String picPath = null;
    /**
     * These codes are passed to startActivityForResult and dispatched on in onActivityResult, so
     * each one must stay distinct.
     */
    private static final int IMAGE_REQUEST_CODE = 1;
    private static final int CAMERA_REQUEST_CODE = 0;
    private static final int RESULT_REQUEST_CODE = 2;
    private File tempFile;
    private Bitmap photo;
    private static final int PHOTO_REQUEST_CAMERA = 10;// 拍照
    private static final int PHOTO_REQUEST_GALLERY = 11;// 相册选择
    private static final int SELECT_PIC_KITKAT =3 ;
    /**
     * Must survive from launching the camera until its result arrives, because the camera branch
     * of onActivityResult rebuilds the path from this name rather than from the returned intent.
     */
    private String photographname = "";
    /**
     * Button index 0 is the first title (camera) and 1 the second (choose photo), which is how
     * onOtherButtonClick tells them apart.
     */
    public void showActionSheet() {
        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("拍照", "选取照片")
                .setCancelableOnTouchOutside(true).setListener(this).show();
    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        if (index == 0) { // 通过相机拍照
            // Recycles the previously accepted bitmap before a new capture replaces it.
            destoryImage();
            // 调用系统的拍照功能
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (hasSdcard()) {
                // The millisecond timestamp keeps repeated captures from overwriting each other.
                photographname = "suggestion" + new Date().getTime() + ".jpg";
                tempFile = new File(Environment.getExternalStorageDirectory(), photographname);
                // With EXTRA_OUTPUT the camera writes straight to this file, so the result intent
                // is not relied on for the image location.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
                startActivityForResult(intent, PHOTO_REQUEST_CAMERA);
            } else {
                Toast.makeText(this, "未找到存储卡，无法存储照片！", Toast.LENGTH_SHORT).show();
            }
        } else if (1 == index) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            // KitKat and later use a separate request code, but both codes are routed to
            // upploadSelectedPic and handled the same way.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                startActivityForResult(intent, SELECT_PIC_KITKAT);
            } else {
                startActivityForResult(intent, IMAGE_REQUEST_CODE);
            }
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result except RESULT_CANCELED is processed, so the branches below must cope with
        // whatever intent comes back.
        if (resultCode != RESULT_CANCELED) {
            String sdStatus = Environment.getExternalStorageState();
            ContentResolver resolver = getContentResolver();
            switch (requestCode) {
                // 如果是调用相机拍照时
                case PHOTO_REQUEST_CAMERA:
                    if (sdStatus.equals(Environment.MEDIA_MOUNTED)) {
                        picPath = Environment.getExternalStorageDirectory().getPath() + "/"
                                + photographname;
                        if (picPath != null && picPath.length() > 0) {
                            UploadFileTask uploadFileTask = new UploadFileTask(this);
                            // Parameter 0 is the image to compress; parameter 1 is the bare file
                            // name whose copy in the storage root is deleted after a success
                            // result.
                            uploadFileTask.execute(picPath,photographname);
                        }
                    } else {
                        Toast.makeText(this, "未找到存储卡，无法存储照片！", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case SELECT_PIC_KITKAT:
                    Uri originalUri = data.getData();
                    upploadSelectedPic(originalUri,data);
                    break;
                case IMAGE_REQUEST_CODE:
                    upploadSelectedPic(data.getData(),data);
                    break;
                case RESULT_REQUEST_CODE:
                    // 取得裁剪后的图片
                    if (data != null) {
                        setPicToView(data);
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * Runs onPreExecute and onPostExecute on the UI thread and doInBackground on a worker thread.
     * The compressed bitmap is held in the outer photoTmp and copied into photo only on a success
     * result.
     */
    class UploadFileTask extends AsyncTask<String, Void, String> {
        private Activity context = null;
        public UploadFileTask(Activity context) {
            this.context = context;
        }
        private File tempFileTmp;
        private File compressFile;
        private ProgressHUD mProgressHUD;
        @Override
        protected void onPostExecute(String result) {
            // Both success codes adopt the compressed bitmap and delete the original and
            // compressed files; "1_1" also logs whether each deletion worked.
            if("1".equalsIgnoreCase(result)){//上传成功
                photo = photoTmp;
                if (tempFileTmp != null) {
                    tempFileTmp.delete();
                }
                if (compressFile != null) {
                    compressFile.delete();
                }
                progressDialog.dismiss();
            }else if("1_1".equalsIgnoreCase(result)){//上传成功
                photo = photoTmp;
                if (tempFileTmp != null) {
                    boolean tempFiledelete = tempFileTmp.delete();
                    Log.e(TAG,"tempFiledelete = "+tempFiledelete);
                }
                if (compressFile != null) {
                    boolean compressDelete = compressFile.delete();
                    Log.e(TAG,"compressDelete = "+compressDelete);
                }
                progressDialog.dismiss();
            }else if("0_1".equalsIgnoreCase(result)){//上传失败
                mProgressHUD.dismiss();
                Toast.makeText(WdpjActivity.this, "上传失败，请稍后重新上传！", Toast.LENGTH_SHORT).show();
            }else if("0_2".equalsIgnoreCase(result)){
                progressDialog.dismiss();
            }else{
                progressDialog.dismiss();
                Toast.makeText(context, "上传失败!", Toast.LENGTH_LONG).show();
            }
        }
        @Override
        protected void onPreExecute() {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(WdpjActivity.this);
            }
            progressDialog.setMessage("正在上传中...");
            progressDialog.show();
        }
        @Override
        protected void onProgressUpdate(Void... values) {

        }
        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
        @Override
        protected String doInBackground(String... params) {
            // When the name is empty, as with the initial photographname, tempFileTmp stays null
            // and no original file is deleted later.
            if (params[1] != null && params[1].length() > 0) {
                tempFileTmp = new File(Environment.getExternalStorageDirectory(), params[1]);
            }
            String path = Environment.getExternalStorageDirectory().getPath();
            // The compressed copy gets its own timestamped name in the storage root, which
            // compressFile then points at for later deletion.
            String picpath = path + "/usericon" + new Date().getTime() + ".jpg";
            photoTmp = ImageUtil.getimage(params[0], picpath, path);
            compressFile = new File(picpath);
            return "";
        }
    }
    /**
     * 上传照片
     */
    public void upploadSelectedPic(Uri originalUri,Intent data){
        // A missing intent or URI stops here with a toast, before any path lookup.
        if(data == null){
            Toast.makeText(this,"选择图片文件出错",Toast.LENGTH_LONG).show();
            return;
        }
        try{
            if(originalUri == null){
                Toast.makeText(this,"选择图片文件出错",Toast.LENGTH_LONG).show();
                return;
            }
            // Only paths ending in .png or .jpg, in all-lower or all-upper case, are accepted; a
            // name such as a.Jpg or a.jpeg opens the alert instead.
            picPath = FileUtils.getPath(this, originalUri);
            if(picPath==null||!(picPath.endsWith(".png")||picPath.endsWith(".PNG")||picPath.endsWith(".jpg")||picPath.endsWith(".JPG"))){
                alert();
            }else{
                if(picPath.contains("/")){
                    // Keeps the last path segment, so /storage/DCIM/a.jpg gives a.jpg. A path
                    // without a slash leaves photographname at its previous value.
                    String[] fields = picPath.split("/");
                    if(fields.length>0){
                        photographname = fields[fields.length-1];
                    }
                }
                if(picPath!=null&&picPath.length()>0){
                    UploadFileTask uploadFileTask = new UploadFileTask(this);
                    uploadFileTask.execute(picPath,photographname);
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    private void setPicToView(Intent picdata) {
    }
    private boolean hasSdcard() {
        String state = Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED counts, so storage mounted read-only is reported as missing.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }
    private void alert() {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("您选择的不是有效的图片")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        // Pressing OK clears the rejected path so that it cannot be reused.
                        picPath = null;
                    }

                }).create();
        dialog.show();
        return;
    }
    private void destoryImage() {
        // Nulling the field after recycle keeps a second call from recycling the same bitmap
        // twice.
        if (photo != null) {
            photo.recycle();
            photo = null;
        }
    }
    @Override
    protected int getLayout() {
        return R.layout.activity_wdpj;
    }
    private void commitData(){

    }
}
