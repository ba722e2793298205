/*
 * Screen for composing a notification to chosen members. It loads the shop's member list into one
 * recycler and keeps a de-duplicated list of picked recipients in a grid. It then posts the
 * entered text together with the recipients' ids. Picking recipients and picking a soft-text
 * article each open another screen with request code 1 or 2, and onActivityResult handles the
 * answer by updating recipients and userIds, or url and title. onViewClicked requires non-empty
 * userIds and non-empty trimmed content before sendNotify runs, and goBack is called after a
 * successful send.
 */
package com.zenroza.centurion.fragment.sms;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.luck.picture.lib.decoration.RecycleViewDivider;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smart.refresh.layout.util.SmartUtil;
import com.zenroza.centurion.R;
import com.zenroza.centurion.activity.member.MultipleSelectMemberActivity;
import com.zenroza.centurion.activity.sms.ShopSoftTextActivity;
import com.zenroza.centurion.adapter.RecipientAdapter;
import com.zenroza.centurion.adapter.SingleSelectMemberAdapter;
import com.zenroza.centurion.base.BaseFragment;
import com.zenroza.centurion.base.TargetFragment;
import com.zenroza.centurion.entity.net.AppResponse;
import com.zenroza.centurion.entity.net.MemberData;
import com.zenroza.centurion.entity.net.ShopSoftTextData;
import com.zenroza.centurion.entity.net.SimpleResponse;
import com.zenroza.centurion.fragment.member.MultipleSelectMemberFragment;
import com.zenroza.centurion.net.ApiUrl;
import com.zenroza.centurion.net.DialogCallback;
import com.zenroza.centurion.net.TypedCallback;
import com.zenroza.centurion.tool.ClickUtils;
import com.zenroza.centurion.tool.DeviceUtils;
import com.zenroza.centurion.tool.FragmentHelper;
import com.zenroza.centurion.tool.ToastUtils;
import com.zenroza.centurion.tool.UserPrefs;
import com.zenroza.centurion.view.ClearEditText;
import com.zenroza.centurion.view.GlobalClickView;

import java.util.ArrayList;

/**
 * 添加服务号推送
 */
public class AddPublicNumberPushFragment extends BaseFragment {

    @BindView(R.id.et_search)
    ClearEditText mEtSearch;
    @BindView(R.id.iv_add)
    ImageView mIvAdd;
    @BindView(R.id.recipientRecycler)
    RecyclerView mRecipientRecycler;
    @BindView(R.id.item_soft_text)
    GlobalClickView mItemSoftText;
    @BindView(R.id.et_content)
    ClearEditText mEtContent;
    @BindView(R.id.tv_input_count)
    TextView mTvInputCount;
    @BindView(R.id.selectMemberRecycler)
    RecyclerView mMemberRecycler;
    @BindView(R.id.layout_member)
    RelativeLayout mLayoutMember;
    @BindView(R.id.tv_sendSms)
    TextView mTvSendSms;
    @BindView(R.id.layout_bottom)
    LinearLayout mLayoutBottom;

    /**
     * The same list instance is handed to recipientAdapter, so it is cleared and refilled in place
     * and then followed by notifyDataSetChanged, never reassigned.
     */
    private ArrayList<MemberData> recipients;
    private RecipientAdapter recipientAdapter;

    /**
     * Shared with memberAdapter in the same way, which is why loadMembers clears and adds instead
     * of assigning a new list.
     */
    private ArrayList<MemberData> members;
    private SingleSelectMemberAdapter memberAdapter;
    /**
     * Comma-joined recipient ids, rebuilt by updateUserIds after each recipient pick. It is null
     * before the first pick, which the send check treats the same as empty.
     */
    private String userIds;
    /**
     * url and title come from the chosen soft text and stay null until one is picked; sendNotify
     * includes each only when it is non-empty.
     */
    private String url;
    private String title;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_add_public_number_push;
    }

    /**
     * Built with no arguments; all state comes from user input and the member request.
     */
    public static AddPublicNumberPushFragment newInstance() {
        AddPublicNumberPushFragment fragment = new AddPublicNumberPushFragment();
        Bundle args = null;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initListeners() {
        super.initListeners();

        // The recyclers and their lists must exist before loadMembers, because its callbacks write
        // into members and memberAdapter.
        setupRecyclers();
        loadMembers();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 0 is Activity.RESULT_CANCELED, so a cancelled pick leaves the recipients and the
        // soft-text choice unchanged.
        if (resultCode == 0) {
            return;
        }

        switch (requestCode) {
            case 1: //收件人
                ArrayList<MemberData> selectedMembers = (ArrayList<MemberData>) data.getSerializableExtra("memberList");

                // Rebuilds recipients from the returned selection and skips any member whose id is
                // already in the list: a selection with ids a, b, a yields recipients a, b. The
                // first entry needs no check because the list was just cleared.
                recipients.clear();
                for (int i = 0; i < selectedMembers.size(); i++) {
                    if (i == 0) {
                        recipients.add(selectedMembers.get(i));
                    } else {
                        String userId2 = selectedMembers.get(i).getId();
                        boolean isHave = false;
                        for (MemberData model1 : recipients) {
                            if (userId2.equals(model1.getId())) {
                                isHave = true;
                            }
                        }
                        //不重复才添加
                        if (!isHave) {
                            recipients.add(selectedMembers.get(i));
                        }
                    }
                }
                recipientAdapter.notifyDataSetChanged();
                // Must follow the rebuild so that userIds matches the grid; otherwise a send would
                // use the previous selection.
                updateUserIds();
                break;
            case 2://选择软文
                // Keeps the article's url and title for sendNotify and shows the title on the
                // soft-text row.
                ShopSoftTextData shopSoftText = (ShopSoftTextData) data.getSerializableExtra("shopSoftText");
                url = shopSoftText.getUrl();
                title = shopSoftText.getTitle();
                mItemSoftText.setRightText(shopSoftText.getTitle());
                break;
        }

    }

    private void setupRecyclers() {
        //收件人列表初始化
        recipients = new ArrayList<>();
        recipientAdapter = new RecipientAdapter(recipients);
        recipientAdapter.setEditable(true);

        // Tablets get 8 columns and other devices 5. Scrolling is turned off in both directions,
        // so the recipient grid itself never scrolls.
        if (DeviceUtils.isTablet(context)) {
            GridLayoutManager layoutManager = new GridLayoutManager(context, 8) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }

                @Override
                public boolean canScrollHorizontally() {
                    return false;
                }
            };

            mRecipientRecycler.setLayoutManager(layoutManager);
        } else {
            GridLayoutManager layoutManager = new GridLayoutManager(context, 5) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }

                @Override
                public boolean canScrollHorizontally() {
                    return false;
                }
            };

            mRecipientRecycler.setLayoutManager(layoutManager);

        }

        mRecipientRecycler.setAdapter(recipientAdapter);

        //成员列表初始化
        members = new ArrayList<>();
        memberAdapter = new SingleSelectMemberAdapter(members);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        mMemberRecycler.setLayoutManager(linearLayoutManager);
        mMemberRecycler.setAdapter(memberAdapter);

        //设置间隔
        RecycleViewDivider divider = new RecycleViewDivider(
                context, LinearLayoutManager.HORIZONTAL, SmartUtil.dp2px(1), getResources().getColor(R.color.bg_gray));
        // Separates member rows with a 1 dp line in the bg_gray colour.
        mMemberRecycler.addItemDecoration(divider);
    }

    public void onViewClicked(View view) {
        // Returns without acting when ClickUtils reports a fast repeat on the same view id.
        if (ClickUtils.isFastClick(view.getId())) {
            return;
        }

        switch (view.getId()) {
            case R.id.item_soft_text:
                // Tablets show the picker as a fragment in mainContainer and phones start an
                // activity. Both use request code 2, which is the soft-text case in
                // onActivityResult.
                if (DeviceUtils.isTablet(context)) {
                    TargetFragment fragment = ShopSoftTextFragment.newInstance();
                    fragment.setTarget(this, 2);
                    FragmentHelper.showFragment(getActivityFragmentManager(),
                            fragment,
                            R.id.mainContainer,
                            false,
                            true);
                } else {
                    ShopSoftTextActivity.startForResult(this, context, 2);
                }
                break;
            case R.id.iv_add://选择收件人
                if (DeviceUtils.isTablet(context)) {
                    // Hands the current userIds to the member picker under request code 1, which
                    // is the recipient case in onActivityResult.
                    TargetFragment fragment = MultipleSelectMemberFragment.newInstance(userIds, 0);
                    fragment.setTarget(this, 1);
                    FragmentHelper.showFragment(getActivityFragmentManager(),
                            fragment,
                            R.id.mainContainer,
                            false,
                            true);
                } else {
                    MultipleSelectMemberActivity.start(this, context, 1, userIds, 0);
                }
                break;
            case R.id.tv_sendSms:
                //检查数据
                if (TextUtils.isEmpty(userIds)) {
                    ToastUtils.show(context, "还未选择收件人");
                    return;
                }
                if (TextUtils.isEmpty(getTrimmedText(mEtContent))) {
                    ToastUtils.show(context, "要发送的短信内容不能为空");
                    return;
                }
                sendNotify();
                break;
        }
    }

    /**
     * 加载会员列表
     */
    private void loadMembers() {
        final String accountId = UserPrefs.getAccountId(context);
        final String token = UserPrefs.getToken(context);
        final String shopId = UserPrefs.getShopId(context);
        // With FIRST_CACHE_THEN_REQUEST, a cached list can arrive through onCacheSuccess before
        // the network response arrives through onSuccess, so the list may be filled twice.
        OkGo.<AppResponse<ArrayList<MemberData>>>post(ApiUrl.withBaseUrl("/auth/biz/user/userList"))
                .tag(this)
                .params("accountId", accountId)
                .params("token", token)
                .params("shopId", shopId)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .execute(new TypedCallback<AppResponse<ArrayList<MemberData>>>() {
                    @Override
                    public void onSuccess(Response<AppResponse<ArrayList<MemberData>>> response) {
                        // Clearing first makes the second delivery replace the cached rows instead
                        // of appending duplicates.
                        members.clear();
                        members.addAll(response.body().getData());
                        memberAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onCacheSuccess(Response<AppResponse<ArrayList<MemberData>>> response) {
                        onSuccess(response);
                    }

                    @Override
                    public void onError(Response<AppResponse<ArrayList<MemberData>>> response) {
                        super.onError(response);
                        handleResponseError(response, true);
                    }
                });
    }

    /**
     * 发通知
     */
    private void sendNotify() {
        // notifyText is trimmed the same way as in the emptiness check in onViewClicked, so
        // whitespace-only content never reaches this request.
        PostRequest<AppResponse<SimpleResponse>> request = OkGo.<AppResponse<SimpleResponse>>post(ApiUrl.withBaseUrl("/auth/biz/sms/sendWechatNotify"))
                .tag(this)
                .params("accountId", UserPrefs.getAccountId(context))
                .params("token", UserPrefs.getToken(context))
                .params("shopId", UserPrefs.getShopId(context))
                .params("userIds", userIds)
                .params("notifyText", getTrimmedText(mEtContent))
                .params("type", 1)
                .cacheMode(CacheMode.NO_CACHE);
        // title and url are sent only after a soft text has been chosen; otherwise both parameters
        // are left out.
        if (!TextUtils.isEmpty(title)){
            request.params("title",title);
        }
        if (!TextUtils.isEmpty(url)){
            request.params("url",url);
        }
        request.execute(new DialogCallback<AppResponse<SimpleResponse>>(context, "正在发送...") {
            @Override
            public void onSuccess(Response<AppResponse<SimpleResponse>> response) {
                // The screen is left only on success; on error it calls handleResponseError
                // instead of goBack.
                goBack();
            }

            @Override
            public void onError(Response<AppResponse<SimpleResponse>> response) {
                super.onError(response);
                handleResponseError(response, false);
            }
        });
    }

    /**
     * 根据选择的收件人更新userIds
     */
    private void updateUserIds() {
        // Joins ids with commas and no trailing separator: ids 7 and 12 give "7,12", and an empty
        // recipient list gives "".
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < recipients.size(); i++) {
            MemberData member = recipients.get(i);
            if (i == 0) {
                sb.append(member.getId());
            } else {
                sb.append(",");
                sb.append(member.getId());
            }
        }
        userIds = sb.toString().trim();
    }
}
