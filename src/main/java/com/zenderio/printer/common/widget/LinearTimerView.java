package com.zenderio.printer.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.zenderio.printer.R;

/**
 * Circle on which LinearTimer draws its progress: a full ring in initialColor, and over it an arc
 * in progressColor that starts at startingPoint degrees (0 is three o'clock, 270 is the top) and
 * sweeps clockwise over the pre-fill angle. preFillPoint gives the angle shown before a timer
 * sets one. Without a radius the ring fills the view.
 */
public class LinearTimerView extends View {
    private final Paint initialPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private final float radius;
    private final float strokeWidth;
    private final int startingPoint;
    private float preFillAngle;

    public LinearTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LinearTimerView);
        try {
            float density = getResources().getDisplayMetrics().density;
            int initialColor = a.getColor(R.styleable.LinearTimerView_initialColor, Color.LTGRAY);
            int progressColor = a.getColor(R.styleable.LinearTimerView_progressColor, Color.DKGRAY);
            radius = a.getDimension(R.styleable.LinearTimerView_radius, 0f);
            strokeWidth = a.getDimension(R.styleable.LinearTimerView_strokeWidth, 4f * density);
            startingPoint = a.getInt(R.styleable.LinearTimerView_startingPoint, 270);
            preFillAngle = a.getInt(R.styleable.LinearTimerView_preFillPoint, 0);

            initialPaint.setStyle(Paint.Style.STROKE);
            initialPaint.setStrokeWidth(strokeWidth);
            initialPaint.setColor(initialColor);
            progressPaint.setStyle(Paint.Style.STROKE);
            progressPaint.setStrokeWidth(strokeWidth);
            progressPaint.setColor(progressColor);
        } finally {
            a.recycle();
        }
    }

    /**
     * Sets the sweep of the progress arc in degrees (0 to 360) and redraws.
     */
    public void setPreFillAngle(float angle) {
        preFillAngle = angle;
        invalidate();
    }

    public float getPreFillAngle() {
        return preFillAngle;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) Math.ceil(2 * (radius + strokeWidth));
        setMeasuredDimension(resolveSize(size + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        float r = radius > 0 ? radius : (Math.min(width, height) - strokeWidth) / 2f;
        if (r <= 0) return;
        arcBounds.set(cx - r, cy - r, cx + r, cy + r);
        canvas.drawCircle(cx, cy, r, initialPaint);
        canvas.drawArc(arcBounds, startingPoint, preFillAngle, false, progressPaint);
    }
}
