/*
 * Draws a pill-shaped track and a round knob straight onto the canvas, sized 52×32 dp unless the
 * layout says otherwise. Touches become a click on finger-up, and performClick either flips the
 * state itself or hands the choice to the listener. setOpened is the one place that changes the
 * state and schedules a redraw, and onDraw reads that state to pick the colour and the knob's
 * side.
 */
package com.talnevel.utilslib.widget.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * An iOS-style on/off switch: a rounded track with a round knob, green when opened. A tap asks the
 * listener (onSwitchOn when it is off, onSwitchOff when it is on) and the listener decides by calling
 * setOpened; without a listener the tap toggles the switch itself.
 */
public class IOSSwitchView extends View {

    public interface OnStateChangedListener {
        void onSwitchOn(IOSSwitchView switchView);

        void onSwitchOff(IOSSwitchView switchView);
    }

    /**
     * Track colours for the opened and closed states; the knob is always drawn white.
     */
    private static final int COLOR_ON = Color.rgb(0x4C, 0xD9, 0x64);
    private static final int COLOR_OFF = Color.rgb(0xE5, 0xE5, 0xE5);

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused by every onDraw, so drawing allocates nothing.
     */
    private final RectF track = new RectF();
    private boolean opened;
    private OnStateChangedListener listener;

    public IOSSwitchView(Context context) {
        this(context, null);
    }

    public IOSSwitchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IOSSwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
    }

    public boolean isOpened() {
        return opened;
    }

    public void setOpened(boolean opened) {
        // Redraws only on a real change and never calls the listener, so a listener may call this
        // from onSwitchOn or onSwitchOff without looping.
        if (this.opened != opened) {
            this.opened = opened;
            invalidate();
        }
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled switch consumes nothing, so its touches are left to the parent.
        if (!isEnabled()) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            performClick();
        }
        // Every other action, DOWN included, is consumed so that the later UP of the same gesture
        // arrives here.
        return true;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        if (listener == null) {
            setOpened(!opened);
        } else if (opened) {
            listener.onSwitchOff(this);
        } else {
            listener.onSwitchOn(this);
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // At density 2 the wanted size is 104×64 px; resolveSize keeps it unless the parent's spec
        // forces or caps it.
        int width = resolveSize((int) (52 * density), widthMeasureSpec);
        int height = resolveSize((int) (32 * density), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float radius = height / 2f;
        track.set(left, top, left + width, top + height);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(opened ? COLOR_ON : COLOR_OFF);
        canvas.drawRoundRect(track, radius, radius, paint);
        // The knob sits inside the track by at least 2 px: for a height of 64 px the radius is 32,
        // the inset max(2, 4) = 4 and the knob radius 28.
        float knobRadius = radius - Math.max(2f, height / 16f);
        float cx = opened ? left + width - radius : left + radius;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, top + radius, knobRadius, paint);
    }
}
