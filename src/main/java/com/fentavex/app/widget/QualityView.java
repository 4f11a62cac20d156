/*
 * A vertical LinearLayout that draws a ring outline and an arc filled clockwise from the top in
 * proportion to a value, where 1 fills the whole ring. It can also draw a short arm with a text
 * label pointing at an average value. Colours, sizes and the label are read from XML attributes
 * once, in the constructor. onSizeChanged works out the ring's radius and centre and sizes every
 * child as a square inside the ring, and onDraw uses that geometry. setValue redraws at once,
 * while setAverageValue waits for the next redraw. animateValue drives setValue through the
 * "value" property.
 */
package com.fentavex.app.widget;

import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import com.fentavex.app.R;

/**
 * A view that displays a value as a ring, with an optional labelled arm marking an average value.
 */
public class QualityView extends LinearLayout
{
    /**
     * Shared by every instance.
     */
    private static final TimeInterpolator ANIMATION_INTERPOLATOR = new DecelerateInterpolator();

    private final Paint mOutlinePaint;
    /**
     * How far the fill arc sits inside the outline ring, on each side of the fill rectangle.
     */
    private final float mOutlineOffset;
    private final Paint mFillPaint;
    private final Paint mLabelPaint;
    private final float mOutlineWidth;
    private final float mArmLength;
    private final String mLabelText;

    private final RectF mFillRect;

    private float mValue;
    private float mAverageValue;
    private float mRadius;
    private float mCentreX;
    private float mCentreY;
    /**
     * Measured once, in the constructor, from the label's text bounds; it stays 0 when there is no
     * label.
     */
    private float mLabelWidth;

    public QualityView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        // LinearLayout normally skips onDraw; clearing this flag makes the ring and arc get drawn.
        setWillNotDraw(false);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        int outlineColour, fillColour, labelTextColour;
        float fillWidth, labelTextSize;
        String labelTextFontFamily;

        final TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.QualityView, 0, 0);

        // Outline
        outlineColour = typedArray.getColor(R.styleable.QualityView_outlineColour, 0xFF000000);
        mOutlineWidth = typedArray.getDimension(R.styleable.QualityView_outlineWidth, dp2px(1));
        mOutlineOffset = typedArray.getDimension(R.styleable.QualityView_outlineOffset, dp2px(4));

        // Fill
        fillColour = typedArray.getColor(R.styleable.QualityView_fillColour, 0xFFFFFFFF);
        fillWidth = typedArray.getDimension(R.styleable.QualityView_fillWidth, dp2px(4));

        mArmLength = typedArray.getDimension(R.styleable.QualityView_armLength, dp2px(15));

        // Label
        mLabelText = typedArray.getString(R.styleable.QualityView_labelText);
        labelTextFontFamily = typedArray.getString(R.styleable.QualityView_labelFontFamily);
        labelTextSize = typedArray.getDimension(R.styleable.QualityView_labelTextSize, dp2px(14));
        labelTextColour = typedArray.getColor(R.styleable.QualityView_labelTextColour, 0xFF000000);

        typedArray.recycle();

        mOutlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mOutlinePaint.setStyle(Paint.Style.STROKE);
        mOutlinePaint.setStrokeWidth(mOutlineWidth);
        mOutlinePaint.setColor(outlineColour);

        mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mFillPaint.setStyle(Paint.Style.STROKE);
        mFillPaint.setStrokeWidth(fillWidth);
        mFillPaint.setColor(fillColour);

        mFillRect = new RectF();

        if (!TextUtils.isEmpty(mLabelText))
        {
            mLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mLabelPaint.setTextSize(labelTextSize);
            mLabelPaint.setColor(labelTextColour);
            if (labelTextFontFamily != null)
            {
                mLabelPaint.setTypeface(Typeface.create(labelTextFontFamily, Typeface.NORMAL));
            }

            final Rect labelBounds = new Rect();
            mLabelPaint.getTextBounds(mLabelText, 0, mLabelText.length(), labelBounds);

            // Used in onDraw to right-align the label against the arm when the label sits on the
            // left half.
            mLabelWidth = labelBounds.right - labelBounds.left;
        }
        else
        {
            // With no label there is no label paint. onDraw checks mLabelText before it touches
            // mLabelPaint.
            mLabelPaint = null;
        }
    }

    public float getValue()
    {
        return mValue;
    }

    public void setValue(float value)
    {
        mValue = value;
        invalidate();
    }

    public float getAverageValue()
    {
        return mAverageValue;
    }

    public void setAverageValue(float value)
    {
        // No invalidate here, so a new average appears only on the next redraw, such as a setValue
        // call.
        mAverageValue = value;
    }

    public void animateValue(float value, long fadeDuration)
    {
        // ObjectAnimator finds setValue by reflection from the "value" name, so renaming that
        // setter breaks the animation. The value always starts at 0.
        final ObjectAnimator animation = ObjectAnimator.ofFloat(this, "value", 0, value);
        animation.setDuration(fadeDuration);
        animation.setInterpolator(ANIMATION_INTERPOLATOR);
        animation.start();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);

        if (w > 0 && h > 0)
        {
            // Calculate the required measurements.
            final int actualHeight = h - (this.getPaddingTop() + this.getPaddingBottom());
            // Example: w=200, h=220 with 10px padding top and bottom gives actualHeight 200 and
            // diameter 200. With a 3px outline the radius is 98.5, the centre x is 100 and the
            // centre y is 10 + 98.5 = 108.5.
            final int diameter = Math.min(w, actualHeight);
            // The outline's width is taken off because the stroke is centred on the radius; this
            // keeps the whole ring within the diameter.
            mRadius = (diameter - mOutlineWidth) / 2;
            mCentreX = w / 2f;
            mCentreY = this.getPaddingTop() + mRadius;

            // Set the bounds of the area within which the score will be drawn.
            mFillRect.set(
                    mCentreX - mRadius + mOutlineOffset,
                    mCentreY - mRadius + mOutlineOffset,
                    mCentreX + mRadius - mOutlineOffset,
                    mCentreY + mRadius - mOutlineOffset);

            // Size the children as squares that fit inside the ring.
            final int childSize = (int) (mRadius * Math.sqrt(2));
            final int childCount = getChildCount();
            // With no children the loop below never runs, so this quotient is never used.
            final float childWeight = 1f / childCount;

            for (int i = 0; i < childCount; ++i)
            {
                final View child = getChildAt(i);
                final LayoutParams lp = (LayoutParams) child.getLayoutParams();
                lp.width = childSize;
                lp.height = childSize;

                // Only bother specifying the weight if there is more than one child.
                if (childCount > 1)
                {
                    lp.weight = childWeight;
                }

                child.setLayoutParams(lp);
            }

            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        // This will only be the case very early on in the view, before onSizeChanged has been called.
        if (mRadius < 1)
        {
            // Skipping the draw also avoids a ring with an unset or degenerate radius.
            return;
        }

        // Draw the ring that acts as an outline for the fill.
        canvas.drawCircle(mCentreX, mCentreY, mRadius, mOutlinePaint);

        // Draw the fill as an arc starting at the top, proportional to the value.
        canvas.drawArc(mFillRect, -90, mValue * 360, false, mFillPaint);

        // Averages below 0.01 draw no arm or label, as does a missing label.
        if (!TextUtils.isEmpty(mLabelText) && !(mAverageValue < 0.01F))
        {
            final float degrees = mAverageValue * 360;
            // Example: average 0.5 gives 180 degrees and 90 in radians terms, so cos=0 and sin=1
            // and the arm points straight down from the ring.
            final double angleRadians = Math.toRadians(degrees - 90); // rotate so that zero is at the top
            final double cos = Math.cos(angleRadians);
            final double sin = Math.sin(angleRadians);

            // Establish the coordinates of the start and end points of where we want to draw the arm of the label.
            final float outerStartX = (float) (mCentreX + (mRadius) * cos);
            final float outerStartY = (float) (mCentreY + (mRadius) * sin);

            final float outerEndX = (float) (mCentreX + (mRadius + mArmLength) * cos);
            final float outerEndY = (float) (mCentreY + (mRadius + mArmLength) * sin);

            // The arm runs from the ring outward by mArmLength, drawn with the outline paint.
            canvas.drawLine(outerStartX, outerStartY, outerEndX, outerEndY, mOutlinePaint);

            // On the left half of the ring the label is drawn to the left of the arm.
            final boolean flip = degrees > 180;

            final float labelEndX = flip ? outerEndX - mLabelWidth : outerEndX;

            final float labelOffsetDirection = flip ? -1 : 1;
            final float labelXOffset = dp2px(2) * labelOffsetDirection;
            // ascent is negative, so this shifts the baseline down by half the ascent, roughly
            // centring the text vertically on the arm's end.
            final float labelYOffset = mLabelPaint.ascent() / -2;

            canvas.drawText(mLabelText, labelEndX + labelXOffset, outerEndY + labelYOffset, mLabelPaint);
        }
    }

    private float dp2px(int dp)
    {
        // Converts dp to pixels with the display density; at density 2, the 4dp defaults become
        // 8px.
        return dp * getResources().getDisplayMetrics().density;
    }
}
