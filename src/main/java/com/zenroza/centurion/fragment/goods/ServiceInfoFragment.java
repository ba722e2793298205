/*
 * Shows and edits one existing shop service: the GoodsData passed in fills a form with name,
 * barcode, price, type, image, remark and an online-sales switch. Confirm posts the form to
 * editService, and the delete dialog and title button post delService and sortTop; each returns to
 * the previous screen on success. A price-operation log is paged into goodsLogs, shared with the
 * adapter, through page and the refresh layout. A barcode comes from either the bound ZKC scanner
 * service (scanCallback) or the camera QrManager, and both meet in handleScanResult. That method
 * checks the code against goodsList, the shop's full service list fetched once at start. Fields
 * typeId, imgUrl and isOnlineSales collect edits until saveService reads them, and every request
 * sends accountId, token and shopId from UserPrefs.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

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
import scanner.service.aidl.ScanCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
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
import com.zenroza.centurion.storage.CosClient;
import com.zenroza.centurion.view.ClearEditText;
import com.zenroza.centurion.view.GlobalClickView;
import com.zenroza.centurion.view.GlobalEditView;

import java.util.ArrayList;
import java.util.List;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

public class ServiceInfoFragment
        extends BaseFragment {

    @BindView(R.id.et_goods_name)
    ClearEditText mEtGoodsName;
    @BindView(R.id.et_sn)
    ClearEditText mEtSn;
    @BindView(R.id.et_price)
    ClearEditText mEtPrice;

    @BindView(R.id.item_food_type)
    GlobalClickView mItemFoodType;
    @BindView(R.id.iv_add_picture)
    ImageView mIvAddPicture;
    @BindView(R.id.iv_scan)
    ImageView mIvScan;

    @BindView(R.id.switch_button)
    SwitchButton mSwitchButton;
    @BindView(R.id.item_remark)
    GlobalEditView mItemRemark;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.layout_bottom)
    LinearLayout mLayoutBottom;
    @BindView(R.id.btn_delete)
    LinearLayout mLayoutDelete;
    @BindView(R.id.btn_confirm)
    TextView mTvConfirm;

    private GoodsLogAdapter goodsLogAdapter;

    /**
     * The shop's full service list, filled by loadServiceList and read only by handleScanResult
     * for the barcode clash check; until that request succeeds it is empty and no scan is flagged.
     */
    private ArrayList<GoodsData> goodsList;
    /**
     * Same list instance as the adapter's data, so appending here and then notifying the adapter
     * is how log rows appear; refresh and onVisible clear it before reloading page 1.
     */
    private ArrayList<GoodsLogData> goodsLogs;

    /**
     * One-based page index sent to priceOperaLog; load-more increments it before the request and
     * onError undoes the step.
     */
    private int page = 1;

    /**
     * The service being edited, read from the arguments in initData; its id is sent by delete,
     * sort-to-top, save and the log request.
     */
    private GoodsData goods;
    /**
     * Set only by a successful image upload; while null or empty, saveService leaves out the
     * imgUrl parameter.
     */
    private String imgUrl;
    /**
     * Bound to the main looper so upload results can be moved onto the UI thread before views are
     * touched.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Kept as 0 or 1, seeded from goods in fillGoodsInfo and then from the switch, and sent as
     * isOnlineSales on save.
     */
    private int isOnlineSales = 0;

    /**
     * Stores the service under the key "goodsData", the same key initData reads back.
     */
    public static ServiceInfoFragment newInstance(GoodsData goods) {
        ServiceInfoFragment fragment = new ServiceInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("goodsData", goods);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Without arguments goods stays null, and fillGoodsInfo then leaves the form empty.
        if (getArguments() != null) {
            goods = (GoodsData) getArguments().getSerializable("goodsData");
        }
    }

    @Override
    protected void onTitleRightClick(View view) {
        super.onTitleRightClick(view);
        // The title's right button posts the sort-to-top request with goods.getId(). On success
        // the fragment goes back.
        topService();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_service_info;
    }

    @Override
    protected void initTitleListener() {
        super.initTitleListener();
        // Refresh empties the log list and restarts at page 1; load-more moves to the next page so
        // its rows are appended after the ones already shown.
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                goodsLogs.clear();
                page = 1;
                onDataReady();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                onDataReady();
            }
        });
        mSwitchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // The switch only updates the field; nothing is sent until confirm calls
                // saveService.
                if (isChecked) {
                    isOnlineSales = 1;
                } else {
                    isOnlineSales = 0;
                }
            }
        });
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // Order matters: initRecyclerView creates goodsLogs and the adapter that onVisible and
        // onDataReady use, and goodsList must exist before loadServiceList's onSuccess fills it.
        initRefreshLayout();
        initRecyclerView();

        fillGoodsInfo();

        goodsList = new ArrayList<>();
        loadServiceList();
    }

    private void initRecyclerView() {
        goodsLogs = new ArrayList<>();
        goodsLogAdapter = new GoodsLogAdapter(goodsLogs);
        // The layout manager refuses vertical scrolling, so the list does not scroll on its own.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(goodsLogAdapter);
    }

    private void initRefreshLayout() {
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
    }

    private void fillGoodsInfo() {
        // unbinder is null when the ButterKnife views are not bound; the method returns then, or
        // when there is no service to show.
        if (unbinder == null || goods == null) return;
        ImageLoader.loadPlaceholderImage(context, goods.getImgUrl(),
                R.drawable.img_default, mIvAddPicture);

        mEtGoodsName.setText(goods.getPriceName());
        mEtSn.setText(goods.getBarCode());
        // The price string is parsed as a double before formatting, so a non-numeric price throws
        // NumberFormatException here.
        mEtPrice.setText(DecimalMath.formatNumber(Double.parseDouble(goods.getPrice())));

        String typeId = goods.getTypeId();
        if (!TextUtils.isEmpty(typeId)) {
            // Keeping the existing type id means save still sends bizTypeId when the user never
            // opens the type picker.
            this.typeId = typeId;
            mItemFoodType.setRightText(goods.getTypeName());
        }

        mItemRemark.setRightText(goods.getRemarks());
        // This local String hides the int field, which is written through this.isOnlineSales; the
        // switch state follows the string, "1" meaning on.
        String isOnlineSales = goods.getIsOnlineSales();
        if (!TextUtils.isEmpty(isOnlineSales)) {
            this.isOnlineSales = Integer.parseInt(isOnlineSales);
        }
        if ("1".equals(isOnlineSales)) {
            // setCheckedNoEvent leaves the change listener silent; the field was already set from
            // the same value just above.
            mSwitchButton.setCheckedNoEvent(true);
        } else {
            mSwitchButton.setCheckedNoEvent(false);
        }
    }

    /**
     * Picks one image, crops it to 1:1 and compresses it; the result comes back to
     * onActivityResult under PictureConfig.CHOOSE_REQUEST.
     */
    private void openPictureSelector() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)
                .previewVideo(false)
                .enablePreviewAudio(false)
                .isCamera(true)
                .isZoomAnim(true)
                .enableCrop(true)
                .compress(true)
                .synOrAsy(true)
                .glideOverride(160, 160)
                .withAspectRatio(1, 1)
                .hideBottomControls(true)
                .isGif(false)
                .freeStyleCropEnabled(false)
                .circleDimmedLayer(false)
                .showCropFrame(true)
                .showCropGrid(false)
                .openClickSound(false)
                .minimumCompressSize(100)
                .rotateEnabled(false)
                .scaleEnabled(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a cancelled result is skipped; any other result code is handled by request code.
        if (resultCode != Activity.RESULT_CANCELED) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : selectList) {
                        String path;
                        // A compressed file wins whenever one exists; a crop without compression
                        // uses the cut path, and untouched media uses the original path.
                        if (media.isCut() && !media.isCompressed()) {
                            // 裁剪过
                            path = media.getCutPath();
                        } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                            // 压缩过或者裁剪同时压缩过,以最终压缩过图片为准
                            path = media.getCompressPath();
                        } else {
                            // 原图
                            path = media.getPath();
                        }

                        // The upload name is a timestamp plus four random digits plus the
                        // lowercased extension, so "/sdcard/IMG_1.JPG" ends in ".jpg"; a path
                        // without a dot makes substring(-1) throw StringIndexOutOfBoundsException.
                        String time = DateUtils2.formatDate(DateUtils2.FILE_NAME_PATTERN, String.valueOf(System.currentTimeMillis()));
                        String name = time + RandomUtils.randomDigits(4) + path.substring(path.lastIndexOf(".")).toLowerCase();
                        uploadImage(name, path);
                    }
                    break;

                // Request code 1 is the code passed to both FoodTypeFragment.setTarget and
                // FoodTypeActivity.startForResult below.
                case 1:
                    // The picked type arrives as the "foodTypeData" extra; its id is kept for save
                    // and its name is shown on the item.
                    FoodTypeData foodTypeData = (FoodTypeData) data.getSerializableExtra("foodTypeData");
                    typeId = foodTypeData.getId();
                    mItemFoodType.setRightText(foodTypeData.getName());
                    break;
            }
        }
    }

    public void onViewClicked(View view) {
        // isFastClick is keyed by view id, so a quick repeat tap on the same view is ignored.
        if (ClickUtils.isFastClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.layout_delete:
                showDeleteDialog();
                break;
            case R.id.item_food_type:
                // On a tablet the type picker opens as a fragment in layout_container with this
                // fragment as its target; on a phone it opens as an activity. Both use request
                // code 1.
                if (DeviceUtils.isTablet(context)) {
                    TargetFragment targetFragment = FoodTypeFragment.newInstance();
                    targetFragment.setTarget(this, 1);
                    FragmentHelper.showFragment(getActivityFragmentManager(), targetFragment, R.id.layout_container, false, true);
                } else {
                    FoodTypeActivity.startForResult(this, context, 1);
                }
                break;
            case R.id.iv_add_picture:
                openPictureSelector();
                break;
            case R.id.iv_scan:
                // When the scanner service is bound, its result comes back through scanCallback,
                // registered in onContentReady; otherwise the camera scanner's callback calls
                // handleScanResult directly.
                if (ZKCServiceHelper.getInstance().isBound()) {
                    // Clearing the screen-on flag before scanning matters because scanCallback
                    // drops any result that arrives while the flag is set.
                    ZKCServiceHelper.getInstance().setScreenOn(false);
                    try {
                        ZKCServiceHelper.getInstance().setMode(0x04);
                        // The device model reported by the service decides between startScanCompat
                        // and startScan.
                        if (ZKCServiceHelper.getInstance().getDeviceModel() == 3503
                                || ZKCServiceHelper.getInstance().getDeviceModel() == 3504) {
                            ZKCServiceHelper.getInstance().getService().startScanCompat();
                        } else {
                            ZKCServiceHelper.getInstance().getService().startScan();
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                } else {
                    QrManager instance = QrManager.getInstance();
                    instance.init(createScanOptions());
                    instance.startScan(getActivity(), new QrManager.OnScanResultCallback() {
                        @Override
                        public void onScanSuccess(String codeStr) {
                            handleScanResult(codeStr);
                        }
                    });
                }
                break;
            case R.id.tv_confirm:
                // Name and price are required; barcode, remark, image and type are optional and
                // are only sent when present.
                if (TextUtils.isEmpty(getTrimmedText(mEtGoodsName))) {
                    ToastUtils.showWarning(context, "请输入服务名称");
                    return;
                }
                if (TextUtils.isEmpty(getTrimmedText(mEtPrice))) {
                    ToastUtils.showWarning(context, "请输入服务价格");
                    return;
                }
                saveService();
                break;
        }
    }

    /**
     * Confirming the prompt runs deleteService; cancelling leaves everything unchanged.
     */
    private void showDeleteDialog() {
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

    /**
     * Deletes this service by goods.getId(); on success it shows a toast and goes back, and
     * failures go to handleResponseError with false.
     */
    private void deleteService() {
        String accountId = UserPrefs.getAccountId(context);
        String token = UserPrefs.getToken(context);
        String shopId = UserPrefs.getShopId(context);
        OkGo.<AppResponse<SimpleResponse>>post(ApiUrl.withBaseUrl("/auth/biz/shop/delService"))
                .tag(this)
                .params("accountId", accountId)
                .params("token", token)
                .params("shopId", shopId)
                .params("serviceId", goods.getId())
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new DialogCallback<AppResponse<SimpleResponse>>(context, "正在删除...") {
                    @Override
                    public void onError(Response<AppResponse<SimpleResponse>> response) {
                        super.onError(response);
                        handleResponseError(response, false);
                    }

                    @Override
                    public void onSuccess(Response<AppResponse<SimpleResponse>> response) {
                        ToastUtils.showSuccess(ServiceInfoFragment.this.context, "删除成功");
                        goBack();
                    }
                });
    }

    private void topService() {
        String accountId = UserPrefs.getAccountId(context);
        String token = UserPrefs.getToken(context);
        String shopId = UserPrefs.getShopId(context);
        OkGo.<AppResponse<SimpleResponse>>post(ApiUrl.withBaseUrl("/auth/biz/shop/sortTop"))
                .tag(this)
                .params("accountId", accountId)
                .params("token", token)
                .params("shopId", shopId)
                .params("serviceId", goods.getId())
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new DialogCallback<AppResponse<SimpleResponse>>(context, "正在排序...") {
                    @Override
                    public void onError(Response<AppResponse<SimpleResponse>> response) {
                        super.onError(response);
                        handleResponseError(response, false);
                    }

                    @Override
                    public void onSuccess(Response<AppResponse<SimpleResponse>> response) {
                        ToastUtils.showSuccess(ServiceInfoFragment.this.context, "置顶成功");
                        goBack();
                    }
                });
    }

    /**
     * Sends the edited form to editService: the required fields are always included, packingPrice
     * is fixed at "0", and the optional fields are added below only when non-empty.
     */
    private void saveService() {
        String accountId = UserPrefs.getAccountId(context);
        String token = UserPrefs.getToken(context);
        String shopId = UserPrefs.getShopId(context);
        PostRequest<AppResponse<SimpleResponse>> postRequest = OkGo.<AppResponse<SimpleResponse>>post(ApiUrl.withBaseUrl("/auth/biz/shop/editService"))
                .tag(this)
                .params("accountId", accountId)
                .params("token", token)
                .params("shopId", shopId)
                .params("priceName", getTrimmedText(mEtGoodsName))
                .params("price", getTrimmedText(mEtPrice))
                .params("id", goods.getId())
                .params("isOnlineSales", isOnlineSales)
                .params("packingPrice", "0")
                .cacheMode(CacheMode.NO_CACHE);
        // A cleared barcode field means no barCode parameter at all rather than an empty one.
        String sn = getTrimmedText(mEtSn);
        if (!TextUtils.isEmpty(sn)) {
            postRequest.params("barCode", sn);
        }
        String remark = mItemRemark.getRightText();
        if (!TextUtils.isEmpty(remark)) {
            postRequest.params("remarks", remark);
        }
        if (!TextUtils.isEmpty(imgUrl)) {
            postRequest.params("imgUrl", imgUrl);
        }
        // typeId comes from goods or from the type picker and is sent under the name bizTypeId.
        if (!TextUtils.isEmpty(typeId)) {
            postRequest.params("bizTypeId", typeId);
        }
        postRequest.execute(new DialogCallback<AppResponse<SimpleResponse>>(context, "正在修改...") {
            @Override
            public void onError(Response<AppResponse<SimpleResponse>> response) {
                super.onError(response);
                handleResponseError(response, false);
            }

            @Override
            public void onSuccess(Response<AppResponse<SimpleResponse>> response) {
                ToastUtils.showSuccess(ServiceInfoFragment.this.context, "修改成功");
                goBack();
            }
        });
    }

    @Override
    protected void onContentReady() {
        super.onContentReady();
        if (ZKCServiceHelper.getInstance().isBound()) {
            try {
                ZKCServiceHelper.getInstance().getService().registerCallback("服务详情", scanCallback);
                ZKCServiceHelper.getInstance().registerScreenReceiver(context);
                LogUtils.debug("ZKC扫码枪", "服务详情 注册回调成功");
            } catch (RemoteException e) {
                e.printStackTrace();
                LogUtils.debug("ZKC扫码枪", "服务详情 注册回调失败 " + e.getMessage());
            }
        }
    }

    @Override
    protected void onLayoutReady() {
        super.onLayoutReady();
        if (ZKCServiceHelper.getInstance().isBound()) {
            try {
                ZKCServiceHelper.getInstance().getService().unregisterCallback("服务详情", scanCallback);
                ZKCServiceHelper.getInstance().unregisterScreenReceiver(context);
                LogUtils.debug("ZKC扫码枪", "服务详情 解除回调成功");
            } catch (RemoteException e) {
                e.printStackTrace();
                LogUtils.debug("ZKC扫码枪", "服务详情 解除回调失败 " + e.getMessage());
            }
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        onLayoutReady();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        onContentReady();

        // Coming back into view always restarts the log from page 1 with an empty list, so rows
        // from before are not duplicated.
        goodsLogs.clear();
        goodsLogAdapter.notifyDataSetChanged();
        page = 1;
        onDataReady();
    }

    /**
     * Replaces goodsList's contents with the shop's services; it runs once from initListeners, and
     * an error is passed with true.
     */
    private void loadServiceList() {
        String accountId = UserPrefs.getAccountId(context);
        String token = UserPrefs.getToken(context);
        String shopId = UserPrefs.getShopId(context);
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

    @Override
    protected void onDataReady() {
        super.onDataReady();
        String accountId = UserPrefs.getAccountId(context);
        String token = UserPrefs.getToken(context);
        String shopId = UserPrefs.getShopId(context);
        OkGo.<AppResponse<ArrayList<GoodsLogData>>>post(ApiUrl.withBaseUrl("/auth/biz/shop/priceOperaLog"))
                .tag(this)
                .params("accountId", accountId)
                .params("token", token)
                .params("shopId", shopId)
                .params("page", page)
                .params("size", 100)
                .params("id", goods.getId())
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new TypedCallback<AppResponse<ArrayList<GoodsLogData>>>() {
                    @Override
                    public void onError(Response<AppResponse<ArrayList<GoodsLogData>>> response) {
                        super.onError(response);
                        String errorCode = handleResponseError(response, true);
                        // Undoing the increment makes the next load-more ask for the same page
                        // again: if page 2 fails, page goes back to 1 and the next attempt asks
                        // for 2.
                        if (page > 1) {
                            page--;
                        }
                        // Error code "1001" turns load-more off; other codes leave it as it was.
                        if ("1001".equals(errorCode) && unbinder != null) {
                            mRefreshLayout.setEnableLoadMore(false);
                        }
                    }

                    @Override
                    public void onSuccess(Response<AppResponse<ArrayList<GoodsLogData>>> response) {
                        // Rows are appended before the unbinder check, so data is kept even when
                        // the views are gone.
                        goodsLogs.addAll(response.body().getData());
                        if (unbinder == null) return;
                        int count = response.body().getCount();
                        // count is the total from the server: with count 250, load-more stays on
                        // after page 1 (100) and page 2 (200), and turns off after page 3 reaches
                        // 250.
                        if (goodsLogs.size() < count) {
                            mRefreshLayout.setEnableLoadMore(true);
                        } else {
                            mRefreshLayout.setEnableLoadMore(false);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // onFinish runs after both success and error, so the adapter is notified
                        // once either way; the refresh and load-more spinners are stopped only
                        // while views are bound.
                        goodsLogAdapter.notifyDataSetChanged();
                        if (unbinder == null) return;
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                    }
                });
    }

    /**
     * Selected type id, set from goods in fillGoodsInfo or from the type picker result.
     */
    private String typeId;
    /**
     * Fills the barcode field with the scanned code unless another service in goodsList already
     * has it; if one does, it shows a dialog and leaves the field unchanged. A null or empty
     * goodsList never counts as a clash.
     */
    protected void handleScanResult(String codeStr) {
        boolean isOccupied = false;
        if (goodsList != null && !goodsList.isEmpty()) {
            // The loop variable hides the goods field, which is reached as this.goods. This
            // service's own entry is skipped, so its current barcode does not count as occupied.
            for (GoodsData goods : goodsList) {
                // 判断条码是否被占用
                String barCode = goods.getBarCode();
                // Calls equals on each list entry's id, so every entry in goodsList is expected to
                // carry a non-null id.
                if (!TextUtils.isEmpty(barCode) && codeStr.equals(barCode) && !goods.getId().equals(this.goods.getId())) {
                    isOccupied = true;
                    break;
                }
            }
            if (isOccupied) {
                // SN码被占用 弹出提醒框
                showSnOccupiedDialog();
            }
        }

        if (!isOccupied) {
            // 扫码成功 填充获取到的商品条码
            mEtSn.setText(codeStr);
        }
    }

    /**
     * Alert with an empty title and no listener, only telling the user the SN code is taken.
     */
    private void showSnOccupiedDialog() {
        MessageDialog messageDialog = getAlertDialog();
        messageDialog.setDialogTitle("");
        messageDialog.setDialogMessage("此SN码已被占用,无法添加");
        messageDialog.setListener(null);
    }

    /**
     * Uploads a local image with CosClient under the object name imgName, showing a progress
     * message meanwhile. The success and failure callbacks post to handler before touching views
     * or the dialog.
     */
    private void uploadImage(String imgName, String imgPath) {
        showMessage("上传中...");
        CosClient mCosClient = CosClient.getInstance(context);
        PutObjectRequest request = new PutObjectRequest("example-bucket", imgName, imgPath);
        request.setSign(CosClient.SIGN_DURATION, null, null);
        // The progress listener is empty, so no upload percentage is shown.
        request.setProgressListener(new com.tencent.cos.xml.listener.CosXmlProgressListener() {
            @Override
            public void onProgress(long complete, long target) {
            }
        });

        mCosClient.cosXmlService.putObjectAsync(request, new com.tencent.cos.xml.listener.CosXmlResultListener() {
            @Override
            public void onSuccess(com.tencent.cos.xml.model.CosXmlRequest cosXmlRequest, com.tencent.cos.xml.model.CosXmlResult cosXmlResult) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissMessageDialog();
                        imgUrl = cosXmlResult.accessUrl;
                        if (!imgUrl.contains("http")) {
                            imgUrl = "http://" + imgUrl;
                        }
                        // imgUrl is stored before this check, so a later save still sends it even
                        // if the views were gone when the upload finished.
                        if (unbinder == null) return;
                        ImageLoader.loadPlaceholderImage(context, imgUrl, R.drawable.addimg_1x, mIvAddPicture);
                    }
                });
            }

            @Override
            public void onFail(com.tencent.cos.xml.model.CosXmlRequest cosXmlRequest, com.tencent.cos.xml.exception.CosXmlClientException exception1, com.tencent.cos.xml.exception.CosXmlServiceException exception2) {
                if (exception1 != null) {
                    exception1.toString();
                } else {
                    exception2.toString();
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissMessageDialog();
                        ToastUtils.showError(context, "上传失败");
                    }
                });
            }
        });
    }

    ////////////////////////////////// 扫码枪 ////////////////////////////////////////////
    protected ScanCallback.Stub scanCallback = new ScanCallback.Stub() {
        // Scanner service callback, called through AIDL off the main thread. A result that arrives
        // while the screen-on flag is set is dropped, and the flag is cleared for the next scan.
        @Override
        public void onScanResult(byte[] barcode, int barcodelen) {
            if (ZKCServiceHelper.getInstance().isScreenOn()) {
                ZKCServiceHelper.getInstance().setScreenOn(false);
                return;
            }
            // Only the first barcodelen bytes are decoded, with the platform default charset.
            final String codeStr = new String(barcode, 0, barcodelen);
            // Codes that are not numeric are ignored; numeric ones are moved to the UI thread
            // through the hosting BaseActivity before handleScanResult edits views.
            if (ZKCServiceHelper.isNumeric(codeStr)) {
                LogUtils.debug("ZKC扫码枪", "codeStr = " + codeStr);
                ((BaseActivity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        handleScanResult(codeStr);
                    }
                });
            }
        }
    };

    // 相机扫码界面配置
    private QrConfig createScanOptions() {
        // Camera scanner settings: shows a description and a title "商品条码", hides the album,
        // flashlight and zoom controls, uses a centre-only scan area, plays a sound and tints the
        // corners and scan line with colorPrimary.
        QrConfig.Builder builder = new QrConfig.Builder();
        builder.setDesText("将条形码对入取景框，即可自动扫描");
        builder.setShowDes(true);
        builder.setShowLight(false);
        builder.setShowTitle(true);
        builder.setShowAlbum(false);
        builder.setCornerColor(ContextCompat.getColor(context, R.color.colorPrimary));
        builder.setLineColor(ContextCompat.getColor(context, R.color.colorPrimary));
        builder.setLineSpeed(3000);
        builder.setScanType(2);
        builder.setScanViewType(1);
        builder.setPlaySound(true);
        builder.setBackImageRes(R.mipmap.ic_nav_back);
        builder.setIsOnlyCenter(true);
        builder.setTitleText("商品条码");
        builder.setTitleBackgroudColor(ContextCompat.getColor(context, R.color.app_font_black));
        builder.setTitleTextColor(Color.WHITE);
        builder.setShowZoom(false);
        builder.setAutoZoom(false);
        builder.setScreenOrientation(3);
        return builder.create();
    }
    ////////////////////////////////// 扫码枪 ////////////////////////////////////////////
}
