// Stand-in for Android-PickerView's TimePickerView: wheels for year, month, day, hour, minute and
// second, of which the builder's type shows some. Years run over the range (1900 .. 2100 without
// one); returnData builds the date from the wheels (hidden fields keep the set date's values, a day past the month's end becomes its last
// day, a date outside the range the nearest end) and reports it to the OnTimeSelectListener.
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimePickerView extends BasePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    /** Wheel per field (null for a field that is not shown). */
    private final WheelView[] wheels = new WheelView[6];
    private final int firstYear;

    public TimePickerView(PickerOptions options) {
        super(options);
        int shown = 0;
        for (boolean b : options.type) {
            shown += b ? 1 : 0;
        }
        List<WheelView> found = inflateWheels(shown);
        boolean positional = found.size() >= 6;
        int next = 0;
        for (int f = 0; f < 6; f++) {
            boolean show = f < options.type.length && options.type[f];
            if (positional) {
                wheels[f] = show ? found.get(f) : null;
                found.get(f).setVisibility(show ? View.VISIBLE : View.GONE);
            } else if (show) {
                wheels[f] = found.get(next++);
            }
        }
        for (int i = next; !positional && i < found.size(); i++) {
            found.get(i).setVisibility(View.GONE);
        }
        firstYear = options.startDate != null ? options.startDate.get(Calendar.YEAR) : 1900;
        int lastYear = options.endDate != null ? options.endDate.get(Calendar.YEAR) : 2100;
        int[][] ranges = {{firstYear, lastYear}, {1, 12}, {1, 31}, {0, 23}, {0, 59}, {0, 59}};
        for (int f = 0; f < 6; f++) {
            if (wheels[f] == null) {
                continue;
            }
            List<String> items = new ArrayList<>();
            for (int v = ranges[f][0]; v <= ranges[f][1]; v++) {
                items.add(String.valueOf(v));
            }
            wheels[f].setItems(items);
            wheels[f].setLabel(f < options.timeLabels.length ? options.timeLabels[f] : "");
        }
        setDate(options.date != null ? options.date : Calendar.getInstance());
    }

    private void setDate(Calendar date) {
        Calendar c = clamp((Calendar) date.clone());
        for (int f = 0; f < 6; f++) {
            if (wheels[f] != null) {
                int value = c.get(FIELDS[f]);
                // Months are 0-based in Calendar and on the wheel; days start at 1.
                wheels[f].setCurrentItem(f == 0 ? value - firstYear : f == 2 ? value - 1 : value);
            }
        }
    }

    private Calendar clamp(Calendar c) {
        if (mPickerOptions.startDate != null && c.before(mPickerOptions.startDate)) {
            return (Calendar) mPickerOptions.startDate.clone();
        }
        if (mPickerOptions.endDate != null && c.after(mPickerOptions.endDate)) {
            return (Calendar) mPickerOptions.endDate.clone();
        }
        return c;
    }

    /** Reports the date on the wheels to the listener. */
    public void returnData() {
        Calendar base = mPickerOptions.date != null ? (Calendar) mPickerOptions.date.clone() : Calendar.getInstance();
        int year = wheels[0] != null ? firstYear + wheels[0].getCurrentItem() : base.get(Calendar.YEAR);
        int month = wheels[1] != null ? wheels[1].getCurrentItem() : base.get(Calendar.MONTH);
        int day = wheels[2] != null ? wheels[2].getCurrentItem() + 1 : base.get(Calendar.DAY_OF_MONTH);
        int hour = wheels[3] != null ? wheels[3].getCurrentItem() : base.get(Calendar.HOUR_OF_DAY);
        int minute = wheels[4] != null ? wheels[4].getCurrentItem() : base.get(Calendar.MINUTE);
        int second = wheels[5] != null ? wheels[5].getCurrentItem() : base.get(Calendar.SECOND);
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, 1, hour, minute, second);
        c.set(Calendar.DAY_OF_MONTH, Math.min(day, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        c = clamp(c);
        if (mPickerOptions.timeSelectListener != null) {
            mPickerOptions.timeSelectListener.onTimeSelect(c.getTime(), null);
        }
    }
}
