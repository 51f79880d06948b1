package com.telrovex.app.uitls;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Pictures from the camera and the album: where they are kept, their paths and their bitmaps.
 */
public class TakePhotoUtil {
    public static final int CAMERA_REQUEST = 1000;
    private static final String AUTHORITY = "com.atuding.mobileprint.fileprovider";

    /** Asks the camera for a photo saved as fileName in the cache directory; answers request 1000. */
    public static void startCamera(Activity activity, String fileName) {
        Uri uri = FileProvider.getUriForFile(activity, AUTHORITY, new File(getCacheDirectory(activity, null), fileName));
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, uri)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, CAMERA_REQUEST);
    }

    /** The app's cache directory, or its sub-directory type when given. */
    public static File getCacheDirectory(Context context, String type) {
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        if (type != null) {
            dir = new File(dir, type);
        }
        dir.mkdirs();
        return dir;
    }

    /** A file path for the uri: its own for file and media uris, else a copy in the cache. */
    public static String getPath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                return cursor.getString(0);
            }
        } catch (RuntimeException ignored) {
            // not a media uri: copied below
        }
        File copy = new File(getCacheDirectory(context, null), System.currentTimeMillis() + ".img");
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return copy.getPath();
        } catch (Exception e) {
            return null;
        }
    }

    /** Opens the cropper on the picture; returns the path the cropped picture will have. */
    public static String cropImageUri(Uri uri, Activity activity) {
        File output = new File(getCacheDirectory(activity, null), System.currentTimeMillis() + "crop.png");
        UCrop.of(uri, Uri.fromFile(output)).start(activity, UCrop.REQUEST_CROP);
        return output.getPath();
    }

    public static Bitmap getBitmaoFromSd(String path) {
        return BitmapFactory.decodeFile(path);
    }
}
