/*
 * Opens the institutes section from home's drawer and checks three things: it requests CALL_PHONE,
 * it lists four institutes, and each row's number and map button start a call or map intent, or
 * show a toast when data is missing. It also binds one view holder to two positions in turn, to
 * check that a reused row for an institute without a governorate leaves no city text behind.
 */
package com.jaldeno.mycourse;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jaldeno.mycourse.adapter.InstituteAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InstitutesTest extends HomeHarness {

    @Test
    public void callAndMapFromTheInstitutesGrid() throws Exception {
        startHome();
        RecyclerView grid = open(R.id.nav_institutes).getView().findViewById(R.id.recyclerInstitutes);
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE},
                shadowOf(home).getLastRequestedPermission().requestedPermissions);
        // Clearing the recorded activities means the intents read below come only from the row
        // clicks.
        shadowOf(home).clearNextStartedActivities();
        await(() -> grid.getAdapter() != null);
        assertEquals(4, grid.getAdapter().getItemCount());

        // row creates and binds a fresh holder on each call, so clicks act on a bound row without
        // waiting for layout.
        View nour = row(grid, 0);
        nour.findViewById(R.id.tvInstituteMobile).performClick();
        Intent call = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:777123456", call.getDataString());
        nour.findViewById(R.id.btnShowOnMap).performClick();
        Intent map = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        assertEquals("geo:15.3547,44.2067", map.getDataString());

        // Taiz has neither a number nor a position.
        View taiz = row(grid, 2);
        taiz.findViewById(R.id.tvInstituteMobile).performClick();
        assertEquals("رقم الجوال غير صالح", ShadowToast.getTextOfLatestToast());
        taiz.findViewById(R.id.btnShowOnMap).performClick();
        assertEquals("بيانات موقعك غير صحيحة", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());

        // A row recycled for an institute without a governorate shows no city.
        InstituteAdapter adapter = (InstituteAdapter) grid.getAdapter();
        // Binding position 0 first fills the city text; rebinding the same holder to position 1,
        // whose governorate was just cleared, must empty it again.
        adapter.institutes.get(1).setGovernorate(null);
        InstituteAdapter.InstituteViewHolder holder = adapter.createViewHolder(grid, 0);
        adapter.bindViewHolder(holder, 0);
        adapter.bindViewHolder(holder, 1);
        assertEquals("", ((TextView) holder.itemView.findViewById(R.id.tvInstituteCity)).getText().toString());
    }
}
