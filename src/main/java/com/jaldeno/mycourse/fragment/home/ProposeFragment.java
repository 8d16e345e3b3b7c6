/*
 * Lets the user send a free-text course proposal. submit checks that the trimmed text is not
 * empty, then sends it with the current user id through proposeCourse. On success it shows a
 * confirmation dialog and clears the field.
 */
package com.jaldeno.mycourse.fragment.home;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaldeno.mycourse.R;
import com.jaldeno.mycourse.adapter.CourseAdapter;
import com.jaldeno.mycourse.retrofit.BaseCallback;
import com.jaldeno.mycourse.retrofit.client.CourseApiClient;
import com.jaldeno.mycourse.util.UserService;
import com.jaldeno.mycourse.widget.Dialog;

public class ProposeFragment extends HomePageFragment {

    @BindView(R.id.etContent)
    EditText etContent;

    private CourseAdapter courseAdapter;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @OnClick(R.id.btnSubmit)
    public void submit() {
        String content = etContent.getText().toString().trim();
        // Input made only of spaces counts as empty after trim, so "   " shows the required-field
        // error, moves focus to the field and sends nothing.
        if (content.isEmpty()) {
            etContent.setError(getString(R.string.error_field_required));
            etContent.requestFocus();
            return;
        }

        // The trimmed text is sent, not the raw field text, and the response body is not used.
        new CourseApiClient().getApiService().proposeCourse(UserService.getCurrentUserId(context), content).enqueue(new BaseCallback<Object>(context) {
            @Override
            public void onSuccess(String serverMsg, Object response) {
                Dialog.showMsg(context, "تم إرسال مقترحك بنجاح");
                // The field is cleared only on success, so after a failed request the text stays
                // for another try.
                etContent.setText(null);
            }
        });

    }

    @Override
    protected int getViewResource() {
        return R.layout.fragment_propose;
    }

}
