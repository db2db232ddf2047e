// Part of the stand-in for the com.example.liangmutian.mypicker picker dialogs (a local library module that
// no registry serves): the button row both dialogs show above their picker, built in code since the
// stand-ins carry no resources.
package com.example.liangmutian.mypicker;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/** A row with a cancel button on the left, an optional middle button and a confirm button on the right. */
final class PickerBar extends LinearLayout {

    static final String TEXT_CANCEL = "取消";
    static final String TEXT_CONFIRM = "确定";

    final Button cancelButton;
    final Button middleButton;
    final Button confirmButton;

    PickerBar(Context context, String cancelText) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        cancelButton = addButton(context, cancelText != null ? cancelText : TEXT_CANCEL);
        middleButton = addButton(context, "");
        middleButton.setVisibility(View.INVISIBLE);
        confirmButton = addButton(context, TEXT_CONFIRM);
    }

    private Button addButton(Context context, String text) {
        Button button = new Button(context);
        button.setText(text);
        button.setBackgroundColor(Color.TRANSPARENT);
        addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return button;
    }
}
