// Stands in for MPAndroidChart's LineData: the chart's data sets.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class LineData {
    private final List<LineDataSet> sets;

    public LineData(List<LineDataSet> sets) {
        this.sets = new ArrayList<LineDataSet>(sets);
    }

    public LineDataSet getDataSetByIndex(int index) {
        return sets.get(index);
    }

    public int getDataSetCount() {
        return sets.size();
    }

    /** Nothing is cached here. */
    public void notifyDataChanged() {
    }
}
