package com.belririo.ergosportive.second.activity.view;

import android.content.Context;
import android.widget.TextView;

import com.belririo.ergosportive.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.Locale;

/**
 * Marker shown above the tapped point or bar of a chart. The layout must hold a TextView with the
 * id tv_content, which gets the tapped value: whole numbers without decimals ("72"), other values
 * with one decimal ("14.5").
 */
public class MyMarkerView extends MarkerView {

    private final TextView tvContent;

    public MyMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        tvContent = findViewById(R.id.tv_content);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        float value = e.getY();
        if (value == (int) value) {
            tvContent.setText(String.valueOf((int) value));
        } else {
            tvContent.setText(String.format(Locale.US, "%.1f", value));
        }
        super.refreshContent(e, highlight);
    }
}
