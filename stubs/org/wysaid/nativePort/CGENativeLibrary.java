package org.wysaid.nativePort;

import android.graphics.Bitmap;

/**
 * Stand-in for libCGE's Java side (a native filter renderer, not served here): it only keeps the
 * texture loading callback that the native renderer would call.
 */
public class CGENativeLibrary {

    public interface LoadImageCallback {
        Bitmap loadImage(String name, Object arg);

        void loadImageOK(Bitmap bmp, Object arg);
    }

    static LoadImageCallback loadImageCallback;
    static Object callbackArg;

    public static void setLoadImageCallback(LoadImageCallback callback, Object arg) {
        loadImageCallback = callback;
        callbackArg = arg;
    }
}
