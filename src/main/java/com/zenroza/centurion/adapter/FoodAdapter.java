/*
 * Editable quantity list for chosen goods, where the plus and minus buttons and a text field all
 * write the quantity back into each GoodsData's num string. Type "1" goods are capped at their
 * stock, and the plus button also stops at 99999. Reducing a quantity to zero or below removes the
 * item from the adapter's data. The text watcher on the quantity field is what calls
 * OnQuantityChangeListener; the buttons reach it by setting the field's text, which runs that
 * watcher.
 */
package com.zenroza.centurion.adapter;

import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenroza.centurion.R;
import com.zenroza.centurion.entity.net.GoodsData;
import com.zenroza.centurion.tool.ClickUtils;
import com.zenroza.centurion.tool.DecimalMath;
import com.zenroza.centurion.tool.NumTypefaceHelp;
import com.zenroza.centurion.tool.ToastUtils;

import java.util.List;

public class FoodAdapter extends BaseQuickAdapter<GoodsData, BaseViewHolder> {

    /**
     * Optional callback run by the quantity field's watcher after each accepted change.
     */
    private OnQuantityChangeListener listener;

    public FoodAdapter(@Nullable List<GoodsData> data) {
        super(R.layout.item_choose_food_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsData goods) {

        ImageView ivAdd = helper.getView(R.id.iv_add);
        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick(v.getId())) {
                    return;
                }
                // num must parse as a number; the current quantity is read fresh from the item on
                // each tap.
                Double num = Double.parseDouble(goods.getNum());

                // Only type "1" goods are limited: at or above prodNum the tap shows an
                // out-of-stock toast, sets num to the stock value and returns without adding.
                if ("1".equals(goods.getType())) {//商品 库存有限的情况还要做处理
                    if (!TextUtils.isEmpty(goods.getProdNum())) {
                        if (Double.doubleToLongBits(num) >= Double.doubleToLongBits(Double.parseDouble(goods.getProdNum()))) {
                            ToastUtils.show(mContext, goods.getPriceName() + "库存不足");
                            goods.setNum(goods.getProdNum());

                            return;
                        }
                    }
                    // Type "1" goods stop at 99999, so a quantity of 99999 ignores further taps.
                    if (Double.doubleToLongBits(num) >= Double.doubleToLongBits(99999)) {
                        return;
                    }
                }
                // Adds 1 and stores it through String.valueOf, so "2" becomes "3.0" in num while
                // the field shows the formatted value.
                Double aDouble = DecimalMath.add3(num, 1.00);
                goods.setNum(String.valueOf(aDouble));
                // Setting the field's text runs the current watcher, which stores the text in num
                // again and notifies the listener.
                helper.setText(R.id.tv_quantity, DecimalMath.formatNumber(Double.parseDouble(goods.getNum())));
            }
        });

        ImageView ivSubtract = helper.getView(R.id.iv_subtract);
        ivSubtract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick(v.getId())) {
                    return;
                }
                Double aDouble =
                        DecimalMath.subtract3(Double.parseDouble(goods.getNum()),1.00);

                goods.setNum(String.valueOf(aDouble));
                helper.setText(R.id.tv_quantity, DecimalMath.formatNumber(Double.parseDouble(goods.getNum())));

                // A result of zero or below removes the item, so a quantity of 1 followed by minus
                // removes the item. The whole list is then redrawn either way.
                if (Double.doubleToLongBits(aDouble) <= Double.doubleToLongBits(0.00)) {
                    mData.remove(goods);
                }
                notifyDataSetChanged();
            }

        });
        EditText editText = helper.getView(R.id.tv_quantity);
        // The watcher is stored as a tag keyed by R.id.tv_quantity. The old one is removed before
        // the new one is added, so a recycled field neither stacks watchers nor writes into the
        // item it showed before.
        Object oldWatcher = editText.getTag(R.id.tv_quantity);
        if (oldWatcher instanceof TextWatcher) {
            editText.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String quantity = s.toString();
                // Clearing the field resets num to "1"; a non-empty entry must parse as a number
                // when a stock value is set for a type "1" item.
                if (!TextUtils.isEmpty(quantity)) {
                    if (!TextUtils.isEmpty(goods.getProdNum())) {
                        if ("1".equals(goods.getType())) {
                            // Here only a quantity above stock is refused, so typing exactly the
                            // stock value is accepted. A refused entry sets num to stock and
                            // returns without notifying the listener.
                            if (Double.doubleToLongBits(Double.parseDouble(quantity)) > Double.doubleToLongBits(Double.parseDouble(goods.getProdNum()))) {
                                ToastUtils.show(mContext, goods.getPriceName() + "库存不足");
                                goods.setNum(goods.getProdNum());
                                return;
                            }
                        }
                        goods.setNum(quantity);
                    } else {
                        goods.setNum(quantity);
                    }
                } else {
                    goods.setNum("1");
                }

                // Reached for every accepted entry, including the empty-field reset to "1".
                if (listener != null) {
                    listener.onQuantityChanged();
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        editText.addTextChangedListener(watcher);
        editText.setTag(R.id.tv_quantity, watcher);

        helper.setText(R.id.tv_tittle, goods.getPriceName());
        // getPrice must parse as a number; the price is shown with "¥" and the number typeface.
        helper.setText(R.id.tv_reality_price, "¥" + DecimalMath.formatNumber(Double.parseDouble(goods.getPrice())));
        NumTypefaceHelp.setNumTypeface(mContext, helper.getView(R.id.tv_reality_price));

        // Since the watcher is attached before this text is set, every bind also runs it, writing
        // the formatted quantity back into num and notifying the listener.
        helper.setText(R.id.tv_quantity, DecimalMath.formatNumber(Double.parseDouble(goods.getNum())));
        NumTypefaceHelp.setNumTypeface(mContext, helper.getView(R.id.tv_quantity));

    }

    /**
     * Replaces any earlier listener; null is allowed because the watcher checks for it.
     */
    public void setListener(OnQuantityChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Signals only that some quantity changed; the listener must read the updated num values from
     * the data itself.
     */
    public interface OnQuantityChangeListener {
        void onQuantityChanged();
    }
}
