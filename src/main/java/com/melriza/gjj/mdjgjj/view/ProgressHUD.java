/*
 * A Dialog subclass with three static show factories, each building, styling and showing a dialog
 * in the ProgressHUD theme and returning it. Two show progress_hud with an optional message at a
 * dim of 0.2; one of those allows cancelling only after a delay and closes itself after 30
 * seconds. The third shows dialog_notice as a notice with up to two buttons at a dim of 0.6.
 * setMessage changes the message of a dialog already built by show.
 */
package com.melriza.gjj.mdjgjj.view;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.melriza.gjj.mdjgjj.R;

import java.lang.ref.WeakReference;

public class ProgressHUD extends Dialog {
    private ProgressHUD dialog;

    public ProgressHUD(Context context) {
        super(context);
    }

    public ProgressHUD(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Works only after setContentView has added R.id.message; a null or empty message leaves the
     * current text and visibility as they are, so this method cannot hide the line.
     */
    public void setMessage(CharSequence message) {
        if (message != null && message.length() > 0) {
            findViewById(R.id.message).setVisibility(View.VISIBLE);
            TextView txt = (TextView) findViewById(R.id.message);
            txt.setText(message);
            txt.invalidate();
        }
    }
    public static ProgressHUD show(Context context, CharSequence message,
                                   boolean indeterminate, boolean cancelable,
                                   OnCancelListener cancelListener) {
        final WeakReference<Context> reference = new WeakReference<Context>(context);
        ProgressHUD dialog = new ProgressHUD(reference.get(),
                R.style.ProgressHUD);
        dialog.setTitle("");
        dialog.setContentView(R.layout.progress_hud);
        if (message == null || message.length() == 0) {
            dialog.findViewById(R.id.message).setVisibility(View.GONE);
        } else {
            TextView txt = (TextView) dialog.findViewById(R.id.message);
            txt.setText(message);
        }
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        // Gravity is set on the window's attributes object, and the same object is then fetched,
        // given a dim amount and passed back through setAttributes so the changes take effect.
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.dimAmount = 0.2f;
        dialog.getWindow().setAttributes(lp);
        dialog.show();
        return dialog;
    }

    /**
     * 显示加载框,经过指定时间后才允许取消,30秒后自动关闭.
     *
     * @param context        ProgressHUD
     * @param allowOutSide   多少毫秒后允许取消
     * @param message        信息
     * @param cancelListener ProgressHUD
     */
    public static ProgressHUD show(Context context, CharSequence message,
                                   long allowOutSide, OnCancelListener cancelListener) {
        final WeakReference<Context> reference = new WeakReference<Context>(context);
        final ProgressHUD dialog = new ProgressHUD(reference.get(),
                R.style.ProgressHUD);
        dialog.setTitle("");
        dialog.setContentView(R.layout.progress_hud);
        if (message == null || message.length() == 0) {
            dialog.findViewById(R.id.message).setVisibility(View.GONE);
        } else {
            TextView txt = (TextView) dialog.findViewById(R.id.message);
            txt.setText(message);
        }
        // Starts not cancelable; the timer below makes it cancelable after allowOutSide
        // milliseconds.
        dialog.setCancelable(false);
        dialog.setOnCancelListener(cancelListener);
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.dimAmount = 0.2f;
        dialog.getWindow().setAttributes(lp);
        dialog.show();
        // Runs for 30 seconds with a tick about every second, then dismisses the dialog; dismissing
        // the dialog earlier cancels it.
        final CountDownTimer timer = new CountDownTimer(30 * 1000, 1000) {
            int cancel = 0;

            @Override
            public void onTick(long millisUntilFinished) {
                cancel++;
                // Whole seconds of allowOutSide are compared with the tick count: 5000 gives 5, so
                // the fifth tick makes the dialog cancelable, 1500 gives 1, and any value under
                // 1000 gives 0, which the count, already 1 at the first check, never equals.
                if (allowOutSide / 1000 == cancel) {
                    dialog.setCancelable(true);
                }
            }

            @Override
            public void onFinish() {
                dialog.dismiss();
            }
        }.start();
        dialog.setOnDismissListener(d -> timer.cancel());
        return dialog;
    }

    //封装的AlertDialog
    public static ProgressHUD show(Context context, int title, int msg, String sure, String cancel, View.OnClickListener clickListener) {
        final WeakReference<Context> reference = new WeakReference<Context>(context);
        final ProgressHUD dialog = new ProgressHUD(reference.get(),
                R.style.ProgressHUD);
        dialog.setContentView(R.layout.dialog_notice);
        // title and msg are string resource ids; 0 hides that line instead of setting text.
        if (title == 0) {
            dialog.findViewById(R.id.dialog_title).setVisibility(View.GONE);
        } else {
            ((TextView) dialog.findViewById(R.id.dialog_title)).setText(title);
        }
        if (msg == 0) {
            dialog.findViewById(R.id.dialog_message).setVisibility(View.GONE);
        } else {
            ((TextView) dialog.findViewById(R.id.dialog_message)).setText(msg);
        }
        TextView btn1 = (TextView) dialog.findViewById(R.id.dialog_btn1);
        // An empty string keeps the layout's own button text. clickListener is attached either way
        // and does not dismiss the dialog, so the dialog stays open unless the listener dismisses
        // it.
        if (!"".equals(sure)) {
            btn1.setText(sure);
        }
        btn1.setOnClickListener(clickListener);
        // An empty cancel leaves the second button as dialog_notice defines it; otherwise the
        // button is shown with that text and only dismisses the dialog.
        if (!"".equals(cancel)) {
            TextView btn2 = (TextView) dialog.findViewById(R.id.dialog_btn2);
            btn2.setVisibility(View.VISIBLE);
            btn2.setText(cancel);
            btn2.setOnClickListener(v -> dialog.dismiss());
        }
        dialog.setCancelable(false);
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.dimAmount = 0.6f;
        dialog.getWindow().setAttributes(lp);
        dialog.show();

        return dialog;
    }
}
