// Stand-in for MPAndroidChart's ValueFormatter (v3.1): turns axis values and data values into label
// text. Axis labels go through getFormattedValue(float); value labels go through the four-argument
// form, which by default falls back to getFormattedValue(float).
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class ValueFormatter {

    /** Kept for formatters written against the older interface; used for value labels. */
    @Deprecated
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        return getFormattedValue(value);
    }

    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }
}
