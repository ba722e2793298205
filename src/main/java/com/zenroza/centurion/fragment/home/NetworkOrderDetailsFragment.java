/*
 * Shows one online order's details to shop staff, moves the order through its status steps and
 * prints receipts by one of three routes. Each onVisible call runs onDataReady, which posts the
 * order id from the arguments to the order-info endpoint and passes the reply to bindOrderData.
 * That method fills the views and also stores member, goods, coupon, balance, add price, employee
 * name and delivery type in fields. The red, blue and small blue buttons open refund or delivery
 * screens or confirm dialogs. Their results return through onActivityResult under request codes 1,
 * 2 and 3 and end in refundOrder or updateOrderStatus. The receipt builders read those stored
 * fields together with text already shown in the price views, so printing depends on an order
 * having been bound.
 */
package com.zenroza.centurion.fragment.home;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.clj.fastble.BleManager;
import com.luck.picture.lib.decoration.RecycleViewDivider;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smart.refresh.layout.util.SmartUtil;
import com.zenroza.centurion.R;
import com.zenroza.centurion.printer.PrinterHub;
import com.zenroza.centurion.activity.device.ZZDZBTListActivity;
import com.zenroza.centurion.activity.home.DeliveryOptionActivity;
import com.zenroza.centurion.activity.home.RefundOrderActivity;
import com.zenroza.centurion.adapter.ExpensesRecordGoodsAdapter;
import com.zenroza.centurion.adapter.RemarkPhotoAdapter;
import com.zenroza.centurion.dialog.PromptDialog;
import com.zenroza.centurion.base.BaseFragment;
import com.zenroza.centurion.base.TargetFragment;
import com.zenroza.centurion.net.ApiUrl;
import com.zenroza.centurion.net.DialogCallback;
import com.zenroza.centurion.net.TypedCallback;
import com.zenroza.centurion.device.zkc.ReceiptPrinter;
import com.zenroza.centurion.device.zkc.ZKCServiceHelper;
import com.zenroza.centurion.entity.local.BillingTemplateBean;
import com.zenroza.centurion.entity.net.AppResponse;
import com.zenroza.centurion.entity.net.CouponData;
import com.zenroza.centurion.entity.net.EsLintPrinterData;
import com.zenroza.centurion.entity.net.GoodsData;
import com.zenroza.centurion.entity.net.MemberData;
import com.zenroza.centurion.entity.net.ShopOrderData;
import com.zenroza.centurion.entity.net.SimpleResponse;
import com.zenroza.centurion.fragment.device.ZZDZBTListFragment;
import com.zenroza.centurion.tool.NumTypefaceHelp;
import com.zenroza.centurion.tool.DeviceUtils;
import com.zenroza.centurion.tool.SpUtils;
import com.zenroza.centurion.tool.UserPrefs;
import com.zenroza.centurion.tool.ToastUtils;
import com.zenroza.centurion.tool.DecimalMath;
import com.zenroza.centurion.tool.FragmentHelper;
import com.zenroza.centurion.tool.ClickUtils;
import com.zenroza.centurion.view.GlobalClickView;

import pub.devrel.easypermissions.EasyPermissions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Built through newInstance so the order id travels in the arguments. On tablets the refund,
 * delivery and printer-list screens are shown as fragments targeted at this one, and on phones as
 * activities started for result; both cases use the same request codes 1, 2 and 3.
 */
public class NetworkOrderDetailsFragment extends BaseFragment {

    /**
     * 按钮
     */
    @BindView(R.id.tv_red)
    TextView mTvRed;
    /**
     * Its current text is set by bindOrderData from the order status, and onViewClicked switches
     * on that text, so the strings in both places must match.
     */
    @BindView(R.id.tv_blue)
    TextView mTvBlue;
    /**
     * Visible only while the order status is 6; it opens the delivery option screen again under
     * request code 2.
     */
    @BindView(R.id.tv_smblue)
    TextView mTvSmblue;
    /**
     * Reads 多收 when the actual amount exceeds the order total and 少收 when it falls short.
     */
    @BindView(R.id.tv_difference_desc)
    TextView mTvDifferenceDesc;
    /**
     * Shows balance plus addPrice with no currency sign; receipts copy this text as the actual
     * amount.
     */
    @BindView(R.id.tv_real_price)
    TextView mTvActualPrice;
    /**
     * Shows the absolute value of the server's differentPrice, because mTvDifferenceDesc already
     * gives the direction.
     */
    @BindView(R.id.tv_difference_price)
    TextView mTvDifferencePrice;
    /**
     * Its text is "¥" followed by the formatted total, and the print code removes that first
     * character with substring(1).
     */
    @BindView(R.id.tv_total_price)
    TextView mTvTotalPrice;
    /**
     * 会员卡信息
     */
    @BindView(R.id.item_member)
    GlobalClickView mItemMember;
    /**
     * The left text is the card name or 未使用会员卡; the right text depends on the card type.
     */
    @BindView(R.id.item_card)
    GlobalClickView mItemCard;
    /**
     * 配送地址
     */
    @BindView(R.id.layout_address)
    LinearLayout mLayoutAddress;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    /**
     * 联系人电话
     */
    @BindView(R.id.item_phone)
    GlobalClickView mItemPhone;
    /**
     * 商品
     */
    @BindView(R.id.item_goods)
    GlobalClickView mItemGoods;
    /**
     * Lists the order's goods from goodsList through goodsAdapter.
     */
    @BindView(R.id.layout_service)
    RecyclerView mServiceRecycler;
    /**
     * 包装费
     */
    @BindView(R.id.item_packing_fee)
    GlobalClickView mItemPackingFee;
    /**
     * 运费
     */
    @BindView(R.id.item_freight)
    GlobalClickView mItemFreight;
    /**
     * The right text shows the order's price field as the balance, ending in 元.
     */
    @BindView(R.id.item_balance)
    GlobalClickView mItemBalance;
    /**
     * 加价收款
     */
    @BindView(R.id.item_add_money)
    GlobalClickView mItemAddMoney;
    /**
     * 优惠券
     */
    @BindView(R.id.item_choose_coupon)
    GlobalClickView mItemChooseCoupon;
    /**
     * Set to INVISIBLE rather than GONE when there is no difference, so it keeps its space in the
     * layout.
     */
    @BindView(R.id.layout_difference_price)
    LinearLayout mLayoutDifferencePrice;
    /**
     * 顾客备注
     */
    @BindView(R.id.tv_customer_note)
    TextView mTvCustomerNote;
    @BindView(R.id.layout_note)
    LinearLayout mLayoutNote;
    /**
     * A horizontal strip of the customer's remark photos, backed by photoList.
     */
    @BindView(R.id.customer_photo_recycler)
    RecyclerView mCustomerPhotoRecycler;
    @BindView(R.id.layout_bottom)
    LinearLayout mLayoutBottom;

    /**
     * Rebuilt from each order reply. Its id is sent as bizUserId on status updates and the whole
     * object goes into printed bills, so both need an order to have been bound first.
     */
    private MemberData member;

    private ArrayList<GoodsData> goodsList;
    /**
     * Holds the same goodsList instance, which is why bindOrderData refills the list in place and
     * then notifies the adapter.
     */
    private ExpensesRecordGoodsAdapter goodsAdapter;

    /**
     * Null when the order has no coupon; passed unchanged to the bill builder.
     */
    private CouponData coupon;
    /**
     * Employee name from the order, used only on printed receipts.
     */
    private String employeeName;
    /**
     * Read from the arguments in initData and sent with every order request.
     */
    private String orderId;
    private String addressId;
    /**
     * Delivery person picked on the delivery screen; sent only with status 6.
     */
    private String deliveryPerson;
    /**
     * Third-party delivery name, with threeCode below it, from the delivery screen; both are sent
     * with status 6 when threeDelivery is not empty.
     */
    private String threeDelivery;
    private String threeCode;
    /**
     * Decides which status accepting sends: "0" leads to 7, and any other value, null included,
     * leads to 5.
     */
    private String deliveryType;

    //图片相关
    private ArrayList<String> photoList;
    /**
     * Adapter over photoList; bindOrderData refills that list and notifies it.
     */
    private RemarkPhotoAdapter photoAdapter;

    //钱相关
    private double balance = 0;
    /**
     * Together with balance above, this is the extra amount from the order; their sum is the
     * actual amount that is shown and printed.
     */
    private double addPrice = 0;

    // Eslink打印配置
    private EsLintPrinterData printerData;

    /**
     * Confirming only switches Bluetooth on through BleManager. Nothing is printed until the user
     * asks again, and cancelling leaves Bluetooth off.
     */
    private void showBluetoothDialog() {
        PromptDialog dialog = getLoadingDialog();
        dialog.setMessage("打开蓝牙");
        dialog.setDetail("检测到您的蓝牙未开启，是否开启？");
        dialog.setCancelText("取消");
        dialog.setConfirmText("开启");
        dialog.setConfirmListener(new PromptDialog.PromptConfirmListener() {
            @Override
            public void onConfirm() {
                BleManager.getInstance().enableBluetooth();
            }
        });
    }

    /**
     * 获取Eslink打印配置
     */
    private void loadEslinkConfig() {
        // Runs from initListeners. Until it succeeds printerData stays null, and printReceipt then
        // skips the server print route.
        String account_id = UserPrefs.getAccountId(context);
        String token = UserPrefs.getToken(context);
        String shopId = UserPrefs.getShopId(context);
        OkGo.<AppResponse<EsLintPrinterData>>post(ApiUrl.withBaseUrl("/auth/biz/license/getEslinkConfig"))
                .tag(this)
                .params("accountId", account_id)
                .params("token", token)
                .params("shopId", shopId)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new TypedCallback<AppResponse<EsLintPrinterData>>() {
                    @Override
                    public void onError(Response<AppResponse<EsLintPrinterData>> response) {
                        super.onError(response);
                        handleResponseError(response, true);
                    }

                    @Override
                    public void onSuccess(Response<AppResponse<EsLintPrinterData>> response) {
                        // Shows the title's print menu when the Eslink switch is "1"; otherwise
                        // the visibility set in initViews stays.
                        printerData = response.body().getData();
                        if(mTitleView != null){
                            if("1".equals(printerData.getEslinkOpera())){
                                mTitleView.setShowMenuText(View.VISIBLE);
                            }
                        }
                    }
                });
    }

    /**
     * Creates photoList and its adapter. bindOrderData needs them to exist, because it clears and
     * refills the list.
     */
    private void initPhotoRecycler() {
        photoList = new ArrayList<>();
        photoAdapter = new RemarkPhotoAdapter(photoList);
        // Vertical scrolling is turned off, and with the horizontal orientation set below, the
        // photo strip scrolls only sideways.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mCustomerPhotoRecycler.setLayoutManager(layoutManager);
        mCustomerPhotoRecycler.setAdapter(photoAdapter);
    }

    /**
     * 初始化服务/商品列表
     */
    private void initGoodsRecycler() {
        // Must run before the first bindOrderData, which clears and refills this list.
        goodsList = new ArrayList<>();
        goodsAdapter = new ExpensesRecordGoodsAdapter(goodsList);
        // The goods list never scrolls vertically by itself.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mServiceRecycler.setLayoutManager(layoutManager);
        mServiceRecycler.setAdapter(goodsAdapter);
        // Draws a 1 dp line in the divider color between goods rows.
        RecycleViewDivider divider =
                new RecycleViewDivider(context, LinearLayoutManager.HORIZONTAL,
                        SmartUtil.dp2px(1.0F),
                        getResources().getColor(R.color.divider));
        mServiceRecycler.addItemDecoration(divider);
    }

    /**
     * Picks one print route in a fixed order. A bound ZKC service comes first, then the zzdz
     * Bluetooth printer when the zzdz_enable_printer preference is on. Otherwise it sends a server
     * print request, but only when the Eslink config has loaded with its switch at "1"; if none of
     * these holds, nothing happens.
     */
    private void printReceipt() {
        if (ZKCServiceHelper.getInstance().isBound()) {
            printWithZkc();
        } else if (SpUtils.getBoolean(context, "zzdz_enable_printer", false)) {
            printWithZzdz();
        } else {
            if (printerData != null && "1".equals(printerData.getEslinkOpera())) {
                requestPrintOrder(orderId);
            }
        }
    }

    /**
     * Builds one bill from the stored order fields and prints it scan_gun_print_count times, which
     * defaults to 1; a count of 0 or less prints nothing.
     */
    private void printWithZkc() {
        ZKCServiceHelper.getInstance().setMode(0);
        // The freight and packing fee texts end in 元 as written by bindOrderData, so dropping the
        // last character leaves the number, e.g. "5元" becomes "5". The total loses its leading ¥
        // the same way.
        BillingTemplateBean billingTemplateBean =
                ReceiptPrinter.getInstance(context).buildBill(
                        member,
                        goodsList,
                        DecimalMath.formatNumber(addPrice),
                        DecimalMath.formatNumber(balance),
                        getTrimmedText(mTvTotalPrice).substring(1),
                        getTrimmedText(mTvActualPrice),
                        getTrimmedText(mTvCustomerNote),
                        coupon,
                        null,
                        employeeName, mItemFreight.getRightText().substring(0, mItemFreight.getRightText().length() - 1),
                        mItemPackingFee.getRightText().substring(0, mItemPackingFee.getRightText().length() - 1),
                        getTrimmedText(mTvAddress));
        int count = SpUtils.getInt(context, "scan_gun_print_count", 1);
        for (int i = 0; i < count; i++) {
            ReceiptPrinter.getInstance(context).printBill(ZKCServiceHelper.getInstance().getService(), billingTemplateBean);
        }
    }

    /**
     * Checks three conditions for the Bluetooth printer in order: Bluetooth on, fine location
     * permission granted, printer connected. Each missing condition starts its own prompt and
     * returns without printing. Only the connect step resumes printing later, through request code
     * 1 in onActivityResult.
     */
    private void printWithZzdz() {
        boolean enabled = BleManager.getInstance().isBlueEnable();
        if (!enabled) {
            showBluetoothDialog();
            return;
        }
        if (!EasyPermissions.hasPermissions(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
            // Asks for fine location under request code 1001; printing does not continue from this
            // branch.
            EasyPermissions.requestPermissions(this, getString(R.string.permission_location_rationale_for_blue), 1001, Manifest.permission.ACCESS_FINE_LOCATION);
        } else {
            if (!PrinterHub.getPrintManager().isConnected()) {
                // Tablets show the device list as a fragment targeted at this one and phones start
                // an activity; both use request code 1.
                if (DeviceUtils.isTablet(context)) {
                    TargetFragment fragment = ZZDZBTListFragment.newInstance(false);
                    fragment.setTarget(NetworkOrderDetailsFragment.this, 1);
                    FragmentHelper.showFragment(getActivityFragmentManager(), fragment, R.id.fragment_container, false, true);
                } else {
                    ZZDZBTListActivity.startForResult(this, context, 1, false);
                }
            } else {
                // Uses its own copy-count preference, zzdz_printer_count, which is separate from
                // the ZKC one.
                int count = SpUtils.getInt(context, "zzdz_printer_count", 1);
                BillingTemplateBean billingTemplateBean =
                        ReceiptPrinter.getInstance(context).buildBill(
                                member,
                                goodsList,
                                DecimalMath.formatNumber(addPrice),
                                DecimalMath.formatNumber(balance),
                                getTrimmedText(mTvTotalPrice).substring(1),
                                getTrimmedText(mTvActualPrice),
                                getTrimmedText(mTvCustomerNote),
                                coupon,
                                null,
                                employeeName, mItemFreight.getRightText().substring(0, mItemFreight.getRightText().length() - 1),
                                mItemPackingFee.getRightText().substring(0, mItemPackingFee.getRightText().length() - 1),
                                getTrimmedText(mTvAddress));
                for (int i = 0; i < count; i++) {
                    PrinterHub.getPrintManager().printBill(billingTemplateBean);
                }
            }
        }
    }

    /**
     * Shows the title's print menu when a local printer is available right away; loadEslinkConfig
     * may turn it on later for the server route.
     */
    @Override
    protected void initViews() {
        super.initViews();
        if(mTitleView != null){
            if(ZKCServiceHelper.getInstance().isBound()){
                mTitleView.setShowMenuText(View.VISIBLE);
            }else{
                if(SpUtils.getBoolean(context, "zzdz_enable_printer", false)){
                    mTitleView.setShowMenuText(View.VISIBLE);
                }else{
                    mTitleView.setShowMenuText(View.GONE);
                }
            }
        }
    }

    /**
     * Besides the listeners, this is where both lists and their adapters are created and where the
     * Eslink config is requested.
     */
    @Override
    protected void initListeners() {
        super.initListeners();
        initGoodsRecycler();
        initPhotoRecycler();
        loadEslinkConfig();
    }

    /**
     * Acts on any result other than RESULT_CANCELED. Code 1 means a printer was chosen, 2 a
     * delivery choice was made and 3 a refund reason was given.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_CANCELED) {
            switch (requestCode) {
                case 1:
                    // A printer was chosen from the list, so the bill is built and
                    // zzdz_printer_count copies are printed at once, as printWithZzdz does when
                    // already connected.
                    BillingTemplateBean billingTemplateBean =
                            ReceiptPrinter.getInstance(context).buildBill(
                                    member,
                                    goodsList,
                                    DecimalMath.formatNumber(addPrice),
                                    DecimalMath.formatNumber(balance),
                                    getTrimmedText(mTvTotalPrice).substring(1),
                                    getTrimmedText(mTvActualPrice),
                                    getTrimmedText(mTvCustomerNote),
                                    coupon,
                                    null,
                                    employeeName, mItemFreight.getRightText().substring(0, mItemFreight.getRightText().length() - 1),
                                    mItemPackingFee.getRightText().substring(0, mItemPackingFee.getRightText().length() - 1),
                                    getTrimmedText(mTvAddress));
                    int count = SpUtils.getInt(context, "zzdz_printer_count", 1);
                    for (int i = 0; i < count; i++) {
                        PrinterHub.getPrintManager().printBill(billingTemplateBean);
                    }
                    break;
                case 2:
                    // Each non-empty extra sends its own status 6 request; DeliveryOption returns
                    // only the chosen tab's extras, so one is sent. The local threeDelivery
                    // shadows the field, hence this.threeDelivery.
                    String  deliceryName = data.getStringExtra("deliveryPeopleInfo");
                    if(!TextUtils.isEmpty(deliceryName)){
                        deliveryPerson = deliceryName;
                        updateOrderStatus(6);
                    }
                    String threeDelivery = data.getStringExtra("threeDelivery");
                    if(!TextUtils.isEmpty(threeDelivery)){
                        this.threeDelivery = threeDelivery;
                        threeCode = data.getStringExtra("threeCode");
                        updateOrderStatus(6);
                    }
                    break;
                case 3:
                    // The reason extra is passed on unchanged as the refundReason parameter, even
                    // when it is null.
                    refundOrder(data.getStringExtra("refundReason"));
                    break;
            }
        }
    }

    @OnClick({R.id.tv_blue, R.id.tv_red, R.id.tv_smblue})
    public void onViewClicked(View view) {
        // When ClickUtils.isFastClick reports a quick repeat for this view id, the tap is ignored,
        // so one tap sends at most one action.
        if (ClickUtils.isFastClick(view.getId())) {
            return;
        }

        switch (view.getId()) {
            case R.id.tv_red:
                if (DeviceUtils.isTablet(context)) {
                    TargetFragment fragment = RefundOrderFragment.newInstance();
                    fragment.setTarget(NetworkOrderDetailsFragment.this, 3);
                    FragmentHelper.showFragment(getActivityFragmentManager(), fragment, R.id.fragment_container, false, true);
                } else {
                    RefundOrderActivity.startForResult(this, context, 3);
                }
                break;
            case R.id.tv_blue:
                // The blue button's action follows its text, which bindOrderData sets from the
                // status: 未支付 for unpaid status 4, 接单 for other status 4, 配送 for 5, 配送完成 for 6 and
                // 完成 for 7.
                if ("未支付".equals(getTrimmedText(mTvBlue))) {
                    showInfoDialog("用户未支付");
                } else if ("接单".equals(getTrimmedText(mTvBlue))) {
                    // Delivery type "0" accepts straight to status 7, whose button later confirms
                    // pickup; other types go to 5 and then to the delivery step.
                    if("0".equals(deliveryType)){
                        showAcceptDialog(7);
                    }else {
                        showAcceptDialog(5);
                    }
                } else if ("配送".equals(getTrimmedText(mTvBlue))) {
                    if (DeviceUtils.isTablet(context)) {
                        TargetFragment fragment = DeliveryOptionFragment.newInstance();
                        fragment.setTarget(NetworkOrderDetailsFragment.this, 2);
                        FragmentHelper.showFragment(getActivityFragmentManager(), fragment, R.id.fragment_container, false, true);
                    } else {
                        DeliveryOptionActivity.startForResult(this, context, 2);
                    }
                } else if ("配送完成".equals(getTrimmedText(mTvBlue))) {
                    // Both 配送完成 and 完成 confirm by sending status 2, after which only the refund
                    // button remains.
                    showConfirmDialog("确认订单完成");
                } else if ("完成".equals(getTrimmedText(mTvBlue))) {
                    showConfirmDialog("确认订单已被取走");
                }
                break;
            case R.id.tv_smblue:
                if (DeviceUtils.isTablet(context)) {
                    TargetFragment fragment = DeliveryOptionFragment.newInstance();
                    fragment.setTarget(NetworkOrderDetailsFragment.this, 2);
                    FragmentHelper.showFragment(getActivityFragmentManager(), fragment, R.id.fragment_container, false, true);
                } else {
                    DeliveryOptionActivity.startForResult(this, context, 2);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reloads the order on every onVisible call, so returning from the refund or delivery screens
     * shows the current state.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        onDataReady();
    }

    /**
     * Posts the shop credentials and orderId to the order-info endpoint with no caching. A loading
     * dialog covers the request, and a successful reply goes to bindOrderData.
     */
    @Override
    protected void onDataReady() {
        super.onDataReady();
        String account_id = UserPrefs.getAccountId(context);
        String token = UserPrefs.getToken(context);
        String shopId = UserPrefs.getShopId(context);
        OkGo.<AppResponse<ShopOrderData>>post(ApiUrl.withBaseUrl("/auth/biz/order/orderInfo"))
                .tag(this)
                .params("accountId", account_id)
                .params("token", token)
                .params("shopId", shopId)
                .params("orderId", orderId)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new DialogCallback<AppResponse<ShopOrderData>>(context, "加载中...") {
                    @Override
                    public void onError(Response<AppResponse<ShopOrderData>> response) {
                        super.onError(response);
                        handleResponseError(response, true);
                    }

                    @Override
                    public void onSuccess(Response<AppResponse<ShopOrderData>> response) {
                        ShopOrderData data = response.body().getData();
                        bindOrderData(data);
                    }
                });
    }

    /**
     * Posts a new status for the order. showAcceptDialog sends 5 or 7, the delivery result sends 6
     * and the confirm dialogs send 2. It reads member.getId(), so an order must have been bound
     * first.
     */
    private void updateOrderStatus(final int status) {
        String accountId = UserPrefs.getAccountId(context);
        String token = UserPrefs.getToken(context);
        String shopId = UserPrefs.getShopId(context);
        PostRequest<AppResponse<SimpleResponse>> request = OkGo.<AppResponse<SimpleResponse>>post(ApiUrl.withBaseUrl("/auth/biz/order/updateNetworkStatus"))
                .tag(this)
                .params("accountId", accountId)
                .params("token", token)
                .params("shopId", shopId)
                .params("status", status)
                .params("orderId", orderId)
                .params("bizUserId", member.getId())
                .cacheMode(CacheMode.NO_CACHE);
        // Delivery details are added only for status 6 and only when present; deliveryPerson and
        // threeDelivery are checked separately.
        if(status == 6 && !TextUtils.isEmpty(deliveryPerson)){
            request.params("deliveryPerson", deliveryPerson);
        }
        if(status == 6 && !TextUtils.isEmpty(threeDelivery)){
            request.params("threeDelivery", threeDelivery);
            request.params("threeCode", threeCode);
        }
        request.execute(new DialogCallback<AppResponse<SimpleResponse>>(context, "请稍后...") {
            @Override
            public void onError(Response<AppResponse<SimpleResponse>> response) {
                super.onError(response);
                handleResponseError(response, false);
            }

            @Override
            public void onSuccess(Response<AppResponse<SimpleResponse>> response) {
                // Reloads the order so the buttons follow the new status. It then prints when
                // zzdz_enable_jiedan_printing is on and the status is 5 or 7, which are the two
                // values that accepting sends.
                onDataReady();
                boolean enabled = SpUtils.getBoolean(context, "zzdz_enable_jiedan_printing", false);
                if(enabled){
                    if(status ==5 || status ==7){
                        printReceipt();
                    }
                }
            }
        });
    }

    /**
     * The id is stored as a Serializable, and initData reads it back with getString, which returns
     * it because the value is a String.
     */
    public static NetworkOrderDetailsFragment newInstance(String orderId) {
        NetworkOrderDetailsFragment fragment = new NetworkOrderDetailsFragment();
        Bundle args = new Bundle();
        args.putSerializable("orderId", orderId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * On success it shows a toast and leaves this screen with goBack instead of reloading.
     */
    private void refundOrder(String msg) {
        String accountId = UserPrefs.getAccountId(context);
        String token = UserPrefs.getToken(context);
        String shopId = UserPrefs.getShopId(context);
        OkGo.<AppResponse<SimpleResponse>>post(ApiUrl.withBaseUrl("/auth/biz/order/refundOrder"))
                .tag(this)
                .params("accountId", accountId)
                .params("token", token)
                .params("shopId", shopId)
                .params("orderId", orderId)
                .params("refundReason", msg)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new DialogCallback<AppResponse<SimpleResponse>>(context, "正在退单...") {
                    @Override
                    public void onError(Response<AppResponse<SimpleResponse>> response) {
                        super.onError(response);
                        handleResponseError(response, false);
                    }

                    @Override
                    public void onSuccess(Response<AppResponse<SimpleResponse>> response) {
                        ToastUtils.show(context, "退单成功");
                        goBack();
                    }
                });
    }

    /**
     * A one-button notice whose confirm listener is empty.
     */
    private void showInfoDialog(String msg) {
        PromptDialog dialog = getLoadingDialog();
        dialog.setDetail(msg);
        dialog.setConfirmText("我知道了");
        dialog.setConfirmListener(new PromptDialog.PromptConfirmListener() {
            @Override
            public void onConfirm() {
            }
        });
    }

    /**
     * Only the message differs between callers; confirming always sends status 2.
     */
    private void showConfirmDialog(String msg) {
        PromptDialog dialog = getLoadingDialog();
        dialog.setDetail(msg);
        dialog.setCancelText("取消");
        dialog.setConfirmText("确定");
        dialog.setConfirmListener(new PromptDialog.PromptConfirmListener() {
            @Override
            public void onConfirm() {
                updateOrderStatus(2);
            }
        });
    }

    /**
     * Without arguments, orderId stays null.
     */
    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        if (getArguments() != null) {
            orderId = getArguments().getString("orderId");
        }
    }

    /**
     * Copies one order reply into the member object, the goods and photo lists, the fee, price and
     * coupon views and the bottom buttons. It also saves the fields that printing and status
     * updates read later.
     */
    @SuppressLint("SetTextI18n")
    private void bindOrderData(ShopOrderData data) {
        // Returns without touching any field or view when unbinder is null.
        if (null == unbinder) {
            return;
        }
        //绑定会员相关的信息。
        member = new MemberData();
        member.setId(data.getBizUserId());
        String userName = data.getUserName();
        member.setUserName(userName);
        mItemMember.setLeftText(userName);
        member.setPhone(data.getUserPhone());
        String bizUserCardId = data.getBizUserCardId();
        member.setBizUserCardId(bizUserCardId);
        member.setCardName(data.getCardName());
        mItemCard.setLeftText(member.getCardName());
        member.setDiscount(data.getCardDiscount());
        // The card type is read only when the order has a card id. Without one it is set to "3",
        // and every goods item below copies that value.
        if (!TextUtils.isEmpty(bizUserCardId)) {
            String cardType = data.getCardType();
            member.setCardType(cardType);
            if ("1".equals(cardType)) {
                // A discount of 0.85 times 100 gives 85, so the text becomes 折扣卡： followed by 85
                // and %.
                double discountNumber = DecimalMath.multiply3(Double.parseDouble(member.getDiscount()), 100.0);
                String discountPrice = DecimalMath.formatNumber(discountNumber);
                String discountText = "折扣卡：" + discountPrice + "%";
                // The full-width colon is at index 3, so the number span starts at 4 and ends
                // before the trailing %, giving only the number the number typeface.
                int startIndex = discountText.indexOf("：") + 1;
                int endIndex = discountText.length() - 1;

                NumTypefaceHelp.setNumTypefaceSpan(context, mItemCard.getmTvRight(), discountText, 0, startIndex, endIndex);
            } else if ("2".equals(cardType)) {
                // Shows the used count from the reply, e.g. 划次卡 使用2次.
                mItemCard.setRightText("划次卡 使用" + data.getUsed() + "次");
            } else if ("3".equals(cardType)) {
                mItemCard.setRightText("");
            } else if ("4".equals(cardType)) {
                mItemCard.setRightText("一物一价卡");
            }
        } else {
            member.setCardType("3");
            mItemCard.setLeftText("未使用会员卡");
        }
        // 联系电话
        String phone = data.getLinkTel();
        if (!TextUtils.isEmpty(phone)) {
            mItemPhone.setVisibility(View.VISIBLE);
            mItemPhone.setRightText(phone);
        } else {
            mItemPhone.setVisibility(View.GONE);
        }
        // 配送地址
        addressId = data.getAddressId();
        // The address block appears only when the order has an address id; area and address are
        // joined with no separator.
        if (!TextUtils.isEmpty(addressId)) {
            mLayoutAddress.setVisibility(View.VISIBLE);
            String area = data.getArea();
            String address = data.getAddress();
            String fullAddress = area + address;
            mTvAddress.setText(fullAddress);
        } else {
            mLayoutAddress.setVisibility(View.GONE);
        }
        //绑定商品列表
        ArrayList<GoodsData> bizPrices = data.getBizPrices();
        // Refilled in place because goodsAdapter holds this same list.
        goodsList.clear();
        goodsList.addAll(bizPrices);
        for (GoodsData goodsData : goodsList) {
            goodsData.setCardType(member.getCardType());
            // The original price is unit price times quantity, e.g. price 12.5 and num 2 give 25.
            // A missing or non-numeric value makes parseDouble throw.
            String originalPrice = multiplyPrice(goodsData.getPrice(), goodsData.getNum());
            goodsData.setOriginalPrice(originalPrice);
            String afterDiscountPrice = goodsData.getAfterDiscountPrice();
            if (!TextUtils.isEmpty(afterDiscountPrice)) {
                goodsData.setDiscountPrice(DecimalMath.formatNumber(Double.parseDouble(afterDiscountPrice)));
            }
        }
        goodsAdapter.notifyDataSetChanged();

        //绑定包装费和运费。
        String orderPackingPrice = data.getOrderPackingPrice();
        // The fee items keep their earlier text when the reply has no fee; the print code expects
        // that text to end in 元.
        if (!TextUtils.isEmpty(orderPackingPrice)) {
            mItemPackingFee.setRightText(DecimalMath.formatNumber(Double.valueOf(Double.parseDouble(orderPackingPrice))) + "元");
        }
        String orderFreight = data.getOrderFreight();
        if (!TextUtils.isEmpty(orderFreight)) {
            mItemFreight.setRightText(DecimalMath.formatNumber(Double.valueOf(Double.parseDouble(orderFreight))) + "元");
        }

        //绑定余额，补加金额。
        balance = Double.parseDouble(data.getPrice());
        String formatBalance = DecimalMath.formatNumber(balance) + "元";
        // The number-typeface span covers everything except the trailing 元.
        NumTypefaceHelp.setNumTypefaceSpan(context, mItemBalance.getmTvRight(),formatBalance , 0, 0, formatBalance.length() - 1);
        addPrice = Double.parseDouble(data.getAddPrice());
        String formatAddPrice = DecimalMath.formatNumber(addPrice) + "元";
        NumTypefaceHelp.setNumTypefaceSpan(context, mItemAddMoney.getmTvRight(), formatAddPrice, 0, 0, formatAddPrice.length() - 1);

        double totalPrice = Double.parseDouble(data.getTotalPrice());
        mTvTotalPrice.setText("¥" + DecimalMath.formatNumber(totalPrice));
        NumTypefaceHelp.setNumTypeface(context, mTvTotalPrice);
        // The actual amount is balance plus addPrice, e.g. 20 + 5 = 25. Against a total of 25 the
        // difference row is hidden; against 28 it shows 少收 and the total turns the error color.
        double realPrice = DecimalMath.add3(balance, addPrice);
        mTvActualPrice.setText(DecimalMath.formatNumber(realPrice));
        NumTypefaceHelp.setNumTypeface(context, mTvActualPrice);
        //判断价格是否有差异，如果有，改变总价格的颜色，并显示差异价格。
        if (Double.doubleToLongBits(realPrice) == Double.doubleToLongBits(totalPrice)) {
            mLayoutDifferencePrice.setVisibility(View.INVISIBLE);
            mTvTotalPrice.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
        } else {
            mLayoutDifferencePrice.setVisibility(View.VISIBLE);
            mTvTotalPrice.setTextColor(ContextCompat.getColor(context, R.color.toast_error));
            if (Double.doubleToLongBits(realPrice) > Double.doubleToLongBits(totalPrice)) {
                mTvDifferenceDesc.setText("多收：");
            } else if (Double.doubleToLongBits(realPrice) < Double.doubleToLongBits(totalPrice)) {
                mTvDifferenceDesc.setText("少收：");
            }
        }
        // The shown difference comes from the server's differentPrice rather than from realPrice
        // minus totalPrice; e.g. "-3" is shown as 3.
        double price = Math.abs(Double.parseDouble(data.getDifferentPrice()));
        mTvDifferencePrice.setText(DecimalMath.formatNumber(price));
        //绑定优惠券信息
        coupon = data.getBizCoupon();
        if (coupon != null) {
            String name = coupon.getName();
            String type = coupon.getType();
            String money = coupon.getMoney();
            String discount = coupon.getDiscount();
            // A coupon name, when present, wins. Otherwise type "1" shows the money amount and
            // type "2" shows the discount as a percentage, and any other type leaves the text as
            // it was.
            if (!TextUtils.isEmpty(name)) {
                mItemChooseCoupon.setRightText(name);
            } else {
                if ("1".equals(type)) {
                    mItemChooseCoupon.setRightText(DecimalMath.formatNumber(Double.parseDouble(money)) + "元优惠券");
                } else if ("2".equals(type)) {
                    // A discount of 0.9 times 100 gives 90, so the text reads 90 followed by %优惠券.
                    mItemChooseCoupon.setRightText(DecimalMath.formatNumber(DecimalMath.multiply3(Double.parseDouble(discount), 100.0)) + "%优惠券");
                }
            }
        } else {
            mItemChooseCoupon.setRightText("未使用优惠券");
        }
        //顾客备注相关
        String userRemarks = data.getUserRemarks();
        if (!TextUtils.isEmpty(userRemarks)) {
            mTvCustomerNote.setText(userRemarks);
        } else {
            mTvCustomerNote.setHint("未填写备注");
        }

        // 重新加载时先清空旧图片，避免重复
        photoList.clear();
        String imgUrls = data.getUserImgUrl();
        if (!TextUtils.isEmpty(imgUrls)) {
            // Remark photos arrive as one comma-separated URL string, which is split into one list
            // entry per URL.
            String[] split = imgUrls.split(",");
            List<String> urls = Arrays.asList(split);
            photoList.addAll(urls);
        }
        photoAdapter.notifyDataSetChanged();
        //员工名称，用于打印小票。
        employeeName = data.getBizEmpName();
        //送货方式
        deliveryType = data.getDeliveryType();

        String orderStatus = data.getStatus();
        // Status 4 splits on payment: unpaid shows 未支付, which only explains, and paid falls to the
        // plain 4 branch with 接单. That is why this check comes first.
        if ("4".equals(orderStatus) && data.getIsPay().equals("0")) {
            mTvRed.setVisibility(View.VISIBLE);
            mTvRed.setEnabled(true);
            mTvRed.setText("退单");

            mTvBlue.setText("未支付");
            mTvBlue.setVisibility(View.VISIBLE);

        } else if ("2".equals(orderStatus)) {
            mTvRed.setVisibility(View.VISIBLE);
            mTvRed.setEnabled(true);
            mTvRed.setText("退单");

            mTvBlue.setVisibility(View.GONE);

        } else if ("3".equals(orderStatus)) {
            mTvRed.setVisibility(View.VISIBLE);
            mTvRed.setEnabled(false);
            mTvRed.setText("已退单");

            mTvBlue.setVisibility(View.GONE);

        } else if ("4".equals(orderStatus)) {
            mTvRed.setVisibility(View.VISIBLE);
            mTvRed.setEnabled(true);
            mTvRed.setText("退单");

            mTvBlue.setVisibility(View.VISIBLE);
            mTvBlue.setText("接单");

        } else if ("5".equals(orderStatus)) {
            mTvRed.setVisibility(View.VISIBLE);
            mTvRed.setEnabled(true);
            mTvRed.setText("退单");

            mTvBlue.setVisibility(View.VISIBLE);
            mTvBlue.setText("配送");

        } else if ("6".equals(orderStatus)) {
            mTvRed.setVisibility(View.VISIBLE);
            mTvRed.setEnabled(true);
            mTvRed.setText("退单");

            mTvBlue.setVisibility(View.VISIBLE);
            mTvBlue.setText("配送完成");

        }else if ("7".equals(orderStatus)) {
            mTvRed.setVisibility(View.VISIBLE);
            mTvRed.setEnabled(true);
            mTvRed.setText("退单");

            mTvBlue.setVisibility(View.VISIBLE);
            mTvBlue.setText("完成");

        } else {
            mTvRed.setVisibility(View.GONE);
            mTvBlue.setVisibility(View.GONE);
        }

        // The small blue button, which reopens the delivery choice, shows only in status 6.
        if ("6".equals(orderStatus)) {
            mTvSmblue.setVisibility(View.VISIBLE);
        } else {
            mTvSmblue.setVisibility(View.GONE);
        }

    }

    /**
     * Asks the server to print the order; a success needs no local action, and errors go to
     * handleResponseError as in loadEslinkConfig.
     */
    private void requestPrintOrder(String orderId) {
        String account_id = UserPrefs.getAccountId(context);
        String token = UserPrefs.getToken(context);
        String shopId = UserPrefs.getShopId(context);
        OkGo.<AppResponse<SimpleResponse>>post(ApiUrl.withBaseUrl("/auth/biz/order/printingOrder"))
                .tag(this)
                .params("accountId", account_id)
                .params("token", token)
                .params("shopId", shopId)
                .params("orderId", orderId)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new TypedCallback<AppResponse<SimpleResponse>>() {
                    @Override
                    public void onError(Response<AppResponse<SimpleResponse>> response) {
                        super.onError(response);
                        handleResponseError(response, true);
                    }

                    @Override
                    public void onSuccess(Response<AppResponse<SimpleResponse>> response) {

                    }
                });

    }

    /**
     * Parses both strings, multiplies them with DecimalMath.multiply3 and returns the formatted
     * product.
     */
    private String multiplyPrice(String price, String num) {
        double result = DecimalMath.multiply3(Double.parseDouble(price), Double.parseDouble(num));
        return DecimalMath.formatNumber(result);
    }

    /**
     * status is 7 or 5, chosen in onViewClicked from deliveryType; confirming sends it through
     * updateOrderStatus.
     */
    private void showAcceptDialog(final int status) {
        PromptDialog dialog = getLoadingDialog();
        dialog.setDetail("确认接单");
        dialog.setCancelText("取消");
        dialog.setConfirmText("接单");
        dialog.setConfirmListener(new PromptDialog.PromptConfirmListener() {
            @Override
            public void onConfirm() {
                updateOrderStatus(status);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        // The layout whose views the @BindView fields refer to.
        return R.layout.fragment_network_order_details;
    }

    /**
     * The title's right menu text, shown by initViews or loadEslinkConfig, prints the receipt
     * through the same route choice as after accepting.
     */
    @Override
    protected void onTitleRightClick(View v) {
        super.onTitleRightClick(v);
        printReceipt();
    }
}
