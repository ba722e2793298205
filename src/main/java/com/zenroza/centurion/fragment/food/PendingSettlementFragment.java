/*
 * Shows the pending-settlement screen for an opened table and submits its settlement. Loading runs
 * onVisible → onDataReady (order info) → loadServiceList (shop services) → fillOrderDetails, which
 * rebuilds goodsList at full price. A member picked through onActivityResult goes to
 * onMemberSelected and then switchCardType, which runs one of four recalc methods by card type and
 * then reapplies any coupon. The recalc methods set the shared goodsList, totalPrice,
 * balancePayment and addPayment, which applyCoupon and onBalanceInputChanged then read, so a
 * recalc must run before a coupon is applied. Settlement serializes the lines and on-screen inputs
 * to JSON, posts it, and asks the parent fragment to refresh.
 */
package com.zenroza.centurion.fragment.food;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.zenroza.centurion.R;
import com.zenroza.centurion.adapter.FoodOrderDetailsAdapter;
import com.zenroza.centurion.base.BaseFragment;
import com.zenroza.centurion.base.ListDivider;
import com.zenroza.centurion.base.TargetFragment;
import com.zenroza.centurion.net.ApiUrl;
import com.zenroza.centurion.net.DialogCallback;
import com.zenroza.centurion.net.TypedCallback;
import com.zenroza.centurion.entity.local.BillingBean;
import com.zenroza.centurion.entity.net.AppResponse;
import com.zenroza.centurion.entity.net.CouponData;
import com.zenroza.centurion.entity.net.GoodsData;
import com.zenroza.centurion.entity.net.GoodsPriceData;
import com.zenroza.centurion.entity.net.MemberData;
import com.zenroza.centurion.entity.net.SimpleResponse;
import com.zenroza.centurion.entity.net.TableOrderData;
import com.zenroza.centurion.fragment.coupon.BillingCouponFragment;
import com.zenroza.centurion.fragment.member.SingleSelectMemberFragment;
import com.zenroza.centurion.tool.AnimUtil;
import com.zenroza.centurion.tool.ClickUtils;
import com.zenroza.centurion.tool.DateUtils2;
import com.zenroza.centurion.tool.DecimalMath;
import com.zenroza.centurion.tool.FragmentHelper;
import com.zenroza.centurion.tool.NumTypefaceHelp;
import com.zenroza.centurion.tool.ShapeBuilder;
import com.zenroza.centurion.tool.ToastUtils;
import com.zenroza.centurion.tool.UserPrefs;
import com.zenroza.centurion.view.ClearEditText;
import com.zenroza.centurion.view.GlobalClickView;
import com.zenroza.centurion.view.GlobalEditView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import com.scwang.smart.refresh.layout.util.SmartUtil;

public class PendingSettlementFragment extends BaseFragment {
    /**
     * Balance-deduction and add-money inputs. Both share the one TextWatcher from
     * initTitleListener, so every setText made by the recalc and coupon methods also runs
     * onBalanceInputChanged.
     */
    ClearEditText mEtAddMoney;
    ClearEditText mEtBalanceSubtraction;
    GlobalClickView mItemCoupon;
    GlobalClickView mItemMember;
    GlobalEditView mItemRemark;
    ImageView mIvArrow;
    LinearLayout mLayoutFold;
    RecyclerView mRecyclerView;
    TextView mTvBalance;
    TextView mTvCardName;
    TextView mTvCardType;
    TextView mTvFold;
    TextView mTvNum;
    TextView mTvOrderNum;
    TextView mTvOrderStatus;
    TextView mTvOrderTitle;
    TextView mTvSettlement;
    TextView mTvTable;
    TextView mTvTime;
    TextView mTvTotalDiscountPrice;
    TextView mTvTotalOriginalPrice;

    /**
     * The list instance handed to orderAdapter in initRecyclerView. fillOrderDetails refills it
     * with clear/addAll instead of assigning a new list, and the recalc methods edit its items in
     * place before reading totals back from orderAdapter.
     */
    private ArrayList<GoodsData> goodsList;
    private FoodOrderDetailsAdapter orderAdapter;
    private String tableOpenId;//开台id

    /**
     * Set only by the recalc methods to the adapter's discounted total before any coupon.
     * applyCoupon and onBalanceInputChanged subtract the coupon from this value, and the coupon
     * picker receives it as the order amount.
     */
    private double totalPrice = 0;//折扣后合计金额
    /**
     * Split of totalPrice made by the recalc methods: the balance covers as much as the member's
     * balance allows and addPayment covers the rest. applyCoupon only changes the inputs, never
     * these fields, so clearing the coupon in onActivityResult can restore the pre-coupon split
     * from them.
     */
    private double balancePayment = 0; //余额抵扣金额
    private double addPayment = 0; //加钱支付金额
    /**
     * Number of card uses for this order, derived at the end of recalcWithCountCard from the
     * remaining count shown on the label. buildBillingJson sends it only for a live count card.
     */
    private double usedCardPrice = 0; //划次卡本次使用次数

    /**
     * Null until a member is picked. onViewClicked blocks coupon and settlement while it is null.
     * The recalc methods dereference it unchecked, and they are reached only through
     * onMemberSelected.
     */
    private MemberData member;//选择的会员

    //优惠券数据
    private double couponDiscount = 0;//优惠券优惠
    /**
     * Chosen coupon, or null. switchCardType reapplies it after each recalc so its discount
     * follows the new line prices.
     */
    private CouponData coupon;

    /**
     * Payable after coupon minus what the two inputs cover, recomputed on each input change and
     * sent in the billing JSON. Example: total 100, coupon 10, balance 60 and add-money 20 give
     * 10.
     */
    private double differentPrice;

    /**
     * Used for no-card members (type 3). It reprices every line at its own discount;
     * switchCardType sets that discount to 1, so the discounted price equals the original. It then
     * splits the adapter's discounted total between balance and add-money. Example: total 80 with
     * balance 50 gives balance 50 and add 30, while balance 120 gives balance 80 and add 0.
     */
    @SuppressLint("SetTextI18n")
    private void recalcWithDiscount() {
        //重新计算商品列表所有订单的折扣后金额和原价
        for (GoodsData goodsData : goodsList) {
            String discountPrice = calcDiscountPrice(goodsData.getDiscount(), goodsData.getPrice(),
                    goodsData.getNum());
            goodsData.setDiscountPrice(discountPrice);

            String price = calcPrice(goodsData.getPrice(), goodsData.getNum());
            goodsData.setOriginalPrice(price);

            // The flag compares the formatted strings, so a line counts as discounted only when
            // the two rendered amounts differ.
            if (!goodsData.getDiscountPrice().equals(goodsData.getOriginalPrice())) {
                goodsData.setIsDiscount("1");
            } else {
                goodsData.setIsDiscount("0");
            }
        }

        //计算合计，赋值合计
        double totalDiscountPrice = Double.parseDouble(orderAdapter.getTotalDiscountPrice());
        // When the member's balance covers the whole total, all of it comes from the balance and
        // add-money is zero. Otherwise the whole balance is used and the shortfall goes to
        // add-money.
        if (Double.doubleToLongBits(Double.parseDouble(member.getBalance())) >=
                Double.doubleToLongBits(totalDiscountPrice)) {
            totalPrice = totalDiscountPrice;
            mTvTotalDiscountPrice.setText("\u00a5" + DecimalMath.formatNumber(totalDiscountPrice));
            balancePayment = totalDiscountPrice;
            mEtBalanceSubtraction.setText(DecimalMath.formatNumber(balancePayment));
            addPayment = 0;
            mEtAddMoney.setText("0");
        } else {
            totalPrice = totalDiscountPrice;
            mTvTotalDiscountPrice.setText("\u00a5" + DecimalMath.formatNumber(totalDiscountPrice));
            balancePayment = Double.parseDouble(member.getBalance());
            mEtBalanceSubtraction.setText(DecimalMath.formatNumber(balancePayment));
            addPayment = DecimalMath.subtract3(totalDiscountPrice, balancePayment);
            mEtAddMoney.setText(DecimalMath.formatNumber(addPayment));
        }

        //设置原金额的显示隐藏
        updateOriginalPriceVisibility();
    }

    /**
     * Stores the table-open id under the key that initData reads back. onDataReady and
     * submitOpenOrder send this id to the server.
     */
    public static PendingSettlementFragment newInstance(String tableOpenId) {
        Bundle args = new Bundle();
        args.putString("tableOpenId", tableOpenId);
        PendingSettlementFragment fragment = new PendingSettlementFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Posts the settlement with status 2, the table-open id and the JSON built from the current
     * lines and inputs. A loading dialog shows while the request runs. On success it calls the
     * parent's onVisible.
     */
    private void submitOpenOrder() {
        String accountId = UserPrefs.getAccountId(context);
        String token = UserPrefs.getToken(context);
        String shopId = UserPrefs.getShopId(context);

        String order = buildBillingJson();

        if (TextUtils.isEmpty(order)) {
            return;
        }

        OkGo.<AppResponse<SimpleResponse>>post(ApiUrl.withBaseUrl("/auth/biz/order/openOrder"))//
                .tag(this)
                .params("accountId", accountId)
                .params("token", token)
                .params("shopId", shopId)
                .params("status", 2)
                .params("order", order)
                .params("tableOpenId", tableOpenId)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new DialogCallback<AppResponse<SimpleResponse>>(context, "请稍后...") {
                    @Override
                    public void onError(Response<AppResponse<SimpleResponse>> response) {
                        super.onError(response);
                        handleResponseError(response, false);
                    }

                    @Override
                    public void onSuccess(Response<AppResponse<SimpleResponse>> response) {
                        // The parent can be null once the fragment is detached. The cast requires
                        // the parent to be a FoodOrderFragment.
                        if (getParentFragment() != null) {
                            ((FoodOrderFragment) getParentFragment()).onVisible();
                        }
                    }
                });

    }

    /**
     * Hides the struck-through original total when its text equals the displayed total's text.
     * Both texts are built with the ¥ prefix and formatNumber, so this must run after the last
     * change to either view.
     */
    private void updateOriginalPriceVisibility() {
        //设置原金额的显示隐藏
        if (getTrimmedText(mTvTotalDiscountPrice).equals(getTrimmedText(mTvTotalOriginalPrice))) {
            mTvTotalOriginalPrice.setVisibility(View.GONE);
        } else {
            mTvTotalOriginalPrice.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Dispatches on the card type code. For each known code it sets the card label, writes the
     * discount and card type onto every line, and runs the matching recalc. Afterwards it always
     * reapplies the coupon and refreshes the list. With an empty goodsList no recalc runs, so
     * totals and the payment fields keep their previous values. An unknown code changes no lines.
     */
    private void switchCardType(String type) {
        //切换不同的会员折扣信息，先计算折扣，计算之后再判断余额抵扣和加钱金额
        //1.折扣卡 2.划次卡 3.无卡 4.一物一价卡
        switch (type) {
            case "2"://划次卡
                mTvCardType.setVisibility(View.VISIBLE);
                mTvBalance.setVisibility(View.VISIBLE);
                // The offsets mark the count between 余 and the final 次. For "划次卡：剩余5次" they are 6
                // and 7. When there are lines, recalcWithCountCard later replaces this text with
                // plain setText.
                String cardTypes = "划次卡：剩余" + remainingCountText() + "次";
                int cardTypess = cardTypes.indexOf("余") + 1;
                int cardTypesss = cardTypes.length() - 1;
                NumTypefaceHelp.setNumTypefaceSpan(context,
                        mTvCardType, cardTypes, 0, cardTypess, cardTypesss);

                if (!goodsList.isEmpty()) {
                    for (GoodsData goodsData : goodsList) {
                        // Count-card lines keep their full price; the savings come from using up
                        // card counts in recalcWithCountCard.
                        goodsData.setDiscount("1");

                        goodsData.setCardType(type);
                    }

                    //重新计算商品列表所有订单的划次卡后金额
                    recalcWithCountCard();
                }
                break;
            case "4"://一物一价卡
                mTvCardType.setVisibility(View.VISIBLE);
                mTvBalance.setVisibility(View.VISIBLE);
                String card4s = "一物一价卡";
                mTvCardType.setText(card4s);

                if (!goodsList.isEmpty()) {
                    for (GoodsData goodsData : goodsList) {
                        // A discount of 1 here means the saving comes only from member prices,
                        // applied in recalcWithMemberPrice.
                        goodsData.setDiscount("1");

                        goodsData.setCardType(type);
                    }

                    //按会员价重新计算商品列表所有订单的折扣后金额
                    recalcWithMemberPrice();
                }
                break;
            case "3"://无卡
                // Without a card the card label and balance are hidden, and a discount of 1 makes
                // recalcWithDiscount charge original prices.
                mTvCardType.setVisibility(View.GONE);
                mTvBalance.setVisibility(View.GONE);

                if (!goodsList.isEmpty()) {
                    for (GoodsData goodsData : goodsList) {
                        goodsData.setDiscount("1");

                        goodsData.setCardType(type);
                    }

                    recalcWithDiscount();
                }
                break;
            case "1"://折扣卡
                mTvCardType.setVisibility(View.VISIBLE);
                mTvBalance.setVisibility(View.VISIBLE);

                // The discount is a fraction, so "0.85" is shown as 85%.
                String discount = member.getDiscount();
                String card2s = "折扣卡：" + DecimalMath.formatNumber(DecimalMath.multiply3(Double.parseDouble(discount),
                        100d).doubleValue()) + "%";
                // For "折扣卡：85%" the span runs from 4 to 6, covering the digits between the colon
                // and the percent sign.
                int card2sl = card2s.indexOf("：") + 1;
                int card2ss = card2s.length() - 1;
                NumTypefaceHelp.setNumTypefaceSpan(context, mTvCardType, card2s, 0, card2sl, card2ss);

                if (!goodsList.isEmpty()) {
                    for (GoodsData goodsData : goodsList) {
                        goodsData.setDiscount(discount);

                        goodsData.setCardType(type);
                    }

                    //重新计算商品列表所有订单的折扣后金额，不可用商品按原价
                    recalcWithCanUseRule();
                }
                break;
            default:
                break;
        }

        // The coupon is reapplied after the recalc because applyCoupon reads the new line prices
        // and the new payment split.
        if (coupon != null) {
            applyCoupon(coupon.getType(), coupon.getMoney(), coupon.getDiscount());
        }

        // Lines were changed in place, so the adapter is told to redraw all rows.
        orderAdapter.notifyDataSetChanged();
    }

    /**
     * Second loading step, started only after the order info request succeeds. It fetches the
     * shop's services, whose entries supply each line's cardPrices, and passes them with the order
     * to fillOrderDetails.
     */
    private void loadServiceList(final TableOrderData tableOrderData) {
        String accountId = UserPrefs.getAccountId(context);
        String token = UserPrefs.getToken(context);
        String shopId = UserPrefs.getShopId(context);

        OkGo.<AppResponse<ArrayList<GoodsData>>>post(ApiUrl.withBaseUrl("/auth/biz/shop/serviceList"))//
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
                        fillOrderDetails(tableOrderData, response.body().getData());
                    }
                });

    }

    /**
     * Remaining card uses as display text: the absolute difference of total and used counts.
     * Example: total 10 and used 3 give "7".
     */
    private String remainingCountText() {
        double hasUsed = Double.parseDouble(member.getHasUsed());
        double totalCount = Double.parseDouble(member.getTotalCount());
        double remainingCount;
        remainingCount = Double.doubleToLongBits(totalCount) >= Double.doubleToLongBits(hasUsed) ?
                DecimalMath.subtract3(totalCount, hasUsed) : DecimalMath.subtract3(hasUsed, totalCount);
        return DecimalMath.formatNumber(remainingCount);
    }

    /**
     * Builds the settlement payload from the member, the current lines and the text in the two
     * inputs, not from the balancePayment and addPayment fields. The coupon-adjusted values the
     * cashier sees are therefore the ones sent. Empty inputs are sent as "0".
     */
    private String buildBillingJson() {
        BillingBean bean = new BillingBean();
        String bizUserCardId = member.getBizUserCardId();
        bean.setBizUserCardId(bizUserCardId);
        bean.setBizUserId(member.getId());
        bean.setBizPrices(goodsList);
        //划次卡才传使用次数
        if (!TextUtils.isEmpty(bizUserCardId) && "2".equals(member.getCardType())) {
            bean.setUsed(DecimalMath.formatNumber(usedCardPrice));
        } else {
            bean.setUsed("0");
        }
        String balance = getTrimmedText(mEtBalanceSubtraction);
        if (!TextUtils.isEmpty(balance)) {
            bean.setPrice(balance);
        } else {
            bean.setPrice("0");
        }
        String addMoney = getTrimmedText(mEtAddMoney);
        if (!TextUtils.isEmpty(addMoney)) {
            bean.setAddPrice(addMoney);
        } else {
            bean.setAddPrice("0");
        }
        if (coupon != null) {
            // The coupon id is included only when a coupon is chosen; the remark only when it is
            // non-empty.
            bean.setBizUserCouponId(coupon.getId());
        }
        String remark = mItemRemark.getRightText();
        if (!TextUtils.isEmpty(remark)) {
            bean.setBizRemarks(remark);
        }
        bean.setSendSms("0");
        bean.setIsNetwork("0");
        // String.valueOf writes the raw double, for example "10.0", not formatNumber output.
        bean.setDifferentPrice(String.valueOf(differentPrice));
        return new Gson().toJson(bean);
    }

    /**
     * Reprices lines for a count card. Lines outside the card's range keep their discounted price.
     * Lines in range are free while remaining uses cover the whole quantity. Otherwise the
     * uncovered count is charged at full price, starting from the last line. Then it splits the
     * total between balance and add-money. Finally it derives usedCardPrice from the count shown
     * on the label.
     */
    private void recalcWithCountCard() {
        // 有剩余次数时，可用商品显示免单；剩余次数不足时，部分免单，部分支付原价

        //重新计算合计
        double remainingCount;
        double totalCount = Double.parseDouble(member.getTotalCount());
        double hasUsed = Double.parseDouble(member.getHasUsed());
        // The remaining count is signed here, unlike remainingCountText; it is truncated to an int
        // only for the label.
        remainingCount = DecimalMath.subtract3(totalCount, hasUsed);
        mTvCardType.setText("划次卡：剩余" + String.valueOf(Double.valueOf(remainingCount).intValue()) + "次");
        // cardTotal is the adapter's total quantity. price holds the absolute gap; only the
        // shortfall case uses it, as the number of units still to charge.
        double cardTotal = Double.parseDouble(orderAdapter.getTotalNum());
        double price;
        if (Double.doubleToLongBits(remainingCount) >= Double.doubleToLongBits(cardTotal)) {
            price = DecimalMath.subtract3(remainingCount, cardTotal);
        } else {
            price = DecimalMath.subtract3(cardTotal, remainingCount);
        }
        // Walks from the end backwards. Example: remaining 3, quantity 5, so the shortfall is 2. A
        // last line with quantity 1 is charged 1 unit, leaving 1. The next line with quantity 3 is
        // charged 1 unit, leaving 0. All earlier lines are free.
        for (int i = goodsList.size() - 1; i >= 0; i--) {
            GoodsData goodsData = goodsList.get(i);
            if (!goodsData.isCanUse()) {
                String discountPrice = calcDiscountPrice(goodsData.getDiscount(), goodsData.getPrice(),
                        goodsData.getNum());
                goodsData.setDiscountPrice(discountPrice);

                String originalPrice = calcPrice(goodsData.getPrice(), goodsData.getNum());
                goodsData.setOriginalPrice(originalPrice);
            } else {
                // With enough uses every usable line is free. Each call adds one to that line's
                // used counter, and the label shows the remaining count minus the total quantity,
                // for example 10 − 4 = 6.
                if (Double.doubleToLongBits(remainingCount) >= Double.doubleToLongBits(cardTotal)) {
                    String originalPrice = calcPrice(goodsData.getPrice(), goodsData.getNum());
                    goodsData.setOriginalPrice(originalPrice);
                    goodsData.setDiscountPrice("0");
                    double remainingAfter = DecimalMath.subtract3(remainingCount, cardTotal);
                    mTvCardType.setText("划次卡：剩余" + DecimalMath.formatNumber(remainingAfter) + "次");
                    //划次使用次数+1
                    goodsData.setUsed(String.valueOf(Integer.parseInt(goodsData.getUsed()) + 1));
                } else {
                    double num = Double.parseDouble(goodsData.getNum());
                    if (Double.doubleToLongBits(price) == Double.doubleToLongBits(0)) {
                        String originalPrice = calcPrice(goodsData.getPrice(), goodsData.getNum());
                        goodsData.setOriginalPrice(originalPrice);
                        goodsData.setDiscountPrice("0");
                        price = 0;
                    } else if (Double.doubleToLongBits(price) < Double.doubleToLongBits(num)) {
                        String originalPrice = calcPrice(goodsData.getPrice(), goodsData.getNum());
                        goodsData.setOriginalPrice(originalPrice);
                        // Partial charge: the line is billed for only the remaining shortfall
                        // units at discount 1, after which the shortfall drops to zero.
                        String discountPrice = calcDiscountPrice("1", goodsData.getPrice(), String.valueOf(price));
                        goodsData.setDiscountPrice(discountPrice);
                        price = DecimalMath.subtract3(price, price);
                    } else {
                        String originalPrice = calcPrice(goodsData.getPrice(), goodsData.getNum());
                        goodsData.setOriginalPrice(originalPrice);
                        String discountPrice = calcDiscountPrice("1", goodsData.getPrice(),
                                goodsData.getNum());
                        goodsData.setDiscountPrice(discountPrice);
                        price = DecimalMath.subtract3(price, Double.parseDouble(goodsData.getNum()));
                    }
                    // Any shortfall means every use is consumed, so the label shows zero
                    // remaining.
                    mTvCardType.setText("划次卡：剩余0次");
                }
            }

            if (!goodsData.getDiscountPrice().equals(goodsData.getOriginalPrice())) {
                goodsData.setIsDiscount("1");
            } else {
                goodsData.setIsDiscount("0");
            }
        }
        //计算合计，赋值合计
        double totalDiscountPrice = Double.parseDouble(orderAdapter.getTotalDiscountPrice());
        if (Double.doubleToLongBits(Double.parseDouble(member.getBalance())) >=
                Double.doubleToLongBits(totalDiscountPrice)) {
            totalPrice = totalDiscountPrice;
            mTvTotalDiscountPrice.setText("\u00a5" + DecimalMath.formatNumber(totalDiscountPrice));
            balancePayment = totalDiscountPrice;
            mEtBalanceSubtraction.setText(DecimalMath.formatNumber(balancePayment));
            addPayment = 0;
            mEtAddMoney.setText("0");
        } else {
            totalPrice = totalDiscountPrice;
            mTvTotalDiscountPrice.setText("\u00a5" + DecimalMath.formatNumber(totalDiscountPrice));
            balancePayment = Double.parseDouble(member.getBalance());
            mEtBalanceSubtraction.setText(DecimalMath.formatNumber(balancePayment));
            addPayment = DecimalMath.subtract3(totalDiscountPrice, balancePayment);
            mEtAddMoney.setText(DecimalMath.formatNumber(addPayment));
        }
        //根据显示的剩余次数计算本次使用次数

        String cardTypeTimesStr = getTrimmedText(mTvCardType).substring(getTrimmedText(mTvCardType).indexOf("余") + 1,
                getTrimmedText(mTvCardType).length() - 1);
        usedCardPrice = DecimalMath.subtract3(remainingCount, Double.parseDouble(cardTypeTimesStr));

        //设置原金额的显示隐藏
        updateOriginalPriceVisibility();
    }

    /**
     * Used for the one-item-one-price card. Usable lines that have a member price are charged
     * member price × quantity × line discount (set to 1 by switchCardType). Other lines use their
     * normal price. The original price is always price × quantity. The total is then split between
     * balance and add-money as in the other recalc methods.
     */
    private void recalcWithMemberPrice() {
        //重新计算商品列表所有订单的折扣后金额，可用且有会员价的按会员价
        for (GoodsData goodsData : goodsList) {
            if (goodsData.isCanUse() &&  !TextUtils.isEmpty(goodsData.getMemberPrice())) {
                String discountPrice = calcDiscountPrice(goodsData.getDiscount(), goodsData.getMemberPrice(),
                        goodsData.getNum());
                goodsData.setDiscountPrice(discountPrice);

                String price = calcPrice(goodsData.getPrice(), goodsData.getNum());
                goodsData.setOriginalPrice(price);
            } else {
                String discountPrice = calcDiscountPrice(goodsData.getDiscount(), goodsData.getPrice(),
                        goodsData.getNum());
                goodsData.setDiscountPrice(discountPrice);

                String price = calcPrice(goodsData.getPrice(), goodsData.getNum());
                goodsData.setOriginalPrice(price);
            }

            if (!goodsData.getDiscountPrice().equals(goodsData.getOriginalPrice())) {
                goodsData.setIsDiscount("1");
            } else {
                goodsData.setIsDiscount("0");
            }
        }

        //计算合计，赋值合计

        double totalDiscountPrice = Double.parseDouble(orderAdapter.getTotalDiscountPrice());
        // The all-from-balance branch also requires a non-negative balance.
        if (Double.doubleToLongBits(Double.parseDouble(member.getBalance())) >=
                Double.doubleToLongBits(0) &&
                Double.doubleToLongBits(Double.parseDouble(member.getBalance())) >=
                        Double.doubleToLongBits(totalDiscountPrice)) {
            totalPrice = totalDiscountPrice;
            mTvTotalDiscountPrice.setText("\u00a5" + DecimalMath.formatNumber(totalDiscountPrice));
            balancePayment = totalDiscountPrice;
            mEtBalanceSubtraction.setText(DecimalMath.formatNumber(balancePayment));
            addPayment = 0;
            mEtAddMoney.setText("0");
        } else {
            totalPrice = totalDiscountPrice;
            mTvTotalDiscountPrice.setText("\u00a5" + DecimalMath.formatNumber(totalDiscountPrice));
            balancePayment = Double.parseDouble(member.getBalance());
            mEtBalanceSubtraction.setText(DecimalMath.formatNumber(balancePayment));
            addPayment = DecimalMath.subtract3(totalDiscountPrice, balancePayment);
            mEtAddMoney.setText(DecimalMath.formatNumber(addPayment));
        }

        //设置原金额的显示隐藏
        updateOriginalPriceVisibility();
    }

    /**
     * Creates goodsList and hands it to the adapter. Every other method dereferences both, so this
     * must run first; initListeners calls it. The layout manager refuses vertical scrolling, so
     * the list does not scroll on its own.
     */
    private void initRecyclerView() {
        goodsList = new ArrayList<>();
        orderAdapter = new FoodOrderDetailsAdapter(goodsList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(orderAdapter);
        mRecyclerView.addItemDecoration(new ListDivider());
    }

    /**
     * Background of the fold toggle: white rectangle, 20dp corners and a 1dp stroke in the line
     * color.
     */
    private void initFoldBackground() {
        ShapeBuilder builder = new ShapeBuilder();
        builder.setShape(GradientDrawable.RECTANGLE);
        builder.setColor(ContextCompat.getColor(context, R.color.colorWhite));
        builder.setCornerRadius((float) SmartUtil.dp2px(20.0F));
        builder.setStroke(SmartUtil.dp2px(1.0F),
                ContextCompat.getColor(context, R.color.line));
        GradientDrawable gradientDrawable = builder.build();

        mLayoutFold.setBackground(gradientDrawable);
    }

    /**
     * Runs on every change to either input. It skips unfinished entries (empty or a lone sign) and
     * sets differentPrice to the payable after coupon minus balance plus add-money. If a member is
     * set and the typed balance is negative or above the member's balance, it shows a toast and
     * puts the field's balancePayment back into the input. The locals shadow the fields, hence
     * this.balancePayment.
     */
    @SuppressLint("SetTextI18n")
    private void onBalanceInputChanged() {
        //先校验余额正负号输入，再校验加钱的正负号输入
        String balance = getTrimmedText(mEtBalanceSubtraction);
        if (TextUtils.isEmpty(balance) || "-".equals(balance) || "+".equals(balance)) {
            return;
        }

        String addMoney = getTrimmedText(mEtAddMoney);
        if (TextUtils.isEmpty(addMoney) || "-".equals(addMoney) || "+".equals(addMoney)) {
            return;
        }

        double balancePayment = Double.parseDouble(balance);
        double addPayment = Double.parseDouble(addMoney);

        //实付合计
        double payTotal = DecimalMath.add3(balancePayment, addPayment);

        //最终应付金额
        double finalTotal = totalPrice;
        // The coupon discount is subtracted only when it is positive, so finalTotal equals
        // totalPrice without a coupon.
        if (Double.doubleToLongBits(couponDiscount) > Double.doubleToLongBits(0)) {
            finalTotal = DecimalMath.subtract3(totalPrice, couponDiscount);
        }

        differentPrice = DecimalMath.subtract3(finalTotal, payTotal);

        if (member != null) {
            if (Double.doubleToLongBits(balancePayment) >= Double.doubleToLongBits(0) &&
                    Double.doubleToLongBits(balancePayment) <=
                            Double.doubleToLongBits(Double.parseDouble(member.getBalance()))) {//余额支付最多为总余额
                if (Double.doubleToLongBits(payTotal) <= Double.doubleToLongBits(finalTotal)) {//实付总价小于等于折扣后总价

                }
            } else {
                ToastUtils.show(context, "余额不足");
                mEtBalanceSubtraction.setText(DecimalMath.formatNumber(this.balancePayment));
            }
        }

    }

    /**
     * Applies the coupon on top of the latest recalc. It sums the discounted prices of lines whose
     * bizPriceId matches a coupon item id. A cash coupon (type 1) gives the smaller of its face
     * value and that sum. A percentage coupon (type 2) gives the sum × (1 − rate). The discount
     * comes off add-money first and the rest off the balance. Only the views change.
     */
    @SuppressLint("SetTextI18n")
    private void applyCoupon(String type, String money, String discount) {
        // When both payment parts are zero or below, for example a fully free count-card order,
        // the method leaves couponDiscount and the views unchanged.
        if (Double.doubleToLongBits(balancePayment) <= Double.doubleToLongBits(0) &&
                Double.doubleToLongBits(addPayment) <= Double.doubleToLongBits(0)) {
            return;
        }

        //优惠券适用商品的折扣后金额合计 临时变量
        double priceDiscountTemp = 0;

        //需要筛选的商品，商品id一样则是抵扣
        ArrayList<GoodsData> couponPricesList = coupon.getBizPrices();

        for (GoodsData goodsData : goodsList) {
            for (GoodsData couponGoodsData : couponPricesList) {
                //抵扣商品和折扣商品一样才需要抵扣差价
                if (goodsData.getBizPriceId().equals(couponGoodsData.getId())) {
                    priceDiscountTemp = DecimalMath.add3(priceDiscountTemp,
                            Double.parseDouble(goodsData.getDiscountPrice()));
                }

            }
        }

        // Cash coupon example: face value 20 and eligible sum 15 give a discount of 15, shown as
        // "20元优惠券(已优惠15元)".
        if ("1".equals(type)) {
            //优惠金额取券面额和适用商品金额中较小者
            if (Double.doubleToLongBits(priceDiscountTemp) >=
                    Double.doubleToLongBits(Double.parseDouble(money))) {
                couponDiscount = Double.parseDouble(money);
            } else {
                couponDiscount = priceDiscountTemp;
            }
            mItemCoupon.setRightText(DecimalMath.formatNumber(Double.parseDouble(money)) + "元优惠券" +
                    "(" + "已优惠" + DecimalMath.formatNumber(couponDiscount) + "元" + ")");

            //合计优惠后
            double totalDiscountCoupon = DecimalMath.subtract3(totalPrice, couponDiscount);
            mTvTotalDiscountPrice.setText("\u00a5" + DecimalMath.formatNumber(totalDiscountCoupon));

            // Example: add-money 30 with discount 15 leaves add-money 15. Add-money 5 with
            // discount 15 sets add-money to 0 and takes the other 10 from the balance, for example
            // 50 → 40.
            if (Double.doubleToLongBits(addPayment) >= Double.doubleToLongBits(couponDiscount)) {
                double addPaymentLeft = DecimalMath.subtract3(addPayment, couponDiscount);
                mEtAddMoney.setText(DecimalMath.formatNumber(addPaymentLeft));
            } else {
                //加钱支付为0
                mEtAddMoney.setText("0");
                //余额 = 余额 - 抵扣后多出来的
                double balanceDeduct = DecimalMath.subtract3(couponDiscount, addPayment);

                double balanceLeft = DecimalMath.subtract3(balancePayment, balanceDeduct);
                //最终支付后的余额小于等于0，清空余额和合计
                if (Double.doubleToLongBits(balanceLeft) <= Double.doubleToLongBits(0)) {
                    mTvTotalDiscountPrice.setText("\u00a50");
                    mEtBalanceSubtraction.setText("0");
                } else {
                    mEtBalanceSubtraction.setText(DecimalMath.formatNumber(balanceLeft));
                }
            }

        } else if ("2".equals(type)) {
            // Percentage coupon example: rate 0.8 on an eligible sum of 50 gives 50 − 40 = 10 off,
            // shown as "80%优惠券(已优惠10元)".
            double discountFormat = Double.parseDouble(discount);
            double discountMoney = priceDiscountTemp;
            //折扣券优惠金额
            double discountAmount = DecimalMath.subtract3(discountMoney,
                    DecimalMath.multiply3(discountMoney, discountFormat));
            couponDiscount = discountAmount;
            mItemCoupon.setRightText(DecimalMath.formatNumber(DecimalMath.multiply3(discountFormat, 100d).doubleValue())
                    + "%" + "优惠券" + "(" + "已优惠" + DecimalMath.formatNumber(discountAmount) + "元" + ")");

            double totalDiscount = DecimalMath.subtract3(totalPrice, discountAmount);
            mTvTotalDiscountPrice.setText("\u00a5" + DecimalMath.formatNumber(totalDiscount));

            if (Double.doubleToLongBits(addPayment) >= Double.doubleToLongBits(discountAmount)) {
                double addPaymentLeft = DecimalMath.subtract3(addPayment, discountAmount);
                mEtAddMoney.setText(DecimalMath.formatNumber(addPaymentLeft));
            } else {
                //加钱支付为0
                mEtAddMoney.setText("0");
                //余额
                double balanceDeduct = DecimalMath.subtract3(discountAmount, addPayment);
                double balanceLeft = DecimalMath.subtract3(balancePayment, balanceDeduct);

                if (Double.doubleToLongBits(balanceLeft) <= Double.doubleToLongBits(0)) {
                    mTvTotalDiscountPrice.setText("\u00a50");
                    mEtBalanceSubtraction.setText("0");
                } else {
                    mEtBalanceSubtraction.setText(DecimalMath.formatNumber(balanceLeft));
                }
            }
        }

        //设置原金额的显示隐藏
        updateOriginalPriceVisibility();
    }

    /**
     * Used for the discount card. Lines within the card's range get the member's discount and the
     * rest are charged at rate 1. Example: price 20, quantity 2 and rate 0.85 give 34 against an
     * original 40, so isDiscount becomes "1". The total is then split between balance and
     * add-money.
     */
    private void recalcWithCanUseRule() {
        //重新计算商品列表所有订单的折扣后金额，不可用商品不打折
        for (GoodsData goodsData : goodsList) {
            if (goodsData.isCanUse()) {
                String discountPrice = calcDiscountPrice(goodsData.getDiscount(), goodsData.getPrice(),
                        goodsData.getNum());
                goodsData.setDiscountPrice(discountPrice);

                String price = calcPrice(goodsData.getPrice(), goodsData.getNum());
                goodsData.setOriginalPrice(price);
            } else {
                String discountPrice = calcDiscountPrice("1", goodsData.getPrice(),
                        goodsData.getNum());
                goodsData.setDiscountPrice(discountPrice);

                String price = calcPrice(goodsData.getPrice(), goodsData.getNum());
                goodsData.setOriginalPrice(price);
            }

            if (!goodsData.getDiscountPrice().equals(goodsData.getOriginalPrice())) {
                goodsData.setIsDiscount("1");
            } else {
                goodsData.setIsDiscount("0");
            }
        }

        //计算合计，赋值合计
        double totalDiscountPrice = Double.parseDouble(orderAdapter.getTotalDiscountPrice());
        if (Double.doubleToLongBits(Double.parseDouble(member.getBalance())) >=
                Double.doubleToLongBits(totalDiscountPrice)) {
            totalPrice = totalDiscountPrice;
            mTvTotalDiscountPrice.setText("\u00a5" + DecimalMath.formatNumber(totalDiscountPrice));
            balancePayment = totalDiscountPrice;
            mEtBalanceSubtraction.setText(DecimalMath.formatNumber(balancePayment));
            addPayment = 0;
            mEtAddMoney.setText("0");
        } else {
            totalPrice = totalDiscountPrice;
            mTvTotalDiscountPrice.setText("\u00a5" + DecimalMath.formatNumber(totalDiscountPrice));
            balancePayment = Double.parseDouble(member.getBalance());
            mEtBalanceSubtraction.setText(DecimalMath.formatNumber(balancePayment));
            addPayment = DecimalMath.subtract3(totalDiscountPrice, balancePayment);
            mEtAddMoney.setText(DecimalMath.formatNumber(addPayment));
        }

        //设置原金额的显示隐藏
        updateOriginalPriceVisibility();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pending_settlement;
    }

    @Override
    protected void initTitleListener() {
        super.initTitleListener();
        //余额和加钱输入变化时重新计算差价
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                onBalanceInputChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };

        mEtBalanceSubtraction.addTextChangedListener(textWatcher);

        mEtAddMoney.addTextChangedListener(textWatcher);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        initFoldBackground();
        initRecyclerView();
        // setFlags replaces the paint's flags with these two instead of adding to them.
        mTvTotalOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);//中间横线
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != 0) {
            switch (requestCode) {
                case 1:
                    // The member result requires a non-null intent carrying "memberData".
                    MemberData memberData = (MemberData) data.getSerializableExtra("memberData");
                    onMemberSelected(memberData);
                    break;
                case 2:
                    if (data == null) {
                        mItemCoupon.setRightText("不使用优惠券");
                        coupon = null;
                        couponDiscount = 0;
                        mTvTotalDiscountPrice.setText("\u00a5" + DecimalMath.formatNumber(totalPrice));
                        // These setText calls re-run onBalanceInputChanged, which recomputes
                        // differentPrice without the coupon.
                        mEtAddMoney.setText(DecimalMath.formatNumber(addPayment));
                        mEtBalanceSubtraction.setText(DecimalMath.formatNumber(balancePayment));
                        //设置原金额的显示隐藏
                        updateOriginalPriceVisibility();
                    } else {
                        coupon =
                                (CouponData) data.getSerializableExtra("couponData");

                        applyCoupon(coupon.getType(), coupon.getMoney(), coupon.getDiscount());
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Click handler for the fold toggle, coupon, member and settlement views.
     * ClickUtils.isFastClick drops quick repeats for the same view id. Coupon and settlement
     * require a member. The pickers open in the parent's child container and report back through
     * onActivityResult.
     */
    public void onViewClicked(View view) {
        if (ClickUtils.isFastClick(view.getId())) {
            return;
        }

        switch (view.getId()) {
            case R.id.layout_fold:
                //动画旋转，收缩展开
                if (mRecyclerView.getVisibility() == View.VISIBLE) {
                    mRecyclerView.setVisibility(View.GONE);
                    mTvFold.setText("查看详情");
                    AnimUtil.rotateCollapse(mIvArrow, 200L, 0, 2);
                } else {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mTvFold.setText("收起详情");
                    AnimUtil.rotateExpand(mIvArrow, 200L, 0, 2);
                }
                break;
            case R.id.item_coupon:
                if (member == null) {
                    ToastUtils.show(context, "请选择会员");
                    return;
                }
                // The coupon picker gets the current lines and the pre-coupon total so it can
                // offer coupons that fit this order.
                TargetFragment billingCouponFragment =
                        BillingCouponFragment.newInstance(member.getId(), goodsList,
                                String.valueOf(totalPrice), false);
                billingCouponFragment.setTarget(this,
                        2);
                if (getParentFragment() != null) {
                    FragmentHelper.showFragment(
                            getParentFragment().getChildFragmentManager(), billingCouponFragment,
                            R.id.mFragmentContainer, false, true);
                }
                break;
            case R.id.item_member:
                //选择会员
                TargetFragment memberFragment = SingleSelectMemberFragment.newInstance(false, 1,
                        true, false);
                memberFragment.setTarget(this, 1);
                if (getParentFragment() != null) {
                    FragmentHelper.showFragment(getParentFragment().getChildFragmentManager(),
                            memberFragment, R.id.mFragmentContainer, false, true);
                }
                break;
            case R.id.tv_settlement:
                if (member == null) {
                    ToastUtils.show(context, "请选择会员");
                    return;
                }
                submitOpenOrder();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        onDataReady();
    }

    @Override
    protected void onDataReady() {
        super.onDataReady();

        //首先加载订单数据
        String accountId = UserPrefs.getAccountId(context);
        String token = UserPrefs.getToken(context);
        String shopId = UserPrefs.getShopId(context);

        OkGo.<AppResponse<TableOrderData>>post(ApiUrl.withBaseUrl("/auth/biz/shop/getTableOrderInfo"))//
                .tag(this)
                .params("accountId", accountId)
                .params("token", token)
                .params("shopId", shopId)
                .params("tableOpenId", tableOpenId)
                .execute(new TypedCallback<AppResponse<TableOrderData>>() {
                    @Override
                    public void onError(Response<AppResponse<TableOrderData>> response) {
                        super.onError(response);
                        handleResponseError(response, true);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dismissMessageDialog();
                    }

                    @Override
                    public void onSuccess(Response<AppResponse<TableOrderData>> response) {
                        TableOrderData tableOrderData = response.body().getData();
                        loadServiceList(tableOrderData);
                    }
                });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (getArguments() != null) {
            tableOpenId = getArguments().getString("tableOpenId");
        }
    }

    /**
     * Takes the picked member. The card id is kept only when the end time (epoch milliseconds as
     * text) is after now. An expired card gets a zero balance, and no card or an empty end time
     * becomes type 3. It shows the card name and balance and marks which lines the card covers. It
     * sets each line's member price from the card price list, then reprices through
     * switchCardType.
     */
    private void onMemberSelected(MemberData memberData) {
        member = memberData;
        mItemMember.setRightText(member.getName());

        //结算时传会员bizUserCardId 字段。如果没有卡或者会员卡过期，则没有 bizUserCardId 。
        String cardId = null;
        //判断是否有卡，是否过期
        if (!TextUtils.isEmpty(member.getEndTime())) {
            double time = Double.parseDouble(member.getEndTime());
            double currentTime = Double.parseDouble(String.valueOf(System.currentTimeMillis()));
            if (Double.doubleToLongBits(time) > Double.doubleToLongBits(currentTime)) {
                cardId = member.getBizUserCardId();
            } else {
                //过期卡余额置为0
                member.setBalance("0");
            }
        }

        // Overwrites the member's card id, so buildBillingJson sees null for a missing or expired
        // card.
        member.setBizUserCardId(cardId);

        if (!TextUtils.isEmpty(cardId)) {
            //会员卡名字显示
            mTvCardName.setText(member.getCardName());
        } else {
            mTvCardName.setText("无会员卡");
            member.setCardType("3");
        }
        //余额
        String balance = member.getBalance();
        if (!TextUtils.isEmpty(balance)) {
            String balance2 = "余额：¥" + DecimalMath.formatNumber(Double.parseDouble(balance));
            // The number span runs from just after ¥ to the end, for example "12.5" in "余额：¥12.5".
            int balance2s = balance2.indexOf("¥") + 1;
            int balance2ss = balance2.length();
            NumTypefaceHelp.setNumTypefaceSpan(context, mTvBalance, balance2, 0, balance2s, balance2ss);
        }
        //1.折扣卡 2.划次卡 3.无卡 4.一物一价卡
        //根据会员卡和使用范围来判断是否是通用商品，false不通用
        if (!goodsList.isEmpty()) {
            String useRange = member.getUseRange();
            for (GoodsData goodsData : goodsList) {
                // A comma-separated range such as "11,12" makes only lines with bizPriceId 11 or
                // 12 usable; an empty range or "0" makes every line usable.
                if (!TextUtils.isEmpty(useRange) && !"0".equals(useRange)) {
                    List<String> ruleList = Arrays.asList(useRange.split(","));
                    if (ruleList.contains(goodsData.getBizPriceId())) {
                        goodsData.setCanUse(true);
                    } else {
                        goodsData.setCanUse(false);
                    }
                } else {
                    //未限制范围时全部可用
                    goodsData.setCanUse(true);
                }

                //一物一价卡,遍历获取价钱
                String bizCardId = member.getBizCardId();
                ArrayList<GoodsPriceData> cardPrices = goodsData.getCardPrices();
                // The member price is cleared first so a previous member's price does not linger;
                // when several entries match, the last one wins.
                goodsData.setMemberPrice(null);
                if ( cardPrices != null && !cardPrices.isEmpty()) {
                    for (GoodsPriceData goodsPriceData : cardPrices) {
                        if (!TextUtils.isEmpty(bizCardId) &&
                                bizCardId.equals(goodsPriceData.getBizCardId())) {
                            goodsData.setMemberPrice(goodsPriceData.getPrice());
                        }
                    }
                }
            }
        }

        //根据类型切换会员规则
        switchCardType(member.getCardType());
    }

    /**
     * Returns at once if unbinder is null. Otherwise it fills the header views and rebuilds
     * goodsList from the order's pricesList. Each line gets the cardPrices of the service whose id
     * equals its bizPriceId and is reset to full price (discount 1). Both totals then show the
     * adapter's original total.
     */
    private void fillOrderDetails(TableOrderData tableOrderData,
                                  ArrayList<GoodsData> tableOrderLsit) {
        if (unbinder == null) {
            return;
        }

        //订单编号
        String orderNum = tableOrderData.getOrderNumber();
        mTvOrderNum.setText(orderNum);

        //餐桌
        String areaName = tableOrderData.getAreaName();
        String tableName = tableOrderData.getTableName();
        mTvTable.setText(areaName + "-" + tableName);
        //就餐人数
        String peopleNumber = tableOrderData.getPeopleNumber();
        mTvNum.setText(peopleNumber);
        NumTypefaceHelp.setNumTypeface(context, mTvNum);//数字字体
        //开台时间
        String mealTime = tableOrderData.getOpenTime();
        // The open time is formatted with DateUtils2's date-time pattern.
        mTvTime.setText(DateUtils2.formatDate(DateUtils2.DATE_TIME_PATTERN, mealTime));
        NumTypefaceHelp.setNumTypeface(context, mTvTime);//数字字体
        //桌码状态
        mTvOrderStatus.setText("待结算");

        //订单列表
        ArrayList<GoodsData> itemList = tableOrderData.getPricesList();

        //添加goodsData
        goodsList.clear();
        // A null or empty item list leaves goodsList empty, and the totals then show whatever the
        // adapter reports for no rows.
        if (itemList != null && !itemList.isEmpty()) {
            goodsList.addAll(itemList);

            for (GoodsData goodsData : goodsList) {
                for (GoodsData goodsData1 : tableOrderLsit) {
                    if (goodsData.getBizPriceId().equals(goodsData1.getId())) {
                        goodsData.setCardPrices(goodsData1.getCardPrices());
                    }
                }

                //不打折时 原价和折扣价保持一致
                goodsData.setDiscount("1");
                goodsData.setOriginalPrice(calcPrice(goodsData.getPrice(), goodsData.getNum()));

                String discountPrice = calcDiscountPrice(goodsData.getDiscount(), goodsData.getPrice(),
                        goodsData.getNum());
                goodsData.setDiscountPrice(discountPrice);
            }
        }
        //合计
        orderAdapter.notifyDataSetChanged();
        mTvTotalOriginalPrice.setText("\u00a5" +
                DecimalMath.formatNumber(Double.parseDouble(orderAdapter.getTotalOriginalPrice())));
        mTvTotalDiscountPrice.setText("\u00a5" +
                DecimalMath.formatNumber(Double.parseDouble(orderAdapter.getTotalOriginalPrice())));

    }

    /**
     * Price × quantity through DecimalMath.multiply3, returned as formatted text; for example
     * "12.5" and "2" give 25.
     */
    private String calcPrice(String price, String num) {
        return DecimalMath.formatNumber(DecimalMath.multiply3(Double.parseDouble(price),
                Double.parseDouble(num)).doubleValue());
    }

    /**
     * Applies the discount to the formatted result of calcPrice, so any rounding by formatNumber
     * happens before the discount. Example: 0.85 × 40 = 34.
     */
    private String calcDiscountPrice(String discount, String price, String num) {
        return DecimalMath.formatNumber(DecimalMath.multiply3(Double.parseDouble(discount),
                Double.parseDouble(calcPrice(price, num))).doubleValue());
    }
}
