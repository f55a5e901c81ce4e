/*
 * Stand-in for the CircularProgressBar library: a plain View that draws a ring with an arc for
 * progress out of maximum, or a rotating partial arc while indeterminate.
 */
package com.budiyev.android.circularprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

public class CircularProgressBar extends View {

    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arc = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float maximum = 100f;
    private float progress;
    private boolean animateProgress;
    private boolean indeterminate;

    public CircularProgressBar(Context context) {
        this(context, null);
    }

    /**
     * The AttributeSet goes only to View: stroke width and colours are fixed here, while the
     * library also takes them from its own XML attributes.
     */
    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = 4 * getResources().getDisplayMetrics().density;
        ring.setStyle(Paint.Style.STROKE);
        ring.setStrokeWidth(stroke);
        ring.setColor(Color.LTGRAY);
        arc.setStyle(Paint.Style.STROKE);
        arc.setStrokeWidth(stroke);
        arc.setStrokeCap(Paint.Cap.ROUND);
        arc.setColor(Color.rgb(33, 150, 243));
    }

    public void setMaximum(float maximum) {
        this.maximum = maximum;
        invalidate();
    }

    /** Kept only: progress changes are drawn at once. */
    public void setAnimateProgress(boolean animateProgress) {
        this.animateProgress = animateProgress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public void setIndeterminate(boolean indeterminate) {
        this.indeterminate = indeterminate;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = ring.getStrokeWidth() / 2;
        float side = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - side) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - side) / 2;
        bounds.set(left + inset, top + inset, left + side - inset, top + side - inset);
        canvas.drawOval(bounds, ring);
        if (indeterminate) {
            // One turn a second; drawing again keeps it turning while the view is drawn.
            float start = (SystemClock.uptimeMillis() % 1000) * 360f / 1000f;
            canvas.drawArc(bounds, start, 90f, false, arc);
            postInvalidateOnAnimation();
        } else if (maximum > 0) {
            float sweep = 360f * Math.max(0f, Math.min(progress, maximum)) / maximum;
            canvas.drawArc(bounds, -90f, sweep, false, arc);
        }
    }
}
