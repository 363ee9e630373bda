// Stand-in for com.rtugeek.android.colorseekbar.ColorSeekBar (a colour slider library): a horizontal
// bar running through a list of colours; touching it at x picks the colour at that fraction of the
// bar and tells the listener.
package com.rtugeek.android.colorseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ColorSeekBar extends View {

    public interface OnColorChangeListener {
        void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color);
    }

    /** Positions run from 0 (left end) to this value (right end). */
    private static final int MAX_POSITION = 100;

    /**
     * The colour list is fixed in this stub, while the library lets the caller supply its own
     * colours.
     */
    private static final int[] COLORS = {
            0xFFFF0000, 0xFFFF8000, 0xFFFFFF00, 0xFF00FF00, 0xFF00FFFF,
            0xFF0000FF, 0xFF8000FF, 0xFF000000, 0xFFFFFFFF
    };

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF barRect = new RectF();
    private final float density;
    private int colorBarPosition;
    private OnColorChangeListener onColorChangeListener;

    /**
     * This stub reads no layout attributes, so the bar, the thumb and the range all stay fixed;
     * the library takes such settings, including an optional alpha bar, from XML.
     */
    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    public void setOnColorChangeListener(OnColorChangeListener onColorChangeListener) {
        this.onColorChangeListener = onColorChangeListener;
    }

    /** The colour at the current position. */
    public int getColor() {
        return colorAt((float) colorBarPosition / MAX_POSITION);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = resolveSize((int) (24 * density) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float radius = thumbRadius();
        float centerY = (h + getPaddingTop() - getPaddingBottom()) / 2f;
        barRect.set(getPaddingLeft() + radius, centerY - radius / 2, w - getPaddingRight() - radius,
                centerY + radius / 2);
        barPaint.setShader(new LinearGradient(barRect.left, 0, barRect.right, 0, COLORS, null,
                Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = thumbRadius();
        canvas.drawRoundRect(barRect, radius / 2, radius / 2, barPaint);
        float x = barRect.left + barRect.width() * colorBarPosition / MAX_POSITION;
        thumbPaint.setStyle(Paint.Style.FILL);
        thumbPaint.setColor(getColor());
        canvas.drawCircle(x, barRect.centerY(), radius, thumbPaint);
        thumbPaint.setStyle(Paint.Style.STROKE);
        thumbPaint.setStrokeWidth(2 * density);
        thumbPaint.setColor(Color.WHITE);
        canvas.drawCircle(x, barRect.centerY(), radius, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float fraction = barRect.width() > 0 ? (event.getX() - barRect.left) / barRect.width() : 0f;
                fraction = Math.max(0f, Math.min(1f, fraction));
                colorBarPosition = Math.round(fraction * MAX_POSITION);
                invalidate();
                if (onColorChangeListener != null) {
                    // there is no alpha bar, so its position is always 0
                    onColorChangeListener.onColorChangeListener(colorBarPosition, 0, getColor());
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private float thumbRadius() {
        return 8 * density;
    }

    /** Blends the two neighbouring list colours at this fraction (0..1) of the bar. */
    private static int colorAt(float fraction) {
        float scaled = fraction * (COLORS.length - 1);
        int index = Math.min((int) scaled, COLORS.length - 2);
        float t = scaled - index;
        int from = COLORS[index];
        int to = COLORS[index + 1];
        return Color.argb(255,
                Math.round(Color.red(from) + (Color.red(to) - Color.red(from)) * t),
                Math.round(Color.green(from) + (Color.green(to) - Color.green(from)) * t),
                Math.round(Color.blue(from) + (Color.blue(to) - Color.blue(from)) * t));
    }
}
