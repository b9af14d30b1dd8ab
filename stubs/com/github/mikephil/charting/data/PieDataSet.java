// Stand-in for MPAndroidChart's PieDataSet: slice entries with slice spacing and selection shift.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

import java.util.List;

public class PieDataSet extends DataSet<PieEntry> implements IPieDataSet {

    private float sliceSpace;
    private float selectionShift = 18f;

    public PieDataSet(List<PieEntry> values, String label) {
        super(values, label);
    }

    public void setSliceSpace(float space) {
        // The value is clamped as in the library, but not converted from dp to pixels.
        sliceSpace = Math.max(0f, Math.min(20f, space));
    }

    public void setSelectionShift(float shift) {
        selectionShift = shift;
    }
}
