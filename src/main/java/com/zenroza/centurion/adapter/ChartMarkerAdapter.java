/*
 * Binds one chart-marker row per series. Each row gets a colour dot tinted with the item's colour,
 * a label with its max label as hint, and a value. How the value is written depends on dataType: 0
 * is a plain number, 1 is an amount with a leading ¥, and 2 is a headcount with a trailing 人. The
 * digits are set in the numeric typeface.
 */
package com.zenroza.centurion.adapter;

import android.annotation.SuppressLint;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenroza.centurion.R;
import com.zenroza.centurion.entity.local.ChartDayBean;
import com.zenroza.centurion.tool.DecimalMath;
import com.zenroza.centurion.tool.NumTypefaceHelp;

import java.util.List;

public class ChartMarkerAdapter extends BaseQuickAdapter<ChartDayBean, BaseViewHolder> {
    public ChartMarkerAdapter(int layoutResId, @Nullable List<ChartDayBean> data) {
        super(layoutResId, data);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, ChartDayBean item) {
        // The cast requires the dot's background to be a GradientDrawable; tinting it per row lets
        // one layout serve every series colour.
        GradientDrawable drawable = (GradientDrawable) helper.<ImageView>getView(R.id.iv_marker_running_line).getBackground();
        drawable.setColor(item.getColor());
        TextView tv_marker_item_label = helper.getView(R.id.tv_marker_item_label);
        tv_marker_item_label.setText(item.getLabel()+"：");
        tv_marker_item_label.setHint(item.getMaxLabel()+"：");
        int dataType = item.getDataType();
        // The value goes through String.valueOf and back through Double.parseDouble, so any
        // numeric type whose text form parses as a double works.
        String yAxisValue = String.valueOf(item.getyAxisValue());
        TextView tv_marker_item_value = helper.getView(R.id.tv_marker_item_value);
        // A dataType other than 0, 1 or 2 leaves the value text untouched.
        switch (dataType){
            case 0:
                tv_marker_item_value.setText(DecimalMath.formatNumber(Double.parseDouble(yAxisValue)));
                NumTypefaceHelp.setNumTypeface(mContext, tv_marker_item_value);
                break;
            case 1:
                yAxisValue = "¥"+DecimalMath.formatNumber(Double.parseDouble(yAxisValue));
                // The span starts just after ¥, so only the digits get the numeric typeface; for
                // example "¥12.5" spans from 1 to 5.
                NumTypefaceHelp.setNumTypefaceSpan(mContext, tv_marker_item_value, yAxisValue, 0, yAxisValue.indexOf("¥")+1, yAxisValue.length());
                break;
            case 2:
                yAxisValue = DecimalMath.formatNumber(Double.parseDouble(yAxisValue))+"人";
                // The span ends one short of the length, which leaves the trailing 人 in the
                // default typeface; "30人" spans from 0 to 2.
                NumTypefaceHelp.setNumTypefaceSpan(mContext, tv_marker_item_value, yAxisValue, 0, 0, yAxisValue.length()-1);
                break;
        }
    }
}
