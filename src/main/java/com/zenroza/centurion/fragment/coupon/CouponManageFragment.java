/*
 * Shows the shop's coupons and lets staff add, delete and gift them. Whenever the fragment becomes
 * visible or is pulled to refresh, onDataReady posts the account, token and shop id to the coupon
 * list endpoint and refills the coupons list that the adapter shares. Delete asks for
 * confirmation, then calls the delete endpoint and removes the row locally. Gift stores the row in
 * selectedPosition and opens a member picker with request code 1. The chosen member comes back
 * through onActivityResult to a confirm prompt whose confirm calls sendCoupon. Tablets open
 * screens as fragments in the right pane, phones as activities.
 */
package com.zenroza.centurion.fragment.coupon;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.zenroza.centurion.R;
import com.zenroza.centurion.activity.coupon.AddCouponActivity;
import com.zenroza.centurion.activity.coupon.CouponHolderActivity;
import com.zenroza.centurion.activity.member.SingleSelectedMemberActivity;
import com.zenroza.centurion.adapter.CouponHaveShareAdapter;
import com.zenroza.centurion.dialog.PromptDialog;
import com.zenroza.centurion.base.BaseFragment;
import com.zenroza.centurion.base.TargetFragment;
import com.zenroza.centurion.net.ApiUrl;
import com.zenroza.centurion.net.DialogCallback;
import com.zenroza.centurion.net.TypedCallback;
import com.zenroza.centurion.entity.net.AppResponse;
import com.zenroza.centurion.entity.net.CouponData;
import com.zenroza.centurion.entity.net.MemberData;
import com.zenroza.centurion.entity.net.SimpleResponse;
import com.zenroza.centurion.fragment.member.SingleSelectMemberFragment;
import com.zenroza.centurion.tool.DeviceUtils;
import com.zenroza.centurion.tool.ClickUtils;
import com.zenroza.centurion.tool.UserPrefs;
import com.zenroza.centurion.tool.ToastUtils;
import com.zenroza.centurion.tool.DecimalMath;
import com.zenroza.centurion.tool.FragmentHelper;

import ezy.ui.layout.LoadingLayout;

import java.util.ArrayList;

public class CouponManageFragment extends BaseFragment {

    RecyclerView mRecyclerView;
    LoadingLayout mLoadingLayout;
    SmartRefreshLayout mRefreshLayout;
    TextView mTvAdd;
    LinearLayout mLayoutBottom;
    private CouponHaveShareAdapter adapter;
    /**
     * Backing list handed to the adapter; it is created once in initRecyclerView and afterwards
     * only cleared, refilled or edited in place, so the adapter keeps seeing the same instance.
     */
    private ArrayList<CouponData> coupons;
    /**
     * Row index of the coupon being gifted, set when the gift control is tapped and read again in
     * showSendDialog, at confirm time and after a successful send.
     */
    private int selectedPosition;

    public static CouponManageFragment newInstance() {
        CouponManageFragment fragment = new CouponManageFragment();
        fragment.setArguments(null);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_coupon_manage;
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // Creates coupons and adapter, which onDataReady, the click handlers and the send flow all
        // dereference, so this has to run before any of them.
        initRefreshLayout();
        initRecyclerView();
        initEmptyView();
        //判断是否显示下方按钮
        if ("0".equals(UserPrefs.getUserType(context))) {
            // User type "0" hides the bottom bar; any other value, including null, shows it.
            mLayoutBottom.setVisibility(View.GONE);
        } else {
            mLayoutBottom.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_CANCELED is handled; request code 1 is the code given to
        // the member picker in the gift flow, and its data carries the chosen member under
        // "memberData".
        if (resultCode != Activity.RESULT_CANCELED) {
            if (requestCode == 1) {
                showSendDialog((MemberData) data.getSerializableExtra("memberData"));
            }
        }
    }

    public void onViewClicked(View view) {
        // ClickUtils.isFastClick is keyed by the view id here; when it reports a repeat tap the
        // click is dropped.
        if (ClickUtils.isFastClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_add:
                // Tablets place AddCouponFragment in the right-hand content pane; phones start
                // AddCouponActivity instead.
                if (DeviceUtils.isTablet(context)) {
                    FragmentHelper.showFragment(getActivityFragmentManager(), R.id.layout_right_content,
                            AddCouponFragment.newInstance(), true);
                } else {
                    AddCouponActivity.start(context);
                }
                break;
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Reloads the list each time the fragment becomes visible, so the list is refetched on
        // every return to this screen.
        onDataReady();
    }

    @Override
    protected void onDataReady() {
        super.onDataReady();
        String accountId = UserPrefs.getAccountId(context);
        String token = UserPrefs.getToken(context);
        String shopId = UserPrefs.getShopId(context);
        // Posts the credentials read from UserPrefs with NO_CACHE, so OkGo's cache is not used;
        // the request is tagged with this fragment.
        OkGo.<AppResponse<ArrayList<CouponData>>>post(ApiUrl.withBaseUrl("/auth/biz/coupon/list"))
                .tag(this)
                .params("accountId", accountId)
                .params("token", token)
                .params("shopId", shopId)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new TypedCallback<AppResponse<ArrayList<CouponData>>>() {
                    @Override
                    public void onSuccess(Response<AppResponse<ArrayList<CouponData>>> response) {
                        // Replaces the contents rather than the list object because the adapter
                        // holds this same instance.
                        coupons.clear();
                        coupons.addAll(response.body().getData());
                    }

                    @Override
                    public void onError(Response<AppResponse<ArrayList<CouponData>>> response) {
                        super.onError(response);
                        handleResponseError(response, true);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // The adapter is notified even when the views are gone; only the view
                        // fields below are guarded by the unbinder check.
                        adapter.notifyDataSetChanged();
                        if (unbinder == null) {
                            return;
                        }
                        // Chooses list or empty placeholder from whatever coupons now holds; after
                        // an error that is the previous list, because onError leaves it unchanged.
                        if (!coupons.isEmpty()) {
                            mLoadingLayout.showContent();
                        } else {
                            mLoadingLayout.showEmpty();
                        }
                        // Ends the pull-to-refresh animation started by the listener in
                        // initTitleListener.
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                    }
                });
    }

    @Override
    protected void initTitleListener() {
        super.initTitleListener();
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh repeats the full load.
                onDataReady();
            }
        });
        //子项点击事件
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter quickAdapter, View view, final int position) {
                // Here the debounce key is the row position rather than a view id.
                if (ClickUtils.isFastClick(position)) {
                    return;
                }
                switch (view.getId()) {
                    case R.id.tv_coupon_delete:
                        //删除优惠券
                        confirmDelete(position);
                        break;
                    case R.id.iv_coupon_cancel_share:
                        // While any swipe row is open, the first tap only closes it and the gift
                        // action does not start.
                        if (adapter.hasOpenSwipeItems()) {
                            adapter.closeOpenSwipeItems();
                            return;
                        }
                        //赠送优惠券
                        selectedPosition = position;
                        // The row is stored first because the member choice arrives later through
                        // onActivityResult; request code 1 ties that result back, whether via the
                        // picker fragment targeting this fragment on tablets or
                        // SingleSelectedMemberActivity on phones.
                        if (DeviceUtils.isTablet(context)) {
                            TargetFragment targetFragment = SingleSelectMemberFragment.newInstance(true,
                                    0, false);
                            targetFragment.setTarget(CouponManageFragment.this, 1);
                            FragmentHelper.showFragment(getActivityFragmentManager(), targetFragment,
                                    R.id.layout_right_content, false, true);
                        } else {
                            SingleSelectedMemberActivity.start(CouponManageFragment.this, context, 1,
                                    true, 0, false);
                        }
                        break;
                    case R.id.ll_coupon_content:
                        // Same rule as the gift control: an open swipe row is closed first and the
                        // tap goes no further.
                        if (adapter.hasOpenSwipeItems()) {
                            adapter.closeOpenSwipeItems();
                            return;
                        }
                        //查看优惠券持有人
                        if (DeviceUtils.isTablet(context)) {
                            // Opens the holders of the tapped coupon, passing the CouponData at
                            // that position to the next screen.
                            FragmentHelper.showFragment(getActivityFragmentManager(), R.id.layout_right_content,
                                    CouponHolderFragment.newInstance(coupons.get(position)), true);
                        } else {
                            CouponHolderActivity.start(context, coupons.get(position));
                        }
                        break;
                }
            }
        });
    }

    private void confirmDelete(final int position) {
        // Configures the PromptDialog from getLoadingDialog with text and buttons; the delete
        // request is sent only from its confirm listener.
        PromptDialog promptDialog = getLoadingDialog();
        promptDialog.setDetail("确定删除该优惠券吗？");
        promptDialog.setCancelText("取消");
        promptDialog.setConfirmText("确定");
        promptDialog.setConfirmListener(new PromptDialog.PromptConfirmListener() {
            @Override
            public void onConfirm() {
                // position is the row captured when the delete control was tapped.
                deleteCoupon(position);
            }
        });
    }

    /**
     * 删除优惠券
     */
    private void deleteCoupon(final int position) {
        //参数
        String couponId = coupons.get(position).getId();
        String accountId = UserPrefs.getAccountId(context);
        String token = UserPrefs.getToken(context);
        String shopId = UserPrefs.getShopId(context);
        OkGo.<AppResponse<SimpleResponse>>post(ApiUrl.withBaseUrl("/auth/biz/coupon/delCoupon"))
                .tag(this)
                .params("accountId", accountId)
                .params("token", token)
                .params("shopId", shopId)
                .params("bizCouponId", couponId)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new DialogCallback<AppResponse<SimpleResponse>>(context, "正在删除...") {
                    @Override
                    public void onSuccess(Response<AppResponse<SimpleResponse>> response) {
                        // Removes the row locally instead of reloading the whole list.
                        coupons.remove(position);
                        adapter.notifyItemRemoved(position);
                        // Rebinds the rows that moved up. Example with 5 coupons deleting position
                        // 1: size becomes 4, so notifyItemRangeChanged(1, 3) refreshes rows 1 to
                        // 3; deleting position 4 leaves size 4, equal to position, so nothing
                        // follows it.
                        if (position != coupons.size()) {
                            adapter.notifyItemRangeChanged(position, coupons.size() - position);
                        }
                    }

                    @Override
                    public void onError(Response<AppResponse<SimpleResponse>> response) {
                        super.onError(response);
                        handleResponseError(response, false);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Skips the placeholder switch when views are no longer bound; otherwise
                        // shows the empty view once the last coupon is gone.
                        if (unbinder == null) {
                            return;
                        }
                        if (!coupons.isEmpty()) {
                            mLoadingLayout.showContent();
                        } else {
                            mLoadingLayout.showEmpty();
                        }
                    }
                });
    }

    /**
     * 显示赠送优惠券对话框
     */
    private void showSendDialog(final MemberData member) {
        PromptDialog promptDialog = getLoadingDialog();
        promptDialog.setMessage("赠送优惠券");
        // Uses the row remembered when the gift control was tapped.
        CouponData couponData = coupons.get(selectedPosition);
        String type = couponData.getType();
        StringBuilder detailBuilder = new StringBuilder();
        detailBuilder.append("确定将\"");
        // Type "1" shows the money amount followed by the yuan sign, type "2" shows the discount
        // passed through DecimalMath.multiply3 with 100 and then a percent sign; any other type
        // leaves the amount out of the prompt.
        if ("1".equals(type)) {
            detailBuilder.append(DecimalMath.formatNumber(Double.parseDouble(couponData.getMoney())));
            detailBuilder.append("元");
        } else if ("2".equals(type)) {
            double newDiscount = DecimalMath.multiply3(Double.valueOf(Double.parseDouble(couponData.getDiscount())),
                    Double.valueOf(100.0)).doubleValue();
            detailBuilder.append(DecimalMath.formatNumber(newDiscount));
            detailBuilder.append("%");
        }
        detailBuilder.append("优惠券\"赠送给").append(member.getName());
        promptDialog.setDetail(detailBuilder.toString());
        promptDialog.setCancelText("取消");
        promptDialog.setConfirmText("赠送");
        promptDialog.setConfirmListener(new PromptDialog.PromptConfirmListener() {
            @Override
            public void onConfirm() {
                // The coupon id is read from selectedPosition when confirm is pressed; the member
                // id comes from the member passed into this call.
                sendCoupon(coupons.get(selectedPosition).getId(), member.getId());
            }
        });
    }

    /**
     * 赠送优惠券
     *
     * @param bizCouponId 优惠券id
     * @param bizUserId   会员id
     */
    private void sendCoupon(String bizCouponId, String bizUserId) {
        //参数
        String accountId = UserPrefs.getAccountId(context);
        String token = UserPrefs.getToken(context);
        String shopId = UserPrefs.getShopId(context);
        // Sends the coupon and member ids with the usual credentials; DialogCallback receives a
        // progress message to show while the request runs.
        OkGo.<AppResponse<SimpleResponse>>post(ApiUrl.withBaseUrl("/auth/biz/user/sendCoupon"))
                .tag(this)
                .params("accountId", accountId)
                .params("token", token)
                .params("shopId", shopId)
                .params("bizUserId", bizUserId)
                .params("bizCouponId", bizCouponId)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new DialogCallback<AppResponse<SimpleResponse>>(context, "赠送中...") {
                    @Override
                    public void onSuccess(Response<AppResponse<SimpleResponse>> response) {
                        ToastUtils.show(context, "赠送成功");
                        CouponData couponData = coupons.get(selectedPosition);
                        // Updates the sent count locally: haSend is parsed as an int and
                        // incremented, e.g. "3" becomes "4", and only that row is rebound.
                        int haSend = Integer.parseInt(couponData.getHaSend());
                        couponData.setHaSend(String.valueOf(++haSend));
                        adapter.notifyItemChanged(selectedPosition);
                    }

                    @Override
                    public void onError(Response<AppResponse<SimpleResponse>> response) {
                        super.onError(response);
                        handleResponseError(response, false);
                    }
                });
    }

    /**
     * 初始化列表
     */
    private void initRecyclerView() {
        coupons = new ArrayList<>();
        // Adapter and fragment share one ArrayList, which every later update edits in place.
        adapter = new CouponHaveShareAdapter(coupons);
        if (DeviceUtils.isTablet(context)) {
            // Two columns on tablets, one on phones.
            mRecyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        } else {
            mRecyclerView.setLayoutManager(new GridLayoutManager(context, 1));
        }
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * 初始化控件
     */
    private void initRefreshLayout() {
        mRefreshLayout.setEnableRefresh(true);
        // Only pull-to-refresh is enabled; the list arrives in one response with no paging.
        mRefreshLayout.setEnableLoadMore(false);
    }

    /**
     * 初始化无数据空视图
     */
    private void initEmptyView() {
        // Starts on the empty view with its image and text until the first load's onFinish picks
        // content or empty.
        mLoadingLayout.showEmpty();
        mLoadingLayout.setEmptyImage(R.mipmap.icon_blank_coupon);
        mLoadingLayout.setEmptyText("暂无优惠券");
    }
}
