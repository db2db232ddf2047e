package com.talbera.weipeilogistics.widget;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * Helpers for the form fields of the taking-in screen: a field's whole text is selected when the
 * user comes to it, so typing replaces the old value instead of being appended to it.
 */
public class EditTextInputUtil {

    private EditTextInputUtil() {
    }

    /**
     * Selects the whole text each time the field gains focus (by tap, Next key or requestFocus).
     */
    public static void selectAll(final EditText editText) {
        editText.setSelectAllOnFocus(true);
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    selectText(editText);
                }
            }
        });
    }

    /**
     * Selects the whole text after every tap on the field, also when it already has focus. The
     * selection is posted so that it comes after the caret the tap itself places; the touch is not
     * consumed, so focus and keyboard work as usual.
     */
    @SuppressLint("ClickableViewAccessibility")
    public static void onTouchListener(final EditText editText) {
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    editText.post(new Runnable() {
                        @Override
                        public void run() {
                            selectText(editText);
                        }
                    });
                }
                return false;
            }
        });
    }

    private static void selectText(EditText editText) {
        if (editText.getText() != null && editText.getText().length() > 0) {
            editText.selectAll();
        }
    }
}
