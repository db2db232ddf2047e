package com.talbera.weipeilogistics.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A LinearLayoutManager that, when its RecyclerView is not given an exact size along the list
 * (wrap_content, or inside a ScrollView, which measures its child without limit), measures every
 * row and makes the RecyclerView as long as all rows together, so that all of them are shown and
 * the outer view does the scrolling. With an exact size (match_parent or a fixed size) it behaves
 * like a plain LinearLayoutManager and the list scrolls and recycles its rows itself.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    /**
     * Measuring is done here, in onMeasure, rather than by RecyclerView's automatic measuring.
     */
    @Override
    public boolean isAutoMeasureEnabled() {
        return false;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        boolean vertical = getOrientation() == VERTICAL;
        int mainSpec = vertical ? heightSpec : widthSpec;
        if (View.MeasureSpec.getMode(mainSpec) == View.MeasureSpec.EXACTLY) {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
            return;
        }

        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);

        // Sum of the rows along the list, widest row across it.
        int mainTotal = 0;
        int crossMax = 0;
        int itemCount = state.getItemCount();
        for (int position = 0; position < itemCount; position++) {
            int[] size = measureRow(recycler, position, widthSize, widthMode, heightSize, heightMode);
            if (size == null) {
                continue;
            }
            if (vertical) {
                mainTotal += size[1];
                crossMax = Math.max(crossMax, size[0]);
            } else {
                mainTotal += size[0];
                crossMax = Math.max(crossMax, size[1]);
            }
        }

        int width;
        int height;
        if (vertical) {
            width = resolve(widthMode, widthSize, crossMax + getPaddingLeft() + getPaddingRight());
            height = resolve(heightMode, heightSize, mainTotal + getPaddingTop() + getPaddingBottom());
        } else {
            width = resolve(widthMode, widthSize, mainTotal + getPaddingLeft() + getPaddingRight());
            height = resolve(heightMode, heightSize, crossMax + getPaddingTop() + getPaddingBottom());
        }
        setMeasuredDimension(width, height);
    }

    /**
     * Measures one row as the list would lay it out and gives it back to the recycler. Returns its
     * width and height with margins, or null when the row cannot be had.
     */
    private int[] measureRow(RecyclerView.Recycler recycler, int position, int widthSize, int widthMode,
                             int heightSize, int heightMode) {
        View view;
        try {
            view = recycler.getViewForPosition(position);
        } catch (IndexOutOfBoundsException e) {
            return null;
        }
        if (view == null) {
            return null;
        }
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        if (lp == null) {
            lp = generateDefaultLayoutParams();
            view.setLayoutParams(lp);
        }
        int horizontalExtra = getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin;
        int verticalExtra = getPaddingTop() + getPaddingBottom() + lp.topMargin + lp.bottomMargin;
        int childWidthSpec = getChildMeasureSpec(widthSize, widthMode, horizontalExtra, lp.width,
                canScrollHorizontally());
        int childHeightSpec = getChildMeasureSpec(heightSize, heightMode, verticalExtra, lp.height,
                canScrollVertically());
        view.measure(childWidthSpec, childHeightSpec);
        int[] size = new int[]{
                view.getMeasuredWidth() + lp.leftMargin + lp.rightMargin,
                view.getMeasuredHeight() + lp.topMargin + lp.bottomMargin
        };
        recycler.recycleView(view);
        return size;
    }

    private static int resolve(int mode, int specSize, int wanted) {
        if (mode == View.MeasureSpec.EXACTLY) {
            return specSize;
        }
        if (mode == View.MeasureSpec.AT_MOST) {
            return Math.min(specSize, wanted);
        }
        return wanted;
    }
}
