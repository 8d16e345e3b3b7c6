package com.jaldeno.mycourse;

import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jaldeno.mycourse.activity.HomeActivity;
import com.jaldeno.mycourse.adapter.CourseAdapter;
import com.jaldeno.mycourse.model.Course;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** Home as the signed-in student sees it: its drawer and its grids. */
abstract class HomeHarness extends AppHarness {

    HomeActivity home;

    void startHome() throws Exception {
        signIn();
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idleFor(300);
    }

    /** Picks a drawer entry and lets the section swap in after the drawer delay. */
    Fragment open(int navId) {
        NavigationView nav = home.findViewById(R.id.nav_view);
        home.onNavigationItemSelected(nav.getMenu().findItem(navId));
        idleFor(300);
        return home.getSupportFragmentManager().findFragmentById(R.id.frameContainer);
    }

    /** The ids of the courses a grid shows, once it shows some. */
    static List<Integer> ids(RecyclerView grid) {
        await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0);
        List<Integer> ids = new ArrayList<>();
        for (Course c : ((CourseAdapter) grid.getAdapter()).courses) ids.add(c.getId());
        return ids;
    }

    /** The row a grid binds for that position. */
    static View row(RecyclerView grid, int position) {
        RecyclerView.Adapter adapter = grid.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(grid, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }
}
