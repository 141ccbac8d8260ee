// Stands in for MPAndroidChart's LineData: the chart's data sets.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class LineData {
    private final List<LineDataSet> sets;

    public LineData(List<LineDataSet> sets) {
        this.sets = new ArrayList<LineDataSet>(sets);
    }

    /** getDataSetByIndex */
    public LineDataSet a(int index) {
        return sets.get(index);
    }

    /** getDataSetCount */
    public int d() {
        return sets.size();
    }

    /** notifyDataChanged: nothing is cached here. */
    public void b() {
    }
}
