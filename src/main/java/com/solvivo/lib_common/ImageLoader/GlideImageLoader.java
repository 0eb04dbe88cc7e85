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

import com.bumptech.glide.c_2;
import com.bumptech.glide.j;
import com.bumptech.glide.load.b_2;
import com.bumptech.glide.load.engine.h;
import com.bumptech.glide.load.engine.o;
import com.bumptech.glide.request.c;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.f;
import com.bumptech.glide.request.transition.Transition;
import com.solvivo.lib_common.utils.DensityUtils;

import java.io.File;
import java.util.concurrent.ExecutionException;

public class GlideImageLoader {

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
                                       com.bumptech.glide.load.a_2 dataSource, boolean isFirstResourceForModel);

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
        void onLoadFailed(@Nullable o e, Object model, Target<Drawable> target,
                                boolean isFirstResourceForModel);
    }

    private j requestManager;

    GlideImageLoader(Context context) {
        this.requestManager = c_2.b(context);
    }

    GlideImageLoader(FragmentActivity activity) {
        if (null != activity && !activity.isFinishing()) {
            if (Build.VERSION.SDK_INT >= 17) {
                if (!activity.isDestroyed()) this.requestManager = c_2.a(activity);
            } else {
                this.requestManager = c_2.a(activity);
            }
        }
    }


    GlideImageLoader(Fragment fragment) {
        this.requestManager = c_2.a(fragment);
    }

    GlideImageLoader(View view) {
        this.requestManager = c_2.a(view);
    }

    private static c defaultOptions() {
        return c
                .a(b_2.PREFER_RGB_565)
                .b(h.d)
                .e();
    }

    public void load(Object url, ImageView into) {
        if (this.requestManager == null) return;
        this.requestManager
                .e()
                .a(url)
                .a(defaultOptions())
                .a(into);
    }

    public void loadWithPlaceholder(Object url, ImageView into, int placeholderResId) {
        if (this.requestManager == null) return;
        this.requestManager
                .e()
                .a(url)
                .a(defaultOptions().a(placeholderResId))
                .a(into);
    }

    public void loadCircle(Object url, ImageView into) {
        if (this.requestManager == null) return;
        this.requestManager
                .e()
                .a(url)
                .a(defaultOptions().j())
                .a(into);
    }

    public void loadCircleWithPlaceholder(Object url, ImageView into, int placeholderResId) {
        if (this.requestManager == null) return;
        this.requestManager
                .e()
                .a(url)
                .a(defaultOptions().j().a(placeholderResId))
                .a(into);
    }

    public void loadCircleResized(Object url, ImageView into, int placeholderResId, int width, int height) {
        if (this.requestManager == null) return;
        final int outWidth = DensityUtils.dip2px(into.getContext(), width);
        final int outHeight = DensityUtils.dip2px(into.getContext(), height);

        this.requestManager
                .e()
                .a(url)
                .a(defaultOptions().j().a(outWidth, outHeight).a(placeholderResId))
                .a(into);
    }

    public void loadWithSize(Object url, ImageView into, int width, int height) {
        if (this.requestManager == null) return;
        this.requestManager
                .e()
                .a(url)
                .a(defaultOptions().a(width, height))
                .a(into);
    }

    public void loadWithSizePlaceholder(Object url, ImageView into, int width, int height, int placeholderResId) {
        if (this.requestManager == null) return;
        this.requestManager
                .e()
                .a(url)
                .a(defaultOptions().a(width, height).a(placeholderResId))
                .a(into);
    }

    public void loadAsGif(Object url, ImageView into) {
        if (this.requestManager == null) return;
        this.requestManager
                .d()
                .a(url)
                .a(into);
    }

    public void loadRoundedCorners(String url, ImageView into, int roundedPixel, int cornerType, int defaultRes) {
        if (this.requestManager == null) return;
        this.requestManager
                .e()
                .a(url)
                .a(defaultOptions().a(roundedPixel, cornerType)
                        .a(new b.a.a.a.b_2(roundedPixel, cornerType, b.a.a.a.b_2.a_2.TOP))
                        .a(defaultRes))
                .a(into);
    }

    public void loadAsBitmap(Object url, ImageView into) {
        if (this.requestManager == null) return;
        this.requestManager
                .d()
                .a(url)
                .a(into);
    }

    public void loadBitmapCallback(Object url, final SimpleTargetCall callback) {
        if (this.requestManager == null) return;
        this.requestManager
                .c()
                .a(url)
                .a(defaultOptions()
                        .g()
                )
                .a(new f<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        if (null != callback) {
                            callback.targetCall(bitmap);
                        }

                    }
                });
    }

    public static File downloadFile(Context context, String url) {
        File file = null;
        try {
            file = (File) c_2.b(context)
                    .a(url)
                    .b(Integer.MIN_VALUE, Integer.MIN_VALUE)
                    .get();
        } catch (InterruptedException e) {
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
