/*
 * A dialog that collects course filter criteria and sends them to the server. After its view
 * exists, it fetches the governorates. Picking one fills the dependent directorate spinner from
 * that governorate's list. OK reads the field text, the morning and evening boxes and both
 * spinners, calls the filter endpoint behind a progress dialog, passes the result to the static
 * CoursesFragment instance and closes. Cancel only closes. Each spinner starts with an id-0 entry
 * that is sent as-is.
 */
package com.jaldeno.mycourse.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaldeno.mycourse.R;
import com.jaldeno.mycourse.fragment.home.CoursesFragment;
import com.jaldeno.mycourse.model.Course;
import com.jaldeno.mycourse.model.Directorate;
import com.jaldeno.mycourse.model.Governorate;
import com.jaldeno.mycourse.retrofit.BaseCallback;
import com.jaldeno.mycourse.retrofit.client.CourseApiClient;
import com.jaldeno.mycourse.retrofit.client.LoginApiClient;
import com.jaldeno.mycourse.retrofit.service.CourseApiService;
import com.jaldeno.mycourse.retrofit.service.LoginApiService;

import java.util.ArrayList;
import java.util.List;

public class CourseFilterFragment extends DialogFragment {

    @BindView(R.id.cbMorning)
    CheckBox cbMorning;
    @BindView(R.id.cbEvening)
    CheckBox cbEvening;
    @BindView(R.id.spinnerCity)
    Spinner spinnerCity;
    @BindView(R.id.spinnerCityChild)
    Spinner spinnerCityChild;
    @BindView(R.id.etField)
    EditText etField;
    /**
     * This is set in onViewCreated and is null before that, which includes the time before
     * loadCities starts.
     */
    protected Context context;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_course_filter, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must precede loadCities, because its callback writes to spinnerCity.
        ButterKnife.bind(this, view);
        context = getContext();
        loadCities();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

    private void loadCities() {
        LoginApiService loginApiService = new LoginApiClient().getApiService();
        // The governorates arrive asynchronously, so the spinners stay empty until onSuccess runs.
        loginApiService.getGovernorateList().enqueue(new BaseCallback<List<Governorate>>(context) {
            @Override
            public void onSuccess(String message, List<Governorate> resource) {
                setGovernorateAdapter(resource);
            }
        });
    }


    private void setGovernorateAdapter(List<Governorate> governorates) {
        // The placeholder goes at index 0 of the server's list and shifts the real entries down by
        // one. For example, three governorates become four, with the placeholder at position 0.
        governorates.add(0, new Governorate(0, "كل المحافظات"));
        ArrayAdapter<Governorate> adapter =
                new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, governorates);
        spinnerCity.setAdapter(adapter);
        // A Spinner also reports its initial selection, so the directorate spinner is filled as
        // soon as the governorates arrive, not just on a user pick.
        spinnerCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                Governorate selectedGovernorate = (Governorate) adapterView.getSelectedItem();
                if (selectedGovernorate == null) return;

                // Whatever this returns, null included, the directorate spinner ends up holding at
                // least its id-0 entry.
                setDirectorateAdapter(selectedGovernorate.getDirectorates());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }


    private void setDirectorateAdapter(List<Directorate> directorates) {
        // A null list becomes an empty one, so the spinner still shows the id-0 placeholder. The
        // placeholder goes into a copy, so the governorate's own list is left as it is.
        directorates = directorates == null ? new ArrayList<>() : new ArrayList<>(directorates);
        directorates.add(0, new Directorate(0, "كل المديريات"));
        ArrayAdapter<Directorate> adapter =
                new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, directorates);
        spinnerCityChild.setAdapter(adapter);
    }


    @OnClick(R.id.btnCancel)
    public void cancelDialog() {
        dismiss();
    }

    @OnClick(R.id.btnOK)
    public void submit() {

        // show dialog
        final ProgressDialog dialog = ProgressDialog.show(
                context,
                "فلترة ..",
                "جاري التحميل");
        String field = etField.getText().toString().trim();
        Governorate governorate = (Governorate) spinnerCity.getSelectedItem();
        // An empty spinner, such as one read before the governorates load, sends 0, the same id as
        // the placeholder.
        int governorateId = governorate != null ? governorate.getId() : 0;
        Directorate directorate = (Directorate) spinnerCityChild.getSelectedItem();
        int directorateId = directorate != null ? directorate.getId() : 0;
        // Both boxes checked or both unchecked give "allDay". Only morning gives "morning", and
        // only evening gives "evening".
        String period = "allDay";
        if (cbMorning.isChecked() && !cbEvening.isChecked()) period = "morning";
        else if (!cbMorning.isChecked() && cbEvening.isChecked()) period = "evening";


        // send data to server
        CourseApiService apiService = new CourseApiClient().getApiService();
        // The four values are sent in this order: field, period, governorate id, directorate id.
        apiService.filterCourse(field, period, governorateId, directorateId).enqueue(new BaseCallback<List<Course>>(context) {
            @Override
            public void onSuccess(String message, List<Course> resource) {
                setList(resource);
                // The filter dialog closes only after the result has been handed over.
                dismiss();
            }

            @Override
            public void onPostExecute() {
                super.onPostExecute();
                //hide dialog
                dialog.dismiss();
            }
        });
    }


    private void setList(List<Course> courses) {
        // With no CoursesFragment instance the result is dropped, but submit still dismisses the
        // dialog.
        if (CoursesFragment.coursesFragment!=null)
            CoursesFragment.coursesFragment.showFilteredCourses(courses);
    }
}
