/*
 * Grid adapter that shows each ScheduleBus as a checkbox labelled with its value and keeps a
 * multi-selection beside the data list. Tapping a row toggles its bus in the selection and redraws
 * the grid. setSelectData replaces the selection from outside, and getSelectList hands it back.
 */
package com.talbera.weipeilogistics.truckLoading.detail;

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
import com.talbera.logisticscore.domain.ScheduleBus;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.common.BaseRecycleViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class ScheduleBusGridAdapter extends
    BaseRecycleViewAdapter<ScheduleBusGridAdapter.ScheduleBusViewHolder, ScheduleBus> {

  /**
   * contains and remove go through ScheduleBus.equals, so that method decides whether a bus counts
   * as selected.
   */
  private final ArrayList<ScheduleBus> mSelectList = new ArrayList<>();
  private ScheduleBus mSelectBus;

  public ScheduleBusGridAdapter(Context context) {
    super(context);
  }

  @Override
  public ScheduleBusViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
    View view = mInflater.inflate(R.layout.item_common_multiple_chose, null);
    ScheduleBusViewHolder lineViewHolder = new ScheduleBusViewHolder(view);
    return lineViewHolder;
  }

  @Override
  public void onBindViewHolder(ScheduleBusViewHolder lineViewHolder, int position) {
    final ScheduleBus scheduleBus = mDataList.get(position);
    lineViewHolder.cbContent.setText(scheduleBus.getValue());
    // The checked state is set on every bind, because a recycled holder still shows the state of
    // its previous row.
    if (mSelectList.contains(scheduleBus)) {
      lineViewHolder.cbContent.setChecked(true);
    } else {
      lineViewHolder.cbContent.setChecked(false);
    }
    // A new listener is attached on each bind so that it captures the bus this holder now shows,
    // not the one it showed before recycling.
    lineViewHolder.cbContent.setOnClickListener(new View.OnClickListener() {
      @Override
      @Instrumented
      public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (mSelectList.contains(scheduleBus)) {
          mSelectList.remove(scheduleBus);
        } else {
          mSelectList.add(scheduleBus);
        }
        // Redrawing all rows makes onBindViewHolder set each checkbox from mSelectList again.
        notifyDataSetChanged();
      }
    });
  }

  /**
   * Copies the elements into the adapter's own list, so later changes to data do not reach the
   * selection; null just clears it.
   */
  public void setSelectData(List<ScheduleBus> data) {
    mSelectList.clear();
    if (data != null) {
      mSelectList.addAll(data);
    }
    notifyDataSetChanged();
  }

  /**
   * Returns the live list rather than a copy, so the caller's changes show as checked rows after
   * the next redraw.
   */
  public List<ScheduleBus> getSelectList() {
    return mSelectList;
  }

  public static class ScheduleBusViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.cb_content)
    CheckBox cbContent;
    @BindView(R.id.fl_root)
    FrameLayout flRoot;

    public ScheduleBusViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }
}
