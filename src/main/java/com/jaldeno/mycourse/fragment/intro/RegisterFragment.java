/*
 * Drives a student sign-up form that, when its arguments carry edit set to true, instead loads and
 * updates the current student's profile. On view creation it prompts for location settings, wires
 * the image picker and password checkbox, and fetches governorates. Edit mode also fetches the
 * saved student, and whichever of the two responses arrives later applies the saved governorate
 * selection. Courses, location and photo are picked through a server-filled dialog, a place picker
 * activity and the image picker. register validates the fields, builds a StudentSavable and, if a
 * new photo was chosen, uploads it before sending the profile to the register endpoint.
 */
package com.jaldeno.mycourse.fragment.intro;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaldeno.mycourse.R;
import com.jaldeno.mycourse.activity.HomeActivity;
import com.jaldeno.mycourse.model.Directorate;
import com.jaldeno.mycourse.model.Governorate;
import com.jaldeno.mycourse.model.MainDepartment;
import com.jaldeno.mycourse.model.Student;
import com.jaldeno.mycourse.model.StudentSavable;
import com.jaldeno.mycourse.retrofit.BaseCallback;
import com.jaldeno.mycourse.retrofit.client.InstituteApiClient;
import com.jaldeno.mycourse.retrofit.client.LoginApiClient;
import com.jaldeno.mycourse.util.ImageUploadManager;
import com.jaldeno.mycourse.util.Logger;
import com.jaldeno.mycourse.util.UserService;
import com.jaldeno.mycourse.util.Validation;
import com.jaldeno.mycourse.widget.FileManager;
import com.jaldeno.mycourse.widget.ImageLoader;
import com.jaldeno.mycourse.widget.ImagePickListener;
import com.jaldeno.mycourse.widget.ImagePicker;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlacePicker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * The ImagePickListener callbacks only record or clear the chosen Uri that saveImage later reads.
 */
public class RegisterFragment extends IntroFragment implements ImagePickListener {

    /**
     * Request code that onActivityResult compares against to tell place picker results from
     * others.
     */
    private final int PLACE_PICKER_REQUEST = 111;
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.etMobile)
    EditText etMobile;
    @BindView(R.id.etPassword)
    EditText etPassword;
    @BindView(R.id.btnPosition)
    Button btnPosition;
    @BindView(R.id.tvSkip)
    TextView tvSkip;
    @BindView(R.id.btnCoursesInterested)
    Button btnCoursesInterested;
    @BindView(R.id.spinnerCity)
    Spinner spinnerCity;
    @BindView(R.id.spinnerCityChild)
    Spinner spinnerCityChild;
    @BindView(R.id.chPwd)
    CheckBox chPwd;

    private ImagePicker imagePicker;
    /**
     * The coordinates stay 0 until a place is picked or the saved profile is loaded, and register
     * sends them as they are.
     */
    private double lat;
    private double lng;
    /**
     * Course names in the order the user last confirmed them. The dialog's OK button and setView
     * replace this list wholesale rather than editing it.
     */
    private List<String> selectedCourses = new ArrayList<>();
    private Uri selectedImageUri;

    private List<Governorate> governorates = new ArrayList<>();
    /**
     * Saved ids used only to preselect spinner entries. Both stay 0 until setView runs, so in
     * register mode the preselection looks up id 0.
     */
    private int governorateId;
    private int directorateId;
    /**
     * Existing photo URL, set only by setView. register sends it back when no new image was
     * picked, so a new registration without a photo sends null.
     */
    private String imageUrl;
    /**
     * Assigned only in getViewResource; every later choice between register and edit behaviour
     * reads it.
     */
    private boolean isEditMode = false;

    @Override
    protected int getViewResource() {

        Bundle arguments = getArguments();
        if (arguments != null) {
            // Missing arguments or a missing edit key leave the form in register mode.
            isEditMode = arguments.getBoolean("edit", false);
        }

        if (isEditMode) {
            return R.layout.fragment_edit_profile;
        } else {
            return R.layout.fragment_register;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Prompts for location settings before anything else is set up.
        turnGPSOn();
        imagePicker = new ImagePicker(this);
        imagePicker.setImagePickListener(this);
        // The password field is enabled only while the box is ticked. In edit mode, register skips
        // password validation while it is unticked.
        chPwd.setOnCheckedChangeListener((buttonView, isChecked) -> {
            etPassword.setEnabled(isChecked);
        });
        // Governorates load in both modes. In edit mode this request and loadStudent run
        // concurrently, so either may finish first.
        loadCities();

        if (isEditMode) {
            loadStudent();
        }
    }

    /**
     * Checks both the GPS and network providers and prompts only when neither is enabled. An
     * exception from either check counts as disabled. The positive button opens the system
     * location settings, and the negative one just closes the dialog.
     */
    public void turnGPSOn() {
        LocationManager locationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);

        boolean gps_enabled;
        try {
            gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        }
        catch (Exception e) {
            gps_enabled = false;
        }

        boolean network_enabled;
        try {
            network_enabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        }
        catch (Exception e) {
            network_enabled = false;
        }

        if (!gps_enabled && !network_enabled) {
            // notify user
            AlertDialog.Builder dialog = new AlertDialog.Builder(context);
            dialog.setMessage("GPS غير مفعل");
            dialog.setPositiveButton("إفتح إعدادات موقعك",
                                     new DialogInterface.OnClickListener() {
                                         @Override
                                         public void onClick(DialogInterface dialogInterface,
                                                             int which) {
                                             Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                             context.startActivity(myIntent);
                                         }
                                     });
            dialog.setNegativeButton("إلغاء", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                }
            });
            dialog.show();
        }
    }

    /**
     * Fetches the saved profile for the stored current user id and fills the form from it.
     */
    private void loadStudent() {

        new LoginApiClient().getApiService()
                .getStudentSavable(UserService.getCurrentUserId(context))
                .enqueue(new BaseCallback<StudentSavable>(context) {
                    @Override
                    public void onSuccess(String title, StudentSavable studentSavable) {
                        setView(studentSavable);
                    }
                });
    }

    /**
     * Copies the saved profile into the views and fields. The coordinates, courses and image URL
     * it stores are sent again by register unless the user changes them.
     */
    private void setView(StudentSavable studentSavable) {
        imageUrl = studentSavable.getImgUrl();
        ImageLoader
                .setSmallUserImage(context, imageUrl, imagePicker.getImageView());
        etName.setText(studentSavable.getName());
        etMobile.setText(studentSavable.getMobile());
        governorateId = studentSavable.getGovernorateId();
        directorateId = studentSavable.getDirectorateId();
        lat = studentSavable.getLatitude();
        lng = studentSavable.getLongitude();
        selectedCourses = studentSavable.getCoursesInterested();
        // Shown as "lat ,lng"; for example, 15.3 and 44.2 give "15.3 ,44.2".
        btnPosition.setText(lat + " ," + lng);
        showSelectedCourses();
        // indexOf matches through Governorate's equals. If the governorate list has not arrived
        // yet, it is empty and indexOf returns -1; setGovernorateAdapter then applies the saved id
        // when the list arrives.
        spinnerCity.setSelection(governorates.indexOf(new Governorate(governorateId)));
        // Reselecting the position already selected fires no selection event, so the saved
        // directorate is applied here as well.
        Governorate selectedGov = (Governorate) spinnerCity.getSelectedItem();
        if (selectedGov != null) setDirectorateAdapter(selectedGov.getDirectorates());
    }

    /**
     * Joins the courses with ", ", so [Art, Math] gives "Art, Math". An empty list clears the text
     * so the hint shows instead.
     */
    private void showSelectedCourses() {
        if (selectedCourses.size() == 0) {
            btnCoursesInterested.setText(null);
            btnCoursesInterested.setHint("ماهي مجالات الدورات التي تهتم بها ؟");
            return;
        }
        String text = selectedCourses.get(0);
        for (int i = 1; i < selectedCourses.size(); i++) {
            text += ", " + selectedCourses.get(i);
        }
        btnCoursesInterested.setText(text);
    }

    /**
     * Course names are fetched from the server's department list on every tap, and the
     * multi-choice dialog then opens over them.
     */
    @OnClick(R.id.btnCoursesInterested)
    public void loadCourses() {
        new InstituteApiClient().getApiService()
                .getDepartments()
                .enqueue(new BaseCallback<List<MainDepartment>>(context) {
                    @Override
                    public void onSuccess(String title, List<MainDepartment> mainDepartments) {
                        List<String> courseNames = new ArrayList<>();
                        for (int i = 0; i < mainDepartments.size(); i++) {
                            courseNames.add(mainDepartments.get(i).getName());
                        }
                        showDialog(courseNames);
                    }
                });
    }

    /**
     * checkedCourses holds the indices of ticked names in the order they were ticked, starting
     * with those already in selectedCourses. Only the OK button copies them back, so cancelling
     * keeps the old selection. Example: courses [A, B, C] with selectedCourses [B] start as [1];
     * ticking C gives [1, 2], unticking B gives [2], and OK sets selectedCourses to [C].
     */
    private void showDialog(List<String> courses) {
        CharSequence[] items = new CharSequence[courses.size()];
        boolean[] checkedItems = new boolean[courses.size()];
        List<Integer> checkedCourses = new ArrayList<>();

        for (int i = 0; i < courses.size(); i++) {
            String course = courses.get(i);
            items[i] = course;
            // Matching is by exact name, so a saved course the server no longer lists is dropped
            // once OK is pressed.
            if (selectedCourses.contains(course)) {
                checkedItems[i] = true;
                checkedCourses.add(i);
            } else {
                checkedItems[i] = false;
            }
        }
        Logger.i("items", items);
        Logger.i("checkedItems", checkedItems);
        Logger.i("checkedCourses", checkedCourses);

        // Set up item selection
        new AlertDialog.Builder(context)
                .setTitle("حدد مجال الكورسات التي تهتم بها؟")
                .setMultiChoiceItems(items, checkedItems, (dialog, indexSelected, isChecked) -> {
                    Logger.i("indexSelected", indexSelected);
                    // Unticking removes the index by value through Integer.valueOf; remove(int)
                    // would treat it as a list position.
                    if (isChecked) {
                        checkedCourses.add(indexSelected);
                    } else if (checkedCourses.contains(indexSelected)) {
                        // Else, if the item is already in the array, remove it
                        checkedCourses.remove(Integer.valueOf(indexSelected));
                    }
                })
                .setPositiveButton("موافق", (dialog, which) -> {

                    // A fresh list in tick order replaces the old one, and the button text is
                    // rebuilt from it.
                    selectedCourses = new ArrayList<>();
                    for (int i = 0; i < checkedCourses.size(); i++) {
                        selectedCourses.add(courses.get(checkedCourses.get(i)));
                    }
                    showSelectedCourses();
                })
                .setNegativeButton("إلغاء", (dialog, which) -> {
                    dialog.dismiss();
                })
                .create()
                .show();
    }

    /**
     * Keeps the list in the field, which setView also searches, before building the spinner.
     */
    private void loadCities() {
        new LoginApiClient().getApiService().getGovernorateList()
                                                             .enqueue(new BaseCallback<List<Governorate>>(
                                                                     context) {
                                                                 @Override
                                                                 public void onSuccess(String title,
                                                                                       List<Governorate> governorates) {
                                                                     RegisterFragment.this.governorates = governorates;
                                                                     setGovernorateAdapter();
                                                                 }
                                                             });
    }

    /**
     * Fills the governorate spinner and links it to the directorate spinner, so each governorate
     * selection rebuilds the directorates.
     */
    private void setGovernorateAdapter() {

        ArrayAdapter<Governorate> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item,
                                                               governorates);
        spinnerCity.setAdapter(adapter);
        // Each selection rebuilds the directorate spinner from that governorate's own
        // directorates; a null selected item is ignored.
        spinnerCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> view, View selectedItemView, int position, long id) {
                Governorate selectedItem = (Governorate) view.getSelectedItem();
                if (selectedItem == null) return;
                setDirectorateAdapter(selectedItem.getDirectorates());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Preselects the saved governorate. Before the profile arrives, governorateId is 0, so
        // this only matches an entry equal to a Governorate of id 0.
        spinnerCity.setSelection(governorates.indexOf(new Governorate(governorateId)));
    }

    /**
     * Replaces the child spinner's adapter each time a governorate is chosen or the profile is
     * applied.
     */
    private void setDirectorateAdapter(List<Directorate> directorates) {
        ArrayAdapter<Directorate> adapter = new ArrayAdapter<Directorate>(context,
                                                                          android.R.layout.simple_spinner_dropdown_item,
                                                                          directorates);
        spinnerCityChild.setAdapter(adapter);
        // An empty list gets no selection call, leaving the spinner with no item, so register sets
        // no directorate id.
        if (!directorates.isEmpty()) {
            // As in setView, indexOf yields -1 when directorateId matches no entry.
            spinnerCityChild.setSelection(directorates.indexOf(new Directorate(directorateId)));
        }
    }

    /**
     * Opens the place picker for a result. A detached fragment returns without action, and Play
     * services errors are only printed, leaving the coordinates unchanged.
     */
    @OnClick(R.id.btnPosition)
    public void pickPlace() {

        PlacePicker.IntentBuilder builder = new PlacePicker.IntentBuilder();
        try {
            FragmentActivity activity = getActivity();
            if (activity == null) return;
            startActivityForResult(builder.build(activity), PLACE_PICKER_REQUEST);
        } catch (GooglePlayServicesRepairableException e) {
            e.printStackTrace();
        } catch (GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
        }

    }

    /**
     * Leaves the form without saving and moves to the next intro step.
     */
    @OnClick(R.id.tvSkip)
    public void skip() {
        gotoNextFragment();
    }

    /**
     * Validates the password, mobile and name in that order. Each failure sets its own error, and
     * the last one found takes focus, so an empty name wins over the others. Example: an empty
     * mobile and name with a valid password set two errors and focus the name field.
     */
    @OnClick(R.id.btnRegister)
    public void register() {

        String name = etName.getText().toString().trim();
        String mobile = etMobile.getText().toString().trim();
        String password = etPassword.getText().toString().trim();

        EditText errorView = null;
        boolean hasError = false;

        // If edit mode and the person didn't check change password
        // so don't validate password
        if (isEditMode && !chPwd.isChecked()) {
        } else {
            if (password.isEmpty()) {
                hasError = true;
                errorView = etPassword;
                etPassword.setError(getString(R.string.error_field_required));
            } else if (!Validation.isValidPassword(password)) {
                hasError = true;
                errorView = etPassword;
                etPassword.setError(getString(R.string.error_invalid_password));
            }
        }

        if (mobile.isEmpty()) {
            hasError = true;
            errorView = etMobile;
            etMobile.setError(getString(R.string.error_field_required));
        }

        if (name.isEmpty()) {
            hasError = true;
            errorView = etName;
            etName.setError(getString(R.string.error_field_required));
        }

        // check if there are blank required fields
        if (hasError) {
            errorView.requestFocus();
            return;
        }

        // The password goes through Validation.encrypt even when it is cleared below.
        StudentSavable studentSavable = new StudentSavable(name, mobile, Validation.encrypt(password), lat, lng, selectedCourses);

        // Only edit mode carries an id; both modes use the same register endpoint.
        if (isEditMode) {
            studentSavable.setId(UserService.getCurrentUserId(context));
        }

        // Sends no password when an editing user did not tick the change-password box.
        if (isEditMode && !chPwd.isChecked()) {
            studentSavable.setPassword(null);
        }

        // The ids are taken from the spinners, not from governorateId or directorateId, and are
        // set only when an item is selected.
        Governorate selectedGov = (Governorate) spinnerCity.getSelectedItem();
        if (selectedGov != null) {
            studentSavable.setGovernorateId(selectedGov.getId());
        }

        Directorate selectedDir = (Directorate) spinnerCityChild.getSelectedItem();
        if (selectedDir != null) {
            studentSavable.setDirectorateId(selectedDir.getId());
        }


        studentSavable.setCoursesInterested(selectedCourses);

        String progressMessage = isEditMode ? "تحديث بياناتك كطالب" : "تسجيل طالب جديد";
        ProgressDialog pDialog = ProgressDialog.show(context, "جاري التحميل", progressMessage);

        // With no new photo, the existing URL is kept and the profile is saved at once; otherwise
        // the upload runs first and the save follows it.
        if (!imagePicker.isImageChanged()) {
            studentSavable.setImgUrl(imageUrl);
            saveUser(pDialog, studentSavable);
        } else {
            saveImage(pDialog, studentSavable);
        }


    }

    /**
     * Uploads the chosen file, then saves the profile. The image URL is taken from the title
     * argument of onSuccess, and saveUser is chained from onPostExecute, so the same progress
     * dialog stays up until the save ends.
     */
    private void saveImage(ProgressDialog pDialog, StudentSavable studentSavable) {

        File file = FileManager.parseUriToFile(selectedImageUri, context);
        MultipartBody.Part body = ImageUploadManager.getUploadBody(file);
        RequestBody filename = ImageUploadManager.getUploadName();
        new LoginApiClient().getApiService()
                .uploadProfilePic(body, filename)
                .enqueue(new BaseCallback<Object>(context) {
                    @Override
                    public void onSuccess(String title, Object o) {
                        studentSavable.setImgUrl(title);
                    }

                    @Override
                    public void onPostExecute() {
                        super.onPostExecute();
                        saveUser(pDialog, studentSavable);
                    }
                });
    }

    /**
     * Sends the profile. On success, a new student clears the first-time flag and advances the
     * intro, while an edited one replaces the stored current user and refreshes the home drawer
     * when the static HomeActivity reference is set.
     */
    private void saveUser(ProgressDialog pDialog, StudentSavable studentSavable) {
        new LoginApiClient().getApiService()
                .register(studentSavable)
                .enqueue(new BaseCallback<Student>(context) {
                    @Override
                    public void onSuccess(String title, Student student) {
                        String toastTitle = isEditMode ? "تم تحديث بياناتك بنجاح" : "تم التسجيل كطالب جديد";
                        Toast.makeText(context, toastTitle, Toast.LENGTH_SHORT)
                                .show();
                        if (!isEditMode) {
                            UserService.setFirstTime(context, false);
                            gotoNextFragment();
                        } else {
                            UserService.setCurrentUser(context, student);
                            if (HomeActivity.homeActivity != null) {
                                HomeActivity.homeActivity.setupDrawer();
                            }
                        }
                    }

                    @Override
                    public void onPostExecute() {
                        super.onPostExecute();
                        if (pDialog != null) {
                            pDialog.dismiss();
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the image picker first, so its own request codes are handled
        // whatever the place picker check finds.
        imagePicker.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PLACE_PICKER_REQUEST) {
            if (resultCode == Activity.RESULT_OK) {
                // Only a successful place picker result that yields a place overwrites the
                // coordinates and the button text.
                Place place = PlacePicker.getPlace(context, data);
                if (place != null) {
                    lat = place.getLatLng().latitude;
                    lng = place.getLatLng().longitude;
                    btnPosition.setText(lat + " ," + lng);
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[],
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the permission results on to the image picker as well.
        imagePicker.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onImagePick(Uri imageUri) {
        // Stores the Uri that saveImage reads, then lets the picker show its preview.
        this.selectedImageUri = imageUri;
        imagePicker.previewSelectedImage();
    }

    @Override
    public void onImageRemoved() {
        // Clears the Uri that saveImage would otherwise read.
        selectedImageUri = null;
    }
}
