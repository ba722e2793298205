/*
 * Shows inventory goods rows and supports keyword filtering by name or barcode. getFilter builds a
 * GoodsFilter once, holding the list that mData pointed to at that first call. Each later search
 * runs over that held list, and publishResults swaps mData for the result and refreshes. Because
 * of this, narrowing a search and then widening it again still searches every item rather than the
 * last result.
 */
package com.zenroza.centurion.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenroza.centurion.R;
import com.zenroza.centurion.entity.net.GoodsData;
import com.zenroza.centurion.tool.DecimalMath;
import com.zenroza.centurion.tool.ImageLoader;
import com.zenroza.centurion.tool.NumTypefaceHelp;

import java.util.ArrayList;
import java.util.List;

public class InventoryManageAdapter extends BaseQuickAdapter<GoodsData, BaseViewHolder> implements Filterable {
    private GoodsFilter goodsFilter;
    public InventoryManageAdapter(@Nullable List<GoodsData> data) {
        super(R.layout.item_inventory_manage, data);
    }

    @Override
    public Filter getFilter() {
        // The filter is created lazily. The cast requires mData to be an ArrayList at this first
        // call, otherwise it throws a ClassCastException.
        if (goodsFilter == null) {
            goodsFilter = new GoodsFilter((ArrayList<GoodsData>) mData);
        }
        return goodsFilter;
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsData item) {
        ImageLoader.loadPlaceholderImage(mContext, item.getImgUrl(), R.mipmap.default_square, helper.getView(R.id.iv_icon));
        helper.setText(R.id.tv_price_name, item.getPriceName());
        // A price that cannot be parsed as a double throws. "¥" is at index 0, so the styled span
        // starts at 1.
        String price = "¥" + DecimalMath.formatNumber(Double.parseDouble(item.getPrice()));
        TextView tvPrice = helper.getView(R.id.tv_price);
        NumTypefaceHelp.setNumTypefaceSpan(mContext, tvPrice, price, 0, price.indexOf("¥") + 1, price.length());
        // setGone(id, true) makes a view visible. Type "1" shows the stock-warning row and type
        // "2" hides it. Any other type leaves whatever visibility the recycled view already had.
        switch (item.getType()){
            case "1":
                double prodNum = Double.parseDouble(item.getProdNum());
                // Negative stock is shown as "0", so for example -3 displays "0". Double.compare
                // treats -0.0 as less than 0.0, so -0.0 also shows "0", while NaN compares greater
                // and is passed to formatNumber.
                if (Double.compare(prodNum, 0d) >= 0) {
                    helper.setText(R.id.tv_stock, DecimalMath.formatNumber(prodNum));
                } else {
                    helper.setText(R.id.tv_stock, "0");
                }
                NumTypefaceHelp.setNumTypeface(mContext, helper.getView(R.id.tv_stock));
                helper.setGone(R.id.ll_stock_warning, true);
                break;
            case "2":
                helper.setGone(R.id.ll_stock_warning, false);
                break;
        }
        // The delay value is set on every bind, even when type "2" has hidden the row that
        // contains it.
        helper.setText(R.id.tv_stock_num, item.getDelay());
        NumTypefaceHelp.setNumTypeface(mContext, helper.getView(R.id.tv_stock_num));
    }

    private class GoodsFilter extends Filter {

        private ArrayList<GoodsData> goods;

        public GoodsFilter(ArrayList<GoodsData> goods) {
            this.goods = goods;
        }

        @Override
        protected FilterResults performFiltering(CharSequence keyword) {
            FilterResults filterResults = new FilterResults();
            if (keyword != null && keyword.length() != 0) {
                ArrayList<GoodsData> filterGoods = new ArrayList<>();
                for (GoodsData goodsData : goods) {
                    boolean forName = false, forBarcode = false;
                    // Both sides are upper-cased, which makes the match case-insensitive. For
                    // example, "ab" matches the name "Cabbage".
                    String keys = keyword.toString().toUpperCase();
                    String foodName = goodsData.getPriceName();
                    if (!TextUtils.isEmpty(foodName)) {
                        forName = foodName.toUpperCase().contains(keys);
                    }
                    String foodBarcode = goodsData.getBarCode();
                    if (!TextUtils.isEmpty(foodBarcode)) {
                        forBarcode = foodBarcode.toUpperCase().contains(keys);
                    }
                    // An item is kept if either its name or its barcode contains the keyword. A
                    // null or empty name or barcode never matches.
                    if (forName || forBarcode) {
                        filterGoods.add(goodsData);
                    }
                }
                filterResults.values = filterGoods;
                filterResults.count = filterGoods.size();
            } else {
                // With no keyword, the held list object itself is returned, so mData ends up
                // referencing the same list the filter searches.
                filterResults.values = goods;
                filterResults.count = goods.size();
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence keyword, FilterResults filterResults) {
            // This replaces the adapter's backing list rather than copying into it, then redraws
            // every row.
            mData = (List<GoodsData>) (filterResults.values);
            notifyDataSetChanged();
        }
    }
}
