/*
 * Shows one push record taken entirely from the SmsData in its arguments. The record's type
 * decides whether the SMS text and usage count or the notice text and soft-text row are shown.
 * initData must read the arguments before initListeners fills the views, and nothing is filled
 * when smsData is null. A click on the soft-text row reaches onViewClicked through the binding and
 * opens the article on the tablet or phone path.
 */
package com.zenroza.centurion.fragment.sms;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zenroza.centurion.R;
import com.zenroza.centurion.activity.sms.SoftTextDetailsActivity;
import com.zenroza.centurion.adapter.RecipientAdapter;
import com.zenroza.centurion.base.BaseFragment;
import com.zenroza.centurion.entity.net.MemberData;
import com.zenroza.centurion.entity.net.SmsData;
import com.zenroza.centurion.tool.ClickUtils;
import com.zenroza.centurion.tool.DateUtils2;
import com.zenroza.centurion.tool.DeviceUtils;
import com.zenroza.centurion.tool.FragmentHelper;
import com.zenroza.centurion.view.GlobalClickView;

import java.util.ArrayList;

/**
 * 推送详情：收件人、状态、时间与内容。smsType "0" 为短信（smsText，显示消耗条数），
 * "1" 为公众号通知（notifyText，带软文时可打开软文详情）。All data comes from the list row; nothing
 * is requested.
 */
public class SmsDetailsFragment extends BaseFragment {
    /**
     * Set by SmsDetailsFragment_ViewBinding; all of these are null after unbind.
     */
    RecyclerView mRecipientRecycler;
    TextView mTvStatus;
    TextView mTvTime;
    TextView mTvCount;
    TextView mTvContent;
    GlobalClickView mItemSoftText;

    /**
     * Null when the arguments carry none, and in that case initListeners fills no views.
     */
    private SmsData smsData;
    private String smsType;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sms_details;
    }

    /**
     * Both values go into the arguments under "smsData" and "smsType"; either may be null.
     */
    public static SmsDetailsFragment newInstance(SmsData smsData, String smsType) {
        // SmsData goes in as a Serializable, so it must implement Serializable.
        SmsDetailsFragment fragment = new SmsDetailsFragment();
        Bundle args = new Bundle();
        args.putSerializable("smsData", smsData);
        args.putString("smsType", smsType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Without arguments both fields stay null, so the view shows only what the layout itself
        // contains.
        if (getArguments() != null) {
            smsData = (SmsData) getArguments().getSerializable("smsData");
            smsType = getArguments().getString("smsType");
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        if (smsData == null) {
            return;
        }
        showRecipients();
        showStatus();
        // 发送时间：实际发送时间，其次计划发送时间，最后创建时间
        String time = smsData.getSendTime();
        // An empty string counts the same as null, so an empty sendTime falls through to
        // defineTime, and then to createTime.
        if (TextUtils.isEmpty(time)) {
            time = smsData.getDefineTime();
        }
        if (TextUtils.isEmpty(time)) {
            time = smsData.getCreateTime();
        }
        // The chosen time string is formatted with DATE_TIME_PATTERN before it is displayed.
        mTvTime.setText(DateUtils2.formatDate(DateUtils2.DATE_TIME_PATTERN, time));
        // Any type other than "1", including null, is shown as an SMS.
        if ("1".equals(smsType)) {
            mTvContent.setText(smsData.getNotifyText());
            mTvCount.setVisibility(View.GONE);
            // The soft-text row shows only when the notice links an article.
            if (!TextUtils.isEmpty(smsData.getUrl())) {
                mItemSoftText.setVisibility(View.VISIBLE);
                mItemSoftText.setRightText(smsData.getTitle());
            } else {
                mItemSoftText.setVisibility(View.GONE);
            }
        } else {
            mTvContent.setText(smsData.getSmsText());
            // For example, a useCount of 3 shows "本次消耗3条".
            mTvCount.setText("本次消耗" + smsData.getUseCount() + "条");
            mItemSoftText.setVisibility(View.GONE);
        }
    }

    /**
     * Read-only recipient grid: 8 columns on tablets, 5 on phones.
     */
    private void showRecipients() {
        ArrayList<MemberData> users = smsData.getUsers();
        // A record without users shows an empty grid rather than failing in the adapter.
        if (users == null) {
            users = new ArrayList<>();
        }
        RecipientAdapter adapter = new RecipientAdapter(users);
        // Recipients cannot be edited here.
        adapter.setEditable(false);
        int spanCount = DeviceUtils.isTablet(context) ? 8 : 5;
        // With vertical scrolling disabled, the grid does not scroll on its own.
        mRecipientRecycler.setLayoutManager(new GridLayoutManager(context, spanCount) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mRecipientRecycler.setAdapter(adapter);
    }

    /**
     * Status "0" 待发送, "1" 已发送, "2" 发送失败, as in the list rows.
     */
    private void showStatus() {
        String status = smsData.getStatus();
        // Any other status, including null, leaves the status text as the layout set it.
        if ("0".equals(status)) {
            mTvStatus.setText("待发送");
        } else if ("1".equals(status)) {
            mTvStatus.setText("已发送");
        } else if ("2".equals(status)) {
            mTvStatus.setText("发送失败");
        }
    }

    /**
     * Reached only through the binding's click listener on item_soft_text.
     */
    public void onViewClicked(View view) {
        // Returns early when ClickUtils.isFastClick reports a repeat click on the same view id.
        if (ClickUtils.isFastClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.item_soft_text:
                // Tablets stack the article over this pane; phones open an activity.
                if (DeviceUtils.isTablet(context)) {
                    // getId() is this fragment's own container, so the article opens in the pane
                    // that shows these details.
                    FragmentHelper.showFragment(getActivityFragmentManager(), getId(), SoftTextDetailsFragment.newInstance(smsData.getUrl()), true);
                } else {
                    SoftTextDetailsActivity.start(context, smsData.getUrl());
                }
                break;
        }
    }
}
