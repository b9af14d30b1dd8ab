// Stand-in for MPAndroidChart's IPieDataSet: the type pie chart data holds its data sets as.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.PieEntry;

public interface IPieDataSet extends IDataSet<PieEntry> {
}
