// Stand-in for DatePickerDialog of com.example.liangmutian.mypicker (a local library module that no registry
// serves). A small working replacement: a Dialog at the bottom of the screen with Android's DatePicker (spinner
// form), limited to 1 January of the builder's min year .. 31 December of its max year. 确定 dismisses it and calls
// onDateSelected({year, month 1..12, day 1..31}); 取消, Back or a touch outside cancel it and call onCancel().
// The builder takes the date to show first as a year, a zero-based month (Calendar.MONTH) and a zero-based
// day index (day of month - 1); out-of-range values are brought into range. showDateLimit() adds a 不限
// (no limit) button whose clicks go to the listener given to onDateReSetListener; dismissDialog() closes
// the dialog the builder made.
package com.example.liangmutian.mypicker;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import java.util.Calendar;

/** Picks one day. */
public class DatePickerDialog extends Dialog {

    /** Told the picked day, or that the dialog was cancelled. */
    public interface OnDateSelectedListener {
        /** @param date {year, month (1 = January), day of month} */
        void onDateSelected(int[] date);

        void onCancel();
    }

    static final String TEXT_NO_LIMIT = "不限";

    private final OnDateSelectedListener mListener;
    private final DatePicker mPicker;
    private final PickerBar mBar;
    private View.OnClickListener mResetListener;

    private DatePickerDialog(Context context, Calendar min, Calendar max, Calendar selected,
                             OnDateSelectedListener listener) {
        super(context);
        mListener = listener;

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        mBar = new PickerBar(context, null);
        mBar.middleButton.setText(TEXT_NO_LIMIT);
        root.addView(mBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // Widget.DatePicker is the spinner form (year / month / day wheels), like the library's picker.
        mPicker = new DatePicker(context, null, 0, android.R.style.Widget_DatePicker);
        mPicker.setCalendarViewShown(false);
        mPicker.setMinDate(min.getTimeInMillis());
        mPicker.setMaxDate(max.getTimeInMillis());
        mPicker.updateDate(selected.get(Calendar.YEAR), selected.get(Calendar.MONTH),
                selected.get(Calendar.DAY_OF_MONTH));
        root.addView(mPicker, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);

        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        setCanceledOnTouchOutside(true);

        mBar.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        mBar.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        mBar.middleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mResetListener != null) {
                    mResetListener.onClick(v);
                }
            }
        });
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (mListener != null) {
                    mListener.onCancel();
                }
            }
        });
    }

    private void confirm() {
        mPicker.clearFocus();
        int[] date = {mPicker.getYear(), mPicker.getMonth() + 1, mPicker.getDayOfMonth()};
        dismiss();
        if (mListener != null) {
            mListener.onDateSelected(date);
        }
    }

    private void showNoLimit(View.OnClickListener resetListener) {
        mResetListener = resetListener;
        mBar.middleButton.setVisibility(View.VISIBLE);
    }

    /** Collects the year range, the first date shown and the listener, then makes the dialog. */
    public static class Builder {
        private final Context mContext;
        private int mMinYear = 1900;
        private int mMaxYear = 2100;
        private int mSelectYear = -1;
        private int mSelectMonth = -1;
        private int mSelectDay = -1;
        private OnDateSelectedListener mListener;
        private boolean mShowDateLimit;
        private View.OnClickListener mResetListener;
        private DatePickerDialog mDialog;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setMinYear(int minYear) {
            mMinYear = minYear;
            return this;
        }

        public Builder setMaxYear(int maxYear) {
            mMaxYear = maxYear;
            return this;
        }

        public Builder setSelectYear(int year) {
            mSelectYear = year;
            return this;
        }

        /** @param month zero-based, as Calendar.MONTH */
        public Builder setSelectMonth(int month) {
            mSelectMonth = month;
            return this;
        }

        /** @param dayIndex zero-based: day of month - 1 */
        public Builder setSelectDay(int dayIndex) {
            mSelectDay = dayIndex;
            return this;
        }

        public Builder setOnDateSelectedListener(OnDateSelectedListener listener) {
            mListener = listener;
            return this;
        }

        /** Shows the 不限 button on the dialog (made already or made later). */
        public void showDateLimit() {
            mShowDateLimit = true;
            if (mDialog != null) {
                mDialog.showNoLimit(mResetListener);
            }
        }

        /** What the 不限 button does; it does not close the dialog itself (see {@link #dismissDialog()}). */
        public void onDateReSetListener(View.OnClickListener listener) {
            mResetListener = listener;
            if (mDialog != null) {
                mDialog.mResetListener = listener;
            }
        }

        /** Closes the dialog this builder made, if it is showing. */
        public void dismissDialog() {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }

        public DatePickerDialog create() {
            int minYear = Math.min(mMinYear, mMaxYear);
            int maxYear = Math.max(mMinYear, mMaxYear);
            Calendar min = Calendar.getInstance();
            min.clear();
            min.set(minYear, Calendar.JANUARY, 1);
            Calendar max = Calendar.getInstance();
            max.clear();
            max.set(maxYear, Calendar.DECEMBER, 31, 23, 59, 59);

            Calendar today = Calendar.getInstance();
            int year = mSelectYear >= 0 ? mSelectYear : today.get(Calendar.YEAR);
            year = Math.max(minYear, Math.min(maxYear, year));
            int month = mSelectMonth >= 0 ? Math.min(mSelectMonth, Calendar.DECEMBER) : today.get(Calendar.MONTH);
            Calendar selected = Calendar.getInstance();
            selected.clear();
            selected.set(year, month, 1);
            int lastDay = selected.getActualMaximum(Calendar.DAY_OF_MONTH);
            int day = mSelectDay >= 0 ? mSelectDay + 1 : today.get(Calendar.DAY_OF_MONTH);
            selected.set(Calendar.DAY_OF_MONTH, Math.max(1, Math.min(lastDay, day)));

            mDialog = new DatePickerDialog(mContext, min, max, selected, mListener);
            if (mShowDateLimit) {
                mDialog.showNoLimit(mResetListener);
            }
            return mDialog;
        }
    }
}
