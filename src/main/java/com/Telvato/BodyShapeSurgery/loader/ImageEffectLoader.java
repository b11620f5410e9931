package com.Telvato.BodyShapeSurgery.loader;

import android.content.Context;
import android.graphics.Bitmap;

import com.Telvato.BodyShapeSurgery.util.FileManager;

/**
 * Runs one effect on source according to mode (0 point, 1 to 3 rectangle variants). Its output is
 * kept in result, which is recycled on the next run unless it is source itself.
 */
public class ImageEffectLoader extends androidx.loader.content.AsyncTaskLoader<Bitmap> {
    private int cropLeft;
    private int cropRight;
    private int cropTop;
    private Context context;
    private int cropBottom;
    private int mode;
    private int rectBottom;
    private int rectLeft;
    private Bitmap result;
    private int rectRight;
    private int rectTop;
    private Bitmap source;
    private FileManager processor;
    private int centerX;
    private int strength;
    private int centerY;

    @Override
    public Bitmap loadInBackground() {
        return this.process();
    }

    public ImageEffectLoader(Context context, int n, Bitmap bitmap, Bitmap bitmap2, int n2, int n3, int n4) {
        super(context);
        this.context = context;
        this.processor = FileManager.getInstance();
        this.mode = n;
        this.source = bitmap;
        this.result = bitmap2;
        this.strength = n2;
        this.centerX = n3;
        this.centerY = n4;
    }

    /**
     * Rectangle form. The point centre is left at 0, 0, and only mode 0 reads it.
     */
    public ImageEffectLoader(Context context, int n, Bitmap bitmap, Bitmap bitmap2, int n2, int n3, int n4, int n5, int n6) {
        this(context, n, bitmap, bitmap2, n2, 0, 0);
        this.rectLeft = n3;
        this.rectTop = n4;
        this.rectRight = n5;
        this.rectBottom = n6;
    }

    /**
     * Mode 3 form. The first rectangle is applied to source, then the crop rectangle is applied to
     * that output.
     */
    public ImageEffectLoader(Context context, int n, Bitmap bitmap, Bitmap bitmap2, int n2, int n3, int n4, int n5, int n6, int n7, int n8, int n9, int n10) {
        this(context, n, bitmap, bitmap2, n2, n3, n4, n5, n6);
        this.cropLeft = n7;
        this.cropTop = n8;
        this.cropRight = n9;
        this.cropBottom = n10;
    }

    public Bitmap process() {
        return this.applyMode();
    }

    // The previous result is recycled unless it is the source bitmap itself.
    private Bitmap applyMode() {
        // Mode 0 frees the old result before building the new one, lowering peak memory. Modes 1
        // to 3 free it only after the new bitmap exists.
        if (this.mode == 0) {
            if (this.result != null && !this.result.isRecycled() && this.result != this.source) {
                this.result.recycle();
            }
            this.result = this.processor.applyPointEffect(this.source, this.strength, this.centerX, this.centerY);
            return this.result;
        }
        if (this.mode == 1) {
            Bitmap bitmap = this.processor.applyRectEffect(this.source, this.strength, this.rectLeft, this.rectTop, this.rectRight, this.rectBottom);
            if (this.result != null && !this.result.isRecycled() && this.result != this.source) {
                this.result.recycle();
            }
            this.result = bitmap;
            return this.result;
        }
        if (this.mode == 2) {
            Bitmap bitmap = this.processor.applyRectEffectMode2(this.source, this.strength, this.rectLeft, this.rectTop, this.rectRight, this.rectBottom);
            if (this.result != null && !this.result.isRecycled() && this.result != this.source) {
                this.result.recycle();
            }
            this.result = bitmap;
            return this.result;
        }
        if (this.mode == 3) {
            Bitmap bitmap = this.processor.applyRectEffectMode3(this.source, this.strength, this.rectLeft, this.rectTop, this.rectRight, this.rectBottom);
            // The second pass reads the first pass's output, not source, so both regions end up in
            // one bitmap.
            Bitmap bitmap2 = this.processor.applyRectEffectMode3(bitmap, this.strength, this.cropLeft, this.cropTop, this.cropRight, this.cropBottom);
            if (this.result != null && !this.result.isRecycled() && this.result != this.source) {
                this.result.recycle();
            }
            this.result = bitmap2;
            return this.result;
        }
        // Any other mode returns null and leaves result as it was.
        return null;
    }
}
