/*
 * Each Point holds its pad's coordinates and its state. onSizeChanged sets every centre and radius
 * from the view size, and a state change redraws the owning pad. getList hands out the same list
 * that a GestureDrawLine hit-tests and marks, so that view drives the states while this one only
 * paints them. onMeasure keeps the pad square when its height is not fixed.
 */
package com.talnevel.dzgplus.widget.gesture;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.talnevel.jsdplus.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The 3x3 gesture pad: nine points numbered 1..9 row by row, laid out in a square centred in the
 * view. It only draws the points; a GestureDrawLine laid over it (same bounds) takes the touches,
 * marks the points it passes and draws the trail.
 */
public class GestureContentView extends View {

    /**
     * One point of the pad. Its centre is in GestureContentView coordinates.
     */
    public static final class Point {
        public static final int STATE_NORMAL = 0;
        public static final int STATE_SELECTED = 1;
        public static final int STATE_ERROR = 2;

        /**
         * This view is redrawn on each state change, and GestureDrawLine uses its window position
         * to map touches onto the pad.
         */
        private final View owner;
        private final int num;
        /**
         * The centre and radius stay zero until onSizeChanged lays the pad out.
         */
        private float centerX;
        private float centerY;
        private float radius;
        private int state = STATE_NORMAL;

        Point(View owner, int num) {
            this.owner = owner;
            this.num = num;
        }

        public View getOwner() {
            return owner;
        }

        public int getNum() {
            return num;
        }

        public float getCenterX() {
            return centerX;
        }

        public float getCenterY() {
            return centerY;
        }

        public float getRadius() {
            return radius;
        }

        public int getState() {
            return state;
        }

        /**
         * The owner is redrawn only on a real change, so marking a point with the state it already
         * has costs nothing.
         */
        public void setState(int state) {
            if (this.state != state) {
                this.state = state;
                owner.invalidate();
            }
        }

        /**
         * A point on the circle counts as inside. Squared distances are compared, so no square
         * root is needed, and x and y must be in the owner's coordinates.
         */
        public boolean contains(float x, float y) {
            float dx = x - centerX;
            float dy = y - centerY;
            return dx * dx + dy * dy <= radius * radius;
        }
    }

    private final List<Point> list = new ArrayList<>();
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean showLine = true;

    public GestureContentView(Context context) {
        this(context, null);
    }

    public GestureContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The numbers run 1..9 in row order, and onSizeChanged derives each point's row and column
        // from its number.
        for (int i = 1; i <= 9; i++) {
            list.add(new Point(this, i));
        }
        ringPaint.setStyle(Paint.Style.STROKE);
        // The 2dp ring stroke is converted to pixels with the screen density.
        ringPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        dotPaint.setStyle(Paint.Style.FILL);
    }

    public List<Point> getList() {
        return list;
    }

    /**
     * With the trail off the points keep their normal look while a gesture is drawn, so the
     * gesture can't be read off the screen.
     */
    public void setShowLine(boolean showLine) {
        this.showLine = showLine;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        // Without an exact height the pad is made square: AT_MOST caps the height at the width,
        // and UNSPECIFIED uses the width outright.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST ? Math.min(width, height) : width;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Example, a 900x1200 view: side 900, cell 300, left 0, top 150. Point 5 (index 4, column
        // 1, row 1) then centres at (450, 600) with radius 90.
        float side = Math.min(w, h);
        float cell = side / 3f;
        float left = (w - side) / 2f;
        float top = (h - side) / 2f;
        for (Point point : list) {
            int index = point.num - 1;
            point.centerX = left + cell * (index % 3) + cell / 2f;
            point.centerY = top + cell * (index / 3) + cell / 2f;
            // A radius of 0.3 cell keeps neighbouring circles apart, so a touch lies in at most
            // one point.
            point.radius = cell * 0.3f;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int normal = ContextCompat.getColor(getContext(), R.color.gesture_point_normal);
        int selected = ContextCompat.getColor(getContext(), R.color.gesture_point_selected);
        int error = ContextCompat.getColor(getContext(), R.color.gesture_point_error);
        for (Point point : list) {
            // Error takes precedence over selected. Normal points get only the ring, and the
            // others also get a filled dot a third of the radius.
            int state = showLine ? point.state : Point.STATE_NORMAL;
            int color = state == Point.STATE_ERROR ? error : state == Point.STATE_SELECTED ? selected : normal;
            ringPaint.setColor(color);
            canvas.drawCircle(point.centerX, point.centerY, point.radius, ringPaint);
            if (state != Point.STATE_NORMAL) {
                dotPaint.setColor(color);
                canvas.drawCircle(point.centerX, point.centerY, point.radius / 3f, dotPaint);
            }
        }
    }
}
