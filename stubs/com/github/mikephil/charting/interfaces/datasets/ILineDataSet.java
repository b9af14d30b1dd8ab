// Stand-in for MPAndroidChart's ILineDataSet: the type line chart data holds its data sets as.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface ILineDataSet extends IDataSet<Entry> {
}
