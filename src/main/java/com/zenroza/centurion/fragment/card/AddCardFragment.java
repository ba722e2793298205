/*
 * Lets the user build a new member card and submit it to the addCard endpoint after a confirmation
 * prompt. A radio group picks the card type and shows that type's inputs; the user chooses a style
 * by swiping a pager, a validity period from a two-column picker and a service range from a goods
 * selection screen. Text watchers copy typed values into an on-screen preview card as they change.
 * The selected style, type code, validity days and service range live in fields that the listeners
 * update and submitAddCard reads. Card styles are fetched once setup has built the pager and
 * picker.
 */
package com.zenroza.centurion.fragment.card;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.zenroza.centurion.R;
import com.zenroza.centurion.activity.goods.SelectedGoodsActivity;
import com.zenroza.centurion.adapter.CardStylePagerAdapter;
import com.zenroza.centurion.base.BaseFragment;
import com.zenroza.centurion.base.TargetFragment;
import com.zenroza.centurion.dialog.PromptDialog;
import com.zenroza.centurion.entity.net.AppResponse;
import com.zenroza.centurion.entity.net.CardStyleData;
import com.zenroza.centurion.entity.net.GoodsData;
import com.zenroza.centurion.entity.net.SimpleResponse;
import com.zenroza.centurion.fragment.goods.SelectedGoodsFragment;
import com.zenroza.centurion.net.ApiUrl;
import com.zenroza.centurion.net.TypedCallback;
import com.zenroza.centurion.tool.ClickUtils;
import com.zenroza.centurion.tool.DecimalMath;
import com.zenroza.centurion.tool.DensityUtils;
import com.zenroza.centurion.tool.DeviceUtils;
import com.zenroza.centurion.tool.FragmentHelper;
import com.zenroza.centurion.tool.KeyboardUtils;
import com.zenroza.centurion.tool.ToastUtils;
import com.zenroza.centurion.tool.UserPrefs;
import com.zenroza.centurion.view.ClearEditText;
import com.zenroza.centurion.view.GlobalClickView;
import com.zenroza.centurion.view.GlobalEditView;

import java.util.ArrayList;
import java.util.List;

public class AddCardFragment extends BaseFragment {

    TextView mTvPreviewCardName;
    TextView mTvPreviewCount;
    TextView mTvPreviewMoney;
    TextView mTvRecharge;
    TextView mTvCardFee;
    TextView mTvPreviewUnit;
    TextView mTvRechargeUnit;
    TextView mTvFinish;
    TextView mTvDiscounted;
    TextView mTvPercentage;
    LinearLayout mLayoutDiscountCard;
    RadioButton mRbDiscountCard;
    RadioButton mRbRowCard;
    LinearLayout mLayoutRowCard;
    RadioButton mRbOnePrice;
    LinearLayout mLayoutRecharge;
    GlobalClickView mItemDate;
    GlobalClickView mItemService;
    ViewPager mViewPager;
    ClearEditText mEtDiscounted;
    ClearEditText mEtWorth;
    ClearEditText mEtTotalCount;
    ClearEditText mEtRemark;
    ClearEditText mEtSellPrice;
    GlobalEditView mItemCardName;
    RadioGroup mRadioGroup;

    private CardStylePagerAdapter cardStylePagerAdapter;
    /**
     * Backing list for the style pager. onDataReady refills it in place, so the instance handed to
     * the adapter at construction stays the one that gets filled. onPageSelected indexes it by
     * page position.
     */
    private ArrayList<CardStyleData> cardStyles;
    // 1: discount card, 2: row card, 4: one-price card
    private int cardType = 4;
    /**
     * Id of the style on the current pager page. It is null until styles load, then starts at the
     * first style.
     */
    private String cardStyleId;
    /**
     * Validity length in days, set only when the picker is confirmed. It stays 0 until then,
     * though the finish check requires the date label to be filled first.
     */
    private int validDay;
    /**
     * Sent as useRange: "0" means unrestricted; otherwise it holds comma-joined goods ids from the
     * selection screen.
     */
    private String useRange = "0";
    /**
     * Built once in showValidDayPicker and shown again on each click of the date row.
     */
    private OptionsPickerView<String> validDayPicker;

    public static AddCardFragment newInstance() {
        AddCardFragment fragment = new AddCardFragment();
        fragment.setArguments(null);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_add_card;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initTitleListener() {
        super.initTitleListener();
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Follows the swiped page so the submitted style matches the one shown; this
                // relies on cardStyles holding the loaded styles in pager order.
                cardStyleId = cardStyles.get(position).getId();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                // Each branch stores the type code and shows only that type's inputs. The
                // one-price branch changes just the three input layouts, so the preview views keep
                // whatever state the previous type left.
                switch (id) {
                    case R.id.mRbDiscountCard:
                        cardType = 1;
                        mLayoutDiscountCard.setVisibility(View.VISIBLE);
                        mTvPreviewMoney.setVisibility(View.VISIBLE);
                        mLayoutRecharge.setVisibility(View.VISIBLE);
                        mLayoutRowCard.setVisibility(View.GONE);
                        mTvRecharge.setVisibility(View.GONE);
                        mTvRechargeUnit.setVisibility(View.GONE);
                        mTvPreviewCount.setVisibility(View.GONE);
                        mTvPreviewUnit.setText("%");
                        break;
                    case R.id.mRbRowCard:
                        cardType = 2;
                        mLayoutDiscountCard.setVisibility(View.GONE);
                        mLayoutRowCard.setVisibility(View.VISIBLE);
                        mLayoutRecharge.setVisibility(View.VISIBLE);
                        mTvPreviewCount.setVisibility(View.VISIBLE);
                        mTvPreviewUnit.setText("次");
                        mTvRecharge.setVisibility(View.VISIBLE);
                        mTvRechargeUnit.setVisibility(View.VISIBLE);
                        mTvPreviewMoney.setVisibility(View.GONE);
                        break;
                    case R.id.mRbOnePrice:
                        cardType = 4;
                        mLayoutDiscountCard.setVisibility(View.GONE);
                        mLayoutRowCard.setVisibility(View.GONE);
                        mLayoutRecharge.setVisibility(View.GONE);
                        break;
                }
            }
        });
        mEtDiscounted.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Typing a discount switches the preview to percentage mode: the value with a %
                // unit, with the count and recharge parts hidden.
                mTvPreviewMoney.setText(charSequence.toString());
                mTvPreviewUnit.setText("%");
                mTvPreviewMoney.setVisibility(View.VISIBLE);
                mTvRecharge.setVisibility(View.GONE);
                mTvPreviewCount.setVisibility(View.GONE);
                mTvRechargeUnit.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        mEtWorth.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The worth and count watchers both switch the preview to count mode, showing the
                // recharge amount and its currency-per unit beside the count.
                mTvRecharge.setText(charSequence.toString());
                mTvRechargeUnit.setText("¥/");
                mTvPreviewUnit.setText("次");
                mTvRecharge.setVisibility(View.VISIBLE);
                mTvPreviewMoney.setVisibility(View.GONE);
                mTvPreviewCount.setVisibility(View.VISIBLE);
                mTvRechargeUnit.setVisibility(View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        mEtTotalCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                mTvPreviewCount.setText(charSequence.toString());
                mTvPreviewUnit.setText("次");
                mTvRechargeUnit.setText("¥/");
                mTvRecharge.setVisibility(View.VISIBLE);
                mTvPreviewCount.setVisibility(View.VISIBLE);
                mTvPreviewMoney.setVisibility(View.GONE);
                mTvRechargeUnit.setVisibility(View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        mItemCardName.addTextChangedListener(new GlobalEditView.TextChangedListener() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The super call keeps GlobalEditView's own text handling before the preview name
                // is updated.
                super.onTextChanged(charSequence, i, i1, i2);
                mTvPreviewCardName.setText(charSequence.toString());
            }
        });
        mEtSellPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The card fee label rebuilds from the raw sell-price text on every change,
                // including when the field is empty.
                mTvCardFee.setText("开卡费：" + charSequence.toString() + "元");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        initViewPager();
        showValidDayPicker();

        onDataReady();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 0 is Activity.RESULT_CANCELED, so a cancelled selection leaves the current range and
        // label untouched.
        if (resultCode == 0) {
            return;
        }
        switch (requestCode) {
            // Request code 1 is the one that both the tablet fragment path and the phone activity
            // path pass for service selection.
            case 1: {
                // With no result data the range resets to unrestricted "0", with a matching label.
                if (data == null) {
                    mItemService.setRightText("不限适用范围");
                    useRange = "0";
                } else {
                    ArrayList<GoodsData> goodsDataList = (ArrayList<GoodsData>) data.getSerializableExtra("goodsData");
                    // One service is labelled by its price name. Several are labelled as the first
                    // name plus a count, e.g. three items give the first name followed by 3.
                    if (goodsDataList.size() == 1) {
                        mItemService.setRightText(goodsDataList.get(0).getPriceName());
                    } else {
                        mItemService.setRightText(goodsDataList.get(0).getPriceName() + "等" + goodsDataList.size() + "个服务");
                    }
                    StringBuilder sb = new StringBuilder();
                    // Joins the ids with commas and no trailing separator, e.g. ids 12 and 7 give
                    // "12,7".
                    for (int i = 0; i < goodsDataList.size(); i++) {
                        GoodsData goodsData = goodsDataList.get(i);
                        if (i == 0) {
                            sb.append(goodsData.getId());
                        } else {
                            sb.append(",");
                            sb.append(goodsData.getId());
                        }
                    }
                    useRange = sb.toString().trim();
                }
            }
        }
    }

    public void onViewClicked(View view) {
        // Repeated clicks on the same view id that ClickUtils reports as too fast are dropped.
        if (ClickUtils.isFastClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.mItemService:
                // Tablets open the selector as a fragment in the activity's layout_open_page
                // container, with this fragment as the result target. Phones start a separate
                // activity instead. Both paths pass request code 1 and the current useRange.
                if (DeviceUtils.isTablet(context)) {
                    TargetFragment selectedGoodsFragment = SelectedGoodsFragment.newInstanceWithServiceTypes(false, useRange);
                    selectedGoodsFragment.setTarget(AddCardFragment.this, 1);
                    FragmentHelper.showFragment(getActivityFragmentManager(), selectedGoodsFragment, R.id.layout_open_page, false, true);
                } else {
                    SelectedGoodsActivity.startForResultByServiceTypes(this, context, 1,
                            false, useRange);
                }
                break;
            case R.id.mTvFinish:
                // Checks run in a fixed order and stop at the first gap with a warning toast: the
                // type-specific fields, then the name, service and validity labels. The row-card
                // checks use trimmed text, so whitespace-only worth or count is rejected.
                if (cardType == 1 && TextUtils
                        .isEmpty(mEtDiscounted.getText())) {
                    ToastUtils.showWarning(context, "折扣不能为空");
                    return;
                }

                if (cardType == 2) {
                    if (TextUtils.isEmpty(getTrimmedText(mEtWorth))) {
                        ToastUtils.showWarning(context, "请填写充值金额");
                        return;
                    }
                    if (TextUtils.isEmpty(getTrimmedText(mEtTotalCount))) {
                        ToastUtils.showWarning(context, "请完善划卡信息");
                        return;
                    }
                }
                if (TextUtils.isEmpty(mItemCardName.getRightText())) {
                    ToastUtils.showWarning(context, "请填写卡片名称");
                    return;
                }
                // The service and date labels are set here only by the selection and picker
                // callbacks.
                if (TextUtils.isEmpty(mItemService.getRightText())) {
                    ToastUtils.showWarning(context, "请选择服务");
                    return;
                }
                if (TextUtils.isEmpty(mItemDate.getRightText())) {
                    ToastUtils.showWarning(context, "请选择有效期");
                    return;
                }
                showConfirmDialog();
                break;
            case R.id.mItemDate:
                // The soft keyboard is hidden before the picker opens.
                KeyboardUtils.hideSoftInput(context, mItemDate);
                validDayPicker.show();
                break;
        }
    }

    /**
     * Builds the two-column validity picker. The count column holds 1 to 31 plus an unlimited
     * entry, so 32 items with unlimited at index 31. The unit column holds day, week, month and
     * year at indexes 0 to 3.
     */
    private void showValidDayPicker() {
        final List<String> validDayList = new ArrayList<>();
        for (int i = 1; i <= 31; i++) {
            validDayList.add(String.valueOf(i));
        }
        validDayList.add("不限");

        final List<String> dateUnit = new ArrayList<>();
        dateUnit.add("日");
        dateUnit.add("周");
        dateUnit.add("月");
        dateUnit.add("年");

        OptionsPickerBuilder optionsPickerView = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // The unlimited entry ignores the unit column and stores 36500 days with a
                // permanent-validity label.
                if ("不限".equals(validDayList.get(options1))) {
                    validDay = 36500;
                    mItemDate.setRightText("永久有效");
                } else {
                    // Other counts become days with fixed factors: day 1, week 7, month 30, year
                    // 365. For example, count 3 with month gives 90 days and the label 3 plus the
                    // month suffix.
                    switch (dateUnit.get(option2)) {
                        case "日":
                            validDay = Integer.parseInt(validDayList.get(options1));
                            mItemDate.setRightText(validDayList.get(options1) + "天");
                            break;
                        case "周":
                            validDay = Integer.parseInt(validDayList.get(options1)) * 7;
                            mItemDate.setRightText(validDayList.get(options1) + "周");
                            break;
                        case "月":
                            validDay = Integer.parseInt(validDayList.get(options1)) * 30;
                            mItemDate.setRightText(validDayList.get(options1) + "个月");
                            break;
                        case "年":
                            validDay = Integer.parseInt(validDayList.get(options1)) * 365;
                            mItemDate.setRightText(validDayList.get(options1) + "年");
                            break;
                    }
                }
            }
        });
        optionsPickerView.setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
            @Override
            public void onOptionsSelectChanged(int option1, int option2, int option3) {

            }
        });
        optionsPickerView.setTitleText("有效期");
        optionsPickerView.setTitleSize(18);
        optionsPickerView.setSubCalSize(16);
        optionsPickerView.setContentTextSize(14);
        optionsPickerView.setSubmitColor(ContextCompat.getColor(context, R.color.colorPrimary));
        optionsPickerView.setCancelColor(ContextCompat.getColor(context, R.color.colorPrimary));
        optionsPickerView.setTitleColor(ContextCompat.getColor(context, R.color.colorPrimary));
        optionsPickerView.setDividerColor(ContextCompat.getColor(context, R.color.color_E7E7E7));
        optionsPickerView.setTextColorOut(ContextCompat.getColor(context, R.color.color_AFAFAF));
        optionsPickerView.setTitleBgColor(0xfff5f5f5);
        optionsPickerView.setBgColor(Color.WHITE);
        validDayPicker = optionsPickerView.build();
        // A null third list leaves the picker with two columns.
        validDayPicker.setNPicker(validDayList, dateUnit, null);
        // Starts on count 1 (index 0) and unit week (index 1).
        validDayPicker.setSelectOptions(0, 1);
    }

    /**
     * Creates the empty style list and its adapter. Horizontal padding is 120 dp on tablets and 20
     * dp on phones, converted to pixels through DensityUtils.
     */
    private void initViewPager() {
        cardStyles = new ArrayList<>();
        cardStylePagerAdapter = new CardStylePagerAdapter(context, cardStyles);

        mViewPager.setAdapter(cardStylePagerAdapter);
        if (DeviceUtils.isTablet(context)) {
            mViewPager.setPadding(DensityUtils.dp2px(context, 120.0F), 0, DensityUtils.dp2px(context, 120.0F), 0);
        } else {
            mViewPager.setPadding(DensityUtils.dp2px(context, 20.0F), 0, DensityUtils.dp2px(context, 20.0F), 0);
        }
    }

    @Override
    protected void onDataReady() {
        super.onDataReady();
        String accountId = UserPrefs.getAccountId(context);
        String token = UserPrefs.getToken(context);
        String shopId = UserPrefs.getShopId(context);

        OkGo.<AppResponse<ArrayList<CardStyleData>>>post(ApiUrl.withBaseUrl("/auth/biz/card/cardStyleList"))
                .tag(this)
                .params("accountId", accountId)
                .params("token", token)
                .params("shopId", shopId)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new TypedCallback<AppResponse<ArrayList<CardStyleData>>>() {

                    @Override
                    public void onError(Response<AppResponse<ArrayList<CardStyleData>>> response) {
                        super.onError(response);
                        // Failures go to the base class handler, which is passed true here but
                        // false on submit.
                        handleResponseError(response, true);
                    }

                    @Override
                    public void onSuccess(Response<AppResponse<ArrayList<CardStyleData>>> response) {
                        // Replaces the list contents in place. When the response has styles, the
                        // first becomes selected to match the pager's first page, and the adapter
                        // is then told to redraw.
                        ArrayList<CardStyleData> body = response.body().getData();
                        cardStyles.clear();
                        cardStyles.addAll(body);
                        if (!cardStyles.isEmpty()) {
                            cardStyleId = cardStyles.get(0).getId();
                        }
                        cardStylePagerAdapter.notifyDataSetChanged();
                    }
                });
    }


    /**
     * Fills the base class's prompt dialog with a warning that the card cannot be edited once
     * created; only its confirm listener leads to submitAddCard.
     */
    private void showConfirmDialog() {
        PromptDialog promptDialog = getLoadingDialog();
        promptDialog.setMessage("确定生成会员卡");
        promptDialog.setDetail("会员卡生成后不可修改，确定继续？");
        promptDialog.setCancelText("取消");
        promptDialog.setConfirmText("确定");
        promptDialog.setConfirmListener(new PromptDialog.PromptConfirmListener() {
            @Override
            public void onConfirm() {
                submitAddCard();
            }
        });
    }

    /**
     * Sends the required fields on every submit and adds the optional ones only when their trimmed
     * text is non-empty.
     */
    private void submitAddCard() {
        String accountId = UserPrefs.getAccountId(context);
        String token = UserPrefs.getToken(context);
        String shopId = UserPrefs.getShopId(context);
        String cardName = getTrimmedText(mItemCardName.getmEtRight());
        // Each params call is cast back to PostRequest because the chain starts from the untyped
        // OkGo.post, so each step yields the erased request type rather than PostRequest.
        PostRequest request = (PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest)
                ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) OkGo.post(ApiUrl.withBaseUrl("/auth/biz/card/addCard"))
                        .tag(this)
                .params("accountId", accountId))
                .params("token", token))
                .params("shopId", shopId))
                .params("cardType", cardType))
                .params("cardName", cardName))
                .params("useRange", useRange))
                .params("validDay", validDay))
                .params("cardStyleId", cardStyleId))
                .cacheMode(CacheMode.NO_CACHE);

        String discounted = getTrimmedText(mEtDiscounted);
        // The entered percentage and 100.0 go to DecimalMath.divide3, and its double result is
        // sent as discount. parseDouble throws NumberFormatException on text that is not a number.
        if (cardType == 1 && !TextUtils.isEmpty(discounted)) {
            request.params("discount", DecimalMath.divide3(Double.valueOf(Double.parseDouble(discounted)), Double.valueOf(100.0)).doubleValue());
        }
        // Worth and total count are sent only for row cards, even if they were typed while another
        // type was selected.
        if (cardType == 2) {
            String worth = getTrimmedText(mEtWorth);
            if (!TextUtils.isEmpty(worth)) {
                request.params("worth", worth);
            }
            String totalCount = getTrimmedText(mEtTotalCount);
            if (!TextUtils.isEmpty(totalCount)) {
                request.params("totalCount", totalCount);
            }
        }
        String remark = getTrimmedText(mEtRemark);
        if (!TextUtils.isEmpty(remark)) {
            request.params("remarks", remark);
        }
        String sellPrice = getTrimmedText(mEtSellPrice);
        if (!TextUtils.isEmpty(sellPrice)) {
            request.params("sellPrice", sellPrice);
        }
        // Success shows a toast and leaves the page through goBack; errors go to
        // handleResponseError and the user stays on the form.
        request.execute(new TypedCallback<AppResponse<SimpleResponse>>() {
            @Override
            public void onSuccess(Response<AppResponse<SimpleResponse>> response) {
                ToastUtils.showSuccess(context, "添加成功");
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
