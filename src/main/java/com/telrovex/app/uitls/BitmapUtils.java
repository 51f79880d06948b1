package com.telrovex.app.uitls;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap helpers for previews and print images.
 */
public class BitmapUtils {

    /** The bitmap turned clockwise by degrees (a multiple of 90). */
    public static Bitmap rotatingPicture(Bitmap bitmap, int degrees) {
        if (degrees % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** first above second. */
    public static Bitmap verticalMosaicPictures(Bitmap first, Bitmap second) {
        Bitmap joined = Bitmap.createBitmap(Math.max(first.getWidth(), second.getWidth()),
                first.getHeight() + second.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(joined);
        canvas.drawBitmap(first, 0, 0, null);
        canvas.drawBitmap(second, 0, first.getHeight(), null);
        return joined;
    }

    /** first left of second. */
    public static Bitmap levelMosaicPictures(Bitmap first, Bitmap second) {
        Bitmap joined = Bitmap.createBitmap(first.getWidth() + second.getWidth(),
                Math.max(first.getHeight(), second.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(joined);
        canvas.drawBitmap(first, 0, 0, null);
        canvas.drawBitmap(second, first.getWidth(), 0, null);
        return joined;
    }

    /** first above second, on the background (stretched over both) when there is one. */
    public static Bitmap verticalMosaicPictures(Bitmap first, Bitmap second, Bitmap background) {
        return onBackground(verticalMosaicPictures(first, second), background);
    }

    /** first left of second, on the background (stretched over both) when there is one. */
    public static Bitmap levelMosaicPictures(Bitmap first, Bitmap second, Bitmap background) {
        return onBackground(levelMosaicPictures(first, second), background);
    }

    private static Bitmap onBackground(Bitmap bitmap, Bitmap background) {
        if (background == null) {
            return bitmap;
        }
        Bitmap joined = resizeBitmap(background, bitmap.getWidth(), bitmap.getHeight()).copy(Bitmap.Config.ARGB_8888, true);
        new Canvas(joined).drawBitmap(bitmap, 0, 0, null);
        return joined;
    }

    public static Bitmap resizeBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, width), Math.max(1, height), true);
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        return resizeBitmap(bitmap, width, height);
    }

    /** The bitmap drawn on white. */
    public static Bitmap setWhiteBackground(Bitmap bitmap) {
        Bitmap white = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(white);
        canvas.drawColor(android.graphics.Color.WHITE);
        canvas.drawBitmap(bitmap, 0, 0, null);
        return white;
    }

    /** Bytes the bitmap's pixels take. */
    public static int getBitmapSize(Bitmap bitmap) {
        return bitmap.getAllocationByteCount();
    }

    /** Writes the bitmap as a JPEG file of that name in the app's cache directory. */
    public static File saveBitmapFile(Bitmap bitmap, String fileName) {
        File file = new File(com.telrovex.app.base.PrintApplication.getContext().getCacheDir(), fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            setWhiteBackground(bitmap).compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return null;
        }
        return file;
    }

    /** The top-left width x height part of the bitmap. */
    public static Bitmap cropBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createBitmap(bitmap, 0, 0, Math.max(1, Math.min(width, bitmap.getWidth())),
                Math.max(1, Math.min(height, bitmap.getHeight())));
    }

    /** The bitmap as base64 of a PNG. */
    public static String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /** The picture of base64 image data, or null when it is not one. */
    public static Bitmap base64ToBitmap(String base64) {
        try {
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
