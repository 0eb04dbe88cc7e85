/*
 * Popup on BasePopupWindow whose view comes from the popup_dislike layout. The container in that
 * layout is both the view passed back by initAnimaView and the only click target. Showing against
 * an anchor first passes the values derived from the anchor's size and two density-based margins
 * to setOffsetX and setOffsetY, then calls the base showPopupWindow(View). A click on the container
 * calls the registered listener and then dismiss().
 */
package com.solvivo.lib_common.widget;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;

import com.solvivo.lib_common.R;
import com.solvivo.lib_common.utils.DensityUtils;

import razerdp.basepopup.BasePopupWindow;

public class DislikePopup extends BasePopupWindow implements View.OnClickListener {
    /**
     * Created on the thread that builds the popup; the animation listener uses it to post dismiss() 100
     * after the set ends.
     */
    private Handler handler = new Handler();
    private OnDislikePopupClickListener listener;

    /**
     * Pixel values from DensityUtils.dp2px of 39 and 20, computed once in the constructor and
     * added in showPopupWindow(View).
     */
    private int offsetY;
    private int offsetX;

    public DislikePopup(Activity activity) {
        this(activity, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
    public DislikePopup(Activity activity, int width, int height) {
        super(activity, width, height);
        // The cast requires this id to be a LinearLayout in the inflated layout; it is the only
        // view wired to onClick.
        LinearLayout container = (LinearLayout) findViewById(R.id.dislike_popup_container);
        container.setOnClickListener(this);
        offsetY = DensityUtils.dp2px(getContext(), 39.0F);
        offsetX = DensityUtils.dp2px(getContext(), 20.0F);

        createDismissAnimation();
    }

    private void createDismissAnimation() {
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 2.0f, 1f, 2.0f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(100);
        scaleAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        scaleAnimation.setFillAfter(false);

        final AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.2f);
        alphaAnimation.setDuration(200);
        alphaAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        alphaAnimation.setFillAfter(false);

        AnimationSet set = new AnimationSet(false);
        set.setDuration(200);
        set.addAnimation(scaleAnimation);
        set.addAnimation(alphaAnimation);

        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {


            }

            @Override
            public void onAnimationEnd(Animation animation) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                }, 100);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public View getClickToDismissView() {
        return null;
    }

    @Override
    public void showPopupWindow(View mParentView) {
        // Horizontal value is minus getWidth(), minus half the anchor width, plus offsetX. For example,
        // with getWidth() 300, anchor width 200 and offsetX 60 it gives -300 - 100 + 60 = -340. The
        // vertical value is minus the anchor height plus offsetY, so an anchor 150 high with
        // offsetY 117 gives -33.
        setOffsetX(-getWidth() - mParentView.getWidth()/2 + offsetX);
        setOffsetY(-mParentView.getHeight() + offsetY);
        super.showPopupWindow(mParentView);
    }

    @Override
    protected Animation initShowAnimation() {
        return getScaleAnimation(0.0f, 1.0f, 1.0f, 1.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
    }

    @Override
    public Animation initExitAnimation() {
        return null;
    }

    @Override
    public View onCreatePopupView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.popup_dislike, null);
    }

    @Override
    public View initAnimaView() {
        // Looks up the same container id in getPopupWindowView() that the constructor wired for clicks.
        return getPopupWindowView().findViewById(R.id.dislike_popup_container);
    }

    public void setOnDislikePopupClickListener(OnDislikePopupClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // Only the container's id is handled. The listener is called before dismiss() and with no null
        // check, so setOnDislikePopupClickListener must run before the popup can be clicked.
        if(view.getId() == R.id.dislike_popup_container) {
            listener.onDislikeClick(view);
            dismiss();
        }
    }


    public interface OnDislikePopupClickListener {
        void onDislikeClick(View view);
    }
}
