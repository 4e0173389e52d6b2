/*
 * Counts down on a button. Each tick disables the button and shows the whole seconds left, and
 * finishing re-enables it with a retry label.
 */
package com.melriza.gjj.mdjgjj.common.Util;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.Button;

/**
 * 短信验证码重发倒计时：计时中按钮不可点并显示剩余秒数，结束后恢复为“重新获取”
 */
public class TimeCount extends CountDownTimer {
    private final Button mButton;

    public TimeCount(Context context, long millisInFuture, long countDownInterval, Button button) {
        super(millisInFuture, countDownInterval);
        this.mButton = button;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mButton.setEnabled(false);
        // Integer division truncates, so 59999 ms remaining shows as 59秒.
        mButton.setText(millisUntilFinished / 1000 + "秒");
    }

    @Override
    public void onFinish() {
        mButton.setEnabled(true);
        mButton.setText("重新获取");
    }
}
