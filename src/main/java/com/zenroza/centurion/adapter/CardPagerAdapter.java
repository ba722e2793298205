/*
 * Builds one ViewPager page per CardData. Each page shows the card's name, number, balance, a
 * benefit line chosen by card type and the expiry date, and has four action buttons. Each button
 * reports the page position to a CardClickListener. Pages are keyed by their own root view.
 * getItemPosition returns POSITION_NONE, so notifyDataSetChanged rebuilds every page from the
 * current contents of the shared list. That keeps each position captured by a button listener in
 * step with the list.
 */
package com.zenroza.centurion.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.util.SmartUtil;
import com.zenroza.centurion.R;
import com.zenroza.centurion.entity.net.CardData;
import com.zenroza.centurion.tool.ClickUtils;
import com.zenroza.centurion.tool.DateUtils2;
import com.zenroza.centurion.tool.DecimalMath;
import com.zenroza.centurion.tool.ImageLoader;
import com.zenroza.centurion.tool.NumTypefaceHelp;
import com.zenroza.centurion.tool.ShapeBuilder;

import java.util.ArrayList;

public class CardPagerAdapter extends PagerAdapter {

    private Context context;
    /**
     * Held by reference, not copied; getCount and every page read it live, and listener positions
     * index into it.
     */
    private ArrayList<CardData> cards;
    private CardClickListener listener;

    public CardPagerAdapter(Context context, ArrayList<CardData> cards) {
        this.context = context; this.cards = cards;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated root view as the page key, so identity comparison
        // is enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Forces the ViewPager to destroy and re-create every page on notifyDataSetChanged, so
        // edited card fields are shown rather than the stale views.
        return POSITION_NONE;
    }

    @Override
    public int getCount() { return cards.size(); }

    @SuppressLint("SetTextI18n")
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_card, container, false);
        final LinearLayout itemBgLayout = view.findViewById(R.id.layout_item_bg);
        TextView itemNameTxt = view.findViewById(R.id.txt_name);
        TextView itemNumberTxt = view.findViewById(R.id.txt_number);
        TextView itemBalanceTxt = view.findViewById(R.id.txt_balance);
        TextView discountTxt = view.findViewById(R.id.txt_discount);
        TextView dateEndTxt = view.findViewById(R.id.txt_date_end);
        TextView repurchaseBtn = view.findViewById(R.id.btn_repurchase);
        TextView chargeBtn = view.findViewById(R.id.btn_charge);
        TextView lockBtn = view.findViewById(R.id.btn_lock);
        TextView rechargeBtn = view.findViewById(R.id.btn_recharge);

        String styleUrl = cards.get(position).getStyleUrl();
        // Only a non-empty URL containing "http" is loaded; otherwise the layout's own background
        // stays.
        if(!TextUtils.isEmpty(styleUrl)&&styleUrl.contains("http")) {
            ImageLoader.loadBackground(context, styleUrl, itemBgLayout);
        }

        itemNameTxt.setText(cards.get(position).getCardName());

        //金额文本处理
        String text = "余额：¥" + DecimalMath.formatNumber(Double.parseDouble(cards.get(position).getBalance()));
        // getBalance must be a numeric string, or parseDouble throws. The span starts just after
        // the yen sign, so only the amount is styled: for an amount formatted as "12.50" the text
        // has nine characters, the sign is at index 3, and the span runs from 4 to 9.
        int start = text.indexOf("¥") + 1;
        int end1 = text.length();
        NumTypefaceHelp.setNumTypefaceSpan(context, itemBalanceTxt, text, 0, start, end1);

        String text2 = "No." + cards.get(position).getCardNum();
        // The first "." is always at index 2 of the "No." prefix, so the span starts at 3 even if
        // the card number itself contains a dot.
        int start1 = text2.indexOf(".") + 1;
        int end2 = text2.length();
        NumTypefaceHelp.setNumTypefaceSpan(context, itemNumberTxt, text2, 0, start1, end2);

        //权益文本处理,1--折扣卡 2次卡
        switch (cards.get(position).getCardType()){
            // A type-1 discount is stored as a fraction and scaled by 100, so 0.85 becomes 85 and
            // then a percent. end3 stops one short of the length to leave the trailing "%" out of
            // the span.
            case "1":
                String text1 = "折扣：" + DecimalMath.formatNumber(DecimalMath.multiply3(Double.valueOf(Double.parseDouble(cards.get(position).getDiscount())), Double.valueOf(100.0)).doubleValue()) + "%";
                int start2 = text1.indexOf("：") + 1;
                int end3 = text1.length() -1;
                NumTypefaceHelp.setNumTypefaceSpan(context, discountTxt, text1, 0, start2, end3);
                break;
            case "2":
                // The remaining uses are total minus used: 10 total and 3 used give 7. This span
                // runs to the full length, so it includes the trailing unit character.
                String text3 = "剩余：" + DecimalMath.formatNumber(DecimalMath.subtract3(Double.valueOf(Double.parseDouble(cards.get(position).getTotalCount())), Double.valueOf(Double.parseDouble(cards.get(position).getHasUsed())))) + "次";
                int start3 = text3.indexOf("：") + 1;
                int end4 = text3.length();
                NumTypefaceHelp.setNumTypefaceSpan(context, discountTxt, text3, 0, start3, end4);
                break;
            // For any other card type, the discount line keeps whatever the layout defines.
            default:
                break;
        }

        String time = cards.get(position).getEndTime();
        dateEndTxt.setText(DateUtils2.formatDate(DateUtils2.DATE_PATTERN, time) + "过期");

        // Each button gets its own drawable from a separate call, because one Drawable instance
        // keeps a single callback to the view that draws it.
        rechargeBtn.setBackground(createItemBackground());
        repurchaseBtn.setBackground(createItemBackground());
        chargeBtn.setBackground(createItemBackground());
        lockBtn.setBackground(createItemBackground());

        // position is fixed when the page is built, and the rebuild forced by POSITION_NONE keeps
        // it current. The listener field is read at click time, so a listener set later still
        // receives clicks, and clicks before one is set are dropped.
        rechargeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(ClickUtils.isFastClick(view.getId())) return;
                if(listener != null) {
                    listener.onRechargeButtonClick(position);
                }
            }
        });
        repurchaseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(ClickUtils.isFastClick(view.getId())) return;
                if(listener != null) {
                    listener.onRepurchaseButtonClick(position);
                }
            }
        });
        chargeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(ClickUtils.isFastClick(view.getId())) return;
                if(listener != null) {
                    listener.onChargeButtonClick(position);
                }
            }
        });
        lockBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(ClickUtils.isFastClick(view.getId())) return;
                if(listener != null) {
                    listener.onLockedButtonClick(position);
                }
            }
        });

        // The view must be added to the container here; the same view is returned as the key that
        // isViewFromObject and destroyItem use.
        container.addView(view);
        return view;
    }

    /**
     * Builds a white rounded rectangle with 20dp corners and a 1dp dark gray stroke, converting dp
     * to pixels with SmartUtil.
     */
    private GradientDrawable createItemBackground() {
        ShapeBuilder shape = new ShapeBuilder();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setColor(ContextCompat.getColor(context, R.color.white));
        shape.setCornerRadius((float) SmartUtil.dp2px(20.0F));
        shape.setStroke(SmartUtil.dp2px(1.0F), ContextCompat.getColor(context, R.color.color_dark_gray));
        return shape.build();
    }

    public void setClickListener(CardClickListener listener) {
        this.listener = listener;
    }

    /**
     * Each callback receives the index of the card in the adapter's list.
     */
    public interface CardClickListener {
        void onRechargeButtonClick(int position); //充值
        void onRepurchaseButtonClick(int position); //重新购买&续卡
        void onChargeButtonClick(int position); //余额变更
        void onLockedButtonClick(int position); //挂失
    }
}
