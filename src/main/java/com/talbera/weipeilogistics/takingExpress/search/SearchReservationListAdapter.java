/*
 * Lists appointment sheets found by a text search and reports the sheet a user taps.
 * onCreateViewHolder picks a row holder or a footer holder by view type. onBindViewHolder fills
 * only the row holders, passing the sender-receiver text and the third-party number through
 * highlight, which colours each match of the queryText field. setQueryText stores new text and
 * redraws all rows, so highlighting always follows the latest query. Binding the footer does
 * nothing here.
 */
package com.talbera.weipeilogistics.takingExpress.search;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talbera.logisticscore.domain.AppointmentSheets;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.common.BaseRecycleViewAdapter;
import com.talbera.weipeilogistics.event.AppointmentSheetEvent;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * 搜索预约单列表adapter
 * Appointment sheets found by the search: sender-receiver, third-party number, platform, goods
 * payment and creation time, with the search text coloured where it occurs. Tapping a row posts
 * AppointmentSheetEvent with that sheet; the search screen then hands it to the taking-in form.
 * With isLoadMore a load-more footer (view type 1) follows the rows.
 */
public class SearchReservationListAdapter extends BaseRecycleViewAdapter<SearchReservationListAdapter.ReservationViewHolder, AppointmentSheets> {

    /**
     * The current search text, or null/empty for none.
     */
    private String queryText;

    public SearchReservationListAdapter(Context context) {
        super(context);
    }

    /**
     * Sets the text to highlight and redraws the rows.
     */
    public void setQueryText(String queryText) {
        this.queryText = queryText;
        // Redraw is needed because highlighting is applied only while a row is bound.
        notifyDataSetChanged();
    }

    @Override
    public ReservationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ReservationViewHolder viewHolder = null;
        // View type 0 is a reservation row, and 1 is the load-more footer.
        if (viewType == 0) {
            View view = mInflater.inflate(R.layout.item_search_reservation, parent, false);
            viewHolder = new ReservationItemViewHolder(view);
        } else if (viewType == 1) {
            View view = mInflater.inflate(R.layout.load_more_list_footer_view, parent, false);
            viewHolder = new FooterViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ReservationViewHolder holder, int position) {
        // The footer fails the type check and is left as inflated. Positions beyond the data are
        // skipped.
        if (position < mDataList.size() && holder instanceof ReservationItemViewHolder) {
            ReservationItemViewHolder viewHolder = (ReservationItemViewHolder) holder;
            final AppointmentSheets sheets = mDataList.get(position);
            // A null entry is skipped without changing the row.
            if (sheets == null) {
                return;
            }
            // The dash is always present. For example, a null sender and receiver "B" give "-B",
            // and both null give "-".
            String lines = nullToEmpty(sheets.getSender()) + "-" + nullToEmpty(sheets.getReceiver());
            viewHolder.tvLines.setText(highlight(lines));
            viewHolder.tvNo.setText(highlight(nullToEmpty(sheets.getThirdPartyNo())));
            viewHolder.tvPlatform.setText(nullToEmpty(sheets.getPlatName()));
            // The app's own StringUtils is written out in full because the name StringUtils here
            // refers to the commons-lang3 class.
            viewHolder.tvPayment.setText(com.talbera.weipeilogistics.utils.StringUtils.getPriceDesc(sheets.getGoodsExpense()));
            viewHolder.tvCreatedAt.setText(nullToEmpty(sheets.getCreatedAt()));
            // The listener is replaced on each bind, so a recycled row posts the sheet it now
            // shows.
            viewHolder.liReservationRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    EventBus.getDefault().post(new AppointmentSheetEvent(sheets));
                }
            });
        }
    }

    /**
     * Keeps setText and concatenation from showing the text "null".
     */
    private static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }

    /**
     * The text with every occurrence of the search text (ignoring case) coloured.
     */
    private CharSequence highlight(String text) {
        // With no query, the text is returned unchanged and without spans.
        if (StringUtils.isEmpty(queryText)) {
            return text;
        }
        SpannableString spannable = new SpannableString(text);
        // Both strings are lower-cased so matching ignores case. The span indexes from lowerText
        // are then applied to the original text.
        String lowerText = text.toLowerCase();
        String lowerQuery = queryText.toLowerCase();
        int color = mContext.getResources().getColor(R.color.blue_main);
        // indexOf returns -1 when there is no match, which ends the loop at once.
        int index = lowerText.indexOf(lowerQuery);
        while (index >= 0) {
            spannable.setSpan(new ForegroundColorSpan(color), index, index + lowerQuery.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The search continues after the end of the current match, so matches never overlap.
            // For example, text "aaaa" with query "aa" colours 0-2 and 2-4, and text "aaa" colours
            // only 0-2.
            index = lowerText.indexOf(lowerQuery, index + lowerQuery.length());
        }
        return spannable;
    }

    /**
     * Common holder type, so the adapter can be typed on one class for both rows and the footer.
     */
    public static class ReservationViewHolder extends RecyclerView.ViewHolder {
        public ReservationViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Binding needs the six ids of item_search_reservation.
     */
    public static class ReservationItemViewHolder extends ReservationViewHolder {
        @BindView(R.id.li_reservation_root)
        LinearLayout liReservationRoot;
        @BindView(R.id.tv_lines)
        TextView tvLines;
        @BindView(R.id.tv_no)
        TextView tvNo;
        @BindView(R.id.tv_platform)
        TextView tvPlatform;
        @BindView(R.id.tv_payment)
        TextView tvPayment;
        @BindView(R.id.tv_created_at)
        TextView tvCreatedAt;

        public ReservationItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Has no views to fill. onBindViewHolder recognises it by type and skips it.
     */
    public static class FooterViewHolder extends ReservationViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }
}
