// Stand-in for the unserved pickerview library (com.bigkoo:pickerview): TimePickerView with the
// members this app calls. It shows a date picker dialog opened on the set date and hands the chosen
// date to the listener when "确定" is pressed. Setters that only style the wheels store nothing.
package com.bigkoo.pickerview;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {

    public enum Type {
        YEAR_MONTH_DAY
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private final Context context;
    private final OnTimeSelectListener listener;
    private final String submitText;
    private final String cancelText;
    private final boolean outSideCancelable;
    private Calendar date;

    private TimePickerView(Builder builder) {
        this.context = builder.context;
        this.listener = builder.listener;
        this.submitText = builder.submitText;
        this.cancelText = builder.cancelText;
        this.outSideCancelable = builder.outSideCancelable;
        this.date = builder.date;
    }

    public void setDate(Calendar date) {
        this.date = date;
    }

    /**
     * Opens the platform DatePickerDialog instead of the library's bottom wheel popup, so the
     * styling setters have nothing to act on.
     */
    public void show() {
        final Calendar start = date == null ? Calendar.getInstance() : (Calendar) date.clone();
        DatePickerDialog dialog = new DatePickerDialog(context, null,
                start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, submitText, (d, which) -> {
            Calendar chosen = (Calendar) start.clone();
            chosen.set(dialog.getDatePicker().getYear(), dialog.getDatePicker().getMonth(),
                    dialog.getDatePicker().getDayOfMonth());
            if (listener != null) {
                listener.onTimeSelect(chosen.getTime(), null);
            }
        });
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, cancelText, (d, which) -> { });
        dialog.setCanceledOnTouchOutside(outSideCancelable);
        dialog.show();
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private String submitText = "确定";
        private String cancelText = "取消";
        private boolean outSideCancelable = true;
        private Calendar date;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** Only dates are picked here, whatever the type. */
        public Builder setType(Type type) {
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        /**
         * Ignored in this stub, unlike the pickerview library, where these set the unit labels
         * shown beside the wheels.
         */
        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            return this;
        }

        public Builder setCancelText(String text) {
            cancelText = text;
            return this;
        }

        public Builder setSubmitText(String text) {
            submitText = text;
            return this;
        }

        /**
         * The size is ignored here; the pickerview library applies it to the wheel text.
         */
        public Builder setContentSize(int size) {
            return this;
        }

        public Builder setTitleSize(int size) {
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            outSideCancelable = cancelable;
            return this;
        }

        /**
         * Ignored in this stub; in the pickerview library this makes the wheels wrap around.
         */
        public Builder isCyclic(boolean cyclic) {
            return this;
        }

        public Builder setTextColorCenter(int color) {
            return this;
        }

        public Builder setTitleColor(int color) {
            return this;
        }

        public Builder setSubmitColor(int color) {
            return this;
        }

        public Builder setCancelColor(int color) {
            return this;
        }

        public Builder isCenterLabel(boolean centerLabel) {
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
