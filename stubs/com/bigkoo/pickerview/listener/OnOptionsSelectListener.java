// Stand-in for Android-PickerView's OnOptionsSelectListener: receives the selected index of each of
// the three option wheels when the options picker returns its data.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {

    void onOptionsSelect(int options1, int options2, int options3, View v);
}
