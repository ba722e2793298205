/*
 * Shows GoodsData items as editable quantity rows with an original and a discounted price, and
 * stores the quantity and both price strings on each item. The plus and minus buttons and typing
 * in the quantity field all follow the same path: update num, recompute originalPrice with
 * calcPrice and discountPrice with calcDiscountPrice, write both prices to the row, then call the
 * optional ChangeListener. getTotalNum and getTotalDiscountPrice read those stored strings back as
 * totals. Numeric fields are parsed with Double.parseDouble, so num, price, discount, memberPrice
 * and any non-empty prodNum must hold decimal text.
 */
package com.zenroza.centurion.adapter;

import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenroza.centurion.R;
import com.zenroza.centurion.entity.net.GoodsData;
import com.zenroza.centurion.tool.ClickUtils;
import com.zenroza.centurion.tool.NumTypefaceHelp;
import com.zenroza.centurion.tool.DecimalMath;
import com.zenroza.centurion.tool.ToastUtils;

import java.util.List;

public class ServiceAdapter extends BaseQuickAdapter<GoodsData, BaseViewHolder> {

    /**
     * Optional; while null, edits still recompute the row but notify no one.
     */
    private ChangeListener changeListener;

    public ServiceAdapter(@Nullable List<GoodsData> data) {
        super(R.layout.item_service, data);
    }

    /**
     * Sums num only over items whose isCanUse is true, while getTotalDiscountPrice sums every
     * item; an empty list gives the formatted value of 0.0.
     */
    public String getTotalNum() {
        Double totalNum = 0.0;
        for (GoodsData goodsData : mData) {
            if (goodsData.isCanUse()) {
                totalNum = DecimalMath.add3(totalNum, Double.parseDouble(goodsData.getNum()));
            }
        }
        return DecimalMath.formatNumber(totalNum);
    }

    @Override
    protected void convert(BaseViewHolder helper, final GoodsData goods) {
        final EditText edt_num = helper.getView(R.id.edt_num);
        helper.setText(R.id.tv_name, goods.getPriceName());
        final boolean canUse = goods.isCanUse();
        final String isDiscount = goods.getIsDiscount();
        // setGone with true shows the view and with false hides it: isDiscount "0" hides the
        // original price, any other non-empty value shows it, and when isDiscount is absent the
        // original price is shown only for usable items.
        if (!TextUtils.isEmpty(isDiscount)) {
            if ("0".equals(isDiscount)) {
                //不参加折扣的
                helper.setGone(R.id.tv_origin_price, false);
            } else {
                //参加折扣的
                helper.setGone(R.id.tv_origin_price, true);
            }
        } else {
            //没有传递该字段
            if (canUse) {
                //可使用的，显示原价
                helper.setGone(R.id.tv_origin_price, true);
            } else {
                helper.setGone(R.id.tv_origin_price, false);
            }
        }
        // Captured once per bind; the handlers below test this copy, while they read isCanUse from
        // the item each time.
        final String cardType = goods.getCardType();
        if (!TextUtils.isEmpty(cardType)) {
            // Type "3" hides the original price even when the isDiscount rules above showed it;
            // types "1", "2" and "4" strike it through, and only "2" limits input to whole
            // numbers. Other non-empty values change none of these views.
            switch (cardType) {
                case "1":
                    helper.setGone(R.id.tv_discount_price, true);
                    //用划线价
                    ((TextView) helper.getView(R.id.tv_origin_price)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    edt_num.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    helper.setText(R.id.edt_num, DecimalMath.formatNumber(Double.parseDouble(goods.getNum())));
                    break;
                case "2":
                    helper.setGone(R.id.tv_discount_price, true);
                    //用划线价
                    ((TextView) helper.getView(R.id.tv_origin_price)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    //只能输入整数
                    edt_num.setInputType(InputType.TYPE_CLASS_NUMBER);
                    // intValue truncates toward zero, so a num of "2.7" becomes 2 and is written
                    // back into the item, where later totals also see 2.
                    int intNum = Double.valueOf(Double.parseDouble(goods.getNum())).intValue();
                    goods.setNum(String.valueOf(intNum));
                    helper.setText(R.id.edt_num, String.valueOf(intNum));
                    break;
                case "3":
                    helper.setGone(R.id.tv_discount_price, true);
                    helper.setGone(R.id.tv_origin_price, false);
                    edt_num.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    helper.setText(R.id.edt_num, DecimalMath.formatNumber(Double.parseDouble(goods.getNum())));
                    break;
                case "4":
                    helper.setGone(R.id.tv_discount_price, true);
                    //用划线价
                    ((TextView) helper.getView(R.id.tv_origin_price)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    edt_num.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    helper.setText(R.id.edt_num, DecimalMath.formatNumber(Double.parseDouble(goods.getNum())));
                    break;
                default:
                    break;
            }
        } else {
            helper.setGone(R.id.tv_discount_price, true);
            helper.setText(R.id.edt_num, DecimalMath.formatNumber(Double.parseDouble(goods.getNum())));
        }

        // Prices are shown as stored, with a yuan sign in front; only quantities go through
        // formatNumber.
        helper.setText(R.id.tv_origin_price, "¥" + goods.getOriginalPrice());
        helper.setText(R.id.tv_discount_price, "¥" + goods.getDiscountPrice());

        NumTypefaceHelp.setNumTypeface(mContext, helper.getView(R.id.tv_origin_price));
        NumTypefaceHelp.setNumTypeface(mContext, helper.getView(R.id.tv_discount_price));
        NumTypefaceHelp.setNumTypeface(mContext, helper.getView(R.id.edt_num));

        helper.addOnClickListener(R.id.iv_plus);
        ((ImageView) helper.getView(R.id.iv_plus)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick(v.getId())) {
                    return;
                }
                // For type "1" items, the increment is blocked at the stock level: once num
                // reaches a non-empty prodNum, a shortage toast appears and num is set to prodNum
                // with no refresh of text or prices, so prodNum "5" with num "5" stays at 5.
                double num = Double.parseDouble(goods.getNum());
                if ("1".equals(goods.getType())) {
                    if (!TextUtils.isEmpty(goods.getProdNum()) &&
                            Double.doubleToLongBits(num) >= Double.doubleToLongBits(Double.parseDouble(goods.getProdNum()))) {
                        ToastUtils.show(mContext, goods.getPriceName() + "库存不足");
                        goods.setNum(goods.getProdNum());
                        return;
                    }

                    // This 99999 ceiling also applies only to type "1"; other types have no upper
                    // limit here.
                    if (Double.doubleToLongBits(num) >= Double.doubleToLongBits(99999.0)) {
                        return;
                    }
                }

                num = DecimalMath.add3(num, 1.0);
                // String.valueOf stores a whole number as text such as "3.0"; the field shows the
                // formatNumber version instead.
                goods.setNum(String.valueOf(num));

                helper.setText(R.id.edt_num, DecimalMath.formatNumber(Double.parseDouble(goods.getNum())));
                goods.setOriginalPrice(calcPrice(goods.getPrice(), goods.getNum()));
                // Usable items of card type "4" take the discount from memberPrice, and every
                // other item takes it from price; the original price always comes from price.
                if ("4".equals(cardType) && goods.isCanUse()) {
                    //使用时需要计算卡折扣
                    goods.setDiscountPrice(calcDiscountPrice(goods.getDiscount(), goods.getMemberPrice(), goods.getNum()));
                } else {
                    goods.setDiscountPrice(calcDiscountPrice(goods.getDiscount(), goods.getPrice(), goods.getNum()));
                }

                helper.setText(R.id.tv_origin_price, "¥" + goods.getOriginalPrice());
                helper.setText(R.id.tv_discount_price, "¥" + goods.getDiscountPrice());

                // The prices are written again after onChange, so the row shows whatever the item
                // holds once the listener has run.
                if (changeListener != null) {
                    changeListener.onChange();
                    helper.setText(R.id.tv_origin_price, "¥" + goods.getOriginalPrice());
                    helper.setText(R.id.tv_discount_price, "¥" + goods.getDiscountPrice());
                }
            }
        });

        helper.addOnClickListener(R.id.iv_minus);
        ((ImageView) helper.getView(R.id.iv_minus)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick(v.getId())) {
                    return;
                }
                // The stored quantity never drops below "1": any result at or below 1 is stored as
                // "1". Starting from 2 the row ends at 1 and stays, while starting from 1 the
                // result is 0, so the prices are computed for 1 and the item is then removed
                // below.
                double num = DecimalMath.subtract3(Double.parseDouble(goods.getNum()), 1.0);
                if (Double.doubleToLongBits(num) <= Double.doubleToLongBits(1)) {
                    goods.setNum("1");
                } else {
                    goods.setNum(String.valueOf(num));
                }

                helper.setText(R.id.edt_num, DecimalMath.formatNumber(Double.parseDouble(goods.getNum())));
                goods.setOriginalPrice(calcPrice(goods.getPrice(), goods.getNum()));
                if ("4".equals(cardType) && goods.isCanUse()) {
                    //使用时需要计算卡折扣
                    goods.setDiscountPrice(calcDiscountPrice(goods.getDiscount(), goods.getMemberPrice(), goods.getNum()));
                } else {
                    goods.setDiscountPrice(calcDiscountPrice(goods.getDiscount(), goods.getPrice(), goods.getNum()));
                }
                helper.setText(R.id.tv_origin_price, "¥" + goods.getOriginalPrice());
                helper.setText(R.id.tv_discount_price, "¥" + goods.getDiscountPrice());

                // Tests the unclamped local num rather than the stored "1", so only a step from 1
                // or less removes the row; notifyDataSetChanged then rebinds every row.
                if (Double.doubleToLongBits(num) <= Double.doubleToLongBits(0)) {
                    mData.remove(goods);
                }
                if (changeListener != null) {
                    changeListener.onChange();
                    helper.setText(R.id.tv_origin_price, "¥" + goods.getOriginalPrice());
                    helper.setText(R.id.tv_discount_price, "¥" + goods.getDiscountPrice());
                }
                notifyDataSetChanged();
            }
        });

        //为保证只在输入框改变数值后才重新计算价格
        final TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String num = s.toString();
                // An empty field, a lone decimal point or an empty prodNum all count as quantity 1.
                if (TextUtils.isEmpty(num) || ".".equals(num) || TextUtils.isEmpty(goods.getProdNum())) {
                    num = "1";
                } else {
                    // A typed value above a type "1" item's prodNum is replaced: num becomes
                    // prodNum and the field is rewritten, as a whole number for card type "2" and
                    // formatted otherwise. Because the watcher is attached while the field has
                    // focus, that setText runs this method again, and the second pass stores the
                    // clamped value and recomputes the prices; the outer call then returns.
                    if ("1".equals(goods.getType()) &&
                            Double.doubleToLongBits(Double.parseDouble(num)) > Double.doubleToLongBits(Double.parseDouble(goods.getProdNum()))) {
                        ToastUtils.show(mContext, goods.getPriceName() + "库存不足");
                        goods.setNum(goods.getProdNum());
                        if ("2".equals(goods.getCardType())) {
                            edt_num.setText(String.valueOf(Double.valueOf(Double.parseDouble(goods.getProdNum())).intValue()));
                        } else {
                            edt_num.setText(DecimalMath.formatNumber(Double.parseDouble(goods.getProdNum())));
                        }
                        return;
                    }
                }
                // The typed text is stored as entered, so text like "2." or "007" becomes num and
                // is parsed by calcPrice as 2 and 7.
                goods.setNum(num);
                goods.setOriginalPrice(calcPrice(goods.getPrice(), goods.getNum()));
                if ("4".equals(cardType) && goods.isCanUse()) {
                    //使用时需要计算卡折扣
                    goods.setDiscountPrice(calcDiscountPrice(goods.getDiscount(), goods.getMemberPrice(), goods.getNum()));
                } else {
                    goods.setDiscountPrice(calcDiscountPrice(goods.getDiscount(), goods.getPrice(), goods.getNum()));
                }
                helper.setText(R.id.tv_origin_price, "¥" + goods.getOriginalPrice());
                helper.setText(R.id.tv_discount_price, "¥" + goods.getDiscountPrice());

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Notifies the listener after each change the watcher sees, then rewrites the
                // prices for the same reason as the button handlers.
                if (changeListener != null) {
                    changeListener.onChange();
                    helper.setText(R.id.tv_origin_price, "¥" + goods.getOriginalPrice());
                    helper.setText(R.id.tv_discount_price, "¥" + goods.getDiscountPrice());
                }
            }
        };
        //光标的焦点监听，焦点到达输入框启动watcher，焦点离开输入框，关闭watcher
        edt_num.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    edt_num.addTextChangedListener(watcher);
                } else {
                    edt_num.removeTextChangedListener(watcher);
                }
            }
        });
    }

    /**
     * Returns "0" for an empty num; otherwise it multiplies discount by the already formatted
     * result of calcPrice, so the discount applies to a rounded total and must itself parse as a
     * decimal.
     */
    private String calcDiscountPrice(String discount, String basePrice, String num) {
        if (TextUtils.isEmpty(num)) {
            return "0";
        }
        return DecimalMath.formatNumber(DecimalMath.multiply3(Double.parseDouble(discount), Double.parseDouble(calcPrice(basePrice, num))));
    }

    /**
     * Returns "0" for an empty num; otherwise it multiplies price by num through DecimalMath and
     * formats the result, so price must parse as a decimal or parseDouble throws.
     */
    private String calcPrice(String price, String num) {
        if (TextUtils.isEmpty(num)) {
            return "0";
        }
        return DecimalMath.formatNumber(DecimalMath.multiply3(Double.parseDouble(price), Double.parseDouble(num)));
    }

    public void setChangeListener(ChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    /**
     * Sums the stored discountPrice of every item, usable or not; binding never computes that
     * value, only the edits above refresh it, so each item must arrive with numeric discountPrice
     * text.
     */
    public String getTotalDiscountPrice() {
        Double totalAmount = 0.0;
        for (GoodsData goodsData : mData) {
            totalAmount = DecimalMath.add3(totalAmount, Double.parseDouble(goodsData.getDiscountPrice()));
        }
        return DecimalMath.formatNumber(totalAmount);
    }

    //数据改变的监听
    public interface ChangeListener {
        /**
         * Takes no arguments; the changed values live on the items and are available through the
         * totals methods.
         */
        void onChange();
    }
}
