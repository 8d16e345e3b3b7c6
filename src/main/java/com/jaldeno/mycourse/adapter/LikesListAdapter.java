/*
 * A RecyclerView adapter over a student list the caller supplies. Each holder looks up its row's
 * two views once when it is created. onBindViewHolder then fills those views for position i,
 * taking the student from the list. The adapter stores the caller's list itself rather than a
 * copy, so changes to that list reach the rows once the adapter is notified.
 */
package com.jaldeno.mycourse.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaldeno.mycourse.R;
import com.jaldeno.mycourse.model.Student;
import com.jaldeno.mycourse.widget.ImageLoader;

import java.util.List;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds the students who liked a course to item_student rows: name and picture.
 */
public class LikesListAdapter extends RecyclerView.Adapter<LikesListAdapter.StudentViewHolder> {
    private List<Student> students;
    /**
     * Used only to load pictures through ImageLoader; inflation takes the parent's context
     * instead.
     */
    private Context context;

    public LikesListAdapter(List<Student> students, Context context) {
        this.students = students;
        this.context = context;
    }

    @NonNull
    @Override
    public StudentViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing the parent
        // still applies its layout params to the row.
        return new StudentViewHolder(
                LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.item_student, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull StudentViewHolder holder, int i) {
        Student student = students.get(i);
        holder.tvStudentName.setText(student.getName());
        ImageLoader.setSmallUserImage(context, student.getImgUrl(), holder.civStudent);
    }

    @Override
    public int getItemCount() {
        // The row count is the list's current size, so the list must not be null.
        return students.size();
    }

    public class StudentViewHolder extends RecyclerView.ViewHolder {
        CircleImageView civStudent;
        TextView tvStudentName;

        public StudentViewHolder(@NonNull View itemView) {
            super(itemView);
            // Looked up once per holder, not on every bind, since RecyclerView reuses holders for
            // other positions.
            civStudent = itemView.findViewById(R.id.civStudent);
            tvStudentName = itemView.findViewById(R.id.tvStudentName);
        }
    }
}
