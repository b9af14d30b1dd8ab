/*
 * Plain text field that ignores drag movement: once a press has lasted more than 50 ms, its move
 * events are consumed instead of reaching the default handling. Each down event records the time
 * that later move checks compare against.
 */
package com.belririo.ergosportive.second.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

public class NoTouchEditTextView2 extends EditText{
    public NoTouchEditTextView2(Context context) {
        super(context);
    }

    public NoTouchEditTextView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoTouchEditTextView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    long pressStartTime = 0;
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(event.getAction()== MotionEvent.ACTION_DOWN){
            pressStartTime = System.currentTimeMillis();
        }
        // Returning true here skips super, so the field neither scrolls nor changes its selection
        // for that move.
        if(event.getAction()==MotionEvent.ACTION_MOVE && System.currentTimeMillis()-pressStartTime >50){
            return true;
        }
        return super.onTouchEvent(event);
    }
}
