/*
 * Stand-in for the Crystal range seek bar's CrystalRangeSeekbar (com.crystal:crystalrangeseekbar): a
 * horizontal bar from 0 to 100 in whole steps with two thumbs that select a range. The start values
 * set with setMinStartValue / setMaxStartValue take effect on apply(). The change listener hears the
 * range when it is registered, on apply() and whenever a drag changes it; the final value listener
 * hears it when the user lets go. A touch moves the nearer thumb to the touched place, and dragging
 * moves it on; a thumb cannot pass the other one. Colours: the theme's accent for the range and the
 * thumbs, grey for the rest of the bar. Layouts need only the class name.
 */
package com.crystal.crystalrangeseekbar.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;
import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarFinalValueListener;

public class CrystalRangeSeekbar extends View {

    private static final int MIN_VALUE = 0;
    private static final int MAX_VALUE = 100;

    private static final int THUMB_NONE = 0;
    private static final int THUMB_MIN = 1;
    private static final int THUMB_MAX = 2;
    /**
     * Both thumbs sit where the touch went down; the first move decides which one follows.
     */
    private static final int THUMB_EITHER = 3;

    private float minStartValue = MIN_VALUE;
    private float maxStartValue = MAX_VALUE;
    private int selectedMin = MIN_VALUE;
    private int selectedMax = MAX_VALUE;
    private int pressedThumb = THUMB_NONE;

    private OnRangeSeekbarChangeListener changeListener;
    private OnRangeSeekbarFinalValueListener finalValueListener;

    private final float thumbRadius;
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Any attrs given in a layout reach only View here, so this bar always spans 0 to 100 in whole
     * steps with theme colours. The library's widget instead reads its range, steps and colours
     * from its custom attributes.
     */
    public CrystalRangeSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        thumbRadius = 12 * density;

        TypedValue accent = new TypedValue();
        int accentColor = context.getTheme().resolveAttribute(android.R.attr.colorAccent, accent, true)
                && accent.type >= TypedValue.TYPE_FIRST_COLOR_INT && accent.type <= TypedValue.TYPE_LAST_COLOR_INT
                ? accent.data : Color.DKGRAY;

        barPaint.setColor(Color.LTGRAY);
        barPaint.setStrokeWidth(4 * density);
        barPaint.setStrokeCap(Paint.Cap.ROUND);
        rangePaint.setColor(accentColor);
        rangePaint.setStrokeWidth(4 * density);
        rangePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public CrystalRangeSeekbar setMinStartValue(float minStartValue) {
        this.minStartValue = minStartValue;
        return this;
    }

    public CrystalRangeSeekbar setMaxStartValue(float maxStartValue) {
        this.maxStartValue = maxStartValue;
        return this;
    }

    /**
     * Places the thumbs at the start values, kept within the bar and with the lower one first.
     */
    public void apply() {
        int min = clamp(Math.round(minStartValue), MIN_VALUE, MAX_VALUE);
        int max = clamp(Math.round(maxStartValue), MIN_VALUE, MAX_VALUE);
        selectedMin = Math.min(min, max);
        selectedMax = Math.max(min, max);
        invalidate();
        notifyChanged();
    }

    public Number getSelectedMinValue() {
        return selectedMin;
    }

    public Number getSelectedMaxValue() {
        return selectedMax;
    }

    public void setOnRangeSeekbarChangeListener(OnRangeSeekbarChangeListener listener) {
        changeListener = listener;
        notifyChanged();
    }

    public void setOnRangeSeekbarFinalValueListener(OnRangeSeekbarFinalValueListener listener) {
        finalValueListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = Math.round(2 * thumbRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float minX = valueToX(selectedMin);
        float maxX = valueToX(selectedMax);
        canvas.drawLine(barLeft(), centerY, barRight(), centerY, barPaint);
        canvas.drawLine(minX, centerY, maxX, centerY, rangePaint);
        canvas.drawCircle(minX, centerY, thumbRadius, rangePaint);
        canvas.drawCircle(maxX, centerY, thumbRadius, rangePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pressedThumb = nearerThumb(x);
                setPressed(true);
                // A surrounding scroll view must not take over the drag.
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                moveThumbTo(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pressedThumb == THUMB_NONE) {
                    return false;
                }
                moveThumbTo(x);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pressedThumb == THUMB_NONE) {
                    return false;
                }
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    moveThumbTo(x);
                }
                pressedThumb = THUMB_NONE;
                setPressed(false);
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                if (finalValueListener != null) {
                    finalValueListener.finalValue(getSelectedMinValue(), getSelectedMaxValue());
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private int nearerThumb(float x) {
        float toMin = Math.abs(x - valueToX(selectedMin));
        float toMax = Math.abs(x - valueToX(selectedMax));
        if (toMin < toMax) {
            return THUMB_MIN;
        } else if (toMax < toMin) {
            return THUMB_MAX;
        } else if (selectedMin != selectedMax) {
            // Exactly between two apart thumbs.
            return THUMB_MAX;
        } else if (x < valueToX(selectedMin)) {
            return THUMB_MIN;
        } else if (x > valueToX(selectedMax)) {
            return THUMB_MAX;
        }
        return THUMB_EITHER;
    }

    private void moveThumbTo(float x) {
        int value = xToValue(x);
        if (pressedThumb == THUMB_EITHER) {
            if (value < selectedMin) {
                pressedThumb = THUMB_MIN;
            } else if (value > selectedMax) {
                pressedThumb = THUMB_MAX;
            } else {
                return;
            }
        }
        int min = selectedMin;
        int max = selectedMax;
        if (pressedThumb == THUMB_MIN) {
            min = clamp(value, MIN_VALUE, selectedMax);
        } else {
            max = clamp(value, selectedMin, MAX_VALUE);
        }
        if (min != selectedMin || max != selectedMax) {
            selectedMin = min;
            selectedMax = max;
            invalidate();
            notifyChanged();
        }
    }

    private void notifyChanged() {
        if (changeListener != null) {
            changeListener.valueChanged(getSelectedMinValue(), getSelectedMaxValue());
        }
    }

    private float barLeft() {
        return getPaddingLeft() + thumbRadius;
    }

    private float barRight() {
        return getWidth() - getPaddingRight() - thumbRadius;
    }

    private float valueToX(int value) {
        return barLeft() + (barRight() - barLeft()) * (value - MIN_VALUE) / (MAX_VALUE - MIN_VALUE);
    }

    private int xToValue(float x) {
        float width = barRight() - barLeft();
        if (width <= 0) {
            return MIN_VALUE;
        }
        return clamp(Math.round(MIN_VALUE + (x - barLeft()) / width * (MAX_VALUE - MIN_VALUE)), MIN_VALUE, MAX_VALUE);
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }
}
