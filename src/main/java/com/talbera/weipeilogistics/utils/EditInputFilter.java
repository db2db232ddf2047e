package com.talbera.weipeilogistics.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.regex.Pattern;

/**
 * Input filter for money fields (fees, goods payment): only digits and one decimal point, with at
 * most POINTER_LENGTH digits after the point, e.g. "12", "12.", "12.5", "0.35" and ".5" pass, while
 * "12.345", "1.2.3" and "1a" are refused. A refused edit leaves the field as it was; deletions
 * always pass. A whole amount put into an empty field is kept rounded to two decimals.
 */
public class EditInputFilter implements InputFilter {
    /**
     * Digits allowed after the decimal point.
     */
    public static final int POINTER_LENGTH = 2;

    private static final Pattern MONEY = Pattern.compile("[0-9]*(\\.[0-9]{0," + POINTER_LENGTH + "})?");

    /**
     * The screen the field is on; the filter itself needs nothing from it.
     */
    public EditInputFilter(Context context) {
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // 删除等按键
        if (TextUtils.isEmpty(source) || start == end) {
            return null;
        }
        // The text the field would hold after this edit: the inserted part in place of the
        // replaced range.
        String newText = dest.subSequence(0, dstart).toString()
                + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        if (MONEY.matcher(newText).matches()) {
            return null;
        }
        // A whole amount set or pasted into an empty field (a screen showing a stored fee, e.g.
        // 0.1 + 0.2 = "0.30000000000000004" or "1.0E7") is kept, rounded to two decimals.
        if (dest.length() == 0) {
            String amount = toAmount(source.subSequence(start, end).toString());
            if (amount != null) {
                return amount;
            }
        }
        // Refused: keep what the replaced range held, so the field is unchanged.
        return dest.subSequence(dstart, dend);
    }

    /**
     * The text as a non-negative amount with at most POINTER_LENGTH decimals and no trailing
     * zeros ("0.30000000000000004" gives "0.3", "1.0E7" gives "10000000"), or null if it is no
     * such number.
     */
    private static String toAmount(String text) {
        try {
            BigDecimal value = new BigDecimal(text.trim());
            if (value.signum() < 0) {
                return null;
            }
            String amount = value.setScale(POINTER_LENGTH, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
            return MONEY.matcher(amount).matches() ? amount : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
