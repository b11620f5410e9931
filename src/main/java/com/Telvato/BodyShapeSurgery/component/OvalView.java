/*
 * Shows an oval image with a corner handle inside a frame that the user can drag, scale with the
 * handle, and optionally pinch, while the frame's translation is kept inside the size of an
 * assigned bounds view. Every touch on the frame goes first to a multi-touch detector, whose
 * gesture handler builds a TransformParams and passes it to applyTransform; one-finger drags are
 * applied directly only while no detector gesture is in progress. The handle has its own listener
 * that scales the whole frame from the finger's distance to a pivot and rotates only the inner
 * image. Each path reads boundsView when it limits the translation, so boundsView must be set
 * before the first touch or scaleAt call.
 */
package com.Telvato.BodyShapeSurgery.component;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.Telvato.BodyShapeSurgery.R;

/**
 * The frame registers itself as its own touch listener, so onTouch sees every event that reaches
 * the frame; the handle child has its own listener and consumes its own events.
 */
public class OvalView extends FrameLayout implements View.OnTouchListener {
    public boolean rotateEnabled = false;//是否启用旋转
    public boolean moveEnabled = true;//是否启用移动
    public boolean scaleEnabled = false;//是否启用缩放
    /**
     * These limits are shared by the handle and the pinch path: the handle ignores moves whose
     * scale falls outside the range, while pinch scaling clamps into it. With a maximum of 1.0 the
     * frame can shrink but never grow past its laid-out size.
     */
    public float minScale = 0.1f; //最小缩放比例
    public float maxScale = 1.0f; //最大缩放比例

    private float lastTouchX;
    private float lastTouchY;
    /**
     * This is the id of the finger that drives a one-finger drag; it is reset to -1 when the touch
     * ends or is cancelled.
     */
    private int activePointerId = -1;
    private MultiTouchDetector gestureDetector;

    private ImageView shapeImage;
    public int regionLeft;
    public int regionTop;
    public int regionWidth;
    public int regionHeight;
    private ImageView scaleHandle;
    /**
     * Every translation limit is computed from this view's width and height, so it must be
     * assigned before any drag, gesture, handle move or scaleAt call.
     */
    public ImageView boundsView;

    public OvalView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OvalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupViews();
    }

    private void setupViews() {
        // The detector is created before the listener is attached, because onTouch forwards every
        // event to it.
        gestureDetector = new MultiTouchDetector(new GestureHandler());
        shapeImage = new ImageView(getContext());
        this.setOnTouchListener(this);
        shapeImage.setAdjustViewBounds(true);
        shapeImage.setImageResource(R.drawable.breastoval); // 替换为你的图标资源
        ViewGroup.LayoutParams imageParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        shapeImage.setLayoutParams(imageParams);

        scaleHandle = new ImageView(getContext());
        scaleHandle.setAdjustViewBounds(true);
        scaleHandle.setImageResource(R.mipmap.scale); // 替换为你的图标资源
        // The handle is pinned to the bottom-right corner. Its margins start at 10 and become 30
        // divided by the scale once the handle is dragged or scaleAt runs.
        LayoutParams mp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.BOTTOM);
        mp.setMargins(0, 0, 10, 10);
        scaleHandle.setLayoutParams(mp);
        addView(shapeImage);
        addView(scaleHandle);

        scaleHandle.setOnTouchListener(new OnTouchListener() {
            // These values are captured on ACTION_DOWN and reused by every later move, so each
            // move is measured against the press, not against the previous move.
            float pivotX;
            float pivotY;
            float startDistance;
            float startAngle;
            float startScale;
            float startRotation;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // The pivot starts at this frame's layout centre in parent coordinates. It is
                    // then shifted by the finger's raw screen position minus the handle's position
                    // inside the frame. Distances and angles below are measured from that point in
                    // raw screen coordinates.
                    pivotX = (getLeft() + getRight()) / 2.0f;
                    pivotY = (getTop() + getBottom()) / 2.0f;

                    pivotX = event.getRawX() - scaleHandle.getX() + pivotX;
                    pivotY = event.getRawY() - scaleHandle.getY() + pivotY;

                    // This is the reference length; the scale follows the ratio of later distances
                    // to it.
                    startDistance = (float) Math.hypot(event.getRawX() - pivotX, event.getRawY() - pivotY);

                    startAngle = (float) Math.toDegrees(Math.atan2(event.getRawY() - pivotY, event.getRawX() - pivotX));

                    // The scale is read from the whole frame, but the rotation comes from the
                    // inner image, because only the image is rotated on move.
                    startScale = getScaleX();
                    startRotation = shapeImage.getRotation();
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    float newDistance = (float) Math.hypot(event.getRawX() - pivotX, event.getRawY() - pivotY);
                    float newAngle = (float) Math.toDegrees(Math.atan2(event.getRawY() - pivotY, event.getRawX() - pivotX));

                    // Calculate the scale and rotation changes
                    float newScale = startScale * (newDistance / startDistance);

                    // For example, startScale 0.8, startDistance 100 and newDistance 125 give 1.0,
                    // which is accepted. A distance of 150 gives 1.2, which is past the default
                    // maximum, so the move is dropped and the last accepted scale stays.
                    if (newScale < minScale || newScale > maxScale) return true;   //缩放超出范围

                    // The rotation adds the change in angle around the pivot. For example, a start
                    // of 10, a startAngle of 30 and a newAngle of 75 give 55.
                    float newRotation = startRotation + (newAngle - startAngle);

                    // Scaling the frame scales the oval and the handle together. clampTranslation
                    // then limits the translation again, using bounds that are worked out for the
                    // new scale.
                    setScaleX(newScale);
                    setScaleY(newScale);
                    /******** 控制平移变换，防止控件移动出限定区域 *******/
                    clampTranslation(OvalView.this, 0, 0);  //按新的缩放比例限制移动

                    //只旋转内部图片，不旋转整个控件
                    shapeImage.setRotation(newRotation);
                    // The counter-scale keeps the handle at a constant on-screen size. At scale
                    // 0.5 the handle is drawn at 2x, so it looks unchanged.
                    scaleHandle.setScaleX(1 / newScale);
                    scaleHandle.setScaleY(1 / newScale);
                    LayoutParams mp = (LayoutParams) scaleHandle.getLayoutParams();
                    // The margins are divided by the scale for the same reason: at 0.5 they become
                    // 60, which shows as 30 on screen.
                    mp.setMargins(0, 0, (int) (30 / newScale), (int) (30 / newScale));
                    scaleHandle.setLayoutParams(mp);
                }
                // Returning true consumes every handle event, so it does not also reach the
                // frame's own onTouch.
                return true;
            }
        });
    }

    /**
     * This method scales the frame to an absolute value and shifts it horizontally.
     * moveWithinBounds multiplies its vector by the frame's matrix, so dividing dx by the scale
     * first makes the on-screen shift equal dx when the frame is not rotated. For example, dx 40
     * at scale 0.5 becomes 80, which maps back to 40.
     */
    public void scaleAt(float newScale, float dx) {
        setScaleX(newScale);
        setScaleY(newScale);
        moveWithinBounds(OvalView.this, 1f * dx / newScale, 0);
        scaleHandle.setScaleX(1 / newScale);
        scaleHandle.setScaleY(1 / newScale);
        LayoutParams mp = (LayoutParams) scaleHandle.getLayoutParams();
        mp.setMargins(0, 0, (int) (30 / newScale), (int) (30 / newScale));
        scaleHandle.setLayoutParams(mp);
    }

    /**
     * The steps run in a fixed order: re-limit, translate, scale, then rotate. The translation
     * limits therefore use the scale from before this update, and the new scale is not re-limited
     * until the next call.
     */
    private void applyTransform(View view, TransformParams  params) {
        // 1. 调整旋转枢纽位置
        clampTranslation(view, params.pivotX, params.pivotY);

        // 2. 应用移动操作
        moveWithinBounds(view, params.translateX, params.translateY);

        // 3. 应用缩放操作
        float newScale = view.getScaleX() * params.scaleFactor;
        // The scale is clamped, not rejected. For example, 0.8 times a factor of 1.5 is 1.2, which
        // is clamped to the default maximum of 1.0.
        newScale = Math.max(params.minScale, Math.min(params.maxScale, newScale));
        view.setScaleX(newScale);
        view.setScaleY(newScale);

        // 4. 应用旋转操作
        float currentRotation = view.getRotation();
        currentRotation += params.rotationDelta;
        // normalizeAngle wraps the angle only once, so this stays in range only while a single
        // update moves the angle by less than a full turn.
        currentRotation = normalizeAngle(currentRotation); // 将角度规范化到 -180 到 180 度
        view.setRotation(currentRotation);
    }
    /**
     * This method adds a local drag vector to the current translation, one axis at a time. An axis
     * inside its limits takes the new value; an axis outside them is pinned to the limit it
     * crossed. It returns true if at least one axis took the new value.
     */
    private  boolean moveWithinBounds(View view, float translateX, float translateY) {
        // 获取当前矩阵，计算平移后的位置
        float[] vectors = {translateX, translateY};
        Matrix matrix = view.getMatrix();
        // Touch deltas are in the frame's own unscaled coordinates. mapVectors applies the frame's
        // scale and rotation, but not its translation, to turn them into parent pixels; at scale
        // 0.5 a local delta of 20 becomes 10.
        matrix.mapVectors(vectors); // 应用当前变换矩阵

        // Scaling about the centre pulls each side in by this much. For example, a width of 200 at
        // scale 0.5 gives 50, so the translation may go 50 past zero before the visible edge
        // reaches the bound.
        float scaledWidth = (view.getWidth() - view.getWidth() * getScaleX()) / 2;
        float scaledHeight = (view.getHeight() - view.getHeight() * getScaleY()) / 2;

        // 计算新的平移位置
        float newY = view.getTranslationY() + vectors[1];
        float newX = view.getTranslationX() + vectors[0];

        float upH = -view.getPaddingTop() - scaledHeight;
        // For example, with a bounds height of 600, a frame height of 200, scale 0.5 and no
        // padding, the translation range is -50 to 450.
        float downH = boundsView.getHeight() - view.getHeight() + scaledHeight + view.getPaddingBottom();

        float leftW = -view.getPaddingLeft() - scaledWidth;
        float rightW = boundsView.getWidth() - view.getWidth() + scaledWidth + view.getPaddingRight();

        boolean isMoved = false;

        // The upper test is strict. A value exactly equal to downH matches neither branch, so that
        // axis keeps its previous translation.
        if (newY >= upH && newY < downH) {
            view.setTranslationY(newY);
            isMoved = true;
        } else {
            if (newY < upH) view.setTranslationY(upH);
            else if (newY > downH) view.setTranslationY(downH);
        }

        if (newX >= leftW && newX < rightW) {
            view.setTranslationX(newX);
            isMoved = true;
        } else {
            if (newX < leftW) view.setTranslationX(leftW);
            else if (newX > rightW) view.setTranslationX(rightW);
        }

        return isMoved;
    }

    /**
     * This method re-limits the current translation against bounds recomputed from the current
     * scale. The handle calls it after changing the scale, so that a shrunk or regrown frame does
     * not sit outside boundsView.
     */
    private void clampTranslation(View view, float pivotX, float pivotY) {
        // It runs only when the frame's pivot differs from the given point. The handle passes 0,0,
        // so it runs whenever the pivot is not at the top-left corner.
        if (view.getPivotX() != pivotX || view.getPivotY() != pivotY) {
            float[] point1 = {0, 0};
            view.getMatrix().mapPoints(point1);

            float[] point2 = {0, 0};
            view.getMatrix().mapPoints(point2);

            float deltaX = point2[0] - point1[0];
            float deltaY = point2[1] - point1[1];


            // These are the same limits that moveWithinBounds uses, including the strict upper
            // test.
            float scaledWidth = (view.getWidth() - view.getWidth() * getScaleX()) / 2;
            float scaledHeight = (view.getHeight() - view.getHeight() * getScaleY()) / 2;

            // 计算新的平移位置
            float newY = view.getTranslationY() + deltaY;
            float newX = view.getTranslationX() + deltaX;
            float upH = -view.getPaddingTop() - scaledHeight;
            float downH = boundsView.getHeight() - view.getHeight() + scaledHeight + view.getPaddingBottom();

            float leftW = -view.getPaddingLeft() - scaledWidth;
            float rightW = boundsView.getWidth() - view.getWidth() + scaledWidth + view.getPaddingRight();

            if (newY >= upH && newY < downH) {
                view.setTranslationY(newY);
            } else {
                if (newY < upH) view.setTranslationY(upH);
                else if (newY > downH) view.setTranslationY(downH);
            }

            if (newX >= leftW && newX < rightW) {
                view.setTranslationX(newX);
            } else {
                if (newX < leftW) view.setTranslationX(leftW);
                else if (newX > rightW) view.setTranslationX(rightW);
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The detector sees every event first, even when moving is disabled, so it can still start
        // pinch scaling or rotation.
        gestureDetector.onTouchEvent(v, event);

        // When moving is disabled, events are still consumed, but no one-finger drag happens.
        if (!moveEnabled) {
            return true;
        }

        final int action = event.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                final float x = event.getX();
                final float y = event.getY();
                lastTouchX = x;
                lastTouchY = y;
                // The first finger becomes the drag driver, and its local position is the anchor
                // for every later move.
                activePointerId = event.getPointerId(0);
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                // If the tracked finger is not in this event, the move is skipped.
                final int pointerIndex = event.findPointerIndex(activePointerId);
                if (pointerIndex == -1) {
                    return true;
                }
                final float x = event.getX(pointerIndex);
                final float y = event.getY(pointerIndex);

                // lastTouch is never updated on move. The frame moves with the finger, so the
                // finger's local position returns to the anchor, and each delta is the distance
                // still to catch up. The drag pauses while the detector reports a gesture in
                // progress.
                if (!gestureDetector.isInProgress()) {
                    float deltaX = x - lastTouchX;
                    float deltaY = y - lastTouchY;
                    moveWithinBounds(v, deltaX, deltaY);

                }
                break;
            }

            case MotionEvent.ACTION_UP: {
                activePointerId = -1;
                break;
            }

            case MotionEvent.ACTION_POINTER_UP: {
                // This step extracts which pointer index lifted from the packed action value.
                final int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                final int pointerId = event.getPointerId(pointerIndex);
                if (pointerId == activePointerId) {
                    // If the driving finger lifts, the other of the first two pointers takes over,
                    // and its current position becomes the new anchor so that the frame does not
                    // jump.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    lastTouchX = event.getX(newPointerIndex);
                    lastTouchY = event.getY(newPointerIndex);
                    activePointerId = event.getPointerId(newPointerIndex);
                }
                break;
            }

            case MotionEvent.ACTION_CANCEL: {
                activePointerId = -1;
                break;
            }
        }
        // Returning true for every event keeps the frame receiving the rest of the touch stream.
        return true;
    }

    /**
     * The handler turns detector callbacks into one TransformParams per update. Each of scale,
     * rotation and move is gated by its public flag; a disabled one becomes the identity value 1
     * or 0.
     */
    private class GestureHandler extends MultiTouchDetector.GestureListener {
        private AngleTracker angleTracker = new AngleTracker();
        private float startX;
        private float startY;

        @Override
        public boolean onGestureBegin(View v, MultiTouchDetector detector) {
            // The starting focus is kept for the whole gesture. Each update's translation is the
            // total offset from it, not the step since the last update.
            startX = detector.getFocusX();
            startY = detector.getFocusY();
            // The tracker holds the span vector at the start, and later rotation deltas are
            // measured against it.
            angleTracker.set(detector.getCurrentSpanVector());
            return true;
        }

        @Override
        public boolean onGestureUpdate(View v, MultiTouchDetector detector) {
            // 准备应用变换参数
            TransformParams  params = new TransformParams();
            params.scaleFactor = scaleEnabled ? detector.getScaleFactor() : 1f;
            params.rotationDelta = rotateEnabled ? AngleTracker.angleBetween(angleTracker, detector.getCurrentSpanVector()) : 0f;
            params.translateX = moveEnabled ? detector.getFocusX() - startX : 0f;
            params.translateY = moveEnabled ? detector.getFocusY() - startY : 0f;
            params.pivotX = startX;
            params.pivotY = startY;
            params.minScale = minScale;
            params.maxScale = maxScale;

            // 执行应用变换
            applyTransform(v, params);
            // Each update builds and applies its params before returning.
            return false;
        }
    }


    // 辅助方法，用于将角度转换到 -180° 到 180° 范围内
    private float normalizeAngle(float angle) {
        // For example, 190 becomes -170 and -200 becomes 160. An angle of exactly 180 or -180 is
        // kept.
        if (angle > 180) {
            angle -= 360;
        } else if (angle < -180) {
            angle += 360;
        }
        return angle;
    }


    // 封装变换参数的数据类
    private class TransformParams {
        /**
         * A new instance is filled for each gesture update and read only by applyTransform. The
         * pivot fields hold the gesture's starting focus point.
         */
        public float scaleFactor;
        public float rotationDelta;
        public float translateX;
        public float translateY;
        public float minScale;
        public float maxScale;
        public float pivotX;
        public float pivotY;

    }

}
