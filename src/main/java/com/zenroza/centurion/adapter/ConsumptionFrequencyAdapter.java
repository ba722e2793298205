/*
 * Binds a list with two row types. The base multi-item adapter picks the layout from the bean's
 * item type. CHART rows show a frequency level with a progress bar of people against maxSum, and
 * AVG_LINE rows show an average-times text. convert dispatches on the holder's view type to the
 * matching bind method.
 */
package com.zenroza.centurion.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenroza.centurion.R;
import com.zenroza.centurion.entity.local.ConsumptionFrequencyBean;
import com.zenroza.numberprogressbar.NumberProgressBar;

import java.util.List;

public class ConsumptionFrequencyAdapter extends BaseMultiItemQuickAdapter<ConsumptionFrequencyBean, BaseViewHolder> {

    public ConsumptionFrequencyAdapter(Context context, List<ConsumptionFrequencyBean> data) {
        super(data);
        // Each item type must be registered with its layout here; the base adapter inflates rows
        // by this mapping.
        addItemType(ConsumptionFrequencyBean.CHART, R.layout.layout_frequency_item);
        addItemType(ConsumptionFrequencyBean.AVG_LINE, R.layout.layout_avg_line);
    }

    @Override
    protected void convert(BaseViewHolder helper, ConsumptionFrequencyBean item) {
        int itemViewType = helper.getItemViewType();
        // A view type other than CHART or AVG_LINE binds nothing.
        switch (itemViewType) {
            case ConsumptionFrequencyBean.CHART:
                bindFrequencyItem(helper, item);
                break;
            case ConsumptionFrequencyBean.AVG_LINE:
                bindAvgLine(helper, item);
                break;
        }
    }

    private void bindFrequencyItem(BaseViewHolder helper, ConsumptionFrequencyBean item) {
        helper.setText(R.id.tv_frequency_levvel_label, item.getFrequency());
        NumberProgressBar npb = helper.getView(R.id.numberbar1);
        // An empty people count becomes 0, while any other non-integer text makes Integer.valueOf
        // throw NumberFormatException.
        npb.setProgress(Integer.valueOf(TextUtils.isEmpty(item.getNumberOfPeople())?"0":item.getNumberOfPeople()));
        // maxSum must be an integer string; a decimal such as "5.0", an empty string or null makes
        // parseInt throw.
        npb.setMax(Integer.parseInt(item.getMaxSum()));
        npb.setSuffix("人");
        // Registering the bar as a child click target routes its taps to the adapter's item-child
        // click listener.
        helper.addOnClickListener(R.id.numberbar1);
    }

    private void bindAvgLine(BaseViewHolder helper, ConsumptionFrequencyBean item) {
        helper.setText(R.id.tv_avg_consume_times, item.getAvgLine());
    }

}
