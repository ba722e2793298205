/*
 * Binds goods rows with a price, image, stock, name, an optional select icon and a plus/minus
 * quantity editor, and filters the rows by name or barcode. Row actions write straight into each
 * GoodsData item: the icon flips its selected flag and keeps selectedGoods in step, while plus,
 * minus and typing change its num string and report through CountChangeListener. setMode decides
 * whether the icon shows and whether a click toggles one item or keeps only the clicked item
 * selected. Filtering swaps mData for a matching sublist, while the filter keeps the list it was
 * built from.
 */
package com.zenroza.centurion.adapter;

import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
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
import com.zenroza.centurion.tool.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Goods Adapter
 */
public class GoodsAdapter extends BaseQuickAdapter<GoodsData, BaseViewHolder> implements Filterable {

    /**
     * Created lazily by getFilter and then reused; it holds the data list as it stood at that
     * first call.
     */
    private GoodsFilter filter;
    private SelectListener selectListener;
    private CountChangeListener countChangeListener;
    /**
     * convert passes this straight to setGone for the quantity block, so the block is shown when
     * this is true and gone when it is false.
     */
    private boolean hideAction;
    //当前操作模式，1 时不显示选择图标
    private int mode = 1;

    //为 true 时点击只保留当前项选中
    private boolean batchMode = false;

    //当前已选中商品
    ArrayList<GoodsData> selectedGoods = new ArrayList<>();

    public GoodsAdapter(@Nullable List<GoodsData> data) {
        super(R.layout.item_goods, data);
    }

    /**
     * 绑定选中操作
     */
    private void bindSelectClick(BaseViewHolder helper, GoodsData goodsData) {
        helper.getView(R.id.ll_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click that ClickUtils reports as fast for this view id is dropped before any
                // state changes.
                if (ClickUtils.isFastClick(v.getId())) return;

                //false 时切换选中状态，true 时只保留当前项选中
                if (!batchMode) {
                    // remove drops the first entry equal to the item, so the list matches the
                    // flags only if each item was added once.
                    if (!goodsData.isSelected()) {
                        goodsData.setSelected(true);
                        selectedGoods.add(goodsData);
                    } else {
                        goodsData.setSelected(false);
                        selectedGoods.remove(goodsData);
                    }

                    if (selectListener != null) {
                        selectListener.onGoodsSelected(goodsData);
                    }
                } else {
                    // Flags are cleared only on rows in mData, which after filtering is just the
                    // visible sublist, while selectedGoods is emptied completely. After the loop,
                    // goodsData again names the clicked item, and SelectListener is not called in
                    // this mode.
                    for (GoodsData goodsData : mData) {
                        goodsData.setSelected(false);
                    }
                    selectedGoods.clear();
                    goodsData.setSelected(true);
                    selectedGoods.add(goodsData);
                }
                // In toggle mode only the clicked row is refreshed. Single selection redraws every
                // row so the rows cleared above update too.
                if (batchMode) {
                    notifyDataSetChanged();
                } else {
                    notifyItemChanged(helper.getAdapterPosition());
                }
            }
        });
    }

    /**
     * 设置批量模式方法
     */
    private void setBatchMode(boolean mode) {
        this.batchMode = mode;
    }

    /**
     * 手动添加已选中商品
     */
    public void addSelectedGoods(GoodsData goodsData) {
        // Appends without setting the item's selected flag or checking for duplicates, so the
        // caller must keep the two in step.
        selectedGoods.add(goodsData);
    }

    /**
     * 获取已选中商品
     */
    public ArrayList<GoodsData> getSelectedGoods() {
        return selectedGoods;
    }

    /**
     * 切换操作模式
     */
    public void setMode(int mode) {
        this.mode = mode;
        // Mode 2 keeps one item selected and mode 3 toggles. Other values, such as 1, keep the
        // previous batchMode and change only whether the icon shows.
        if (mode == 2) {
            setBatchMode(true);
        } else if (mode == 3) {
            setBatchMode(false);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsData goodsData) {
        //单价
        helper.setText(R.id.tv_goods_price, DecimalMath.formatNumber(Double.parseDouble(goodsData.getPrice())));
        NumTypefaceHelp.setNumTypeface(mContext, helper.getView(R.id.tv_goods_price));
        //商品图片
        ImageLoader.loadPlaceholderImage(mContext, goodsData.getImgUrl(), R.drawable.no_image, helper.getView(R.id.iv_img));
        //库存
        switch (goodsData.getType()) {
            // Type 1 shows its stock. Type 2 blanks the stock and makes its block invisible while
            // keeping its space. The type must be non-null, because switching on a null String
            // throws NullPointerException.
            case "1":
                helper.setText(R.id.tv_storage, DecimalMath.formatNumber(Double.parseDouble(goodsData.getProdNum())));
                NumTypefaceHelp.setNumTypeface(mContext, helper.getView(R.id.tv_storage));
                helper.setVisible(R.id.rl_storage, true);
                break;
            case "2":
                helper.setText(R.id.tv_storage, "");
                helper.setVisible(R.id.rl_storage, false);
                break;
        }

        //商品名称
        helper.setText(R.id.tv_name, goodsData.getPriceName());

        //操作模块
        if (mode == 1) {
            helper.setGone(R.id.iv_select, false);
        } else {
            // In any mode other than 1, the click is rebound on every bind, so the handler acts on
            // the item this row currently shows.
            helper.setGone(R.id.iv_select, true);

            //更新选中图标
            if (goodsData.isSelected()) {
                helper.setImageResource(R.id.iv_select, R.drawable.select_ed);
            } else {
                helper.setImageResource(R.id.iv_select, R.drawable.select_no);
            }

            //绑定选中点击事件
            bindSelectClick(helper, goodsData);
        }

        //是否显示加减模块
        helper.setGone(R.id.fl_num, hideAction);
        //解绑该输入框上次绑定的输入监听
        Object oldWatcher = helper.getView(R.id.edt_num).getTag(R.id.edt_num);
        // The tag holds the watcher added for the item this row showed before. Removing it before
        // the text is reset stops that setText from writing into the old item's num.
        if (oldWatcher instanceof TextWatcher) {
            ((EditText) helper.getView(R.id.edt_num)).removeTextChangedListener((TextWatcher) oldWatcher);
        }
        helper.setText(R.id.edt_num, DecimalMath.formatNumber(Double.parseDouble(goodsData.getNum())));

        //+、-
        helper.addOnClickListener(R.id.iv_add);
        helper.addOnClickListener(R.id.iv_reduce);
        ((ImageView) helper.getView(R.id.iv_add)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick(v.getId())) return;

                //加号，数量超过库存
                double currentNum = Double.parseDouble(goodsData.getNum());
                // The caps apply only to type 1 items; type 2 items can grow without a limit.
                if ("1".equals(goodsData.getType())) {
                    // Comparing doubleToLongBits values follows numeric order for non-negative
                    // numbers. At or above stock, num is set to the stock value and the click ends
                    // without notifying the count listener; with stock 5 and num 5, the field
                    // stays at 5.
                    if (!TextUtils.isEmpty(goodsData.getProdNum()) && Double.doubleToLongBits(currentNum) >= Double.doubleToLongBits(
                            Double.parseDouble(goodsData.getProdNum()))) {
                        ToastUtils.show(mContext, goodsData.getPriceName() + "库存不足");
                        goodsData.setNum(goodsData.getProdNum());
                        //更新数量
                        helper.setText(R.id.edt_num, DecimalMath.formatNumber(Double.parseDouble(goodsData.getNum())));
                        return;
                    } else if (Double.doubleToLongBits(currentNum) >= Double.doubleToLongBits(99999)) {
                        helper.setText(R.id.edt_num, "99999");
                        return;
                    }
                }

                // With num "4", the result is stored as String.valueOf(5.0), which is "5.0", and
                // displayed through formatNumber.
                double addNum = DecimalMath.add3(currentNum, 1.0);
                goodsData.setNum(String.valueOf(addNum));
                //更新数量
                helper.setText(R.id.edt_num, DecimalMath.formatNumber(Double.parseDouble(goodsData.getNum())));
                if (countChangeListener != null) {
                    countChangeListener.onCountChanged();
                }
            }
        });
        ((ImageView) helper.getView(R.id.iv_reduce)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick(v.getId())) return;

                //减号，数量是最后一个
                double currentNum = Double.parseDouble(goodsData.getNum());
                // The count never drops below 1. At 1 or less, the field is reset to "1" and both
                // num and the listener are left alone.
                if (Double.doubleToLongBits(currentNum) <= Double.doubleToLongBits(1)) {
                    helper.setText(R.id.edt_num, "1");
                    return;
                }

                double reduceNum = DecimalMath.subtract3(currentNum, 1.0);
                goodsData.setNum(String.valueOf(reduceNum));
                //更新数量
                helper.setText(R.id.edt_num, DecimalMath.formatNumber(Double.parseDouble(goodsData.getNum())));
                if (countChangeListener != null) {
                    countChangeListener.onCountChanged();
                }
                // Unlike the plus button, a decrement redraws every row after notifying the
                // listener.
                notifyDataSetChanged();
            }
        });

        //数量输入
        EditText editText = helper.getView(R.id.edt_num);
        // The watcher is attached only while the field has focus, so it sees typing and the clamp
        // below but not the text set during binding.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String numStr = s.toString();
                // For a type 1 item typed above its stock, num is clamped and the field is
                // rewritten. That setText fires this watcher again with the stock value, which is
                // not above stock, so the value is stored and the recursion ends.
                if (!TextUtils.isEmpty(numStr) && !TextUtils.isEmpty(goodsData.getProdNum())) {
                    //如果有库存，只能输入库存内数额
                    if ("1".equals(goodsData.getType()) && Double.doubleToLongBits(Double.parseDouble(numStr)) > Double.doubleToLongBits(Double.parseDouble(goodsData.getProdNum()))) {
                        ToastUtils.show(mContext, goodsData.getPriceName() + "库存不足");
                        goodsData.setNum(goodsData.getProdNum());
                        //更新数量
                        if("2".equals(goodsData.getCardType())){
                            // For card type 2, the stock is shown as a whole number by truncating
                            // with intValue, so "5.0" shows as "5".
                            editText.setText(String.valueOf(Double.valueOf(Double.parseDouble(goodsData.getProdNum())).intValue()));
                        }else{
                            editText.setText(DecimalMath.formatNumber(Double.parseDouble(goodsData.getProdNum())));
                        }
                        return;
                    }
                    // The typed string is stored as is, and later parseDouble calls on num rely on
                    // it being numeric.
                    goodsData.setNum(numStr);
                } else {//编辑框为空或没有库存数时，数量设为1
                    goodsData.setNum("1");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                //通知数量变化
                if (countChangeListener != null) {
                    countChangeListener.onCountChanged();
                }
            }
        };
        // Tagging the watcher lets the next bind of this view find and remove it.
        editText.setTag(R.id.edt_num, watcher);
        // A field that already has focus gets no focus-change event, so the watcher is attached
        // here directly.
        if (editText.hasFocus()) {
            editText.addTextChangedListener(watcher);
        }
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    editText.addTextChangedListener(watcher);
                } else {
                    editText.removeTextChangedListener(watcher);
                }
            }
        });
    }

    public void setHideAction(boolean hideAction) {
        this.hideAction = hideAction;
    }

    public void setSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setCountChangeListener(CountChangeListener countChangeListener) {
        this.countChangeListener = countChangeListener;
    }

    /**
     * 选择接口
     */
    public interface SelectListener {
        void onGoodsSelected(GoodsData orderData);
    }

    /**
     * 数量变化接口
     */
    public interface CountChangeListener {
        void onCountChanged();
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            // The cast requires mData to be an ArrayList at this first call. Later calls reuse the
            // same filter and its list, even after filtering has replaced mData.
            filter = new GoodsFilter((ArrayList<GoodsData>) mData);
        }
        return filter;
    }

    /**
     * 商品搜索过滤器
     */
    private class GoodsFilter extends Filter {
        private ArrayList<GoodsData> goods;

        public GoodsFilter(ArrayList<GoodsData> goods) {
            this.goods = goods;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Filter calls this on a worker thread; it only reads the source list and builds a new
            // one.
            FilterResults filterResults = new FilterResults();
            // A null or empty query returns the full source list, which restores every row.
            if (constraint != null && constraint.length() != 0) {
                ArrayList<GoodsData> filtered = new ArrayList<>();
                for (GoodsData goodsData : goods) {
                    boolean nameFlag = false;
                    boolean priceCodeFlag = false;
                    // Matching is a case-insensitive substring test on the price name or the
                    // barcode. "cola" matches "Coca-COLA", and an item with both fields empty
                    // never matches.
                    String upCaseConstraint = constraint.toString().toUpperCase();
                    String codeStr = goodsData.getPriceName();
                    if (!TextUtils.isEmpty(codeStr)) {
                        nameFlag = codeStr.toUpperCase().contains(upCaseConstraint);
                    }

                    String barCode = goodsData.getBarCode();
                    if (!TextUtils.isEmpty(barCode)) {
                        priceCodeFlag = barCode.toUpperCase().contains(upCaseConstraint);
                    }

                    if (nameFlag || priceCodeFlag) {
                        filtered.add(goodsData);
                    }
                }

                filterResults.values = filtered;
                filterResults.count = filtered.size();
            } else {
                filterResults.values = goods;
                filterResults.count = goods.size();
            }

            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // This runs on the UI thread. Replacing mData means position lookups and batch-mode
            // clearing then see only the matching items.
            mData = (List<GoodsData>) results.values;
            notifyDataSetChanged();
        }
    }

}
