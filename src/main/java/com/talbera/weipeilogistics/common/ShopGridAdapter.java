/*
 * Lists ReturnableShop items as checkbox rows and keeps a multi-selection of shops across binds.
 * Each row shows the shop name and is checked when the shop is in the selection list. A click
 * toggles that shop in the list and refreshes every row. Callers seed the selection with
 * setSelectData and read it back with getSelectShops.
 */
package com.talbera.weipeilogistics.common;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talbera.logisticscore.domain.ReturnableShop;
import com.talbera.weipeilogistics.R;

import java.util.ArrayList;
import java.util.List;

public class ShopGridAdapter extends BaseRecycleViewAdapter<ShopGridAdapter.ShopHolder, ReturnableShop> {
    /**
     * Holds the selected shops and is matched with contains and remove, so equality follows
     * ReturnableShop's equals. Binding, clicks and callers all read this one list.
     */
    private final ArrayList<ReturnableShop> mSelectList = new ArrayList<>();

    public ShopGridAdapter(Context context) {
        super(context);
    }

    @Override
    public ShopGridAdapter.ShopHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_common_multiple_chose, null);
        ShopGridAdapter.ShopHolder lineViewHolder = new ShopGridAdapter.ShopHolder(view);
        return lineViewHolder;
    }

    @Override
    public void onBindViewHolder(ShopGridAdapter.ShopHolder holder, int position) {
        final ReturnableShop shop = mDataList.get(position);
        holder.cbContent.setText(shop.getName());
        // Checked state is set in both branches because a recycled holder still shows the previous
        // row's state.
        if (mSelectList.contains(shop)) {
            holder.cbContent.setChecked(true);
        } else {
            holder.cbContent.setChecked(false);
        }
        // A new listener is made on each bind and captures this position's shop, so a recycled
        // checkbox never toggles an earlier row's item.
        holder.cbContent.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (mSelectList.contains(shop)) {
                    mSelectList.remove(shop);
                } else {
                    mSelectList.add(shop);
                }
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Null clears the selection. Otherwise the items are copied into the adapter's own list, so
     * later changes to selectData are not seen.
     */
    public void setSelectData(List<ReturnableShop> selectData) {
        mSelectList.clear();
        if (selectData != null) {
            mSelectList.addAll(selectData);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the internal list itself, so changes made by the caller alter the adapter's
     * selection.
     */
    public List<ReturnableShop> getSelectShops() {
        return mSelectList;
    }

    public static class ShopHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.cb_content)
        CheckBox cbContent;
        @BindView(R.id.fl_root)
        FrameLayout flRoot;

        public ShopHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
