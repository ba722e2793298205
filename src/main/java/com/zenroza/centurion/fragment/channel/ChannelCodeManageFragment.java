/*
 * Shows the shop's channel QR codes in a pull-to-refresh list and puts the remaining and total QR
 * quota in the title. Each time onVisible fires it posts two requests with the stored account id,
 * token and shop id: one to the license setting endpoint for the quota, and one to the channel
 * list endpoint that refills channelList, which the adapter shares. Tapping tv_add, a row, a row's
 * more icon or the title's left button opens another screen. On tablets that screen is a fragment
 * placed in home_right_fragment; otherwise it is an activity.
 */
package com.zenroza.centurion.fragment.channel;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.zenroza.centurion.R;
import com.zenroza.centurion.activity.channel.AddChannelCodeActivity;
import com.zenroza.centurion.activity.channel.ChannelCodeDetailsActivity;
import com.zenroza.centurion.activity.set.BuyChannelVersionActivity;
import com.zenroza.centurion.adapter.ChannelCodeManageAdapter;
import com.zenroza.centurion.dialog.QrCodeDialog;
import com.zenroza.centurion.base.BaseFragment;
import com.zenroza.centurion.net.ApiUrl;
import com.zenroza.centurion.net.DialogCallback;
import com.zenroza.centurion.net.TypedCallback;
import com.zenroza.centurion.entity.net.AppResponse;
import com.zenroza.centurion.entity.net.ChannelData;
import com.zenroza.centurion.entity.net.SettingData;
import com.zenroza.centurion.fragment.set.BuyChannelVersionFragment;
import com.zenroza.centurion.tool.ClickUtils;
import com.zenroza.centurion.tool.DecimalMath;
import com.zenroza.centurion.tool.DeviceUtils;
import com.zenroza.centurion.tool.FragmentHelper;
import com.zenroza.centurion.tool.NumTypefaceHelp;
import com.zenroza.centurion.tool.UserPrefs;

import ezy.ui.layout.LoadingLayout;

import java.util.ArrayList;

public class ChannelCodeManageFragment extends BaseFragment {

    /**
     * These view fields are set by ChannelCodeManageFragment_ViewBinding from the inflated layout
     * and set back to null in its unbind.
     */
    RecyclerView mRecyclerView;

    LoadingLayout mLoadingLayout;

    SmartRefreshLayout mRefreshLayout;

    TextView mTvAdd;

    LinearLayout mLayoutBottom;

    /**
     * This is the same instance handed to the adapter in initRecyclerView, so the list request
     * changes its contents in place; assigning a new list here would leave the adapter showing the
     * old one.
     */
    private ArrayList<ChannelData> channelList;

    private ChannelCodeManageAdapter adapter;

    /**
     * Fetches the QR quota behind the loading dialog that DialogCallback shows, and sends nothing
     * when no shop id is stored.
     */
    private void loadQrCount() {
        String accountId = UserPrefs.getAccountId(context);
        String token = UserPrefs.getToken(context);
        String shopId = UserPrefs.getShopId(context);

        // TextUtils.isEmpty treats both null and "" as empty, so either value skips the request
        // and leaves the title as it was.
        if (TextUtils.isEmpty(UserPrefs.getShopId(context))){
            return;
        }

        PostRequest<AppResponse<SettingData>> request =
                OkGo.<AppResponse<SettingData>>post(ApiUrl.withBaseUrl("/auth/biz/license/setting"))
                        .tag(this)
                        .params("accountId", accountId)
                        .params("token", token)
                        .params("shopId", shopId)
                        .cacheMode(CacheMode.NO_CACHE);
        request.execute(new DialogCallback<AppResponse<SettingData>>(context, "加载中...") {
            @Override
            public void onError(Response<AppResponse<SettingData>> response) {
                super.onError(response);
                // Errors go to the base class's handleResponseError, and the title keeps its
                // previous text.
                handleResponseError(response, true);
            }

            @Override
            public void onSuccess(Response<AppResponse<SettingData>> response) {
                // Returns before reading the body when unbinder is null, so the title is not
                // touched.
                if (unbinder == null) {
                    return;
                }

                SettingData settingData = response.body().getData();
                String qrCount = settingData.getQrCount();
                String useQr = settingData.getUseQr();
                // The remaining count is qrCount minus useQr, worked out with DecimalMath. The
                // total is the raw qrCount string. Both strings must parse as doubles, or
                // Double.parseDouble throws and no title is set.
                String title = "渠道二维码 (剩余：" + DecimalMath.formatNumber(DecimalMath.subtract3(Double.valueOf(Double.parseDouble(qrCount)), Double.valueOf(Double.parseDouble(useQr)))) + "/" + qrCount + "条)";

                // ranges of the remaining count and the total count in the title
                int startIndex1 = title.indexOf("：") + 1;
                int startIndex2 = title.indexOf("/") + 1;
                int endIndex1 = title.indexOf("/");
                // length() - 2 stops before the two trailing characters 条). For a title ending in
                // ：R/T条), the first range runs from after the colon up to the slash and covers R,
                // and the second runs from after the slash and covers T.
                int endIndex2 = title.length() - 2;
                int[] startArray = new int[]{startIndex1, startIndex2};
                int[] endArray = new int[]{endIndex1, endIndex2};

                if (mTitleView != null ) {
                    // Passes both ranges to NumTypefaceHelp, which styles those spans in the title
                    // view; the call is skipped when there is no title view.
                    NumTypefaceHelp.setNumTypefaceSpan(context, mTitleView.getTitleView(), title, 0, startArray, endArray);
                }
            }
        });
    }

    /**
     * Shown before any data arrives, so the screen starts in the empty state until the list
     * request finishes.
     */
    private void showEmptyState() {
        mLoadingLayout.showEmpty();
        mLoadingLayout.setEmptyImage(R.drawable.img_empty_recordrv);
        mLoadingLayout.setEmptyText("暂无渠道二维码");
    }

    /**
     * The list and the adapter are created together so that both hold the same ArrayList.
     */
    private void initRecyclerView() {
        channelList = new ArrayList<>();
        adapter = new ChannelCodeManageAdapter(channelList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Only pull-to-refresh is enabled, because the channel request sends no page parameters and
     * each response replaces the whole list.
     */
    private void initRefreshLayout() {
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(false);
    }

    public static ChannelCodeManageFragment newInstance() {
        ChannelCodeManageFragment fragment = new ChannelCodeManageFragment();
        // No arguments are needed; everything this fragment sends comes from UserPrefs.
        fragment.setArguments(null);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_channel_code_manage;
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        initRefreshLayout();
        initRecyclerView();
        showEmptyState();

        String role = UserPrefs.getUserType(context);
        // Only user type "0" hides the bottom bar; any other value, including a missing one, shows
        // it.
        if ("0".equals(role)) {
            mLayoutBottom.setVisibility(View.GONE);
        } else {
            mLayoutBottom.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The ViewBinding wires this handler to tv_add. A repeat click that ClickUtils flags for the
     * same view id is ignored.
     */
    public void onViewClicked(View view) {
        if (ClickUtils.isFastClick(view.getId())) {
            return;
        }

        switch (view.getId()) {
            case R.id.tv_add:
                // On tablets the add screen opens as a fragment in the right-hand pane; on phones
                // it opens as its own activity.
                if (DeviceUtils.isTablet(context)) {
                    FragmentHelper.showFragment(getActivityFragmentManager(), R.id.home_right_fragment, AddChannelCodeFragment.newInstance(), true);
                } else {
                    AddChannelCodeActivity.start(context);
                }

                break;
            default:
                break;
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Reloads both the quota title and the list each time the fragment becomes visible.
        loadQrCount();
        onDataReady();
    }

    @Override
    protected void onDataReady() {
        super.onDataReady();

        String accountId = UserPrefs.getAccountId(context);
        String token = UserPrefs.getToken(context);
        String shopId = UserPrefs.getShopId(context);

        PostRequest<AppResponse<ArrayList<ChannelData>>> request =
                OkGo.<AppResponse<ArrayList<ChannelData>>>post(ApiUrl.withBaseUrl("/auth/biz/channel/list"))
                        .tag(this)
                        .params("accountId", accountId)
                        .params("token", token)
                        .params("shopId", shopId)
                        .cacheMode(CacheMode.NO_CACHE);
        request.execute(new TypedCallback<AppResponse<ArrayList<ChannelData>>>() {
            @Override
            public void onError(Response<AppResponse<ArrayList<ChannelData>>> response) {
                super.onError(response);
                handleResponseError(response, true);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish runs after either success or error. It refreshes the adapter from
                // channelList, chooses content or empty view, and stops the refresh animation.
                adapter.notifyDataSetChanged();

                if (unbinder == null) {
                    return;
                }

                if (!channelList.isEmpty()) {
                    mLoadingLayout.showContent();
                } else {
                    mLoadingLayout.showEmpty();
                }

                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
            }

            @Override
            public void onSuccess(Response<AppResponse<ArrayList<ChannelData>>> response) {
                // Success clears the list and then refills it rather than appending, since the
                // request is not paged.
                channelList.clear();
                channelList.addAll(response.body().getData());
            }
        });
    }

    @Override
    protected void onTitleLeftClick(View v) {
        super.onTitleLeftClick(v);
        // The title's left button opens the buy-channel-version screen, as a fragment on tablets
        // and an activity on phones.
        if (DeviceUtils.isTablet(context)) {
            FragmentHelper.showFragment(getActivityFragmentManager(), R.id.home_right_fragment, BuyChannelVersionFragment.newInstance(), true);
        } else {
            BuyChannelVersionActivity.start(context);
        }
    }

    @Override
    protected void initTitleListener() {
        super.initTitleListener();

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh reruns only the list request; the quota title is reloaded only
                // by onVisible.
                onDataReady();
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The fast-click check is keyed by row position, so quick repeat taps on the same
                // row are dropped.
                if (ClickUtils.isFastClick(position)) {
                    return;
                }

                switch (view.getId()) {
                    case R.id.ll_content:
                        if (DeviceUtils.isTablet(context)) {
                            // The tapped row's ChannelData is passed to the details screen.
                            FragmentHelper.showFragment(getActivityFragmentManager(), R.id.home_right_fragment, ChannelCodeDetailsFragment.newInstance(channelList.get(position)), true);
                        } else {
                            ChannelCodeDetailsActivity.start(context, channelList.get(position));
                        }
                        break;
                    case R.id.iv_more:

                        // The more icon shows that channel's QR URL in a centred dialog. Any other
                        // child id does nothing.
                        String url = channelList.get(position).getChannelQr();
                        QrCodeDialog dialog1 = new QrCodeDialog(context, url, false);
                        dialog1.showCentered();

                        break;
                }
            }
        });
    }

}
