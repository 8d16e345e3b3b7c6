/*
 * Binds a list of courses to item_course rows and forwards taps to a CourseHandleble. A tap on the
 * whole row calls onCourseSelected, and a tap on the institute image calls onInstituteSelected
 * with that course's institute. setCourses swaps the list and redraws all rows. The holder looks
 * up each row's views once, and onBindViewHolder rewrites each shown field and the pinned banner's
 * visibility on every bind, so a recycled row carries nothing over from its previous course.
 */
package com.jaldeno.mycourse.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldeno.mycourse.R;
import com.jaldeno.mycourse.model.Course;
import com.jaldeno.mycourse.model.CourseHandleble;
import com.jaldeno.mycourse.model.Governorate;
import com.jaldeno.mycourse.model.MainDepartment;
import com.jaldeno.mycourse.util.Formatter;
import com.jaldeno.mycourse.widget.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class CourseAdapter extends RecyclerView.Adapter<CourseAdapter.CourseViewHolder> {
    /**
     * getItemCount and onBindViewHolder read this list directly. Replacing it without setCourses
     * leaves the RecyclerView unaware of the change.
     */
    public List<Course> courses;
    private Context context;
    private CourseHandleble courseHandleble;

    public CourseAdapter(List<Course> courses, Context context, CourseHandleble courseHandleble) {
        this.courses = courses;
        this.context = context;
        this.courseHandleble = courseHandleble;
    }

    @NonNull
    @Override
    public CourseViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new CourseViewHolder(
                LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.item_course, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CourseViewHolder holder, int i) {
        Course course = courses.get(i);
        holder.tvCourseName.setText(course.getName());

        // course.getInstitute() must be non-null here. It is dereferenced again for the image and
        // for the click listener.
        Governorate governorate = course.getInstitute().getGovernorate();
        // A course without a governorate shows no city, so a recycled row keeps no old one.
        if (governorate != null)
            holder.tvCity.setText(governorate.getName());
        else holder.tvCity.setText(null);

        // Formatter turns the raw start date and the start and end times into display text.
        holder.tvDate.setText(Formatter.getDateStr(course.getStartDate()));

        holder.tvFromTime.setText(Formatter.getTimeStr(course.getStartTime()));
        holder.tvToTime.setText(Formatter.getTimeStr(course.getEndTime()));

        MainDepartment mainDepartment = course.getMainDepartment();
        // As with the city, a null department shows no name.
        if (mainDepartment != null) {
            holder.tvDepartment.setText(mainDepartment.getName());
        } else holder.tvDepartment.setText(null);

        // String.valueOf turns the counts into text. An int passed straight to setText would be
        // taken as a string resource id.
        holder.tvLikes.setText(String.valueOf(course.getLikes()));
        holder.tvWatchers.setText(String.valueOf(course.getWatches()));

        ImageLoader.setSmallUserImage(context, course.getInstitute().getImgUrl(), holder.civCourse);
        // The same small-image helper loads both the institute's picture and the course's own
        // picture.
        ImageLoader.setSmallUserImage(context, course.getImgUrl(), holder.imgCourse);

        // When isStability is true the pinned layout is shown. GONE hides it and also frees its
        // space in the row.
        if (course.isStability()) {
            holder.layoutPinned.setVisibility(View.VISIBLE);
        } else holder.layoutPinned.setVisibility(View.GONE);

        // Both listeners are set again on every bind and capture this position's course. A
        // recycled row therefore reports the course it now shows.
        holder.itemView.setOnClickListener(view -> courseHandleble.onCourseSelected(course));
        holder.civCourse.setOnClickListener(view -> courseHandleble.onInstituteSelected(course.getInstitute()));
    }

    @Override
    public int getItemCount() {
        return courses.size();
    }

    public void setCourses(List<Course> courses) {
        this.courses = courses;
        // notifyDataSetChanged rebinds every visible row, with no per-item change animations.
        notifyDataSetChanged();
    }

    public class CourseViewHolder extends RecyclerView.ViewHolder {
        TextView tvDepartment;
        CircleImageView civCourse;
        TextView tvCourseName;
        LinearLayout layoutPinned;
        TextView tvFromTime;
        TextView tvToTime;
        TextView tvDate;
        TextView tvCity;
        TextView tvWatchers;
        TextView tvLikes;
        ImageView imgCourse;

        /**
         * Runs once per inflated row, so later binds reuse these references instead of searching
         * the view tree again.
         */
        public CourseViewHolder(@NonNull View itemView) {
            super(itemView);
            tvDepartment = itemView.findViewById(R.id.tvDepartment);
            civCourse = itemView.findViewById(R.id.civCourse);
            tvCourseName = itemView.findViewById(R.id.tvCourseName);
            layoutPinned = itemView.findViewById(R.id.layoutPinned);
            tvFromTime = itemView.findViewById(R.id.tvFromTime);
            tvToTime = itemView.findViewById(R.id.tvToTime);
            tvDate = itemView.findViewById(R.id.tvDate);
            tvCity = itemView.findViewById(R.id.tvCity);
            tvWatchers = itemView.findViewById(R.id.tvWatchers);
            tvLikes = itemView.findViewById(R.id.tvLikes);
            imgCourse = itemView.findViewById(R.id.imgCourse);
        }

    }
}
