/*
 * Builds a bottom-sheet dialog in code: one full-width row per option title, then a cancel row set
 * apart by a margin, pinned to the bottom of the screen. A Builder fills the fragment's fields and
 * shows it under a fixed tag. Tapping an option clears the cancel flag, dismisses the sheet and
 * reports the option's index. If a listener is set, its onDismiss receives whether the sheet
 * closed without an option being chosen.
 */
package com.melriza.gjj.mdjgjj.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melriza.gjj.mdjgjj.R;

/**
 * 底部操作菜单：若干选项按钮加一个取消按钮，点选项回调 onOtherButtonClick(下标)，关闭时回调 onDismiss
 */
public class ActionSheet extends DialogFragment {
    private String cancelButtonTitle;
    /**
     * Starts empty, so a sheet built without setOtherButtonTitles shows only the cancel row
     * instead of failing on a null array.
     */
    private String[] otherButtonTitles = new String[0];
    private boolean cancelableOnTouchOutside;
    private ActionSheetListener listener;
    /**
     * Stays true until an option is tapped. onDismiss passes it on, so closing by back, by an
     * outside touch or by the cancel row all report true.
     */
    private boolean isCancel = true;

    public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
        return new Builder(context, fragmentManager);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = getActivity();
        // Pixel sizes below are dp values multiplied by the screen density; for example, 48dp is
        // 144px at density 3.
        float dp = context.getResources().getDisplayMetrics().density;
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(context.getResources().getColor(R.color.main_bg));
        for (int i = 0; i < otherButtonTitles.length; i++) {
            // Java lambdas can only capture effectively final locals, so each click listener gets
            // its own copy of its row's index.
            final int index = i;
            TextView button = button(context, otherButtonTitles[i], dp);
            button.setOnClickListener(v -> {
                // Cleared before dismissing, so the onDismiss report for this close sees false
                // whenever it runs.
                isCancel = false;
                dismiss();
                if (listener != null) {
                    listener.onOtherButtonClick(this, index);
                }
            });
            panel.addView(button);
        }
        // button() has already given this row LinearLayout params, so the cast on the next line
        // holds. The extra 8dp top margin separates cancel from the options.
        TextView cancel = button(context, cancelButtonTitle, dp);
        ((LinearLayout.LayoutParams) cancel.getLayoutParams()).topMargin = (int) (8 * dp);
        cancel.setOnClickListener(v -> dismiss());
        panel.addView(cancel);

        Dialog dialog = new Dialog(context);
        // Must be requested before setContentView, or the platform throws, because the title
        // feature cannot change once content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(panel);
        dialog.setCanceledOnTouchOutside(cancelableOnTouchOutside);
        Window window = dialog.getWindow();
        // Gravity and size are set on the window, so the sheet spans the full width, wraps its
        // rows and sits at the bottom of the screen.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    private static TextView button(Context context, String text, float dp) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(16);
        button.setTextColor(context.getResources().getColor(R.color.main_blue));
        button.setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * dp));
        // A 1dp bottom margin lets the panel's background show as a divider between the white
        // rows.
        params.bottomMargin = (int) dp;
        button.setLayoutParams(params);
        return button;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDismiss(this, isCancel);
        }
    }

    public interface ActionSheetListener {
        void onDismiss(ActionSheet actionSheet, boolean isCancel);

        void onOtherButtonClick(ActionSheet actionSheet, int index);
    }

    public static class Builder {
        private FragmentManager fragmentManager;
        /**
         * The Builder creates the fragment up front and writes its private fields directly, so
         * every setter must be called before show.
         */
        private ActionSheet sheet = new ActionSheet();

        Builder(Context context, FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }

        public Builder setCancelButtonTitle(String title) {
            sheet.cancelButtonTitle = title;
            return this;
        }

        public Builder setOtherButtonTitles(String... titles) {
            sheet.otherButtonTitles = titles;
            return this;
        }

        public Builder setCancelableOnTouchOutside(boolean cancelable) {
            sheet.cancelableOnTouchOutside = cancelable;
            return this;
        }

        public Builder setListener(ActionSheetListener listener) {
            sheet.listener = listener;
            return this;
        }

        public ActionSheet show() {
            // Shows the sheet through the given manager under the fixed tag actionSheet, and
            // returns it so the caller can dismiss it later.
            sheet.show(fragmentManager, "actionSheet");
            return sheet;
        }
    }
}
