// Stands in for the support library's SwipeRefreshLayout: a FrameLayout that calls its listener when pulled down.
package android.support.v4.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class SwipeRefreshLayout extends FrameLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private OnRefreshListener listener;
    private boolean refreshing;
    private int barColorRes;
    private float downY;

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /** The first colour is drawn as the bar shown while refreshing. */
    public void setColorScheme(int color0, int color1, int color2, int color3) {
        barColorRes = color0;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        invalidate();
    }

    private float pullDistance() {
        return 64 * getResources().getDisplayMetrics().density;
    }

    private boolean childCanScrollUp() {
        return getChildCount() > 0 && getChildAt(0).canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || refreshing || childCanScrollUp())
            return false;
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN)
            downY = ev.getY();
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && ev.getY() - downY > pullDistance() / 4;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            return isEnabled();
        }
        // Only lifting the finger more than 64 dp below the touch starts a refresh; nothing
        // follows the finger while pulling, unlike the support library, which moves its indicator
        // with the pull.
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && isEnabled() && !refreshing
                && ev.getY() - downY > pullDistance()) {
            setRefreshing(true);
            if (listener != null)
                listener.onRefresh();
        }
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (refreshing && barColorRes != 0) {
            Paint paint = new Paint();
            paint.setColor(getContext().getColor(barColorRes));
            canvas.drawRect(0, getScrollY(), getWidth(), getScrollY() + 4 * getResources().getDisplayMetrics().density, paint);
        }
    }
}
