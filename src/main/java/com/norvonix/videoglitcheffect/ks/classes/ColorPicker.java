/*
 * Custom view that picks a colour by touch and draws a ring where the current colour sits. The
 * field is two full-size gradients drawn one over the other. onSizeChanged rebuilds them for the
 * new size, pick turns a touch point into HSV, and onDraw turns HSV back into a marker position.
 * The hsv array is the state those steps share.
 */
package com.norvonix.videoglitcheffect.ks.classes;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A colour field: hue runs from left to right; from the top edge to the middle the colour goes
 * from white to full saturation, and from the middle to the bottom edge it darkens to black.
 * Touching the field picks the colour under the finger.
 */
public class ColorPicker extends View {

    /**
     * There are seven stops with red at both ends, so hue 0 and hue 360 meet. With no positions
     * given they are spaced evenly, one every 60° of hue.
     */
    private static final int[] HUES = {Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN,
            Color.BLUE, Color.MAGENTA, Color.RED};

    private final Paint huePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int color = Color.WHITE;
    /**
     * Holds hue (0–360), saturation and value (0–1). It is kept in step with color and read by
     * onDraw to place the marker.
     */
    private final float[] hsv = new float[3];

    public ColorPicker(Context context) {
        super(context);
        init();
    }

    public ColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ColorPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        markerPaint.setStyle(Paint.Style.STROKE);
        // A 4 dp stroke converted to pixels, for example 12 px at density 3.
        markerPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        markerPaint.setColor(Color.BLACK);
        Color.colorToHSV(color, hsv);
    }

    /** The picked colour as an ARGB int. */
    public int getColor() {
        return color;
    }

    /** Sets the picked colour and moves the marker to it. */
    public void setColor(int color) {
        this.color = color;
        Color.colorToHSV(color, hsv);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        huePaint.setShader(new LinearGradient(0, 0, w, 0, HUES, null, Shader.TileMode.CLAMP));
        // White fades to transparent over the top half, then transparent darkens to black over the
        // bottom half. Both stops at 0.5 are fully transparent, so the middle row shows the pure
        // hue.
        shadePaint.setShader(new LinearGradient(0, 0, 0, h,
                new int[]{0xFFFFFFFF, 0x00FFFFFF, 0x00000000, 0xFF000000},
                new float[]{0f, 0.5f, 0.5f, 1f}, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        canvas.drawRect(0, 0, w, h, huePaint);
        canvas.drawRect(0, 0, w, h, shadePaint);

        // This is the inverse of pick. Colours with full value sit in the top half at saturation ×
        // h/2, and darker ones sit in the bottom half by value alone. Example: on a 300x200 field,
        // HSV (120, 1, 0.5) lands at x = 100 and y = (0.5 + 0.25) × 200 = 150.
        float x = hsv[0] / 360f * w;
        float y;
        if (hsv[2] >= 1f) {
            y = hsv[1] * 0.5f * h;
        } else {
            y = (0.5f + (1f - hsv[2]) * 0.5f) * h;
        }
        // The radius scales with the shorter side but is never below 4 px. For example, a 300x200
        // field gives 200 / 30 ≈ 6.7.
        float radius = Math.max(4f, Math.min(w, h) / 30f);
        // The ring is black on bright colours and white on dark ones, so it stays visible.
        markerPaint.setColor(hsv[2] > 0.5f ? Color.BLACK : Color.WHITE);
        canvas.drawCircle(x, y, radius, markerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Down, move and up all pick, so dragging updates the colour continuously. Returning true
        // on down keeps the rest of the gesture coming to this view.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                pick(event.getX(), event.getY());
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void pick(float x, float y) {
        int w = getWidth();
        int h = getHeight();
        // Before layout the size is zero and the divisions below would give NaN or infinity, so
        // the touch is ignored.
        if (w <= 0 || h <= 0) {
            return;
        }
        // Touches outside the view are clamped to its edges.
        float fx = Math.max(0f, Math.min(1f, x / w));
        float fy = Math.max(0f, Math.min(1f, y / h));
        float[] picked = new float[3];
        picked[0] = fx * 360f;
        // At the right edge the hue is 360, which wraps to 0, the same red.
        if (picked[0] >= 360f) {
            picked[0] = 0f;
        }
        // Example on a 300x200 field: a touch at (150, 50) has fy 0.25 and gives hue 180,
        // saturation 0.5, value 1. A touch at (150, 150) has fy 0.75 and gives saturation 1, value
        // 0.5.
        if (fy <= 0.5f) {
            picked[1] = fy * 2f;
            picked[2] = 1f;
        } else {
            picked[1] = 1f;
            picked[2] = 1f - (fy - 0.5f) * 2f;
        }
        color = Color.HSVToColor(picked);
        // The picked values are copied rather than converted back from color. A conversion would
        // lose the hue and saturation of black, and the marker would then jump.
        hsv[0] = picked[0];
        hsv[1] = picked[1];
        hsv[2] = picked[2];
        invalidate();
    }
}
