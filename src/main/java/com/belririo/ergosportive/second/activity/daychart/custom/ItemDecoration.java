package com.belririo.ergosportive.second.activity.daychart.custom;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Packs the cells of a sleep-stage bar edge to edge: no offsets on any side, so n cells of w dp
 * take exactly n * w dp, which the bar width calculation relies on.
 */
public class ItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        outRect.set(0, 0, 0, 0);
    }
}
