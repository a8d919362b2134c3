/*
 * Shows a screen whose button flies a fresh launcher-icon image from one text label to another
 * each time it is tapped. The flight is done by ThrowAnimation, which is given the start and
 * finish labels and the image, and a listener that ignores every callback. Destroying the screen
 * writes one log line.
 */
package com.prilaren.clashroyalesynthesis;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilaren.clashroyalesynthesis.simulator.ThrowAnimation;

public class AnimationActivity extends Activity {


    private Button begin;
    private TextView finishTV;
    private TextView startTV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is looked up under this exact resource name, and the three views below must
        // exist in it, or the casts and listener setup fail.
        setContentView(R.layout.main_acitvity);
        begin = (Button) findViewById(R.id.begin);
        finishTV = (TextView) findViewById(R.id.come_here);
        startTV = (TextView) findViewById(R.id.come_from);

        begin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playReadingAnimation();
            }
        });

    }

    /**
     * Animator and its listener interface come from API level 11, so the method is marked for that
     * level.
     */
    @TargetApi(11)
    public void playReadingAnimation() {
        // A new image is made on every tap, so quick repeated taps start separate flights that can
        // overlap.
        ImageView image = new ImageView(this);
        image.setImageResource(R.mipmap.ic_launcher);
        ThrowAnimation throwAnimation = new ThrowAnimation(this, startTV, finishTV, image);
        // All four callbacks are empty, so nothing here reacts when a flight starts, ends, is
        // cancelled or repeats.
        throwAnimation.play(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Logged at error level under the tag "fff", so it shows even with filters that hide lower
        // levels.
        Log.e("fff", "onDestroy");
    }
}
