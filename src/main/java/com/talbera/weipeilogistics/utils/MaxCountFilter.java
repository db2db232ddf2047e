/*
 * Limits an Android text field to whole numbers no greater than 9999 by checking, on every edit,
 * the text that edit would produce. Edits that would exceed the limit are cancelled by handing
 * back the replaced slice of the current text. Other edits return null, which tells the framework
 * to accept them unchanged.
 */
package com.talbera.weipeilogistics.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import com.talbera.weipeilogistics.common.BaseActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MaxCountFilter implements InputFilter {
    /**
     * Inclusive upper bound: a result equal to 9999 is accepted.
     */
    public static final int MAX_VALUE = 9999;
    public static final int PONTINT_LENGTH = 0;
    private BaseActivity context;
    Pattern p;

    public MaxCountFilter(BaseActivity context) {
        this.context = context;
        p = Pattern.compile("[0-9]*");
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String sourceText = source.toString();
        String destText = dest.toString();
        System.out.println(destText);
        // 验证删除等按键
        if (TextUtils.isEmpty(sourceText)) {
            return null;
        }
        Matcher m = p.matcher(source);
        if (m.matches()) {
            // 验证输入的数字是否符合要求
            String newValue = destText.substring(0, dstart) + source.subSequence(start, end) + destText.substring(dend);
            if (!source.toString().equals("")) {
                if (source.toString().equals(".")) {
                    return "";
                }
                // The candidate value is the existing text with the replaced range swapped for the new digits. For
                // example, "999"+"9" = 9999 passes, but "9999"+"0" = 99990 is rejected.
                if (Double.parseDouble(newValue) > MAX_VALUE) {
                    // Returning the span being replaced leaves the field as it was.
                    return dest.subSequence(dstart, dend);
                }
            }
            return null;
        }
        return null;
    }
}
