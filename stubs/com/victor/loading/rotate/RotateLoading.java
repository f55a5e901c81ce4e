/*
 * Stand-in for the RotateLoading library: a plain View that spins an arc between a() (start) and
 * b() (stop), and shows nothing otherwise.
 */
package com.victor.loading.rotate;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

public class RotateLoading extends View {

    private final Paint arc = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private boolean spinning;

    public RotateLoading(Context context) {
        this(context, null);
    }

    public RotateLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The stroke is always 4 dp, white and round-capped here. The RotateLoading library reads
        // its loading_width and loading_color attributes from attrs, which this stub only passes
        // to View.
        arc.setStyle(Paint.Style.STROKE);
        arc.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        arc.setStrokeCap(Paint.Cap.ROUND);
        arc.setColor(Color.WHITE);
    }

    /** Starts spinning. */
    public void a() {
        spinning = true;
        invalidate();
    }

    /** Stops spinning and clears the arc. */
    public void b() {
        spinning = false;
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
        if (!spinning) {
            return;
        }
        float inset = arc.getStrokeWidth() / 2;
        float side = Math.min(getWidth(), getHeight());
        float left = (getWidth() - side) / 2;
        float top = (getHeight() - side) / 2;
        bounds.set(left + inset, top + inset, left + side - inset, top + side - inset);
        // One turn a second; drawing again keeps it turning while the view is drawn.
        float start = (SystemClock.uptimeMillis() % 1000) * 360f / 1000f;
        canvas.drawArc(bounds, start, 270f, false, arc);
        postInvalidateOnAnimation();
    }
}
