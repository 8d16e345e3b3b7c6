/*
 * A Robolectric test that takes AboutActivity through its full start-up with setup(). It checks
 * that the base class found the toolbar and made it the action bar. It then walks the content view
 * for some text view outside the toolbar that shows non-empty text.
 */
package com.jaldeno.mycourse;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaldeno.mycourse.activity.AboutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void showsItsToolbarAndText() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();

        assertNotNull(activity.findViewById(R.id.toolbar));
        // Non-null only if setSupportActionBar ran with the bound toolbar.
        assertNotNull(activity.getSupportActionBar());
        assertTrue(hasText(activity.findViewById(android.R.id.content)));
    }

    private static boolean hasText(View view) {
        // A TextView whose direct parent is a Toolbar, such as its title, is skipped, so the title
        // alone can't satisfy the check.
        if (view instanceof TextView && !(view.getParent() instanceof Toolbar)) {
            return ((TextView) view).getText().length() > 0;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Depth-first, and stops at the first descendant with text.
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasText(group.getChildAt(i))) return true;
            }
        }
        return false;
    }
}
