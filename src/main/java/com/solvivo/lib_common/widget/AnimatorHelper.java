/*
 * Static factories build single-property ObjectAnimators for a View: rotation, or alpha fading 0→1
 * or 1→0 with a start delay. Two combinators run a pair of those animators in parallel, ordered
 * around a third. The combinators start their AnimatorSet before returning it, so callers get a
 * running set they can cancel or add listeners to, while the factories return unstarted animators.
 */
package com.solvivo.lib_common.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

public class AnimatorHelper {

    public static ObjectAnimator createRotationAnimator(View view,
                                                        float from, float to, long duration){
        ObjectAnimator animator = ObjectAnimator.ofFloat(view,"rotation",from,to).setDuration(duration);
        // A repeat count of zero makes the rotation play exactly once.
        animator.setRepeatCount(0);
        return animator;
    }

    public static ObjectAnimator createFadeInAnimator(View view, int duration, int delay){
        PropertyValuesHolder alphaProperty = PropertyValuesHolder.ofFloat("alpha",0f,1f);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,alphaProperty);
        animator.setStartDelay(delay);
        animator.setDuration(duration);
        return animator;
    }

    public static ObjectAnimator createFadeOutAnimator(View view, int duration, int delay){
        PropertyValuesHolder alphaProperty = PropertyValuesHolder.ofFloat("alpha",1f,0f);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,alphaProperty);
        animator.setStartDelay(delay);
        animator.setDuration(duration);
        return animator;
    }

    public static AnimatorSet playTogetherAfter(ObjectAnimator setAfter, ObjectAnimator set1, ObjectAnimator set2){
        AnimatorSet animatorSet = new AnimatorSet();
        // set1 and set2 begin together once setAfter has finished.
        animatorSet.play(set1)
                .with(set2)
                .after(setAfter);
        animatorSet.start();
        return animatorSet;
    }

    public static AnimatorSet playTogetherBefore(ObjectAnimator setBefore, ObjectAnimator set1, ObjectAnimator set2){
        AnimatorSet animatorSet = new AnimatorSet();
        // set1 and set2 start together, and setBefore starts once set1 ends.
        animatorSet.play(set1)
                .with(set2)
                .before(setBefore);
        animatorSet.start();
        return animatorSet;
    }
}
