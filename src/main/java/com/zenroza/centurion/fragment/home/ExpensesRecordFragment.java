/*
 * Shows one finished shop order and lets staff reprint its receipt or refund it. newInstance puts
 * the order into the arguments, and initData takes its id and status from there. initListeners
 * builds the goods and photo lists and then calls onDataReady, which fetches the full order and
 * passes it to fillOrderInfo. fillOrderInfo fills the views and the member, coupon, amount and
 * employee fields. Those fields feed the receipt that printBill prints through the bound service
 * printer, a Bluetooth printer, or a server print request that loadEslinkConfig enables. The
 * confirm button asks for confirmation, posts the refund and then leaves the screen.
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

import com.clj.fastble.BleManager;
import com.luck.picture.lib.decoration.RecycleViewDivider;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.zenroza.centurion.R;
import com.zenroza.centurion.activity.device.ZZDZBTListActivity;
import com.zenroza.centurion.adapter.ExpensesRecordGoodsAdapter;
import com.zenroza.centurion.adapter.RemarkPhotoAdapter;
import com.zenroza.centurion.base.BaseFragment;
import com.zenroza.centurion.base.TargetFragment;
import com.zenroza.centurion.device.zkc.ReceiptPrinter;
import com.zenroza.centurion.device.zkc.ZKCServiceHelper;
import com.zenroza.centurion.dialog.PromptDialog;
import com.zenroza.centurion.entity.local.BillingTemplateBean;
import com.zenroza.centurion.entity.net.AppResponse;
import com.zenroza.centurion.entity.net.CouponData;
import com.zenroza.centurion.entity.net.EsLintPrinterData;
import com.zenroza.centurion.entity.net.GoodsData;
import com.zenroza.centurion.entity.net.MemberData;
import com.zenroza.centurion.entity.net.ShopOrderData;
import com.zenroza.centurion.entity.net.SimpleResponse;
import com.zenroza.centurion.fragment.device.ZZDZBTListFragment;
import com.zenroza.centurion.net.ApiUrl;
import com.zenroza.centurion.net.DialogCallback;
import com.zenroza.centurion.net.TypedCallback;
import com.zenroza.centurion.printer.PrinterHub;
import com.zenroza.centurion.tool.ClickUtils;
import com.zenroza.centurion.tool.DecimalMath;
import com.zenroza.centurion.tool.DeviceUtils;
import com.zenroza.centurion.tool.FragmentHelper;
import com.zenroza.centurion.tool.NumTypefaceHelp;
import com.zenroza.centurion.tool.SpUtils;
import com.zenroza.centurion.tool.ToastUtils;
import com.zenroza.centurion.tool.UserPrefs;
import com.zenroza.centurion.view.GlobalClickView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;
import com.scwang.smart.refresh.layout.util.SmartUtil;

public class ExpensesRecordFragment extends BaseFragment {
    RecyclerView mServiceRecycler;
    GlobalClickView mItemGoods;
    GlobalClickView mItemBalance;
    GlobalClickView mItemAddMoney;
    GlobalClickView mItemMember;
    GlobalClickView mItemCard;
    GlobalClickView mItemScore;
    TextView mTvTotalPrice;
    GlobalClickView mItemChooseCoupon;
    TextView mTvActualPrice;
    TextView mTvCustomerNote;
    RecyclerView mCustomerPhotoRecycler;
    TextView mTvShopNote;
    RecyclerView mShopPhotoRecycler;
    TextView mTvDifferenceDesc;
    TextView mTvDifferencePrice;
    LinearLayout mLayoutDifferencePrice;
    TextView mTvConfirm;
    LinearLayout mLayoutBottom;
    LinearLayout mLayoutNote;

    /**
     * Backs goodsAdapter; initGoodsList creates it, and fillOrderInfo replaces its contents in
     * place so the adapter keeps the same list instance.
     */
    private ArrayList<GoodsData> goodsList;
    private ExpensesRecordGoodsAdapter goodsAdapter;
    private ArrayList<String> customerPhotoList;
    private RemarkPhotoAdapter customerPhotoAdapter;
    private ArrayList<String> shopPhotoList;
    private RemarkPhotoAdapter shopPhotoAdapter;
    private String orderId;


    /**
     * Set by fillOrderInfo from the fetched order and read by every receipt build; this can be
     * null when the order has no coupon.
     */
    private CouponData coupon;
    private String empName;
    /**
     * Order balance, added money and spent score parsed in fillOrderInfo; they stay 0 until the
     * order arrives, and the first two are formatted into each receipt.
     */
    private double balancePrice = 0, addPrice = 0, costScore = 0;
    private MemberData member;

    /**
     * Null until loadEslinkConfig succeeds; while it is null, printBill's server-print branch does
     * nothing.
     */
    private EsLintPrinterData eslinkConfig;


    /**
     * Prints through the bound service: it builds one receipt from the current order fields and
     * prints it once per copy. The total price argument drops the leading "¥" that fillOrderInfo
     * adds to mTvTotalPrice.
     */
    private void printWithZkc() {
        ZKCServiceHelper.getInstance().setMode(0);
        BillingTemplateBean billInfo = ReceiptPrinter.getInstance(context).buildBill(member, goodsList,
                DecimalMath.formatNumber(addPrice), DecimalMath.formatNumber(balancePrice), getTrimmedText(mTvTotalPrice).substring(1),
                getTrimmedText(mTvActualPrice), getTrimmedText(mTvCustomerNote), coupon, null, empName);
        // The copy count comes from the "scan_gun_print_count" preference and defaults to 1; a
        // stored value of 0 or less prints nothing.
        int printCount = SpUtils.getInt(context, "scan_gun_print_count", 1);
        for (int i = 0; i < printCount; i++) {
            ReceiptPrinter.getInstance(context).printBill(ZKCServiceHelper.getInstance().getService(), billInfo);
        }
    }

    /**
     * Runs three guards in order: Bluetooth enabled, fine location permission granted, printer
     * connected. Each failed guard starts the fix and returns without printing, so the user has to
     * tap print again. The device list path is the exception, because its result comes back
     * through onActivityResult with request code 1.
     */
    private void printWithBluetooth() {
        if (!BleManager.getInstance().isBlueEnable()) {
            showEnableBluetoothDialog();
            return;
        }
        // Request code 1001 is used only for this location permission request.
        if (!EasyPermissions.hasPermissions(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
            EasyPermissions.requestPermissions(this, getString(R.string.permission_location_rationale_for_blue),
                    1001, Manifest.permission.ACCESS_FINE_LOCATION);
            return;
        }
        // Tablets show the device list as a fragment in R.id.fragment_container with target
        // request code 1. Other devices start it as an activity for result with the same code.
        if (!PrinterHub.getPrintManager().isConnected()) {
            if (DeviceUtils.isTablet(context)) {
                TargetFragment targetFragment = ZZDZBTListFragment.newInstance(false);
                targetFragment.setTarget(this, 1);
                FragmentHelper.showFragment(getActivityFragmentManager(), targetFragment, R.id.fragment_container, false, true);
            } else {
                ZZDZBTListActivity.startForResult(this, context, 1, false);
            }
            return;
        }

        // Uses the "zzdz_printer_count" preference, default 1, which is separate from the count
        // the service printer uses.
        int printCount = SpUtils.getInt(context, "zzdz_printer_count", 1);
        BillingTemplateBean printTemplate = ReceiptPrinter.getInstance(context).buildBill(member, goodsList,
                DecimalMath.formatNumber(addPrice), DecimalMath.formatNumber(balancePrice), getTrimmedText(mTvTotalPrice).substring(1),
                getTrimmedText(mTvActualPrice), getTrimmedText(mTvCustomerNote), coupon, null, empName);
        for (int i = 0; i < printCount; i++) {
            PrinterHub.getPrintManager().printBill(printTemplate);
        }
    }

    /**
     * Offers to turn on Bluetooth through BleManager; declining leaves it off and nothing is
     * printed.
     */
    private void showEnableBluetoothDialog() {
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


    @Override
    protected void initViews() {
        super.initViews();

        // Shows the title menu text, which acts as the print button, when the service is bound or
        // the Bluetooth printer preference is on. loadEslinkConfig can still show it later, but
        // nothing here hides it again.
        if (mTitleView != null) {
            if (ZKCServiceHelper.getInstance().isBound()) {
                mTitleView.setShowMenuText(View.VISIBLE);
            } else {
                if (SpUtils.getBoolean(context, "zzdz_enable_printer", false)) {
                    mTitleView.setShowMenuText(View.VISIBLE);
                } else {
                    mTitleView.setShowMenuText(View.GONE);
                }
            }
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();

        // The adapters and lists must exist before onDataReady, because fillOrderInfo clears and
        // fills goodsList and adds to both photo lists.
        initGoodsList();
        initCustomerPhotos();
        initShopPhotos();

        // Starts the order fetch, which depends on orderId having been set by initData.
        onDataReady();
        loadEslinkConfig();
    }

    /**
     * Handles the return from the device list started in printWithBluetooth and prints the same
     * receipt with the Bluetooth copy count.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result, for example leaving the list without choosing a printer, prints
        // nothing.
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }

        if (requestCode == 1) {
            int printCount = SpUtils.getInt(context, "zzdz_printer_count", 1);
            BillingTemplateBean printTemplate = ReceiptPrinter.getInstance(context).buildBill(member, goodsList,
                    DecimalMath.formatNumber(addPrice), DecimalMath.formatNumber(balancePrice), getTrimmedText(mTvTotalPrice).substring(1),
                    getTrimmedText(mTvActualPrice), getTrimmedText(mTvCustomerNote), coupon, null, empName);
            for (int i = 0; i < printCount; i++) {
                PrinterHub.getPrintManager().printBill(printTemplate);
            }
        }
    }

    /**
     * ClickUtils.isFastClick is checked per view id, so quick repeat taps on the same view are
     * ignored before any action runs.
     */
    public void onViewClicked(View view) {
        if (ClickUtils.isFastClick(view.getId())) {
            return;
        }

        int viewId = view.getId();
        if (viewId == R.id.tv_confirm) {
            showRefundDialog();
        }
    }

    /**
     * Asks for confirmation first, because a refund sends the money back to the customer and
     * cannot be undone; refundOrder only runs on confirm.
     */
    private void showRefundDialog() {
        PromptDialog dialog = getLoadingDialog();
        dialog.setMessage("退单");
        dialog.setDetail("退单后，钱款等项目将退给客户，且无法撤回，确认退单？");
        dialog.setCancelText("取消");
        dialog.setConfirmText("退单");
        dialog.setConfirmListener(new PromptDialog.PromptConfirmListener() {
            @Override
            public void onConfirm() {
                refundOrder();
            }
        });
    }

    /**
     * Fetches the full order by orderId with the account, token and shop id stored in UserPrefs.
     * The request is tagged with this fragment and never uses the cache.
     */
    @Override
    protected void onDataReady() {
        super.onDataReady();

        String accountId = UserPrefs.getAccountId(context);
        String token = UserPrefs.getToken(context);
        String shopId = UserPrefs.getShopId(context);

        PostRequest<AppResponse<ShopOrderData>> request = OkGo.<AppResponse<ShopOrderData>>post(ApiUrl.withBaseUrl("/auth/biz/order/orderInfo"))
                .tag(this)
                .params("accountId", accountId)
                .params("token", token)
                .params("shopId", shopId)
                .params("orderId", orderId)
                .cacheMode(CacheMode.NO_CACHE);

        request.execute(new TypedCallback<AppResponse<ShopOrderData>>() {

            @Override
            public void onError(Response<AppResponse<ShopOrderData>> response) {
                super.onError(response);

                handleResponseError(response, true);
            }

            @Override
            public void onSuccess(Response<AppResponse<ShopOrderData>> response) {
                AppResponse<ShopOrderData> body = response.body();
                // Passes the response data straight to fillOrderInfo without a null check.
                fillOrderInfo(body.getData());
            }
        });
    }

    /**
     * Copies the fetched order into member, goodsList, the amount fields, coupon and empName, and
     * fills every view on the screen. Amounts arrive as strings and go through Double.parseDouble,
     * which throws on an empty or non-numeric value and on null.
     */
    @SuppressLint("SetTextI18n")
    private void fillOrderInfo(ShopOrderData shopOrderData) {
        // Returns early when unbinder is null, so no bound view is touched.
        if (unbinder == null) {
            return;
        }

        // Rebuilt on each call from the order's user and card fields; the receipt builders read it
        // later.
        member = new MemberData();
        member.setId(shopOrderData.getBizUserId());     // 会员id
        String userName = shopOrderData.getUserName();
        member.setUserName(userName);                   // 用户名称
        mItemMember.setLeftText(userName);
        member.setPhone(shopOrderData.getUserPhone());

        String bizUserCardId = shopOrderData.getBizUserCardId();    // 会员卡id
        member.setBizUserCardId(bizUserCardId);
        member.setCardName(shopOrderData.getCardName());
        mItemCard.setLeftText(member.getCardName());
        member.setDiscount(shopOrderData.getCardDiscount());
        // With no card id, or with a card type that none of the branches match, cardType is forced
        // to "3" and the card row says no member card was used.
        if (!TextUtils.isEmpty(bizUserCardId)) {
            String cardType = shopOrderData.getCardType();
            member.setCardType(cardType);
            if ("1".equals(cardType)) {
                String prefix = "折扣卡：";
                // Type "1" is a discount card, and its discount is shown as a percent: 0.85 × 100
                // gives 85, so unitText becomes "折扣卡：85%" when the number formats as "85".
                String leftText = DecimalMath.formatNumber(DecimalMath.multiply3(Double.parseDouble(member.getDiscount()), 100.0).doubleValue()) + "%";
                String unitText = prefix + leftText;
                // startIndex is just past the full-width colon, which is 4 here, and endIndex
                // excludes the trailing "%", which is 6 for a length of 7. The number typeface
                // therefore covers only "85".
                int startIndex = unitText.indexOf("：") + 1;
                int endIndex = unitText.length() - 1;
                NumTypefaceHelp.setNumTypefaceSpan(context, mItemCard.getmTvRight(), unitText, 0, startIndex, endIndex);
            } else if ("2".equals(cardType)) {
                String prefix = "划次卡 ";
                String leftText = "使用" + shopOrderData.getUsed() + "次";
                String unitText = prefix + leftText;
                mItemCard.setRightText(unitText);
            } else if ("3".equals(cardType)) {
                String prefix = "散客卡";
                mItemCard.setRightText(prefix);
            } else if ("4".equals(cardType)) {
                String prefix = "一物一价卡";
                mItemCard.setRightText(prefix);
            } else {
                member.setCardType("3");
                mItemCard.setLeftText("未使用会员卡");
            }
        } else {
            member.setCardType("3");
            mItemCard.setLeftText("未使用会员卡");
        }

        // Replaces the goods in place so the adapter created in initGoodsList still shows them.
        ArrayList<GoodsData> bizPriceList = shopOrderData.getBizPrices();
        goodsList.clear();
        goodsList.addAll(bizPriceList);

        for (GoodsData data : goodsList) {
            data.setCardType(member.getCardType());
            // Each line gets the member's resolved card type and an original price of unit price ×
            // quantity; for example "12.5" and "2" give "25" when the number formats that way.
            data.setOriginalPrice(multiplyPrice(data.getPrice(), data.getNum()));

            // The discounted price is reformatted only when the server sent one; otherwise the
            // item keeps its existing discount price.
            String afterDiscountPrice = data.getAfterDiscountPrice();
            if (!TextUtils.isEmpty(afterDiscountPrice)) {
                data.setDiscountPrice(DecimalMath.formatNumber(Double.parseDouble(afterDiscountPrice)));
            }
        }
        goodsAdapter.notifyDataSetChanged();

        balancePrice = Double.parseDouble(shopOrderData.getPrice());
        String str = DecimalMath.formatNumber(balancePrice) + "元";
        // end drops the trailing unit character, so in "120元" only "120" gets the number typeface;
        // the same pattern is used for added money and for score with "分".
        int end = str.length() - 1;
        NumTypefaceHelp.setNumTypefaceSpan(context, mItemBalance.getmTvRight(), str, 0, 0, end);
        addPrice = Double.parseDouble(shopOrderData.getAddPrice());
        String str_1 = DecimalMath.formatNumber(addPrice) + "元";
        int end_1 = str_1.length() - 1;
        NumTypefaceHelp.setNumTypefaceSpan(context, mItemAddMoney.getmTvRight(), str_1, 0, 0, end_1);
        costScore = Double.parseDouble(shopOrderData.getCostScore());
        String str_2 = DecimalMath.formatNumber(costScore) + "分";
        int end_2 = str_2.length() - 1;
        NumTypefaceHelp.setNumTypefaceSpan(context, mItemScore.getmTvRight(), str_2, 0, 0, end_2);

        double totalPrice = Double.parseDouble(shopOrderData.getTotalPrice());
        mTvTotalPrice.setText("¥" + DecimalMath.formatNumber(totalPrice));
        NumTypefaceHelp.setNumTypeface(context, mTvTotalPrice);
        // The amount actually collected is balance plus added money; for example 80 + 20 = 100.
        double actualPrice = DecimalMath.add3(balancePrice, addPrice);
        mTvActualPrice.setText(DecimalMath.formatNumber(actualPrice));
        NumTypefaceHelp.setNumTypeface(context, mTvActualPrice);
        // When collected equals the order total, the difference row is hidden but keeps its space
        // and the total stays white. Otherwise the row is shown, the total turns red and the label
        // is set to over-collected or under-collected.
        if (Double.doubleToLongBits(actualPrice) == Double.doubleToLongBits(totalPrice)) {
            mLayoutDifferencePrice.setVisibility(View.INVISIBLE);
            mTvTotalPrice.setTextColor(ContextCompat.getColor(context, R.color.white));
        } else {
            mLayoutDifferencePrice.setVisibility(View.VISIBLE);
            mTvTotalPrice.setTextColor(ContextCompat.getColor(context, R.color.toast_error));
            if (Double.doubleToLongBits(actualPrice) > Double.doubleToLongBits(totalPrice)) {
                mTvDifferenceDesc.setText("多收：");
            } else if (Double.doubleToLongBits(actualPrice) < Double.doubleToLongBits(totalPrice)) {
                mTvDifferenceDesc.setText("少收：");
            }
        }
        // Shows the server's difference as an absolute value, because the label above already
        // gives its direction.
        double differencePrice = Math.abs(Double.parseDouble(shopOrderData.getDifferentPrice()));
        mTvDifferencePrice.setText(DecimalMath.formatNumber(differencePrice));
        coupon = shopOrderData.getBizCoupon();
        if (coupon != null) {
            String couponName = coupon.getName();
            String couponType = coupon.getType();
            String money = coupon.getMoney();
            String couponDiscount = coupon.getDiscount();
            // A coupon name is shown first if there is one. Otherwise type "1" shows its money
            // amount and type "2" shows its discount as a percent, for example 0.9 → "90%优惠券".
            // Other types leave the row text as it was.
            if (!TextUtils.isEmpty(couponName)) {
                mItemChooseCoupon.setRightText(couponName);
            } else if ("1".equals(couponType)) {
                mItemChooseCoupon.setRightText(DecimalMath.formatNumber(Double.parseDouble(money)) + "元优惠券");
            } else if ("2".equals(couponType)) {
                mItemChooseCoupon.setRightText(DecimalMath.formatNumber(DecimalMath.multiply3(Double.parseDouble(couponDiscount), 100.0).doubleValue()) + "%优惠券");
            }
        } else {
            mItemChooseCoupon.setRightText("未使用优惠券");
        }

        String userNote = shopOrderData.getUserRemarks();
        if (!TextUtils.isEmpty(userNote)) {
            mTvCustomerNote.setText(userNote);
        } else {
            mTvCustomerNote.setHint("未填写备注");
        }
        // Image URLs arrive as one comma-separated string and are split and appended to the photo
        // list that the adapter reads.
        if (!TextUtils.isEmpty(shopOrderData.getUserImgUrl())) {
            List<String> photos = Arrays.asList(shopOrderData.getUserImgUrl().split(","));
            customerPhotoList.addAll(photos);
            customerPhotoAdapter.notifyDataSetChanged();
        }

        String bizNote = shopOrderData.getBizRemarks();
        if (!TextUtils.isEmpty(bizNote)) {
            mTvShopNote.setText(bizNote);
        } else {
            mTvShopNote.setHint("未填写备注");
        }
        if (!TextUtils.isEmpty(shopOrderData.getBizImgUrl())) {
            List<String> photos = Arrays.asList(shopOrderData.getBizImgUrl().split(","));
            shopPhotoList.addAll(photos);
            shopPhotoAdapter.notifyDataSetChanged();
        }

        // Printed on the receipt as the employee; it stays null until the order has loaded.
        empName = shopOrderData.getBizEmpName();
    }

    /**
     * Puts the whole order into the arguments as a Serializable, so ShopOrderData must be
     * serializable. initData reads it back under the same "shopOrderData" key.
     */
    public static ExpensesRecordFragment newInstance(ShopOrderData shopOrderData) {
        ExpensesRecordFragment fragment = new ExpensesRecordFragment();
        Bundle args = new Bundle();
        args.putSerializable("shopOrderData", shopOrderData);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Takes orderId from the order passed in, which onDataReady, printOrder and refundOrder all
     * send. It also sets the confirm button from the status.
     */
    @Override
    protected void initData(Bundle args) {
        super.initData(args);
        if (getArguments() != null) {
            ShopOrderData shopOrderData = (ShopOrderData) getArguments().getSerializable("shopOrderData");
            if (shopOrderData != null) {
                orderId = shopOrderData.getId();
                String state = shopOrderData.getStatus();
                // Status "2" enables the refund action and status "3" shows the order as already
                // refunded and disables the button; any other status keeps the button as the
                // layout defines it.
                if ("2".equals(state)) {
                    mTvConfirm.setText("退单");
                    mTvConfirm.setEnabled(true);
                } else if ("3".equals(state)) {
                    mTvConfirm.setText("已退单");
                    mTvConfirm.setEnabled(false);
                }
            }
        }
    }

    /**
     * Vertical scrolling is turned off so the list lays out every row and leaves scrolling to its
     * parent. A 1 dp light gray divider separates the rows.
     */
    private void initGoodsList() {
        goodsList = new ArrayList<>();
        goodsAdapter = new ExpensesRecordGoodsAdapter(goodsList);

        LinearLayoutManager goodsLayoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mServiceRecycler.setLayoutManager(goodsLayoutManager);
        mServiceRecycler.setAdapter(goodsAdapter);

        RecycleViewDivider divider = new RecycleViewDivider(context, LinearLayoutManager.HORIZONTAL,
                SmartUtil.dp2px(1.0F), getResources().getColor(R.color.light_gray));
        mServiceRecycler.addItemDecoration(divider);
    }


    /**
     * The customer's photos sit in a single horizontal row, filled later from the order's user
     * image URLs.
     */
    private void initCustomerPhotos() {
        customerPhotoList = new ArrayList<>();
        customerPhotoAdapter = new RemarkPhotoAdapter(customerPhotoList);

        LinearLayoutManager photoLayoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        photoLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mCustomerPhotoRecycler.setLayoutManager(photoLayoutManager);
        mCustomerPhotoRecycler.setAdapter(customerPhotoAdapter);
    }

    /**
     * Same setup as the customer photos, but for the photos from the order's shop image URLs.
     */
    private void initShopPhotos() {
        shopPhotoList = new ArrayList<>();
        shopPhotoAdapter = new RemarkPhotoAdapter(shopPhotoList);

        LinearLayoutManager photoLayoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        photoLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mShopPhotoRecycler.setLayoutManager(photoLayoutManager);
        mShopPhotoRecycler.setAdapter(shopPhotoAdapter);
    }

    /**
     * The title bar's right menu text acts as the print button.
     */
    @Override
    protected void onTitleRightClick(View view) {
        super.onTitleRightClick(view);
        printBill();
    }

    /**
     * Chooses one print route in priority order: the bound service first, then the Bluetooth
     * printer when the "zzdz_enable_printer" preference is true, and otherwise the server print
     * request. The server route runs only when the loaded config's eslinkOpera is "1".
     */
    private void printBill() {
        if (ZKCServiceHelper.getInstance().isBound()) {
            printWithZkc();
        } else {
            if (SpUtils.getBoolean(context, "zzdz_enable_printer", false)) {
                printWithBluetooth();
            } else {
                if (eslinkConfig != null && "1".equals(eslinkConfig.getEslinkOpera())) {
                    printOrder(orderId);
                }
            }
        }
    }


    /**
     * Asks the server to print the order by id with the stored credentials; success needs no local
     * work, and errors go through handleResponseError.
     */
    private void printOrder(String orderId) {
        String accountId = UserPrefs.getAccountId(context);
        String token = UserPrefs.getToken(context);
        String shopId = UserPrefs.getShopId(context);

        PostRequest<AppResponse<SimpleResponse>> request = OkGo.<AppResponse<SimpleResponse>>post(ApiUrl.withBaseUrl("/auth/biz/order/printingOrder"))
                .tag(this)
                .params("accountId", accountId)
                .params("token", token)
                .params("shopId", shopId)
                .params("orderId", orderId)
                .cacheMode(CacheMode.NO_CACHE);

        request.execute(new TypedCallback<AppResponse<SimpleResponse>>() {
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
     * Loads the shop's print config into eslinkConfig. When its eslinkOpera is "1" it shows the
     * title menu text, which turns on the server-print branch of printBill.
     */
    private void loadEslinkConfig() {
        String accountId = UserPrefs.getAccountId(context);
        String token = UserPrefs.getToken(context);
        String shopId = UserPrefs.getShopId(context);
        PostRequest<AppResponse<EsLintPrinterData>> request = OkGo.<AppResponse<EsLintPrinterData>>post(ApiUrl.withBaseUrl("/auth/biz/license/getEslinkConfig"))
                .tag(this)
                .params("accountId", accountId)
                .params("token", token)
                .params("shopId", shopId)
                .cacheMode(CacheMode.NO_CACHE);

        request.execute(new TypedCallback<AppResponse<EsLintPrinterData>>() {
            @Override
            public void onError(Response<AppResponse<EsLintPrinterData>> response) {
                super.onError(response);
                handleResponseError(response, true);
            }

            @Override
            public void onSuccess(Response<AppResponse<EsLintPrinterData>> response) {
                eslinkConfig = response.body().getData();
                if (mTitleView != null) {
                    if ("1".equals(eslinkConfig.getEslinkOpera())) {
                        mTitleView.setShowMenuText(View.VISIBLE);
                    }
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_expenses_record;
    }


    /**
     * Posts the refund for orderId while a progress dialog shows "正在退单...". On success it shows a
     * toast and calls goBack, and on failure it reports the error and stays on this screen.
     */
    private void refundOrder() {
        String accountId = UserPrefs.getAccountId(context);
        String token = UserPrefs.getToken(context);
        String shopId = UserPrefs.getShopId(context);

        PostRequest<AppResponse<SimpleResponse>> request = OkGo.<AppResponse<SimpleResponse>>post(ApiUrl.withBaseUrl("/auth/biz/order/refundOrder"))
                .tag(this)
                .params("accountId", accountId)
                .params("token", token)
                .params("shopId", shopId)
                .params("orderId", orderId)
                .cacheMode(CacheMode.NO_CACHE);

        request.execute(new DialogCallback<AppResponse<SimpleResponse>>(context, "正在退单...") {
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
     * 两个数相乘后格式化为字符串
     */
    private String multiplyPrice(String price, String num) {
        // Both strings go through Double.parseDouble, so an empty or non-numeric price or quantity
        // throws instead of returning a value.
        return DecimalMath.formatNumber(DecimalMath.multiply3(Double.parseDouble(price), Double.parseDouble(num)).doubleValue());
    }
}
