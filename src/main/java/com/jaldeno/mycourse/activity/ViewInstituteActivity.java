/*
 * Shows one institute, read from the intent extra "institute", and embeds a course list fragment
 * for it. onCreate reads the extra, then init looks up the views, then setView fills them and
 * wires the tap handlers. setView must follow init because it writes through the fields init
 * assigns. Tapping the mobile number starts a call or shows a toast, and the map button opens the
 * stored coordinates or shows a toast.
 */
package com.jaldeno.mycourse.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldeno.mycourse.R;
import com.jaldeno.mycourse.fragment.InstituteCoursesFragment;
import com.jaldeno.mycourse.model.Institute;
import com.jaldeno.mycourse.util.Actions;
import com.jaldeno.mycourse.widget.BasicView;
import com.jaldeno.mycourse.widget.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

public class ViewInstituteActivity extends BaseAppCompatActivity {
    private Institute institute;
    CircleImageView civInstitute;
    TextView tvInstituteName;
    TextView tvDate;
    TextView tvInstituteMobile;
    TextView tvInstituteAddress;
    TextView tvInstituteCity;
    Button btnShowOnMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra must be present. A missing one leaves institute null, and the getName call on
        // the next line would then throw.
        institute = (Institute) getIntent().getSerializableExtra("institute");
        setTitle(institute.getName());
        init();
        setView();
        // The permission request comes after the views are filled, so the screen is already
        // populated when it appears.
        Actions.askForCallPermission(this);
    }

    private void setView() {
        tvInstituteName.setText(institute.getName());
        tvInstituteAddress.setText(institute.getAddress());
        Actions.setTextUnderline(tvInstituteMobile, institute.getMobile());
        // A missing governorate leaves the city empty, as CourseAdapter does.
        if (institute.getGovernorate() != null)
            tvInstituteCity.setText(institute.getGovernorate().getName());
        tvInstituteMobile.setOnClickListener(view -> {
            String mobile = institute.getMobile();
            if (mobile != null && !mobile.isEmpty()) {
                Actions.makeCall(context, mobile);
            } else
                Toast.makeText(context, "رقم الجوال غير صحيح", Toast.LENGTH_SHORT).show();
        });


        btnShowOnMap.setOnClickListener(view -> {
            double latitude = institute.getLatitude();
            double longitude = institute.getLongitude();
            // A zero in either coordinate counts as no location. For example (31.5, 0) shows the
            // toast, and (31.5, 34.4) opens the map.
            if (latitude != 0 && longitude != 0)
                Actions.showLocation(context, latitude,
                        institute.getLongitude());
            else Toast.makeText(context, "بيانات موقعك غير صحيحة", Toast.LENGTH_SHORT).show();
        });

        ImageLoader.setSmallUserImage(context, institute.getImgUrl(), civInstitute);

        // load courses
        InstituteCoursesFragment fragment = new InstituteCoursesFragment();
        Bundle bundle = new Bundle();
        // The course fragment gets its institute only through this "instituteId" argument.
        bundle.putInt("instituteId", institute.getId());
        fragment.setArguments(bundle);

        // The fragment is placed into the frameCourses container of this activity's layout.
        BasicView.setFragment(context, R.id.frameCourses, fragment);
    }


    private void init() {
        civInstitute = findViewById(R.id.civInstitute);
        tvInstituteName = findViewById(R.id.tvInstituteName);
        tvDate = findViewById(R.id.tvDate);
        tvInstituteMobile = findViewById(R.id.tvInstituteMobile);
        tvInstituteAddress = findViewById(R.id.tvInstituteAddress);
        tvInstituteCity = findViewById(R.id.tvInstituteCity);
        btnShowOnMap = findViewById(R.id.btnShowOnMap);
    }


    @Override
    protected int getContentViewResource() {
        // This layout must contain every id that init looks up.
        return R.layout.activity_view_institute;
    }
}
