/*
 * onTouchEvent adds points to selected in the order the finger passes them. onDraw joins their
 * centres and, while the finger is down, adds a loose segment to it. The points come from setList,
 * and the window-position offsets move them between the pad's coordinates and this view's. The
 * verify flag, the password and the callback are read only when a gesture ends, in finishGesture.
 */
package com.talnevel.dzgplus.widget.gesture;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.talnevel.jsdplus.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Laid over a GestureContentView with the same bounds: takes the touches, selects the points the
 * finger passes (each once), draws the trail between them when the trail is on, and on lift
 * reports the sequence of point numbers (e.g. "14789").
 * In verify mode the sequence is compared with the password: checkedSuccess or checkedFail
 * (the points turn to the error state first). Otherwise it is handed to onGestureInput.
 * After a gesture the pad ignores touches until clearDrawLine is called.
 */
public class GestureDrawLine extends View {

    public interface GestureCallback {
        void onGestureInput(String inputCode);

        void checkedSuccess();

        void checkedFail();
    }

    /**
     * This list is empty until setList is called, and until then no touch selects anything.
     */
    private List<GestureContentView.Point> list = new ArrayList<>();
    /**
     * The points in the order they were passed; this order makes both the code and the trail.
     */
    private final List<GestureContentView.Point> selected = new ArrayList<>();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * These buffers are reused for getLocationInWindow, so mapping points allocates nothing per
     * touch or per frame.
     */
    private final int[] ownLocation = new int[2];
    private final int[] pointLocation = new int[2];
    private boolean showLine = true;
    private boolean verify;
    private String passWord = "";
    private GestureCallback callBack;
    private boolean drawing;
    /**
     * Set when a non-empty gesture ends; every touch is swallowed until clearNow runs.
     */
    private boolean locked;
    /**
     * Set by a failed verify, and it turns the trail to the error colour.
     */
    private boolean error;
    private float moveX;
    private float moveY;
    /**
     * A single runnable instance, so removeCallbacks can cancel a pending clear.
     */
    private final Runnable clearRunnable = new Runnable() {
        @Override
        public void run() {
            clearNow();
        }
    };

    public GestureDrawLine(Context context) {
        this(context, null);
    }

    public GestureDrawLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void setList(List<GestureContentView.Point> list) {
        this.list = list;
    }

    public void setShowLine(boolean showLine) {
        this.showLine = showLine;
        invalidate();
    }

    public boolean isVerify() {
        return verify;
    }

    public void setVerify(boolean verify) {
        this.verify = verify;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public void setCallBack(GestureCallback callBack) {
        this.callBack = callBack;
    }

    /**
     * Clears the selection and the trail after delayMillis, and lets the pad take a new gesture.
     */
    public void clearDrawLine(long delayMillis) {
        // Any pending clear is dropped first, so only the latest request runs; a delay of zero or
        // less clears at once.
        removeCallbacks(clearRunnable);
        if (delayMillis <= 0) {
            clearNow();
        } else {
            postDelayed(clearRunnable, delayMillis);
        }
    }

    private void clearNow() {
        for (GestureContentView.Point point : selected) {
            point.setState(GestureContentView.Point.STATE_NORMAL);
        }
        selected.clear();
        drawing = false;
        locked = false;
        error = false;
        invalidate();
    }

    /**
     * Offset of the point's pad relative to this view, so a pad that is not exactly under this
     * view still lines up.
     */
    private float offsetX(GestureContentView.Point point) {
        // The offset is zero for the point's own view or for a detached pad, and otherwise the gap
        // between the two window positions. With the pad at window x 40 and this view at 0, the
        // offset is 40, so a touch at 490 is tested at 450.
        if (point.getOwner() == this || !point.getOwner().isAttachedToWindow()) {
            return 0;
        }
        getLocationInWindow(ownLocation);
        point.getOwner().getLocationInWindow(pointLocation);
        return pointLocation[0] - ownLocation[0];
    }

    private float offsetY(GestureContentView.Point point) {
        if (point.getOwner() == this || !point.getOwner().isAttachedToWindow()) {
            return 0;
        }
        getLocationInWindow(ownLocation);
        point.getOwner().getLocationInWindow(pointLocation);
        return pointLocation[1] - ownLocation[1];
    }

    private GestureContentView.Point pointAt(float x, float y) {
        // Returns the first point whose circle holds the touch, after the touch is moved into the
        // pad's coordinates.
        for (GestureContentView.Point point : list) {
            if (point.contains(x - offsetX(point), y - offsetY(point))) {
                return point;
            }
        }
        return null;
    }

    private void select(float x, float y) {
        GestureContentView.Point point = pointAt(x, y);
        // A point already in the trail is not added again, so each number appears at most once in
        // the code.
        if (point != null && !selected.contains(point)) {
            selected.add(point);
            point.setState(GestureContentView.Point.STATE_SELECTED);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true still consumes the events, so nothing below this view receives them while
        // it is locked.
        if (locked) {
            return true;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch wipes any earlier trail before selecting the point under the finger.
                clearNow();
                drawing = true;
                moveX = x;
                moveY = y;
                select(x, y);
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                moveX = x;
                moveY = y;
                select(x, y);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            // A cancelled touch ends the gesture like a lift and reports the points already
            // passed.
            case MotionEvent.ACTION_CANCEL:
                drawing = false;
                // A touch that hit no point reports nothing and leaves the pad unlocked.
                if (selected.isEmpty()) {
                    invalidate();
                    return true;
                }
                // The view is locked before reporting, so the callbacks see a finished gesture and
                // can schedule clearDrawLine.
                locked = true;
                invalidate();
                finishGesture();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void finishGesture() {
        // The numbers are appended in selection order: the top row and then down the right column
        // gives "12369".
        StringBuilder code = new StringBuilder();
        for (GestureContentView.Point point : selected) {
            code.append(point.getNum());
        }
        String inputCode = code.toString();
        // Without a callback nothing is reported, and the pad stays locked until clearDrawLine is
        // called.
        if (callBack == null) {
            return;
        }
        if (verify) {
            // An exact string match, meaning the same points in the same order.
            if (inputCode.equals(passWord)) {
                callBack.checkedSuccess();
            } else {
                // The error flag is set and the points are marked before checkedFail, so the error
                // state is already on screen when the callback runs.
                error = true;
                for (GestureContentView.Point point : selected) {
                    point.setState(GestureContentView.Point.STATE_ERROR);
                }
                invalidate();
                callBack.checkedFail();
            }
        } else {
            callBack.onGestureInput(inputCode);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!showLine || selected.isEmpty()) {
            return;
        }
        linePaint.setColor(ContextCompat.getColor(getContext(),
                error ? R.color.gesture_point_error : R.color.gesture_point_selected));
        GestureContentView.Point previous = null;
        for (GestureContentView.Point point : selected) {
            if (previous != null) {
                // Each consecutive pair of points is joined, and the offsets move the pad's
                // centres into this view's coordinates.
                canvas.drawLine(previous.getCenterX() + offsetX(previous), previous.getCenterY() + offsetY(previous),
                        point.getCenterX() + offsetX(point), point.getCenterY() + offsetY(point), linePaint);
            }
            previous = point;
        }
        if (drawing && previous != null) {
            canvas.drawLine(previous.getCenterX() + offsetX(previous), previous.getCenterY() + offsetY(previous),
                    moveX, moveY, linePaint);
        }
    }
}
