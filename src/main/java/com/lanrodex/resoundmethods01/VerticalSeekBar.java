package com.lanrodex.resoundmethods01;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.SeekBar;

/**
 * Upright fader of the EQ screen. The EQ lays its faders out tall and narrow (EqInitTask sets their
 * height, DRAW maps a touch's height onto them), so the bar is drawn turned a quarter to the left,
 * maximum at the top, and a touch sets the level under the finger.
 */
public class VerticalSeekBar extends SeekBar {

    /**
     * A copy of the listener is kept here because onTouchEvent reports start and stop of tracking
     * to it itself.
     */
    private OnSeekBarChangeListener listener;

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener l) {
        listener = l;
        super.setOnSeekBarChangeListener(l);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Width and height are swapped so the base SeekBar lays its track along the view's height.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The bar is measured as a horizontal bar with the specs swapped, then its dimensions are
        // swapped back so the view stands tall.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // The SeekBar places its thumb along the width when the level changes; the bar runs along
        // the height.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
        // Together with the translate, a point drawn at x lands at height - x from the top, so the
        // bar's start sits at the bottom.
        canvas.rotate(-90);
        canvas.translate(-getHeight(), 0);
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                if (listener != null) listener.onStartTrackingTouch(this);
            // A down falls through on purpose, so the first touch also sets the level.
            case MotionEvent.ACTION_MOVE:
                // The bar's left and right padding lie at its bottom and top. The level is set as
                // the user's change (fromUser), which the EQ's linked modes follow.
                int length = getHeight() - getPaddingLeft() - getPaddingRight();
                // For example, height 200, paddings 10 and max 100 make length 180. A touch at y =
                // 100 gives 100 * 90 / 180 = 50.
                int level = Math.round(getMax() * (getHeight() - getPaddingLeft() - event.getY()) / length);
                Bundle args = new Bundle();
                args.putFloat(AccessibilityNodeInfo.ACTION_ARGUMENT_PROGRESS_VALUE, level);
                if (!performAccessibilityAction(android.R.id.accessibilityActionSetProgress, args)) setProgress(level);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                if (listener != null) listener.onStopTrackingTouch(this);
                break;
        }
        // Every action is consumed, so the bar keeps receiving the rest of the gesture.
        return true;
    }
}
