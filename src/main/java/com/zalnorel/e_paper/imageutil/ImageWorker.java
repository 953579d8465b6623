/*
 * Runs a subclass's processBitmap for a view on a shared pool and brings the result back to the
 * main thread, where it is set on the view and reported to an optional listener. A static map from
 * view to its current task links the two ends: loadImage and cancelWork replace or remove a view's
 * entry, and a finished task acts only if it is still that entry, so a stale or cancelled load
 * never overwrites a newer one.
 */
package com.zalnorel.e_paper.imageutil;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

/**
 * Loads bitmaps off the main thread and sets them on ImageViews; a subclass says how a URL becomes
 * a bitmap. Called on the main thread only.
 */
public abstract class ImageWorker {

    /**
     * Shared by every worker, so at most three loads run at once; the rest wait in the pool's
     * queue.
     */
    private static final Executor EXECUTOR = Executors.newFixedThreadPool(3);
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    // Each view's pending load. A load that is no longer there when it ends is dropped.
    private static final Map<ImageView, Future<Bitmap>> PENDING = new WeakHashMap<>();
    private final Resources mResources;
    private Bitmap mLoadingBitmap;

    public interface OnImageLoadedListener {
        void onImageLoaded(boolean success, BitmapDrawable bitmapDrawable);
    }

    protected ImageWorker(Resources resources) {
        mResources = resources;
    }

    /**
     * Returns the bitmap for url, or null if there is none.
     */
    protected abstract Bitmap processBitmap(String url) throws Exception;

    public void setLoadingImage(Bitmap bitmap) {
        mLoadingBitmap = bitmap;
    }

    public void loadImage(String url, ImageView imageView) {
        loadImage(url, imageView, null);
    }

    public void loadImage(String url, ImageView imageView, OnImageLoadedListener listener) {
        // Makes this call the view's only pending load; the earlier task's result is then dropped
        // when it ends.
        cancelWork(imageView);
        if (mLoadingBitmap != null) {
            imageView.setImageBitmap(mLoadingBitmap);
        }
        FutureTask<Bitmap> task = new FutureTask<Bitmap>(() -> processBitmap(url)) {
            @Override
            protected void done() {
                // done also runs on cancellation, on the cancelling thread; posting moves all view
                // and map work to the main thread.
                MAIN_HANDLER.post(() -> {
                    if (PENDING.get(imageView) != this) {
                        return;
                    }
                    PENDING.remove(imageView);
                    BitmapDrawable drawable = null;
                    try {
                        // get rethrows what processBitmap threw, wrapped in an ExecutionException,
                        // which is caught below as a failed load.
                        Bitmap bitmap = get();
                        if (bitmap != null) {
                            drawable = new BitmapDrawable(mResources, bitmap);
                            imageView.setImageDrawable(drawable);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    if (listener != null) {
                        // success is true only when a non-null bitmap was set; a null result or an
                        // exception gives false with a null drawable.
                        listener.onImageLoaded(drawable != null, drawable);
                    }
                });
            }
        };
        // The entry is in place before the task can report, since the posted check runs on the
        // main thread only after this call returns.
        PENDING.put(imageView, task);
        EXECUTOR.execute(task);
    }

    public static void cancelWork(ImageView imageView) {
        Future<Bitmap> task = PENDING.remove(imageView);
        if (task != null) {
            task.cancel(true);
        }
    }
}
