/*
 * Moves a member from one card to another. The original card comes from the list passed in, either
 * preset by index or chosen in a wheel picker, and the new card comes back from a selection screen
 * under request code 1. Confirming shows a summary dialog. When the new card's sell price is above
 * zero, the fee payment screen opens under request code 2 and its non-cancel result submits the
 * change; otherwise the change is submitted at once. submitChange posts both card ids and the
 * entered balance, then leaves the screen on success.
 */
package com.zenroza.centurion.fragment.card;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.zenroza.centurion.R;
import com.zenroza.centurion.activity.card.SelectedCardActivity;
import com.zenroza.centurion.activity.shop.PayCardFeeActivity;
import com.zenroza.centurion.activity.shop.PayCodeActivity;
import com.zenroza.centurion.base.LazyFragment;
import com.zenroza.centurion.base.TargetFragment;
import com.zenroza.centurion.dialog.PromptDialog;
import com.zenroza.centurion.entity.net.AppResponse;
import com.zenroza.centurion.entity.net.CardData;
import com.zenroza.centurion.entity.net.SimpleResponse;
import com.zenroza.centurion.fragment.shop.PayCardFeeFragment;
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

public class ChangeCardFragment extends LazyFragment {
    private static final String ARG_CARD_LIST = "cardLists";
    private static final String ARG_CARD_INDEX = "cardIndex";

    GlobalClickView mItemOriginalCard;
    LinearLayout mLayoutCode;
    GlobalClickView mItemNewCard;
    ClearEditText mEtMoney;
    TextView mTvConfirm;
    LinearLayout mLayoutBottom;

    /**
     * Cards offered in the picker; originalCard is taken from this list by index.
     */
    private ArrayList<CardData> cardList;
    private CardData originalCard;
    private CardData newCard;
    private OptionsPickerView<CardData> cardPicker;
    /**
     * Position of originalCard in cardList, or -1 when nothing was preset. The picker opens on
     * this position.
     */
    private int cardIndex;

    public static ChangeCardFragment newInstance(ArrayList<CardData> cardList, int cardIndex) {
        ChangeCardFragment fragment = new ChangeCardFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_CARD_LIST, cardList);
        args.putInt(ARG_CARD_INDEX, cardIndex);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A cardIndex of -1 leaves the original card unset. Any other index prefills the label as name
     * plus "(No." number ")", e.g. "Gold(No.1024)", and fills the amount field with the card's
     * balance formatted by DecimalMath.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (getArguments() != null) {
            cardList = (ArrayList<CardData>) getArguments().getSerializable(ARG_CARD_LIST);
            cardIndex = getArguments().getInt(ARG_CARD_INDEX);
            if (cardIndex != -1) {
                originalCard = cardList.get(cardIndex);
                mItemOriginalCard.setRightText(originalCard.getCardName() + "(No." + originalCard.getCardNum() + ")");
                mEtMoney.setText(DecimalMath.formatNumber(Double.parseDouble(originalCard.getBalance())));
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_change_card;
    }

    /**
     * Applies the number typeface to the amount field and builds the picker ahead of the first
     * tap.
     */
    @Override
    protected void initListeners() {
        super.initListeners();
        NumTypefaceHelp.setNumTypeface(context, mEtMoney);
        showCardPicker();
    }

    /**
     * Builds the picker once, with a single column over cardList. Choosing an entry sets the
     * label, cardIndex and originalCard together; the amount field keeps whatever it held.
     */
    private void showCardPicker() {
        OptionsPickerBuilder pvOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                CardData selectedCard = cardList.get(options1);
                mItemOriginalCard.setRightText(selectedCard.getCardName() + "(No." + selectedCard.getCardNum() + ")");
                cardIndex = options1;
                originalCard = selectedCard;
            }
        });
        pvOptions.setTitleText("选择会员卡");
        pvOptions.setTitleSize(18);
        pvOptions.setSubCalSize(16);
        pvOptions.setContentTextSize(14);
        pvOptions.setSubmitColor(ContextCompat.getColor(context, R.color.main_blue_color));
        pvOptions.setCancelColor(ContextCompat.getColor(context, R.color.main_blue_color));
        pvOptions.setTitleColor(ContextCompat.getColor(context, R.color.main_blue_color));
        pvOptions.setDividerColor(ContextCompat.getColor(context, R.color.color_E7E7E7));
        pvOptions.setTextColorOut(ContextCompat.getColor(context, R.color.color_AFAFAF));
        pvOptions.setTitleBgColor(0xfff5f5f5);
        pvOptions.setBgColor(0xffffffff);
        cardPicker = pvOptions.build();
        cardPicker.setNPicker(cardList, null, null);
    }

    /**
     * Only results other than RESULT_CANCELED are handled. Code 1 reads the chosen card from the
     * "cardData" extra and shows its name. Code 2 means the fee step finished, so the change is
     * submitted.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_CANCELED) {
            switch (requestCode) {
                case 1:
                    newCard = (CardData) data.getSerializableExtra("cardData");
                    mItemNewCard.setRightText(newCard.getCardName());
                    break;
                case 2:
                    submitChange();
                    break;
            }
        }
    }

    /**
     * Fast repeated clicks on the same view id are dropped.
     */
    public void onViewClicked(View view) {
        if (ClickUtils.isFastClick(view.getId())) {
            return;
        }

        switch (view.getId()) {
            case R.id.item_original_card:
                // The keyboard is hidden first, then the picker opens at the current cardIndex.
                KeyboardUtils.hideSoftInput(context, mItemOriginalCard);
                cardPicker.setSelectOptions(cardIndex);
                cardPicker.show();
                break;
            case R.id.item_new_card:
                // On tablets the selection screen is a fragment targeted at this one with code 1;
                // on phones an activity is started with the same code.
                if (DeviceUtils.isTablet(context)) {
                    TargetFragment targetFragment = SelectedCardFragment.newInstance(false);
                    targetFragment.setTarget(this, 1);
                    FragmentHelper.showFragment(getActivityFragmentManager(), targetFragment, R.id.center_container, false ,true);
                } else {
                    SelectedCardActivity.start(this, context, 1, false);
                }
                break;
            case R.id.tv_confirm:
                // Checks run in order and stop at the first gap: the original card label, then the
                // new card, then the amount.
                if (TextUtils.isEmpty(mItemOriginalCard.getRightText())) {
                    ToastUtils.showWarning(context, "请选择原会员卡");
                    return;
                }
                if (newCard == null) {
                    ToastUtils.showWarning(context, "请选择新会员卡");
                    return;
                }
                // The amount is sent as a number, so an emptied field stops here.
                if (TextUtils.isEmpty(getTrimmedText(mEtMoney))) {
                    ToastUtils.showWarning(context, "请填写余额");
                    return;
                }
                showConfirmDialog();
                break;
            case R.id.layout_code:
                if (DeviceUtils.isTablet(context)) {
                    FragmentHelper.showFragment(getActivityFragmentManager(), R.id.center_container, PayCodeFragment.newInstance(), true);
                } else {
                    PayCodeActivity.start(context);
                }
                break;
        }
    }

    /**
     * The detail lists both card names and the balance change from the original card's balance to
     * the entered amount. On confirm, the new card's sell price decides between the payment step
     * and a direct submit.
     */
    private void showConfirmDialog() {
        PromptDialog dialog = getLoadingDialog();
        dialog.setMessage("换卡确认");
        dialog.setDetail(originalCard.getCardName() + " -> " + newCard.getCardName() + "\n余额：¥" + DecimalMath.formatNumber(Double.parseDouble(originalCard.getBalance())) + " -> ¥" + getTrimmedText(mEtMoney));
        dialog.setCancelText("取消");
        dialog.setConfirmText("确定");
        dialog.setConfirmListener(new PromptDialog.PromptConfirmListener() {
            @Override
            public void onConfirm() {
                String sellPrice = newCard.getSellPrice();
                // Comparing raw bit patterns as longs orders non-negative doubles numerically, and
                // any negative price has the sign bit set and so compares below zero. Thus "30"
                // leads to payment, while "0", "0.00" or a negative price submits directly.
                if (Double.doubleToLongBits(Double.parseDouble(sellPrice)) > Double.doubleToLongBits(0)) {
                    if (DeviceUtils.isTablet(context)) {
                        TargetFragment targetFragment = PayCardFeeFragment.newInstance(sellPrice);
                        targetFragment.setTarget(ChangeCardFragment.this, 2);
                        FragmentHelper.showFragment(getActivityFragmentManager(), targetFragment, R.id.center_container, false, true);
                    } else {
                        PayCardFeeActivity.startForResult(ChangeCardFragment.this, context, 2, sellPrice);
                    }
                } else {
                    // 正式支付金额为 0，跳过支付
                    submitChange();
                }
            }
        });
    }

    /**
     * Sends the original card's id as userCardId, the new card's id as bizCardId and the amount
     * parsed as a double as balance, with a progress dialog meanwhile. Success shows a toast and
     * goes back; failures go to handleResponseError and the screen stays open.
     */
    private void submitChange() {
        String accountId = UserPrefs.getAccountId(context);
        String token = UserPrefs.getToken(context);
        String shopId = UserPrefs.getShopId(context);
        String balance = getTrimmedText(mEtMoney);
        OkGo.<AppResponse<SimpleResponse>>post(ApiUrl.withBaseUrl("/auth/biz/user/changeCard"))
                .tag(this)
                .params("accountId", accountId)
                .params("token", token)
                .params("shopId", shopId)
                .params("userCardId", originalCard.getId())
                .params("bizCardId", newCard.getId())
                .params("balance", Double.parseDouble(balance))
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new DialogCallback<AppResponse<SimpleResponse>>(context, "正在换卡...") {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<AppResponse<SimpleResponse>> response) {
                        ToastUtils.showSuccess(context, "换卡成功");
                        goBack();
                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<AppResponse<SimpleResponse>> response) {
                        super.onError(response);
                        handleResponseError(response, false);
                    }
                });
    }

    @Override
    protected void onKeyboardHidden() {
        super.onKeyboardHidden();
        // When the keyboard closes on an empty amount, the original balance is restored, once an
        // original card is chosen.
        if (originalCard != null && TextUtils.isEmpty(getTrimmedText(mEtMoney))) {
            mEtMoney.setText(DecimalMath.formatNumber(Double.parseDouble(originalCard.getBalance())));
        }
        // Runs in every case, so the field loses focus each time the keyboard closes, whether or
        // not the balance was restored.
        mEtMoney.clearFocus();
    }
}
