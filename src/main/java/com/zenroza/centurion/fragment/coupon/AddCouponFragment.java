/*
 * Builds a coupon from a form and posts it to the addCoupon endpoint. A pager of coupon styles,
 * loaded from couponStyleList, previews the coupon. Beneath it, a four-row condition list
 * (threshold, range, target, expiry) is rewritten as the matching inputs change.
 * updatePagerPosition chooses the style page from threshold, range and target and keeps styleId
 * matched to it. Listeners keep the form state in fields, and submitCoupon reads them only after
 * the finish button's checks and the confirm listener.
 */
package com.zenroza.centurion.fragment.coupon;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.kayroc.bubblepopup.BubblePopupWindow;
import com.kyleduo.switchbutton.SwitchButton;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.zenroza.centurion.R;
import com.zenroza.centurion.activity.goods.SelectedGoodsActivity;
import com.zenroza.centurion.adapter.CouponConditionAdapter;
import com.zenroza.centurion.adapter.CouponStylePagerAdapter;
import com.zenroza.centurion.base.BaseFragment;
import com.zenroza.centurion.base.TargetFragment;
import com.zenroza.centurion.dialog.PromptDialog;
import com.zenroza.centurion.entity.local.CouponConditionBean;
import com.zenroza.centurion.entity.net.AppResponse;
import com.zenroza.centurion.entity.net.CouponStyleData;
import com.zenroza.centurion.entity.net.GoodsData;
import com.zenroza.centurion.entity.net.SimpleResponse;
import com.zenroza.centurion.fragment.goods.SelectedGoodsFragment;
import com.zenroza.centurion.net.ApiUrl;
import com.zenroza.centurion.net.TypedCallback;
import com.zenroza.centurion.tool.ClickUtils;
import com.zenroza.centurion.tool.DateUtils2;
import com.zenroza.centurion.tool.DecimalMath;
import com.zenroza.centurion.tool.DeviceUtils;
import com.zenroza.centurion.tool.FragmentHelper;
import com.zenroza.centurion.tool.KeyboardUtils;
import com.zenroza.centurion.tool.ToastUtils;
import com.zenroza.centurion.tool.UserPrefs;
import com.zenroza.centurion.view.ClearEditText;
import com.zenroza.centurion.view.GlobalClickView;
import com.zenroza.centurion.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import com.scwang.smart.refresh.layout.util.SmartUtil;

/**
 * Shows the style pager and condition rows, and reads the service range back under request code 1
 * whether it was picked in a fragment (tablets) or an activity.
 */
public class AddCouponFragment extends BaseFragment {

    @BindView(R.id.layout_coupon)
    LinearLayout mLayoutCoupon;
    @BindView(R.id.viewPager)
    NoScrollViewPager mViewPager;
    @BindView(R.id.tv_finish)
    TextView mTvFinish;
    @BindView(R.id.tv_preview_price)
    TextView mTvPreviewPrice;
    @BindView(R.id.tv_preview_unit)
    TextView mTvPreviewUnit;
    @BindView(R.id.et_discount)
    ClearEditText mEtDiscount;
    @BindView(R.id.et_deduction)
    ClearEditText mEtDeduction;
    @BindView(R.id.layout_discount)
    LinearLayout mLayoutDiscount;
    @BindView(R.id.layout_deduction)
    LinearLayout mLayoutDeduction;
    @BindView(R.id.rb_discount)
    RadioButton mRbDiscount;
    @BindView(R.id.rb_deduction)
    RadioButton mRbDeduction;
    @BindView(R.id.rg_coupon_type)
    RadioGroup mRgCouponType;
    @BindView(R.id.et_threshold)
    ClearEditText mEtThreshold;
    @BindView(R.id.item_date)
    GlobalClickView mItemDate;
    @BindView(R.id.item_service)
    GlobalClickView mItemService;
    @BindView(R.id.rg_service_object)
    RadioGroup mRgServiceObject;
    @BindView(R.id.rb_unlimited)
    RadioButton mRbUnlimited;
    @BindView(R.id.rb_own)
    RadioButton mRbOwn;
    @BindView(R.id.rb_others)
    RadioButton mRbOthers;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.et_quantity)
    ClearEditText mEtQuantity;
    @BindView(R.id.layout_quantity)
    LinearLayout mLayoutQuantity;
    @BindView(R.id.iv_receive)
    ImageView mIvReceive;
    @BindView(R.id.layout_receive)
    LinearLayout mLayoutReceive;
    @BindView(R.id.iv_authorize)
    ImageView mIvAuthorize;
    @BindView(R.id.sb_authorize)
    SwitchButton mSbAuthorize;
    @BindView(R.id.et_remark)
    ClearEditText mEtRemark;
    @BindView(R.id.sb_show_on_coupon_map)
    SwitchButton mSbShowOnCouponMap;

    /**
     * Adapter over styleList; the same list object is cleared and refilled in place, so the
     * adapter sees new data after notifyDataSetChanged.
     */
    private CouponStylePagerAdapter styleAdapter;
    /**
     * Coupon styles in server order; a page index in mViewPager is also an index into this list.
     */
    private ArrayList<CouponStyleData> styleList;
    private TimePickerView timePicker;
    /**
     * Expiry as epoch milliseconds from the picked date; it stays 0 until a date is chosen, and
     * the finish check on the date row's text is what keeps an unpicked 0 from being sent.
     */
    private long expireTime;
    /**
     * Exactly four rows, fixed by initConditionList: 0 threshold, 1 service range, 2 usage target,
     * 3 expiry; every listener writes to its row by that index.
     */
    private ArrayList<CouponConditionBean> conditionList;
    private CouponConditionAdapter conditionAdapter;
    private BubblePopupWindow bubblePopup;
    private TextView bubbleText;

    /**
     * "0" stands for no range limit; otherwise it holds the picked goods ids joined by commas,
     * such as "12,15", and is sent as useRange.
     */
    private String serviceIds = "0";
    private int useTarget = 0;     // 0-不限 ,1-自己使用,2-其他人使用
    /**
     * Stays null until a style page is selected or updatePagerPosition runs with a non-empty
     * styleList.
     */
    private String styleId;
    private int couponType = 1;   // 1-抵扣券,2-打折券
    private int canGet = 1;       //0-是,1-否
    private int authorize = 1;    //0-是,1-否

    /**
     * Creates the fragment with no arguments; all form state starts from the field defaults.
     */
    public static AddCouponFragment newInstance() {
        AddCouponFragment fragment = new AddCouponFragment();
        fragment.setArguments(null);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_add_coupon;
    }

    @Override
    protected void initTitleListener() {
        super.initTitleListener();

        // Only page selection matters here; scrolling callbacks are left empty.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The style sent with the coupon is the page shown: set here on a swipe and in
                // updatePagerPosition.
                styleId = styleList.get(position).getId();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Switching type clears both the input being shown and the preview. This keeps an amount
        // typed for one type from carrying over as a value of the other type, and it sets the
        // preview unit to % or 元.
        mRgCouponType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_discount:
                        couponType = 2;
                        mLayoutDiscount.setVisibility(View.VISIBLE);
                        mLayoutDeduction.setVisibility(View.GONE);
                        mEtDiscount.setText("");
                        mTvPreviewPrice.setText("");
                        mTvPreviewUnit.setText("%");
                        break;

                    case R.id.rb_deduction:
                        couponType = 1;
                        mLayoutDiscount.setVisibility(View.GONE);
                        mLayoutDeduction.setVisibility(View.VISIBLE);
                        mEtDeduction.setText("");
                        mTvPreviewPrice.setText("");
                        mTvPreviewUnit.setText("元");
                        break;

                    default:
                        break;
                }
            }
        });

        // Each choice sets useTarget, the text of condition row 2, and the preview page, which
        // depends on useTarget.
        mRgServiceObject.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_unlimited:
                        useTarget = 0;
                        conditionList.get(2).setCondition("不限使用对象");
                        break;
                    case R.id.rb_own:
                        useTarget = 1;
                        conditionList.get(2).setCondition("仅限自己使用");
                        break;
                    case R.id.rb_others:
                        useTarget = 2;
                        conditionList.get(2).setCondition("仅限他人使用");
                        break;
                    default:
                        break;
                }
                updatePagerPosition();
                conditionAdapter.notifyDataSetChanged();
            }
        });

        // Mirrors the discount input into the preview as typed, e.g. "85" shows as 85 %.
        mEtDiscount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String discount = s.toString().trim();
                mTvPreviewPrice.setText(discount);
                mTvPreviewUnit.setText("%");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Mirrors the deduction amount into the preview with the 元 unit.
        mEtDeduction.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String deduction = s.toString().trim();
                mTvPreviewPrice.setText(deduction);
                mTvPreviewUnit.setText("元");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // An empty threshold resets row 0 to the no-threshold text; any text, e.g. "100", becomes
        // "满100元可用". The page is then recomputed, because an empty threshold is one of the
        // conditions for pages 3 and 2.
        mEtThreshold.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String threshold = s.toString().trim();
                if (!TextUtils.isEmpty(threshold)) {
                    conditionList.get(0).setCondition("满" + threshold + "元可用");
                } else {
                    conditionList.get(0).setCondition("不限使用门槛");
                }
                conditionAdapter.notifyDataSetChanged();
                updatePagerPosition();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // On means the coupon can be claimed by users (canGet 0); off sends 1.
        mSbShowOnCouponMap.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    canGet = 0;
                } else {
                    canGet = 1;
                }
            }
        });

        // Same 0-on, 1-off mapping as canGet, sent as authorize.
        mSbAuthorize.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    authorize = 0;
                } else {
                    authorize = 1;
                }
            }
        });
    }

    /**
     * The init order matters. The pager, picker, condition rows and popup must all exist before
     * onDataReady, whose callback refills styleList and calls updatePagerPosition.
     */
    @Override
    protected void initListeners() {
        super.initListeners();
        initStylePager();
        initTimePicker();
        initConditionList();
        initBubblePopup();
        onDataReady();
    }

    /**
     * A cancelled result leaves the current range untouched; only request code 1, the code given
     * to both goods pickers, is handled.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_CANCELED) return;
        switch (requestCode) {
            case 1:
                // No data with a non-cancel result resets the range to unlimited.
                if (data == null) {
                    mItemService.setRightText("不限适用范围");
                    serviceIds = "0";
                } else {
                    ArrayList<GoodsData> goodsDataList = (ArrayList<GoodsData>) data.getSerializableExtra("goodsData");
                    // One service shows its name; several show the first name plus a count, e.g.
                    // "A等3个服务".
                    if (goodsDataList.size() == 1) {
                        mItemService.setRightText(goodsDataList.get(0).getPriceName());
                    } else {
                        mItemService.setRightText(goodsDataList.get(0).getPriceName() + "等" + goodsDataList.size() + "个服务");
                    }
                    StringBuilder stringBuilder = new StringBuilder();
                    // Joins ids with commas and no trailing separator: ids 12 and 15 give "12,15".
                    for (int i = 0; i < goodsDataList.size(); i++) {
                        GoodsData goodsData = goodsDataList.get(i);
                        if (i == 0) {
                            stringBuilder.append(goodsData.getId());
                        } else {
                            stringBuilder.append(",");
                            stringBuilder.append(goodsData.getId());
                        }
                    }
                    serviceIds = stringBuilder.toString().trim();
                }
                // The range row and the preview page follow the new range.
                conditionList.get(1).setCondition("0".equals(serviceIds) ? "不限适用范围" : mItemService.getRightText() + "可用");
                conditionAdapter.notifyDataSetChanged();
                updatePagerPosition();
                break;

            default:
                break;
        }
    }

    @OnClick({R.id.item_date,
            R.id.item_service,
            R.id.tv_finish,
            R.id.iv_receive,
            R.id.iv_authorize})
    public void onViewClicked(View view) {
        // Repeated taps on the same view within the debounce window of ClickUtils are dropped.
        if (ClickUtils.isFastClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            // Hides the keyboard first so it does not cover the picker.
            case R.id.item_date:
                KeyboardUtils.hideSoftInput(context, mItemDate);
                timePicker.show();
                break;
            case R.id.item_service:
                // Tablets open the picker inside R.id.fragment_container with this fragment as
                // target. Phones start an activity. Both pass the current serviceIds so the
                // earlier selection can be shown, and both use request code 1.
                if (DeviceUtils.isTablet(context)) {
                    TargetFragment selectedGoodsFragment = SelectedGoodsFragment.newInstanceWithServiceTypes(false, serviceIds);
                    selectedGoodsFragment.setTarget(this, 1);
                    FragmentHelper.showFragment(getActivityFragmentManager(), selectedGoodsFragment, R.id.fragment_container, false, true);
                } else {
                    SelectedGoodsActivity.startForResultByServiceTypes(this, context, 1, false, serviceIds);
                }
                break;

            // Checks run in order: amount for the current type, then expiry, then quantity; the
            // first failure shows a toast and stops. The threshold and remark are optional.
            case R.id.tv_finish:
                if (couponType == 1 && TextUtils.isEmpty(getTrimmedText(mEtDeduction))) {
                    ToastUtils.show(context, "请填写优惠金额");
                    return;
                }
                if (couponType == 2 && TextUtils.isEmpty(getTrimmedText(mEtDiscount))) {
                    ToastUtils.show(context, "请填写折扣力度");
                    return;
                }
                if (TextUtils.isEmpty(mItemDate.getRightText())) {
                    ToastUtils.show(context, "请选择有效期");
                    return;
                }
                if (TextUtils.isEmpty(getTrimmedText(mEtQuantity))) {
                    ToastUtils.show(context, "请填写发行数量");
                    return;
                }
                showConfirmDialog();
                break;
            case R.id.iv_receive:
                bubbleText.setText("用户可以在小程序中领取您的优惠券");
                // Worked offset: with an icon 60px wide and dp2px(20) giving 40px, the value
                // passed to show is (60 + 40) / 2 = 50, and the x offset is -dp2px(10).
                bubblePopup.setXOffset(-SmartUtil.dp2px(10.0F));
                bubblePopup.show(mIvReceive, Gravity.TOP, (mIvReceive.getWidth() + SmartUtil.dp2px(20.0F)) / 2);
                break;

            case R.id.iv_authorize:
                // Reuses the same popup and text view as the receive tip, only changing the text
                // and anchor.
                bubbleText.setText("平台有权限使用您的优惠券");
                bubblePopup.setXOffset(-SmartUtil.dp2px(10.0F));
                bubblePopup.show(mIvAuthorize, Gravity.TOP, (mIvAuthorize.getWidth() + SmartUtil.dp2px(20.0F)) / 2);
                break;

            default:
                break;
        }
    }

    /**
     * Loads the style list. It clears styleList and refills it with the server data, then updates
     * the adapter and jumps to the page implied by the current form.
     */
    @Override
    protected void onDataReady() {
        super.onDataReady();
        String accountId = UserPrefs.getAccountId(context);
        String token = UserPrefs.getToken(context);
        // The request is tagged with this fragment, so it can be looked up or cancelled by that
        // tag.
        OkGo.<AppResponse<ArrayList<CouponStyleData>>>post(ApiUrl.withBaseUrl("/auth/biz/coupon/couponStyleList"))
                .tag(this)
                .params("accountId", accountId)
                .params("token", token)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new TypedCallback<AppResponse<ArrayList<CouponStyleData>>>() {
                    @Override
                    public void onSuccess(Response<AppResponse<ArrayList<CouponStyleData>>> response) {
                        styleList.clear();
                        styleList.addAll(response.body().getData());
                        styleAdapter.notifyDataSetChanged();
                        updatePagerPosition();
                    }

                    @Override
                    public void onError(Response<AppResponse<ArrayList<CouponStyleData>>> response) {
                        super.onError(response);
                        handleResponseError(response, true);
                    }
                });
    }

    /**
     * Creates styleList before the adapter so both share one list object.
     */
    private void initStylePager() {
        styleList = new ArrayList<>();

        styleAdapter = new CouponStylePagerAdapter(context, styleList);
        mViewPager.setAdapter(styleAdapter);
    }

    /**
     * The picker starts on today and allows years 1 to 10000, so past dates are selectable too.
     */
    private void initTimePicker() {
        Calendar selectedDate = Calendar.getInstance();//系统当前时间

        Calendar startDate = Calendar.getInstance();
        startDate.set(1, 0, 1);

        Calendar endDate = Calendar.getInstance();
        endDate.set(10000, 0, 1);

        TimePickerBuilder timePickerBuilder = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Stores the picked date as milliseconds, shows it formatted on the date row, and
                // writes "<date>后失效" into condition row 3.
                expireTime = date.getTime();

                String expireDate = DateUtils2.formatDate(DateUtils2.DATE_PATTERN, String.valueOf(expireTime));
                mItemDate.setRightText(expireDate);
                conditionList.get(3).setCondition(expireDate + "后失效");
                conditionAdapter.notifyDataSetChanged();
            }
        });

        // Only year, month and day wheels are shown; the hour, minute and second labels are set
        // but unused with this type array.
        timePickerBuilder.setType(new boolean[]{true, true, true, false, false, false});
        timePickerBuilder.setTitleText("有效期");
        timePickerBuilder.setTitleSize(18);
        timePickerBuilder.setSubCalSize(16);
        timePickerBuilder.setContentTextSize(14);
        timePickerBuilder.setOutSideCancelable(false);
        timePickerBuilder.isCyclic(false);
        timePickerBuilder.setSubmitColor(ContextCompat.getColor(context, R.color.black));
        timePickerBuilder.setCancelColor(ContextCompat.getColor(context, R.color.black));
        timePickerBuilder.setTitleColor(ContextCompat.getColor(context, R.color.black));
        timePickerBuilder.setDividerColor(ContextCompat.getColor(context, R.color.grey));
        timePickerBuilder.setTextColorOut(ContextCompat.getColor(context, R.color.fragment_bg));
        timePickerBuilder.setTitleBgColor(0xfff5f5f5);
        timePickerBuilder.setBgColor(0xffffffff);
        timePickerBuilder.setDate(selectedDate);
        timePickerBuilder.setLabel("年", "月", "日", "时", "分", "秒");
        timePickerBuilder.isCenterLabel(false);
        timePickerBuilder.isDialog(false);
        timePicker = timePickerBuilder.build();
    }

    /**
     * The four rows are added in the index order the listeners rely on; row 3 starts empty until a
     * date is picked.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initConditionList() {
        conditionList = new ArrayList<>();
        conditionList.add(new CouponConditionBean("不限使用门槛"));
        conditionList.add(new CouponConditionBean("不限适用范围"));
        conditionList.add(new CouponConditionBean("不限使用对象"));
        conditionList.add(new CouponConditionBean(""));

        conditionAdapter = new CouponConditionAdapter(conditionList);
        // Vertical scrolling is disabled so the list stays fixed over the pager.
        LinearLayoutManager manager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(conditionAdapter);
        // Touches on the condition list are handed to the pager, so a swipe over the rows still
        // turns style pages.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mViewPager.onTouchEvent(event);
            }
        });
    }

    private void initBubblePopup() {
        bubblePopup = new BubblePopupWindow(context);
        View mFavoritePopup = View.inflate(context, R.layout.layout_popup_bubble_second, null);
        bubbleText = mFavoritePopup.findViewById(R.id.tv_text);
        bubblePopup.setBubbleView(mFavoritePopup);
    }

    /**
     * Maps form state to a style page. No threshold, no range and target 0 gives page 3. No
     * threshold, no range and target 1 gives page 2. Target 2 gives page 1 whatever the threshold
     * or range. Anything else gives page 0.
     */
    private void updatePagerPosition() {
        // Skips all view work while unbinder is null.
        if (unbinder == null) return;
        String threshold = getTrimmedText(mEtThreshold);
        // Trace: threshold "100", range "0", target 0 fails the first two tests because of the
        // threshold, is not target 2, and lands on page 0.
        if (TextUtils.isEmpty(threshold) && "0".equals(serviceIds) && useTarget == 0) {
            // Jumps without animation so repeated recalculation while typing does not animate
            // through pages.
            mViewPager.setCurrentItem(3, false);
        } else if (TextUtils.isEmpty(threshold) && "0".equals(serviceIds) && useTarget == 1) {
            mViewPager.setCurrentItem(2, false);
        } else if (useTarget == 2) {
            mViewPager.setCurrentItem(1, false);
        } else {
            mViewPager.setCurrentItem(0, false);
        }
        // setCurrentItem reports no selection when the page stays the same, so the style follows
        // the page shown here as well.
        if (!styleList.isEmpty()) {
            styleId = styleList.get(mViewPager.getCurrentItem()).getId();
        }
    }

    /**
     * Only the confirm action leads to submitCoupon, so a coupon is posted only after the user
     * agrees.
     */
    private void showConfirmDialog() {
        PromptDialog promptDialog = getLoadingDialog();
        promptDialog.setMessage("确定生成优惠券");
        promptDialog.setDetail("优惠券生成后不可修改，确定继续？");
        promptDialog.setCancelText("取消");
        promptDialog.setConfirmText("确定");
        promptDialog.setConfirmListener(new PromptDialog.PromptConfirmListener() {
            @Override
            public void onConfirm() {
                submitCoupon();
            }
        });
    }

    /**
     * Sends the form. Fields always sent include expiry in milliseconds, the comma-joined range,
     * the style id, target, canGet, type and authorize. The threshold and remark are added only
     * when non-empty.
     */
    private void submitCoupon() {
        String accountId = UserPrefs.getAccountId(context);
        String token = UserPrefs.getToken(context);
        String shopId = UserPrefs.getShopId(context);

        PostRequest<AppResponse<SimpleResponse>> postRequest = OkGo
                .<AppResponse<SimpleResponse>>post(ApiUrl.withBaseUrl("/auth/biz/coupon/addCoupon"))
                .tag(this)
                .params("accountId", accountId)
                .params("token", token)
                .params("shopId", shopId)
                .params("expire", expireTime)
                .params("useRange", serviceIds)
                .params("couponStyleId", styleId)
                .params("totalSend", getTrimmedText(mEtQuantity))
                .params("useTarget", useTarget)
                .params("canGet", canGet)
                .params("type", couponType)
                .params("authorize", authorize)
                .cacheMode(CacheMode.NO_CACHE);


        String threshold = getTrimmedText(mEtThreshold);
        if (!TextUtils.isEmpty(threshold)) {
            // The threshold goes as a number, so text such as "100" is sent as 100.0.
            postRequest.params("fullMoney", Double.parseDouble(threshold));
        }

        String remark = getTrimmedText(mEtRemark);
        if (!TextUtils.isEmpty(remark)) {
            postRequest.params("remarks", remark);
        }

        // Only the amount for the active type is added: money as typed for deduction, or discount
        // as a fraction for discount.
        if (couponType == 1) {
            postRequest.params("money", getTrimmedText(mEtDeduction));
        } else if (couponType == 2) {
            // Converts a percent to a fraction: an input of 85 becomes 85 / 100 = 0.85 through
            // DecimalMath.divide3.
            postRequest.params("discount", DecimalMath.divide3(Double.parseDouble(getTrimmedText(mEtDiscount)), 100.0).doubleValue());
        }

        postRequest.execute(new TypedCallback<AppResponse<SimpleResponse>>() {
            @Override
            public void onSuccess(Response<AppResponse<SimpleResponse>> response) {
                // On success the user sees a confirmation toast and goBack leaves the form.
                ToastUtils.show(context, "添加成功");
                goBack();
            }

            @Override
            public void onError(Response<AppResponse<SimpleResponse>> response) {
                super.onError(response);
                handleResponseError(response, false);
            }
        });
    }

}
