/*
 * Password field wrapper that shows hidden text with AsteriskPasswordTransformationMethod and
 * visible text with HideReturnsTransformationMethod. Both overrides call super first so the toggle
 * has already set the framework's transformation; they then check whether that transformation is a
 * PasswordTransformationMethod and replace it.
 */
package com.belririo.ergosportive.second.weight;

import android.content.Context;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputLayout;
import com.belririo.ergosportive.second.utils.AsteriskPasswordTransformationMethod;

public class TextInputView extends TextInputLayout {
    public TextInputView(Context context) {
        super(context);
    }

    public TextInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setPasswordVisibilityToggleEnabled(boolean enabled) {
        super.setPasswordVisibilityToggleEnabled(enabled);
        // After super, a PasswordTransformationMethod means the text is currently hidden, so it is
        // swapped for the asterisk version. Any other state gets the visible form.
        if(getEditText()!=null && getEditText().getTransformationMethod() instanceof PasswordTransformationMethod){
            getEditText().setTransformationMethod(new AsteriskPasswordTransformationMethod());
        }else if(getEditText()!=null){
            getEditText().setTransformationMethod( HideReturnsTransformationMethod.getInstance());
        }
    }

    @Override
    public void passwordVisibilityToggleRequested(boolean shouldSkipAnimations) {
        super.passwordVisibilityToggleRequested(shouldSkipAnimations);
        // Changing the transformation method sets the text again and can move the cursor. The end
        // of the selection is therefore saved here and put back after the swap.
        int selectionEnd = getEditText().getSelectionEnd();
        if(getEditText()!=null && getEditText().getTransformationMethod() instanceof PasswordTransformationMethod){
            getEditText().setTransformationMethod(new AsteriskPasswordTransformationMethod());
        }else{
            getEditText().setTransformationMethod( HideReturnsTransformationMethod.getInstance());
        }
        getEditText().setSelection(selectionEnd);
    }
}
