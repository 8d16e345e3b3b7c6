/*
 * Checks which courses each home section lists, by id and order, for the student signed in before
 * each test, and how back navigation goes from another section to all courses and then out of the
 * activity. Each test starts HomeActivity through startHome and switches sections through the
 * drawer with open. It reads a grid's ids only once its adapter holds items.
 */
package com.jaldeno.mycourse;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jaldeno.mycourse.fragment.home.CloserCoursesFragment;
import com.jaldeno.mycourse.fragment.home.CoursesFragment;
import com.jaldeno.mycourse.fragment.home.NearbyCoursesFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HomeCoursesTest extends HomeHarness {

    @Before
    public void start() throws Exception {
        startHome();
    }

    @Test
    public void allCoursesShowPinnedApart() {
        RecyclerView pinned = home.findViewById(R.id.recyclerCoursesPinned);
        RecyclerView others = home.findViewById(R.id.recyclerCourses);
        // Ids 1, 2 and 5 go only to the pinned grid and the rest to the other grid, so no course
        // is listed in both.
        assertEquals(Arrays.asList(1, 2, 5), ids(pinned));
        assertEquals(Arrays.asList(3, 4, 6, 7, 8), ids(others));
        assertEquals(View.VISIBLE, pinned.getVisibility());
    }

    @Test
    public void nearbyCoursesAreTheStudentsOwn() {
        NearbyCoursesFragment nearby = (NearbyCoursesFragment) open(R.id.nav_courses_nearby);
        assertEquals(Arrays.asList(1, 7, 2, 5, 3, 4, 6, 8), ids(nearby.getView().findViewById(R.id.recyclerCourses)));
    }

    @Test
    public void closerCoursesAreTheUpcomingOnes() {
        CloserCoursesFragment closer = (CloserCoursesFragment) open(R.id.nav_courses_closer);
        assertEquals(Arrays.asList(7, 3, 2, 5, 6), ids(closer.getView().findViewById(R.id.recyclerCourses)));
    }

    @Test
    public void backReturnsToAllCoursesThenLeaves() {
        open(R.id.nav_institutes);
        assertNull(CoursesFragment.coursesFragment); // its view is gone, so is the handle to it
        // The first back press puts CoursesFragment back into frameContainer instead of finishing,
        // and its static handle is non-null again after the 300 ms idle.
        home.onBackPressed();
        idleFor(300);
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.frameContainer) instanceof CoursesFragment);
        assertNotNull(CoursesFragment.coursesFragment);
        assertFalse(home.isFinishing());
        // Only a second back press, made while all courses are showing, finishes the activity.
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
