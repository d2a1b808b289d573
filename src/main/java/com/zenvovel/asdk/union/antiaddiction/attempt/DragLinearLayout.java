/*
 * LinearLayout that the user can drag within the screen and that snaps to the nearer side edge on
 * release. Finger moves of more than 10 px shift the view by calling layout() directly. Each shift
 * is clamped to the screen width and to the screen height minus the status bar, both read once in
 * the constructor. The last bounds are saved and re-applied from onDraw, so a later layout pass
 * does not move the view back. A gesture that never passes the threshold counts as a tap and goes
 * to OnClickCallback.
 */
package com.zenvovel.asdk.union.antiaddiction.attempt;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.zenvovel.asdk.core.util.ScreenUtils;

public class DragLinearLayout extends LinearLayout {

    private float downX;
    private float downY;
    private int l;
    private int r;
    private int t;
    private int b;
    private int width;
    private int height;
    private int screenWidth;
    private int screenHeight;

    /**
     * Set by the first doLayout; from then on every onDraw restores the saved bounds.
     */
    boolean isDoLayout = false;
    private boolean isDrag = false;

    private OnClickCallback onClickCallback;

    public DragLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        screenWidth = ScreenUtils.getScreenWidth(context);
        // The status bar height is subtracted so the bottom clamp uses only the area below it.
        screenHeight = ScreenUtils.getScreenHeight(context) - getStatusBarHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The measured size is cached so that right and bottom can be derived from each new left
        // and top while dragging.
        width = getMeasuredWidth();
        height = getMeasuredHeight();
    }

    public int getStatusBarHeight() {
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return getResources().getDimensionPixelSize(resourceId);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isDoLayout) {
            // Re-applies the saved bounds so that a layout pass by the parent does not put the
            // view back at its original place.
            doLayout(l, t, r, b);
        }

    }

    public void doLayout(int l, int t, int r, int b) {
        isDoLayout = true;
        this.l = l;
        this.t = t;
        this.r = r;
        this.b = b;
        this.layout(l, t, r, b);
    }

    @Override
    public boolean onTouchEvent(MotionEvent touchevent) {
        // The super result is ignored; while enabled this always returns true so the view receives
        // the rest of the gesture.
        super.onTouchEvent(touchevent);
        if (isEnabled()) {
            switch (touchevent.getAction()) {
                case MotionEvent.ACTION_DOWN:// 当手指按下的时候
                    isDrag = false;
                    // Coordinates are relative to this view, so each move is measured from where
                    // the finger first touched inside it.
                    downX = touchevent.getX();
                    downY = touchevent.getY();
                    break;
                case MotionEvent.ACTION_MOVE:// 当手指移动的时候
                    float x = touchevent.getX();
                    float y = touchevent.getY();
                    float xfDistance = x - downX;
                    float yfDistance = y - downY;
                    // Example: down at x=20, move to x=35 gives a delta of 15, which is over 10,
                    // so left moves by 15 and the finger is again at x=20 within the view.
                    if (Math.abs(xfDistance) > 10 || Math.abs(yfDistance) > 10) {
                        isDrag = true;
                        int l = (int) (this.getLeft() + xfDistance);
                        int r = l + width;
                        int t = (int) (this.getTop() + yfDistance);
                        int b = t + height;
                        // Only one side per axis is clamped: with a width of 200, left -5 becomes
                        // 0..200, and on a 1080 px screen left 950 (right 1150) becomes 880..1080.
                        if (l < 0) {
                            l = 0;
                            r = l + width;
                        } else if (r > screenWidth) {
                            r = screenWidth;
                            l = r - width;
                        }
                        if (t < 0) {
                            t = 0;
                            b = t + height;
                        } else if (b > screenHeight) {
                            b = screenHeight;
                            t = b - height;
                        }
                        doLayout(l, t, r, b);
                    }
                    break;
                // On release the view snaps by its center: with screenWidth 1080, left 400 and
                // width 200, the center 500 is at most 540, so it moves to the left edge; top and
                // bottom are kept.
                case MotionEvent.ACTION_UP:
                    // 当手指放开的时候
                    if (this.getLeft() + this.getWidth() / 2 <= screenWidth / 2) {
                        //设置到左边界
                        doLayout(0, this.getTop(), this.getWidth(), this.getBottom());
                    } else {
                        //右边界
                        doLayout(screenWidth - this.getWidth(), this.getTop(), screenWidth, this.getBottom());
                    }
                    this.setPressed(false);
                    // A tap is a gesture with no move past the threshold; the snap above also runs
                    // for taps.
                    if (!isDrag) {
                        if (onClickCallback != null) {
                            onClickCallback.onClick(this);
                        }
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    // A cancelled gesture only clears the pressed state and does not snap.
                    this.setPressed(false);
                    break;
            }
            return true;
        }
        // Disabled views consume no touches.
        return false;
    }

    public OnClickCallback getOnClickCallback() {
        return onClickCallback;
    }

    public void setOnClickCallback(OnClickCallback onClickCallback) {
        this.onClickCallback = onClickCallback;
    }

    /**
     * Receives taps only, never drags; this is separate from View.OnClickListener.
     */
    public interface OnClickCallback {
        void onClick(View v);
    }
}
