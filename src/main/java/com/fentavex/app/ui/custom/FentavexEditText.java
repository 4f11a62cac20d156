/*
 * Text field that can temporarily replace its content with an error message and restore the user's
 * input when the field next gains focus. It can also shake itself with a loaded animation, and it
 * reports Back presses made while the keyboard is up to an optional listener. setErrorText saves
 * the input type and text only when no error is showing, so repeated errors still restore the
 * original input. unsetErrorText does nothing unless an error is showing.
 */
package com.fentavex.app.ui.custom;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;

import com.fentavex.app.R;

public class FentavexEditText extends EditText {

    private BackButtonListener backButtonListener;
    private Animation shakeAnimation;

    /**
     * Both saved values are meaningful only while isErrorTextShown is true.
     */
    private int inputTypeBeforeError;
    private Editable textBeforeError = null;
    private boolean isErrorTextShown = false;

    public FentavexEditText(Context context) {
        super(context);
        init();
    }

    public FentavexEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FentavexEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        shakeAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.shake);
        // Any later setOnFocusChangeListener call on this view replaces this listener, and with it
        // the automatic restore on focus.
        setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                unsetErrorText();
            }
        });
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only the key release is reported, so one Back press triggers the listener once; the
        // event still goes on to the superclass.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (backButtonListener != null) {
                backButtonListener.onBackButtonPressed(this);
            }
        }
        return super.onKeyPreIme(keyCode, event);
    }

    public void setBackButtonListener(BackButtonListener backButtonListener) {
        this.backButtonListener = backButtonListener;
    }

    public void shake() {
        startAnimation(shakeAnimation);
    }

    public void setErrorText(String text) {
        if (!isErrorTextShown) {
            inputTypeBeforeError = getInputType();
            textBeforeError = getText();
        }
        // The plain text class drops any variation, so the message shows readably, for example
        // unmasked when the field was a password type.
        setInputType(InputType.TYPE_CLASS_TEXT);
        setText(text);
        isErrorTextShown = true;
    }

    public void unsetErrorText() {
        if (isErrorTextShown) {
            setInputType(inputTypeBeforeError);
            setText(textBeforeError);
            isErrorTextShown = false;
        }
    }

    public interface BackButtonListener {
        void onBackButtonPressed(View view);
    }
}
