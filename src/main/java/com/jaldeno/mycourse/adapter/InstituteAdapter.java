/*
 * Binds a list of institutes to item_institute rows in the same way that CourseAdapter binds
 * courses. A tap on a row calls onInstituteSelected on the CourseHandleble. The mobile text starts
 * a call, or shows a toast when there is no number, and the map button opens the coordinates, or
 * shows a toast when either coordinate is zero. The list is a public field with no setter, so
 * changing it requires the caller to notify the adapter.
 */
package com.jaldeno.mycourse.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldeno.mycourse.R;
import com.jaldeno.mycourse.model.CourseHandleble;
import com.jaldeno.mycourse.model.Institute;
import com.jaldeno.mycourse.util.Actions;
import com.jaldeno.mycourse.widget.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class InstituteAdapter extends RecyclerView.Adapter<InstituteAdapter.InstituteViewHolder> {
    public List<Institute> institutes;
    private Context context;
    private CourseHandleble courseHandleble;

    public InstituteAdapter(List<Institute> institutes, Context context, CourseHandleble courseHandleble) {
        this.institutes = institutes;
        this.context = context;
        this.courseHandleble = courseHandleble;
    }

    @NonNull
    @Override
    public InstituteViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new InstituteViewHolder(
                LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.item_institute, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull InstituteViewHolder holder, int i) {
        // The listeners below capture this institute. They are replaced on each bind, so a
        // recycled row acts on the institute it now displays.
        Institute institute = institutes.get(i);
        holder.tvInstituteName.setText(institute.getName());

        holder.tvInstituteAddress.setText(institute.getAddress());
        Actions.setTextUnderline(holder.tvInstituteMobile, institute.getMobile());
        // An institute without a governorate shows no city, also on a recycled row.
        holder.tvInstituteCity.setText(institute.getGovernorate() == null ? null : institute.getGovernorate().getName());


        ImageLoader.setSmallUserImage(context, institute.getImgUrl(), holder.civInstitute);

        holder.itemView.setOnClickListener(view -> courseHandleble.onInstituteSelected(institute));

        holder.tvInstituteMobile.setOnClickListener(view -> {
            String mobile = institute.getMobile();
            // A null or empty number shows the toast instead of attempting a call.
            if (mobile != null && !mobile.isEmpty()) {
                Actions.makeCall(context, mobile);
            } else
                Toast.makeText(context, "رقم الجوال غير صالح", Toast.LENGTH_SHORT).show();
        });

        holder.btnShowOnMap.setOnClickListener(view -> {
            double latitude = institute.getLatitude();
            double longitude = institute.getLongitude();
            // This is the same zero test as on the institute screen: (0, 35.2) counts as no
            // location.
            if (latitude != 0 && longitude != 0)
                Actions.showLocation(context, latitude,
                        institute.getLongitude());
            else Toast.makeText(context, "بيانات موقعك غير صحيحة", Toast.LENGTH_SHORT).show();
        });
    }

    @Override
    public int getItemCount() {
        // The row count is read from the public list on every call, so it follows any replacement
        // of that field.
        return institutes.size();
    }

    public class InstituteViewHolder extends RecyclerView.ViewHolder {
        CircleImageView civInstitute;
        TextView tvInstituteName;
        TextView tvDate;
        TextView tvInstituteMobile;
        TextView tvInstituteAddress;
        TextView tvInstituteCity;
        Button btnShowOnMap;

        public InstituteViewHolder(@NonNull View itemView) {
            super(itemView);
            civInstitute = itemView.findViewById(R.id.civInstitute);
            tvInstituteName = itemView.findViewById(R.id.tvInstituteName);
            tvDate = itemView.findViewById(R.id.tvDate);
            tvInstituteMobile = itemView.findViewById(R.id.tvInstituteMobile);
            tvInstituteAddress = itemView.findViewById(R.id.tvInstituteAddress);
            tvInstituteCity = itemView.findViewById(R.id.tvInstituteCity);
            btnShowOnMap = itemView.findViewById(R.id.btnShowOnMap);
        }
    }
}
