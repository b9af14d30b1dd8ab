// Stand-in for Android-PickerView's OptionsPickerView: up to three independent option wheels. The
// wheels given lists show them (the others are hidden); returnData reports the selected index of
// each wheel (0 for a hidden one) to the OnOptionsSelectListener.
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView extends BasePickerView {

    private final List<WheelView> wheels;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        wheels = inflateWheels(3);
        for (int i = 0; i < wheels.size(); i++) {
            WheelView wheel = wheels.get(i);
            wheel.setLabel(i < 3 ? options.labels[i] : "");
            wheel.setVisibility(View.GONE);
        }
    }

    public void setPicker(List<?> options1Items) {
        setNPicker(options1Items, null, null);
    }

    /** Fills the wheels from the lists (null hides a wheel) and applies the selection set so far. */
    public void setNPicker(List<?> options1Items, List<?> options2Items, List<?> options3Items) {
        List<?>[] lists = new List<?>[]{options1Items, options2Items, options3Items};
        for (int i = 0; i < 3; i++) {
            WheelView wheel = wheels.get(i);
            List<String> texts = new ArrayList<>();
            if (lists[i] != null) {
                for (Object item : lists[i]) {
                    texts.add(String.valueOf(item));
                }
            }
            wheel.setItems(texts);
            wheel.setVisibility(lists[i] != null ? View.VISIBLE : View.GONE);
            wheel.setCurrentItem(mPickerOptions.selectOptions[i]);
        }
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0, 0);
    }

    public void setSelectOptions(int option1, int option2) {
        setSelectOptions(option1, option2, 0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        int[] selected = {option1, option2, option3};
        for (int i = 0; i < 3; i++) {
            mPickerOptions.selectOptions[i] = selected[i];
            wheels.get(i).setCurrentItem(selected[i]);
        }
    }

    /** Reports the wheels' selected indexes to the listener. */
    public void returnData() {
        if (mPickerOptions.optionsSelectListener != null) {
            mPickerOptions.optionsSelectListener.onOptionsSelect(selectedIndex(0), selectedIndex(1),
                    selectedIndex(2), null);
        }
    }

    private int selectedIndex(int wheel) {
        WheelView view = wheels.get(wheel);
        return view.getVisibility() == View.VISIBLE ? view.getCurrentItem() : 0;
    }
}
