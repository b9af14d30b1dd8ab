/*
 * Text field that ignores drag movement: once a press has lasted more than 50 ms, its move events
 * are consumed here instead of reaching the default text handling. The time stored on each down
 * event is the state that the later move checks read.
 */
package com.belririo.ergosportive.second.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.google.android.material.textfield.TextInputEditText;

public class NoTouchEditTextView extends TextInputEditText{
    public NoTouchEditTextView(Context context) {
        super(context);
    }

    public NoTouchEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoTouchEditTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    long pressStartTime = 0;
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(event.getAction()== MotionEvent.ACTION_DOWN){
            pressStartTime = System.currentTimeMillis();
        }
        // Returning true without calling super reports the move as handled. A move 30 ms after the
        // down still passes through, while one at 80 ms is dropped.
        if(event.getAction()==MotionEvent.ACTION_MOVE && System.currentTimeMillis()-pressStartTime >50){
            return true;
        }
        return super.onTouchEvent(event);
    }
}
