package com.belririo.ergosportive.second.activity.view;

import android.content.Context;
import android.widget.TextView;

import com.belririo.ergosportive.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * Marker for the stacked calorie bars. The layout must hold a TextView with the id tv_content,
 * which gets the whole bar: the sum of its stacked parts, rounded to a whole number (awake 120.4 and
 * asleep 80.3 show "201").
 */
public class MyMarkerViewBars extends MarkerView {

    private final TextView tvContent;

    public MyMarkerViewBars(Context context, int layoutResource) {
        super(context, layoutResource);
        tvContent = findViewById(R.id.tv_content);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // For a stacked BarEntry getY() is already the sum of its parts.
        tvContent.setText(String.valueOf(Math.round(e.getY())));
        super.refreshContent(e, highlight);
    }
}
