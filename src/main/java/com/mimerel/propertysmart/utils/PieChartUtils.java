package com.mimerel.propertysmart.utils;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.List;

/**
 * Fills the ring charts of the statistics and main screens. The screens show their own captions
 * and centre text, so the chart's description is always off.
 */
public class PieChartUtils {

    private PieChartUtils() {
    }

    /**
     * @param pieChart     图表
     * @param entries      每一块的数值和标签
     * @param colors       每一块的颜色，按 entries 的顺序对应
     * @param isDrawValues 是否在块上画数值和标签；只有一块灰色占位环时传 false
     * @param isShowLegend 是否显示图例
     */
    public static void setPieChartTwo(PieChart pieChart, List<PieEntry> entries, List<Integer> colors,
                                      boolean isDrawValues, boolean isShowLegend) {
        if (pieChart == null || entries == null) {
            return;
        }
        PieDataSet dataSet = new PieDataSet(entries, "");
        if (colors != null && !colors.isEmpty()) {
            dataSet.setColors(colors);
        }
        dataSet.setDrawValues(isDrawValues);
        pieChart.getDescription().setEnabled(false);
        pieChart.getLegend().setEnabled(isShowLegend);
        pieChart.setDrawEntryLabels(isDrawValues);
        pieChart.setData(new PieData(dataSet));
        pieChart.invalidate();
    }
}
