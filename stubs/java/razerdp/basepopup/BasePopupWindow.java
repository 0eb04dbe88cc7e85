/*
 * Stand-in for BasePopup 1.x (razerdp.basepopup.BasePopupWindow), which Maven Central does not
 * serve. It works like the library for what the app uses: the subclass's popup view is shown in a
 * PopupWindow below an anchor view, moved by the offsets, with the show animation played on the
 * animated view; dismiss() plays the exit animation (if any) before closing. A click on the view
 * from getClickToDismissView() closes the popup. Only the members the app uses.
 */
package razerdp.basepopup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.PopupWindow;

public abstract class BasePopupWindow {

    private static final long ANIMATION_MS = 300;

    private final Activity context;
    private final View popupView;
    private final View animaView;
    private final PopupWindow popupWindow;
    private int offsetX;
    private int offsetY;
    private boolean dismissing;

    public BasePopupWindow(Activity context, int width, int height) {
        this.context = context;
        this.popupView = onCreatePopupView();
        this.animaView = initAnimaView();
        popupWindow = new PopupWindow(popupView, width, height, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        View dismissView = getClickToDismissView();
        if (dismissView != null) {
            dismissView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    public abstract View onCreatePopupView();

    public abstract View initAnimaView();

    protected abstract Animation initShowAnimation();

    public abstract View getClickToDismissView();

    public Animation initExitAnimation() {
        return null;
    }

    public Context getContext() {
        return context;
    }

    public View getPopupWindowView() {
        return popupView;
    }

    public View findViewById(int id) {
        return popupView.findViewById(id);
    }

    public void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
    }

    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }

    /** Width of the popup's view, measured if it has not been laid out yet. */
    public int getWidth() {
        if (popupView.getWidth() > 0) {
            return popupView.getWidth();
        }
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        popupView.measure(unspecified, unspecified);
        return popupView.getMeasuredWidth();
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void showPopupWindow(View anchor) {
        if (context.isFinishing() || popupWindow.isShowing()) {
            return;
        }
        dismissing = false;
        popupWindow.showAsDropDown(anchor, offsetX, offsetY);
        Animation show = initShowAnimation();
        if (show != null && animaView != null) {
            animaView.clearAnimation();
            animaView.startAnimation(show);
        }
    }

    public void dismiss() {
        if (!popupWindow.isShowing() || dismissing) {
            return;
        }
        Animation exit = initExitAnimation();
        if (exit == null || animaView == null) {
            popupWindow.dismiss();
            return;
        }
        dismissing = true;
        exit.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dismissing = false;
                popupWindow.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        animaView.clearAnimation();
        animaView.startAnimation(exit);
    }

    protected Animation getScaleAnimation(float fromX, float toX, float fromY, float toY,
                                          int pivotXType, float pivotXValue, int pivotYType, float pivotYValue) {
        ScaleAnimation animation = new ScaleAnimation(fromX, toX, fromY, toY, pivotXType, pivotXValue, pivotYType, pivotYValue);
        animation.setDuration(ANIMATION_MS);
        animation.setFillAfter(true);
        return animation;
    }
}
