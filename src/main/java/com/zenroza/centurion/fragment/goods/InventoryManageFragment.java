/*
 * Lists the shop's goods, filters them by the search text and opens the inventory details of an
 * item from a row tap or from a scanned barcode. initListeners sets up refresh, the adapter over
 * goodsList and the empty view; initTitleListener then attaches the refresh, row-click and search
 * listeners to them. Each time the fragment becomes visible it registers the ZKC scanner callback
 * and reloads the list through onDataReady, and when hidden it unregisters that callback. A
 * scanned code, from the ZKC service or from the camera scanner when the service is not bound, is
 * matched against goodsList by barcode in findAndOpenByCode, which opens details in a tablet
 * container or in a new activity.
 */
package com.zenroza.centurion.fragment.goods;

import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import scanner.service.aidl.ScanCallback;

import cn.bertsir.zbar.QrConfig;
import cn.bertsir.zbar.QrManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.decoration.RecycleViewDivider;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.util.SmartUtil;
import com.zenroza.centurion.R;
import com.zenroza.centurion.activity.goods.InventoryDetailsActivity;
import com.zenroza.centurion.adapter.InventoryManageAdapter;
import com.zenroza.centurion.base.BaseActivity;
import com.zenroza.centurion.base.BaseFragment;
import com.zenroza.centurion.net.ApiUrl;
import com.zenroza.centurion.net.TypedCallback;
import com.zenroza.centurion.device.zkc.ZKCServiceHelper;
import com.zenroza.centurion.entity.net.AppResponse;
import com.zenroza.centurion.entity.net.GoodsData;
import com.zenroza.centurion.tool.DeviceUtils;
import com.zenroza.centurion.tool.LogUtils;
import com.zenroza.centurion.tool.UserPrefs;
import com.zenroza.centurion.tool.ToastUtils;
import com.zenroza.centurion.tool.FragmentHelper;
import com.zenroza.centurion.tool.ClickUtils;
import com.zenroza.centurion.view.ClearEditText;

import ezy.ui.layout.LoadingLayout;

import java.util.ArrayList;

/**
 * 商品页面
 */
public class InventoryManageFragment extends BaseFragment {

    /**
     * View fields assigned by InventoryManageFragment_ViewBinding and nulled again on unbind.
     */
    ClearEditText mEtSearch;
    LinearLayout mLayoutSearch;
    ImageView mIvScan;
    RecyclerView mRecyclerView;
    LoadingLayout mLoadingLayout;
    SmartRefreshLayout mRefreshLayout;

    /**
     * Full result of the last successful load; it is cleared and refilled in place so the adapter,
     * which was handed this same instance, keeps pointing at it.
     */
    private ArrayList<GoodsData> goodsList;
    private InventoryManageAdapter adapter;

// ================================================================================
// 智科的 扫码枪
// ================================================================================

    protected ScanCallback.Stub scanCallback = new ScanCallback.Stub() {
        // Called by the scanner service through AIDL, so it runs on a binder thread rather than
        // the UI thread.
        @Override
        public void onScanResult(byte[] data, int size) {
            // While the screen-on flag is set, a scan is consumed only to clear the flag;
            // onViewClicked clears it before starting a scan so the next result is kept.
            if (ZKCServiceHelper.getInstance().isScreenOn()) {
                ZKCServiceHelper.getInstance().setScreenOn(false);
                return;
            }

            // Only the first size bytes are decoded, using the platform default charset.
            final String codeStr = new String(data, 0, size);
            // Non-numeric codes are ignored with no message; numeric ones are handed to
            // findAndOpenByCode on the UI thread, which requires context to be a BaseActivity or
            // the cast fails.
            if (ZKCServiceHelper.isNumeric(codeStr)) {
                LogUtils.debug("ZKC扫码枪", "codeStr = " + codeStr);
                ((BaseActivity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        findAndOpenByCode(codeStr);
                    }
                });
            }
        }
    };


    // Configuration of the camera scan screen
    private QrConfig createScanOptions() {

        // Colors are read from resources each time the options are built, once per camera scan.
        final int mainColor = ContextCompat.getColor(context, R.color.colorPrimary);
        final int titleColor = ContextCompat.getColor(context, R.color.app_font_black);

        QrConfig.Builder options = new QrConfig.Builder();

        options.setDesText("将条形码对入取景框，即可自动扫描");

        options.setShowDes(true);
        options.setShowLight(false);
        options.setShowTitle(true);
        options.setShowAlbum(false);

        options.setCornerColor(mainColor);
        options.setLineColor(mainColor);

        options.setLineSpeed(3000);
        options.setScanType(2);
        options.setScanViewType(1);

        options.setPlaySound(true);
        options.setBackImageRes(R.mipmap.ic_nav_back);
        options.setIsOnlyCenter(true);
        options.setTitleText("商品条码");
        options.setTitleBackgroudColor(titleColor);
        // -1 as an ARGB int is 0xFFFFFFFF, opaque white.
        options.setTitleTextColor(-1);

        options.setShowZoom(false);
        options.setAutoZoom(false);
        options.setScreenOrientation(3);
        // create turns the builder into the QrConfig that onViewClicked passes to QrManager.init.
        return options.create();
    }


    /**
     * Shown at setup before any data arrives; onFinish in onDataReady later switches between
     * content and empty.
     */
    private void showEmptyState() {
        mLoadingLayout.showEmpty();
        mLoadingLayout.setEmptyImage(R.drawable.no_service_type);
        mLoadingLayout.setEmptyText("暂无商品");
    }


// ================================================================================
// 展示列表
// ================================================================================

    private void initRecyclerView() {
        goodsList = new ArrayList<>();
        // The adapter shares goodsList until a search gives it a narrowed copy.
        adapter = new InventoryManageAdapter(goodsList);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapter);
        // The divider is 1dp converted to pixels, drawn in the divider color.
        RecycleViewDivider divider = new RecycleViewDivider(context, LinearLayoutManager.HORIZONTAL, SmartUtil.dp2px(1.0F), getResources().getColor(R.color.divider));
        mRecyclerView.addItemDecoration(divider);
    }


// ================================================================================
// 刷新
// ================================================================================

    private void configRefresh() {
        // Only pull-to-refresh is on, since the whole list arrives in one request.
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(false);
    }
// ================================================================================
// fragment
// ================================================================================

    public static InventoryManageFragment newInstance() {
        // No arguments are needed; the list comes from the network in onDataReady.
        InventoryManageFragment fragment = new InventoryManageFragment();
        fragment.setArguments(null);
        return fragment;
    }


// ================================================================================
// Lifecycle
// ================================================================================

    @Override
    protected void onContentReady() {
        // Registers under the same key that onLayoutReady uses to unregister, so the two keys must
        // match; a RemoteException is only logged and the fragment then gets no scanner input.
        super.onContentReady();
        if (ZKCServiceHelper.getInstance().isBound()) {
            try {
                ZKCServiceHelper.getInstance().getService().registerCallback("盘库扫描", scanCallback);
                ZKCServiceHelper.getInstance().registerScreenReceiver(context);
                LogUtils.debug("ZKC扫码枪", "盘库扫描 注册回调成功");
            } catch (RemoteException e) {
                e.printStackTrace();
                LogUtils.debug("ZKC扫码枪", "盘库扫描 注册回调失败 " + e.getMessage());
            }
        }
    }

    @Override
    protected void onLayoutReady() {
        super.onLayoutReady();
        // Reached through onInvisible, so scanner results stop reaching this fragment while it is
        // hidden.
        if (ZKCServiceHelper.getInstance().isBound()) {
            try {
                ZKCServiceHelper.getInstance().getService().unregisterCallback("盘库扫描", scanCallback);
                ZKCServiceHelper.getInstance().unregisterScreenReceiver(context);
                LogUtils.debug("ZKC扫码枪", "盘库扫描 解除回调成功");
            } catch (RemoteException e) {
                e.printStackTrace();
                LogUtils.debug("ZKC扫码枪", "盘库扫描 解除回调失败 " + e.getMessage());
            }
        }
    }

    @Override
    protected void initTitleListener() {
        // adapter, mRefreshLayout and mEtSearch are used here, so initListeners and the view
        // binding must already have run.
        super.initTitleListener();

        // Pull-to-refresh reuses onDataReady, whose onFinish ends the refresh animation.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                onDataReady();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Debounced per position, so fast repeated taps on one row open its details only
                // once.
                if (ClickUtils.isFastClick(position)) {
                    return;
                }
                // On tablets, the details fragment is pushed into container_push. On phones, a
                // separate activity is opened. findAndOpenByCode has the same branch. The row is
                // read from the adapter's data, which the search filter replaces.
                GoodsData goods = (GoodsData) adapter.getData().get(position);
                if (DeviceUtils.isTablet(context)) {
                    FragmentHelper.showFragment(getActivityFragmentManager(), R.id.container_push,
                            InventoryDetailsFragment.newInstance(goods), true);
                } else {
                    InventoryDetailsActivity.start(context, goods);
                }
            }
        });
        mEtSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Every keystroke filters with the trimmed text, replacing the adapter's rows with
                // the matches.
                String charSeq = s.toString().trim();
                adapter.getFilter().filter(charSeq);
            }
        });
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // initRecyclerView creates goodsList and the adapter that the later listeners and
        // onDataReady rely on.
        configRefresh();
        initRecyclerView();
        showEmptyState();
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // Hiding the fragment unregisters the scanner callback through onLayoutReady.
        onLayoutReady();
    }

// ================================================================================
// User Callback
// ================================================================================

    public void onViewClicked(View view) {
        if (ClickUtils.isFastClick(view.getId())) {
            return;
        }
        if (view.getId() == R.id.iv_scan) {
            // Without the ZKC scanner service, scan with the camera
            if (!ZKCServiceHelper.getInstance().isBound()) {
                QrManager qrManager = QrManager.getInstance();
                qrManager.init(createScanOptions());
                // The camera result goes to onScanSuccess and takes the same barcode lookup as a
                // scanner result, without the numeric check.
                qrManager.startScan(getActivity(), new QrManager.OnScanResultCallback() {
                    @Override
                    public void onScanSuccess(String result) {
                        findAndOpenByCode(result);
                    }
                });
            } else {
                // Clears the screen-on flag first. Otherwise onScanResult would drop the coming
                // scan.
                ZKCServiceHelper.getInstance().setScreenOn(false);
                try {
                    // The mode value is passed through unchanged; the two device models listed
                    // take startScanCompat, all others take startScan.
                    ZKCServiceHelper.getInstance().setMode(4);
                    if (ZKCServiceHelper.getInstance().getDeviceModel() != 3503
                            && ZKCServiceHelper.getInstance().getDeviceModel() != 3504) {
                        ZKCServiceHelper.getInstance().getService().startScan();
                    } else {
                        ZKCServiceHelper.getInstance().getService().startScanCompat();
                    }
                } catch (RemoteException e) {
                    // A failed remote call is only printed; the user sees no message.
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Each time the fragment becomes visible the callback is registered again and the list is
        // fetched again.
        onContentReady();
        onDataReady();
    }


// ================================================================================
// data
// ================================================================================

    @Override
    protected void onDataReady() {
        // Fetches goods of type 1 for the current shop; a successful response replaces goodsList
        // entirely.
        super.onDataReady();

        final String accountId = UserPrefs.getAccountId(context);
        final String token = UserPrefs.getToken(context);
        final String shopId = UserPrefs.getShopId(context);

        OkGo.<AppResponse<ArrayList<GoodsData>>>post(ApiUrl.withBaseUrl("/auth/biz/shop/serviceList"))
                .tag(this)
                .params("accountId", accountId)
                .params("token", token)
                .params("shopId", shopId)
                .params("type", 1)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new TypedCallback<AppResponse<ArrayList<GoodsData>>>() {
                    @Override
                    public void onSuccess(Response<AppResponse<ArrayList<GoodsData>>> response) {
                        // Cleared and refilled rather than reassigned, so the adapter and
                        // findAndOpenByCode keep seeing the same list.
                        goodsList.clear();
                        goodsList.addAll(response.body().getData());
                    }

                    @Override
                    public void onError(Response<AppResponse<ArrayList<GoodsData>>> response) {
                        super.onError(response);
                        // On error goodsList keeps the rows of the previous load.
                        handleResponseError(response, true);
                    }

                    // Runs after either onSuccess or onError, so the refresh animation always
                    // ends.
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Filtering again puts the new rows in place of a search's narrowed copy.
                        adapter.getFilter().filter(mEtSearch == null ? null : mEtSearch.getText().toString().trim());
                        if (unbinder == null) {
                            return;
                        }
                        // Content or empty is chosen from the full goodsList, not from the
                        // filtered rows, so a search with no hits still shows the content view.
                        if (!goodsList.isEmpty()) {
                            mLoadingLayout.showContent();
                        } else {
                            mLoadingLayout.showEmpty();
                        }
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                    }
                });
    }

    /**
     * Scans goodsList, not the filtered rows, so a barcode is found whatever the search box holds.
     * Items with an empty barcode are skipped and matching is exact; with duplicate barcodes the
     * first item in list order wins. For example, code 12345 opens the first item whose getBarCode
     * is 12345 and stops the loop, while a code matching no item shows an info toast instead.
     */
    protected void findAndOpenByCode(String codeStr) {

        boolean found = false;

        // 查询数据
        for (final GoodsData data : goodsList) {
            final String barCode = data.getBarCode();
            if (!TextUtils.isEmpty(barCode)) {
                if (codeStr.equals(barCode)) {
                    found = true;

                    // 开启详情页面
                    if (DeviceUtils.isTablet(context)) {
                        FragmentHelper.showFragment(getActivityFragmentManager(), R.id.container_push,
                                InventoryDetailsFragment.newInstance(data), true);
                    } else {
                        InventoryDetailsActivity.start(context, data);
                    }
                    break;
                }
            }
        }

        // 展示没有找到
        if (!found) {
            ToastUtils.showInfo(context, "未查询到该产品，建议手动选择");
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_inventory_manage;
    }
}
