/*
 * Robolectric check of the throw animation in AnimationActivity. After a click, a new icon sits at
 * the start text's window position. Once a second of main-looper time has passed, the icon sits
 * centred on the target and is no longer on the decor view.
 */
package com.prilaren.clashroyalesynthesis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AnimationActivityTest {

    @Test
    public void theButtonThrowsTheIconFromOneTextToTheOther() {
        AnimationActivity activity = Robolectric.buildActivity(AnimationActivity.class).setup().get();
        // Lets posted work and layout run so that the views have window positions.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View from = activity.findViewById(R.id.come_from);
        View to = activity.findViewById(R.id.come_here);
        int[] fromLoc = new int[2];
        int[] toLoc = new int[2];
        from.getLocationInWindow(fromLoc);
        to.getLocationInWindow(toLoc);
        // The source text sits lower than the target, so the throw goes upward.
        assertTrue(fromLoc[1] > toLoc[1]);
        int children = decor.getChildCount();

        activity.findViewById(R.id.begin).performClick();
        // The flying icon is appended as the decor view's last child.
        assertEquals(children + 1, decor.getChildCount());
        ImageView icon = (ImageView) decor.getChildAt(children);
        assertEquals(fromLoc[0], icon.getTranslationX(), 0.5f);
        assertEquals(fromLoc[1], icon.getTranslationY(), 0.5f);

        // One second covers ThrowAnimation's 600 ms duration, so the end callback and the view
        // removal have run.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(toLoc[0] + (to.getWidth() - from.getWidth()) / 2f, icon.getTranslationX(), 0.5f);
        assertEquals(toLoc[1] + (to.getHeight() - from.getHeight()) / 2f, icon.getTranslationY(), 0.5f);
        assertNull(icon.getParent());
        assertEquals(children, decor.getChildCount());
    }
}
