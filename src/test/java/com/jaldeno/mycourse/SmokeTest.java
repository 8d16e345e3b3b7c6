package com.jaldeno.mycourse;

import android.support.v7.widget.RecyclerView;

import com.jaldeno.mycourse.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest extends AppHarness {

    @Test
    public void allCourses() throws Exception {
        signIn();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idleFor(300);
        RecyclerView others = home.findViewById(R.id.recyclerCourses);
        await(() -> others.getAdapter() != null && others.getAdapter().getItemCount() > 0);
        RecyclerView pinned = home.findViewById(R.id.recyclerCoursesPinned);
        assertEquals(3, pinned.getAdapter().getItemCount());
        assertEquals(5, others.getAdapter().getItemCount());
    }
}
