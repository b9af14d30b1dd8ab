package com.belririo.ergosportive.second.weight;

import android.content.Context;
import android.util.AttributeSet;

import com.belririo.ergosportive.one.utils.ui.CustomViewPager;

/**
 * A ViewPager that cannot be swiped; the share screen switches its two pages from the tabs. The
 * behaviour is CustomViewPager's.
 */
public class NoScrollViewPager extends CustomViewPager {

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
