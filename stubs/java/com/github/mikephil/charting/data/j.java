// Stands in for MPAndroidChart's LineData (shrunk name data.j): the chart's data sets.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class j {
    private final List<k> sets;

    public j(List<k> sets) {
        this.sets = new ArrayList<k>(sets);
    }

    /** getDataSetByIndex */
    public k a(int index) {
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
