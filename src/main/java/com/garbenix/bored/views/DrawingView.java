/*
 * Draws finger strokes over the image. Touch events extend one Path, onDraw paints the image first
 * and the path on top, and the listener hears when each stroke starts. All strokes share this one
 * path, and the shown code never resets it, so earlier strokes stay on screen.
 */
package com.garbenix.bored.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.garbenix.bored.callbacks.OnDrawListener;

/**
 * An image the player draws on with a finger. Each stroke is kept and drawn over the image.
 */
public class DrawingView extends AppCompatImageView {

    private final Path mPath = new Path();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnDrawListener mListener;

    public DrawingView(Context context) {
        this(context, null);
    }

    public DrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.BLACK);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        // The STROKE style draws the path as lines instead of filling the shape it encloses. Round
        // caps keep a single tap from vanishing.
        mPaint.setStrokeWidth(12f);
    }

    public void setListener(OnDrawListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(mPath, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getAction() is not masked, so pointer events from a second finger and ACTION_CANCEL fall
        // through to the default branch.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // moveTo starts a new contour, so no line joins this stroke to the end of the
                // previous one.
                mPath.moveTo(event.getX(), event.getY());
                if (mListener != null) {
                    mListener.onDrawStart();
                }
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                mPath.lineTo(event.getX(), event.getY());
                break;
            default:
                // Returning false for other actions also skips the redraw below.
                return false;
        }
        invalidate();
        return true;
    }
}
