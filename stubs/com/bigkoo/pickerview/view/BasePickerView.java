// Stand-in for Android-PickerView's BasePickerView: shows the picker's layout at the bottom of the
// screen over a dimmed backdrop (tapping the backdrop dismisses it), either over the activity's
// content or, with isDialog or a non-activity context, in a dialog window. It inflates the custom
// layout, finds the WheelViews in it (in layout order) and adds the wheels it lacks in a row below
// them, styles the wheels, and hands the layout to the CustomListener.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.List;

public class BasePickerView {

    protected final PickerOptions mPickerOptions;
    private final FrameLayout rootView;
    private final FrameLayout contentContainer;
    private Dialog dialog;
    private boolean showing;

    protected BasePickerView(PickerOptions options) {
        mPickerOptions = options;
        Context context = options.context;
        rootView = new FrameLayout(context);
        rootView.setBackgroundColor(0x60000000);
        rootView.setOnClickListener(v -> dismiss());
        contentContainer = new FrameLayout(context);
        contentContainer.setClickable(true);
        rootView.addView(contentContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    /**
     * Inflates the layout and returns at least {@code count} styled wheels: the layout's own
     * WheelViews first, then new ones added after the last of them (or in a new row at the end).
     */
    protected List<WheelView> inflateWheels(int count) {
        Context context = mPickerOptions.context;
        View content = mPickerOptions.layoutRes != 0
                ? LayoutInflater.from(context).inflate(mPickerOptions.layoutRes, contentContainer, false)
                : new LinearLayout(context);
        contentContainer.addView(content);
        List<WheelView> wheels = new ArrayList<>();
        collectWheels(content, wheels);
        if (wheels.size() < count) {
            ViewGroup host;
            if (!wheels.isEmpty() && wheels.get(wheels.size() - 1).getParent() instanceof ViewGroup) {
                host = (ViewGroup) wheels.get(wheels.size() - 1).getParent();
            } else {
                LinearLayout row = new LinearLayout(context);
                row.setOrientation(LinearLayout.HORIZONTAL);
                ViewGroup parent = content instanceof ViewGroup ? (ViewGroup) content : contentContainer;
                parent.addView(row, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                host = row;
            }
            while (wheels.size() < count) {
                WheelView wheel = new WheelView(context);
                host.addView(wheel, host instanceof LinearLayout
                        ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
                        : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                wheels.add(wheel);
            }
        }
        for (WheelView wheel : wheels) {
            wheel.setTextSize(mPickerOptions.textSizeContent);
            wheel.setTextColorCenter(mPickerOptions.textColorCenter);
            wheel.setTextColorOut(mPickerOptions.textColorOut);
            wheel.setDividerColor(mPickerOptions.dividerColor);
            wheel.setDividerType(mPickerOptions.dividerType);
            wheel.setItemsVisibleCount(mPickerOptions.itemsVisibleCount);
            wheel.setLineSpacingMultiplier(mPickerOptions.lineSpacingMultiplier);
            wheel.isCenterLabel(mPickerOptions.isCenterLabel);
            wheel.setBackgroundColor(mPickerOptions.bgColorWheel);
        }
        if (mPickerOptions.customListener != null) {
            mPickerOptions.customListener.customLayout(content);
        }
        return wheels;
    }

    private static void collectWheels(View view, List<WheelView> out) {
        if (view instanceof WheelView) {
            out.add((WheelView) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectWheels(group.getChildAt(i), out);
            }
        }
    }

    public void show() {
        if (showing) {
            return;
        }
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        Context context = mPickerOptions.context;
        if (mPickerOptions.isDialog || !(context instanceof Activity)) {
            Dialog d = new Dialog(context);
            dialog = d;
            d.setContentView(rootView);
            d.setOnDismissListener(x -> {
                if (dialog == d) {
                    dialog = null;
                    showing = false;
                }
            });
            d.show();
        } else {
            ViewGroup decor = ((Activity) context).findViewById(android.R.id.content);
            decor.addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        showing = true;
    }

    public void dismiss() {
        if (!showing) {
            return;
        }
        showing = false;
        if (dialog != null) {
            Dialog d = dialog;
            dialog = null;
            d.dismiss();
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }

    /** Looks a view up in the picker's layout. */
    public View findViewById(int id) {
        return contentContainer.findViewById(id);
    }
}
