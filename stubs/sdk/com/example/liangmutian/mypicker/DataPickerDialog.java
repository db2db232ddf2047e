// Stand-in for DataPickerDialog of com.example.liangmutian.mypicker (a local library module that no registry
// serves). A small working replacement: a Dialog at the bottom of the screen with Android's NumberPicker
// over the builder's list. 确定 dismisses it and calls onDataSelected(item, position) with the item shown;
// the cancel button (labelled with the builder's title, which the screens set to 取消), Back or a touch
// outside cancel it and call onCancel().
package com.example.liangmutian.mypicker;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/** Picks one string of a list. */
public class DataPickerDialog extends Dialog {

    /** Told the picked item, or that the dialog was cancelled. */
    public interface OnDataSelectedListener {
        void onDataSelected(String itemValue, int position);

        void onCancel();
    }

    private final List<String> mData;
    private final OnDataSelectedListener mListener;
    private final NumberPicker mPicker;

    private DataPickerDialog(Context context, List<String> data, String title, OnDataSelectedListener listener) {
        super(context);
        mData = data;
        mListener = listener;

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        PickerBar bar = new PickerBar(context, title);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        mPicker = new NumberPicker(context);
        mPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        if (!data.isEmpty()) {
            mPicker.setMinValue(0);
            mPicker.setMaxValue(data.size() - 1);
            mPicker.setDisplayedValues(data.toArray(new String[0]));
            mPicker.setWrapSelectorWheel(false);
        }
        root.addView(mPicker, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);

        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        setCanceledOnTouchOutside(true);

        bar.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        bar.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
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

    /** An empty list has nothing to pick: confirming then only closes the dialog. */
    private void confirm() {
        dismiss();
        if (mListener != null && !mData.isEmpty()) {
            int position = mPicker.getValue();
            mListener.onDataSelected(mData.get(position), position);
        }
    }

    /** Collects the list, title and listener, then makes the dialog. */
    public static class Builder {
        private final Context mContext;
        private final List<String> mData = new ArrayList<>();
        private String mTitle;
        private OnDataSelectedListener mListener;

        public Builder(Context context) {
            mContext = context;
        }

        /** The items to pick from, in order; the first is shown at first. */
        public Builder setData(List<String> data) {
            mData.clear();
            if (data != null) {
                mData.addAll(data);
            }
            return this;
        }

        /** The label of the cancel button (取消 when not set). */
        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setOnDataSelectedListener(OnDataSelectedListener listener) {
            mListener = listener;
            return this;
        }

        public DataPickerDialog create() {
            return new DataPickerDialog(mContext, new ArrayList<>(mData), mTitle, mListener);
        }
    }
}
