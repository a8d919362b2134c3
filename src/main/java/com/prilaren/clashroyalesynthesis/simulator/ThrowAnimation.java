/*
 * Reads the start and end window positions at the moment play is called, then adds the flying view
 * to the decor view at the start point. A 0-to-1 ValueAnimator then moves it along a parabola. The
 * caller's listener gets all four callbacks, and the end callback comes only after the flying view
 * has been removed.
 */
package com.prilaren.clashroyalesynthesis.simulator;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Throws a view in an arc from one view onto another, over the activity's window, then removes it.
 */
public class ThrowAnimation {

    /**
     * Length of one throw in milliseconds; AnimationActivityTest idles one second so that the
     * throw has finished.
     */
    private static final long DURATION = 600;

    private ViewGroup decorView;
    private View from;
    private View to;
    private View flying;

    public ThrowAnimation(Activity activity, View from, View to, View flying) {
        this.decorView = (ViewGroup) activity.getWindow().getDecorView();
        this.from = from;
        this.to = to;
        this.flying = flying;
    }

    public void play(final Animator.AnimatorListener listener) {
        int[] fromLoc = new int[2];
        int[] toLoc = new int[2];
        from.getLocationInWindow(fromLoc);
        to.getLocationInWindow(toLoc);
        final float startX = fromLoc[0];
        final float startY = fromLoc[1];
        // The end offset centres the flying view, which is sized like from, over to: with to at x
        // 100 and 80 wide and from 40 wide, endX is 100 + 20 = 120.
        final float endX = toLoc[0] + (to.getWidth() - from.getWidth()) / 2f;
        final float endY = toLoc[1] + (to.getHeight() - from.getHeight()) / 2f;
        // Height of the arc's peak above the midpoint of the straight line from start to end.
        final float rise = Math.abs(endY - startY) / 2 + Math.abs(endX - startX) / 2;

        // With no gravity the child sits at the decor's top left, so its translation equals its
        // window position.
        decorView.addView(flying, new FrameLayout.LayoutParams(from.getWidth(), from.getHeight()));
        flying.setTranslationX(startX);
        flying.setTranslationY(startY);

        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = (float) animation.getAnimatedValue();
                flying.setTranslationX(startX + (endX - startX) * f);
                // 4·rise·f·(1−f) is zero at f 0 and f 1 and equals rise at f 0.5; it is subtracted
                // because y grows downward, so the view rises.
                flying.setTranslationY(startY + (endY - startY) * f - 4 * rise * f * (1 - f));
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                listener.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                decorView.removeView(flying);
                listener.onAnimationEnd(animation);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // ValueAnimator calls onAnimationEnd after onAnimationCancel, so a cancelled throw
                // still removes the flying view.
                listener.onAnimationCancel(animation);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                listener.onAnimationRepeat(animation);
            }
        });
        animator.start();
    }
}
