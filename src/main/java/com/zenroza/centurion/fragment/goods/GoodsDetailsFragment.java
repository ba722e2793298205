/*
 * Shows one goods item passed in as the "goodsData" argument and lets the shop edit, delete or
 * move it to the top of the list through POST requests that all carry the stored account id, token
 * and shop id. initData reads goodsData, and initListeners builds the log list, fills the form
 * from goodsData and starts caching the shop's goods list, which checkBarCode searches for
 * duplicate barcodes. The operation log is paged into logList by onDataReady; pull-to-refresh,
 * load-more and onVisible all drive it through pageNo. Barcodes come either from the ZKC scanner
 * service through scanListener or from the camera scanner, and images go through the picker and a
 * COS upload before editService sends them.
 */
package com.zenroza.centurion.fragment.goods;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.OnClick;

import cn.bertsir.zbar.QrConfig;
import cn.bertsir.zbar.QrManager;

import com.kyleduo.switchbutton.SwitchButton;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.object.PutObjectRequest;
import com.zenroza.centurion.R;
import com.zenroza.centurion.activity.goods.FoodTypeActivity;
import com.zenroza.centurion.adapter.GoodsLogAdapter;
import com.zenroza.centurion.base.BaseActivity;
import com.zenroza.centurion.base.BaseFragment;
import com.zenroza.centurion.base.TargetFragment;
import com.zenroza.centurion.device.zkc.ZKCServiceHelper;
import com.zenroza.centurion.dialog.MessageDialog;
import com.zenroza.centurion.dialog.PromptDialog;
import com.zenroza.centurion.entity.net.AppResponse;
import com.zenroza.centurion.entity.net.FoodTypeData;
import com.zenroza.centurion.entity.net.GoodsData;
import com.zenroza.centurion.entity.net.GoodsLogData;
import com.zenroza.centurion.entity.net.SimpleResponse;
import com.zenroza.centurion.net.ApiUrl;
import com.zenroza.centurion.net.DialogCallback;
import com.zenroza.centurion.net.TypedCallback;
import com.zenroza.centurion.storage.CosClient;
import com.zenroza.centurion.tool.ClickUtils;
import com.zenroza.centurion.tool.DateUtils2;
import com.zenroza.centurion.tool.DecimalMath;
import com.zenroza.centurion.tool.DeviceUtils;
import com.zenroza.centurion.tool.FragmentHelper;
import com.zenroza.centurion.tool.ImageLoader;
import com.zenroza.centurion.tool.LogUtils;
import com.zenroza.centurion.tool.RandomUtils;
import com.zenroza.centurion.tool.ToastUtils;
import com.zenroza.centurion.tool.UserPrefs;
import com.zenroza.centurion.view.ClearEditText;
import com.zenroza.centurion.view.GlobalClickView;
import com.zenroza.centurion.view.GlobalEditView;

import java.util.ArrayList;
import java.util.List;

import scanner.service.aidl.ScanCallback;

/**
 * 商品详情
 */
public class GoodsDetailsFragment extends BaseFragment {

    ImageView mIvAddPicture;
    ClearEditText mEtGoodsName;
    ClearEditText mEtSn;
    ImageView mIvScan;
    ClearEditText mEtPrice;
    GlobalEditView mItemCount;
    GlobalClickView mItemFoodType;
    GlobalEditView mItemRemark;
    RecyclerView mRecyclerView;
    LinearLayout mLayoutBottom;
    TextView mTvConfirm;
    LinearLayout mLayoutDelete;
    SmartRefreshLayout mRefreshLayout;
    SwitchButton mSwitchButton;
    EditText mEtPackingFee;

    /**
     * Adapter over logList, which is built with it in initRecyclerView; every change to logList is
     * followed by a notifyDataSetChanged call.
     */
    private GoodsLogAdapter logAdapter;
    /**
     * 商品分类id 编辑时提交到服务器
     */
    private String foodTypeId;
    /**
     * 商品操作日志
     */
    private ArrayList<GoodsLogData> logList;
    /**
     * 图片地址
     */
    private String imageUrl;
    /**
     * COS upload callbacks post their dialog and view work through this handler so it runs on the
     * main thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * 1-based page of the operation log; reset to 1 on refresh and on onVisible, raised by
     * load-more, and stepped back when a page request fails.
     */
    private int pageNo = 1;
    /**
     * Sent as isOnlineSales by editService; set from the switch listener and from goodsData in
     * fillFormFromGoods.
     */
    private int onlineSaleFlag = 0;
    /**
     * Shop goods cache that checkBarCode searches; it stays empty until loadGoodsList succeeds, so
     * until then every scanned code is accepted.
     */
    private ArrayList<GoodsData> goodsList;
    /**
     * The item being edited; its id is the key of every request in this fragment.
     */
    private GoodsData goodsData;

    @Override
    protected void initTitleListener() {
        super.initTitleListener();
        // Refresh clears the shown log and reloads page 1; load-more asks for the next page, and
        // onDataReady appends it to logList.
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                logList.clear();
                logAdapter.notifyDataSetChanged();
                pageNo = 1;
                GoodsDetailsFragment.this.onDataReady();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                pageNo++;
                GoodsDetailsFragment.this.onDataReady();
            }
        });

        // Maps the switch state to 1 or 0; fillFormFromGoods sets the switch with
        // setCheckedNoEvent, which does not reach this listener, so it sets onlineSaleFlag itself.
        mSwitchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    onlineSaleFlag = 1;
                } else {
                    onlineSaleFlag = 0;
                }
            }
        });
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // initRecyclerView must run before anything reads logList or logAdapter, and
        // fillFormFromGoods needs goodsData from initData.
        initRefreshLayout();
        initRecyclerView();
        fillFormFromGoods();
        //缓存商品列表 用来判断SN码是否唯一
        goodsList = new ArrayList<>();
        //加载商品列表
        loadGoodsList();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // newInstance stores the item under "goodsData"; with no arguments goodsData stays null
        // and fillFormFromGoods leaves the form empty.
        if (getArguments() != null) {
            goodsData = (GoodsData) getArguments().getSerializable("goodsData");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goods_details;
    }

    @Override
    protected void onContentReady() {
        super.onContentReady();
        //注册ZKC的扫码回调
        if (ZKCServiceHelper.getInstance().isBound()) {
            try {
                ZKCServiceHelper.getInstance().getService().registerCallback("商品详情", scanListener);
                ZKCServiceHelper.getInstance().registerScreenReceiver(context);
                LogUtils.debug("ZKC扫码枪", "商品详情 注册回调成功");
            } catch (RemoteException e) {
                e.printStackTrace();
                LogUtils.debug("ZKC扫码枪", "商品详情 注册回调失败 " + e.getMessage());
            }
        }
    }

    @Override
    protected void onLayoutReady() {
        // Undoes onContentReady, removing the scan callback and screen receiver; onInvisible calls
        // it so scans stop while the fragment is hidden.
        super.onLayoutReady();
        //解除ZKC的扫码回调
        if (ZKCServiceHelper.getInstance().isBound()) {
            try {
                ZKCServiceHelper.getInstance().getService().unregisterCallback("商品详情", scanListener);
                ZKCServiceHelper.getInstance().unregisterScreenReceiver(context);
                LogUtils.debug("ZKC扫码枪", "商品详情 解除回调成功");
            } catch (RemoteException e) {
                e.printStackTrace();
                LogUtils.debug("ZKC扫码枪", "商品详情 解除回调失败 " + e.getMessage());
            }
        }
    }

    @Override
    protected void onTitleRightClick(View v) {
        super.onTitleRightClick(v);
        moveToTop();
    }

    /**
     * 移到首位
     */
    private void moveToTop() {
        String accountId = UserPrefs.getAccountId(context);
        String token = UserPrefs.getToken(context);
        String shopId = UserPrefs.getShopId(context);
        // Sends only serviceId beyond the login fields; on success it shows a toast and leaves the
        // page, and on error handleResponseError reports it with false as its flag.
        OkGo.<AppResponse<SimpleResponse>>post(ApiUrl.withBaseUrl("/auth/biz/shop/sortTop"))
                .tag(this)
                .params("accountId", accountId)
                .params("token", token)
                .params("shopId", shopId)
                .params("serviceId", goodsData.getId())
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new DialogCallback<AppResponse<SimpleResponse>>(context, "正在排序...") {
                    @Override
                    public void onError(Response<AppResponse<SimpleResponse>> response) {
                        super.onError(response);
                        handleResponseError(response, false);
                    }

                    @Override
                    public void onSuccess(Response<AppResponse<SimpleResponse>> response) {
                        ToastUtils.showSuccess(context, "置顶成功");
                        goBack();
                    }
                });
    }

    @Override
    protected void onInvisible() {
        // Pairs with onVisible so the scan callback is only registered while the fragment can be
        // seen.
        super.onInvisible();
        //处理可见隐藏事件
        onLayoutReady();
    }

    @Override
    protected void onVisible() {
        // Registers the scanner again and reloads the log from page 1, clearing the old rows first
        // so they are not shown twice.
        super.onVisible();
        //处理可见隐藏事件
        onContentReady();
        logList.clear();
        logAdapter.notifyDataSetChanged();
        pageNo = 1;
        onDataReady();
    }

    @Override
    protected void onDataReady() {
        super.onDataReady();

        String accountId = UserPrefs.getAccountId(context);
        String token = UserPrefs.getToken(context);
        String shopId = UserPrefs.getShopId(context);
        // Requests pages of 100 log rows for this item's id; the results are appended to logList.
        OkGo.<AppResponse<ArrayList<GoodsLogData>>>post(ApiUrl.withBaseUrl("/auth/biz/shop/priceOperaLog"))
                .tag(this)
                .params("accountId", accountId)
                .params("token", token)
                .params("shopId", shopId)
                .params("page", pageNo)
                .params("size", 100)
                .params("id", goodsData.getId())
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new TypedCallback<AppResponse<ArrayList<GoodsLogData>>>() {
                    @Override
                    public void onError(Response<AppResponse<ArrayList<GoodsLogData>>> response) {
                        super.onError(response);
                        // Rolls back a failed load-more so the next one asks for the same page
                        // again; for example, if page 3 fails pageNo goes back to 2 and the next
                        // load-more asks for 3. Page 1 is never lowered.
                        if (pageNo > 1) {
                            pageNo--;
                        }
                        // When handleResponseError returns "1001", load-more is turned off; view
                        // calls are skipped once unbinder is null.
                        if ("1001".equals(handleResponseError(response, true))) {
                            if (unbinder == null) {
                                return;
                            }
                            mRefreshLayout.setEnableLoadMore(false);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Runs after both success and error, so the adapter is refreshed and both
                        // spinners are stopped whatever the outcome.
                        logAdapter.notifyDataSetChanged();
                        if (unbinder == null) {
                            return;
                        }
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onSuccess(Response<AppResponse<ArrayList<GoodsLogData>>> response) {
                        // Load-more stays on while fewer rows are held than the server's count;
                        // with a count of 250, pages of 100 give 100 and 200 (on) and then 250
                        // (off).
                        logList.addAll(response.body().getData());
                        if (unbinder == null) {
                            return;
                        }
                        int count = response.body().getCount();
                        if (logList.size() < count) {
                            mRefreshLayout.setEnableLoadMore(true);
                        } else {
                            mRefreshLayout.setEnableLoadMore(false);
                        }
                    }
                });
    }

    /**
     * 扫码枪的回调
     */
    protected ScanCallback.Stub scanListener = new ScanCallback.Stub() {
        @Override
        public void onScanResult(byte[] bytes, int length) {
            if (ZKCServiceHelper.getInstance().isScreenOn()) {
                ZKCServiceHelper.getInstance().setScreenOn(false);
                return;
            }
            // Only the first length bytes are decoded, using the platform default charset.
            String codeStr = new String(bytes, 0, length);
            if (ZKCServiceHelper.isNumeric(codeStr)) {
                LogUtils.debug("ZKC扫码枪", "codeStr = " + codeStr);
                ((BaseActivity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        checkBarCode(codeStr);
                    }
                });
            }
        }
    };

    /**
     * 检查扫出来的条码SN是否重复使用
     */
    protected void checkBarCode(String code) {
        // The code counts as a duplicate only on an exact, case-sensitive match with a cached
        // non-empty barcode of another item. A null or empty cache accepts every code. The search
        // stops at the first match.
        boolean existed = false;
        if (goodsList != null && !goodsList.isEmpty()) {
            for (GoodsData goods : goodsList) {
                String barCode = goods.getBarCode();
                // The current item's own id is skipped, so scanning the barcode it already has is
                // accepted and written back into the field.
                if (!TextUtils.isEmpty(barCode) && code.equals(barCode) && !goods.getId().equals(goodsData.getId())) {
                    existed = true;
                    //弹出提示框 提示ID已被占用
                    showSnDuplicateTip();
                    break;
                }
            }
        }
        if (!existed) {
            //未发现重复的SN码 添加当前条形码
            mEtSn.setText(code);
        }
    }

    private void initRefreshLayout() {
        // Both pull-to-refresh and load-more start on; onDataReady turns load-more off once every
        // log row is loaded.
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
    }

    /**
     * 显示条码ID重复提示
     */
    private void showSnDuplicateTip() {
        // Message-only alert with an empty title and no listener.
        MessageDialog messageDialog = getAlertDialog();
        messageDialog.setDialogTitle("");
        messageDialog.setDialogMessage("此SN码已被占用,无法添加");
        messageDialog.setListener(null);
    }

    private void initRecyclerView() {
        logList = new ArrayList<>();
        logAdapter = new GoodsLogAdapter(logList);
        // Returning false stops the log list from scrolling vertically on its own.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                //禁止竖向滚动
                return false;
            }
        };
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(logAdapter);
    }

    /**
     * 缓存商品列表
     */
    private void loadGoodsList() {
        String accountId = UserPrefs.getAccountId(context);
        String token = UserPrefs.getToken(context);
        String shopId = UserPrefs.getShopId(context);
        // Fetches the shop's goods list without paging parameters; success replaces the whole
        // cache, and on error the cache keeps what it held before.
        OkGo.<AppResponse<ArrayList<GoodsData>>>post(ApiUrl.withBaseUrl("/auth/biz/shop/serviceList"))
                .tag(this)
                .params("accountId", accountId)
                .params("token", token)
                .params("shopId", shopId)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new TypedCallback<AppResponse<ArrayList<GoodsData>>>() {
                    @Override
                    public void onError(Response<AppResponse<ArrayList<GoodsData>>> response) {
                        super.onError(response);
                        handleResponseError(response, true);
                    }

                    @Override
                    public void onSuccess(Response<AppResponse<ArrayList<GoodsData>>> response) {
                        goodsList.clear();
                        goodsList.addAll(response.body().getData());
                    }
                });
    }

    private void fillFormFromGoods() {
        // Does nothing when views are unbound or no item was passed in.
        if (unbinder == null || goodsData == null) {
            return;
        }
        ImageLoader.loadPlaceholderImage(context, goodsData.getImgUrl(), R.drawable.ic_empty, mIvAddPicture);
        mEtGoodsName.setText(goodsData.getPriceName());
        mEtSn.setText(goodsData.getBarCode());
        String price = goodsData.getPrice();
        // Price and count are parsed as doubles, so a null or non-numeric value throws here before
        // the rest of the form is filled.
        double priceD = Double.parseDouble(price);
        mEtPrice.setText(DecimalMath.formatNumber(priceD));
        String foodCount = goodsData.getProdNum();
        double foodCountD = Double.parseDouble(foodCount);
        // For non-negative doubles the raw bit order matches numeric order, so a count of 2.5 is
        // shown formatted, while 0.0, -0.0 or any negative count shows "0".
        if (Double.doubleToLongBits(foodCountD) > Double.doubleToLongBits(0.0d)) {
            mItemCount.setRightText(DecimalMath.formatNumber(foodCountD));
        } else {
            mItemCount.setRightText("0");
        }
        String typeId = goodsData.getTypeId();
        // Without a type id, foodTypeId stays null and editService leaves out bizTypeId unless a
        // category is picked later.
        if (!TextUtils.isEmpty(typeId)) {
            foodTypeId = typeId;
            mItemFoodType.setRightText(goodsData.getTypeName());
        }
        mItemRemark.setRightText(goodsData.getRemarks());
        String isOnlineSale = goodsData.getIsOnlineSales();
        if (!TextUtils.isEmpty(isOnlineSale)) {
            // Any integer string sets the flag, but the switch is checked only for exactly "1";
            // "2", for example, gives flag 2 with the switch off. A non-numeric value throws here.
            onlineSaleFlag = Integer.parseInt(isOnlineSale);
        }
        if ("1".equals(isOnlineSale)) {
            //启动线上售卖
            mSwitchButton.setCheckedNoEvent(true);
        } else {
            mSwitchButton.setCheckedNoEvent(false);
        }

        // An empty packing price leaves the field as it was.
        String packingPrice=goodsData.getPackingPrice();
        if (!TextUtils.isEmpty(packingPrice)){
            mEtPackingFee.setText(packingPrice);
        }
    }

    @OnClick({R.id.layoutDelete, R.id.tvConfirm, R.id.ivScan,R.id.ivAddPicture, R.id.itemFoodType})
    public void onViewClicked(View view) {
        // ClickUtils drops quick repeat taps on the same view id.
        if (ClickUtils.isFastClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.itemFoodType:
                // Tablets show the category list in R.id.layout_content with target code 1; phones
                // start FoodTypeActivity for result 1, which the case 1 branch of onActivityResult
                // handles.
                if (DeviceUtils.isTablet(context)) {
                    TargetFragment listTargetFragment = FoodTypeFragment.newInstance();
                    listTargetFragment.setTarget(GoodsDetailsFragment.this, 1);
                    FragmentHelper.showFragment(getActivityFragmentManager(), listTargetFragment, R.id.layout_content, false, true);
                } else {
                    FoodTypeActivity.startForResult(GoodsDetailsFragment.this, context, 1);
                }
                break;
            case R.id.ivAddPicture:
                openImagePicker();
                break;
            case R.id.ivScan:
                // Without a bound ZKC service the camera scanner is used and its result goes
                // through checkBarCode; otherwise the device scanner starts and its result arrives
                // later through scanListener.
                if (!ZKCServiceHelper.getInstance().isBound()) {
                    QrManager scanner = QrManager.getInstance();
                    scanner.init(buildScanOptions());
                    scanner.startScan(getActivity(), new QrManager.OnScanResultCallback() {
                        @Override
                        public void onScanSuccess(String s) {
                            checkBarCode(s);
                        }
                    });
                } else {
                    //开启ZKC扫码枪
                    ZKCServiceHelper.getInstance().setScreenOn(false);
                    try {
                        ZKCServiceHelper.getInstance().setMode(4);
                        // Models 3503 and 3504 use startScanCompat, and every other model uses
                        // startScan.
                        if (ZKCServiceHelper.getInstance().getDeviceModel() == 3503 || ZKCServiceHelper.getInstance().getDeviceModel() == 3504) {
                            ZKCServiceHelper.getInstance().getService().startScanCompat();
                        } else {
                            ZKCServiceHelper.getInstance().getService().startScan();
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.layoutDelete:
                confirmDelete();
                break;
            case R.id.tvConfirm:
                // Name and price must be non-empty after trimming and the count must be non-empty;
                // otherwise a warning is shown and no request is sent.
                if (TextUtils.isEmpty(getTrimmedText(mEtGoodsName))) {
                    ToastUtils.showWarning(context, "请输入商品名称");
                    return;
                }
                if (TextUtils.isEmpty(getTrimmedText(mEtPrice))) {
                    ToastUtils.showWarning(context, "请输入商品价格");
                    return;
                }
                if (TextUtils.isEmpty(mItemCount.getRightText())) {
                    ToastUtils.showWarning(context, "请输入商品数量");
                    return;
                }
                editService();
                break;
        }
    }

    /**
     * 弹出删除确认框
     */
    private void confirmDelete() {
        // Only the confirm button leads to deleteService; cancel just closes the dialog.
        PromptDialog promptDialog = getLoadingDialog();
        promptDialog.setMessage("删除商品");
        promptDialog.setDetail("删除后不可恢复");
        promptDialog.setCancelText("取消");
        promptDialog.setConfirmText("确定");
        promptDialog.setConfirmListener(new PromptDialog.PromptConfirmListener() {
            @Override
            public void onConfirm() {
                deleteService();
            }
        });
    }

    private void deleteService() {
        String accountId = UserPrefs.getAccountId(context);
        String token = UserPrefs.getToken(context);
        String shopId = UserPrefs.getShopId(context);
        // Deletes by serviceId; on success the fragment shows a toast and goes back, so it is
        // never shown after a delete.
        OkGo.<AppResponse<SimpleResponse>>post(ApiUrl.withBaseUrl("/auth/biz/shop/delService"))
                .tag(this)
                .params("accountId", accountId)
                .params("token", token)
                .params("shopId", shopId)
                .params("serviceId", goodsData.getId())
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new DialogCallback<AppResponse<SimpleResponse>>(context, "正在删除...") {
                    @Override
                    public void onError(Response<AppResponse<SimpleResponse>> response) {
                        super.onError(response);
                        handleResponseError(response, false);
                    }

                    @Override
                    public void onSuccess(Response<AppResponse<SimpleResponse>> response) {
                        ToastUtils.showSuccess(context, "删除成功");
                        goBack();
                    }
                });
    }

    /**
     * 修改服务
     */
    private void editService() {
        String accountId = UserPrefs.getAccountId(context);
        String token = UserPrefs.getToken(context);
        String shopId = UserPrefs.getShopId(context);
        // The name, price, id and online-sale flag are always sent; the optional fields below are
        // added only when non-empty, so a field left empty sends no parameter for it.
        PostRequest request = OkGo.<AppResponse<SimpleResponse>>post(ApiUrl.withBaseUrl("/auth/biz/shop/editService"))
                .tag(this)
                .params("accountId", accountId)
                .params("token", token)
                .params("shopId", shopId)
                .params("priceName", getTrimmedText(mEtGoodsName))
                .params("price", getTrimmedText(mEtPrice))
                .params("id", goodsData.getId())
                .params("isOnlineSales", onlineSaleFlag)
                .cacheMode(CacheMode.NO_CACHE);
        String barCode = getTrimmedText(mEtSn);
        if (!TextUtils.isEmpty(barCode)) {
            request.params("barCode", barCode);
        }
        String count = mItemCount.getRightText();
        if (!TextUtils.isEmpty(count)) {
            request.params("prodNum", count);
        }
        String remark = mItemRemark.getRightText();
        if (!TextUtils.isEmpty(remark)) {
            request.params("remarks", remark);
        }
        // imageUrl is set only by a successful upload, so an unchanged picture sends no imgUrl.
        if (!TextUtils.isEmpty(imageUrl)) {
            request.params("imgUrl", imageUrl);
        }
        if (!TextUtils.isEmpty(foodTypeId)) {
            request.params("bizTypeId", foodTypeId);
        }

        String packingFee=getTrimmedText(mEtPackingFee);
        if (!TextUtils.isEmpty(packingFee)){
            request.params("packingPrice",packingFee);
        }

        // On success the fragment shows a toast and goes back; on error it stays so the form can
        // be fixed and sent again.
        request.execute(new DialogCallback<AppResponse<SimpleResponse>>(context, "正在修改...") {
            @Override
            public void onError(Response<AppResponse<SimpleResponse>> response) {
                super.onError(response);
                handleResponseError(response, false);
            }

            @Override
            public void onSuccess(Response<AppResponse<SimpleResponse>> response) {
                ToastUtils.showSuccess(context, "修改成功");
                goBack();
            }
        });
    }

    /**
     * Picks exactly one image, cropped 1:1 and compressed; the result comes back to
     * onActivityResult under PictureConfig.CHOOSE_REQUEST.
     */
    private void openImagePicker() {
        // 进入相册
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(R.style.picture_white_style)// 主题样式设置
                .maxSelectNum(1)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.SINGLE)// 单选
                .previewImage(true)// 是否可预览图片
                .previewVideo(false)// 是否可预览视频
                .enablePreviewAudio(false) // 是否可播放音频
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .enableCrop(true)// 是否裁剪
                .compress(true)// 是否压缩
                .synOrAsy(true)// 同步true或异步false 压缩
                .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .withAspectRatio(1, 1)// 裁剪比例
                .hideBottomControls(true)// 是否隐藏uCrop工具栏
                .isGif(false)// 是否显示gif图片
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                .circleDimmedLayer(false)// 是否圆形裁剪
                .showCropFrame(true)// 是否显示裁剪矩形边框
                .showCropGrid(false)// 是否显示裁剪矩形网格
                .openClickSound(false)// 是否开启点击声音
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .rotateEnabled(false) // 裁剪是否可旋转图片
                .scaleEnabled(true)// 裁剪是否可放大缩小图片
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * 往腾讯云传图片
     *
     * @param cosPath       对应的fileId
     * @param compressPath  地址
     */
    private void uploadImage(String cosPath, final String compressPath) {
        // The progress message is dismissed in both the success and the failure callback.
        showMessage("上传中...");
        final CosClient client = CosClient.getInstance(context);

        // cosPath becomes the object key and compressPath the local file to send; the request is
        // signed for CosClient.SIGN_DURATION.
        final PutObjectRequest putObjectRequest = new PutObjectRequest("example-bucket", cosPath, compressPath);
        putObjectRequest.setSign(CosClient.SIGN_DURATION, null, null);
        // 设置 put 的进度回调
        putObjectRequest.setProgressListener(new CosXmlProgressListener() {
            @Override
            public void onProgress(long complete, long target) {
            }
        });
        //上传图片
        client.cosXmlService.putObjectAsync(putObjectRequest, new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                // Upload callbacks are posted to the main thread because they touch the dialog,
                // imageUrl and views.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissMessageDialog();
                        imageUrl = result.accessUrl;
                        if (!imageUrl.contains("http")) {
                            imageUrl = "http://" + imageUrl;
                        }
                        // imageUrl is kept even when views are unbound, so a later editService
                        // still sends it.
                        if (unbinder == null) {
                            return;
                        }
                        ImageLoader.loadPlaceholderImage(context, imageUrl, R.drawable.ic_img_placeholder, mIvAddPicture);
                    }
                });
            }

            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                if (null != clientException) {
                    clientException.toString();
                } else {
                    serviceException.toString();
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissMessageDialog();
                        ToastUtils.showError(context, "上传失败");
                    }
                });
            }
        });
    }

    /**
     * 构建扫码选项
     */
    private QrConfig buildScanOptions() {
        // Camera scanner settings: title and hint text, white frame colours, centre-only scan
        // area, sound on, no album, light or zoom.
        QrConfig.Builder builder = new QrConfig.Builder();
        builder.setDesText("将条形码对入取景框，即可自动扫描")//识别界面提示语
                .setShowDes(true)
                .setShowLight(false)
                .setShowTitle(true)
                .setShowAlbum(false)
                .setCornerColor(ContextCompat.getColor(context, R.color.tempWhite))
                .setLineColor(ContextCompat.getColor(context, R.color.tempWhite))
                .setLineSpeed(3000)
                .setScanType(2)
                .setScanViewType(1)
                .setPlaySound(true)
                .setBackImageRes(R.mipmap.ic_nav_back)
                .setIsOnlyCenter(true)
                .setTitleText("商品条码")
                .setTitleBackgroudColor(ContextCompat.getColor(context, R.color.t_colorPrimary))
                .setTitleTextColor(Color.parseColor("#FFFFFF"))
                .setShowZoom(false)
                .setAutoZoom(false)
                .setScreenOrientation(3);

        return builder.create();
    }

    /**
     * 选择分类和图片的回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled result does nothing; every other result code reads data, so data must be
        // present.
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }

        switch (requestCode) {
            case 1:
                // A picked category is sent as bizTypeId by the next editService.
                FoodTypeData data1 = (FoodTypeData) data.getSerializableExtra("foodTypeData");
                foodTypeId = data1.getId();
                mItemFoodType.setRightText(data1.getName());
                break;
            case PictureConfig.CHOOSE_REQUEST:
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                for (LocalMedia localMedia : selectList) {
                    String compressPath;
                    // A cropped image that was not compressed uses the crop path, any compressed
                    // image uses the compress path, and an untouched image uses its original path.
                    if (localMedia.isCut() && !localMedia.isCompressed()) {
                        //裁剪过
                        compressPath = localMedia.getCutPath();
                    } else if (localMedia.isCompressed() || (localMedia.isCut() && localMedia.isCompressed())) {
                        //压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                        compressPath = localMedia.getCompressPath();
                    } else {
                        //原图
                        compressPath = localMedia.getPath();
                    }
                    // The object key is a formatted timestamp, four random digits and the file's
                    // extension in lower case; "IMG.JPG" ends in ".jpg". A path with no dot throws
                    // here.
                    String tempDateStr = DateUtils2.formatDate(DateUtils2.FILE_NAME_PATTERN, String.valueOf(System.currentTimeMillis()));
                    String fileId = tempDateStr + RandomUtils.randomDigits(4) + compressPath.substring(compressPath.lastIndexOf(".")).toLowerCase();
                    uploadImage(fileId, compressPath);
                }
                break;
        }
    }

    /**
     * Stores the item under "goodsData", the key initData reads.
     */
    public static GoodsDetailsFragment newInstance(GoodsData data) {
        GoodsDetailsFragment fragment = new GoodsDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("goodsData", data);
        fragment.setArguments(bundle);
        return fragment;
    }
}
