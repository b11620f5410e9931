package com.Telvato.BodyShapeSurgery.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Files and bitmaps: picking, loading, saving and the media store, plus the four body-shape
 * effects that ImageEffectLoader runs. Every effect returns a new bitmap and leaves its source as
 * it is; pixels outside the marked area are copied unchanged, and strength 0 copies the picture.
 * Pixel work goes through Bitmap.getPixels and setPixels only.
 */
public class FileManager {
    private static final String SAVE_FOLDER = "BodyShape";

    private static FileManager instance;

    public static FileManager getInstance() {
        if (instance == null) {
            instance = new FileManager();
        }
        return instance;
    }

    // [region files]

    /**
     * The file path of the picture an image picker returned, resolved by FileUtil.
     */
    public String getPathFromIntent(Context context, Intent data) {
        return FileUtil.Resolver.getPath(context, data.getData());
    }

    /**
     * Copies the content at uri into a new file of the cache folder whose name ends with
     * extension. Returns its path, or null when the copy fails.
     */
    public String saveUriToFile(Context context, Uri uri, String extension) {
        File file = new File(context.getCacheDir(), "IMG_" + System.currentTimeMillis() + extension);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            return null;
        }
        return file.getAbsolutePath();
    }

    /**
     * Pictures/BodyShape on the external storage, created when missing.
     */
    public File getSaveDirectory() {
        File dir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES + File.separator + SAVE_FOLDER);
        dir.mkdirs();
        return dir;
    }

    /**
     * Saves bitmap as a JPEG in the save directory, under fileName or a time-stamped name when
     * fileName is null. Returns the file's path, or null when writing fails.
     */
    public String saveBitmap(Bitmap bitmap, String fileName) {
        if (fileName == null) {
            fileName = "IMG_" + System.currentTimeMillis() + ".jpg";
        }
        File file = new File(getSaveDirectory(), fileName);
        try (OutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                return null;
            }
        } catch (IOException e) {
            return null;
        }
        return file.getAbsolutePath();
    }

    public boolean deleteFile(String path) {
        return new File(path).delete();
    }

    /**
     * Lets the media store index the saved picture, so it shows in the system gallery.
     */
    public void addToGallery(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, new String[]{"image/jpeg"}, null);
    }

    /**
     * Removes the media store rows of a deleted file, each through its own Uri, so the system
     * gallery forgets it. A file with no row leaves nothing to remove.
     */
    public void refreshGallery(ContentResolver resolver, File file) {
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        try (Cursor cursor = resolver.query(images, new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=?", new String[]{file.getAbsolutePath()}, null)) {
            while (cursor != null && cursor.moveToNext()) {
                resolver.delete(ContentUris.withAppendedId(images, cursor.getLong(0)), null, null);
            }
        }
    }
    // [endregion]

    // [region bitmaps]

    /**
     * Decodes the picture at path to fit inside maxWidth x maxHeight, keeping its aspect ratio.
     * Smaller pictures keep their size unless upscale is true. Null when the file can't be decoded.
     */
    public Bitmap loadScaledBitmap(String path, int maxWidth, int maxHeight, boolean upscale) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        // Halve while the decoded picture stays at least as large as the fitted size. An
        // unreadable file leaves the sizes unset, so scale is not above 0 and decoding gives null.
        float scale = Math.min(maxWidth / (float) options.outWidth, maxHeight / (float) options.outHeight);
        int sampleSize = 1;
        while (scale > 0 && sampleSize * 2 * scale <= 1) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap decoded = BitmapFactory.decodeFile(path, options);
        if (decoded == null) {
            return null;
        }

        Bitmap scaled = scaleBitmap(decoded, maxWidth, maxHeight, upscale);
        if (scaled != decoded) {
            decoded.recycle();
        }
        return scaled;
    }

    /**
     * Fits bitmap inside maxWidth x maxHeight keeping its aspect ratio (BitmapResizer draws the new
     * one). Returns bitmap itself when it already fits and upscale is false, or when its size
     * would not change.
     */
    public Bitmap scaleBitmap(Bitmap bitmap, int maxWidth, int maxHeight, boolean upscale) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float scale = Math.min(maxWidth / (float) width, maxHeight / (float) height);
        if (scale >= 1 && !upscale) {
            return bitmap;
        }
        int newWidth = Math.max(1, Math.round(width * scale));
        int newHeight = Math.max(1, Math.round(height * scale));
        if (newWidth == width && newHeight == height) {
            return bitmap;
        }
        return BitmapResizer.INSTANCE.resize(bitmap, newWidth, newHeight);
    }

    /**
     * Draws the view, as it is laid out now, into a new bitmap of its size.
     */
    public Bitmap captureView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }
    // [endregion]

    // [region effects]

    /**
     * Height. Stretches the rows between top and (height - bottomFromBottom), both in bitmap
     * pixels, by strength rows; rows above the band are copied, rows below move down, so the
     * result is strength pixels taller. Example: a 1500 px picture with top 220, bottomFromBottom
     * 480 and strength 100 gives 1600 px, rows 220 to 1020 spread over 220 to 1120.
     */
    public Bitmap applyPointEffect(Bitmap src, int strength, int top, int bottomFromBottom) {
        int width = src.getWidth();
        int height = src.getHeight();
        int bandTop = clamp(top, 0, height);
        int bandBottom = clamp(height - bottomFromBottom, bandTop, height);
        int band = bandBottom - bandTop;
        // An empty band has nothing to stretch: the picture is copied at its size.
        if (band == 0) {
            strength = 0;
        }
        int newBand = band + strength;

        Bitmap out = Bitmap.createBitmap(width, height + strength, Bitmap.Config.ARGB_8888);
        int[] row = new int[width];
        int[] row2 = new int[width];
        for (int y = 0; y < bandTop; y++) {
            src.getPixels(row, 0, width, 0, y, width, 1);
            out.setPixels(row, 0, width, 0, y, width, 1);
        }
        for (int i = 0; i < newBand; i++) {
            // Row centres of the new band map linearly onto row centres of the old one. With
            // strength 0 the position is i itself and the row is copied as it is.
            float pos = (i + 0.5f) * band / newBand - 0.5f;
            pos = Math.max(0, Math.min(pos, band - 1));
            int y0 = (int) pos;
            int y1 = Math.min(y0 + 1, band - 1);
            int weight = Math.round((pos - y0) * 256);
            src.getPixels(row, 0, width, 0, bandTop + y0, width, 1);
            if (weight > 0) {
                src.getPixels(row2, 0, width, 0, bandTop + y1, width, 1);
                for (int x = 0; x < width; x++) {
                    row[x] = blend(row[x], row2[x], weight);
                }
            }
            out.setPixels(row, 0, width, 0, bandTop + i, width, 1);
        }
        for (int y = bandBottom; y < height; y++) {
            src.getPixels(row, 0, width, 0, y, width, 1);
            out.setPixels(row, 0, width, 0, y + strength, width, 1);
        }
        return out;
    }

    /**
     * Waist. Pulls the sides of the region (left, top, width, height in bitmap pixels) in
     * towards its centre line: what lies between the centre and the sides gets narrower and the
     * region's edge columns and rows stay where they are. strength is the slider step, 0 to 15.
     */
    public Bitmap applyRectEffect(Bitmap src, int strength, int left, int top, int width, int height) {
        return warpRegion(src, left, top, width, height, strength / 20f, 0);
    }

    /**
     * Hip. The opposite of the waist effect: the region's content is pushed out towards its sides.
     */
    public Bitmap applyRectEffectMode2(Bitmap src, int strength, int left, int top, int width, int height) {
        return warpRegion(src, left, top, width, height, -strength / 20f, 0);
    }

    /**
     * Breast. Enlarges the content of the oval inscribed in the region (left, top, width, height
     * in bitmap pixels) around its centre; the oval's rim and everything outside it stay as they
     * are. strength is the slider step, 0 to 8.
     */
    public Bitmap applyRectEffectMode3(Bitmap src, int strength, int left, int top, int width, int height) {
        return warpRegion(src, left, top, width, height, 0, strength / 16f);
    }

    /**
     * Reads each pixel of the region from a point nearby; u and v run from -1 to 1 across it.
     * sideways: a pixel at u is read from u + sideways * u * (1 - |u|)^2 * (1 - v^2)^2, so the
     * region's edges stay; above 0 it reads from further out (content pulled in), below 0 from
     * nearer the centre (content pushed out); within -1 to 1 rows never fold over. lens: inside
     * the inscribed oval, at radius r (1 on the rim), the pixel is read from r * (1 - lens *
     * (1 - r)^2), nearer the centre, which magnifies the middle by up to 1 / (1 - lens) and joins
     * the surroundings smoothly at the rim.
     */
    private Bitmap warpRegion(Bitmap src, int left, int top, int width, int height, float sideways, float lens) {
        int[] pixels = copyPixels(src);
        int bitmapWidth = src.getWidth();
        int x0 = clamp(left, 0, bitmapWidth);
        int x1 = clamp(left + width, x0, bitmapWidth);
        int y0 = clamp(top, 0, src.getHeight());
        int y1 = clamp(top + height, y0, src.getHeight());
        int blockWidth = x1 - x0;
        int blockHeight = y1 - y0;
        if (blockWidth > 0 && blockHeight > 0) {
            int[] block = new int[blockWidth * blockHeight];
            src.getPixels(block, 0, blockWidth, x0, y0, blockWidth, blockHeight);
            float halfWidth = width / 2f;
            float halfHeight = height / 2f;
            for (int y = y0; y < y1; y++) {
                float v = (y + 0.5f - top - halfHeight) / halfHeight;
                for (int x = x0; x < x1; x++) {
                    float u = (x + 0.5f - left - halfWidth) / halfWidth;
                    float edge = 1 - Math.abs(u);
                    float du = sideways * u * edge * edge * (1 - v * v) * (1 - v * v);
                    float dv = 0;
                    float r = (float) Math.sqrt(u * u + v * v);
                    if (r < 1) {
                        float shrink = lens * (1 - r) * (1 - r);
                        du -= u * shrink;
                        dv -= v * shrink;
                    }
                    // Unmoved pixels land on whole positions and are copied as they are.
                    pixels[y * bitmapWidth + x] = sample(block, blockWidth, blockHeight,
                            x - x0 + du * halfWidth, y - y0 + dv * halfHeight);
                }
            }
        }
        return createFromPixels(pixels, bitmapWidth, src.getHeight());
    }

    private int[] copyPixels(Bitmap src) {
        int[] pixels = new int[src.getWidth() * src.getHeight()];
        src.getPixels(pixels, 0, src.getWidth(), 0, 0, src.getWidth(), src.getHeight());
        return pixels;
    }

    private Bitmap createFromPixels(int[] pixels, int width, int height) {
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, width, 0, 0, width, height);
        return out;
    }

    // Bilinear sample of a block at x, y, clamped to the block.
    private int sample(int[] block, int width, int height, float x, float y) {
        x = Math.max(0, Math.min(x, width - 1));
        y = Math.max(0, Math.min(y, height - 1));
        int x0 = (int) x;
        int y0 = (int) y;
        int x1 = Math.min(x0 + 1, width - 1);
        int y1 = Math.min(y0 + 1, height - 1);
        int wx = Math.round((x - x0) * 256);
        int wy = Math.round((y - y0) * 256);
        int top = blend(block[y0 * width + x0], block[y0 * width + x1], wx);
        int bottom = blend(block[y1 * width + x0], block[y1 * width + x1], wx);
        return blend(top, bottom, wy);
    }

    // Mixes two ARGB colours channel by channel; weight 0 gives a, 256 gives b.
    private int blend(int a, int b, int weight) {
        if (weight == 0) {
            return a;
        }
        int result = 0;
        for (int shift = 0; shift < 32; shift += 8) {
            int ca = (a >>> shift) & 0xff;
            int cb = (b >>> shift) & 0xff;
            result |= ((ca * (256 - weight) + cb * weight) >> 8) << shift;
        }
        return result;
    }

    private int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(value, max));
    }
    // [endregion]
}
