/*
 * Validates a mobile number and password, then posts them to the login endpoint with the password
 * run through Validation.encrypt. A successful response stores the returned student as the current
 * user, clears the first-time flag and opens the home screen. A progress dialog covers the
 * request.
 */
package com.jaldeno.mycourse.fragment.intro;

import android.app.ProgressDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaldeno.mycourse.R;
import com.jaldeno.mycourse.activity.HomeActivity;
import com.jaldeno.mycourse.model.Student;
import com.jaldeno.mycourse.retrofit.BaseCallback;
import com.jaldeno.mycourse.retrofit.BaseResponse;
import com.jaldeno.mycourse.retrofit.client.LoginApiClient;
import com.jaldeno.mycourse.util.UserService;
import com.jaldeno.mycourse.util.Validation;
import com.jaldeno.mycourse.widget.BasicView;

import java.util.HashMap;

import retrofit2.Call;

public class LoginFragment extends IntroFragment {


    @BindView(R.id.etMobile)
    EditText etMobile;
    @BindView(R.id.etPassword)
    EditText etPassword;

    @Override
    protected int getViewResource() {
        return R.layout.fragment_login;
    }

    /**
     * Clears earlier errors first, then checks the password and the mobile number. The mobile
     * check runs last, so it takes focus when both fail. For example, if both are empty, two
     * errors are set and etMobile is focused; if only the password is invalid, only etPassword
     * gets an error and focus.
     */
    @OnClick(R.id.btnLogin)
    public void login() {

        etMobile.setError(null);
        etPassword.setError(null);

        // Both values are trimmed, so input of only spaces counts as empty.
        String mobile = etMobile.getText().toString().trim();
        String password = etPassword.getText().toString().trim();

        EditText errorView = null;
        boolean hasError = false;

        if (TextUtils.isEmpty(password)) {
            etPassword.setError(getString(R.string.error_field_required));
            errorView = etPassword;
            hasError = true;
        } else if (!Validation.isValidPassword(password)) {
            etPassword.setError(getString(R.string.error_invalid_password));
            errorView = etPassword;
            hasError = true;
        }

        if (TextUtils.isEmpty(mobile)) {
            etMobile.setError(getString(R.string.error_field_required));
            errorView = etMobile;
            hasError = true;
        }

        // errorView is non-null whenever hasError is true, since every branch that sets one also
        // sets the other.
        if (hasError) {
            errorView.requestFocus();
        } else {
            callLogin(mobile, password);
        }
    }

    private void callLogin(String mobile, String password) {

        // Hides the keyboard before the blocking dialog appears.
        BasicView.hideKeyboard(getActivity());
        // Final so the callback can reach it; onPostExecute dismisses it after the superclass hook
        // runs.
        final ProgressDialog pDialog = ProgressDialog.show(context, "جاري التحميل", "تسجيل الدخول");
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("mobile", mobile);
        parameters.put("password", Validation.encrypt(password));
        Call<BaseResponse<Student>> call = new LoginApiClient().getApiService()
                                                  .login(parameters);

        call.enqueue(new BaseCallback<Student>(context) {
            @Override
            public void onSuccess(String title, Student student) {
                // The user and the first-time flag are saved before HomeActivity is started.
                UserService.setCurrentUser(context, student);
                UserService.setFirstTime(context, false);
                Intent intent = new Intent(context, HomeActivity.class);
                startActivity(intent);
            }

            @Override
            public void onPostExecute() {
                super.onPostExecute();
                pDialog.dismiss();
            }
        });

    }

}
