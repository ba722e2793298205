/*
 * Lists chosen goods with name, price, cover image and a check icon, and lets the user change
 * selection and filter by type name. convert draws each row and attaches a click handler that
 * changes the selected flags on the data items and repaints the list. The optional SelectListener
 * hears single toggles. getFilter lazily creates one FoodFilter, which keeps the list that was the
 * adapter's data at that moment. On each filter pass it replaces the adapter's data with the
 * matching subset of that list.
 */
package com.zenroza.centurion.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenroza.centurion.R;
import com.zenroza.centurion.entity.net.GoodsData;
import com.zenroza.centurion.tool.ClickUtils;
import com.zenroza.centurion.tool.DecimalMath;
import com.zenroza.centurion.tool.ImageLoader;
import com.zenroza.centurion.tool.NumTypefaceHelp;

import java.util.ArrayList;
import java.util.List;

/**
 * 已选择的商品
 */

public class SelectedFoodAdapter extends BaseQuickAdapter<GoodsData, BaseViewHolder> implements Filterable {
    /**
     * The filter is created on the first getFilter call and reused afterwards, so the source list
     * it filters is fixed from then on.
     */
    private FoodFilter filter;
    /**
     * When false, a click toggles just the clicked item. When true, a click clears every item in
     * the current data and selects only the clicked one.
     */
    private boolean multiSelect = false;

    public SelectedFoodAdapter(@Nullable List<GoodsData> data) {
        super(R.layout.item_selected_food, data);
    }

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new FoodFilter(mData);
        }
        return filter;
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsData foodInfo) {
        helper.setText(R.id.tv_name, foodInfo.getPriceName());
        // The price must be numeric text, or parseDouble throws.
        String price = "\u00A5" + DecimalMath.formatNumber(Double.parseDouble(foodInfo.getPrice()));
        helper.setText(R.id.tv_price_info, price);
        NumTypefaceHelp.setNumTypeface(mContext, helper.getView(R.id.tv_price_info));
        ImageView foodCover = helper.getView(R.id.iv_food_cover);
        ImageLoader.loadPlaceholderImage(mContext, foodInfo.getImgUrl(), R.drawable.nph_zw, foodCover);
        if (foodInfo.isSelected()) {
            helper.setImageResource(R.id.iv_select_icon, R.drawable.checked_icon);
        } else {
            helper.setImageResource(R.id.iv_select_icon, R.drawable.nchecked_icon);
        }
        // 点击选择
        addSelectClickListener(helper, foodInfo);
    }

    private void addSelectClickListener(final BaseViewHolder helper, final GoodsData foodInfo) {
        helper.getView(R.id.ll_item_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ClickUtils drops quick repeat taps on the same view id.
                if (ClickUtils.isFastClick(v.getId())) return;
                // In this branch the click flips the item's flag, reports the item to the
                // listener, and then repaints only this row.
                if (!multiSelect) {
                    if (!foodInfo.isSelected()) {
                        foodInfo.setSelected(true);
                    } else {
                        foodInfo.setSelected(false);
                    }
                    if (selectListener != null) {
                        selectListener.onSelected(foodInfo);
                    }
                } else {
                    // 清除其它选中项，只选中当前项
                    for (GoodsData food : mData) {
                        food.setSelected(false);
                    }
                    foodInfo.setSelected(true);
                    notifyDataSetChanged();
                    return;
                }
                notifyItemChanged(helper.getAdapterPosition());
            }
        });
    }

    private SelectListener selectListener;

    public void setOnSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public interface SelectListener {
        void onSelected(GoodsData foodInfo);
    }

    private class FoodFilter extends Filter {
        /**
         * This is the list held since the filter was created. Every pass filters this list rather
         * than the adapter's current data, so a shorter query widens the results again.
         */
        private List<GoodsData> goods;

        public FoodFilter(List<GoodsData> foods) {
            this.goods = foods;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            // A null or empty query restores the full held list.
            if (constraint == null || constraint.length() == 0) {
                filterResults.values = goods;
                filterResults.count = goods.size();
            } else {
                List<GoodsData> sortedGoods = new ArrayList<>();
                for (GoodsData data : goods) {
                    // Matching is a case-insensitive substring test on typeName. The query "ho"
                    // becomes "HO" and matches "Hot Dishes" through "HOT DISHES". Items with an
                    // empty or null typeName never match.
                    String regex = constraint.toString().toUpperCase();
                    boolean matcher = false;
                    String typeName = data.getTypeName();
                    if (!TextUtils.isEmpty(typeName)) {
                        matcher = typeName.toUpperCase().contains(regex);
                    }
                    if (matcher) {
                        sortedGoods.add(data);
                    }
                }
                filterResults.values = sortedGoods;
                filterResults.count = sortedGoods.size();
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The adapter's data is replaced by the result list. With an empty query this is the
            // held list itself, so later in-place edits to the data go to that list.
            mData = (List<GoodsData>) results.values;
            notifyDataSetChanged();
        }
    }
}
