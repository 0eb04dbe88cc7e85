/*
 * Wraps a Glide RequestManager bound to a Context, activity, fragment or view and offers one-call
 * loads into ImageViews. Most drawable loads start from defaultOptions and add circle crop, a
 * placeholder, a size override or rounded corners. Constructors are package-private, so instances
 * come from ImageLoaderFactory. If the activity constructor receives a finishing or destroyed
 * activity the manager stays null, and each instance load method then returns without doing
 * anything. A static helper downloads a file synchronously through Glide.
 */
package com.solvivo.lib_common.ImageLoader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.solvivo.lib_common.utils.DensityUtils;

import java.io.File;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;
import java.util.concurrent.ExecutionException;

public class GlideImageLoader {

    /**
     * Receives the decoded bitmap from loadBitmapCallback; it is only called on success, with no
     * failure notification.
     */
    public interface SimpleTargetCall {
        void targetCall(Bitmap bitmap);
    }

    public interface LoadRequestListener {
        /**
         * Called when a resource loads successfully.
         *
         * @param resource                The resource that got loaded
         * @param model                   The model that was used to load the image.
         * @param target                  The target the model was loaded into.
         * @param dataSource              The source of where the resource data came from.
         * @param isFirstResourceForModel Whether or not this is the first time this resource
         *                                is being loaded into the target for the given model.
         */
        void onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                       com.bumptech.glide.load.DataSource dataSource, boolean isFirstResourceForModel);

        /**
         * Called when an exception occurs during the load process.
         *
         * @param e                       The cumulative exception indicating all potential causes for the
         *                                failures.
         * @param model                   The model that was used to load the image.
         * @param target                  The target the model was loaded into.
         * @param isFirstResourceForModel Whether or not this is the first time this resource
         *                                is being loaded into the target for the given model.
         */
        void onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
                                boolean isFirstResourceForModel);
    }

    /**
     * Null when the activity constructor skipped Glide; every load method checks for that first.
     */
    private RequestManager requestManager;

    GlideImageLoader(Context context) {
        this.requestManager = Glide.with(context);
    }

    GlideImageLoader(FragmentActivity activity) {
        // Glide rejects a load started for a destroyed activity; isDestroyed exists only from API
        // 17 (JELLY_BEAN_MR1), so older devices are checked with isFinishing alone.
        if (null != activity && !activity.isFinishing()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (!activity.isDestroyed()) this.requestManager = Glide.with(activity);
            } else {
                this.requestManager = Glide.with(activity);
            }
        }
    }


    GlideImageLoader(Fragment fragment) {
        this.requestManager = Glide.with(fragment);
    }

    GlideImageLoader(View view) {
        this.requestManager = Glide.with(view);
    }

    /**
     * A new RequestOptions per call, so the placeholder, crop or size added by one method never
     * leaks into another. RGB_565 uses 2 bytes per pixel instead of 4 and has no alpha, RESOURCE
     * caches the transformed result on disk, and hardware bitmaps are disallowed.
     */
    private static RequestOptions defaultOptions() {
        return RequestOptions
                .formatOf(DecodeFormat.PREFER_RGB_565)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .disallowHardwareConfig();
    }

    public void load(Object url, ImageView into) {
        if (this.requestManager == null) return;
        this.requestManager
                .asDrawable()
                .load(url)
                .apply(defaultOptions())
                .into(into);
    }

    public void loadWithPlaceholder(Object url, ImageView into, int placeholderResId) {
        if (this.requestManager == null) return;
        this.requestManager
                .asDrawable()
                .load(url)
                .apply(defaultOptions().placeholder(placeholderResId))
                .into(into);
    }

    public void loadCircle(Object url, ImageView into) {
        if (this.requestManager == null) return;
        this.requestManager
                .asDrawable()
                .load(url)
                .apply(defaultOptions().circleCrop())
                .into(into);
    }

    public void loadCircleWithPlaceholder(Object url, ImageView into, int placeholderResId) {
        if (this.requestManager == null) return;
        this.requestManager
                .asDrawable()
                .load(url)
                .apply(defaultOptions().circleCrop().placeholder(placeholderResId))
                .into(into);
    }

    public void loadCircleResized(Object url, ImageView into, int placeholderResId, int width, int height) {
        if (this.requestManager == null) return;
        // width and height are dp values converted to pixels here, unlike loadWithSize which
        // passes them through unchanged.
        final int outWidth = DensityUtils.dp2px(into.getContext(), width);
        final int outHeight = DensityUtils.dp2px(into.getContext(), height);

        this.requestManager
                .asDrawable()
                .load(url)
                .apply(defaultOptions().circleCrop().override(outWidth, outHeight).placeholder(placeholderResId))
                .into(into);
    }

    public void loadWithSize(Object url, ImageView into, int width, int height) {
        if (this.requestManager == null) return;
        // width and height are given straight to override, so they are pixels, not dp.
        this.requestManager
                .asDrawable()
                .load(url)
                .apply(defaultOptions().override(width, height))
                .into(into);
    }

    public void loadWithSizePlaceholder(Object url, ImageView into, int width, int height, int placeholderResId) {
        if (this.requestManager == null) return;
        this.requestManager
                .asDrawable()
                .load(url)
                .apply(defaultOptions().override(width, height).placeholder(placeholderResId))
                .into(into);
    }

    public void loadAsGif(Object url, ImageView into) {
        if (this.requestManager == null) return;
        // Skips defaultOptions, so GIFs use Glide's own defaults with no RGB_565 or disk-strategy
        // settings.
        this.requestManager
                .asGif()
                .load(url)
                .into(into);
    }

    public void loadRoundedCorners(String url, ImageView into, int roundedPixel, int cornerType, int defaultRes) {
        if (this.requestManager == null) return;
        // cornerType indexes CornerType.values(), so a value outside that array's range throws
        // ArrayIndexOutOfBoundsException; roundedPixel is the radius in pixels and the margin is
        // fixed at 0.
        this.requestManager
                .asDrawable()
                .load(url)
                .apply(defaultOptions()
                        .transform(new RoundedCornersTransformation(roundedPixel, 0, RoundedCornersTransformation.CornerType.values()[cornerType]))
                        .placeholder(defaultRes))
                .into(into);
    }

    public void loadAsBitmap(Object url, ImageView into) {
        if (this.requestManager == null) return;
        // Also skips defaultOptions, unlike loadBitmapCallback.
        this.requestManager
                .asBitmap()
                .load(url)
                .into(into);
    }

    public void loadBitmapCallback(Object url, final SimpleTargetCall callback) {
        if (this.requestManager == null) return;
        // Center-crops into a SimpleTarget rather than a view; a null callback means the decoded
        // bitmap is ignored.
        this.requestManager
                .asBitmap()
                .load(url)
                .apply(defaultOptions()
                        .centerCrop()
                )
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        if (null != callback) {
                            callback.targetCall(bitmap);
                        }

                    }
                });
    }

    /**
     * Blocks on get() until the download ends, so it must run off the main thread.
     * Integer.MIN_VALUE for both sizes equals Glide's Target.SIZE_ORIGINAL. Returns null if the
     * wait is interrupted or the load fails.
     */
    public static File downloadFile(Context context, String url) {
        File file = null;
        try {
            file = (File) Glide.with(context)
                    .load(url)
                    .downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE)
                    .get();
        } catch (InterruptedException e) {
            // Restores the interrupt flag that catching InterruptedException cleared, so callers
            // can still see it.
            Thread.currentThread().interrupt();
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return file;
    }

    public static void clearMemory(Context context) {
    }

    public static void clearDisk(Context context) {
    }
}
