/*
 * Recharges one member card of a business user. newInstance packs the user id, card list and
 * selected index into arguments, and initData reads them back and labels the chosen card.
 * updateRechargeLayout then clears the inputs and shows either a count-entry area or a money-entry
 * area, based on the card's type. Picking another card or recharge type reruns that layout step,
 * while a payment choice only sets payType. The confirm button checks the entry, a prompt dialog
 * asks for confirmation, and submitRecharge posts the recharge and leaves the screen on success,
 * with cardIndex, rechargeType, payType and unitPrice as the state these steps share.
 */
package com.zenroza.centurion.fragment.card;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.zenroza.centurion.R;
import com.zenroza.centurion.activity.card.CardRechargeRecordActivity;
import com.zenroza.centurion.activity.shop.PayCodeActivity;
import com.zenroza.centurion.base.BaseFragment;
import com.zenroza.centurion.dialog.PromptDialog;
import com.zenroza.centurion.entity.net.AppResponse;
import com.zenroza.centurion.entity.net.CardData;
import com.zenroza.centurion.entity.net.SimpleResponse;
import com.zenroza.centurion.fragment.shop.PayCodeFragment;
import com.zenroza.centurion.net.ApiUrl;
import com.zenroza.centurion.net.DialogCallback;
import com.zenroza.centurion.tool.ClickUtils;
import com.zenroza.centurion.tool.DecimalMath;
import com.zenroza.centurion.tool.DeviceUtils;
import com.zenroza.centurion.tool.FragmentHelper;
import com.zenroza.centurion.tool.KeyboardUtils;
import com.zenroza.centurion.tool.NumTypefaceHelp;
import com.zenroza.centurion.tool.ToastUtils;
import com.zenroza.centurion.tool.UserPrefs;
import com.zenroza.centurion.view.ClearEditText;
import com.zenroza.centurion.view.GlobalClickView;

import java.util.ArrayList;

public class RechargeCardFragment extends BaseFragment {

    ClearEditText mEtCount;
    ClearEditText mEtMoney;
    GlobalClickView mItemCardName;
    LinearLayout mLayoutBottom;
    LinearLayout mLayoutCode;
    LinearLayout mLayoutRechargeBalance;
    LinearLayout mLayoutRechargeCount;
    RelativeLayout mLayoutType;
    RadioGroup mRadioGroupPay;
    RadioGroup mRadioGroupType;
    RadioButton mRbAlipay;
    RadioButton mRbBalance;
    RadioButton mRbCash;
    RadioButton mRbCount;
    RadioButton mRbWechat;
    TextView mTvConfirm;
    TextView mTvMoney;

    /**
     * Single-column picker over cardList; after initData, its select callback is the only code
     * that changes cardIndex.
     */
    private OptionsPickerView<CardData> cardPicker;
    private String bizUserId;
    private ArrayList<CardData> cardList;
    /**
     * Position of the selected card in cardList; -1 means none is selected, so initData leaves the
     * card label alone and updateRechargeLayout stops right after clearing the inputs.
     */
    private int cardIndex;
    // 1 = WeChat, 2 = Alipay, 3 = cash
    private int payType = 1;
    // 1 = recharge by count, 2 = recharge by balance
    private int rechargeType = 1;
    /**
     * 单价
     */
    private double unitPrice = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recharge_card;
    }

    /**
     * Stores the member id under "memberId", the list under "cardLists" and the index under
     * "cardIndex", the keys initData reads back; pass -1 when no card is preselected.
     */
    public static RechargeCardFragment newInstance(String bizUserId, ArrayList<CardData> cardList, int cardIndex) {

        Bundle args = new Bundle();
        args.putString("memberId", bizUserId);
        args.putSerializable("cardLists", cardList);
        args.putInt("cardIndex", cardIndex);
        RechargeCardFragment fragment = new RechargeCardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (getArguments() != null) {
            bizUserId = getArguments().getString("memberId");
            // The list comes back through getSerializable, so this cast depends on newInstance
            // having stored an ArrayList of CardData.
            cardList = (ArrayList<CardData>) getArguments().getSerializable("cardLists");
            cardIndex = getArguments().getInt("cardIndex");
            if (cardIndex != -1) {
                CardData cardData = cardList.get(cardIndex);
                mItemCardName.setRightText(cardData.getCardName() + "(No." + cardData.getCardNum() + ")");
            }
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        NumTypefaceHelp.setNumTypeface(context, mEtMoney);
        // Builds the picker from cardList, then lays out the entry areas for the current card.
        initCardPicker();
        updateRechargeLayout();
    }

    private void initCardPicker() {
        OptionsPickerBuilder cardPickerBuilder = new OptionsPickerBuilder(context,
                new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        // options1 is the row in the single column and also the index into
                        // cardList, so it becomes the new cardIndex; updateRechargeLayout then
                        // wipes the old entries and recomputes unitPrice for the new card.
                        CardData data = cardList.get(options1);
                        mItemCardName.setRightText(data.getCardName() + "(No." + data.getCardNum() + ")");
                        cardIndex = options1;
                        updateRechargeLayout();
                    }
                });

        cardPickerBuilder.setTitleText("选择会员卡");
        cardPickerBuilder.setTitleSize(18);
        cardPickerBuilder.setSubCalSize(16);
        cardPickerBuilder.setContentTextSize(14);
        cardPickerBuilder.setSubmitColor(ContextCompat.getColor(context, R.color.colorPrimary));
        cardPickerBuilder.setCancelColor(ContextCompat.getColor(context, R.color.colorPrimary));
        cardPickerBuilder.setTitleColor(ContextCompat.getColor(context, R.color.colorPrimary));
        cardPickerBuilder.setDividerColor(ContextCompat.getColor(context, R.color.color_E7E7E7));
        cardPickerBuilder.setTextColorOut(ContextCompat.getColor(context, R.color.color_AFAFAF));
        cardPickerBuilder.setTitleBgColor(0xfff5f5f5);
        cardPickerBuilder.setBgColor(0xffffffff);
        cardPicker = cardPickerBuilder.build();

        // cardList is the only level; the second and third levels are passed as null.
        cardPicker.setNPicker(cardList, null, null);
    }

    @Override
    protected void initTitleListener() {
        super.initTitleListener();
        mRadioGroupPay.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Maps each payment radio button to the payType code sent with the recharge; any
                // other id leaves payType unchanged.
                switch (checkedId) {
                    case R.id.rb_wechat:
                        payType = 1;
                        break;
                    case R.id.rb_alipay:
                        payType = 2;
                        break;
                    case R.id.rb_cash:
                        payType = 3;
                        break;
                }
            }
        });
        mRadioGroupType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_count:
                        rechargeType = 1;
                        break;
                    case R.id.rb_balance:
                        rechargeType = 2;
                        break;
                }

                // Runs on every type change, so the visible entry area matches rechargeType and
                // stale input is cleared.
                updateRechargeLayout();
            }
        });
        mEtCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Multiplies the entered count by unitPrice through DecimalMath and shows the
                // formatted total, e.g. worth 100 over totalCount 10 gives unitPrice 10, so typing
                // 3 shows 30 after formatNumber; confirm later sends this total as money.
                String count = charSequence.toString().trim();
                if (!TextUtils.isEmpty(count)) {
                    Double moneyDouble = DecimalMath.multiply3(unitPrice, Double.parseDouble(count));
                    String money = DecimalMath.formatNumber(moneyDouble);
                    mTvMoney.setText(money);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Resets the inputs and shows the entry area for the selected card. Count-type cards (type
     * "2") show the type switch plus either the count area or the balance area according to
     * rechargeType, which keeps its value across card changes; all other cards show only the
     * balance area.
     */
    private void updateRechargeLayout() {
        // Every step below writes to view fields, so nothing is done while unbinder is null.
        if (unbinder == null) {
            return;
        }

        //清空数据
        mEtMoney.setText("");
        mEtCount.setText("");
        // Clearing mEtCount fires the count watcher with empty text, which it skips, so the total
        // is reset here explicitly.
        mTvMoney.setText("0");

        if (cardIndex == -1) {
            return;
        }

        CardData cardData = cardList.get(cardIndex);

        //计次类型的才能选择充值方式
        if ("2".equals(cardData.getCardType())) {
            mLayoutType.setVisibility(View.VISIBLE);
            if (rechargeType == 1) {
                mLayoutRechargeCount.setVisibility(View.VISIBLE);
                mLayoutRechargeBalance.setVisibility(View.GONE);
            } else {
                mLayoutRechargeCount.setVisibility(View.GONE);
                mLayoutRechargeBalance.setVisibility(View.VISIBLE);
            }
            // worth and totalCount arrive as strings and are parsed here; unitPrice is set only
            // for count-type cards and is the factor the count watcher multiplies by.
            double worth = Double.parseDouble(cardData.getWorth());
            double totalCount = Double.parseDouble(cardData.getTotalCount());

            unitPrice = DecimalMath.divide3(worth, totalCount);
        } else {
            //非计次类型的会员卡直接充值金额
            mLayoutType.setVisibility(View.GONE);
            mLayoutRechargeCount.setVisibility(View.GONE);
            mLayoutRechargeBalance.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onTitleRightClick(View v) {
        super.onTitleRightClick(v);
        // Tablets swap the recharge record fragment into fl_content and phones open it as an
        // activity; both receive bizUserId.
        if (DeviceUtils.isTablet(context)) {
            FragmentHelper.showFragment(getActivityFragmentManager(), R.id.fl_content,
                    CardRechargeRecordFragment.newInstance(bizUserId), true);
        } else {
            CardRechargeRecordActivity.start(context, bizUserId);
        }
    }

    public void onViewClicked(View view) {
        // Returns early when ClickUtils.isFastClick reports a repeat tap on the same view id.
        if (ClickUtils.isFastClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.item_card_name:
                KeyboardUtils.hideSoftInput(context, mItemCardName);
                // Preselects the current card so the picker opens on it.
                cardPicker.setSelectOptions(cardIndex);
                cardPicker.show();
                break;
            case R.id.layout_code:
                if (DeviceUtils.isTablet(context)) {
                    FragmentHelper.showFragment(
                            getActivityFragmentManager(),
                            R.id.fl_content,
                            PayCodeFragment.newInstance(),
                            true);
                } else {
                    PayCodeActivity.start(context);
                }
                break;
            case R.id.tv_confirm:
                //计次类型的才能选择充值方式
                if ("2".equals(cardList.get(cardIndex).getCardType()) && rechargeType == 1) {
                    String number = getTrimmedText(mEtCount);

                    if (TextUtils.isEmpty(number)) {
                        ToastUtils.showWarning(context, "请填写充值次数");
                        return;
                    }

                    showConfirmDialog(getTrimmedText(mTvMoney), number);

                } else {
                    //充值金额
                    String money = getTrimmedText(mEtMoney);
                    if (TextUtils.isEmpty(money)) {
                        ToastUtils.showWarning(context, "请填写充值金额");
                        return;
                    }

                    showConfirmDialog(money, null);
                }
                break;
        }
    }

    /**
     * Configures the PromptDialog from getLoadingDialog with the amount in its detail text; the
     * request is sent only from the dialog's confirm callback, with this same money and number.
     */
    private void showConfirmDialog(final String money, final String number) {
        PromptDialog promptDialog = getLoadingDialog();
        promptDialog.setMessage("充值");
        promptDialog.setDetail("确认充值" + money + "元？");
        promptDialog.setCancelText("取消");
        promptDialog.setConfirmText("确定");
        promptDialog.setConfirmListener(new PromptDialog.PromptConfirmListener() {
            @Override
            public void onConfirm() {
                //充值
                submitRecharge(money, number);
            }
        });
    }

    /**
     * Posts the recharge with the account, token and shop from UserPrefs, plus bizUserId, the
     * selected card's id, payType and money parsed to a double. The request is tagged with this
     * fragment, and DialogCallback shows progress text while it runs.
     */
    private void submitRecharge(String money, String numbers) {
        String accountId = UserPrefs.getAccountId(context);
        String token = UserPrefs.getToken(context);
        String shopId = UserPrefs.getShopId(context);

        PostRequest<AppResponse<SimpleResponse>> request = OkGo.<AppResponse<SimpleResponse>>post(ApiUrl.withBaseUrl("/auth/biz/user/recharge"))
                .tag(this)
                .params("accountId", accountId)
                .params("token", token)
                .params("shopId", shopId)
                .params("bizUserId", bizUserId)
                .params("userCardId", cardList.get(cardIndex).getId())
                .params("payType", payType)
                .params("money", Double.parseDouble(money))
                .cacheMode(CacheMode.NO_CACHE);

        // numbers is added only for count recharges; a null or empty string leaves it out.
        if (!TextUtils.isEmpty(numbers)) {
            request.params("numbers", numbers);
        }

        request.execute(new DialogCallback<AppResponse<SimpleResponse>>(context, "充值中...") {
            @Override
            public void onError(Response<AppResponse<SimpleResponse>> response) {
                super.onError(response);
                // Errors are handed to handleResponseError with false after the callback's own
                // error handling.
                handleResponseError(response, false);
            }

            @Override
            public void onSuccess(Response<AppResponse<SimpleResponse>> response) {
                // On success a toast is shown and goBack leaves this screen.
                ToastUtils.showSuccess(context, "充值成功");
                goBack();
            }
        });
    }
}
