package com.Telvato.BodyShapeSurgery.component;

import android.view.MotionEvent;
import android.view.View;

/**
 * Follows the first two fingers on a view. A gesture begins when the second finger goes down and
 * ends when any finger lifts. The scale factor compares the current span with the reference span,
 * which is the span at the start or at the last update the listener accepted by returning true.
 */
public class MultiTouchDetector {

    public static abstract class GestureListener {
        /**
         * Returning false does not start the gesture.
         */
        public abstract boolean onGestureBegin(View v, MultiTouchDetector detector);

        /**
         * Returning true makes this event the reference for the next scale factor.
         */
        public abstract boolean onGestureUpdate(View v, MultiTouchDetector detector);
    }

    private GestureListener listener;
    private boolean inProgress;
    private float focusX;
    private float focusY;
    private float currentSpan;
    private float previousSpan;
    private AngleTracker currentSpanVector = new AngleTracker();

    public MultiTouchDetector(GestureListener listener) {
        this.listener = listener;
    }

    public void onTouchEvent(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                if (!inProgress && event.getPointerCount() >= 2) {
                    readPointers(event);
                    previousSpan = currentSpan;
                    inProgress = listener.onGestureBegin(v, this);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (inProgress) {
                    readPointers(event);
                    if (listener.onGestureUpdate(v, this)) {
                        previousSpan = currentSpan;
                    }
                }
                break;
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                inProgress = false;
                break;
        }
    }

    private void readPointers(MotionEvent event) {
        float x0 = event.getX(0);
        float y0 = event.getY(0);
        float x1 = event.getX(1);
        float y1 = event.getY(1);
        focusX = (x0 + x1) / 2;
        focusY = (y0 + y1) / 2;
        currentSpanVector.set(x1 - x0, y1 - y0);
        currentSpan = currentSpanVector.length();
    }

    public boolean isInProgress() {
        return inProgress;
    }

    public float getFocusX() {
        return focusX;
    }

    public float getFocusY() {
        return focusY;
    }

    public float getScaleFactor() {
        return previousSpan > 0 ? currentSpan / previousSpan : 1f;
    }

    public AngleTracker getCurrentSpanVector() {
        return currentSpanVector;
    }
}
