/*
 * Checks LikesListActivity, which gets a course id and a like count in its intent. Its title shows
 * the count or a no-likes text, and its list shows the course's likers as kept in Backend's store.
 * An unknown course gives an error dialog, no adapter and a hidden progress bar. fromCourse goes
 * through the course page's likes row, while open builds the intent directly.
 */
package com.jaldeno.mycourse;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jaldeno.mycourse.activity.LikesListActivity;
import com.jaldeno.mycourse.activity.ViewCourseActivity;
import com.jaldeno.mycourse.backend.Backend;
import com.jaldeno.mycourse.backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LikesListTest extends AppHarness {

    @Test
    public void showsTheStudentsWhoLikeACourse() throws Exception {
        signIn();
        Store.Course stored = Backend.store().course(1);
        LikesListActivity a = fromCourse(1);
        // Title and item count are both checked against the stored like count, not a fixed number.
        assertEquals(stored.likes() + " إعجاب", a.getTitle().toString()); // one
        RecyclerView list = a.findViewById(R.id.recyclerItems);
        await(() -> list.getAdapter() != null);
        assertEquals(stored.likes(), list.getAdapter().getItemCount());
        idleFor(100);
        TextView name = list.getChildAt(0).findViewById(R.id.tvStudentName);
        // The first row shows the name of the first stored liker.
        assertEquals(Backend.store().student(stored.likers().get(0)).name(), name.getText().toString());
    }

    @Test
    public void titleFollowsTheCount() throws Exception {
        signIn();
        LikesListActivity none = fromCourse(8);
        assertEquals("لايوجد إعجابات", none.getTitle().toString());
        RecyclerView list = none.findViewById(R.id.recyclerItems);
        await(() -> list.getAdapter() != null);
        assertEquals(0, list.getAdapter().getItemCount());

        // Opened directly with likes 3, the title shows 3, so the title follows the intent's count
        // and not the list.
        assertEquals("3 إعجاب", open(1, 3).getTitle().toString());
    }

    @Test
    public void refusalShowsItsMessage() {
        // Course 999 is not in the store, so the refusal comes back as a dialog message.
        LikesListActivity a = open(999, 2);
        await(() -> latestDialogMessage() != null);
        assertEquals("الدورة غير موجودة", latestDialogMessage());
        assertNull(((RecyclerView) a.findViewById(R.id.recyclerItems)).getAdapter());
        assertEquals(View.GONE, a.findViewById(R.id.progressBar).getVisibility());
    }

    /** Taps the likes row of a course and opens what it starts. */
    private static LikesListActivity fromCourse(int courseId) throws Exception {
        ViewCourseActivity course = CourseTest.open(courseId);
        course.findViewById(R.id.layoutLikes).performClick();
        Intent intent = shadowOf(course).getNextStartedActivity();
        // The intent recorded from the course page carries the extras, so the test opens exactly
        // what the tap started.
        return Robolectric.buildActivity(LikesListActivity.class, intent).setup().get();
    }

    private static LikesListActivity open(int courseId, int likes) {
        Intent intent = new Intent(app(), LikesListActivity.class).putExtra("courseId", courseId).putExtra("likes", likes);
        return Robolectric.buildActivity(LikesListActivity.class, intent).setup().get();
    }
}
