/*
 * Builds a shop bill and sends it to the server, either held or opened, and can print a receipt.
 * Choosing a member through selectMember marks which lines the card covers and dispatches on card
 * type to one of four pricing routines. Each routine rewrites line prices and splits the total
 * between the balance-deduction and extra-payment fields. Watchers on those two fields recompute
 * the collected amount and its gap to the payable total. Pickers, shown as child fragments on
 * tablets or as activities on phones, report back through onActivityResult by request codes 1 to
 * 7, and a bound scanner service feeds barcodes that add goods and re-run pricing.
 */
package com.zenroza.centurion.fragment.home;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.clj.fastble.BleManager;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.decoration.RecycleViewDivider;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.tencent.cos.xml.model.object.PutObjectRequest;
import com.zenroza.centurion.R;
import com.zenroza.centurion.activity.coupon.BillingCouponActivity;
import com.zenroza.centurion.activity.device.ZZDZBTListActivity;
import com.zenroza.centurion.activity.goods.SelectedGoodsActivity;
import com.zenroza.centurion.activity.member.SingleSelectedMemberActivity;
import com.zenroza.centurion.activity.shop.PayCodeActivity;
import com.zenroza.centurion.activity.sms.AddSmsPushActivity;
import com.zenroza.centurion.adapter.LocalMediaAdapter;
import com.zenroza.centurion.adapter.ServiceAdapter;
import com.zenroza.centurion.adapter.SingleSelectMemberAdapter;
import com.zenroza.centurion.base.BaseActivity;
import com.zenroza.centurion.base.BaseFragment;
import com.zenroza.centurion.base.TargetFragment;
import com.zenroza.centurion.device.zkc.ReceiptPrinter;
import com.zenroza.centurion.device.zkc.ZKCServiceHelper;
import com.zenroza.centurion.dialog.MessageDialog;
import com.zenroza.centurion.dialog.PromptDialog;
import com.zenroza.centurion.entity.local.BillingBean;
import com.zenroza.centurion.entity.local.BillingTemplateBean;
import com.zenroza.centurion.entity.net.AppResponse;
import com.zenroza.centurion.entity.net.CouponData;
import com.zenroza.centurion.entity.net.EsLintPrinterData;
import com.zenroza.centurion.entity.net.GoodsData;
import com.zenroza.centurion.entity.net.GoodsPriceData;
import com.zenroza.centurion.entity.net.MemberData;
import com.zenroza.centurion.entity.net.SettingData;
import com.zenroza.centurion.entity.net.ShopOrderData;
import com.zenroza.centurion.entity.net.SimpleResponse;
import com.zenroza.centurion.fragment.coupon.BillingCouponFragment;
import com.zenroza.centurion.fragment.device.ZZDZBTListFragment;
import com.zenroza.centurion.fragment.goods.SelectedGoodsFragment;
import com.zenroza.centurion.fragment.member.SingleSelectMemberFragment;
import com.zenroza.centurion.fragment.shop.PayCodeFragment;
import com.zenroza.centurion.fragment.sms.AddSmsPushFragment;
import com.zenroza.centurion.net.ApiUrl;
import com.zenroza.centurion.net.DialogCallback;
import com.zenroza.centurion.net.TypedCallback;
import com.zenroza.centurion.printer.PrinterHub;
import com.zenroza.centurion.storage.CosClient;
import com.zenroza.centurion.tool.AnimUtil;
import com.zenroza.centurion.tool.ClickUtils;
import com.zenroza.centurion.tool.DateUtils2;
import com.zenroza.centurion.tool.DecimalMath;
import com.zenroza.centurion.tool.DeviceUtils;
import com.zenroza.centurion.tool.FragmentHelper;
import com.zenroza.centurion.tool.LogUtils;
import com.zenroza.centurion.tool.NumTypefaceHelp;
import com.zenroza.centurion.tool.RandomUtils;
import com.zenroza.centurion.tool.ScanManager;
import com.zenroza.centurion.tool.SpUtils;
import com.zenroza.centurion.tool.ToastUtils;
import com.zenroza.centurion.tool.UserPrefs;
import com.zenroza.centurion.view.ClearEditText;
import com.zenroza.centurion.view.GlobalClickView;

import scanner.service.aidl.ScanCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import pub.devrel.easypermissions.EasyPermissions;
import com.scwang.smart.refresh.layout.util.SmartUtil;

/**
 * State lives in the fields below. serviceGoods is the bill's line list and is shared with the
 * adapter, and selectedMember drives pricing. totalPrice, balanceUsed and addMoneyAmount hold the
 * split that the pricing routines last computed. handleCouponResult and updateActualPrice fall
 * back on them when the fields need restoring.
 */
public class BillingFragment extends BaseFragment {
  Handler        handler        = new Handler(Looper.getMainLooper());
  @BindView(R.id.tv_pending_order) TextView                            mTvPendingOrder;
  @BindView(R.id.tv_card_name) TextView                            mTvCardName;
  @BindView(R.id.layout_return) FrameLayout                          mLayoutReturn;
  @BindView(R.id.layout_assist) FrameLayout                          mLayoutAssist;
  @BindView(R.id.tv_card_type) TextView                            mTvCardType;
  @BindView(R.id.tv_balance) TextView                            mTvBalance;
  @BindView(R.id.et_score) ClearEditText                          mEtScore;
  @BindView(R.id.iv_score_desc) Button                          mbtnScoreDesc;
  @BindView(R.id.layout_member) RelativeLayout                        mLayoutMember;
  @BindView(R.id.dividing_line) View                                mDividingLine;
  @BindView(R.id.iv_add_member) ImageView                           mIvAddMember;
  @BindView(R.id.iv_scan_goods) ImageView                           mIvScanGoods;
  @BindView(R.id.tv_total_price) TextView                            mTvTotalPrice;
  @BindView(R.id.tv_difference_desc) TextView                            mTvDifferenceDesc;
  @BindView(R.id.tv_difference_price) TextView                            mTvDifferencePrice;
  @BindView(R.id.layout_difference_price) LinearLayout mLayoutDifferencePrice;
  @BindView(R.id.et_balance_subtraction) ClearEditText                          mEtBalanceSubtraction;
  @BindView(R.id.et_add_money) ClearEditText                          mEtAddMoney;
  @BindView(R.id.tv_actual_price) TextView                            mTvActualPrice;
  @BindView(R.id.item_coupon) GlobalClickView                         mItemCoupon;
  @BindView(R.id.layout_payment_code) LinearLayout mLayoutPaymentCode;
  @BindView(R.id.iv_payment_code) ImageView                           mIvPaymentCode;
  @BindView(R.id.tv_print) TextView                            mTvPrint;
  @BindView(R.id.iv_arrow) ImageView                           mIvArrow;
  @BindView(R.id.et_customer_note) ClearEditText                          mEtCustomerNote;
  @BindView(R.id.layout_note) LinearLayout                          mLayoutNote;
  @BindView(R.id.et_shop_note) ClearEditText                          mEtShopNote;
  @BindView(R.id.iv_send_sms) ImageView                           mIvSendSms;
  @BindView(R.id.iv_reminder_shop) ImageView                           mIvReminderShop;
  @BindView(R.id.layout_send_sms) LinearLayout mLayoutSendSms;
  @BindView(R.id.layout_reminder_shop) LinearLayout mLayoutReminderShop;
  @BindView(R.id.tv_cancel_order) TextView                            mTvCancelOrder;
  @BindView(R.id.tv_confirm) TextView                            mTvConfirm;
  @BindView(R.id.member_recycler) RecyclerView                        mMemberRecycler;
  @BindView(R.id.layout_bottom) LinearLayout                          mLayoutBottom;
  @BindView(R.id.et_member_name) ClearEditText                          mEtMemberName;
  @BindView(R.id.service_recycler) RecyclerView                        mServiceRecycler;
  @BindView(R.id.iv_add_goods) ImageView                           mIvAddGoods;
  @BindView(R.id.customer_photo_recycler) RecyclerView                        mCustomerPhotoRecycler;
  @BindView(R.id.shop_photo_recycler) RecyclerView                        mShopPhotoRecycler;
  @BindView(R.id.layout_remarks) RelativeLayout                        mLayoutRemarks;
  /**
   * Read only for billing type 2, a held order being edited. buildOrderJson sends it as the order
   * id and refundOrder sends it to the refund endpoint.
   */
  private String                        orderId;
  /**
   * Read only for billing type 3. matchMemberByCard compares it with each member's card number.
   */
  private String                        cardQr;
  /**
   * Members from fetchMembers. The search adapter wraps this same list, and selectMember and
   * fillOrder change its entries in place, so card id, card type and balance edits persist for
   * later selections.
   */
  private ArrayList<MemberData>         memberList;
  /**
   * Lines on the bill. The same list object backs serviceAdapter, so callers clear and refill it
   * rather than assign a new list; otherwise the adapter would keep showing the old lines.
   */
  private ArrayList<GoodsData>          serviceGoods;
  /**
   * Shop catalog used for barcode lookup. It is created only when the scanner service is bound,
   * together with the loadServiceGoods call that fills it.
   */
  private ArrayList<GoodsData>serviceGoodsAll;
  private SingleSelectMemberAdapter     memberAdapter;
  private ServiceAdapter                serviceAdapter;
  private SelectedGoodsFragment         selectedGoodsFragment;
  private SingleSelectMemberFragment    memberFragment;
  /**
   * Null until a member is chosen. Confirm, hold, print and coupon actions refuse to run without
   * it, and every pricing routine reads its balance and card data.
   */
  private MemberData                    selectedMember;
  /**
   * Null when no coupon applies. applyCardType re-applies it after each reprice, and the
   * line-change listener clears it when isCouponValid fails.
   */
  private CouponData                    selectedCoupon;
  private EsLintPrinterData eslinkPrinterData;
  /**
   * Picked customer photos and, index for index, the URLs of photos already uploaded. Fewer URLs
   * than photos means an upload is still running, which buildOrderJson checks before sending.
   */
  ArrayList<LocalMedia> customerPhotos;
  List<String> customerImageUrls;
  LocalMediaAdapter                     customerPhotoAdapter;
  /**
   * Shop photos with the same pairing rule as the customer photos above.
   */
  ArrayList<LocalMedia> shopPhotos;
  List<String>                          shopImageUrls;
  LocalMediaAdapter                     shopPhotoAdapter;
  /**
   * totalPrice is the bill total before any coupon. balanceUsed and addMoneyAmount are the split
   * computed with it. They stay unchanged while a coupon is applied, so the fields can be restored
   * when the coupon is removed or a balance entry is refused.
   */
  private double                        totalPrice     = 0.0;
  private double                        balanceUsed    = 0.0;
  private double                        addMoneyAmount = 0.0;
  /**
   * Times-card uses taken by this bill. applyTimesCardPrices sets it, and buildOrderJson sends it
   * only for a member holding a times card.
   */
  private double                        cardUsedCount  = 0.0;
  /**
   * Comes from the shop setting as the SMS count minus the count already used. smsUsed below
   * counts messages this bill's toggles would spend: 2 for the customer SMS and 1 for the shop
   * reminder.
   */
  private double                        smsAvailable   = 0.0;
  private double                        smsUsed        = 0.0;
  /**
   * Toggle flags, 0 off and 1 on. Only smsSelected goes into the order JSON, while
   * reminderShopSelected routes confirm through the SMS push setup.
   */
  private int                           smsSelected    = 0;
  private int                           reminderShopSelected = 0;
  private boolean                       noteExpanded   = false;
  /**
   * Amount the current coupon takes off. updateActualPrice subtracts it from totalPrice when
   * positive. It goes back to 0 only when the coupon picker returns no data.
   */
  private double                        couponDiscount = 0.0;
  /**
   * 1 is a new bill, 2 a held order being edited, 3 a bill started from a scanned card. initData
   * sets it and fetchMembers branches on it.
   */
  private int billingType;
  /**
   * Payable minus collected from the last updateActualPrice run. It is positive when short and
   * negative when over, and it is sent with the order as a string.
   */
  private double differentPrice;

  /**
   * The adapter's add tile opens the gallery with request code 2 for shop photos, and the customer
   * callback below uses 1. onActivityResult routes the picked images to the right strip by these
   * codes.
   */
  private LocalMediaAdapter.OnAddClickListener shopPhotoCallback =
      new LocalMediaAdapter.OnAddClickListener() {
        @Override
        public void onAddClick() {
          pickImages(2);
        }
      };

  private LocalMediaAdapter.OnAddClickListener customerPhotoCallback =
      new LocalMediaAdapter.OnAddClickListener() {
        @Override
        public void onAddClick() {
          pickImages(1);
        }
      };

  /**
   * Stores all three values. initData reads back only the value that matches billingType, so the
   * unused ones may be null.
   */
  public static BillingFragment newInstance(int billingType, String orderId, String cardQr) {
    BillingFragment billingFragment = new BillingFragment();
    Bundle bundle = new Bundle();
    bundle.putInt("billingType", billingType);
    bundle.putString("orderId", orderId);
    bundle.putString("cardQr", cardQr);
    billingFragment.setArguments(bundle);
    return billingFragment;
  }

  /**
   * Each character is drawn uniformly from 26 upper-case letters and 10 digits by a fresh
   * java.util.Random. submitOrder sends a 32-character result as formId, so each submit carries a
   * new value. A length of 0 gives an empty string.
   */
  public static String randomString(int length) {
    String baseString = "QWERTYUIOPASDFGHJKLZXCVBNM1234567890";
    Random random = new Random();
    StringBuffer stringBuffer = new StringBuffer();
    for (int i = 0; i < length; i++) {
      int number = random.nextInt(baseString.length());
      stringBuffer.append(baseString.charAt(number));
    }
    return stringBuffer.toString();
  }

  /**
   * Fills the base class's shared alert dialog with a blank title and no listener, so the dialog
   * only informs and starts no action when dismissed.
   */
  private void showError(String content) {
    MessageDialog messageDialog = getAlertDialog();
    messageDialog.setDialogTitle("");
    messageDialog.setDialogMessage(content);
    messageDialog.setListener((MessageDialog.MessageListener) null);
  }

  /**
   * Reads the launch mode from the arguments. Only a held order (type 2) shows the cancel-order
   * button, since refunding needs the orderId stored here. An unknown type leaves orderId and
   * cardQr null and the button as the layout sets it.
   */
  @Override
  protected void initData(Bundle bundle) {
    super.initData(bundle);
    if (getArguments() != null) {
      billingType = getArguments().getInt("billingType");
      if (billingType == 1) {
        mTvCancelOrder.setVisibility(View.GONE);
      } else if (billingType == 2) {
        orderId = getArguments().getString("orderId");
        mTvCancelOrder.setVisibility(View.VISIBLE);
      } else if (billingType == 3) {
        cardQr = getArguments().getString("cardQr");
        mTvCancelOrder.setVisibility(View.GONE);
      }
    }
  }

  /**
   * Loads a held order into the screen. It is called only from fetchOrderInfo, which starts after
   * memberList is filled, because the order names its member by id and the member is looked up
   * there. The unbinder check returns early when view binding is gone, so a late response after
   * teardown touches no views.
   */
  private void fillOrder(ShopOrderData data) {
    if (unbinder == null) {
      return;
    }
    String userCardId = data.getBizUserCardId();
    // No card on the order: the member is found by user id alone and marked card-less (type 3), so
    // pricing uses plain list prices.
    if (TextUtils.isEmpty(userCardId)) {
      for (MemberData memberData : memberList) {
        if (data.getBizUserId()
                .equals(memberData.getId())) {
          selectedMember = memberData;
          break;
        }
      }
      selectedMember.setBizUserCardId(null);
      selectedMember.setCardType("3");
    } else {
      // With a card, the member must match both user id and card id. If that card's end time, in
      // epoch milliseconds, is at or before now, the card is dropped and the member is marked type
      // 3, so the order reprices without it.
      for (MemberData memberData : memberList) {
        if (data.getBizUserId()
                .equals(memberData.getId())) {
          if (userCardId.equals(memberData.getBizUserCardId())) {
            selectedMember = memberData;
            String endTime = memberData.getEndTime();
            if (!TextUtils.isEmpty(endTime)) {
              double a = Double.parseDouble(endTime);
              double b = Double.parseDouble(String.valueOf(System.currentTimeMillis()));
              if (a <= b) {
                selectedMember.setBizUserCardId(null);
                selectedMember.setCardType("3");
              }
            }
          }
        }
      }
    }
    // The order's lines replace the current ones, and resetPrices recomputes each from price and
    // quantity. It also reapplies whichever member is current at this point.
    ArrayList<GoodsData> goodsList = data.getBizPrices();
    serviceGoods.clear();
    serviceGoods.addAll(goodsList);
    resetPrices();

    Log.v("score", data.getCostScore());
    mEtScore.setText(data.getCostScore());
    // 优惠券
    CouponData couponData = data.getBizCoupon();
    // The coupon is stored but not applied here. The final selectMember call reaches
    // applyCardType, which applies a selected coupon after pricing.
    if (couponData != null) {
      selectedCoupon = couponData;
    } else {
      mItemCoupon.setRightText("不使用优惠券");
    }
    // 顾客备注
    String comments = data.getUserRemarks();
    if (!TextUtils.isEmpty(comments)) {
      mEtCustomerNote.setText(comments);
    }
    // 顾客照片
    String userImgUrl = data.getUserImgUrl();
    // Stored photos arrive as a comma-separated URL list. Each URL fills both the media list and
    // the URL list, so the sizes match and buildOrderJson does not treat them as pending uploads.
    // Example: "a,b" gives two photos and two URLs.
    if (!TextUtils.isEmpty(userImgUrl)) {
      customerImageUrls.clear();
      customerPhotos.clear();
      List<String> imageList = Arrays.asList(userImgUrl.split(","));
      customerImageUrls.addAll(imageList);
      for (String imageUrl : imageList) {
        LocalMedia localMedia = new LocalMedia(imageUrl);
        customerPhotos.add(localMedia);
      }
      customerPhotoAdapter.setMediaList(customerPhotos);
      customerPhotoAdapter.notifyDataSetChanged();
    }
    // 内部备注
    String remarks = data.getBizRemarks();
    if (!TextUtils.isEmpty(remarks)) {
      mEtShopNote.setText(remarks);
    }
    // 店家照片
    String bizImgUrl = data.getBizImgUrl();
    if (!TextUtils.isEmpty(bizImgUrl)) {
      shopImageUrls.clear();
      shopPhotos.clear();
      List<String> imageList = Arrays.asList(bizImgUrl.split(","));
      shopImageUrls.addAll(imageList);
      for (String imageUrl : imageList) {
        LocalMedia localMedia = new LocalMedia(imageUrl);
        shopPhotos.add(localMedia);
      }
      shopPhotoAdapter.setMediaList(shopPhotos);
      shopPhotoAdapter.notifyDataSetChanged();
    }

    // Runs full member pricing with the restored lines, card and coupon, which also refreshes the
    // card label and balance display.
    selectMember(selectedMember);
  }

  /**
   * Result list under the member name field. The adapter wraps memberList itself, so filling that
   * list later and filtering shows the fetched members without a new adapter.
   */
  private void initMemberList() {
    memberList = new ArrayList<>();
    memberAdapter = new SingleSelectMemberAdapter(memberList);
    LinearLayoutManager layoutManager = new LinearLayoutManager(context);
    mMemberRecycler.setLayoutManager(layoutManager);
    mMemberRecycler.setAdapter(memberAdapter);
    RecycleViewDivider divider = new RecycleViewDivider(context, LinearLayoutManager.HORIZONTAL, SmartUtil.dp2px(1.0F), getResources().getColor(R.color.divider));
    mMemberRecycler.addItemDecoration(divider);
  }

  /**
   * The layout manager refuses vertical scrolling, so the line list does not scroll on its own and
   * stays laid out within the page.
   */
  private void initServiceList() {
    serviceGoods = new ArrayList<>();
    serviceAdapter = new ServiceAdapter(serviceGoods);
    LinearLayoutManager layoutManager = new LinearLayoutManager(context) {
      @Override
      public boolean canScrollVertically() {
        return false;
      }
    };
    mServiceRecycler.setLayoutManager(layoutManager);
    mServiceRecycler.setAdapter(serviceAdapter);
    // 分隔线
    RecycleViewDivider divider = new RecycleViewDivider(context, LinearLayoutManager.HORIZONTAL, SmartUtil.dp2px(1.0F), getResources().getColor(R.color.divider));
    mServiceRecycler.addItemDecoration(divider);
  }

  /**
   * Horizontal strip capped at 9 images, the same limit as maxSelectNum in pickImages. The adapter
   * shares customerPhotos, so adding to that list and notifying updates the strip.
   */
  private void initCustomerPhotos() {
    customerPhotos = new ArrayList<>();
    customerImageUrls = new ArrayList<>();
    customerPhotoAdapter = new LocalMediaAdapter(context, customerPhotoCallback);
    customerPhotoAdapter.setMediaList(customerPhotos);
    customerPhotoAdapter.setMaxSelectNum(9);
    LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
      @Override
      public boolean canScrollVertically() {
        return false;
      }
    };
    mCustomerPhotoRecycler.setLayoutManager(layoutManager);
    mCustomerPhotoRecycler.setAdapter(customerPhotoAdapter);
  }

  /**
   * Same setup as the customer strip, but bound to shopPhotos and to the shop add callback with
   * request code 2.
   */
  private void initShopPhotos() {
    shopPhotos = new ArrayList<>();
    shopImageUrls = new ArrayList<>();
    shopPhotoAdapter = new LocalMediaAdapter(context, shopPhotoCallback);
    shopPhotoAdapter.setMediaList(shopPhotos);
    shopPhotoAdapter.setMaxSelectNum(9);
    LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
      @Override
      public boolean canScrollVertically() {
        return false;
      }
    };
    mShopPhotoRecycler.setLayoutManager(layoutManager);
    mShopPhotoRecycler.setAdapter(shopPhotoAdapter);
  }

  /**
   * Tablet only. Puts a member picker into the side panel, targeted back at this fragment with
   * request code 3, so its choice arrives in onActivityResult like the phone activity's result.
   */
  private void showMemberPicker() {
    memberFragment = SingleSelectMemberFragment.newInstance(false, 1, true, true);
    memberFragment.setTarget(this, 3);
    FragmentHelper.showFragment(getChildFragmentManager(), R.id.layout_assist, memberFragment, false);
  }

  /**
   * Single entry for all picker results. A cancelled result is dropped before the switch, so a
   * picker reports "no choice" only through an OK result, as the coupon picker does with null
   * data.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == Activity.RESULT_CANCELED) {
      return;
    }
    // Codes: 1 and 2 are gallery picks for customer and shop photos, 3 a member, 4 the goods list,
    // 5 a coupon, 6 finished SMS push setup, and 7 a chosen Bluetooth printer.
    switch (requestCode) {
      case 1:
        handleMediaResult(data, 1);
        break;
      case 2:
        handleMediaResult(data, 2);
        break;
      case 3:
        selectMember((MemberData) data.getSerializableExtra("memberData"));
        break;
      case 4:
        // The goods picker returns the whole new line list rather than a change set, so the
        // current lines are replaced in place and repriced.
        ArrayList<GoodsData> goodsList = (ArrayList<GoodsData>) data.getSerializableExtra("goodsData");
        serviceGoods.clear();
        serviceGoods.addAll(goodsList);
        resetPrices();
        break;
      case 5:
        handleCouponResult(data);
        break;
      case 6:
        // The SMS push screen opens on confirm only when the shop reminder is on. Its completion
        // goes straight to opening the order with status 2.
        submitOrder(2);
        break;
      case 7:
        // A printer was just chosen for a Bluetooth print that could not start earlier. This
        // prints the same receipt as printByBluetooth, once per configured copy (default 1).
        // substring(1) strips the currency sign at the start of the total label.
        int printerCount = SpUtils.getInt(context, "zzdz_printer_count", 1);
        BillingTemplateBean billingTemplateBean = ReceiptPrinter.getInstance(context).buildBill(selectedMember, serviceGoods, getTrimmedText(mEtAddMoney), getTrimmedText(mEtBalanceSubtraction), getTrimmedText(mTvTotalPrice).substring(1), getTrimmedText(mTvActualPrice), getTrimmedText(mEtCustomerNote), selectedCoupon, null, null);
        for (int i = 0; i < printerCount; i++) {
          PrinterHub.getPrintManager().printBill(billingTemplateBean);
        }
        break;
      default:
        break;
    }
  }

  /**
   * On a tablet a picker panel stays open and the name field cannot take focus, so it only
   * displays the choice. On a phone the user types into the field, and its watcher filters
   * memberList.
   */
  private void initMemberInput() {
    if (DeviceUtils.isTablet(context)) {
      mDividingLine.setVisibility(View.VISIBLE);
      mLayoutAssist.setVisibility(View.VISIBLE);
      mEtMemberName.setFocusable(false);
      mEtMemberName.setFocusableInTouchMode(false);
      showMemberPicker();
    } else {
      mDividingLine.setVisibility(View.GONE);
      mLayoutAssist.setVisibility(View.GONE);
      mEtMemberName.setFocusable(true);
      mEtMemberName.setFocusableInTouchMode(true);
      mEtMemberName.requestFocus();
    }
  }

  /**
   * Dispatches on card type: 1 discount card, 2 times card, 3 no card or plain prices, 4 per-item
   * member price. Each branch stamps the type and a rate on every line and then calls the matching
   * pricing routine. With no lines, pricing is skipped, but the card label still updates. A
   * selected coupon is then re-applied to the new totals.
   */
  private void applyCardType(String type) {
    switch (type) {
      case "1":
        // 折扣卡
        mTvCardType.setVisibility(View.VISIBLE);
        mTvBalance.setVisibility(View.VISIBLE);
        String discount = selectedMember.getDiscount();
        // The discount is stored as a fraction, so 0.85 becomes 85 and the label ends in 85%. The
        // span from just past the colon to just before the percent sign gets the number typeface.
        String typeStr = "折扣卡：" + DecimalMath.formatNumber(DecimalMath.multiply3(Double.parseDouble(discount), 100.0)) + "%";
        int index = typeStr.indexOf("：");
        NumTypefaceHelp.setNumTypefaceSpan(context, mTvCardType, typeStr, 0, index + 1, typeStr.length() - 1);
        if (!serviceGoods.isEmpty()) {
          for (GoodsData serviceData : serviceGoods) {
            serviceData.setDiscount(discount);
            serviceData.setCardType(type);
          }
          applyCardDiscountPrices();
        }
        break;
      case "2":
        // 划次卡
        mTvCardType.setVisibility(View.VISIBLE);
        mTvBalance.setVisibility(View.VISIBLE);
        // Shows the absolute gap between total and used uses. applyTimesCardPrices rewrites this
        // label with the count left after the bill.
        String remainingCount = getRemainingCountText();
        String cardStr = "划次卡：剩余" + remainingCount + "次";
        // The digit span runs from the character after the remaining marker to just before the
        // last character. applyTimesCardPrices later reads the count back from this same label
        // shape.
        int start = cardStr.indexOf("余") + 1;
        int end = cardStr.length() - 1;
        NumTypefaceHelp.setNumTypefaceSpan(context, mTvCardType, cardStr, 0, start, end);
        if (!serviceGoods.isEmpty()) {
          for (GoodsData serviceData : serviceGoods) {
            serviceData.setDiscount("1");
            serviceData.setCardType(type);
          }
          applyTimesCardPrices();
        }
        break;
      case "3":
        mTvCardType.setVisibility(View.GONE);
        mTvBalance.setVisibility(View.GONE);
        if (!serviceGoods.isEmpty()) {
          for (GoodsData serviceData : serviceGoods) {
            serviceData.setDiscount("1");
            serviceData.setCardType(type);
          }
          applyFixedPricePrices();
        }
        break;
      case "4":
        // 一物一价卡
        mTvCardType.setVisibility(View.VISIBLE);
        mTvBalance.setVisibility(View.VISIBLE);
        mTvCardType.setText("一物一价卡");
        if (!serviceGoods.isEmpty()) {
          for (GoodsData serviceData : serviceGoods) {
            serviceData.setDiscount("1");
            serviceData.setCardType(type);
          }
          applyMemberPrices();
        }
        break;
      default:
        break;
    }
    // The coupon works on the fresh fields. Applying it before pricing would let the pricing split
    // overwrite the discounted amounts.
    if (selectedCoupon != null) {
      applyCoupon(selectedCoupon.getType(), selectedCoupon.getMoney(), selectedCoupon.getDiscount());
    }
    serviceAdapter.notifyDataSetChanged();
  }

  /**
   * Lines the card covers (isCanUse) cost price × quantity × card discount, and other lines use
   * rate 1. A line is flagged as discounted when its two formatted price strings differ. Example:
   * price 50, quantity 2, discount 0.8 gives original 100 and discount price 80.
   */
  @SuppressLint("SetTextI18n")
  private void applyCardDiscountPrices() {
    for (GoodsData serviceData : serviceGoods) {
      if (serviceData.isCanUse()) {
        serviceData.setDiscountPrice(calcDiscountPrice(serviceData.getDiscount(), serviceData.getPrice(), serviceData.getNum()));
        serviceData.setOriginalPrice(multiplyPrice(serviceData.getPrice(), serviceData.getNum()));
      } else {
        serviceData.setDiscountPrice(calcDiscountPrice("1", serviceData.getPrice(), serviceData.getNum()));
        serviceData.setOriginalPrice(multiplyPrice(serviceData.getPrice(), serviceData.getNum()));
      }
      if (!serviceData.getDiscountPrice()
              .equals(serviceData.getOriginalPrice())) {
        serviceData.setIsDiscount("1");
      } else {
        serviceData.setIsDiscount("0");
      }
    }

    // The total is charged to the member balance first and the rest to the extra field. Example:
    // total 150 with balance 100 puts 100 in balance and 50 in extra; with balance 200 it puts 150
    // and 0. Each setText fires the amount watcher, so updateActualPrice runs once per field.
    double balance = Double.parseDouble(selectedMember.getBalance());
    double totalDiscountPrice = Double.parseDouble(serviceAdapter.getTotalDiscountPrice());
    if (balance >= totalDiscountPrice) {
      totalPrice = totalDiscountPrice;
      mTvTotalPrice.setText("¥" + DecimalMath.formatNumber(totalDiscountPrice));
      balanceUsed = totalDiscountPrice;
      mEtBalanceSubtraction.setText(DecimalMath.formatNumber(totalDiscountPrice));
      addMoneyAmount = 0.0;
      mEtAddMoney.setText("0");
    } else {
      totalPrice = totalDiscountPrice;
      mTvTotalPrice.setText("¥" + DecimalMath.formatNumber(totalDiscountPrice));
      balanceUsed = balance;
      mEtBalanceSubtraction.setText(DecimalMath.formatNumber(balance));
      addMoneyAmount = DecimalMath.subtract3(totalDiscountPrice, balance);
      mEtAddMoney.setText(DecimalMath.formatNumber(addMoneyAmount));
    }
  }

  /**
   * Prices a times card, where each covered unit can be paid with one remaining use. remaining is
   * total uses minus uses so far, and used2 is the total quantity that the adapter's getTotalNum
   * reports. When remaining covers used2, every covered line is free. Otherwise the units not
   * covered are charged at list price, walking lines from last to first.
   */
  @SuppressLint("SetTextI18n")
  private void applyTimesCardPrices() {
    double total = Double.parseDouble(selectedMember.getTotalCount());
    double used = Double.parseDouble(selectedMember.getHasUsed());
    double remaining = DecimalMath.subtract3(total, used);
    String remainingCountStr = String.valueOf(Double.valueOf(remaining)
            .intValue());
    mTvCardType.setText("划次卡：剩余" + remainingCountStr + "次");
    double used2 = Double.parseDouble(serviceAdapter.getTotalNum());
    double balance;
    // In the shortfall case, balance is the number of units the card cannot pay for. Example: 3
    // uses left and 5 units on the bill leave 2 units to charge.
    if (remaining >= used2) {
      balance = DecimalMath.subtract3(remaining, used2);
    } else {
      balance = DecimalMath.subtract3(used2, remaining);
    }
    // Walking from the end, a covered line is charged for the smaller of balance and its quantity
    // at rate 1, and balance drops by that much. Once balance is 0, the remaining covered lines
    // are free. Example with 2 units to charge: a last line of quantity 2 is charged in full,
    // balance drops to 0, and an earlier line of quantity 3 is free.
    for (int i = serviceGoods.size() - 1; i >= 0; i--) {
      GoodsData serviceData = serviceGoods.get(i);
      if (serviceData.isCanUse()) {
        if (remaining >= used2) {
          serviceData.setOriginalPrice(multiplyPrice(serviceData.getPrice(), serviceData.getNum()));
          serviceData.setDiscountPrice("0");
          double r = DecimalMath.subtract3(remaining, used2);
          // The label shows uses left after this bill. Example: 10 left and 3 units shows 7. Each
          // covered line also gets its used counter raised by 1.
          mTvCardType.setText("划次卡：剩余" + DecimalMath.formatNumber(r) + "次");
          serviceData.setUsed(String.valueOf(Integer.parseInt(serviceData.getUsed()) + 1));
        } else {
          double s = Double.parseDouble(serviceData.getNum());
          if (balance == 0) {
            serviceData.setOriginalPrice(multiplyPrice(serviceData.getPrice(), serviceData.getNum()));
            serviceData.setDiscountPrice("0");
            balance = 0;
          } else if (balance < s) {
            serviceData.setOriginalPrice(multiplyPrice(serviceData.getPrice(), serviceData.getNum()));
            serviceData.setDiscountPrice(calcDiscountPrice("1", serviceData.getPrice(), String.valueOf(balance)));
            balance = DecimalMath.subtract3(balance, balance);
          } else {
            serviceData.setOriginalPrice(multiplyPrice(serviceData.getPrice(), serviceData.getNum()));
            serviceData.setDiscountPrice(calcDiscountPrice("1", serviceData.getPrice(), serviceData.getNum()));
            balance = DecimalMath.subtract3(balance, Double.parseDouble(serviceData.getNum()));
          }
          // When the card falls short, the label shows 0 uses left whatever the line order.
          String text = "划次卡：剩余0次";
          mTvCardType.setText(text);
        }
      } else {
        // Lines outside the card's range use their own rate, which applyCardType set to 1, so they
        // pay list price.
        serviceData.setDiscountPrice(calcDiscountPrice(serviceData.getDiscount(), serviceData.getPrice(), serviceData.getNum()));
        serviceData.setOriginalPrice(multiplyPrice(serviceData.getPrice(), serviceData.getNum()));
      }
      if (!serviceData.getDiscountPrice()
              .equals(serviceData.getOriginalPrice())) {
        serviceData.setIsDiscount("1");
      } else {
        serviceData.setIsDiscount("0");
      }
    }
    // Same balance-first split as in applyCardDiscountPrices, applied to the times-card total.
    double balance1 = Double.parseDouble(selectedMember.getBalance());
    double totalDiscountPrice = Double.parseDouble(serviceAdapter.getTotalDiscountPrice());
    if (balance1 >= totalDiscountPrice) {
      totalPrice = totalDiscountPrice;
      mTvTotalPrice.setText("¥" + DecimalMath.formatNumber(totalDiscountPrice));
      balanceUsed = totalDiscountPrice;
      mEtBalanceSubtraction.setText(DecimalMath.formatNumber(totalDiscountPrice));
      addMoneyAmount = 0.0;
      mEtAddMoney.setText("0");
    } else {
      totalPrice = totalDiscountPrice;
      mTvTotalPrice.setText("¥" + DecimalMath.formatNumber(totalDiscountPrice));
      balanceUsed = balance1;
      mEtBalanceSubtraction.setText(DecimalMath.formatNumber(balance1));
      addMoneyAmount = DecimalMath.subtract3(totalDiscountPrice, balance1);
      mEtAddMoney.setText(DecimalMath.formatNumber(addMoneyAmount));
    }
    // Reads the count back from the label, between the remaining marker and the last character,
    // and subtracts it from remaining to get the uses taken. Example: 10 remaining and a label of
    // 7 gives 3; a shortfall label of 0 takes all remaining uses. If no line is covered, the label
    // keeps the starting count, giving 0. The parse depends on the label keeping that exact shape.
    String on = getTrimmedText(mTvCardType).substring(getTrimmedText(mTvCardType).indexOf("余") + 1, getTrimmedText(mTvCardType).length() - 1);
    cardUsedCount = DecimalMath.subtract3(remaining, Double.parseDouble(on));
  }

  /**
   * Type 3: each line is priced at its own rate, which applyCardType set to 1, so discount price
   * equals original and no line is flagged. The split still uses the member balance, which
   * selectMember sets to 0 for an expired card.
   */
  @SuppressLint("SetTextI18n")
  private void applyFixedPricePrices() {
    for (GoodsData serviceData : serviceGoods) {
      serviceData.setDiscountPrice(calcDiscountPrice(serviceData.getDiscount(), serviceData.getPrice(), serviceData.getNum()));
      serviceData.setOriginalPrice(multiplyPrice(serviceData.getPrice(), serviceData.getNum()));
      if (!serviceData.getDiscountPrice()
              .equals(serviceData.getOriginalPrice())) {
        serviceData.setIsDiscount("1");
      } else {
        serviceData.setIsDiscount("0");
      }
    }
    double balance = Double.parseDouble(selectedMember.getBalance());
    double totalDiscountPrice = Double.parseDouble(serviceAdapter.getTotalDiscountPrice());
    if (balance >= totalDiscountPrice) {
      totalPrice = totalDiscountPrice;
      mTvTotalPrice.setText("¥" + DecimalMath.formatNumber(totalDiscountPrice));
      balanceUsed = totalDiscountPrice;
      mEtBalanceSubtraction.setText(DecimalMath.formatNumber(totalDiscountPrice));
      addMoneyAmount = 0.0;
      mEtAddMoney.setText("0");
    } else {
      totalPrice = totalDiscountPrice;
      mTvTotalPrice.setText("¥" + DecimalMath.formatNumber(totalDiscountPrice));
      balanceUsed = balance;
      mEtBalanceSubtraction.setText(DecimalMath.formatNumber(balance));
      addMoneyAmount = DecimalMath.subtract3(totalDiscountPrice, balance);
      mEtAddMoney.setText(DecimalMath.formatNumber(addMoneyAmount));
    }
  }

  /**
   * Type 4: a covered line with a member price, which selectMember looks up for this card, costs
   * member price × quantity. Other lines cost list price. Example: list 30, member price 25,
   * quantity 2 gives original 60 and discount price 50.
   */
  @SuppressLint("SetTextI18n")
  private void applyMemberPrices() {
    for (GoodsData serviceData : serviceGoods) {
      if (serviceData.isCanUse() && !TextUtils.isEmpty(serviceData.getMemberPrice())) {
        serviceData.setDiscountPrice(calcDiscountPrice(serviceData.getDiscount(), serviceData.getMemberPrice(), serviceData.getNum()));
        serviceData.setOriginalPrice(multiplyPrice(serviceData.getPrice(), serviceData.getNum()));
      } else {
        serviceData.setDiscountPrice(calcDiscountPrice(serviceData.getDiscount(), serviceData.getPrice(), serviceData.getNum()));
        serviceData.setOriginalPrice(multiplyPrice(serviceData.getPrice(), serviceData.getNum()));
      }
      if (!serviceData.getDiscountPrice()
              .equals(serviceData.getOriginalPrice())) {
        serviceData.setIsDiscount("1");
      } else {
        serviceData.setIsDiscount("0");
      }
    }
    // Same balance-first split as the other routines. The extra field gets whatever the balance
    // does not cover.
    double balance = Double.parseDouble(selectedMember.getBalance());
    double totalDiscountPrice = Double.parseDouble(serviceAdapter.getTotalDiscountPrice());
    if (balance >= 0 && balance >= totalDiscountPrice) {
      totalPrice = totalDiscountPrice;
      mTvTotalPrice.setText("¥" + DecimalMath.formatNumber(totalDiscountPrice));
      balanceUsed = totalDiscountPrice;
      mEtBalanceSubtraction.setText(DecimalMath.formatNumber(totalDiscountPrice));
      addMoneyAmount = 0.0;
      mEtAddMoney.setText("0");
    } else {
      totalPrice = totalDiscountPrice;
      mTvTotalPrice.setText("¥" + DecimalMath.formatNumber(totalDiscountPrice));
      balanceUsed = balance;
      mEtBalanceSubtraction.setText(DecimalMath.formatNumber(balance));
      addMoneyAmount = DecimalMath.subtract3(totalDiscountPrice, balance);
      mEtAddMoney.setText(DecimalMath.formatNumber(addMoneyAmount));
    }
  }

  /**
   * Brings lines to a known state. bizPriceId takes the line's own id, which selectMember's range
   * check and isCouponValid compare against. Both prices become price × quantity at rate 1. If a
   * member is chosen, selectMember then reapplies card pricing and any coupon.
   */
  private void resetPrices() {
    for (GoodsData serviceData : serviceGoods) {
      serviceData.setBizPriceId(serviceData.getId());
      serviceData.setDiscount("1");
      serviceData.setOriginalPrice(multiplyPrice(serviceData.getPrice(), serviceData.getNum()));
      serviceData.setDiscountPrice(calcDiscountPrice(serviceData.getDiscount(), serviceData.getPrice(), serviceData.getNum()));
    }
    if (selectedMember != null) {
      selectMember(selectedMember);
    }
    serviceAdapter.notifyDataSetChanged();
  }

  /**
   * Number typeface for every amount field and label, so the figures match the spans set on the
   * card and balance labels.
   */
  private void applyNumberTypeface() {
    NumTypefaceHelp.setNumTypeface(context, mEtBalanceSubtraction);
    NumTypefaceHelp.setNumTypeface(context, mEtAddMoney);
    NumTypefaceHelp.setNumTypeface(context, mTvTotalPrice);
    NumTypefaceHelp.setNumTypeface(context, mTvActualPrice);
    NumTypefaceHelp.setNumTypeface(context, mTvDifferencePrice);
  }

  /**
   * Confirming sends the refund request for orderId. Only held orders show the button that leads
   * here.
   */
  private void showCancelOrderDialog() {
    PromptDialog promptDialog = getLoadingDialog();
    promptDialog.setMessage("");
    promptDialog.setDetail("消除订单");
    promptDialog.setCancelText("取消");
    promptDialog.setConfirmText("确定");
    promptDialog.setConfirmListener(new PromptDialog.PromptConfirmListener() {
      @Override
      public void onConfirm() {
        refundOrder();
      }
    });
  }

  /**
   * Shown on confirm when the difference row is visible, meaning collected and payable differ.
   * Continuing opens the order anyway with the difference recorded in differentPrice.
   */
  private void showDifferenceDialog() {
    PromptDialog promptDialog = getLoadingDialog();
    promptDialog.setDetail("应收与实收不相符，仍要继续吗？");
    promptDialog.setCancelText("取消");
    promptDialog.setConfirmText("继续");
    promptDialog.setConfirmListener(new PromptDialog.PromptConfirmListener() {
      @Override
      public void onConfirm() {
        submitOrder(2);
      }
    });
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_billing;
  }

  /**
   * Click handler for every bound view. A repeat tap on the same id within ClickUtils' window is
   * ignored, so a quick double tap does not send two orders or open two pickers.
   */
  @OnClick({R.id.layout_return, R.id.iv_add_member, R.id.iv_scan_goods, R.id.item_coupon, R.id.layout_payment_code, R.id.tv_print, R.id.layout_remarks, R.id.layout_reminder_shop, R.id.layout_send_sms, R.id.tv_cancel_order, R.id.tv_confirm, R.id.tv_pending_order, R.id.iv_add_goods})
  public void onViewClicked(View view) {
    if (ClickUtils.isFastClick(view.getId())) {
      return;
    }
    switch (view.getId()) {
      case R.id.layoutReturn:
        goBack();
        break;
      case R.id.ivAddMember:
        // On a tablet this re-shows the picker created in initMemberInput. On a phone it opens the
        // picker activity with request code 3.
        if (DeviceUtils.isTablet(context)) {
          FragmentHelper.showFragment(getChildFragmentManager(), R.id.layout_assist, memberFragment, false);
        } else {
          SingleSelectedMemberActivity.start(this, context, 3, true, 1, true);
        }
        break;
      case R.id.ivScanGoods:
        // Without the bound scanner service, ScanManager scans against the current lines and its
        // result replaces them. With the service, screen-on is cleared first so scanCallback does
        // not skip the coming result. The service is switched to mode 4, and models 3503 and 3504
        // use the compat start call.
        if (!ZKCServiceHelper.getInstance().isBound()) {
          ScanManager.getInstance()
                  .requestScan(getActivity(), serviceGoods, new ScanManager.ScanCallback() {
                    @Override
                    public void onResult(ArrayList<GoodsData> goodsList) {
                      replaceGoods(goodsList);
                    }
                  });
        } else {
          ZKCServiceHelper.getInstance()
                  .setScreenOn(false);
          try {
            ZKCServiceHelper.getInstance()
                    .setMode(4);
            if (ZKCServiceHelper.getInstance()
                    .getDeviceModel() == 3503 || ZKCServiceHelper.getInstance()
                    .getDeviceModel() == 3504) {
              ZKCServiceHelper.getInstance()
                      .getService()
                      .startScanCompat();
            } else {
              ZKCServiceHelper.getInstance()
                      .getService()
                      .startScan();
            }
          } catch (RemoteException e) {
            e.printStackTrace();
          }
        }
        break;
      case R.id.itemCoupon:
        // A coupon needs a member and at least one line. The picker receives the member id, the
        // lines and the current totalPrice, and answers with request code 5.
        if (selectedMember == null) {
          ToastUtils.showWarning(context, "请选择客户");
          return;
        }
        if (serviceGoods.isEmpty()) {
          ToastUtils.showWarning(context, "请选择消费内容");
          return;
        }
        if (DeviceUtils.isTablet(context)) {
          TargetFragment couponFragment = BillingCouponFragment.newInstance(selectedMember.getId(), serviceGoods, String.valueOf(totalPrice), true);
          couponFragment.setTarget(this, 5);
          FragmentHelper.showFragment(getChildFragmentManager(), R.id.layout_assist, couponFragment, false);
        } else {
          BillingCouponActivity.startForResult(this, context, 5, selectedMember.getId(), serviceGoods, String.valueOf(totalPrice));
        }
        break;
      case R.id.layoutPaymentCode:
        if (DeviceUtils.isTablet(context)) {
          FragmentHelper.showFragment(getActivityFragmentManager(), R.id.layout_open_page, PayCodeFragment.newInstance(), true);
        } else {
          PayCodeActivity.start(context);
        }
        break;
      case R.id.tvPrint:
        // Printing needs a member and lines because the receipt is built from them and from the
        // amount fields.
        if (selectedMember == null) {
          ToastUtils.showWarning(context, "请选择会员");
          return;
        }
        if (serviceGoods.isEmpty()) {
          ToastUtils.showWarning(context, "请选择消费内容");
          return;
        }
        printBill();
        break;
      case R.id.layoutRemarks:
        // Toggles the notes section and turns the arrow over 200 ms to match the new state.
        if (noteExpanded) {
          mLayoutNote.setVisibility(View.GONE);
          noteExpanded = false;
          AnimUtil.rotateCollapse(mIvArrow, 200L, 0, 2);
        } else {
          mLayoutNote.setVisibility(View.VISIBLE);
          noteExpanded = true;
          AnimUtil.rotateExpand(mIvArrow, 200L, 0, 2);
        }
        break;
      case R.id.layoutSendSms:
        // The customer SMS reserves 2 messages from the shop's remaining count. The reservation is
        // made first and undone if the count would go below zero. Example: with 2 available, it
        // can be turned on; turning on the reminder afterwards would need 3 and is refused.
        if (smsSelected == 0) {
          smsUsed = DecimalMath.add3(smsUsed, 2.0);
          double remain = DecimalMath.subtract3(smsAvailable, smsUsed);
          if (remain < 0) {
            ToastUtils.showWarning(context, "短信可用条数不足");
            smsUsed = DecimalMath.subtract3(smsUsed, 2.0);
            return;
          }
          smsSelected = 1;
          mIvSendSms.setBackgroundResource(R.drawable.icon_selected);
        } else {
          smsUsed = DecimalMath.subtract3(smsUsed, 2.0);
          smsSelected = 0;
          mIvSendSms.setBackgroundResource(R.drawable.icon_unselected);
        }
        break;
      case R.id.layoutReminderShop:
        // The shop reminder reserves 1 message under the same reserve-then-check rule. Turning it
        // off gives the message back.
        if (reminderShopSelected == 0) {
          smsUsed = DecimalMath.add3(smsUsed, 1.0);
          double remain = DecimalMath.subtract3(smsAvailable, smsUsed);
          if (remain < 0) {
            ToastUtils.showWarning(context, "短信可用条数不足");
            smsUsed = DecimalMath.subtract3(smsUsed, 1.0);
            return;
          }
          reminderShopSelected = 1;
          mIvReminderShop.setBackgroundResource(R.drawable.icon_selected);
        } else {
          smsUsed = DecimalMath.subtract3(smsUsed, 1.0);
          reminderShopSelected = 0;
          mIvReminderShop.setBackgroundResource(R.drawable.icon_unselected);
        }
        break;
      case R.id.tvCancelOrder:
        showCancelOrderDialog();
        break;
      case R.id.tvConfirm:
        // Opening needs a member, at least one line, and every line quantity filled in and not the
        // string "0". The first failing line's name appears in the warning.
        if (selectedMember == null) {
          ToastUtils.showWarning(context, "请选择会员");
          return;
        }
        if (serviceGoods.isEmpty()) {
          ToastUtils.showWarning(context, "请选择消费内容");
          return;
        }
        for (GoodsData serviceData : serviceGoods) {
          String num = serviceData.getNum();
          if (TextUtils.isEmpty(num)) {
            ToastUtils.showWarning(context, "请填写" + serviceData.getPriceName() + "数量");
            return;
          } else if ("0".equals(num)) {
            ToastUtils.showWarning(context, serviceData.getPriceName() + "数量不能为空");
            return;
          }
        }
        // With the shop reminder on, SMS push setup runs first and its result (request 6) opens
        // the order, and this path shows no difference dialog. Otherwise a visible difference row
        // asks for confirmation before opening.
        if (reminderShopSelected == 1) {
          if (DeviceUtils.isTablet(context)) {
            TargetFragment addSmsPushFragment = AddSmsPushFragment.newInstance(true, selectedMember);
            addSmsPushFragment.setTarget(this, 6);
            FragmentHelper.showFragment(getActivityFragmentManager(), addSmsPushFragment, R.id.layout_open_page, false, true);
          } else {
            AddSmsPushActivity.startForResult(this, context, 6, true, selectedMember);
          }
        } else {
          if (mLayoutDifferencePrice.getVisibility() == View.VISIBLE) {
            showDifferenceDialog();
          } else {
            submitOrder(2);
          }
        }
        break;
      case R.id.tvPendingOrder:
        // Holding uses the same member, line and quantity checks, then submits with status 1 and
        // no difference or SMS step.
        if (selectedMember == null) {
          ToastUtils.showWarning(context, "请选择会员");
          return;
        }
        if (serviceGoods.isEmpty()) {
          ToastUtils.showWarning(context, "请选择消费内容");
          return;
        }
        for (GoodsData serviceData : serviceGoods) {
          String num = serviceData.getNum();
          if (TextUtils.isEmpty(num)) {
            ToastUtils.showWarning(context, "请填写" + serviceData.getPriceName() + "数量");
            return;
          } else if ("0".equals(num)) {
            ToastUtils.showWarning(context, serviceData.getPriceName() + "数量不能为空");
            return;
          }
        }
        submitOrder(1);
        break;
      case R.id.ivAddGoods:
        // Both goods pickers receive the current lines and return the full new list with request
        // code 4. The tablet picker is kept in selectedGoodsFragment so line edits can be pushed
        // back to it.
        if (DeviceUtils.isTablet(context)) {
          selectedGoodsFragment = SelectedGoodsFragment.newInstanceWithGoods(true, serviceGoods);
          selectedGoodsFragment.setTarget(this, 4);
          FragmentHelper.showFragment(getChildFragmentManager(), R.id.layout_assist, selectedGoodsFragment, false);
        } else {
          SelectedGoodsActivity.startForResultByGoodsList(this, context, 4, true, serviceGoods);
        }
        break;
      default:
        break;
    }
  }

  /**
   * Posts account, token, shop and orderId to the refund endpoint with caching off, while
   * DialogCallback shows progress. On success the screen closes.
   */
  private void refundOrder() {
    // 消单接口
    String accountId = UserPrefs.getAccountId(context);
    String token = UserPrefs.getToken(context);
    String shopId = UserPrefs.getShopId(context);
    PostRequest<AppResponse<SimpleResponse>> postRequest = (PostRequest<AppResponse<SimpleResponse>>) ((PostRequest<AppResponse<SimpleResponse>>) OkGo.<AppResponse<SimpleResponse>>post(ApiUrl.withBaseUrl("/auth/biz/order/refundOrder")).tag(this)
            .params("accountId", accountId))
            .params("token", token)
            .params("shopId", shopId)
            .params("orderId", orderId);
    postRequest.cacheMode(CacheMode.NO_CACHE)
            .execute(new DialogCallback<AppResponse<SimpleResponse>>(context, "正在消单...") {
              @Override
              public void onSuccess(Response<AppResponse<SimpleResponse>> response) {
                ToastUtils.showSuccess(context, "消单成功");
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
   * Shown when a scanned card matches no member, so the user picks one by hand.
   */
  private void showMemberNotFound() {
    MessageDialog messageDialog = getAlertDialog();
    messageDialog.setDialogTitle("无结果");
    messageDialog.setDialogMessage("未能找到该会员，请手动选择");
    messageDialog.setListener((MessageDialog.MessageListener) null);
  }

  /**
   * Returns the absolute gap between total and used counts. Example: 10 total and 4 used gives 6,
   * and 4 total with 10 used also gives 6.
   */
  private String getRemainingCountText() {
    double hasUsed = Double.parseDouble(selectedMember.getHasUsed());
    double totalCount = Double.parseDouble(selectedMember.getTotalCount());
    return DecimalMath.formatNumber(totalCount >= hasUsed
            ? DecimalMath.subtract3(totalCount, hasUsed)
            : DecimalMath.subtract3(hasUsed, totalCount));
  }

  /**
   * Rechecked after line changes. The coupon fails when totalPrice is below its money value, when
   * it lists price ids and no line's bizPriceId matches any of them, when its useTarget is 2, or
   * when its expiry in epoch milliseconds has passed. Example: a coupon worth 20 on a total of 15
   * fails the first test.
   */
  private boolean isCouponValid() {
    String money = selectedCoupon.getMoney();
    if (totalPrice < Double.parseDouble(money)) {
      return false;
    }
    ArrayList<GoodsData> priceList = selectedCoupon.getBizPrices();
    if (priceList != null && !priceList.isEmpty()) {
      boolean hasPrice = false;
      for (GoodsData tickGoods : serviceGoods) {
        String priceId = tickGoods.getBizPriceId();
        for (GoodsData couponGoods : priceList) {
          if (priceId.equals(couponGoods.getId())) {
            hasPrice = true;
            break;
          }
        }
      }
      if (!hasPrice) {
        return false;
      }
    }
    String useTarget = selectedCoupon.getUseTarget();
    if ("2".equals(useTarget)) {
      return false;
    }
    String effectiveTime = selectedCoupon.getExpireTime();
    long time = Long.parseLong(effectiveTime);
    return time >= System.currentTimeMillis();
  }

  /**
   * Selects each member whose card number equals cardQr in turn, so with duplicates the last match
   * wins. The not-found dialog appears only when no member is selected afterwards. With cached
   * then fresh member lists, this can run twice.
   */
  private void matchMemberByCard() {
    for (MemberData memberData : memberList) {
      String card = memberData.getCardNum();
      if (!TextUtils.isEmpty(card)) {
        if (card.equals(cardQr)) {
          selectedMember = memberData;
          selectMember(selectedMember);
        }
      }
    }
    if (selectedMember == null) {
      showMemberNotFound();
    }
  }

  /**
   * The lists and adapters are created before the fetches whose callbacks fill them, and before
   * input setup, which may show the tablet picker.
   */
  @Override
  protected void initListeners() {
    super.initListeners();
    initMemberList();
    initServiceList();
    initCustomerPhotos();
    initShopPhotos();
    applyNumberTypeface();
    initMemberInput();
    fetchMembers();
    fetchSmsSetting();
    fetchEslinkConfig();
    // With the scanner service bound, screen-on is set so scanCallback swallows its next result,
    // and the catalog for barcode lookup is loaded.
    if(ZKCServiceHelper.getInstance().isBound()){
      ZKCServiceHelper.getInstance().setScreenOn(true);
      serviceGoodsAll = new ArrayList<>();
      loadServiceGoods();
    }
    // A held order (type 2) is fetched once the member list is in, since fillOrder looks its
    // member up there.
  }

  /**
   * The print button shows under the same conditions printBill checks: a bound scanner service, or
   * Bluetooth printing enabled in settings.
   */
  @Override
  protected void initViews() {
    super.initViews();
    if (ZKCServiceHelper.getInstance().isBound()) {
      mTvPrint.setVisibility(View.VISIBLE);
    } else if (SpUtils.getBoolean(context, "zzdz_enable_printer", false)) {
      mTvPrint.setVisibility(View.VISIBLE);
    } else {
      mTvPrint.setVisibility(View.GONE);
    }
  }

  /**
   * Visibility drives scanner registration: going hidden unregisters the callback and screen
   * receiver, and becoming visible registers them, so this fragment receives scans only while
   * visible.
   */
  @Override
  protected void onInvisible() {
    super.onInvisible();
    onLayoutReady();
  }

  @Override
  protected void onVisible() {
    super.onVisible();
    onContentReady();
  }

  /**
   * Registers under a fixed name. onLayoutReady unregisters with that same name and callback, so
   * the two strings have to stay equal.
   */
  @Override
  protected void onContentReady() {
    super.onContentReady();
    if(ZKCServiceHelper.getInstance().isBound()){
      try {
        ZKCServiceHelper.getInstance().getService().registerCallback("开单连续扫描", scanCallback);
        ZKCServiceHelper.getInstance().registerScreenReceiver(context);
        LogUtils.debug("ZKC扫码枪", "开单连续扫描 注册回调成功");
      } catch (RemoteException e) {
        e.printStackTrace();
        LogUtils.debug("ZKC扫码枪", "开单连续扫描 注册回调失败 "+e.getMessage());
      }
    }
  }

  @Override
  protected void onLayoutReady() {
    super.onLayoutReady();
    if(ZKCServiceHelper.getInstance().isBound()){
      try {
        ZKCServiceHelper.getInstance().getService().unregisterCallback("开单连续扫描", scanCallback);
        ZKCServiceHelper.getInstance().unregisterScreenReceiver(context);
        LogUtils.debug("ZKC扫码枪", "开单连续扫描 解除回调成功");
      } catch (RemoteException e) {
        e.printStackTrace();
        LogUtils.debug("ZKC扫码枪", "开单连续扫描 解除回调失败 "+e.getMessage());
      }
    }
  }

  /**
   * Wires member search, member pick, line changes, amount watchers, photo actions and the score
   * help dialog onto the adapters and fields built earlier.
   */
  @Override
  protected void initTitleListener() {
    super.initTitleListener();
    mEtMemberName.addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        String key = charSequence.toString()
                .trim();
        // Skips filtering when the text equals the chosen member's name. selectMember writes
        // exactly that name, so choosing a member does not reopen the result list.
        if (selectedMember != null) {
          if (key.equals(selectedMember.getName())) {
            return;
          }
        }
        if (!TextUtils.isEmpty(key)) {
          mLayoutMember.setVisibility(View.VISIBLE);
          memberAdapter.getFilter()
                  .filter(key);
        } else {
          mLayoutMember.setVisibility(View.GONE);
        }
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });
    memberAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (ClickUtils.isFastClick(position)) {
          return;
        }
        mLayoutMember.setVisibility(View.GONE);
        MemberData memberData = memberAdapter.getData()
                .get(position);
        // A card whose end time is past asks whether to bill without the card. A member with no
        // end time is selected directly.
        String endTime = memberData.getEndTime();
        if (!TextUtils.isEmpty(endTime)) {
          double a = Double.parseDouble(endTime);
          double b = Double.parseDouble(String.valueOf(System.currentTimeMillis()));
          if (a > b) {
            selectMember(memberData);
          } else {
            // 卡过期了
            showExpiredDialog(memberData);
          }
        } else {
          selectMember(memberData);
        }
      }
    });
    // Called when a line changes in the adapter. It pushes the lines to the tablet goods picker,
    // reprices for the member's card type, and drops a coupon that no longer passes isCouponValid.
    // A coupon that still passes is not re-applied here.
    serviceAdapter.setChangeListener(new ServiceAdapter.ChangeListener() {
      @Override
      public void onChange() {
        if (selectedGoodsFragment != null) {
          selectedGoodsFragment.selectGoods(serviceGoods);
        }
        if (selectedMember == null) {
          return;
        }
        String type = selectedMember.getCardType();
        if (type != null && !TextUtils.isEmpty(type)) {
          switch (type) {
            case "1":
              // 折扣卡
              applyCardDiscountPrices();
              break;
            case "2":
              // 划次卡
              applyTimesCardPrices();
              break;
            case "3":
              applyFixedPricePrices();
              break;
            case "4":
              applyMemberPrices();
              break;
            default:
              break;
          }
        }
        if (selectedCoupon != null) {
          boolean flag = isCouponValid();
          if (!flag) {
            ToastUtils.showWarning(context, "优惠券已不适用");
            mItemCoupon.setRightText("");
            selectedCoupon = null;
          }
        }
      }
    });
    // Shared by the balance and extra fields, so any edit, by the user or by setText in pricing
    // code, recomputes the collected amount.
    TextWatcher watcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        updateActualPrice();
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    };
    mEtBalanceSubtraction.addTextChangedListener(watcher);
    mEtAddMoney.addTextChangedListener(watcher);
    customerPhotoAdapter.setOnItemActionListener(new LocalMediaAdapter.OnMediaActionListener() {
      @Override
      public void onItemClick(int position, View v) {
        if (ClickUtils.isFastClick(position)) {
          return;
        }
        previewMedia(customerPhotos, position);
      }

      @Override
      public void onItemRemoved(int position) {
        // Removing the same index keeps the URL list aligned with the photo list that the adapter
        // just shortened.
        customerImageUrls.remove(position);
      }
    });
    shopPhotoAdapter.setOnItemActionListener(new LocalMediaAdapter.OnMediaActionListener() {
      @Override
      public void onItemClick(int position, View v) {
        if (ClickUtils.isFastClick(position)) {
          return;
        }
        previewMedia(shopPhotos, position);
      }

      @Override
      public void onItemRemoved(int position) {
        shopImageUrls.remove(position);
      }
    });
    // Shows the scoring help text, with the chosen member's current score appended when a member
    // is selected.
    mbtnScoreDesc.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        String msg;
        if (selectedMember == null)
          msg = "积分是星会员为商家提供的营销手段，客户消费一元积一分。可在开单时使用。";
        else {
          msg = "积分是星会员为商家提供的营销手段，客户消费一元积一分。可在开单时使用。\n"
                  + "该会员目前持有" + selectedMember.getScore() + "积分";
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(BillingFragment.this.getActivity());
        builder.setTitle("积分说明");
        builder.setMessage(msg);
        builder.setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialogInterface, int i) {

          }
        });
        builder.create()
                .show();
      }
    });
  }

  /**
   * The scanner-service printer takes priority. The Bluetooth printer is used only when enabled in
   * settings, otherwise nothing is printed. initViews shows the print button under the same
   * conditions.
   */
  private void printBill() {
    if (ZKCServiceHelper.getInstance()
            .isBound()) {
      printByZkc();
    } else if (SpUtils.getBoolean(context, "zzdz_enable_printer", false)) {
      printByBluetooth();
    }
  }

  /**
   * Each failed check starts its own step and stops. Bluetooth off prompts to turn it on, a
   * missing fine-location permission is requested with code 1001, and no connection opens the
   * printer list with request 7, whose result prints. Only when every check passes is the receipt
   * built and printed once per configured copy, default 1.
   */
  private void printByBluetooth() {
    if (!BleManager.getInstance().isBlueEnable()) {
      promptBluetoothEnable();
    } else {
      if (!EasyPermissions.hasPermissions(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
        EasyPermissions.requestPermissions(this, getString(R.string.permission_location_rationale_for_blue), 1001, Manifest.permission.ACCESS_FINE_LOCATION);
      } else {
        if (!PrinterHub.getPrintManager().isConnected()) {
          // 打印机未连接时先选择打印机
          if (DeviceUtils.isTablet(context)) {
            TargetFragment targetFragment = ZZDZBTListFragment.newInstance(false);
            targetFragment.setTarget(this, 7);
            FragmentHelper.showFragment(getActivityFragmentManager(), targetFragment, R.id.layout_open_page, false, true);
          } else {
            ZZDZBTListActivity.startForResult(this, context, 7, false);
          }
        } else {
          int printerCount = SpUtils.getInt(context, "zzdz_printer_count", 1);
          BillingTemplateBean billingTemplateBean = ReceiptPrinter.getInstance(context).buildBill(selectedMember, serviceGoods, getTrimmedText(mEtAddMoney), getTrimmedText(mEtBalanceSubtraction), getTrimmedText(mTvTotalPrice).substring(1), getTrimmedText(mTvActualPrice), getTrimmedText(mEtCustomerNote), selectedCoupon, null, null);
          for (int i = 0; i < printerCount; i++) {
            PrinterHub.getPrintManager().printBill(billingTemplateBean);
          }
        }
      }
    }
  }

  /**
   * Puts the service in mode 0 before printing, while the scan button sets mode 4. The copy count
   * comes from its own setting, default 1.
   */
  private void printByZkc() {
    ZKCServiceHelper.getInstance()
            .setMode(0);
    BillingTemplateBean billingTemplateBean = ReceiptPrinter.getInstance(context)
            .buildBill(selectedMember, serviceGoods, getTrimmedText(mEtAddMoney), getTrimmedText(mEtBalanceSubtraction), getTrimmedText(mTvTotalPrice).substring(1), getTrimmedText(mTvActualPrice), getTrimmedText(mEtCustomerNote), selectedCoupon, null, null);
    int printCount = SpUtils.getInt(context, "scan_gun_print_count", 1);
    for(int i=0;i<printCount;i++){
      ReceiptPrinter.getInstance(context)
              .printBill(ZKCServiceHelper.getInstance()
                      .getService(), billingTemplateBean);
    }
  }

  /**
   * Confirming asks BleManager to turn Bluetooth on. The print does not resume by itself, so the
   * user taps print again.
   */
  private void promptBluetoothEnable() {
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
   * Skipped without a shop id. On success smsAvailable becomes smsCount minus useSms, so 100 and
   * 37 give 63, and the SMS toggles check against that figure.
   */
  private void fetchSmsSetting() {
    String accountId = UserPrefs.getAccountId(context);
    String token = UserPrefs.getToken(context);
    String shopId = UserPrefs.getShopId(context);
    if (TextUtils.isEmpty(UserPrefs.getShopId(context))) {
      return;
    }
    PostRequest<AppResponse<SettingData>> postRequest = (PostRequest<AppResponse<SettingData>>) ((PostRequest<AppResponse<SettingData>>) OkGo.<AppResponse<SettingData>>post(ApiUrl.withBaseUrl("/auth/biz/license/setting")).tag(this)
            .params("accountId", accountId))
            .params("token", token)
            .params("shopId", shopId);
    postRequest.cacheMode(CacheMode.NO_CACHE)
            .execute(new DialogCallback<AppResponse<SettingData>>(context, "加载中...") {
              @Override
              public void onSuccess(Response<AppResponse<SettingData>> response) {
                SettingData settingData = response.body()
                        .getData();
                String getSmsCount = settingData.getSmsCount();
                String getUseSms = settingData.getUseSms();
                smsAvailable = DecimalMath.subtract3(Double.parseDouble(getSmsCount), Double.parseDouble(getUseSms));
              }

              @Override
              public void onError(Response<AppResponse<SettingData>> response) {
                super.onError(response);
                handleResponseError(response, true);
              }
            });
  }

  /**
   * Runs in cache-first mode, and the cache hit is forwarded to onSuccess, so success can run
   * twice, first with cached members and then with fresh ones. Each run replaces memberList's
   * contents. For type 3 the card match runs each time, and for type 2 orderInfoRequested lets the
   * held order load only on the first run.
   */
  private void fetchMembers() {
    String accountId = UserPrefs.getAccountId(context);
    String token = UserPrefs.getToken(context);
    String shopId = UserPrefs.getShopId(context);
    PostRequest<AppResponse<ArrayList<MemberData>>> postRequest = (PostRequest<AppResponse<ArrayList<MemberData>>>) ((PostRequest<AppResponse<ArrayList<MemberData>>>) OkGo.<AppResponse<ArrayList<MemberData>>>post(ApiUrl.withBaseUrl("/auth/biz/user/userList")).tag(this)
            .params("accountId", accountId))
            .params("token", token)
            .params("shopId", shopId);
    postRequest.cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
            .execute(new TypedCallback<AppResponse<ArrayList<MemberData>>>() {

              @Override
              public void onCacheSuccess(Response<AppResponse<ArrayList<MemberData>>> response) {
                onSuccess(response);
              }

              @Override
              public void onSuccess(Response<AppResponse<ArrayList<MemberData>>> response) {
                memberList.clear();
                memberList.addAll(response.body()
                        .getData());
                if (billingType == 3) {
                  matchMemberByCard();
                }
                if (billingType == 2 && !orderInfoRequested) {
                  orderInfoRequested = true;
                  fetchOrderInfo();
                }
              }

              @Override
              public void onError(Response<AppResponse<ArrayList<MemberData>>> response) {
                super.onError(response);
                handleResponseError(response, true);
              }
            });
  }

  /**
   * Loads the shop catalog for barcode lookup. Every entry's quantity starts at "0", and entries
   * already on the bill, matched by bizPriceId, are marked selected with the bill's quantity.
   */
  protected void loadServiceGoods() {
    super.onDataReady();
    String accountId = UserPrefs.getAccountId(context);
    String token = UserPrefs.getToken(context);
    String shopId = UserPrefs.getShopId(context);
    PostRequest<AppResponse<ArrayList<GoodsData>>> postRequest = (PostRequest<AppResponse<ArrayList<GoodsData>>>) ((PostRequest<AppResponse<ArrayList<GoodsData>>>) ((PostRequest<AppResponse<ArrayList<GoodsData>>>) OkGo.<AppResponse<ArrayList<GoodsData>>>post(ApiUrl.withBaseUrl("/auth/biz/shop/serviceList")).tag(this)
            .params("accountId", accountId))
            .params("token", token))
            .params("shopId", shopId);
    postRequest.cacheMode(CacheMode.NO_CACHE)
            .execute(new TypedCallback<AppResponse<ArrayList<GoodsData>>>() {
              @Override
              public void onSuccess(Response<AppResponse<ArrayList<GoodsData>>> response) {
                serviceGoodsAll.clear();
                ArrayList<GoodsData> goodsList = response.body()
                        .getData();
                for (GoodsData serviceData : goodsList) {
                  String productId = serviceData.getId();
                  serviceData.setNum("0");
                  if (serviceGoods != null) {
                    if (!serviceGoods.isEmpty()) {
                      for (GoodsData selectedGoods : serviceGoods) {
                        if (productId.equals(selectedGoods.getBizPriceId())) {
                          serviceData.setSelected(true);
                          serviceData.setNum(selectedGoods.getNum());
                        }
                      }
                    }
                  }
                }
                serviceGoodsAll.addAll(goodsList);
              }

              @Override
              public void onError(Response<AppResponse<ArrayList<GoodsData>>> response) {
                super.onError(response);
                handleResponseError(response, true);
              }
            });
  }

  /**
   * Confirming selects the member anyway. selectMember then sees the past end time, zeroes the
   * balance and drops the card, so the bill is priced as card-less.
   */
  private void showExpiredDialog(final MemberData memberData) {
    PromptDialog promptDialog = getLoadingDialog();
    promptDialog.setMessage("该用户会员卡已过期");
    promptDialog.setDetail("可以选择不使用会员卡为他开单");
    promptDialog.setCancelText("取消");
    promptDialog.setConfirmText("不使用会员卡");
    promptDialog.setConfirmListener(new PromptDialog.PromptConfirmListener() {
      @Override
      public void onConfirm() {
        selectMember(memberData);
      }
    });
  }

  /** Set when the held order's request has been sent, so a cached and a fresh member list send it once. */
  private boolean orderInfoRequested;

  /**
   * Posts the held orderId and passes the returned order to fillOrder.
   */
  private void fetchOrderInfo() {
    String accountId = UserPrefs.getAccountId(context);
    String token = UserPrefs.getToken(context);
    String shopId = UserPrefs.getShopId(context);
    PostRequest<AppResponse<ShopOrderData>> postRequest = (PostRequest<AppResponse<ShopOrderData>>) ((PostRequest<AppResponse<ShopOrderData>>) ((PostRequest<AppResponse<ShopOrderData>>) ((PostRequest<AppResponse<ShopOrderData>>) OkGo.<AppResponse<ShopOrderData>>post(ApiUrl.withBaseUrl("/auth/biz/order/orderInfo")).tag(this)
            .params("accountId", accountId))
            .params("token", token))
            .params("shopId", shopId))
            .params("orderId", orderId);
    postRequest.cacheMode(CacheMode.NO_CACHE)
            .execute(new TypedCallback<AppResponse<ShopOrderData>>() {
              @Override
              public void onSuccess(Response<AppResponse<ShopOrderData>> response) {
                fillOrder(response.body()
                        .getData());
              }

              @Override
              public void onError(Response<AppResponse<ShopOrderData>> response) {
                super.onError(response);
                handleResponseError(response, true);
              }
            });
  }

  /**
   * Collected is the balance field plus the extra field. Payable is totalPrice minus
   * couponDiscount when a coupon applies. Example: total 100, coupon 20, balance 50 and extra 20
   * give collected 70, payable 80 and a shortfall of 10.
   */
  @SuppressLint("SetTextI18n")
  private void updateActualPrice() {
    String balanceText = getTrimmedText(mEtBalanceSubtraction);
    // An empty field or a lone sign is mid-typing and would not parse as a number, so nothing is
    // recomputed until both fields hold numbers.
    if (TextUtils.isEmpty(balanceText) || "-".equals(balanceText) || "+".equals(balanceText)) {
      return;
    }
    String addMoneyText = getTrimmedText(mEtAddMoney);
    if (TextUtils.isEmpty(addMoneyText) || "-".equals(addMoneyText) || "+".equals(addMoneyText)) {
      return;
    }
    double balanceAmount = Double.parseDouble(balanceText);
    double addAmount = Double.parseDouble(addMoneyText);
    double actualPrice = DecimalMath.add3(balanceAmount, addAmount);
    mTvActualPrice.setText(DecimalMath.formatNumber(actualPrice));
    double differencePrice;
    double payablePrice;
    if (couponDiscount > 0) {   //有优惠券
      payablePrice = DecimalMath.subtract3(totalPrice, couponDiscount);   //应收改为扣除优惠后的价格
    } else {
      payablePrice = totalPrice;
    }

    // Positive when short and negative when over. The label shows the absolute value and the word
    // in front tells which.
    differencePrice = DecimalMath.subtract3(payablePrice, actualPrice);
    differentPrice = differencePrice;

    if (actualPrice > payablePrice) {
      mTvDifferenceDesc.setText("多收：");
    } else {
      mTvDifferenceDesc.setText("少收：");
    }
    mTvDifferencePrice.setText(DecimalMath.formatNumber(Math.abs(differencePrice)) + "元");
    // With a member chosen, a balance entry below 0 or above the member's balance is refused. The
    // field is reset to balanceUsed, which fires this watcher again with the restored value.
    // Otherwise the difference row shows only when collected and payable differ exactly, and the
    // confirm flow reads that visibility.
    if (selectedMember != null) {
      if ((balanceAmount < 0 || balanceAmount > Double.parseDouble(selectedMember.getBalance()))) {
        ToastUtils.showWarning(context, "余额不足");
        mEtBalanceSubtraction.setText(DecimalMath.formatNumber(balanceUsed));
        mLayoutDifferencePrice.setVisibility(View.INVISIBLE);
        mTvTotalPrice.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
      } else {
        if (actualPrice == payablePrice) {
          mLayoutDifferencePrice.setVisibility(View.INVISIBLE);
          mTvTotalPrice.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
        } else {
          mLayoutDifferencePrice.setVisibility(View.VISIBLE);
          mTvTotalPrice.setTextColor(ContextCompat.getColor(context, R.color.toast_error));
        }
      }
    }
  }

  /**
   * Stores the returned printer config, and shows the title bar's menu text when its flag is "1"
   * and the title view exists.
   */
  private void fetchEslinkConfig() {
    String accountId = UserPrefs.getAccountId(context);
    String token = UserPrefs.getToken(context);
    String shopId = UserPrefs.getShopId(context);
    PostRequest<AppResponse<EsLintPrinterData>> postRequest = (PostRequest<AppResponse<EsLintPrinterData>>) ((PostRequest<AppResponse<EsLintPrinterData>>) ((PostRequest<AppResponse<EsLintPrinterData>>) OkGo.<AppResponse<EsLintPrinterData>>post(ApiUrl.withBaseUrl("/auth/biz/license/getEslinkConfig")).tag(this)
            .params("accountId", accountId))
            .params("token", token))
            .params("shopId", shopId);
    postRequest.cacheMode(CacheMode.NO_CACHE)
            .execute(new TypedCallback<AppResponse<EsLintPrinterData>>() {
              @Override
              public void onSuccess(Response<AppResponse<EsLintPrinterData>> response) {
                eslinkPrinterData = response.body().getData();
                if(mTitleView != null && "1".equals(eslinkPrinterData.getEslinkOpera())){
                  mTitleView.setShowMenuText(View.VISIBLE);
                }
              }

              @Override
              public void onError(Response<AppResponse<EsLintPrinterData>> response) {
                super.onError(response);
                handleResponseError(response, true);
              }
            });
  }

  /**
   * status 1 holds the order and 2 opens it. Each request carries a fresh 32-character formId. An
   * empty string from buildOrderJson means photos are still uploading, and then no request is
   * sent.
   */
  private void submitOrder(final int status) {
    String accountId = UserPrefs.getAccountId(context);
    String token = UserPrefs.getToken(context);
    String shopId = UserPrefs.getShopId(context);
    String formId = randomString(32);
    String order = buildOrderJson();
    if (TextUtils.isEmpty(order)) {
      return;
    }
    PostRequest<AppResponse<SimpleResponse>> postRequest = (PostRequest<AppResponse<SimpleResponse>>) ((PostRequest<AppResponse<SimpleResponse>>) ((PostRequest<AppResponse<SimpleResponse>>) ((PostRequest<AppResponse<SimpleResponse>>) ((PostRequest<AppResponse<SimpleResponse>>) ((PostRequest<AppResponse<SimpleResponse>>) OkGo.<AppResponse<SimpleResponse>>post(ApiUrl.withBaseUrl("/auth/biz/order/openOrder")).tag(this)
            .params("accountId", accountId))
            .params("token", token))
            .params("shopId", shopId))
            .params("status", status))
            .params("formId", formId))
            .params("order", order);
    postRequest.cacheMode(CacheMode.NO_CACHE)
            .execute(new DialogCallback<AppResponse<SimpleResponse>>(context, status == 1 ? "正在挂单..." : "正在开单...") {
              @Override
              public void onSuccess(Response<AppResponse<SimpleResponse>> response) {
                if (status == 1) {
                  // 挂单
                  ToastUtils.showSuccess(context, "挂单成功");
                } else {
                  ToastUtils.showSuccess(context, "开单成功");
                }
                // Auto-print only an order that was opened, before the screen goes.
                if (SpUtils.getBoolean(context, "zzdz_enable_billing_printing", false)) {
                  if (status == 2) {   //开单则打印
                    printBill();
                  }
                }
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
   * Serializes the bill with Gson. orderId is included only when editing a held order. The uses
   * count is sent only for a member holding a type 2 card, and other members send "0". Empty
   * amount and score fields are sent as "0".
   */
  private String buildOrderJson() {
    BillingBean billingBean = new BillingBean();
    if (!TextUtils.isEmpty(orderId)) {
      billingBean.setId(orderId);
    }
    String bizUserCardId = selectedMember.getBizUserCardId();
    billingBean.setBizUserCardId(bizUserCardId);
    billingBean.setBizUserId(selectedMember.getId());
    billingBean.setBizPrices(serviceGoods);
    if (!TextUtils.isEmpty(bizUserCardId) && "2".equals(selectedMember.getCardType())) {
      billingBean.setUsed(DecimalMath.formatNumber(cardUsedCount));
    } else {
      billingBean.setUsed("0");
    }
    String price = getTrimmedText(mEtBalanceSubtraction);
    if (!TextUtils.isEmpty(price)) {
      billingBean.setPrice(price);
    } else {
      billingBean.setPrice("0");
    }
    String addPrice = getTrimmedText(mEtAddMoney);
    if (!TextUtils.isEmpty(addPrice)) {
      billingBean.setAddPrice(addPrice);
    } else {
      billingBean.setAddPrice("0");
    }
    String score = getTrimmedText(mEtScore);
    if(!TextUtils.isEmpty(score)){
      billingBean.setScore(score);
    }else {
      billingBean.setScore("0");
    }
    if (selectedCoupon != null) {
      billingBean.setBizUserCouponId(selectedCoupon.getId());
    }
    String userRemarks = getTrimmedText(mEtCustomerNote);
    if (!TextUtils.isEmpty(userRemarks)) {
      billingBean.setUserRemarks(userRemarks);
    }
    // More photos than uploaded URLs means an upload is still running. The warning shows and the
    // empty return stops submitOrder.
    if (customerPhotos.size() > customerImageUrls.size()) {
      ToastUtils.showWarning(context, "请稍等,正在上传图片...");
      return "";
    }
    // Joins the URLs with commas, so two URLs a and b become "a,b", the same form that fillOrder
    // splits when loading a held order.
    StringBuilder customerBuilder = new StringBuilder();
    if (customerImageUrls.size() != 0) {
      for (int i = 0; i < customerImageUrls.size(); i++) {
        if (i == 0) {
          customerBuilder.append(customerImageUrls.get(i));
        } else {
          customerBuilder.append(",");
          customerBuilder.append(customerImageUrls.get(i));
        }
      }
    }
    billingBean.setUserImgUrl(customerBuilder.toString());
    String bizRemarks = getTrimmedText(mEtShopNote);
    if (!TextUtils.isEmpty(bizRemarks)) {
      billingBean.setBizRemarks(bizRemarks);
    }
    if (shopPhotos.size() > shopImageUrls.size()) {
      ToastUtils.showWarning(context, "请稍等,正在上传图片...");
      return "";
    }
    StringBuilder shopBuilder = new StringBuilder();
    if (shopImageUrls.size() != 0) {
      for (int i = 0; i < shopImageUrls.size(); i++) {
        if (i == 0) {
          shopBuilder.append(shopImageUrls.get(i));
        } else {
          shopBuilder.append(",");
          shopBuilder.append(shopImageUrls.get(i));
        }
      }
    }
    billingBean.setBizImgUrl(shopBuilder.toString());
    // Only the customer SMS goes into the order. The shop reminder is set up on its own screen
    // before submit.
    billingBean.setSendSms(smsSelected == 1 ? "1" : "0");
    billingBean.setIsNetwork("0");
    billingBean.setDifferentPrice(String.valueOf(differentPrice));
    return new Gson().toJson(billingBean);
  }

  /**
   * Opens the gallery for up to 9 images with compression on, preselecting the current photos of
   * the chosen strip. type doubles as the request code, so 1 and 2 route to the customer and shop
   * strips in onActivityResult.
   */
  private void pickImages(int type) {
    PictureSelectionModel model = PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .theme(R.style.picture_default_style)
            .maxSelectNum(9)
            .minSelectNum(1)
            .imageSpanCount(4)
            .selectionMode(PictureConfig.MULTIPLE)
            .previewImage(true)
            .previewVideo(false)
            .enablePreviewAudio(false)
            .isCamera(true)
            .isZoomAnim(true)
            .enableCrop(false)
            .compress(true)
            .synOrAsy(true)
            .glideOverride(160, 160)
            .withAspectRatio(0, 0)
            .hideBottomControls(true)
            .isGif(false)
            .freeStyleCropEnabled(false)
            .circleDimmedLayer(false)
            .showCropFrame(true)
            .showCropGrid(false)
            .openClickSound(false)
            .minimumCompressSize(100)
            .rotateEnabled(false)
            .scaleEnabled(true);
    if (type == 1) {
      model.selectionMedia(customerPhotos);
    } else if (type == 2) {
      model.selectionMedia(shopPhotos);
    }
    model.forResult(type);
  }

  /**
   * Picks the preview by media kind: 1 opens the image pager at position, 2 plays a video path, 3
   * plays an audio path. An empty list does nothing.
   */
  private void previewMedia(ArrayList<LocalMedia> list, int position) {
    if (list.size() > 0) {
      LocalMedia media = list.get(position);
      int mType = PictureMimeType.isPictureType(media.getPictureType());
      switch (mType) {
        case 1:
          // 预览图片
          PictureSelector.create(this)
                  .themeStyle(R.style.picture_default_style)
                  .openExternalPreview(position, list);
          break;
        case 2:
          // 预览视频
          PictureSelector.create(this)
                  .externalPictureVideo(media.getPath());
          break;
        case 3:
          // 预览音频
          PictureSelector.create(this)
                  .externalPictureAudio(media.getPath());
          break;
        default:
          break;
      }
    }
  }

  /**
   * Picks already in the strip, matched by path, are dropped, the rest are appended, and each new
   * one is uploaded. The file uploaded is the compressed copy when there is one, else the cropped
   * copy, else the original.
   */
  private void handleMediaResult(Intent data, int type) {
    String filaKey;
    List<LocalMedia> medias = new ArrayList<>(PictureSelector.obtainMultipleResult(data));
    if (type == 1) {
      removeExisting(medias, customerPhotos);
      customerPhotos.addAll(medias);
    } else if (type == 2) {
      removeExisting(medias, shopPhotos);
      shopPhotos.addAll(medias);
    }
    for (LocalMedia media : medias) {
      String imagePath;
      if (media.isCut() && !media.isCompressed()) {
        // 裁剪过
        imagePath = media.getCutPath();
      } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
        // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
        imagePath = media.getCompressPath();
      } else {
        // 原图
        imagePath = media.getPath();
      }
      String subffix = imagePath.substring(imagePath.lastIndexOf("."));
      String format = DateUtils2.formatDate(DateUtils2.FILE_NAME_PATTERN, String.valueOf(System.currentTimeMillis()));
      String random = RandomUtils.randomDigits(4);
      // The object key is a timestamp in the file-name date pattern, then 4 random digits, then
      // the lowercased extension, so a .JPG file ends in .jpg.
      filaKey = format + random + subffix.toLowerCase();
      uploadImage(filaKey, imagePath, type);
    }
  }

  /**
   * Drops from medias each entry whose path equals a path already in current. Walking medias
   * backwards keeps the remaining indexes valid while removing.
   */
  private void removeExisting(List<LocalMedia> medias, List<LocalMedia> current) {
    for (LocalMedia old : current) {
      for (int i = medias.size() - 1; i >= 0; i--) {
        if (TextUtils.equals(old.getPath(), medias.get(i).getPath())) {
          medias.remove(i);
        }
      }
    }
  }

  /**
   * Shows a progress message and starts an asynchronous put of the file under fileKey with a
   * signed request. The callback receives this fragment and imageType.
   */
  private void uploadImage(String fileKey, String filePath, final int imageType) {
    showMessage("上传中...");
    CosClient cosClient = CosClient.getInstance(context);
    String bucket = "starvip";
    String cosPath = fileKey;
    String srcPath = filePath;

    PutObjectRequest cosxmlTask = new PutObjectRequest(bucket, cosPath, srcPath);

    cosxmlTask.setSign(CosClient.SIGN_DURATION, null, null);

    cosxmlTask.setProgressListener(new com.tencent.cos.xml.listener.CosXmlProgressListener() {
      @Override
      public void onProgress(long complete, long target) {
      }
    });

    cosClient.cosXmlService.putObjectAsync(cosxmlTask, new UploadCallback(this, imageType));
  }

  /**
   * Null data means no coupon. The discount is cleared, and the total, extra and balance fields
   * are restored from the values pricing last computed, which re-fires the amount watcher.
   * Otherwise the chosen coupon is stored and applied.
   */
  @SuppressLint("SetTextI18n")
  private void handleCouponResult(Intent data) {
    if (data == null) {
      mItemCoupon.setRightText("不使用优惠券");
      selectedCoupon = null;
      couponDiscount = 0.0;
      mTvTotalPrice.setText("¥" + DecimalMath.formatNumber(totalPrice));
      mEtAddMoney.setText(DecimalMath.formatNumber(addMoneyAmount));
      mEtBalanceSubtraction.setText(DecimalMath.formatNumber(balanceUsed));
    } else {
      selectedCoupon = (CouponData) data.getSerializableExtra("couponData");
      applyCoupon(selectedCoupon.getType(), selectedCoupon.getMoney(), selectedCoupon.getDiscount());
    }
  }

  /**
   * Changes only the displayed fields and couponDiscount, never totalPrice, balanceUsed or
   * addMoneyAmount, so it can re-run after each reprice. Nothing happens when both default amounts
   * are 0 or less.
   */
  @SuppressLint("SetTextI18n")
  private void applyCoupon(String type, String money, String discount) {
    if (balanceUsed <= 0 && addMoneyAmount <= 0) {
      return;
    }
    double totalPriceNow = 0.0;
    ArrayList<GoodsData> priceList = selectedCoupon.getBizPrices();
    // The base is the sum of original prices over all lines when useRange is "0". Otherwise it is
    // the sum of discount prices over lines whose id appears in the coupon's price list.
    if (selectedCoupon.getUseRange()
            .equals("0")) {
      for (GoodsData serviceData : serviceGoods) {
        totalPriceNow = DecimalMath.add3(totalPriceNow, Double.parseDouble(serviceData.getOriginalPrice()));
      }
    } else {
      for (GoodsData serviceData : serviceGoods) {
        for (GoodsData couponGoods : priceList) {
          if (serviceData.getId()
                  .equals(couponGoods.getId())) {
            totalPriceNow = DecimalMath.add3(totalPriceNow, Double.parseDouble(serviceData.getDiscountPrice()));
          }
        }
      }
    }
    // Fixed-amount coupon. The discount is the face value when the base reaches it, otherwise the
    // base. Example: face 20 on a base of 15 gives 15. The discount comes off the extra
    // payment first and then off the balance deduction. Example: extra 10 with a discount of 20
    // sets extra to 0 and takes 10 off the balance field. These setText calls trigger
    // updateActualPrice.
    if ("1".equals(type)) {
      if (totalPriceNow >= Double.parseDouble(money)) {
        couponDiscount = Double.parseDouble(money);
      } else {
        couponDiscount = totalPriceNow;
      }
      mItemCoupon.setRightText(DecimalMath.formatNumber(Double.parseDouble(money)) + "元优惠券(已优惠" + DecimalMath.formatNumber(couponDiscount) + "元)");
      double totalNow = DecimalMath.subtract3(totalPrice, couponDiscount);
      mTvTotalPrice.setText("¥" + DecimalMath.formatNumber(totalNow));
      if (addMoneyAmount >= couponDiscount) {
        double addMoneyNow = DecimalMath.subtract3(addMoneyAmount, couponDiscount);
        mEtAddMoney.setText(DecimalMath.formatNumber(addMoneyNow));
      } else {
        mEtAddMoney.setText("0");
        double discount2 = DecimalMath.subtract3(couponDiscount, addMoneyAmount);
        double balanceSub = DecimalMath.subtract3(balanceUsed, discount2);
        // If the saving is larger than both fields, the total and balance show 0. Example: extra
        // 10, balance 5 and a saving of 20 give balance 0 and a total of ¥0.
        if (balanceSub <= 0) {
          mTvTotalPrice.setText("¥0");
          mEtBalanceSubtraction.setText("0");
        } else {
          mEtBalanceSubtraction.setText(DecimalMath.formatNumber(balanceSub));
        }
      }
    } else if ("2".equals(type)) {
      // Percentage coupon. discount is the fraction paid, so the saving is base minus base × rate.
      // Example: base 200 at 0.9 saves 20 and the label shows 90%. The saving then comes off extra
      // first and balance second, as for the fixed coupon.
      double discountNow = Double.parseDouble(discount);
      couponDiscount = DecimalMath.subtract3(totalPriceNow, DecimalMath.multiply3(totalPriceNow, discountNow));
      mItemCoupon.setRightText(DecimalMath.formatNumber(DecimalMath.multiply3(discountNow, 100.0)) + "%优惠券(已优惠" + DecimalMath.formatNumber(couponDiscount) + "元)");
      double totalNow = DecimalMath.subtract3(totalPrice, couponDiscount);
      mTvTotalPrice.setText("¥" + DecimalMath.formatNumber(totalNow));
      if (addMoneyAmount >= couponDiscount) {
        double addMoneyNow = DecimalMath.subtract3(addMoneyAmount, couponDiscount);
        mEtAddMoney.setText(DecimalMath.formatNumber(addMoneyNow));
      } else {
        mEtAddMoney.setText("0");
        double discount2 = DecimalMath.subtract3(couponDiscount, addMoneyAmount);
        double balanceSub = DecimalMath.subtract3(balanceUsed, discount2);
        if (balanceSub <= 0) {
          mTvTotalPrice.setText("¥0");
          mEtBalanceSubtraction.setText("0");
        } else {
          mEtBalanceSubtraction.setText(DecimalMath.formatNumber(balanceSub));
        }
      }
    }
  }

  /**
   * Computes discount × (price × quantity), formatting each product through DecimalMath. Every
   * line needs numeric price, quantity and rate strings, because Double.parseDouble throws on
   * anything else.
   */
  private String calcDiscountPrice(String discount, String price, String num) {
    double p = Double.parseDouble(discount);
    Double lineTotal = DecimalMath.multiply3(p, Double.parseDouble(multiplyPrice(price, num)));
    return DecimalMath.formatNumber(lineTotal.doubleValue());
  }

  /**
   * Returns price × quantity as formatted text. Prices are kept as strings, so the equality tests
   * on prices compare this formatted text.
   */
  private String multiplyPrice(String price, String num) {
    double p = Double.parseDouble(price);
    double n = Double.parseDouble(num);
    Double product = DecimalMath.multiply3(p, n);
    return DecimalMath.formatNumber(product.doubleValue());
  }

  /**
   * Central entry after any member change. It writes the name, keeps the card only while its end
   * time is ahead and otherwise zeroes the balance, marks card-less members as type 3 and shows
   * the balance. It then flags each line usable, looks up the line's member price and hands off to
   * applyCardType. It changes the MemberData object itself, the shared entry in memberList.
   */
  private void selectMember(MemberData memberData) {
    selectedMember = memberData;
    mEtMemberName.setText(memberData.getName());
    String endTime = memberData.getEndTime();
    // Stays null unless an end time exists and lies in the future, so a member with no end time is
    // also billed without a card.
    String userCardId = null;
    if (!TextUtils.isEmpty(endTime)) {
      double a = Double.parseDouble(endTime);
      double b = Double.parseDouble(String.valueOf(System.currentTimeMillis()));
      if (a > b) {
        userCardId = memberData.getBizUserCardId();
      } else {
        // 卡过期了
        selectedMember.setBalance("0");
      }
    }
    memberData.setBizUserCardId(userCardId);
    if (!TextUtils.isEmpty(userCardId)) {
      mTvCardName.setText(memberData.getCardName());
    } else {
      mTvCardName.setText("无会员卡");
      memberData.setCardType("3");
    }
    String balance = memberData.getBalance();
    if (!TextUtils.isEmpty(balance)) {
      String balanceStr = "余额：¥" + DecimalMath.formatNumber(Double.parseDouble(balance));
      int start = balanceStr.indexOf("¥") + 1;
      int end = balanceStr.length();
      NumTypefaceHelp.setNumTypefaceSpan(context, mTvBalance, balanceStr, 0, start, end);
    }
    // 限定适用设置
    if (!serviceGoods.isEmpty()) {
      String useRange = memberData.getUseRange();
      for (GoodsData serviceData : serviceGoods) {
        // An empty or "0" range covers all lines. Otherwise the range is a comma list of price
        // ids. Example: "a,b" makes a line with bizPriceId b usable and one with c not.
        if (TextUtils.isEmpty(useRange) || "0".equals(useRange)) {
          serviceData.setCanUse(true);
        } else {
          List<String> limits = Arrays.asList(useRange.split(","));
          if (limits.contains(serviceData.getBizPriceId())) {
            serviceData.setCanUse(true);
          } else {
            serviceData.setCanUse(false);
          }
        }
        // 一物一价
        String bizCardId = memberData.getBizCardId();
        ArrayList<GoodsPriceData> priceList = serviceData.getCardPrices();
        serviceData.setMemberPrice(null);
        if (priceList != null && !priceList.isEmpty()) {
          for (GoodsPriceData priceData : priceList) {
            if (!TextUtils.isEmpty(bizCardId)) {
              if (bizCardId.equals(priceData.getBizCardId())) {
                serviceData.setMemberPrice(priceData.getPrice());
              }
            }
          }
        }
      }
    }
    applyCardType(memberData.getCardType());
  }

  /**
   * Replaces the lines in place, so the adapter keeps the same list, then reprices.
   */
  private void replaceGoods(ArrayList<GoodsData> goodsData) {
    serviceGoods.clear();
    serviceGoods.addAll(goodsData);
    resetPrices();
  }

  /**
   * Called by the scanner service off the UI thread. The first result after screen-on is swallowed
   * and the flag cleared. Later results are decoded from the byte range, non-numeric codes are
   * ignored, and the rest go to onBarcodeScanned on the UI thread, since it changes views and
   * lists.
   */
  protected ScanCallback.Stub scanCallback = new ScanCallback.Stub() {

    @Override
    public void onScanResult(byte[] data, int dataLength) {
      // 跳过一次扫描结果
      if (ZKCServiceHelper.getInstance().isScreenOn()) {
        ZKCServiceHelper.getInstance().setScreenOn(false);
        return;
      }
      final String codeStrTmp = new String(data, 0, dataLength);
      if (ZKCServiceHelper.isNumeric(codeStrTmp)) {
        LogUtils.debug("ZKC扫码枪", "codeStr = " + codeStrTmp);
        ((BaseActivity) context).runOnUiThread(new Runnable() {
          @Override
          public void run() {
            onBarcodeScanned(codeStrTmp);
          }
        });
      }
    }
  };

  /**
   * Each catalog entry with the scanned barcode adds one unit. If a bill line has the same id,
   * that line goes up by 1; otherwise the catalog entry itself joins the bill, so later scans find
   * it there. Product-type entries (type "1") with stock 0 or less are skipped and reported.
   * Quantities become decimal strings such as "2.0".
   */
  private void onBarcodeScanned(String barcode) {
    boolean isScaned = false;
    boolean isEnough = true;
    for (int i = 0; i < serviceGoodsAll.size(); i++) {
      GoodsData goods = serviceGoodsAll.get(i);
      if (barcode.equals(goods.getBarCode())) {
        isScaned = true;
        boolean selected = false;
        String instoreNum = goods.getProdNum();
        // 库存不足的产品不加入
        if ("1".equals(goods.getType()) && Double.parseDouble(instoreNum) <= 0){
          isEnough = false;
          continue;
        }
        // The line's stock becomes the catalog stock minus 1, and its quantity goes up by 1.
        for (GoodsData selectedGoods : serviceGoods) {
          if (goods.getId()
                  .equals(selectedGoods.getId())) {
            selectedGoods.setNum(String.valueOf(Double.parseDouble(selectedGoods.getNum()) + 1.0));
            selectedGoods.setProdNum( String.valueOf(Double.parseDouble(goods.getProdNum()) - 1.0));
            selected = true;
          }
        }
        if (!selected) {
          goods.setNum(String.valueOf(Double.parseDouble(goods.getNum()) + 1.0));
          goods.setProdNum( String.valueOf(Double.parseDouble(goods.getProdNum()) - 1.0));
          serviceGoods.add(goods);
        }
      }
    }

    serviceAdapter.notifyDataSetChanged();
    // A barcode with no catalog match shows the not-added message. A match held back only by stock
    // shows the out-of-stock message.
    if (!isScaned) {
      showError("该商品暂未被添加");
    } else {
      if(!isEnough){
        showError("库存不足");
      }
    }

    // Reprices the grown bill for the chosen member. Without a member the lines keep the prices
    // they already had.
    if(selectedMember != null){
      selectMember(selectedMember);
    }
  }
}
