/*
 * Hosts the main screen: a navigation drawer swaps six prebuilt fragments into frameContainer, and
 * the toolbar menu opens search, a filter dialog and course notifications. Fragment swaps and
 * logout are posted with DRAWER_DELAY after the drawer is told to close. Notifications are fetched
 * each time the options menu is created and kept in notificationCourses. When the notifications
 * item is tapped, they are handed to the live CoursesFragment instance. isHome records whether the
 * course list is showing, so back first returns there before leaving.
 */
package com.jaldeno.mycourse.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaldeno.mycourse.R;
import com.jaldeno.mycourse.fragment.BaseFragment;
import com.jaldeno.mycourse.fragment.CourseFilterFragment;
import com.jaldeno.mycourse.fragment.home.CloserCoursesFragment;
import com.jaldeno.mycourse.fragment.home.CoursesFragment;
import com.jaldeno.mycourse.fragment.home.InstitutesFragment;
import com.jaldeno.mycourse.fragment.home.NearbyCoursesFragment;
import com.jaldeno.mycourse.fragment.home.ProposeFragment;
import com.jaldeno.mycourse.fragment.intro.RegisterFragment;
import com.jaldeno.mycourse.model.Course;
import com.jaldeno.mycourse.model.Student;
import com.jaldeno.mycourse.retrofit.BaseCallback;
import com.jaldeno.mycourse.retrofit.client.CourseApiClient;
import com.jaldeno.mycourse.retrofit.service.CourseApiService;
import com.jaldeno.mycourse.util.UserService;
import com.jaldeno.mycourse.widget.BasicView;
import com.jaldeno.mycourse.widget.BatchDrawableUtils;
import com.jaldeno.mycourse.widget.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends AppCompatActivity
    implements NavigationView.OnNavigationItemSelectedListener {

  /**
   * Delay in milliseconds before posted content changes run, so they follow the closeDrawer call
   * made on selection.
   */
  private final long DRAWER_DELAY = 250L;

  @BindView(R.id.frameContainer)
  FrameLayout frameContainer;
  @BindView(R.id.drawer_layout)
  DrawerLayout drawer;
  @BindView(R.id.toolbar)
  Toolbar toolbar;
  @BindView(R.id.nav_view)
  NavigationView navigationView;

  /**
   * Set to the latest created instance in onCreate and cleared when that one is destroyed.
   */
  public static HomeActivity homeActivity;

  /**
   * False after any drawer choice except all courses; onBackPressed reads it.
   */
  public boolean isHome = true;
  private Context context = this;
  /**
   * Indexed by drawer position: 0 courses, 1 nearby, 2 closer, 3 institutes, 4 profile, 5 propose.
   * Built once in init and reused on every switch.
   */
  private BaseFragment[] fragments = new BaseFragment[6];
  /**
   * Starts empty and is replaced by each successful notification response.
   */
  private List<Course> notificationCourses = new ArrayList<>();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_home);
    // Binding must come before setSupportActionBar and init, which use the bound toolbar,
    // frameContainer and navigationView.
    ButterKnife.bind(this);
    setSupportActionBar(toolbar);


    homeActivity = this;

    // init runs before setupDrawer because it selects the first drawer item by calling the handler
    // directly, so no listener is needed yet.
    init();
    setupDrawer();
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    if (homeActivity == this) homeActivity = null;
  }

  private void init() {

    fragments[0] = new CoursesFragment();
    fragments[1] = new NearbyCoursesFragment();
    fragments[2] = new CloserCoursesFragment();
    fragments[3] = new InstitutesFragment();
    fragments[4] = getRegisterFragment();
    fragments[5] = new ProposeFragment();

    // Called after the array is filled because the posted swap reads fragments[0] when it runs.
    showHomeView();
  }

  /**
   * Fills the profile slot with a RegisterFragment carrying the boolean argument edit set to true.
   */
  @NonNull private BaseFragment getRegisterFragment() {
    RegisterFragment registerFragment = new RegisterFragment();
    Bundle bundle = new Bundle();
    bundle.putBoolean("edit", true);
    registerFragment.setArguments(bundle);

    return registerFragment;
  }

  public void showHomeView() {
    setFragment(0);
    // Selecting item 0 also routes through onNavigationItemSelected, which sets isHome back to
    // true and closes the drawer.
    setDrawerItemSelected(0);
  }

  public void setupDrawer() {
    ActionBarDrawerToggle toggle =
        new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open,
            R.string.navigation_drawer_close);
    drawer.addDrawerListener(toggle);
    // Syncs the toolbar indicator with the drawer's current open or closed state.
    toggle.syncState();
    navigationView.setNavigationItemSelectedListener(this);

    View header = navigationView.getHeaderView(0);
    initHeaderView(header);
  }

  private void initHeaderView(View view) {

    CircleImageView civHeaderImg = view.findViewById(R.id.civHeaderImg);
    TextView tvHeaderName = view.findViewById(R.id.tvHeaderName);

    Student student = UserService.getCurrentUser(context);
    // With no stored user the header keeps whatever its layout shows.
    if (student == null) {
      return;
    }

    tvHeaderName.setText(student.getName());
    ImageLoader.setSmallUserImage(context, student.getImgUrl(), civHeaderImg);
  }

  @Override
  public void onBackPressed() {
    // Back closes an open drawer first. On another screen it returns to the course list with
    // default courses and sets isHome. Only on the list does it leave. Example: from institutes,
    // one press shows courses and a second press exits.
    if (drawer.isDrawerOpen(GravityCompat.START)) {
      drawer.closeDrawer(GravityCompat.START);
    } else if (!isHome) {
      showHomeView();
      showDefaultCourses();
      isHome = true;
    } else {
      super.onBackPressed();
    }
  }

  private void showDefaultCourses() {
    // The static instance is null until a CoursesFragment has been created, so the reset is
    // skipped then.
    if (CoursesFragment.coursesFragment != null) {
      CoursesFragment.coursesFragment.showDefaultCourses();
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.home, menu);

    MenuItem item = menu.findItem(R.id.action_notifications);
    // Each menu creation starts a fresh notification request behind a progress dialog.
    getNotifications(item);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();

    if (id == R.id.action_search) {
      startActivity(new Intent(context, SearchActivity.class));
    } else if (id == R.id.action_notifications) {
      setNotificationList(item);
    } else if (id == R.id.action_filter) {
      showFilterWindow();
    }

    // The item is still passed to the superclass, whose result is returned.
    return super.onOptionsItemSelected(item);
  }

  private void getNotifications(MenuItem item) {
    final ProgressDialog dialog =
        ProgressDialog.show(context, "جاري تحميل الإشعارات", "أنتظر قليلاً");

    CourseApiService courseApiService = new CourseApiClient().getApiService();
    // Asks for the current user's notifications newer than the stored last date.
    courseApiService.getStudentNotifications(UserService.getCurrentUserId(context),
        UserService.getLastNotificationDate(context)).enqueue(new BaseCallback<List<Course>>(context) {
      @Override public void onSuccess(String message, List<Course> courses) {
        notificationCourses = courses;
        // Storing the date after a success means the next request covers only later notifications.
        UserService.setLastNotificationDate(context);

        int badgeCount = courses.size();
        // An empty result leaves the icon untouched; otherwise the badge shows the count, so 3
        // courses give 3. The icon must be a LayerDrawable for the cast to succeed.
        if (badgeCount == 0) return;

        LayerDrawable drawable = (LayerDrawable) item.getIcon();
        BatchDrawableUtils.setBadgeCount(context, drawable, badgeCount);
      }

      @Override public void onPostExecute() {
        super.onPostExecute();
        // Dismisses the progress dialog shown when the request started.
        dialog.dismiss();
      }

      @Override public void onError(int status, String msg) {

      }
    });
  }

  private void setNotificationList(MenuItem item) {
    // A null or empty list only shows a toast.
    if (notificationCourses == null || notificationCourses.size() == 0) {
      Toast.makeText(context, "لاتوجد إشعارات", Toast.LENGTH_SHORT).show();
      return;
    }

    // The list is kept after display, so a later tap shows the same courses until the next fetch.
    item.setIcon(R.drawable.batch_drawable);

    if (CoursesFragment.coursesFragment != null) {
      CoursesFragment.coursesFragment.showFilteredCourses(notificationCourses);
    }
  }

  private void showFilterWindow() {
    new CourseFilterFragment().show(getSupportFragmentManager(), "dialog");
  }

  @SuppressWarnings("StatementWithEmptyBody")
  @Override
  public boolean onNavigationItemSelected(MenuItem item) {
    // Handle navigation view item clicks here.
    int id = item.getItemId();

    // Cleared first, so every branch except all courses leaves isHome false, including about and
    // logout.
    isHome = false;

    if (id == R.id.nav_all_courses) {
      setFragment(0);
      isHome = true;
    } else if (id == R.id.nav_courses_nearby) {
      setFragment(1);
    } else if (id == R.id.nav_courses_closer) {
      setFragment(2);
    } else if (id == R.id.nav_institutes) {
      setFragment(3);
    } else if (id == R.id.nav_profile) {
      setFragment(4);
    } else if (id == R.id.nav_propose) {
      setFragment(5);
    } else if (id == R.id.nav_about) {
      gotoAbout();
    } else if (id == R.id.nav_logout) {
      logout();
    }

    // The drawer always closes, and returning true marks the item as selected.
    drawer.closeDrawer(GravityCompat.START);

    return true;
  }

  private void gotoAbout() {
    startActivity(new Intent(context, AboutActivity.class));
  }

  private void logout() {
    // After the delay the stored user is cleared and IntroActivity starts with action login, which
    // it uses to open the login form directly. finish removes this screen from the back stack.
    frameContainer.postDelayed(() -> {
      UserService.invalidate(context);
      Intent intent = new Intent(context, IntroActivity.class);
      intent.setAction("login");
      startActivity(intent);
      finish();
    }, DRAWER_DELAY);
  }

  private void setFragment(int fragmentId) {
    // fragmentId must be 0 to 5. The array is read when the posted task runs, not when it is
    // posted.
    frameContainer.postDelayed(() -> BasicView.setFragment(context, R.id.frameContainer, fragments[fragmentId]), DRAWER_DELAY);
  }

  private void setDrawerItemSelected(int position) {
    // Position counts items in menu order, so 0 is the first drawer entry.
    MenuItem item = navigationView.getMenu().getItem(position);
    if (item != null) {
      item.setChecked(true);
      onNavigationItemSelected(item);
    }
  }


}
