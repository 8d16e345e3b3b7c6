/*
 * Drives the intro screens' registration page under Robolectric, from the governorate spinners
 * through the interests dialog, the place result and a camera or gallery picture to a saved
 * student, then checks the backend's store. Before each test, the storage and camera permissions
 * are granted, the intro is launched and moved to the register page, and the test waits for the
 * governorate list to load. Pictures are real 4×4 JPEGs written to disk, and assertUploaded
 * compares their bytes with what the store keeps under the uploaded URL's last segment. The
 * gallery cases answer the media store's authority through MediaStoreProvider, whose static file
 * decides what path row 7 reports.
 */
package com.jaldeno.mycourse;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.ImageDecoder;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.jaldeno.mycourse.activity.IntroActivity;
import com.jaldeno.mycourse.backend.Backend;
import com.jaldeno.mycourse.backend.Store;
import com.jaldeno.mycourse.fragment.intro.LoginFragment;
import com.jaldeno.mycourse.util.UserService;
import com.jaldeno.mycourse.util.Validation;
import com.jaldeno.mycourse.widget.FileManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowImageDecoder;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.Arrays;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RegisterTest.StreamImageDecoder.class)
public class RegisterTest extends IntroHarness {

    /** Robolectric's legacy ImageDecoder leaves SDK 35's file descriptor source unshadowed: read it as a stream. */
    @Implements(ImageDecoder.class)
    public static class StreamImageDecoder extends ShadowImageDecoder {
        /**
         * Wraps the descriptor in a FileInputStream and passes it to the stream overload with an
         * 8192-byte scratch buffer.
         */
        @Implementation
        protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean animated, ImageDecoder.Source source) {
            return nCreate(new FileInputStream(fd), new byte[8192], animated, source);
        }
    }

    /**
     * No camera app runs here, so the test itself writes the picture to this path before answering
     * the camera intent.
     */
    static final File CAMERA_FILE = new File("/storage/emulated/0/MyCourse/temp/cam_prof.jpg");

    private IntroActivity intro;

    @Before
    public void openRegisterPage() {
        // Creates the storage root that CAMERA_FILE lies under before anything writes there.
        new File("/storage/emulated/0").mkdirs();
        // The permissions are granted before launch, as on a device where the student already
        // allowed them.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        intro = launch();
        click(intro, R.id.btnGo);
        Spinner governorates = view(intro, R.id.spinnerCity);
        // The governorate list comes from the backend, so the page counts as ready only once the
        // spinner has an adapter.
        await(() -> governorates.getAdapter() != null);
    }

    @Test
    public void registersWithEverythingAndACameraPicture() throws Exception {
        Spinner governorates = view(intro, R.id.spinnerCity), directorates = view(intro, R.id.spinnerCityChild);
        assertEquals(3, governorates.getAdapter().getCount());
        governorates.setSelection(1);
        // idle lets the directorate spinner refill for the new governorate before it is read.
        idle();
        assertEquals("كريتر", directorates.getSelectedItem().toString());
        directorates.setSelection(1);

        click(intro, R.id.btnCoursesInterested);
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null);
        AlertDialog fields = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = fields.getListView();
        // Positions 0 and 2 are checked in the multi-choice list, and after OK the button shows
        // their names in list order, joined by a comma and a space.
        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 2, 2);
        fields.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("برمجة, تصميم", ((Button) view(intro, R.id.btnCoursesInterested)).getText().toString());

        click(intro, R.id.btnPosition);
        Intent picker = shadowOf(intro).getNextStartedActivityForResult().intent;
        // The picker's answer carries the latitude and longitude extras that PlacePicker.getPlace
        // reads back, and the button shows them as "12.8 ,45.03".
        shadowOf(intro).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("latitude", 12.8).putExtra("longitude", 45.03));
        assertEquals("12.8 ,45.03", ((Button) view(intro, R.id.btnPosition)).getText().toString());

        // The JPEG's bytes are kept so they can later be compared with the uploaded copy.
        byte[] picture = writeJpeg(CAMERA_FILE);
        click(intro, R.id.btnCamera);
        Intent camera = shadowOf(intro).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The first answer carries no intent at all, yet the picture must still come from
        // CAMERA_FILE.
        shadowOf(intro).receiveResult(camera, Activity.RESULT_OK, null);
        // Some camera apps answer with an empty intent: the picture is still the one written.
        click(intro, R.id.btnCamera);
        shadowOf(intro).receiveResult(shadowOf(intro).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());

        // fill returns a mobile number the store has not seen, so each registration creates a new
        // student.
        String mobile = fill("طالب جديد", "123456");
        click(intro, R.id.btnRegister);
        // Success shows as the page moving to login, and the toast, the first-time flag and the
        // store are checked only after that.
        await(() -> page(intro) instanceof LoginFragment);
        assertEquals("تم التسجيل كطالب جديد", ShadowToast.getTextOfLatestToast());
        assertFalse(UserService.isFirstTime(app()));
        Store.Student saved = Backend.store().studentByMobile(mobile);
        assertEquals("طالب جديد", saved.name());
        // The store keeps the password as Validation.encrypt gives it, not the typed text.
        assertEquals(Validation.encrypt("123456"), saved.password());
        // Spinner position 1 is saved as governorate id 2 and directorate position 1 as id 22, so
        // the ids are not the positions.
        assertEquals(2, saved.governorateId());
        assertEquals(22, saved.directorateId());
        assertEquals(Arrays.asList("برمجة", "تصميم"), saved.coursesInterested());
        assertEquals(12.8, saved.latitude(), 1e-9);
        assertEquals(45.03, saved.longitude(), 1e-9);
        assertUploaded(picture, saved.imgUrl());
    }

    @Test
    public void registersWithAGalleryPicture() throws Exception {
        // The temp file is removed when the JVM exits, and its path becomes row 7's DATA.
        File gallery = File.createTempFile("gallery", ".jpg");
        gallery.deleteOnExit();
        byte[] picture = writeJpeg(gallery);
        MediaStoreProvider.file = gallery;
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);

        click(intro, R.id.btnGallery);
        Intent pick = shadowOf(intro).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Id 7 is the one row the provider answers, so the app finds the picture through its DATA
        // path.
        shadowOf(intro).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));

        String mobile = fill("طالبة", "654321");
        click(intro, R.id.btnRegister);
        await(() -> page(intro) instanceof LoginFragment);
        assertUploaded(picture, Backend.store().studentByMobile(mobile).imgUrl());
    }

    @Test
    public void aGalleryPictureWithoutAFilePathFallsBackToItsUriPath() {
        // With DATA null, or with no row at all for id 8, parseUriToFile falls back to the URI's
        // own path as a File, here /external/images/media/7 and /external/images/media/8.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        MediaStoreProvider.file = null; // a DATA column that holds null
        Uri withoutPath = Uri.parse("content://media/external/images/media/7");
        assertEquals(new File(withoutPath.getPath()), FileManager.parseUriToFile(withoutPath, app()));
        Uri gone = Uri.parse("content://media/external/images/media/8"); // no row
        assertEquals(new File(gone.getPath()), FileManager.parseUriToFile(gone, app()));
    }

    @Test
    public void refusesMissingFieldsAndAUsedMobile() {
        // With every field empty, name, mobile and password must each be marked as required.
        click(intro, R.id.btnRegister);
        String required = app().getString(R.string.error_field_required);
        assertEquals(required, error(intro, R.id.etName));
        assertEquals(required, error(intro, R.id.etMobile));
        assertEquals(required, error(intro, R.id.etPassword));

        // A two-character password is refused on the device: no ProgressDialog was ever shown, so
        // no request was sent.
        fill("طالب", "12");
        click(intro, R.id.btnRegister);
        assertEquals(app().getString(R.string.error_invalid_password), error(intro, R.id.etPassword));
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog));

        ((EditText) view(intro, R.id.etMobile)).setText(STUDENT_MOBILE);
        ((EditText) view(intro, R.id.etPassword)).setText("999999");
        // The backend refuses a mobile number already in use, and that student's stored password
        // stays the encrypted STUDENT_PASSWORD, so the attempt changed nothing.
        click(intro, R.id.btnRegister);
        await(() -> latestDialogMessage() != null);
        assertEquals("رقم الجوال مستخدم من قبل، سجّل الدخول به أو استخدم رقماً آخر", latestDialogMessage());
        assertEquals(Validation.encrypt(STUDENT_PASSWORD), Backend.store().studentByMobile(STUDENT_MOBILE).password());
    }

    private String fill(String name, String password) {
        // The number is 77 followed by nanoTime modulo 10,000,000: nanoTime 123456789012 gives
        // "776789012", and a remainder of 42 gives "7742", since leading zeros drop.
        String mobile = "77" + System.nanoTime() % 10_000_000;
        ((EditText) view(intro, R.id.etName)).setText(name);
        ((EditText) view(intro, R.id.etMobile)).setText(mobile);
        ((EditText) view(intro, R.id.etPassword)).setText(password);
        return mobile;
    }

    static byte[] writeJpeg(File file) throws Exception {
        // A 4×4 RGB image whose pixels are all zero, saved as JPEG. The bytes are read back from
        // disk because the app finds and uploads exactly those bytes.
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return Files.readAllBytes(file.toPath());
    }

    static void assertUploaded(byte[] picture, String url) {
        assertArrayEquals(picture, Backend.store().upload(url.substring(url.lastIndexOf('/') + 1)));
    }

    /** The device's media store, as the gallery answers: picture 7, whose DATA is the file, if any. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * The field is static because Robolectric creates the provider instance itself, so tests
         * set it before the app queries.
         */
        static File file;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            // Only a last segment of "7" yields a row, holding file's path or null, and any other
            // id gives an empty cursor.
            if (uri.getLastPathSegment().equals("7")) cursor.addRow(new Object[]{file == null ? null : file.getPath()});
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            // Opens file read-only whatever the URI, so every id that is opened serves the same
            // picture.
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
