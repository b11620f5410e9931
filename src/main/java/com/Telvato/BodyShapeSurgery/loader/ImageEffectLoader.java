/*
 * Runs one of four bitmap effects off the main thread as an AsyncTaskLoader. Each constructor
 * records a mode, the source bitmap, the previous result bitmap, a strength, and the geometry that
 * mode needs: two height marks for mode 0, one rectangle for modes 1 and 2, and two rectangles for
 * mode 3. loadInBackground calls process, which dispatches on mode to the shared FileManager,
 * recycles the old result unless it is the source, and returns the new bitmap. Once a load runs,
 * the caller must not use the result bitmap it passed in unless that bitmap is the source.
 */
package com.Telvato.BodyShapeSurgery.loader;

import android.content.Context;
import android.graphics.Bitmap;

import com.Telvato.BodyShapeSurgery.util.FileManager;

public class ImageEffectLoader extends androidx.loader.content.AsyncTaskLoader<Bitmap> {
    /**
     * The second rectangle's fields are read only in mode 3.
     */
    private int secondLeft;
    private int secondWidth;
    private int secondTop;
    private Context context;
    private int secondHeight;
    /**
     * Selects the effect in applyMode: 0 uses the height marks, 1 to 3 use rectangles, and any
     * other value yields null.
     */
    private int mode;
    private int rectHeight;
    private int rectLeft;
    /**
     * Output of the previous run. It is recycled and replaced each time a known mode runs.
     */
    private Bitmap result;
    private int rectWidth;
    private int rectTop;
    private Bitmap source;
    /**
     * Shared FileManager instance that performs every effect.
     */
    private FileManager processor;
    /**
     * Height marks, read only in mode 0.
     */
    private int heightTop;
    private int strength;
    private int heightBottom;

    @Override
    public Bitmap loadInBackground() {
        return this.process();
    }

    /**
     * Height form. The rectangle fields stay 0, and only modes 1 to 3 read them.
     */
    public ImageEffectLoader(Context context, int mode, Bitmap source, Bitmap result, int strength, int heightTop, int heightBottom) {
        super(context);
        this.context = context;
        this.processor = FileManager.getInstance();
        this.mode = mode;
        this.source = source;
        this.result = result;
        this.strength = strength;
        this.heightTop = heightTop;
        this.heightBottom = heightBottom;
    }

    /**
     * Rectangle form. The height marks are left at 0, 0, and only mode 0 reads them.
     */
    public ImageEffectLoader(Context context, int mode, Bitmap source, Bitmap result, int strength, int rectLeft, int rectTop, int rectWidth, int rectHeight) {
        this(context, mode, source, result, strength, 0, 0);
        this.rectLeft = rectLeft;
        this.rectTop = rectTop;
        this.rectWidth = rectWidth;
        this.rectHeight = rectHeight;
    }

    /**
     * Mode 3 form. The first rectangle is applied to source, then the second rectangle is applied to
     * that output.
     */
    public ImageEffectLoader(Context context, int mode, Bitmap source, Bitmap result, int strength, int rectLeft, int rectTop, int rectWidth, int rectHeight, int secondLeft, int secondTop, int secondWidth, int secondHeight) {
        this(context, mode, source, result, strength, rectLeft, rectTop, rectWidth, rectHeight);
        this.secondLeft = secondLeft;
        this.secondTop = secondTop;
        this.secondWidth = secondWidth;
        this.secondHeight = secondHeight;
    }

    public Bitmap process() {
        return this.applyMode();
    }

    // The previous result is recycled unless it is the source bitmap itself.
    private Bitmap applyMode() {
        if (this.mode == 0) {
            if (this.result != null && !this.result.isRecycled() && this.result != this.source) {
                this.result.recycle();
            }
            // Mode 0 recycles the old result before the effect runs, while modes 1 to 3 recycle it
            // only after the new bitmap exists.
            this.result = this.processor.applyPointEffect(this.source, this.strength, this.heightTop, this.heightBottom);
            return this.result;
        }
        if (this.mode == 1) {
            Bitmap bitmap = this.processor.applyRectEffect(this.source, this.strength, this.rectLeft, this.rectTop, this.rectWidth, this.rectHeight);
            if (this.result != null && !this.result.isRecycled() && this.result != this.source) {
                this.result.recycle();
            }
            this.result = bitmap;
            return this.result;
        }
        if (this.mode == 2) {
            Bitmap bitmap = this.processor.applyRectEffectMode2(this.source, this.strength, this.rectLeft, this.rectTop, this.rectWidth, this.rectHeight);
            if (this.result != null && !this.result.isRecycled() && this.result != this.source) {
                this.result.recycle();
            }
            this.result = bitmap;
            return this.result;
        }
        if (this.mode == 3) {
            Bitmap bitmap = this.processor.applyRectEffectMode3(this.source, this.strength, this.rectLeft, this.rectTop, this.rectWidth, this.rectHeight);
            // Only the second pass's output becomes the result.
            Bitmap bitmap2 = this.processor.applyRectEffectMode3(bitmap, this.strength, this.secondLeft, this.secondTop, this.secondWidth, this.secondHeight);
            if (this.result != null && !this.result.isRecycled() && this.result != this.source) {
                this.result.recycle();
            }
            this.result = bitmap2;
            return this.result;
        }
        // A mode outside 0 to 3 returns null and leaves result as it was, without recycling it.
        return null;
    }
}
