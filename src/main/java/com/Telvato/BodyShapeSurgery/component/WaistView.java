/*
 * Shows a waist image with a corner handle inside a frame that the user can drag and scale with
 * the handle, and optionally pinch or rotate, while the frame's translation stays within the size
 * of an assigned bounds view. Every touch on the frame goes first to a multi-touch detector; its
 * gesture handler sends gated pan, scale and rotation values to applyTransform, and one-finger
 * drags move the frame only while no detector gesture runs. The handle's listener changes only the
 * scale of the whole frame and keeps the handle's on-screen size fixed. The image can be replaced
 * through setImageResource, and boundsView must be set before any touch or scaleAt call.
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
 * The frame listens to its own touches; the handle child consumes its own events through a
 * separate listener.
 */
public class WaistView extends FrameLayout implements  View.OnTouchListener {
    public boolean rotateEnabled = false;//是否启用旋转
    public boolean moveEnabled = true;//是否启用移动
    public boolean scaleEnabled = false;//是否启用缩放
    /**
     * The handle drops any move whose scale leaves this range, while pinch scaling clamps into it.
     * With the default maximum of 1.0 the frame never grows past its laid-out size.
     */
    public float minScale = 0.1f; //最小缩放比例
    public float maxScale = 1.0f; //最大缩放比例

    private float lastTouchX;
    private float lastTouchY;
    /**
     * This is the id of the finger that drives one-finger drags; -1 after the touch ends or is
     * cancelled.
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
     * Read by every translation limit, so it must be assigned before the first drag, gesture,
     * handle move or scaleAt call.
     */
    public ImageView boundsView;

    public WaistView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaistView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupViews();
    }

    /**
     * This swaps only the inner image; the handle, scale and translation stay as they are.
     */
    public void setImageResource( int resId) {
        shapeImage.setImageResource(resId);
    }

    private void setupViews() {
        // The detector must exist before the listener is attached, since onTouch forwards every
        // event to it.
        gestureDetector = new MultiTouchDetector(new GestureHandler());
        shapeImage = new ImageView(getContext());
        this.setOnTouchListener(this);
        shapeImage.setAdjustViewBounds(true);
        shapeImage.setImageResource(R.drawable.waist); // 替换为你的图标资源
        ViewGroup.LayoutParams imageParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        shapeImage.setLayoutParams(imageParams);

        scaleHandle = new ImageView(getContext());
        scaleHandle.setAdjustViewBounds(true);
        scaleHandle.setImageResource(R.mipmap.scale); // 替换为你的图标资源
        // The handle starts at the bottom-right corner with margins of 10. These change to 30
        // divided by the scale once scaling begins.
        LayoutParams mp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.BOTTOM);
        mp.setMargins(0, 0, 10, 10);
        scaleHandle.setLayoutParams(mp);
        addView(shapeImage);
        addView(scaleHandle);

        scaleHandle.setOnTouchListener(new OnTouchListener() {
            // These values are captured on press and reused for each following move, so scaling is
            // always relative to the press state.
            float pivotX;
            float pivotY;
            float startDistance;
            float startAngle;
            float startScale;
            float startRotation;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // The pivot begins at the frame's layout centre in parent coordinates, then is
                    // offset by the finger's raw position minus the handle's position inside the
                    // frame. Later distances are measured from it in raw screen coordinates.
                    pivotX = (getLeft() + getRight()) / 2.0f;
                    pivotY = (getTop() + getBottom()) / 2.0f;

                    pivotX = event.getRawX() - scaleHandle.getX() + pivotX;
                    pivotY = event.getRawY() - scaleHandle.getY() + pivotY;

                    // This is the reference length for the distance ratio.
                    startDistance = (float) Math.hypot(event.getRawX() - pivotX, event.getRawY() - pivotY);

                    // startAngle and startRotation are recorded on press, but no move step reads
                    // them; a handle move changes only the scale.
                    startAngle = (float) Math.toDegrees(Math.atan2(event.getRawY() - pivotY, event.getRawX() - pivotX));

                    startScale = getScaleX();
                    startRotation = getRotation();
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    float newDistance = (float) Math.hypot(event.getRawX() - pivotX, event.getRawY() - pivotY);

                    // Calculate the scale change
                    float newScale = startScale * (newDistance / startDistance);

                    // A move outside the range is ignored rather than clamped, so the frame keeps
                    // its last accepted scale until the finger comes back within range.
                    if (newScale < minScale || newScale > maxScale) return true;   //缩放超出范围

                    // The whole frame is scaled, and then its translation is limited again with
                    // bounds for the new scale.
                    setScaleX(newScale);
                    setScaleY(newScale);
                    /******** 控制平移变换，防止控件移动出限定区域 *******/
                    clampTranslation(WaistView.this, 0, 0);  //按新的缩放比例限制移动

                    // The counter-scale keeps the handle's drawn size constant; at scale 0.8 it is
                    // drawn at 1.25.
                    scaleHandle.setScaleX(1 / newScale);
                    scaleHandle.setScaleY(1 / newScale);
                    LayoutParams mp = (LayoutParams) scaleHandle.getLayoutParams();
                    // The margins follow the same counter-scale; at 0.8 they become 37 after
                    // truncation, which is about 30 on screen.
                    mp.setMargins(0, 0, (int) (30 / newScale), (int) (30 / newScale));
                    scaleHandle.setLayoutParams(mp);
                }
                // Consuming every handle event keeps it from also reaching the frame's onTouch.
                return true;
            }
        });
    }

    /**
     * This method sets an absolute scale and shifts the frame by dx in local units.
     * moveWithinBounds maps that through the frame's matrix, so the on-screen shift is dx times
     * the scale when the frame is not rotated. For example, dx 40 at scale 0.5 moves the frame 20
     * pixels.
     */
    public void scaleAt(float newScale, float dx) {
        setScaleX(newScale);
        setScaleY(newScale);
        moveWithinBounds(WaistView.this, dx, 0);
        scaleHandle.setScaleX(1 / newScale);
        scaleHandle.setScaleY(1 / newScale);
        LayoutParams mp = (LayoutParams) scaleHandle.getLayoutParams();
        mp.setMargins(0, 0, (int) (30 / newScale), (int) (30 / newScale));
        scaleHandle.setLayoutParams(mp);
    }

    /**
     * The translation limits are applied before the scale changes. The new scale from this update
     * is only taken into account in the limits on the next call.
     */
    private void applyTransform(View view, TransformParams  params) {
        // 1. 调整旋转枢纽位置
        clampTranslation(view, params.pivotX, params.pivotY);

        // 2. 应用移动操作
        moveWithinBounds(view, params.translateX, params.translateY);

        // 3. 应用缩放操作
        float newScale = view.getScaleX() * params.scaleFactor;
        // For example, a scale of 0.2 times a factor of 0.4 is 0.08, which is raised to the
        // default minimum of 0.1.
        newScale = Math.max(params.minScale, Math.min(params.maxScale, newScale));
        view.setScaleX(newScale);
        view.setScaleY(newScale);

        // 4. 应用旋转操作
        float currentRotation = view.getRotation();
        currentRotation += params.rotationDelta;
        // A single wrap keeps the angle in range as long as the angle moves by less than a full
        // turn per update.
        currentRotation = normalizeAngle(currentRotation); // 将角度规范化到 -180 到 180 度
        view.setRotation(currentRotation);
    }
    /**
     * This method adds a local drag vector to the translation on each axis. An axis inside its
     * limits takes the new value; otherwise it is set to the crossed limit. It returns true if
     * either axis took the new value.
     */
    private  boolean moveWithinBounds(View view, float translateX, float translateY) {
        // 获取当前矩阵，计算平移后的位置
        float[] vectors = {translateX, translateY};
        Matrix matrix = view.getMatrix();
        // The vector is mapped by the frame's scale and rotation, ignoring translation, so a delta
        // in the frame's unscaled coordinates becomes parent pixels; at scale 0.5 a delta of 20
        // becomes 10.
        matrix.mapVectors(vectors); // 应用当前变换矩阵

        // This is the inset of each side after scaling about the centre. For example, a width of
        // 300 at scale 0.8 gives 30.
        float scaledWidth = (view.getWidth() - view.getWidth() * getScaleX()) / 2;
        float scaledHeight = (view.getHeight() - view.getHeight() * getScaleY()) / 2;

        // 计算新的平移位置
        float newY = view.getTranslationY() + vectors[1];
        float newX = view.getTranslationX() + vectors[0];

        float upH = -view.getPaddingTop() - scaledHeight;
        float downH = boundsView.getHeight() - view.getHeight() + scaledHeight + view.getPaddingBottom();

        float leftW = -view.getPaddingLeft() - scaledWidth;
        // For example, a bounds width of 500, a frame width of 300, scale 0.8 and no padding allow
        // a translation from -30 to 230.
        float rightW = boundsView.getWidth() - view.getWidth() + scaledWidth + view.getPaddingRight();

        boolean isMoved = false;

        // Because the upper test is strict, a value exactly at downH changes nothing on that axis.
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
     * This method re-limits the present translation against bounds for the current scale. The
     * handle calls it after each scale change so that the frame stays inside boundsView.
     */
    private void clampTranslation(View view, float pivotX, float pivotY) {
        // It runs only while the frame's pivot differs from the given point. With 0,0 from the
        // handle, this means any pivot other than the top-left corner.
        if (view.getPivotX() != pivotX || view.getPivotY() != pivotY) {
            float[] point1 = {0, 0};
            view.getMatrix().mapPoints(point1);

            float[] point2 = {0, 0};
            view.getMatrix().mapPoints(point2);

            float deltaX = point2[0] - point1[0];
            float deltaY = point2[1] - point1[1];


            // These limits match those in moveWithinBounds.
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
        // Every event reaches the detector first, even when moving is disabled.
        gestureDetector.onTouchEvent(v, event);

        // With moving off, events are still consumed, but no drag happens.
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
                // The first finger's local position becomes the anchor for later deltas.
                activePointerId = event.getPointerId(0);
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                // A move without the tracked finger is skipped.
                final int pointerIndex = event.findPointerIndex(activePointerId);
                if (pointerIndex == -1) {
                    return true;
                }
                final float x = event.getX(pointerIndex);
                final float y = event.getY(pointerIndex);

                // The anchor is not updated, because the frame follows the finger, which brings
                // the finger's local position back to the anchor. The drag is suppressed while the
                // detector has a gesture in progress.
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
                // This step unpacks the index of the lifted pointer from the action value.
                final int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                final int pointerId = event.getPointerId(pointerIndex);
                if (pointerId == activePointerId) {
                    // When the driving finger lifts, the other of the first two pointers becomes
                    // the driver. Its position becomes the anchor, which avoids a jump.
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
        // Returning true always keeps the frame receiving the whole touch stream.
        return true;
    }

    /**
     * This handler maps detector updates to a single transform. Disabled features get the identity
     * values 1 for scale and 0 for rotation and move.
     */
    private class GestureHandler extends MultiTouchDetector.GestureListener {
        private AngleTracker angleTracker = new AngleTracker();
        private float startX;
        private float startY;

        @Override
        public boolean onGestureBegin(View v, MultiTouchDetector detector) {
            // The gesture's starting focus stays fixed, so each update's translation is the total
            // offset from it.
            startX = detector.getFocusX();
            startY = detector.getFocusY();
            // Rotation deltas are measured against this starting span vector.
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
        // For example, 200 becomes -160 and -190 becomes 170. The values 180 and -180 are left
        // unchanged.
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
         * A new instance is made for every gesture update and consumed only by applyTransform. The
         * pivot fields carry the starting focus point.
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
