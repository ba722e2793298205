/*
 * Shows a form for composing an SMS to one or more members, with an optional scheduled send time,
 * and posts it to the server. Recipients come from three places: a preset member from the
 * arguments, taps on a server-loaded member list filtered by the search box, and a multi-select
 * screen whose result arrives in onActivityResult. selectedMembers drives the recipient grid, and
 * userIds is a comma-joined copy of their ids that the duplicate check and the send request read,
 * so every change to one is followed by a change to the other. The scheduled-send state lives in
 * three places that move together: isTimed, sendTime and the text of mTvTime. initRecyclerViews
 * has to run before anything that touches the adapters or lists, and initTimedState expects
 * initData to have already read isTimed and presetMember from the arguments.
 */
package com.zenroza.centurion.fragment.sms;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.decoration.RecycleViewDivider;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smart.refresh.layout.util.SmartUtil;
import com.zenroza.centurion.R;
import com.zenroza.centurion.activity.member.MultipleSelectMemberActivity;
import com.zenroza.centurion.adapter.RecipientAdapter;
import com.zenroza.centurion.adapter.SingleSelectMemberAdapter;
import com.zenroza.centurion.base.BaseFragment;
import com.zenroza.centurion.base.TargetFragment;
import com.zenroza.centurion.entity.net.AppResponse;
import com.zenroza.centurion.entity.net.MemberData;
import com.zenroza.centurion.entity.net.SimpleResponse;
import com.zenroza.centurion.fragment.member.MultipleSelectMemberFragment;
import com.zenroza.centurion.net.ApiUrl;
import com.zenroza.centurion.net.DialogCallback;
import com.zenroza.centurion.net.TypedCallback;
import com.zenroza.centurion.tool.ClickUtils;
import com.zenroza.centurion.tool.DateUtils2;
import com.zenroza.centurion.tool.DeviceUtils;
import com.zenroza.centurion.tool.FragmentHelper;
import com.zenroza.centurion.tool.KeyboardUtils;
import com.zenroza.centurion.tool.ToastUtils;
import com.zenroza.centurion.tool.UserPrefs;
import com.zenroza.centurion.view.ClearEditText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

/**
 * 发送短信
 */
public class AddSmsPushFragment extends BaseFragment {

    // 输入搜索
    ClearEditText mEtSearch;

    // 添加收件人
    ImageView mIvAdd;

    // 收件人
    RecyclerView mRecipientRecycler;
    /**
     * Recipients shown in the grid; it is only ever changed in place with clear and add, followed
     * by notifyDataSetChanged.
     */
    private ArrayList<MemberData> selectedMembers;
    private RecipientAdapter recipientAdapter;

    // 时间显示
    TextView mTvTime;
    // 定时发送
    ImageView mIvTimedSend;

    // 短信内容
    ClearEditText mEtContent;
    // 输入字数
    TextView mTvInputCount;
    // 备注
    TextView mTvNote;

    // 发送信息
    TextView mTvSendSms;

    // 底部布局
    LinearLayout mLayoutBottom;

    // 会员列表
    RelativeLayout mLayoutMember;
    /**
     * Search results list; it is shown only while the search box holds non-blank text.
     */
    RecyclerView mMemberRecycler;
    private SingleSelectMemberAdapter memberAdapter;
    /**
     * Holds the full member list from the server; loadMembers replaces its contents on each
     * delivery.
     */
    private ArrayList<MemberData> memberList;

    private final static int REQUEST_CODE_MEMBER = 1;
    /**
     * Ids joined by commas with no spaces, for example "12,34"; null until the first recipient is
     * set, and empty after the last one is removed.
     */
    private String userIds;// 已选人员id

    private boolean isTimed;// 是否定时发送
    private MemberData presetMember;// 预先选择的会员
    /**
     * Scheduled time in epoch milliseconds; 0 means no time is chosen, and sendSms then omits
     * defineTime.
     */
    private long sendTime = 0;
    private TimePickerView timePicker;

    /**
     * Builds the picker once and keeps it in timePicker for reuse. The range runs from January 1
     * of last year to December 31 ten years ahead, because Calendar months are zero-based (0 is
     * January, 11 is December). If the current year is Y, the range is Y-1-01-01 through
     * Y+10-12-31, and the wheel starts at the current moment.
     */
    private void initTimePicker() {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.add(Calendar.YEAR, -1); // 向前推一年
        startDate.set(startDate.get(Calendar.YEAR), 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.add(Calendar.YEAR, 10); //向后推10年
        endDate.set(endDate.get(Calendar.YEAR), 11, 31);

        TimePickerBuilder pvTime = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                long tmpTime = date.getTime();
                // A time before now is rejected. sendTime and the shown time keep their previous
                // values, and only the switch turns off.
                if (tmpTime < System.currentTimeMillis()) {
                    ToastUtils.showWarning(context, "选择时间应不晚于当前时间");
                    isTimed = false;
                    mIvTimedSend.setBackgroundResource(R.drawable.btn_off);
                    return;
                }
                // Only a future time reaches this point; isTimed was already set to true by the
                // toggle or by the arguments before the picker opened.
                sendTime = tmpTime;
                // formatDate takes the milliseconds as a string, so sendTime is passed through
                // String.valueOf.
                mTvTime.setText(DateUtils2.formatDate(DateUtils2.DATE_TIME_PATTERN, String.valueOf(sendTime)));
                mIvTimedSend.setBackgroundResource(R.drawable.btn_on);
            }
        });

        // Title uses 18, the sub-labels 16 and the wheel content 14.
        int textSize = 18;
        // Six true flags show all six wheels, from year down to second, which matches the six
        // labels set below.
        pvTime.setType(new boolean[]{true, true, true, true, true, true})
                .setTitleText("请选择时间")
                .setTitleSize(textSize)
                .setSubCalSize(textSize - 2)
                .setContentTextSize(textSize - 4)
                .setOutSideCancelable(false)
                .isCyclic(false)
                .setSubmitColor(ContextCompat.getColor(context, R.color.text_color))
                .setCancelColor(ContextCompat.getColor(context, R.color.text_color))
                .setTitleColor(ContextCompat.getColor(context, R.color.text_color))
                .setDividerColor(ContextCompat.getColor(context, R.color.eff_line))
                .setTextColorOut(ContextCompat.getColor(context, R.color.dim_gray))
                .setTitleBgColor(0xFFF5F5F5)
                .setBgColor(0xffffffff)
                .setDate(selectedDate)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .isDialog(false)
                // 取消时关闭定时发送
                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Debounced by view id, so a quick second tap on cancel is dropped before
                        // the state is reset.
                        if (ClickUtils.isFastClick(view.getId())) {
                            return;
                        }
                        // All three pieces of timed state are cleared, so a later send goes out
                        // with type 1 and no defineTime.
                        isTimed = false;
                        mIvTimedSend.setBackgroundResource(R.drawable.btn_off);
                        sendTime = 0;
                        mTvTime.setText("");
                    }
                });
        timePicker = pvTime.build();
    }

    /**
     * Creates both lists and their adapters; the other setup steps and the listeners rely on these
     * existing.
     */
    private void initRecyclerViews() {
        selectedMembers = new ArrayList<>();
        recipientAdapter = new RecipientAdapter(selectedMembers);
        recipientAdapter.setEditable(true);
        // Tablets lay out 8 recipients per row and phones 5.
        if (DeviceUtils.isTablet(context)) {
            // Scrolling is turned off in both directions, so the grid never scrolls by itself
            // inside the page.
            GridLayoutManager manager = new GridLayoutManager(context, 8) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }

                @Override
                public boolean canScrollHorizontally() {
                    return false;
                }

            };
            mRecipientRecycler.setLayoutManager(manager);
        } else {
            GridLayoutManager manager = new GridLayoutManager(context, 5) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }

                @Override
                public boolean canScrollHorizontally() {
                    return false;
                }
            };
            mRecipientRecycler.setLayoutManager(manager);
        }
        mRecipientRecycler.setAdapter(recipientAdapter);

        // The member list is vertical and separated by 1 dp dividers drawn in the list divider
        // color.
        memberList = new ArrayList<>();
        memberAdapter = new SingleSelectMemberAdapter(memberList);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        mMemberRecycler.setLayoutManager(manager);
        mMemberRecycler.setAdapter(memberAdapter);

        // 分割线
        RecycleViewDivider divider =
                new RecycleViewDivider(context, LinearLayoutManager.HORIZONTAL, SmartUtil.dp2px(1.0F), getResources().getColor(R.color.list_divide_line));
        mMemberRecycler.addItemDecoration(divider);
    }

    /**
     * Loads every member of the current shop, using the account, token and shop id stored in
     * UserPrefs.
     */
    private void loadMembers() {
        String accountId  = UserPrefs.getAccountId(context);
        String token = UserPrefs.getToken(context);
        String shopId = UserPrefs.getShopId(context);
        // With FIRST_CACHE_THEN_REQUEST, a cached copy can arrive first and the network result
        // after it, and both go through onSuccess.
        OkGo.<AppResponse<ArrayList<MemberData>>>post(ApiUrl.withBaseUrl("/auth/biz/user/userList"))
                .tag(this)
                .params("accountId", accountId)
                .params("token", token)
                .params("shopId", shopId)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .execute(new TypedCallback<AppResponse<ArrayList<MemberData>>>() {
                    @Override
                    public void onCacheSuccess(Response<AppResponse<ArrayList<MemberData>>> response) {
                        onSuccess(response);
                    }

                    @Override
                    public void onSuccess(Response<AppResponse<ArrayList<MemberData>>> response) {
                        // The list is cleared before addAll so that the second delivery (network
                        // after cache) replaces the first rather than doubling it.
                        memberList.clear();
                        memberList.addAll(response.body().getData());
                    }

                    @Override
                    public void onError(Response<AppResponse<ArrayList<MemberData>>> response) {
                        super.onError(response);
                        handleResponseError(response, true);
                    }
                });
    }

    @Override
    protected void initViews() {
        // Order matters: loadMembers fills memberList, and initTimedState uses selectedMembers,
        // recipientAdapter and timePicker, all of which the two earlier calls create.
        super.initViews();
        initRecyclerViews();
        initTimePicker();
        loadMembers();
        initTimedState();
    }

    /**
     * Applies the values read from the arguments. A preset member becomes the only recipient, and
     * updateUserIds then sets userIds to that member's id alone. When isTimed is true, the switch
     * shows on and the picker opens on its own.
     */
    private void initTimedState() {
        if (presetMember != null) {
            selectedMembers.clear();
            selectedMembers.add(presetMember);
            recipientAdapter.notifyDataSetChanged();
            updateUserIds();
        }
        if (isTimed) {
            mIvTimedSend.setBackgroundResource(R.drawable.btn_on);
            // Posted on rootView, so it runs 300 ms after initViews returns rather than during it.
            rootView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    timePicker.show();
                }
            }, 300);
        } else {
            mIvTimedSend.setBackgroundResource(R.drawable.btn_off);
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // 短信内容
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The count is taken after trimming, so leading and trailing spaces are not
                // counted: "  hi " shows 2.
                String content = s.toString().trim();
                mTvInputCount.setText("已输入" + content.length() + "个字");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // 搜索会员
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String content = s.toString().trim();
                // A non-blank query shows the member list and runs the adapter's filter; clearing
                // the query hides the list again.
                if (!TextUtils.isEmpty(content)) {
                    mLayoutMember.setVisibility(View.VISIBLE);
                    memberAdapter.getFilter().filter(content);
                } else {
                    mLayoutMember.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        memberAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Debounced by list position rather than by view id.
                if (ClickUtils.isFastClick(position)) {
                    return;
                }
                // The setText("") below also fires the search watcher with empty text, which hides
                // the layout as well.
                mLayoutMember.setVisibility(View.GONE);
                mEtSearch.setText("");
                MemberData memberData = memberAdapter.getData().get(position);
                // The duplicate check splits userIds, so "12,34" becomes ["12", "34"], and
                // compares each part to the tapped id by string equality. A match shows a toast
                // and adds nothing.
                if (!TextUtils.isEmpty(userIds) && Arrays.asList(userIds.split(",")).contains(memberData.getId())) {
                    ToastUtils.show(context, "该收件人已被添加");
                    return;
                }
                selectedMembers.add(memberData);
                recipientAdapter.notifyDataSetChanged();
                // The id is appended instead of rebuilt, which gives the same result as
                // updateUserIds while the order stays the same.
                if (!TextUtils.isEmpty(userIds)) {
                    userIds = userIds + "," + memberData.getId();
                } else {
                    userIds = memberData.getId();
                }
            }
        });
        // After a recipient is removed from the grid, userIds is rebuilt from selectedMembers so
        // the two match again.
        recipientAdapter.setDeleteListener(new RecipientAdapter.DeleteListener() {

            @Override
            public void onDelete() {
                updateUserIds();
            }
        });
    }

    /**
     * type is 1 when the time label is empty and 2 when it shows a time. defineTime is added only
     * when sendTime is not 0, so a label left over from an earlier time still sends that earlier
     * sendTime.
     */
    private void sendSms() {
        String accountId = UserPrefs.getAccountId(context);
        String token = UserPrefs.getToken(context);
        String shopId = UserPrefs.getShopId(context);
        String sms = getTrimmedText(mEtContent);
        PostRequest<AppResponse<SimpleResponse>> request =
                OkGo.<AppResponse<SimpleResponse>>post(ApiUrl.withBaseUrl("/auth/biz/sms/sendSms"))
                .tag(this)
                .params("accountId", accountId)
                .params("token", token)
                .params("shopId", shopId)
                .params("userIds", userIds)
                .params("smsText", sms)
                .params("type", TextUtils.isEmpty(getTrimmedText(mTvTime)) ? 1 : 2)
                .cacheMode(CacheMode.NO_CACHE);
        if (sendTime != 0) {
            request.params("defineTime", sendTime);
        }
        request.execute(new DialogCallback<AppResponse<SimpleResponse>>(context, "正在发送...") {
            @Override
            public void onSuccess(Response<AppResponse<SimpleResponse>> response) {
                // On success, this fragment ends by handing RESULT_OK, with no data, to
                // returnResult.
                returnResult(Activity.RESULT_OK, null);
            }

            @Override
            public void onError(Response<AppResponse<SimpleResponse>> response) {
                super.onError(response);
                handleResponseError(response, false);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_MEMBER:// 选择会员
                // This local memberList hides the field with the same name, so the search list is
                // left untouched here.
                ArrayList<MemberData> memberList = (ArrayList<MemberData>) data.getSerializableExtra("memberList");
                selectedMembers.clear();
                // Keeps the first occurrence of each id. Returned ids [5, 7, 5] give recipients
                // [5, 7] and userIds "5,7". The first item is added without a check because the
                // list was just cleared.
                for (int i = 0; i < memberList.size(); i++) {
                    if (i == 0) {
                        selectedMembers.add(memberList.get(i));
                    } else {
                        String id = memberList.get(i).getId();
                        boolean isContain = false;
                        for (MemberData memberData : selectedMembers) {
                            if (id.equals(memberData.getId())) {
                                isContain = true;
                            }
                        }
                        if (!isContain) {
                            selectedMembers.add(memberList.get(i));
                        }
                    }
                }
                recipientAdapter.notifyDataSetChanged();
                updateUserIds();
                break;
        }
    }

    /**
     * Handles the three views bound in the view binding: add recipients, toggle scheduled send,
     * and send. A fast repeat tap on the same id is ignored.
     */
    public void onViewClicked(View view) {
        if (ClickUtils.isFastClick(view.getId())) {
            return;
        }
        int id = view.getId();
        if (id == R.id.iv_add) {
            // 选择收件人
            if (DeviceUtils.isTablet(context)) {
                TargetFragment childFragment = MultipleSelectMemberFragment.newInstance(userIds, 0);
                childFragment.setTarget(this, REQUEST_CODE_MEMBER);
                FragmentHelper.showFragment(getActivityFragmentManager(), childFragment, R.id.fl_container, false, true);
            } else {
                MultipleSelectMemberActivity.start(this, context, REQUEST_CODE_MEMBER, userIds, 0);
            }
        } else if (id == R.id.iv_timed_send) {
            // Turning the switch on sets isTimed first and then opens the picker; sendTime is set
            // only if a future time is confirmed there.
            if (!isTimed) {
                isTimed = true;
                mIvTimedSend.setBackgroundResource(R.drawable.btn_on);
                KeyboardUtils.hideSoftInput(context, mIvTimedSend);
                timePicker.show();
            } else {
                // Turning the switch off clears sendTime and the label together, so the next send
                // goes out as type 1.
                isTimed = false;
                mIvTimedSend.setBackgroundResource(R.drawable.btn_off);
                sendTime = 0;
                mTvTime.setText("");
            }
        } else if (id == R.id.tv_send_sms) {
            // Checks recipients before content, so only one toast shows even when both are
            // missing.
            if (TextUtils.isEmpty(userIds)) {
                ToastUtils.show(context, "还未选择收件人");
                return;
            }
            if (TextUtils.isEmpty(getTrimmedText(mEtContent))) {
                ToastUtils.show(context, "要发送的短信内容不能为空");
                return;
            }
            sendSms();
        }
    }

    /**
     * Joins the ids of selectedMembers in order: ids 3 and 9 give "3,9". An empty list gives "",
     * which TextUtils.isEmpty treats as no recipients.
     */
    private void updateUserIds() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < selectedMembers.size(); i++) {
            MemberData memberData = selectedMembers.get(i);
            if (i == 0) {
                sb.append(memberData.getId());
            } else {
                sb.append(",").append(memberData.getId());
            }
        }
        userIds = sb.toString().trim();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_add_sms_push;
    }

    /**
     * 获取实例, 同时设置数据
     * @param isTimed 是否定时发送
     * @param presetMember 预先选择的会员
     */
    public static AddSmsPushFragment newInstance(boolean isTimed, MemberData presetMember) {
        AddSmsPushFragment f;
        f = new AddSmsPushFragment();
        Bundle args = new Bundle();
        args.putBoolean("isTimed", isTimed);
        args.putSerializable("memberData", presetMember);
        f.setArguments(args);
        return f;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (getArguments() != null) {
            isTimed = getArguments().getBoolean("isTimed");
            presetMember = (MemberData) getArguments().getSerializable("memberData");
        }
    }
}
