// Stand-in for MPAndroidChart's IBarDataSet: the type bar chart data holds its data sets as.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

public interface IBarDataSet extends IDataSet<BarEntry> {
}
