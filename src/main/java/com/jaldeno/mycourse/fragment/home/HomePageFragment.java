/*
 * Base class for the home tabs. It supplies the shared request codes and opens the course or
 * institute detail screen for a result, so subclasses can tell in onActivityResult which screen
 * returned.
 */
package com.jaldeno.mycourse.fragment.home;

import android.content.Intent;

import com.jaldeno.mycourse.activity.ViewCourseActivity;
import com.jaldeno.mycourse.activity.ViewInstituteActivity;
import com.jaldeno.mycourse.fragment.BaseFragment;
import com.jaldeno.mycourse.model.Course;
import com.jaldeno.mycourse.model.Institute;

public abstract class HomePageFragment extends BaseFragment {

    public static final int COURSE_REQ_CODE = 1234;
    public static final int INSTITUTE_REQ_CODE = 1235;

    protected void showCourse(Course course) {
        Intent intent = new Intent(context, ViewCourseActivity.class);
        // The course travels as an extra under the key "course", so Course must be Parcelable or
        // Serializable for putExtra to accept it.
        intent.putExtra("course", course);
        // Started for a result with COURSE_REQ_CODE, which the course tabs check in order to
        // reload their lists.
        startActivityForResult(intent, COURSE_REQ_CODE);
    }

    protected void showInstitute(Institute institute) {
        Intent intent = new Intent(context, ViewInstituteActivity.class);
        intent.putExtra("institute", institute);
        startActivityForResult(intent, INSTITUTE_REQ_CODE);
    }
}
