/*
 * Drives the three home toolbar actions: search, filter and notifications. Search starts
 * SearchActivity from the intent that home records, then runs queries through the keyboard's
 * search action. Filter shows CourseFilterFragment under the tag "dialog", and its OK button
 * replaces the home list. The bell's badge text is captured by overriding Canvas.drawText. Each
 * test keeps the two home grids from setup so it can watch the pinned grid hide and come back.
 */
package com.jaldeno.mycourse;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Adapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.jaldeno.mycourse.activity.SearchActivity;
import com.jaldeno.mycourse.activity.ViewCourseActivity;
import com.jaldeno.mycourse.fragment.CourseFilterFragment;
import com.jaldeno.mycourse.model.Course;
import com.jaldeno.mycourse.widget.BadgeDrawable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeToolbarTest extends HomeHarness {

    /**
     * Both home grids are looked up once after startHome; the filter and notifications tests read
     * their ids and visibility.
     */
    RecyclerView pinned, courses;

    @Before
    public void start() throws Exception {
        startHome();
        pinned = home.findViewById(R.id.recyclerCoursesPinned);
        courses = home.findViewById(R.id.recyclerCourses);
    }

    /**
     * Looks the item up in the toolbar's current menu on each call, so it still finds items after
     * invalidateOptionsMenu rebuilds the menu.
     */
    private MenuItem item(int id) {
        return ((Toolbar) home.findViewById(R.id.toolbar)).getMenu().findItem(id);
    }

    /**
     * Reads each entry's toString in adapter order, once the spinner has an adapter; an empty
     * adapter gives an empty list.
     */
    private static List<String> labels(Spinner spinner) {
        await(() -> spinner.getAdapter() != null);
        Adapter adapter = spinner.getAdapter();
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) labels.add(adapter.getItem(i).toString());
        return labels;
    }

    @Test
    public void searchByKeyboardAction() {
        home.onOptionsItemSelected(item(R.id.action_search));
        Intent intent = shadowOf(home).getNextStartedActivity();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        EditText query = search.findViewById(R.id.etSearch);

        // A query made only of a space and a comma counts as empty and gets a toast instead of
        // results.
        query.setText(" , ");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("البحث فارغ", ShadowToast.getTextOfLatestToast());

        // With a comma inside, the query still matches only course 7; its single row opens
        // ViewCourseActivity with that course as the "course" extra.
        query.setText("s,ql");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView grid = search.findViewById(R.id.recyclerCourses);
        assertEquals(Arrays.asList(7), ids(grid));
        row(grid, 0).performClick();
        Intent opened = shadowOf(search).getNextStartedActivity();
        assertEquals(ViewCourseActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(7, ((Course) opened.getSerializableExtra("course")).getId());
    }

    @Test
    public void filterReplacesTheHomeList() {
        // Waiting for the home list first means the filter result replaces a list that is already
        // shown.
        ids(courses);
        home.onOptionsItemSelected(item(R.id.action_filter));
        // Idling lets the dialog transaction commit before the lookup by tag.
        idleFor(0);
        CourseFilterFragment filter = (CourseFilterFragment) home.getSupportFragmentManager().findFragmentByTag("dialog");
        // Cancel dismisses the dialog and leaves no fragment under the tag "dialog".
        filter.getView().findViewById(R.id.btnCancel).performClick();
        idleFor(0);
        assertNull(home.getSupportFragmentManager().findFragmentByTag("dialog"));

        home.onOptionsItemSelected(item(R.id.action_filter));
        idleFor(0);
        View form = home.getSupportFragmentManager().findFragmentByTag("dialog").getView();
        Spinner city = form.findViewById(R.id.spinnerCity), directorate = form.findViewById(R.id.spinnerCityChild);
        assertEquals(Arrays.asList("كل المحافظات", "صنعاء", "عدن", "تعز"), labels(city));
        // Sanaa, Aden, then Sanaa again: its directorates are listed once, after the placeholder.
        for (int position : new int[]{1, 2, 1}) {
            city.setSelection(position);
            idleFor(0);
        }
        // Picking Sanaa a second time does not add its directorates again, so selecting a city
        // rebuilds the list.
        assertEquals(Arrays.asList("كل المديريات", "التحرير", "السبعين", "معين"), labels(directorate));

        directorate.setSelection(1);
        ((EditText) form.findViewById(R.id.etField)).setText("برمجة");
        ((CheckBox) form.findViewById(R.id.cbEvening)).setChecked(true);
        // OK applies directorate, field and evening together; afterwards the home list holds only
        // course 7, the pinned grid is hidden and isHome is false.
        form.findViewById(R.id.btnOK).performClick();
        await(() -> pinned.getVisibility() == View.GONE);
        assertEquals(Arrays.asList(7), ids(courses));
        assertFalse(home.isHome);
    }

    @Test
    public void notificationsBadgeAndList() {
        MenuItem bell = item(R.id.action_notifications);
        // Waits until the bell icon's badge layer is a BadgeDrawable before drawing it.
        await(() -> ((LayerDrawable) bell.getIcon()).findDrawableByLayerId(R.id.ic_badge) instanceof BadgeDrawable);
        Drawable badge = ((LayerDrawable) bell.getIcon()).findDrawableByLayerId(R.id.ic_badge);
        String[] drawn = {null};
        // The anonymous Canvas records the text passed to drawText, so the badge number is read
        // without rendering; "4" matches the four courses the bell then lists.
        badge.draw(new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn[0] = text;
            }
        });
        assertEquals("4", drawn[0]);

        home.onOptionsItemSelected(bell);
        // Notifications show ids 2, 7, 5 and 1 in that order in the main grid, and the pinned grid
        // is hidden.
        assertEquals(Arrays.asList(2, 7, 5, 1), ids(courses));
        assertEquals(View.GONE, pinned.getVisibility());

        // Back from the notifications brings the default lists back.
        home.onBackPressed();
        await(() -> pinned.getVisibility() == View.VISIBLE);
        assertEquals(Arrays.asList(3, 4, 6, 7, 8), ids(courses));
        assertFalse(home.isFinishing());

        // Made again, the menu fetches only newer notifications: none.
        home.invalidateOptionsMenu();
        idleFor(0);
        // The bell is tapped only once the latest dialog is no longer showing.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        home.onOptionsItemSelected(item(R.id.action_notifications));
        // With nothing newer, tapping the bell gives a toast instead of a list.
        assertEquals("لاتوجد إشعارات", ShadowToast.getTextOfLatestToast());
    }
}
