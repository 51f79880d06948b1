/*
 * Loads images into ImageViews through Glide, starting from shared options with a floor-plan error
 * image and a template placeholder. The overloads that change the error image, placeholder or size
 * work on a clone of those options, so one call's settings never carry over into the next. Most
 * calls request the source resolution through SIZE_ORIGINAL, and each view method does nothing
 * when the context is null. loadBitmapFile instead waits until Glide has the file and decodes it.
 */
package com.telrovex.app.uitls;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.telrovex.app.R;
import com.telrovex.app.base.PrintApplication;

import java.io.File;
import java.util.concurrent.ExecutionException;

/**
 *功能描述 Glide加载图片工具类
 */
public class GlideUtils {

    /**
     * Read by every view method; the overloads that need other values clone it first and change
     * only the clone.
     */
    public static RequestOptions options = new RequestOptions()
            .error(R.mipmap.floorplan_bg)
            .placeholder(R.drawable.bg_template_placeholder);

    /**
     * 加载图片
     *
     * @param context   上下文
     * @param imageUrl  图片地址
     * @param imageView view
     * @param errorId   错误占位图
     */
    public static void show(Context context, String imageUrl, int errorId, ImageView imageView) {
        if (context != null){
            // Only the error image changes; the placeholder stays the shared template one.
            Glide.with(context).load(imageUrl).apply(options.clone().error(errorId)).override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).into(imageView);
        }
    }

    /**
     * 加载图片
     *
     * @param context   上下文
     * @param imageUrl  图片地址
     * @param imageView view
     * @param placeholderId   加载占位图
     * @param errorId   错误占位图
     */
    public static void show(Context context, String imageUrl, int placeholderId, int errorId, ImageView imageView) {
        if (context != null) {
            Glide.with(context).load(imageUrl)
                    .apply(options.clone().error(errorId).placeholder(placeholderId))
                    .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .into(imageView);
        }
    }

    /**
     * 加载图片
     * @param context   上下文
     * @param imageUrl  图片地址
     * @param imageView view
     */
    public static void showCache(Context context, String imageUrl, ImageView imageView) {
        // Glide is bound to the application instead of the given context, so the load is not tied
        // to the caller's lifecycle and is not cancelled when that screen goes away. The context
        // serves only as a null check. DiskCacheStrategy.ALL caches both the source data and the
        // decoded result.
        RequestOptions options = new RequestOptions()
                .error(R.mipmap.floorplan_bg)
                .placeholder(R.drawable.bg_template_placeholder);
        if (context != null) {
            Glide.with(PrintApplication.getInstance()).load(imageUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .apply(options)
                    .error(R.mipmap.floorplan_bg)
                    .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .into(imageView);
         }
     }


    /**
     * Returns null when the load fails or the wait is interrupted; BitmapFactory also returns null
     * for a file it cannot decode.
     */
    public static Bitmap loadBitmapFile (Context context, String path){
        FutureTarget<File> target = Glide.with(context)
                    .asFile()
                    .load(path)
                    .submit();
        Bitmap bitmap;
        try {
            // This will block, so make sure it's not done in main thread.
            File imageFile = target.get();

            bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
        } catch (ExecutionException e) {
            e.printStackTrace();
            return null;
        } catch (InterruptedException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Releases the request and its resources once the file is read.
            Glide.with(context).clear(target);
        }
        return bitmap;
    }


    /**
     * Uses the shared options as they are, at source resolution.
     */
    public static void show(Context context, String imageUrl, ImageView imageView) {
        if (context != null) {
            Glide.with(context)
                    .load(imageUrl)
                    .apply(options)
                    .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .into(imageView);
        }
    }


    /**
     * Loads at the given size instead of the source size, with its own error and placeholder
     * images.
     */
    public static void show(Context context, String imageUrl, ImageView imageView, int width, int height, int errorId, int defaultId) {
        if (context != null) {
            Glide.with(context).load(imageUrl).apply(options.clone().override(width, height).error(errorId).placeholder(defaultId)).into(imageView);
        }
    }

    /**
     * Loads at the given size and keeps the shared error and placeholder images.
     */
    public static void show(Context context, String imageUrl, ImageView imageView, int width, int height) {
        if (context != null) {
            Glide.with(context).load(imageUrl).apply(options.clone().override(width, height)).into(imageView);
        }
    }
}
