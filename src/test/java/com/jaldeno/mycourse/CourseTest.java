package com.jaldeno.mycourse;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldeno.mycourse.activity.LikesListActivity;
import com.jaldeno.mycourse.activity.ViewCourseActivity;
import com.jaldeno.mycourse.activity.ViewInstituteActivity;
import com.jaldeno.mycourse.backend.Backend;
import com.jaldeno.mycourse.backend.Store;
import com.jaldeno.mycourse.model.Course;
import com.jaldeno.mycourse.model.Institute;
import com.jaldeno.mycourse.model.Student;
import com.jaldeno.mycourse.retrofit.client.CourseApiClient;
import com.jaldeno.mycourse.util.UserService;
import com.jaldeno.mycourse.widget.BasicView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CourseTest extends AppHarness {

    /**
     * The attend button's labels before and after attending, compared exactly.
     */
    static final String ATTEND = "أنوي التسجيل", ATTENDING = "تم";

    @Test
    public void showsCourseCountsAWatchAndChecksStatus() throws Exception {
        signIn();
        // The store's own record is read live, so the awaits below see the backend's changes as
        // they happen.
        Store.Course stored = Backend.store().course(1);
        // Captured before opening, since opening the screen makes the backend raise this count by
        // one.
        int watches = stored.watches();
        ViewCourseActivity a = open(1);
        assertEquals(stored.name(), a.getTitle().toString());
        assertEquals(stored.name(), text(a, R.id.tvCourseName));
        assertEquals(stored.description(), text(a, R.id.tvCourseDesc));
        assertEquals(stored.presenter(), text(a, R.id.tvPresenter));
        // Fixed expected texts for course 1's seeded city and department.
        assertEquals("صنعاء", text(a, R.id.tvCity));
        assertEquals("برمجة", text(a, R.id.tvDepartment));
        assertEquals(View.VISIBLE, a.findViewById(R.id.layoutPinned).getVisibility()); // pinned
        assertEquals(String.valueOf(stored.likes()), text(a, R.id.tvLikes));
        ImageView like = a.findViewById(R.id.imgLike);
        TextView attend = a.findViewById(R.id.btnAttend);
        // Both controls stay disabled until the status check answers; checking tint or label
        // before that would race the request.
        await(() -> like.isEnabled() && attend.isEnabled());
        assertEquals(tint(R.color.red), like.getColorFilter()); // student 1 likes course 1
        assertEquals(ATTEND, attend.getText().toString());
        // The watch is counted by its own request, so it is awaited separately from the status
        // check.
        await(() -> stored.watches() == watches + 1);

        // Tapping the course picture opens the institute screen with the course's Institute as a
        // Serializable extra, institute 1 for course 1.
        a.findViewById(R.id.civCourse).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ViewInstituteActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, ((Institute) next.getSerializableExtra("institute")).getId());
        a.findViewById(R.id.layoutLikes).performClick();
        next = shadowOf(a).getNextStartedActivity();
        assertEquals(LikesListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("courseId", 0));
        // The -1 default tells a missing extra apart from a real count of 0.
        assertEquals(stored.likes(), next.getIntExtra("likes", -1));
    }

    @Test
    public void likeUnlikeAndAttendReachTheBackend() throws Exception {
        signIn();
        // Course 3 starts unpinned and not liked by student 1, so the first tap below is a like.
        Store.Course stored = Backend.store().course(3);
        int likes = stored.likes();
        ViewCourseActivity a = open(3);
        assertEquals(View.GONE, a.findViewById(R.id.layoutPinned).getVisibility()); // not pinned
        ImageView like = a.findViewById(R.id.imgLike);
        await(like::isEnabled);
        assertEquals(tint(R.color.gray), like.getColorFilter());
        // The tint and the shown count change before the backend answers; the await then checks
        // that the store caught up.
        like.performClick();
        assertEquals(tint(R.color.red), like.getColorFilter());
        assertEquals(String.valueOf(likes + 1), text(a, R.id.tvLikes));
        await(() -> stored.likedBy(1));
        // A second tap undoes the like, restoring both the gray tint and the starting count.
        like.performClick();
        assertEquals(tint(R.color.gray), like.getColorFilter());
        assertEquals(String.valueOf(likes), text(a, R.id.tvLikes));
        await(() -> !stored.likedBy(1));

        // The label switches at once; the await confirms that the store recorded the attendance.
        a.findViewById(R.id.btnAttend).performClick();
        assertEquals(ATTENDING, text(a, R.id.btnAttend));
        await(() -> stored.attendedBy(1));
        // Opened again, the status check shows the attendance; a second tap withdraws it.
        ViewCourseActivity again = open(3);
        TextView attend = again.findViewById(R.id.btnAttend);
        await(attend::isEnabled);
        assertEquals(ATTENDING, attend.getText().toString());
        attend.performClick();
        assertEquals(ATTEND, attend.getText().toString());
        await(() -> !stored.attendedBy(1));
    }

    @Test
    public void refusedLikeAndAttendAreRolledBack() throws Exception {
        Student unknown = new Student(); // the backend refuses likes and attendance of unknown students
        unknown.setId(999);
        // Stored directly, without logging in, so the screen's requests carry id 999.
        UserService.setCurrentUser(app(), unknown);
        Store.Course stored = Backend.store().course(1);
        int likes = stored.likes();
        ViewCourseActivity a = open(1);
        ImageView like = a.findViewById(R.id.imgLike);
        await(like::isEnabled);
        like.performClick();
        // The refusal arrives later as a dialog, so the rollback is only checked after it appears.
        await(() -> latestDialogMessage() != null);
        assertEquals("الطالب غير موجود، سجّل الدخول أولاً", latestDialogMessage());
        assertEquals(tint(R.color.gray), like.getColorFilter());
        assertEquals(String.valueOf(likes), text(a, R.id.tvLikes));
        // The shown tint, the shown count and the stored count are all back where they started.
        assertEquals(likes, stored.likes());

        // Dismissed so that the next wait sees only the attend refusal's dialog, since
        // latestDialogMessage returns null for a dialog that isn't showing.
        ShadowDialog.getLatestDialog().dismiss();
        a.findViewById(R.id.btnAttend).performClick();
        await(() -> latestDialogMessage() != null);
        assertEquals(ATTEND, text(a, R.id.btnAttend));
        assertFalse(stored.attendedBy(999));
    }

    @Test
    public void colourHelpersTakeATransparentColour() {
        // Transparent resolves to colour 0, and the helpers must still apply it: a SRC_ATOP filter
        // of 0 and a text colour of 0.
        ImageView image = new ImageView(app());
        BasicView.setColorToImageView(app(), image, android.R.color.transparent);
        assertEquals(new PorterDuffColorFilter(0, PorterDuff.Mode.SRC_ATOP), image.getColorFilter());
        TextView text = new TextView(app());
        BasicView.setColorToTextView(app(), text, android.R.color.transparent);
        assertEquals(0, text.getCurrentTextColor());
    }

    /** Opens a course as its card does, with the course the backend lists. */
    static ViewCourseActivity open(int id) throws Exception {
        // Looks through every list in the map that getAllCourses returns, so the extra carries the
        // course exactly as the backend lists it, nested objects included; the search stops at the
        // first match.
        for (List<Course> list : new CourseApiClient().getApiService().getAllCourses().execute().body().getData().values())
            for (Course c : list)
                if (c.getId() == id)
                    return Robolectric.buildActivity(ViewCourseActivity.class,
                            new Intent(app(), ViewCourseActivity.class).putExtra("course", c)).setup().get();
        // Fails the test rather than returning null when no list holds the id.
        throw new AssertionError("no course " + id);
    }

    static String text(android.app.Activity a, int id) {
        // The cast fails if the id names a view that is not a TextView.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static PorterDuffColorFilter tint(int color) {
        // Builds the filter the screen is expected to set, SRC_ATOP with the resolved colour, so
        // that assertEquals can compare the colour and the mode.
        return new PorterDuffColorFilter(ContextCompat.getColor(app(), color), PorterDuff.Mode.SRC_ATOP);
    }
}
