// Stand-in for MPAndroidChart's LineDataProvider: the line chart as seen by a fill formatter. The
// app only passes it along, so it declares no members.
package com.github.mikephil.charting.interfaces.dataprovider;

public interface LineDataProvider {
}
