/*
 * Keeps SeekBar's horizontal logic and turns it upright in three places: measuring and sizing swap
 * width and height, and drawing rotates the canvas. Touches skip SeekBar's own handling and set
 * the progress directly from y.
 */
package com.telletor.electrodrumpad.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * A SeekBar drawn upright, with 0 at the bottom and max at the top. A touch or drag at height y
 * sets the progress of that height, and the seek listener hears it.
 */
public class VerticalSeekBar extends SeekBar {

    public VerticalSeekBar(Context context) {
        super(context);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // Width and height are swapped so the horizontal bar is laid out along the height.
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent measures with the specs swapped, and the result is swapped back. A bar laid
        // out 40 wide and 300 tall is therefore measured by SeekBar as 300 long.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected synchronized void onDraw(Canvas c) {
        // Rotating by -90 degrees makes the bar run upward but leaves it above the view.
        // Translating by -height along the rotated x axis brings its start to the bottom edge.
        c.rotate(-90);
        c.translate(-getHeight(), 0);
        super.onDraw(c);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                int height = getHeight();
                // y is clamped to the view and then inverted, since y grows downward. With max 100
                // on a 200 px bar, a touch at y 50 sets 100 - 25 = 75, and a touch above the top
                // counts as y 0, giving full max.
                float y = Math.max(0, Math.min(height, event.getY()));
                setProgress(getMax() - (int) (getMax() * y / height));
                // Redraws the thumb at the new progress.
                onSizeChanged(getWidth(), getHeight(), 0, 0);
                break;
            default:
                break;
        }
        // Every action returns true, so the bar keeps the whole gesture.
        return true;
    }
}
