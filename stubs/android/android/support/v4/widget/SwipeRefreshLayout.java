/*
 * Stand-in for the support library's SwipeRefreshLayout (no registry serves it): a pull down on its
 * list, while the list is at its top, shows a spinning indicator and calls the OnRefreshListener;
 * the indicator stays until setRefreshing(false).
 */
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class SwipeRefreshLayout extends FrameLayout {
    public interface OnRefreshListener {
        void onRefresh();
    }

    private final ProgressBar indicator;
    private final int pullDistance;
    private OnRefreshListener listener;
    private float downY;

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        indicator = new ProgressBar(context);
        indicator.setVisibility(View.GONE);
        pullDistance = ViewConfiguration.get(context).getScaledTouchSlop() * 4;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_HORIZONTAL | Gravity.TOP));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public boolean isRefreshing() {
        return indicator.getVisibility() == View.VISIBLE;
    }

    public void setRefreshing(boolean refreshing) {
        indicator.setVisibility(refreshing ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        }
        return isPull(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isPull(event)) {
            setRefreshing(true);
            if (listener != null) {
                listener.onRefresh();
            }
        }
        return true;
    }

    /**
     * Fires during the move as soon as the pull passes four touch slops, while the support library
     * waits for the finger to lift and compares the pull with its own drag distance.
     */
    private boolean isPull(MotionEvent event) {
        return isEnabled() && !isRefreshing() && event.getActionMasked() != MotionEvent.ACTION_DOWN
                && event.getY() - downY > pullDistance && !getChildAt(0).canScrollVertically(-1);
    }
}
