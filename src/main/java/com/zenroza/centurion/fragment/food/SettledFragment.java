/*
 * Shows a settled order's details and prints its receipt. initData reads the header fields from
 * the TableOrderData argument given to newInstance. Each time the fragment becomes visible,
 * onDataReady posts the order id to the order-info endpoint, and bindOrderData fills the member,
 * item list, coupon and price views from the reply. The print button has two paths: it can build a
 * bill from the shown texts and send it to a Bluetooth printer, after checking Bluetooth, location
 * permission and the connection, or it can ask the server to print the order when the saved
 * printer switch is off and the fetched config enables it. goodsList is shared by the adapter and
 * the bill builder, so it is filled in place and never replaced.
 */
package com.zenroza.centurion.fragment.food;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.clj.fastble.BleManager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.zenroza.centurion.R;
import com.zenroza.centurion.activity.device.ZZDZBTListActivity;
import com.zenroza.centurion.adapter.FoodOrderDetailsAdapter;
import com.zenroza.centurion.base.BaseFragment;
import com.zenroza.centurion.base.ListDivider;
import com.zenroza.centurion.base.TargetFragment;
import com.zenroza.centurion.dialog.PromptDialog;
import com.zenroza.centurion.entity.local.BillingTemplateBean;
import com.zenroza.centurion.entity.net.AppResponse;
import com.zenroza.centurion.entity.net.CouponData;
import com.zenroza.centurion.entity.net.EsLintPrinterData;
import com.zenroza.centurion.entity.net.GoodsData;
import com.zenroza.centurion.entity.net.MemberData;
import com.zenroza.centurion.entity.net.ShopOrderData;
import com.zenroza.centurion.entity.net.SimpleResponse;
import com.zenroza.centurion.entity.net.TableOrderData;
import com.zenroza.centurion.fragment.device.ZZDZBTListFragment;
import com.zenroza.centurion.net.ApiUrl;
import com.zenroza.centurion.net.TypedCallback;
import com.zenroza.centurion.device.zkc.ReceiptPrinter;
import com.zenroza.centurion.printer.PrinterHub;
import com.zenroza.centurion.tool.ClickUtils;
import com.zenroza.centurion.tool.DateUtils2;
import com.zenroza.centurion.tool.DecimalMath;
import com.zenroza.centurion.tool.DeviceUtils;
import com.zenroza.centurion.tool.FragmentHelper;
import com.zenroza.centurion.tool.NumTypefaceHelp;
import com.zenroza.centurion.tool.SpUtils;
import com.zenroza.centurion.tool.ToastUtils;
import com.zenroza.centurion.tool.UserPrefs;

import java.util.ArrayList;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 已结算订单详情
 */
public class SettledFragment extends BaseFragment {
    /**
     * These views are assigned by SettledFragment_ViewBinding from the fragment_settled layout and
     * set back to null when it unbinds.
     */
    TextView mTvTable;
    TextView mTvTime;
    TextView mTvOrderStatus;
    RecyclerView mRecyclerView;
    TextView mTvCardName;
    TextView mTvCouponName;
    TextView mTvBalanceSubtraction;
    TextView mTvAddMoney;
    TextView mTvTotalOriginalPrice;
    TextView mTvTotalDiscountPrice;
    LinearLayout mLayoutBottom;
    TextView mTvPrint;
    TextView mTvOrderTitle;
    TextView mTvOrderNum;
    TextView mTvNum;

    /**
     * Order id read from the arguments in initData and sent with the order-info and print-order
     * requests.
     */
    private String orderId;
    /**
     * Stays null until the first order-info reply and is rebuilt on each reply; the print handler
     * checks it before printing.
     */
    private MemberData memberData;
    /**
     * Created once in initRecyclerView and handed to the adapter; later updates clear and refill
     * this same list, so the adapter keeps showing it.
     */
    private ArrayList<GoodsData> goodsList;
    private FoodOrderDetailsAdapter foodOrderAdapter;
    /**
     * Null until loadEslinkConfig succeeds; an opera flag of "1" shows the bottom print bar and
     * lets a print click fall back to the server print request.
     */
    private EsLintPrinterData eslinkConfig;
    /**
     * Coupon from the last order-info reply, passed to the bill builder when printing.
     */
    private CouponData couponData = null; //优惠卷

    /**
     * Asks the server to print the given order. Only an error is handled, through
     * handleResponseError, and a success reply changes nothing on screen. Like every request here,
     * it sends the saved account id, token and shop id and is tagged with this fragment.
     */
    private void printOrder(final String orderId) {
        OkGo.<AppResponse<SimpleResponse>>post(ApiUrl.withBaseUrl("/auth/biz/order/printingOrder"))
                .tag(this)
                .params("accountId", UserPrefs.getAccountId(context))
                .params("token", UserPrefs.getToken(context))
                .params("shopId", UserPrefs.getShopId(context))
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
     * 显示打开蓝牙框
     */
    private void showBluetoothDialog() {
        // Fills the dialog from getLoadingDialog with the enable-Bluetooth prompt; confirming
        // calls BleManager.enableBluetooth.
        PromptDialog promptDialog = getLoadingDialog();
        promptDialog.setMessage("打开蓝牙");
        promptDialog.setDetail("检测到您的蓝牙未开启，是否开启？");
        promptDialog.setCancelText("取消");
        promptDialog.setConfirmText("开启");
        promptDialog.setConfirmListener(new PromptDialog.PromptConfirmListener() {
            @Override
            public void onConfirm() {
                BleManager.getInstance().enableBluetooth();
            }
        });
    }

    /**
     * 更新原价文本visibility
     */
    private void updateOriginalPriceVisibility() {
        // Hides the struck-through total when it reads the same as the discounted total, for
        // example ¥80 and ¥80, and shows it otherwise, such as ¥100 against ¥80. Because it
        // compares display texts, both views must already hold their formatted values.
        if (getTrimmedText(mTvTotalDiscountPrice).equals(
                getTrimmedText(mTvTotalOriginalPrice))) {
            mTvTotalOriginalPrice.setVisibility(View.GONE);
        } else {
            mTvTotalOriginalPrice.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 获取电子面单Config
     */
    private void loadEslinkConfig() {
        OkGo.<AppResponse<EsLintPrinterData>>post(ApiUrl.withBaseUrl("/auth/biz/license/getEslinkConfig"))
                .tag(this)
                .params("accountId", UserPrefs.getAccountId(context))
                .params("token", UserPrefs.getToken(context))
                .params("shopId", UserPrefs.getShopId(context))
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new TypedCallback<AppResponse<EsLintPrinterData>>() {

                    @Override
                    public void onError(Response<AppResponse<EsLintPrinterData>> response) {
                        super.onError(response);
                        handleResponseError(response, true);
                    }

                    @Override
                    public void onSuccess(Response<AppResponse<EsLintPrinterData>> response) {
                        // The config is kept for the print click. A flag other than "1" leaves the
                        // bar as initListeners set it, so the bar ends up visible when either the
                        // saved printer switch or this flag is on.
                        eslinkConfig = response.body().getData();
                        if ("1".equals(eslinkConfig.getEslinkOpera())) {
                            mLayoutBottom.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }


    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        // The list is created before the adapter so the adapter and bindOrderData share one
        // instance.
        goodsList = new ArrayList<>();
        foodOrderAdapter = new FoodOrderDetailsAdapter(goodsList);
        // Vertical scrolling is turned off so the list never scrolls by itself.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                // 禁止滚动
                return false;
            }
        };
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(foodOrderAdapter);
        mRecyclerView.addItemDecoration(new ListDivider());
    }


    /**
     * 打印小票
     */
    private void printReceipts() {
        //判断蓝牙状态
        if (!BleManager.getInstance().isBlueEnable()) {
            // With Bluetooth off, the method stops after the prompt, and the user must tap print
            // again once Bluetooth is on.
            showBluetoothDialog();
            return;
        }
        //获取位置权限
        if (!EasyPermissions.hasPermissions(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
            /*申请位置得权限*/
            EasyPermissions.requestPermissions(this, getString(R.string.not_open_location_permission),
                    1001,
                    Manifest.permission.ACCESS_FINE_LOCATION);
            // Stops after requesting permission with code 1001; printing does not resume by itself
            // once permission is granted.
            return;
        }

        // A connected printer prints straight away. Otherwise a printer list opens with request
        // code 1, and onActivityResult prints when it returns.
        if (PrinterHub.getPrintManager().isConnected()) {
            // The number of copies comes from the saved count and defaults to one; a saved zero or
            // less prints nothing.
            int printerCount = SpUtils.getInt(context, "zzdz_printer_count", 1);
            // Each amount is taken from the text that bindOrderData wrote, with substring(1)
            // dropping the leading ¥ sign, so "¥12.5" passes "12.5".
            BillingTemplateBean billingTemplateBean = ReceiptPrinter.getInstance(context).buildBill(memberData, goodsList,
                    getTrimmedText(mTvAddMoney).substring(1), getTrimmedText(mTvBalanceSubtraction).substring(1),
                    getTrimmedText(mTvTotalOriginalPrice).substring(1), getTrimmedText(mTvTotalDiscountPrice).substring(1),
                    "", couponData, null, null);
            for (int i = 0; i < printerCount; i++) {
                PrinterHub.getPrintManager().printBill(billingTemplateBean);
            }
        } else {
            // Tablets show the list as a fragment in the food hall container with this fragment as
            // its target, and phones start an activity for result; both use request code 1.
            if (DeviceUtils.isTablet(context)) {
                TargetFragment fragment = ZZDZBTListFragment.newInstance(true);
                fragment.setTarget(this, 1);
                FragmentHelper.showFragment(getActivityFragmentManager(),
                        fragment,
                        R.id.food_hall_container,
                        false,
                        true);
            } else {
                ZZDZBTListActivity.startForResult(this, context, 1, true);
            }
        }
    }


    @Override
    protected void initListeners() {
        super.initListeners();
        initRecyclerView();
        // The strike-through marks the original total as the price before discount.
        mTvTotalOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // The saved printer switch sets the bar's initial visibility; loadEslinkConfig may show
        // the bar afterwards.
        if (SpUtils.getBoolean(context, "zzdz_enable_printer", false)) {
            mLayoutBottom.setVisibility(View.VISIBLE);
        } else {
            mLayoutBottom.setVisibility(View.GONE);
        }
        loadEslinkConfig();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //选择蓝牙打印机返回后打印
        if (resultCode != Activity.RESULT_CANCELED && requestCode == 1) {
            // Any result other than cancel for request code 1 prints the same bill as
            // printReceipts, so a printer picked from the list prints without another tap.
            int printerCount = SpUtils.getInt(context, "zzdz_printer_count", 1);
            BillingTemplateBean billingTemplateBean = ReceiptPrinter.getInstance(context).buildBill(memberData, goodsList,
                    getTrimmedText(mTvAddMoney).substring(1), getTrimmedText(mTvBalanceSubtraction).substring(1),
                    getTrimmedText(mTvTotalOriginalPrice).substring(1), getTrimmedText(mTvTotalDiscountPrice).substring(1),
                    "", couponData, null, null);
            for (int i = 0; i < printerCount; i++) {
                PrinterHub.getPrintManager().printBill(billingTemplateBean);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_settled;
    }


    public void onViewClicked(View view) {
        // Repeated fast clicks on the same view id are ignored.
        if (ClickUtils.isFastClick(view.getId())) return;
        switch (view.getId()) {
            case R.id.tv_print: //打印
                // These two checks stop printing from running before the first order-info reply
                // has filled the member and item data.
                if (memberData == null) {
                    ToastUtils.showInfo(context, "暂无会员数据，请稍后...");
                    return;
                }
                if (goodsList.isEmpty()) {
                    ToastUtils.showInfo(context, "暂无消费项，请稍后...");
                    return;
                }
                //判断使用哪一个打印
                if (SpUtils.getBoolean(context, "zzdz_enable_printer", false)) {
                    // When the saved printer switch is on, the receipt goes to the local printer.
                    // Otherwise the server print runs only when the fetched config flag is "1";
                    // with neither, the click does nothing.
                    printReceipts();
                } else {
                    if (eslinkConfig != null && "1".equals(eslinkConfig.getEslinkOpera())) {
                        printOrder(orderId);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Reloads the order each time the fragment becomes visible, so the views follow the
        // server's current data.
        onDataReady();
    }


    @Override
    protected void onDataReady() {
        super.onDataReady();
        //订单数据
        OkGo.<AppResponse<ShopOrderData>>post(ApiUrl.withBaseUrl("/auth/biz/order/orderInfo"))
                .tag(this)
                .params("accountId", UserPrefs.getAccountId(context))
                .params("token", UserPrefs.getToken(context))
                .params("shopId", UserPrefs.getShopId(context))
                .params("orderId", orderId)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new TypedCallback<AppResponse<ShopOrderData>>() {

                    @Override
                    public void onError(Response<AppResponse<ShopOrderData>> response) {
                        super.onError(response);
                        handleResponseError(response, true);
                    }

                    @Override
                    public void onSuccess(Response<AppResponse<ShopOrderData>> response) {
                        bindOrderData(response.body().getData());
                    }
                });
    }

    /**
     * Passes the order row as a serializable argument, which initData reads back.
     */
    public static SettledFragment newInstance(TableOrderData data) {
        SettledFragment settledFragment = new SettledFragment();
        Bundle args = new Bundle();
        args.putSerializable("tableOrderData", data);
        settledFragment.setArguments(args);
        return settledFragment;
    }


    @Override
    @SuppressLint("SetTextI18n")
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The header comes from the argument alone, and the status text is always the settled
        // label.
        if (getArguments() != null) {
            TableOrderData tableOrderData = (TableOrderData) getArguments().getSerializable("tableOrderData");
            if (tableOrderData != null) {
                orderId = tableOrderData.getOrderId();

                mTvOrderNum.setText(tableOrderData.getOrderNumber());

                String areaName = tableOrderData.getAreaName();
                String tableName = tableOrderData.getTableName();
                // Area and table names are joined with a dash, for example area A and table 3 give
                // "A-3".
                mTvTable.setText(areaName + "-" + tableName);

                String peopleNumber = tableOrderData.getPeopleNumber();
                mTvNum.setText(peopleNumber);
                NumTypefaceHelp.setNumTypeface(context, mTvNum);
                String openTime = tableOrderData.getOpenTime();
                mTvTime.setText(DateUtils2.formatDate(DateUtils2.DATE_TIME_PATTERN, openTime));

                NumTypefaceHelp.setNumTypeface(context, mTvTime);

                mTvOrderStatus.setText("已结算");
            }
        }
    }

    /**
     * 绑定订单数据
     *
     * @param data 数据
     */
    @SuppressLint("SetTextI18n")
    private void bindOrderData(ShopOrderData data) {
        // Stops when unbinder is null, so no view is touched without bindings.
        if (unbinder == null) return;

        // Member data is built afresh from the order fields and later handed to the bill builder.
        memberData = new MemberData();
        memberData.setId(data.getBizUserId());
        String userName = data.getUserName();
        memberData.setUserName(userName);
        memberData.setPhone(data.getUserPhone());
        String cardId = data.getBizUserCardId();
        memberData.setBizUserCardId(cardId);
        memberData.setCardName(data.getCardName());
        mTvCardName.setText(memberData.getCardName());
        memberData.setDiscount(data.getCardDiscount());
        // A missing card id or card type sets type "3" and shows "无" as the card name, replacing
        // the name set above.
        if (!TextUtils.isEmpty(cardId)) {
            String cardType = data.getCardType();
            if (!TextUtils.isEmpty(cardType)) {
                memberData.setCardType(cardType);
            } else {
                memberData.setCardType("3");
                mTvCardName.setText("无");
            }
        } else {
            memberData.setCardType("3");
            mTvCardName.setText("无");
        }

        ArrayList<GoodsData> itemGoodsList = data.getBizPrices();
        // Clearing and refilling keeps the list instance that the adapter holds.
        goodsList.clear();
        goodsList.addAll(itemGoodsList);
        //消费项处理
        for (GoodsData itemGoods : goodsList) {
            // Each item takes the member's card type. Its original price is price times quantity,
            // for example 12.5 and 2 give 25 before formatting. The discounted price is the
            // server's after-discount value, formatted, and is left unchanged when empty.
            itemGoods.setCardType(memberData.getCardType());
            //计算原价
            itemGoods.setOriginalPrice(calculateItemPrice(itemGoods.getPrice(), itemGoods.getNum()));
            //计算折后价
            String afterDiscountPrice = itemGoods.getAfterDiscountPrice();
            if (!TextUtils.isEmpty(afterDiscountPrice)) {
                itemGoods.setDiscountPrice(DecimalMath.formatNumber(Double.parseDouble(afterDiscountPrice)));
            }
        }
        foodOrderAdapter.notifyDataSetChanged();

        //优惠券
        couponData = data.getBizCoupon();
        // A named coupon shows its name. An unnamed coupon of type "1" shows its money as an
        // amount, such as 10 giving "10元优惠券". Type "2" shows its discount times 100 as a percent,
        // for example 0.85 becomes 85 before formatting.
        if (couponData != null) {
            //优惠卷名称
            String couponName = couponData.getName();
            //优惠卷类型
            String couponType = couponData.getType();
            //优惠卷金额
            String couponPrice = couponData.getMoney();
            //优惠卷折扣
            String couponDiscount = couponData.getDiscount();
            if (!TextUtils.isEmpty(couponName)) {
                mTvCouponName.setText(couponName);
            } else {
                if ("1".equals(couponType)) {
                    mTvCouponName.setText(DecimalMath.formatNumber(Double.parseDouble(couponPrice)) + "元优惠券");
                } else if ("2".equals(couponType)) {
                    mTvCouponName.setText(DecimalMath.formatNumber(DecimalMath.multiply3(Double.parseDouble(couponDiscount),
                            100d).doubleValue()) + "%优惠券");
                }
            }
        } else {
            mTvCouponName.setText("无");
        }

        //加时费
        mTvAddMoney.setText("¥" + DecimalMath.formatNumber(Double.parseDouble(data.getAddPrice())));
        //算钟消费
        mTvBalanceSubtraction.setText("¥" + DecimalMath.formatNumber(Double.parseDouble(data.getPrice())));
        //原价
        mTvTotalOriginalPrice.setText("¥" + DecimalMath.formatNumber(Double.parseDouble(data.getTotalPrice())));
        //折扣后的价格
        mTvTotalDiscountPrice.setText("¥" + DecimalMath.formatNumber(DecimalMath.add3(Double.parseDouble(data.getAddPrice()),
                Double.parseDouble(data.getPrice())).doubleValue()));
        // The discounted total is the add price plus the clock price, for example 20 and 60 give
        // ¥80, while the original total is the server's total price. Comparing the two then
        // decides whether the struck-through total shows.
        updateOriginalPriceVisibility();
    }

    /**
     * 计算消费项原价
     */
    private String calculateItemPrice(String price, String num) {
        // Multiplies through DecimalMath rather than plain double arithmetic, then formats the
        // product for display, for example "12.5" and "2" give 25.
        double v = DecimalMath.multiply3(Double.parseDouble(price), Double.parseDouble(num)).doubleValue();
        return DecimalMath.formatNumber(v);
    }
}
