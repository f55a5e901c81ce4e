/*
 * Stand-in for the Crystal Range Seekbar library: a plain View with a bar and two thumbs that
 * select a range; the user drags the nearer thumb and the listener gets the range on release.
 */
package com.crystal.crystalrangeseekbar.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarFinalValueListener;

/**
 * Setters take effect at once. Start values are kept within [min, max] with min start &lt;= max
 * start.
 */
public class CrystalRangeSeekbar extends View {

    /** Data type whose values are reported as Double; others are reported as Float. */
    private static final int DOUBLE = 1;

    private final Paint bar = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint range = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumb = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    private int dataType = DOUBLE;
    private float minValue = 0f;
    private float maxValue = 100f;
    private float selectedMin = 0f;
    private float selectedMax = 100f;
    /** The thumb being dragged: true for the max thumb. */
    private boolean draggingMax;
    private OnRangeSeekbarFinalValueListener finalValueListener;

    public CrystalRangeSeekbar(Context context) {
        this(context, null);
    }

    /**
     * The AttributeSet goes only to View, so the library's XML attributes, such as min and max
     * values and colours, have no effect here.
     */
    public CrystalRangeSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        thumbRadius = 12 * density;
        bar.setStrokeWidth(4 * density);
        bar.setStrokeCap(Paint.Cap.ROUND);
        bar.setColor(Color.GRAY);
        range.setStrokeWidth(4 * density);
        range.setStrokeCap(Paint.Cap.ROUND);
        range.setColor(Color.rgb(33, 150, 243));
        thumb.setColor(Color.rgb(33, 150, 243));
    }

    /** Sets the data type of reported values (1 = Double). */
    public CrystalRangeSeekbar c(int dataType) {
        this.dataType = dataType;
        return this;
    }

    /** Sets the lowest value. */
    public CrystalRangeSeekbar d(float minValue) {
        this.minValue = minValue;
        return c(selectedMin).a(selectedMax);
    }

    /** Sets the highest value. */
    public CrystalRangeSeekbar b(float maxValue) {
        this.maxValue = maxValue;
        return c(selectedMin).a(selectedMax);
    }

    /** Sets the min thumb's value. */
    public CrystalRangeSeekbar c(float minStartValue) {
        selectedMin = clamp(minStartValue, minValue, maxValue);
        selectedMax = Math.max(selectedMax, selectedMin);
        invalidate();
        return this;
    }

    /** Sets the max thumb's value. */
    public CrystalRangeSeekbar a(float maxStartValue) {
        selectedMax = clamp(maxStartValue, minValue, maxValue);
        selectedMin = Math.min(selectedMin, selectedMax);
        invalidate();
        return this;
    }

    public void setOnRangeSeekbarFinalValueListener(OnRangeSeekbarFinalValueListener listener) {
        this.finalValueListener = listener;
    }

    private static float clamp(float value, float low, float high) {
        return Math.max(low, Math.min(high, value));
    }

    private float barStart() {
        return getPaddingLeft() + thumbRadius;
    }

    private float barEnd() {
        return getWidth() - getPaddingRight() - thumbRadius;
    }

    private float xOf(float value) {
        float span = maxValue - minValue;
        float fraction = span > 0 ? (value - minValue) / span : 0f;
        return barStart() + fraction * (barEnd() - barStart());
    }

    private float valueAt(float x) {
        float width = barEnd() - barStart();
        float fraction = width > 0 ? (x - barStart()) / width : 0f;
        return clamp(minValue + fraction * (maxValue - minValue), minValue, maxValue);
    }

    private Number reported(float value) {
        // Every data type other than 1 is reported as Float in this stub; the library reports
        // values in the chosen type, such as Long or Integer.
        return dataType == DOUBLE ? (Number) Double.valueOf(value) : (Number) Float.valueOf(value);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (2 * thumbRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float left = xOf(selectedMin);
        float right = xOf(selectedMax);
        canvas.drawLine(barStart(), y, barEnd(), y, bar);
        canvas.drawLine(left, y, right, y, range);
        canvas.drawCircle(left, y, thumbRadius, thumb);
        canvas.drawCircle(right, y, thumbRadius, thumb);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float toMin = Math.abs(x - xOf(selectedMin));
                float toMax = Math.abs(x - xOf(selectedMax));
                // On a tie (thumbs together) the side of the touch decides.
                draggingMax = toMax < toMin || (toMax == toMin && x > xOf(selectedMax));
                return true;
            case MotionEvent.ACTION_MOVE:
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_UP:
                if (finalValueListener != null) {
                    finalValueListener.finalValue(reported(selectedMin), reported(selectedMax));
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveThumb(float x) {
        float value = valueAt(x);
        if (draggingMax) {
            selectedMax = Math.max(value, selectedMin);
        } else {
            selectedMin = Math.min(value, selectedMax);
        }
        invalidate();
    }
}
