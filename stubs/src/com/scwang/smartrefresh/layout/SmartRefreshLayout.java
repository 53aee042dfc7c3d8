/**
 * Stand-in for SmartRefreshLayout 1.x: wraps one content view, refreshes on a pull down at the top and
 * loads more on a pull up at the bottom, with a one-line status text at the top or bottom.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private final TextView header;
    private final TextView footer;
    private final int touchSlop;
    private final float threshold;
    private OnRefreshLoadMoreListener listener;
    private boolean refreshing;
    private boolean loading;
    private boolean noMoreData;
    private float downY;
    /** 1 while pulling down, -1 while pulling up, 0 when not dragging. */
    private int dragDirection;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, getResources().getDisplayMetrics());
        // The header and footer are plain text lines laid over the content, not the real library's
        // pluggable refresh header and footer views, and nothing is animated.
        header = statusText(context, Gravity.TOP);
        footer = statusText(context, Gravity.BOTTOM);
    }

    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        this.listener = listener;
    }

    @Override
    public RefreshLayout finishRefresh() {
        refreshing = false;
        showStatus(header, null);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        loading = false;
        showStatus(footer, null);
        return this;
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        return this;
    }

    @Override
    public boolean autoRefresh() {
        refreshing = true;
        showStatus(header, "正在刷新...");
        if (listener != null) {
            listener.onRefresh(this);
        }
        return true;
    }

    @Override
    public boolean autoLoadMore() {
        if (noMoreData) {
            return false;
        }
        loading = true;
        showStatus(footer, "正在加载...");
        if (listener != null) {
            listener.onLoadMore(this);
        }
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                View content = content();
                if (content == null || refreshing || loading) {
                    break;
                }
                if (dy > touchSlop && !content.canScrollVertically(-1)) {
                    dragDirection = 1;
                } else if (dy < -touchSlop && !content.canScrollVertically(1)) {
                    dragDirection = -1;
                }
                break;
        }
        return dragDirection != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = content();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragDirection = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dragDirection == 0 && content != null && !refreshing && !loading) {
                    if (dy > touchSlop && !content.canScrollVertically(-1)) {
                        dragDirection = 1;
                    } else if (dy < -touchSlop && !content.canScrollVertically(1)) {
                        dragDirection = -1;
                    }
                }
                if (dragDirection == 1) {
                    content.setTranslationY(Math.max(0, dy) / 2);
                } else if (dragDirection == -1) {
                    content.setTranslationY(Math.min(0, dy) / 2);
                    if (noMoreData) {
                        showStatus(footer, "没有更多数据了");
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float distance = ev.getY() - downY;
                int direction = dragDirection;
                dragDirection = 0;
                if (content != null) {
                    content.setTranslationY(0);
                }
                if (direction == -1 && noMoreData) {
                    showStatus(footer, null);
                }
                if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    if (direction == 1 && distance >= threshold) {
                        autoRefresh();
                    } else if (direction == -1 && -distance >= threshold) {
                        autoLoadMore();
                    }
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    /** The wrapped content: the first child that is not one of the status lines. */
    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                return child;
            }
        }
        return null;
    }

    /** Shows text on the given status line, or hides the line when text is null. */
    private void showStatus(TextView line, String text) {
        if (text == null) {
            line.setVisibility(GONE);
            return;
        }
        if (line.getParent() == null) {
            addView(line);
        } else {
            line.bringToFront();
        }
        line.setText(text);
        line.setVisibility(VISIBLE);
    }

    private static TextView statusText(Context context, int gravity) {
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics());
        TextView line = new TextView(context);
        line.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        line.setTextColor(0xFF666666);
        line.setBackgroundColor(Color.WHITE);
        line.setGravity(Gravity.CENTER);
        line.setPadding(padding, padding, padding, padding);
        line.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
        return line;
    }
}
