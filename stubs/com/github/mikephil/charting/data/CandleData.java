// Stand-in for MPAndroidChart's CandleData: the candle data set of a candle-stick chart.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.Collections;

public class CandleData extends ChartData<CandleDataSet> {

    public CandleData(CandleDataSet dataSet) {
        super(new ArrayList<>(Collections.singletonList(dataSet)));
    }
}
