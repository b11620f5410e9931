package com.Telvato.BodyShapeSurgery.component;

import android.graphics.PointF;

/**
 * A 2D vector, such as the span between two fingers.
 */
public class AngleTracker extends PointF {

    /**
     * The signed angle in degrees that turns a onto b, between -180 and 180. With y pointing down,
     * a positive angle is clockwise on screen, the same sense as View.setRotation.
     */
    public static float angleBetween(AngleTracker a, AngleTracker b) {
        float cross = a.x * b.y - a.y * b.x;
        float dot = a.x * b.x + a.y * b.y;
        return (float) Math.toDegrees(Math.atan2(cross, dot));
    }
}
