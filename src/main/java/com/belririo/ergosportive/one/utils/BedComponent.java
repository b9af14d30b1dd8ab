/*
 * Compound view showing a left and a right bed-side panel, each with a label and an edit field,
 * and tracking which side is selected. isRight holds the selection. Panel clicks (when
 * selectAble), selectLeft, selectRight and setSelectAll change it, and leftEditEnable and
 * rightEditEnable show or hide each side's views. The views follow the selection only while
 * editable is true; otherwise only isRight changes. select() reports 1 for right and 0 for left.
 */
package com.belririo.ergosportive.one.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belririo.ergosportive.R;

public class BedComponent extends LinearLayout {
    /**
     * Starts true, so a freshly built view reports the right side even when neither block in the
     * constructor runs.
     */
    private boolean isRight = true;
    private boolean selectAble = true;
    private boolean editable = true;
    private boolean selectAll = false;
    private EditText etLeft;
    private EditText etRight;
    private LinearLayout llBed;
    private LinearLayout llLeft;
    private LinearLayout llRight;
    private TextView tvLeft;
    private TextView tvRight;

    public BedComponent(Context context, AttributeSet set) {
        super(context, set);
        View.inflate(context, R.layout.view_bed_component, this);
        llBed = findViewById(R.id.ll_bed);
        llLeft = findViewById(R.id.ll_left);
        llRight = findViewById(R.id.ll_right);
        tvLeft = findViewById(R.id.tv_left);
        tvRight = findViewById(R.id.tv_right);
        etLeft = findViewById(R.id.et_left);
        etRight = findViewById(R.id.et_right);
        // Indexes are positions in the BedComponentSec styleable; the reads below map 0 to
        // editable, 1 to selectAll and 2 to selectAble. recycle must come after the last read.
        TypedArray a = context.obtainStyledAttributes(set, R.styleable.BedComponentSec);
        this.selectAble = a.getBoolean(2, true);
        this.editable = a.getBoolean(0, true);
        this.selectAll = a.getBoolean(1, false);
        a.recycle();
        selectAble(this.selectAble);
        if (this.selectAll) {
            rightEditEnable(true);
            leftEditEnable(true);
        }
        // This check runs after the selectAll block, so when both flags are true the right-only
        // state wins. With the defaults (editable true, selectAll false), the view starts with
        // only the right side shown.
        if (this.editable) {
            rightEditEnable(true);
            leftEditEnable(false);
            isRight = true;
        }
    }

    /**
     * Listeners are attached only when selectable is true. Passing false records the flag but
     * leaves any listeners attached earlier in place.
     */
    public void selectAble(boolean selectable) {
        this.selectAble = selectable;
        if (selectable) {
            llRight.setOnClickListener((v) -> {
                // A click on the side that is already selected does nothing.
                if (!isRight) {
                    if (editable) {
                        rightEditEnable(true);
                        leftEditEnable(false);
                    }
                    isRight = true;
                }
            });
            llLeft.setOnClickListener((v) -> {
                if (isRight) {
                    if (editable) {
                        rightEditEnable(false);
                        leftEditEnable(true);
                    }
                    isRight = false;
                }
            });
        }
    }

    public void setSelectAll(boolean selectAll) {
        // With true, both sides are shown only when editable; isRight keeps its value. With false,
        // the right side is reselected whatever editable is.
        if (selectAll) {
            if (this.editable) {
                rightEditEnable(true);
                leftEditEnable(true);
            }
        } else {
            rightEditEnable(true);
            leftEditEnable(false);
            isRight = true;
        }
    }

    public void selectLeft() {
        if (this.editable) {
            rightEditEnable(false);
            leftEditEnable(true);
        }
        isRight = false;
    }

    public void selectRight() {
        if (this.editable) {
            rightEditEnable(true);
            leftEditEnable(false);
        }
        isRight = true;
    }

    /**
     * Applies the new flag only to the side select() reports (0 left, 1 right); the other side's
     * visibility is left unchanged.
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
        switch (select()) {
            case 0:
                leftEditEnable(editable);
                break;
            case 1:
                rightEditEnable(editable);
                break;
            default:
                break;
        }
    }

    /**
     * isNullStr is applied to the views themselves, so it acts as a null check here.
     */
    public void leftEditEnable(boolean enable) {
        if (enable) {
            if (!isNullStr(tvLeft)) tvLeft.setVisibility(VISIBLE);
            if (!isNullStr(etLeft)) etLeft.setVisibility(VISIBLE);
        } else {
            if (!isNullStr(tvLeft)) tvLeft.setVisibility(GONE);
            if (!isNullStr(etLeft)) etLeft.setVisibility(GONE);
        }
    }

    public void rightEditEnable(boolean enable) {
        if (enable) {
            if (!isNullStr(tvRight)) tvRight.setVisibility(VISIBLE);
            if (!isNullStr(etRight)) etRight.setVisibility(VISIBLE);
        } else {
            if (!isNullStr(tvRight)) tvRight.setVisibility(GONE);
            if (!isNullStr(etRight)) etRight.setVisibility(GONE);
        }
    }

    public String getRightBedName() {
        // Trimmed, so a name made only of whitespace reads as empty.
        return etRight.getText().toString().trim();
    }

    public String getLeftBedName() {
        return etLeft.getText().toString().trim();
    }

    public int select() {
        if (isRight) {
            return 1;
        }
        return 0;
    }

    // Treats null, blank and the literal "null" as empty
    public static boolean isNullStr(Object o) {
        // The trim runs before the comparison, so "  null " also counts as empty, while "0" does
        // not.
        if (o == null) {
            return true;
        }
        String s = o.toString().trim();
        return s == null || "".equals(s) || "null".equals(s);
    }

}
