// Stands in for MPAndroidChart's Highlight: only named as a parameter type.
package com.github.mikephil.charting.highlight;

public class Highlight {
}
