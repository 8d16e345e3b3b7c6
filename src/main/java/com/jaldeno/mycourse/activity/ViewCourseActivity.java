/*
 * Shows one course by placing a CourseInfoFragment in frameLayout with all of the intent's extras
 * as its arguments, then titling the screen with the course name.
 */
package com.jaldeno.mycourse.activity;

import android.os.Bundle;

import com.jaldeno.mycourse.R;
import com.jaldeno.mycourse.fragment.CourseInfoFragment;
import com.jaldeno.mycourse.model.Course;
import com.jaldeno.mycourse.widget.BasicView;

public class ViewCourseActivity extends BaseAppCompatActivity {

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    CourseInfoFragment courseInfoFragment = new CourseInfoFragment();
    Bundle bundle = getIntent().getExtras();
    courseInfoFragment.setArguments(bundle);

    BasicView.setFragment(context, R.id.frameLayout, courseInfoFragment);

    // With no extras, or no course under "course", the fragment is still shown but the title is
    // left unchanged.
    if (bundle != null) {
      Course course = (Course) bundle.getSerializable("course");
      if (course == null) {
        return;
      }

      setTitle(course.getName());
    }
  }

  @Override protected int getContentViewResource() {
    return R.layout.activity_view_course;
  }
}
