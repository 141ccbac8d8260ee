// Stands in for MPAndroidChart's Highlight (shrunk name e.c): only named as a parameter type.
package com.github.mikephil.charting.e;

public class c {
}
