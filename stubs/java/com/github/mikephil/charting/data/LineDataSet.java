// Stands in for MPAndroidChart's LineDataSet: the points, label and line style (the setters that keep nothing style what it does not draw).
package com.github.mikephil.charting.data;

import android.graphics.DashPathEffect;

import java.util.ArrayList;
import java.util.List;

public class LineDataSet {
    public List<Entry> values;
    public String label;
    public Mode mode = Mode.LINEAR;
    public int color = 0xff8ceaff;
    public float lineWidth = 1f;

    public LineDataSet(List<Entry> values, String label) {
        this.values = values == null ? new ArrayList<Entry>() : values;
        this.label = label;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setValues(List<Entry> values) {
        this.values = values;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setHighLightColor(int color) {
    }

    /**
     * Keeps the width as given, while MPAndroidChart converts it from dp to pixels.
     */
    public void setLineWidth(float width) {
        lineWidth = width;
    }

    public void setFormLineDashEffect(DashPathEffect dash) {
    }

    public void setFormLineWidth(float width) {
    }

    public void setValueTextSize(float size) {
    }

    public void setHighlightLineWidth(float width) {
    }

    public void setDrawFilled(boolean enabled) {
    }

    public void setDrawHorizontalHighlightIndicator(boolean enabled) {
    }

    public void setDrawCircles(boolean enabled) {
    }

    public void setDrawValues(boolean enabled) {
    }

    /**
     * Only two of MPAndroidChart's modes; its bezier modes are absent.
     */
    public enum Mode {
        LINEAR, STEPPED
    }
}
