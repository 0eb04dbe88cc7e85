/*
 * Floating button that opens a small menu of camera and gallery choices. Two inflated layouts sit
 * in this RelativeLayout: the main button, and a menu with camera, gallery and close items that
 * starts hidden. Expanding rotates the main button and fades the camera and gallery items in, then
 * swaps the main button for the menu. Collapsing rotates the close item and fades the items out
 * before swapping back. The animating and expanded flags, set from animator callbacks, gate clicks
 * and repeated calls. Camera and gallery picks reach the listener and are logged through
 * ReportSender.
 */
package com.solvivo.lib_common.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_common.R;
import com.solvivo.lib_common.report.ReportSender;

public class FloatingBtn extends RelativeLayout implements View.OnClickListener {

    /**
     * Set when the gallery fade starts. Cleared when a camera or gallery item is picked or when
     * the close rotation ends.
     */
    private boolean expanded = false;
    /**
     * Set when a rotation starts. Cleared when a pick is made, a gallery fade ends or the close
     * rotation ends. While true, expand, collapse and the menu branch of onClick do nothing.
     */
    private boolean animating = false;

    private View mainButton;
    private View menuView;
    private View cameraButton;
    private View galleryButton;
    private View closeButton;
    private Context context;

    public interface OnMkitClickListener {
        void onCameraClick();
        void onGalleryClick();
    }

    private OnMkitClickListener listener;

    public FloatingBtn(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public void setOnMkitClickListener(OnMkitClickListener listener) {
        this.listener = listener;
    }

    public FloatingBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public FloatingBtn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // Both views are inflated without a parent and then added. The menu is added last, so it
        // draws above the main button.
        mainButton = LayoutInflater.from(getContext()).inflate(R.layout.vidcast_floating_btn_layout, null);
        menuView = LayoutInflater.from(getContext()).inflate(R.layout.vidcast_floating_select_layout, null);
        cameraButton = menuView.findViewById(R.id.floating_camera_layout);
        galleryButton = menuView.findViewById(R.id.floating_gallery_layout);
        closeButton = menuView.findViewById(R.id.floating_close_layout);

        mainButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        // The menu root is registered as well; onClick collapses the menu for the
        // vidcast_floating_select_layout id.
        menuView.setOnClickListener(this);
        cameraButton.setOnClickListener(this);
        galleryButton.setOnClickListener(this);

        menuView.setVisibility(View.GONE);

        this.addView(mainButton);
        this.addView(menuView);
    }

    /**
     * Ignored while animating; the returned AnimatorSet is not used.
     */
    public void expand() {
        if (!animating) {
            startExpandAnimation();
        }
    }

    public void collapse() {
        if (!animating) {
            startCollapseAnimation();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        // For these two package names, every click from any registered view goes straight to
        // onGalleryClick, even while animating, and the menu never opens.
        if (TextUtils.equals(Constants.APP_PACKAGENAME, "game.community.khelog") ||
                TextUtils.equals(Constants.APP_PACKAGENAME, "bloom.beauty.fashion") ) {
            if (listener != null) {
                listener.onGalleryClick();
            }
        } else if (!animating) {
            // Opens only when collapsed, and logs the open event only in that case.
            if (id == R.id.addLayout) {
                if (!expanded) {
                    expand();
                    new ReportSender.Builder()
                            .build(context)
                            .sendEventLog("click_add_post","user_open", null);
                }
            }else if (id == R.id.floating_close_layout) {
                collapse();
            } else if (id == R.id.floating_camera_layout) {
                if (listener != null) {
                    listener.onCameraClick();
                }
                new ReportSender.Builder()
                        .build(context)
                        .sendEventLog("select_camera","user_open", null);
                // A pick closes the menu at once without the collapse animation, setting
                // visibility and both flags directly.
                mainButton.setVisibility(View.VISIBLE);
                menuView.setVisibility(View.GONE);
                animating = false;
                expanded = false;
            } else if (id == R.id.floating_gallery_layout) {
                if (listener != null) {
                    listener.onGalleryClick();
                }
                new ReportSender.Builder()
                        .build(context)
                        .sendEventLog("select_album","user_open", null);
                mainButton.setVisibility(View.VISIBLE);
                menuView.setVisibility(View.GONE);
                animating = false;
                expanded = false;
            }else if(id == R.id.vidcast_floating_select_layout) {
                collapse();
            }
        }
    }

    private AnimatorSet startExpandAnimation() {

        // Rotates the main button from 0.0 to 90.0. When this ends, the main button is hidden and
        // the menu shown, so the swap waits for the rotation.
        ObjectAnimator mainButtonAnimation = AnimatorHelper.createRotationAnimator(mainButton, 0.0F, 90.0F, 500L);
        mainButtonAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mainButton.setVisibility(View.GONE);
                menuView.setVisibility(View.VISIBLE);
            }
        });

        ObjectAnimator cameraButtonAnimation = AnimatorHelper.createFadeInAnimator(cameraButton, 500, 0);
        cameraButtonAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
            }
        });

        ObjectAnimator galleryButtonAnimation = AnimatorHelper.createFadeInAnimator(galleryButton, 500, 0);
        galleryButtonAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // expanded becomes true at the fade's start, so the state reads open while the
                // items are still fading in.
                expanded = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animating = false;
            }
        });
        // The three animators are combined by AnimatorHelper.playTogetherAfter.
        return AnimatorHelper.playTogetherAfter(mainButtonAnimation, cameraButtonAnimation, galleryButtonAnimation);

    }

    private AnimatorSet startCollapseAnimation() {

        // The close item turns from 0.0 to -90.0. When this ends, the main button is restored, the
        // menu hidden and both flags cleared.
        ObjectAnimator closeButtonAnimation = AnimatorHelper.createRotationAnimator(closeButton, 0.0F, -90.0F, 500L);
        closeButtonAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mainButton.setVisibility(View.VISIBLE);
                menuView.setVisibility(View.GONE);

                animating = false;
                expanded = false;
            }
        });

        ObjectAnimator cameraButtonAnimation = AnimatorHelper.createFadeOutAnimator(cameraButton, 500, 0);
        cameraButtonAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
            }
        });

        ObjectAnimator galleryButtonAnimation = AnimatorHelper.createFadeOutAnimator(galleryButton, 500, 0);
        galleryButtonAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                expanded = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Both this end and the close rotation's end clear animating.
                animating = false;
            }
        });
        return AnimatorHelper.playTogetherBefore(closeButtonAnimation, cameraButtonAnimation, galleryButtonAnimation);

    }
}
