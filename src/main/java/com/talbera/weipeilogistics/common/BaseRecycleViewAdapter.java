package com.talbera.weipeilogistics.common;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the list adapters: the rows' data, an inflater, and an optional load-more footer. With
 * isLoadMore the list has one more position, the footer, of view type 1; rows are of type 0.
 */
public abstract class BaseRecycleViewAdapter<VH extends RecyclerView.ViewHolder, T> extends RecyclerView.Adapter<VH> {
    protected Context mContext;
    protected LayoutInflater mInflater;
    protected List<T> mDataList = new ArrayList<>();
    protected boolean isLoadMore;
    /**
     * Positions taken by one header row before the data and by the load-more footer after it, for
     * the adapters with a header at position 0 (returned sheet detail, truck loading detail) that
     * count them in their own getItemCount; the base's own count ignores them.
     */
    protected int headerSize = 1;
    protected int footerSize = 1;

    public BaseRecycleViewAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the rows with a copy of the list; null empties the list.
     */
    public void setData(List<T> dataList) {
        mDataList = new ArrayList<>();
        if (dataList != null) {
            mDataList.addAll(dataList);
        }
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return mDataList;
    }

    public void addData(T data) {
        mDataList.add(data);
        notifyDataSetChanged();
    }

    public void removeData(T data) {
        mDataList.remove(data);
        notifyDataSetChanged();
    }

    public void removeData(int position) {
        mDataList.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Replaces the row at position with data and redraws only that row; a position outside the
     * list is ignored.
     */
    public void updateData(T data, int position) {
        if (position >= 0 && position < mDataList.size()) {
            mDataList.set(position, data);
            notifyItemChanged(position);
        }
    }

    /**
     * Removes the row at position with the list's remove animation, then rebinds the rows after
     * it so their positions are current; a position outside the list is ignored.
     */
    public void removeData2(int position) {
        if (position >= 0 && position < mDataList.size()) {
            mDataList.remove(position);
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, mDataList.size() - position);
        }
    }

    public boolean isLoadMore() {
        return isLoadMore;
    }

    public void setLoadMore(boolean loadMore) {
        isLoadMore = loadMore;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return isLoadMore && position == mDataList.size() ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return mDataList.size() + (isLoadMore ? 1 : 0);
    }
}
