/*
 * Shows one course passed in the fragment arguments, records a watch for it, and lets the student
 * like it or mark an intent to attend. After onViewCreated reads the course, setView fills the
 * widgets and calls checkStatus, whose reply sets the like colour and attend label and then
 * enables both controls. The like and attend actions first flip the shared course object and the
 * screen, then send the new value, and flip both back if the request errors or fails. Every
 * callback reads and writes that single Course instance.
 */
package com.jaldeno.mycourse.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.OnClick;

import com.jaldeno.mycourse.R;
import com.jaldeno.mycourse.activity.LikesListActivity;
import com.jaldeno.mycourse.activity.ViewInstituteActivity;
import com.jaldeno.mycourse.fragment.home.HomePageFragment;
import com.jaldeno.mycourse.model.Course;
import com.jaldeno.mycourse.model.CourseHandleble;
import com.jaldeno.mycourse.model.Governorate;
import com.jaldeno.mycourse.model.Institute;
import com.jaldeno.mycourse.retrofit.BaseCallback;
import com.jaldeno.mycourse.retrofit.BaseResponse;
import com.jaldeno.mycourse.retrofit.client.StudentLikeCourseApiClient;
import com.jaldeno.mycourse.retrofit.service.StudentLikeCourseApiService;
import com.jaldeno.mycourse.util.Formatter;
import com.jaldeno.mycourse.util.UserService;
import com.jaldeno.mycourse.widget.BasicView;
import com.jaldeno.mycourse.widget.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;

import retrofit2.Call;

public class CourseInfoFragment extends HomePageFragment implements CourseHandleble {

  /**
   * Course taken from the arguments; the like and attend handlers change it in place, so its
   * liked, attend and likes values track what the screen shows.
   */
  private Course course;

  TextView tvDepartment;
  CircleImageView civCourse;
  TextView tvCourseName;

  LinearLayout layoutPinned;
  TextView tvPresenter;
  TextView tvFromTime;
  TextView tvToTime;
  TextView tvDate;
  TextView tvCity;
  ImageView imgCourse;
  ImageView imgLike;
  TextView tvCourseDesc;
  TextView tvLikes;
  TextView tvWatchers;
  LinearLayout layoutLikes;
  Button btnAttend;

  /**
   * Current user's id, read once per view creation and sent with the status, like and attend
   * requests.
   */
  int studentId;

  @Override protected int getViewResource() {
    return R.layout.fragment_course_info;
  }

  @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Read before the arguments check, so it is set even when no course is passed.
    studentId = UserService.getCurrentUserId(context);

    init(view);
    Bundle bundle = getArguments();
    // Without arguments the fragment stops here: course stays null, no widget is filled, and the
    // like and attend controls stay disabled from init.
    if (bundle == null) return;

    course = (Course) bundle.getSerializable("course");

    setView();
    // Sends one watch request each time the view is created and ignores the reply; the watchers
    // count shown comes from the course as passed in, not from this request.
    addWatchedCount();
  }

  private void addWatchedCount() {
    StudentLikeCourseApiClient client = new StudentLikeCourseApiClient();
    StudentLikeCourseApiService likeCourseApiService = client.getApiService();
    likeCourseApiService.watchCourse(course.getId()).enqueue(new BaseCallback<Object>(context) {
      @Override public void onSuccess(String message, Object data) {

      }
    });
  }

  /**
   * Optimistic toggle: the flag and label change before the request, and the new value is what
   * gets sent. For example attend false becomes true and the label switches at once; if the server
   * answers with an error or the call fails, both callbacks flip it back to false and restore the
   * label.
   */
  @OnClick(R.id.btnAttend) public void onAttendClicked() {
    course.setAttend(!course.isAttend());
    setViewAttend(course.isAttend());

    StudentLikeCourseApiClient client = new StudentLikeCourseApiClient();
    StudentLikeCourseApiService likeCourseApiService = client.getApiService();
    likeCourseApiService.attendToCourse(studentId, course.getId(), course.isAttend())
        .enqueue(new BaseCallback<Object>(context) {
          @Override public void onSuccess(String message, Object data) {
          }

          @Override public void onError(int errorCode, String errorMessage) {
            super.onError(errorCode, errorMessage);
            course.setAttend(!course.isAttend());
            setViewAttend(course.isAttend());
          }

          @Override public void onFailure(Call<BaseResponse<Object>> call, Throwable e) {
            super.onFailure(call, e);
            course.setAttend(!course.isAttend());
            setViewAttend(course.isAttend());
          }
        });
  }

  /**
   * Picks one of two fixed labels: the first when attending, the second otherwise.
   */
  private void setViewAttend(boolean attend) {
    String title = attend ? "تم" : "أنوي التسجيل";
    btnAttend.setText(title);
  }

  private void init(View view) {
    tvDepartment = view.findViewById(R.id.tvDepartment);
    civCourse = view.findViewById(R.id.civCourse);
    tvCourseName = view.findViewById(R.id.tvCourseName);
    layoutPinned = view.findViewById(R.id.layoutPinned);
    tvFromTime = view.findViewById(R.id.tvFromTime);
    tvToTime = view.findViewById(R.id.tvToTime);
    tvDate = view.findViewById(R.id.tvDate);
    tvCity = view.findViewById(R.id.tvCity);
    tvWatchers = view.findViewById(R.id.tvWatchers);
    tvLikes = view.findViewById(R.id.tvLikes);
    imgCourse = view.findViewById(R.id.imgCourse);
    imgLike = view.findViewById(R.id.imgLike);
    tvCourseDesc = view.findViewById(R.id.tvCourseDesc);
    layoutLikes = view.findViewById(R.id.layoutLikes);
    btnAttend = view.findViewById(R.id.btnAttend);
    tvPresenter = view.findViewById(R.id.tvPresenter);

    // Both controls stay off until the checkStatus callback enables them, so a tap cannot toggle
    // from a state that has not been loaded yet.
    imgLike.setEnabled(false);
    btnAttend.setEnabled(false);
  }

  private void setView() {
    tvCourseName.setText(course.getName());
    tvCourseDesc.setText(course.getDescription());
    tvPresenter.setText(course.getPresenter());
    layoutPinned.setVisibility(course.isStability() ? View.VISIBLE : View.GONE);

    Governorate governorate = course.getInstitute().getGovernorate();
    // With no governorate the city text is left as the layout set it.
    if (governorate != null) {
      tvCity.setText(governorate.getName());
    }
    tvDate.setText(Formatter.getDateStr(course.getStartDate()));
    tvFromTime.setText(Formatter.getTimeStr(course.getStartTime()));
    tvToTime.setText(Formatter.getTimeStr(course.getEndTime()));
    tvDepartment.setText(course.getMainDepartment().getName());

    tvLikes.setText(String.valueOf(course.getLikes()));
    tvWatchers.setText(String.valueOf(course.getWatches()));

    ImageLoader.setSmallUserImage(context, course.getInstitute().getImgUrl(), civCourse);
    ImageLoader.setSmallUserImage(context, course.getImgUrl(), imgCourse);

    civCourse.setOnClickListener(v -> showInstitute(course.getInstitute()));
    imgLike.setOnClickListener(v -> toggleLikeMode());
    layoutLikes.setOnClickListener(v -> showLikesList());

    // Fetches this student's like and attend state; its callback is the only place the two
    // controls get enabled.
    checkStatus();
  }

  private void showLikesList() {

    Intent intent = new Intent(context, LikesListActivity.class);
    intent.putExtra("courseId", course.getId());
    // Passes the current count, which already includes any optimistic like change the server has
    // not confirmed yet.
    intent.putExtra("likes", course.getLikes());
    startActivity(intent);
  }

  private void checkStatus() {
    StudentLikeCourseApiClient client = new StudentLikeCourseApiClient();
    StudentLikeCourseApiService likeCourseApiService = client.getApiService();
    likeCourseApiService.checkStudentCourseStatus(studentId, course.getId())
        .enqueue(new BaseCallback<HashMap<String, Boolean>>(context) {
          @Override public void onSuccess(String message, HashMap<String, Boolean> map) {
            boolean isLiked = map.get("like");
            boolean isAttend = map.get("attend");

            course.setLiked(isLiked);
            course.setAttend(isAttend);

            // Colours the icon directly instead of calling setViewLiked, because that method also
            // adds or removes one from the likes count, which here must stay as loaded.
            @ColorRes int resColor = isLiked ? R.color.red : R.color.gray;
            BasicView.setColorToImageView(context, imgLike, resColor);

            setViewAttend(course.isAttend());
          }

          // Enables the like and attend controls once this callback finishes.
          @Override public void onPostExecute() {
            super.onPostExecute();
            imgLike.setEnabled(true);
            btnAttend.setEnabled(true);
          }
        });
  }

  /**
   * Same optimistic pattern as attending: flip the flag, update the screen, send the new value,
   * and flip back on error or failure.
   */
  private void toggleLikeMode() {
    course.setLiked(!course.isLiked());
    setViewLiked(course.isLiked());
    StudentLikeCourseApiClient client = new StudentLikeCourseApiClient();
    StudentLikeCourseApiService likeCourseApiService = client.getApiService();

    likeCourseApiService.likeToCourse(studentId, course.getId(), course.isLiked())
        .enqueue(new BaseCallback<Object>(context) {
          @Override public void onSuccess(String message, Object data) {

          }

          @Override public void onError(int errorCode, String errorMessage) {
            super.onError(errorCode, errorMessage);
            course.setLiked(!course.isLiked());
            setViewLiked(course.isLiked());
          }

          @Override public void onFailure(Call<BaseResponse<Object>> call, Throwable e) {
            super.onFailure(call, e);
            course.setLiked(!course.isLiked());
            setViewLiked(course.isLiked());
          }
        });
  }

  /**
   * Also moves the count by one, so a rollback undoes the count too: with 5 likes, liking shows 6,
   * and a failed request calls this again with false, giving 5.
   */
  private void setViewLiked(boolean isLiked) {
    @ColorRes int resColor = isLiked ? R.color.red : R.color.gray;
    BasicView.setColorToImageView(context, imgLike, resColor);

    int delta = isLiked ? 1 : -1;
    course.setLikes(course.getLikes() + delta);
    tvLikes.setText(String.valueOf(course.getLikes()));
  }

  @Override public void onCourseSelected(Course course) {

  }

  @Override public void onInstituteSelected(Institute institute) {
    Intent intent = new Intent(context, ViewInstituteActivity.class);
    intent.putExtra("institute", institute);
    startActivity(intent);
  }
}
