/*
 * A grid span-size lookup that gives every position a span size of zero.
 */
package com.talbera.weipeilogistics.common;

import android.support.v7.widget.GridLayoutManager;

public class SpanSizeManager extends GridLayoutManager.SpanSizeLookup{
    @Override
    public int getSpanSize(int position) {
        return 0;
    }
}
