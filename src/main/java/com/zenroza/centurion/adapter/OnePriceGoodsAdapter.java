/*
 * Lists fixed-price goods with an image, a title, the original price and an editable price box.
 * When the box loses focus, or the keyboard Done action is pressed, the typed text is compared
 * with the formatted price shown at bind time. A non-empty value that differs goes to
 * PriceChangeListener with the row position; anything else puts the shown price back. Taps on the
 * box are also passed to the adapter's child-click handling.
 */
package com.zenroza.centurion.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenroza.centurion.R;
import com.zenroza.centurion.entity.net.OnePriceGoodsData;
import com.zenroza.centurion.tool.DecimalMath;
import com.zenroza.centurion.tool.ImageLoader;
import com.zenroza.centurion.tool.KeyboardUtils;

import java.util.List;

/**
 * 一口价商品Adapter
 */
public class OnePriceGoodsAdapter extends BaseQuickAdapter<OnePriceGoodsData, BaseViewHolder> {
    /**
     * Set through setPriceChangeListener and may stay null; both listeners check it before
     * reporting.
     */
    private PriceChangeListener priceChangeListener;

    public OnePriceGoodsAdapter(@Nullable List<OnePriceGoodsData> data) {
        super(R.layout.item_one_price_goods, data);
    }

    @Override
    protected void convert(final BaseViewHolder holder, OnePriceGoodsData item) {
        ImageView img = holder.getView(R.id.img);
        ImageLoader.loadPlaceholderImage(mContext, item.getImgUrl(), R.drawable.icon_default_goods, img);
        holder.setText(R.id.tvTitle, item.getPriceName());
        // Both prices are parsed with Double.parseDouble without an empty check, so they must be
        // numeric text.
        holder.setText(R.id.tvPrice1, "原价：" + DecimalMath.formatNumber(Double.parseDouble(item.getOriginalPrice())) + " 元");

        // This is the formatted text shown at bind time and the baseline both listeners compare
        // against, as text rather than as a number.
        final String price = DecimalMath.formatNumber(Double.parseDouble(item.getPrice()));
        final EditText priceEdit = holder.getView(R.id.etPrice);
        priceEdit.setText(price);
        // Registers etPrice for the adapter's item-child click callback.
        holder.addOnClickListener(R.id.etPrice);

        // Listeners are set again on every bind, replacing those of a reused view, so the captured
        // price and holder belong to the row now shown.
        priceEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    KeyboardUtils.hideSoftInput(mContext, v);
                    String newPrice = priceEdit.getText().toString().trim();
                    // Example: with "10" shown, a typed "12" is reported, while "" or "10" puts
                    // "10" back. With no listener set, a changed value stays in the box.
                    if (!TextUtils.isEmpty(newPrice) && !price.equals(newPrice)) {
                        if (priceChangeListener != null) {
                            priceChangeListener.onPriceChanged(holder.getAdapterPosition(), priceEdit.getText().toString().trim());
                        }
                    } else {
                        priceEdit.setText(price);
                    }
                }
            }
        });

        priceEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    KeyboardUtils.hideSoftInput(mContext, v);
                    // Clearing focus runs the focus listener above, which makes the check; only a
                    // box without focus is checked here, so one edit is reported once.
                    if (priceEdit.hasFocus()) {
                        priceEdit.clearFocus();
                        return true;
                    }
                    String newPrice = priceEdit.getText().toString().trim();
                    if (!TextUtils.isEmpty(newPrice) && !price.equals(newPrice)) {
                        if (priceChangeListener != null) {
                            priceChangeListener.onPriceChanged(holder.getAdapterPosition(), priceEdit.getText().toString().trim());
                        }
                    } else {
                        priceEdit.setText(price);
                    }
                    return true;
                }

                // Other actions return false so the EditText keeps its default handling.
                return false;
            }
        });
    }

    public void setPriceChangeListener(PriceChangeListener priceChangeListener) {
        this.priceChangeListener = priceChangeListener;
    }

    public interface PriceChangeListener {
        void onPriceChanged(int position, String price);
    }
}
