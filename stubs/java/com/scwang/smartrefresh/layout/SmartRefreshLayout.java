// Stand-in for the unserved SmartRefreshLayout library (com.scwang.smartrefresh.layout): a layout around
// one scrolling content view; pulling down at the top refreshes, pulling up at the bottom loads more.
// A text header and footer tell the state. Only the members the app calls.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static final int STATE_NONE = 0;
    private static final int STATE_PULL_DOWN = 1;
    private static final int STATE_PULL_UP = 2;
    private static final int STATE_REFRESHING = 3;
    private static final int STATE_LOADING = 4;
    private static final float DRAG_RATE = 0.5f;

    private final int touchSlop;
    private final int headerHeight;
    private final TextView header;
    private final TextView footer;
    private View content;
    private OnRefreshLoadMoreListener listener;
    private int state = STATE_NONE;
    private boolean noMoreData;
    private float downY;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerHeight = (int) (60 * getResources().getDisplayMetrics().density);
        header = makeLabel(context, Gravity.TOP);
        footer = makeLabel(context, Gravity.BOTTOM);
    }

    private TextView makeLabel(Context context, int gravity) {
        TextView label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        label.setTextColor(Color.DKGRAY);
        label.setVisibility(View.INVISIBLE);
        label.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight, gravity));
        return label;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            content = getChildAt(0);
        }
        addView(header);
        addView(footer);
        setOffset(0);
    }

    @Override
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        if (state == STATE_REFRESHING || state == STATE_PULL_DOWN) {
            state = STATE_NONE;
        }
        setOffset(0);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(true);
    }

    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        if (state == STATE_LOADING || state == STATE_PULL_UP) {
            state = STATE_NONE;
        }
        setOffset(0);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        noMoreData = true;
        return finishLoadMore(true);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (content == null || state == STATE_REFRESHING || state == STATE_LOADING) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dy > touchSlop && !content.canScrollVertically(-1)) {
                    state = STATE_PULL_DOWN;
                    return true;
                }
                if (dy < -touchSlop && !content.canScrollVertically(1) && !noMoreData) {
                    state = STATE_PULL_UP;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (state == STATE_NONE && content != null) {
            // no child took the gesture (e.g. an empty list): start the pull here
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                downY = ev.getY();
                return true;
            }
            if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
                float dy = ev.getY() - downY;
                if (dy > touchSlop && !content.canScrollVertically(-1)) {
                    state = STATE_PULL_DOWN;
                } else if (dy < -touchSlop && !content.canScrollVertically(1) && !noMoreData) {
                    state = STATE_PULL_UP;
                }
            }
        }
        if (state != STATE_PULL_DOWN && state != STATE_PULL_UP) {
            return super.onTouchEvent(ev);
        }
        float offset = (ev.getY() - downY) * DRAG_RATE;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                setOffset(state == STATE_PULL_DOWN ? Math.max(0, offset) : Math.min(0, offset));
                return true;
            case MotionEvent.ACTION_UP:
                if (state == STATE_PULL_DOWN && offset >= headerHeight) {
                    startRefresh();
                } else if (state == STATE_PULL_UP && -offset >= headerHeight) {
                    startLoadMore();
                } else {
                    state = STATE_NONE;
                    setOffset(0);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                state = STATE_NONE;
                setOffset(0);
                return true;
            default:
                return true;
        }
    }

    private void startRefresh() {
        state = STATE_REFRESHING;
        noMoreData = false;
        setOffset(headerHeight);
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        state = STATE_LOADING;
        setOffset(-headerHeight);
        if (listener != null) {
            listener.onLoadMore(this);
        }
    }

    /** Moves the content by offset (down when positive) and shows the header or footer in the gap. */
    private void setOffset(float offset) {
        if (content != null) {
            content.setTranslationY(offset);
        }
        header.setTranslationY(offset - headerHeight);
        footer.setTranslationY(offset + headerHeight);
        header.setVisibility(offset > 0 ? View.VISIBLE : View.INVISIBLE);
        footer.setVisibility(offset < 0 ? View.VISIBLE : View.INVISIBLE);
        if (state == STATE_REFRESHING) {
            header.setText("正在刷新...");
        } else {
            header.setText(offset >= headerHeight ? "释放立即刷新" : "下拉可以刷新");
        }
        if (state == STATE_LOADING) {
            footer.setText("正在加载...");
        } else {
            footer.setText(noMoreData ? "没有更多数据了" : (-offset >= headerHeight ? "释放立即加载" : "上拉加载更多"));
        }
    }
}
