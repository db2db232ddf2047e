package com.talbera.weipeilogistics.returned.returnedUser;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talbera.logisticscore.response.CanReturnedUserListResponse;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.common.BaseRecycleViewAdapter;
import com.talbera.weipeilogistics.event.ReturnedUserInfoEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Lists the collectors whose sheets can be returned, each with a check icon. A tap flips the
 * user's check flag and posts a ReturnedUserInfoEvent with the user, so the screen adds or removes
 * it from its selection.
 */
public class ReturnedUserListAdapter extends BaseRecycleViewAdapter<ReturnedUserListAdapter.UserViewHolder,
        CanReturnedUserListResponse.CanReturnUserInfo> {

    public ReturnedUserListAdapter(Context context) {
        super(context);
    }

    @Override
    public UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_returned_user, parent, false);
        return new UserViewHolder(view);
    }

    @Override
    public void onBindViewHolder(UserViewHolder holder, int position) {
        if (position >= mDataList.size()) {
            return;
        }
        final CanReturnedUserListResponse.CanReturnUserInfo userInfo = mDataList.get(position);
        if (userInfo == null) {
            return;
        }
        holder.tvName.setText(userInfo.getRealName());
        // Set on every bind, because holders are recycled.
        holder.ivChose.setImageResource(userInfo.isCheck() ? R.drawable.check_icon : R.drawable.un_check_icon);
        holder.liRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                userInfo.setCheck(!userInfo.isCheck());
                notifyDataSetChanged();
                EventBus.getDefault().post(new ReturnedUserInfoEvent(userInfo));
            }
        });
    }

    /**
     * ButterKnife fills these fields, so they must not be private.
     */
    public static class UserViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.li_root)
        LinearLayout liRoot;
        @BindView(R.id.iv_chose)
        ImageView ivChose;
        @BindView(R.id.tv_name)
        TextView tvName;

        public UserViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
