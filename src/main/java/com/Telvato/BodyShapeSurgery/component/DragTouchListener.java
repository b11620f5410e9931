package com.Telvato.BodyShapeSurgery.component;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Drags the touched marker view up and down, keeping it inside boundsView. Like WaistView, the
 * padding may hang over the edges, so the marker's content reaches the top and bottom of the bounds.
 */
public class DragTouchListener implements View.OnTouchListener {
    private ImageView boundsView;
    private float downRawY;
    private float startTranslationY;

    public DragTouchListener(ImageView boundsView) {
        this.boundsView = boundsView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw coordinates do not move with the view, so the offset from the press is the drag.
                downRawY = event.getRawY();
                startTranslationY = v.getTranslationY();
                break;
            case MotionEvent.ACTION_MOVE:
                float newY = startTranslationY + event.getRawY() - downRawY;
                float upH = -v.getPaddingTop();
                float downH = boundsView.getHeight() - v.getHeight() + v.getPaddingBottom();
                v.setTranslationY(Math.max(upH, Math.min(downH, newY)));
                break;
        }
        return true;
    }
}
