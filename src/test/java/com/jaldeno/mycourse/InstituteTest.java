/*
 * Covers ViewInstituteActivity opened with an Institute extra fetched through InstituteApiClient:
 * its title and detail fields, the grid of that institute's courses, and the call and map actions.
 * Institutes are found by id in getAllInstitutes, and an unknown id fails the test with an
 * AssertionError. Institute 1 has a number and coordinates, while institute 3 has neither, so each
 * action is checked on both paths.
 */
package com.jaldeno.mycourse;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

import com.jaldeno.mycourse.activity.ViewCourseActivity;
import com.jaldeno.mycourse.activity.ViewInstituteActivity;
import com.jaldeno.mycourse.model.Course;
import com.jaldeno.mycourse.model.Institute;
import com.jaldeno.mycourse.retrofit.client.InstituteApiClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InstituteTest extends AppHarness {

    @Test
    public void showsInstituteAndItsCourses() throws Exception {
        ViewInstituteActivity a = open(1);
        assertEquals("معهد النور للحاسوب", a.getTitle().toString());
        assertEquals("معهد النور للحاسوب", CourseTest.text(a, R.id.tvInstituteName));
        assertEquals("شارع الزبيري، صنعاء", CourseTest.text(a, R.id.tvInstituteAddress));
        assertEquals("صنعاء", CourseTest.text(a, R.id.tvInstituteCity));
        TextView mobile = a.findViewById(R.id.tvInstituteMobile);
        assertEquals("777123456", mobile.getText().toString());
        // getSpans over characters 0 to 9 finds exactly one UnderlineSpan, so all nine digits
        // carry a single underline.
        assertEquals(1, ((Spanned) mobile.getText()).getSpans(0, 9, UnderlineSpan.class).length);

        RecyclerView grid = grid(a);
        assertEquals(2, grid.getAdapter().getItemCount()); // courses 1 and 7
        // Clicking the first laid-out card starts ViewCourseActivity; the test does not fix which
        // course comes first, so the id is only checked to be 1 or 7.
        grid.getChildAt(0).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ViewCourseActivity.class.getName(), next.getComponent().getClassName());
        Course course = (Course) next.getSerializableExtra("course");
        assertTrue(Arrays.asList(1, 7).contains(course.getId()));
    }

    @Test
    public void callsAndShowsOnMapOrSaysWhy() throws Exception {
        // CALL_PHONE is granted first, so tapping the number starts ACTION_CALL straight away with
        // a tel: URI of the digits.
        shadowOf(app()).grantPermissions(Manifest.permission.CALL_PHONE);
        ViewInstituteActivity a = open(1);
        a.findViewById(R.id.tvInstituteMobile).performClick();
        Intent call = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:777123456", call.getDataString());
        a.findViewById(R.id.btnShowOnMap).performClick();
        Intent map = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        // The coordinates go into a geo: URI as latitude, then longitude.
        assertEquals("geo:15.3547,44.2067", map.getDataString());

        ViewInstituteActivity none = open(3); // no mobile, coordinates 0,0
        none.findViewById(R.id.tvInstituteMobile).performClick();
        assertEquals("رقم الجوال غير صحيح", ShadowToast.getTextOfLatestToast());
        none.findViewById(R.id.btnShowOnMap).performClick();
        assertEquals("بيانات موقعك غير صحيحة", ShadowToast.getTextOfLatestToast());
        // Neither failed action starts an activity; each one only shows its toast.
        assertNull(shadowOf(none).getNextStartedActivity());
    }

    @Test
    public void institutePictureOnItsCourseScrollsBackToTop() throws Exception {
        RecyclerView grid = grid(open(1));
        // The grid is lower than a card here, so it scrolls within its one row.
        grid.scrollBy(0, 100);
        // The offset must be above zero here, or its return to 0 below would prove nothing.
        assertTrue(grid.computeVerticalScrollOffset() > 0);
        // Clicking the course image on the second card brings the grid back to offset 0 after a
        // 100 ms idle.
        grid.getChildAt(1).findViewById(R.id.civCourse).performClick();
        idleFor(100);
        assertEquals(0, grid.computeVerticalScrollOffset());
    }

    @Test
    public void showsAnInstituteWithoutAGovernorate() throws Exception {
        // A fetched institute whose governorate is cleared still opens, and its city text is
        // empty.
        Institute institute = institute(2);
        institute.setGovernorate(null);
        assertEquals("", CourseTest.text(open(institute), R.id.tvInstituteCity));
    }

    /** The grid of the institute's courses, filled and laid out. */
    private static RecyclerView grid(ViewInstituteActivity a) {
        RecyclerView grid = a.findViewById(R.id.recyclerCourses);
        // Waits for the adapter, then idles 100 ms so the children exist for getChildAt and
        // scrolling.
        await(() -> grid.getAdapter() != null);
        idleFor(100);
        return grid;
    }

    /** Opens an institute as its card does, with the institute the backend lists. */
    private static ViewInstituteActivity open(int id) throws Exception {
        // Fetches the institute by id and hands it to open(Institute), which puts it into the
        // "institute" extra, as the card would.
        return open(institute(id));
    }

    private static ViewInstituteActivity open(Institute institute) {
        return Robolectric.buildActivity(ViewInstituteActivity.class,
                new Intent(app(), ViewInstituteActivity.class).putExtra("institute", institute)).setup().get();
    }

    /**
     * Runs the request synchronously on the test thread and scans the list in order; the first
     * institute with a matching id is returned.
     */
    private static Institute institute(int id) throws Exception {
        for (Institute i : new InstituteApiClient().getApiService().getAllInstitutes().execute().body().getData())
            if (i.getId() == id) return i;
        throw new AssertionError("no institute " + id);
    }
}
