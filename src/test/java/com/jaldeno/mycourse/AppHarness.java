package com.jaldeno.mycourse;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.jaldeno.mycourse.backend.Backend;
import com.jaldeno.mycourse.model.Student;
import com.jaldeno.mycourse.retrofit.BaseResponse;
import com.jaldeno.mycourse.retrofit.client.LoginApiClient;
import com.jaldeno.mycourse.util.UserService;
import com.jaldeno.mycourse.util.Validation;

import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the job tests share: the backend stand-in, waiting for its answers on the main looper, and
 * the seeded student signed in.
 */
public abstract class AppHarness {

    static final String STUDENT_MOBILE = "777000111";
    static final String STUDENT_PASSWORD = "123456";

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper, where Retrofit posts its callbacks, until done holds (10 s at most). */
    static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets posted work run that is due within the given time, such as HomeActivity's drawer delay. */
    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Signs in as LoginFragment does on success, with the student the backend answers. */
    static Student signIn(String mobile, String password) throws IOException {
        HashMap<String, String> body = new HashMap<>();
        body.put("mobile", mobile);
        body.put("password", Validation.encrypt(password));
        BaseResponse<Student> response = new LoginApiClient().getApiService().login(body).execute().body();
        Student student = response.getData();
        UserService.setCurrentUser(app(), student);
        UserService.setFirstTime(app(), false);
        return student;
    }

    static Student signIn() throws IOException {
        return signIn(STUDENT_MOBILE, STUDENT_PASSWORD);
    }

    /** The message of the dialog shown last (Dialog.showMsg and the error dialogs), or null. */
    static String latestDialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (!(dialog instanceof AlertDialog) || !dialog.isShowing()) return null;
        TextView message = dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }
}
