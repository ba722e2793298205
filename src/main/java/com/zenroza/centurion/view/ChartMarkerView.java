package com.zenroza.centurion.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.zenroza.centurion.R;
import com.zenroza.centurion.adapter.ChartMarkerAdapter;
import com.zenroza.centurion.entity.local.ChartBean;
import com.zenroza.centurion.entity.local.ChartDayBean;

import java.util.ArrayList;

/**
 * The marker shown over a tapped chart value: the x-axis label of that position, then one row per
 * series (colour swatch, label, value) with each series' value at the same position. The value
 * format follows dataType as ChartMarkerAdapter reads it: 0 plain number, 1 money ("¥"), 2 people
 * ("人").
 *
 * The series and label lists are the caller's own lists, read at every tap, so they may be
 * cleared and refilled in place after the marker is made.
 */
public class ChartMarkerView extends MarkerView {

    private final ArrayList<ChartBean> chartBeans;
    private final ArrayList<String> labels;
    private final int dataType;
    private final TextView tvDate;
    private final ArrayList<ChartDayBean> rows = new ArrayList<>();
    private final ChartMarkerAdapter adapter;

    /**
     * @param chartBeans the chart's series, in the order their rows are listed
     * @param labels     the x-axis labels; the entry's x is the index into them and into each
     *                   series' values
     * @param dataType   the value format, 0, 1 or 2 (see the class comment)
     */
    public ChartMarkerView(Context context, ArrayList<ChartBean> chartBeans, ArrayList<String> labels, int dataType) {
        super(context, R.layout.layout_chart_marker);
        this.chartBeans = chartBeans;
        this.labels = labels;
        this.dataType = dataType;
        tvDate = findViewById(R.id.tv_marker_date);
        RecyclerView recyclerView = findViewById(R.id.rv_marker);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new ChartMarkerAdapter(R.layout.item_chart_marker, rows);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Fills the date and one row per series that has a value at the entry's index. Every row gets
     * the longest series label as maxLabel, so the labels line up.
     */
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        int index = (int) e.getX();
        tvDate.setText(index >= 0 && index < labels.size() ? labels.get(index) : "");

        String maxLabel = "";
        for (ChartBean bean : chartBeans) {
            if (bean.getLabel() != null && bean.getLabel().length() > maxLabel.length()) {
                maxLabel = bean.getLabel();
            }
        }
        rows.clear();
        for (ChartBean bean : chartBeans) {
            ArrayList<Float> values = bean.getValue();
            if (values == null || index < 0 || index >= values.size()) {
                continue;
            }
            ChartDayBean row = new ChartDayBean();
            row.setColor(bean.getColor());
            row.setDataType(dataType);
            row.setLabel(bean.getLabel());
            row.setMaxLabel(maxLabel);
            row.setxAxisValue(tvDate.getText().toString());
            row.setyAxisValue(values.get(index));
            rows.add(row);
        }
        adapter.notifyDataSetChanged();
        super.refreshContent(e, highlight);
    }

    /**
     * The marker sits centred above the value.
     */
    @Override
    public MPPointF getOffset() {
        return new MPPointF(-(getWidth() / 2f), -getHeight());
    }
}
