/*
 * Drives a profile-image picker: it wires gallery, camera and remove buttons, asks for storage or
 * camera permissions, starts the picking activity and keeps the resulting URI. Requests are sent
 * through the fragment when built from one, so results arrive at the fragment. The host must
 * forward onRequestPermissionsResult and onActivityResult here, because these match the private
 * request codes and resume the step that was waiting. setImagePickListener must run before the
 * camera is used, since it prepares the output URI the capture writes to. selectedImageURI and
 * isImageChanged record the latest outcome for the host to read.
 */
package com.jaldeno.mycourse.widget;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.jaldeno.mycourse.R;
import com.jaldeno.mycourse.util.ImageUploadManager;

import java.util.ArrayList;

public class ImagePicker {

    /**
     * The five codes must stay distinct, because the two result callbacks branch on them alone.
     */
    private static final int PERMISSIONS_REQUEST_STORAGE_FOR_CAM_EXTRA = 1120;
    private static final int PERMISSIONS_REQUEST_STORAGE = 1121;
    private final static int REQUEST_LOAD_IMAGE_GALLERY = 1122;
    private static final int PERMISSIONS_REQUEST_CAMERA = 1123;
    private static final int REQUEST_LOAD_IMAGE_CAMERA = 1124;
    private Button btnGallery, btnCamera, btnRemoveImage;
    /**
     * Latest picked image. It is null after removal and before any pick.
     */
    private Uri selectedImageURI;
    /**
     * Location the camera app is told to write into. It is set only once storage permissions are
     * held.
     */
    private Uri extraImageURI;
    private Context context;
    private Fragment fragment;
    private ImageView imgLogo;
    /**
     * Set to true by any pick or removal. The host can reset it through setImageChanged.
     */
    private boolean isImageChanged = false;
    private CardView cardImagePick;
    private ImagePickListener imagePickListener;
    private Activity activity;
    /**
     * When true, permission and activity requests go through fragment instead of activity.
     */
    private boolean fromFragment = false;


    public ImagePicker(@NonNull Activity activity) {

        this.activity = activity;
        context = activity;

        // All five views are looked up on the activity's layout, so they must exist there before
        // construction.
        imgLogo = activity.findViewById(R.id.imgLogo);
        cardImagePick = activity.findViewById(R.id.cardImagePick);

        btnGallery = activity.findViewById(R.id.btnGallery);
        btnCamera = activity.findViewById(R.id.btnCamera);
        btnRemoveImage = activity.findViewById(R.id.btnRemoveImage);

        btnGallery.setOnClickListener(v -> pickFromGallery());

        btnCamera.setOnClickListener(v -> pickFromCamera());

        btnRemoveImage.setOnClickListener(v -> removeCurrentImage());

    }

    /**
     * The fragment's view must already exist. If it does not, the constructor returns early and no
     * views or listeners are set. The image view and card are found in the fragment's view, while
     * the three buttons are looked up on the activity.
     */
    public ImagePicker(Fragment fragment) {

        this.activity = fragment.getActivity();
        this.fragment = fragment;

        context = this.activity;

        fromFragment = true;

        View view = this.fragment.getView();

        if (view == null) {
            return;
        }

        imgLogo = view.findViewById(R.id.imgLogo);
        cardImagePick = view.findViewById(R.id.cardImagePick);

        btnGallery = activity.findViewById(R.id.btnGallery);
        btnCamera = activity.findViewById(R.id.btnCamera);
        btnRemoveImage = activity.findViewById(R.id.btnRemoveImage);

        btnGallery.setOnClickListener(v -> pickFromGallery());

        btnCamera.setOnClickListener(v -> pickFromCamera());

        btnRemoveImage.setOnClickListener(v -> removeCurrentImage());

    }

    public boolean isImageChanged() {
        return isImageChanged;
    }

    public void setImageChanged(boolean isImageChanged) {
        this.isImageChanged = isImageChanged;
    }

    /**
     * Storing the listener also starts preparing extraImageURI, which may first trigger a storage
     * permission request.
     */
    public void setImagePickListener(ImagePickListener listener) {
        imagePickListener = listener;
        setExtraImageUri();
    }

    /**
     * Needs both read and write storage permissions. If either is missing, it requests only the
     * missing ones under PERMISSIONS_REQUEST_STORAGE_FOR_CAM_EXTRA, and onRequestPermissionsResult
     * calls this method again once the request is granted.
     */
    private void setExtraImageUri() {

        boolean isPerReq = false;
        ArrayList<String> permReq = new ArrayList<>();

        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            isPerReq = true;
            permReq.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            isPerReq = true;
            permReq.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (isPerReq) {
            if (fromFragment) {
                fragment.requestPermissions(permReq.toArray(new String[permReq.size()]), PERMISSIONS_REQUEST_STORAGE_FOR_CAM_EXTRA);
            } else {
                ActivityCompat.requestPermissions(activity, permReq.toArray(new String[permReq.size()]), PERMISSIONS_REQUEST_STORAGE_FOR_CAM_EXTRA);
            }
        } else {
            extraImageURI = ImageUploadManager.getCameraImageLocationUriForProfilePic(context);
        }

    }

    /**
     * Resets the preview to the placeholder and counts removal as a change, so a host checking
     * isImageChanged sees it.
     */
    private void removeCurrentImage() {
        imgLogo.setImageResource(R.drawable.user_placeholder);
        selectedImageURI = null;
        isImageChanged = true;
        if (imagePickListener != null) {
            imagePickListener.onImageRemoved();
        }
    }

    /**
     * Follows the same permission check as setExtraImageUri but with its own request code. A grant
     * reruns this method, which then opens the gallery picker.
     */
    private void pickFromGallery() {

        boolean isPerReq = false;
        ArrayList<String> permReq = new ArrayList<>();

        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            isPerReq = true;
            permReq.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            isPerReq = true;
            permReq.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (isPerReq) {
            if (fromFragment) {
                fragment.requestPermissions(permReq.toArray(new String[permReq.size()]), PERMISSIONS_REQUEST_STORAGE);
            } else {
                ActivityCompat.requestPermissions(activity, permReq.toArray(new String[permReq.size()]), PERMISSIONS_REQUEST_STORAGE);
            }
        }//no perms need to check
        else {
            Intent openGalleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            if (fromFragment) {
                fragment.startActivityForResult(openGalleryIntent, REQUEST_LOAD_IMAGE_GALLERY);
            } else {
                activity.startActivityForResult(openGalleryIntent, REQUEST_LOAD_IMAGE_GALLERY);
            }
        }
    }

    /**
     * Without camera permission, it requests it, and a grant reruns this method. Otherwise the
     * capture intent is sent with extraImageURI as its output, so the photo lands where
     * onActivityResult expects it.
     */
    private void pickFromCamera() {

        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (fromFragment)
                fragment.requestPermissions(new String[]{Manifest.permission.CAMERA}, PERMISSIONS_REQUEST_CAMERA);
            else
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, PERMISSIONS_REQUEST_CAMERA);
        } else {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            intent.putExtra(MediaStore.EXTRA_OUTPUT, extraImageURI);

            if (fromFragment) {
                fragment.startActivityForResult(intent, REQUEST_LOAD_IMAGE_CAMERA);
            } else {
                activity.startActivityForResult(intent, REQUEST_LOAD_IMAGE_CAMERA);
            }
        }
    }

    /**
     * Each branch checks only grantResults[0]. For example, when both storage permissions were
     * requested, that is the read permission, so granting read but denying write still reruns the
     * waiting action.
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        if (requestCode == PERMISSIONS_REQUEST_CAMERA) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                pickFromCamera();
            } else {
                Toast.makeText(context, "Camera Permissions not Set.!", Toast.LENGTH_SHORT).show();
            }
        }
        else if (requestCode == PERMISSIONS_REQUEST_STORAGE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                pickFromGallery();
            } else {
                Toast.makeText(context, "Storage Permissions not Set.!", Toast.LENGTH_SHORT).show();
            }
        }
        else if (requestCode == PERMISSIONS_REQUEST_STORAGE_FOR_CAM_EXTRA) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                setExtraImageUri();
            } else {
                Toast.makeText(context, "Storage Permissions not Set.!", Toast.LENGTH_SHORT).show();
            }
        }
    }


    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Cancelled or unrelated results are ignored, and nothing changes in that case.
        if ((requestCode == REQUEST_LOAD_IMAGE_GALLERY || requestCode == REQUEST_LOAD_IMAGE_CAMERA) && resultCode == Activity.RESULT_OK) {

            if (data != null && data.getData() != null) {
                // The gallery returns the picked URI in data. It is replaced by the URI
                // ImageHandler.fixOrientation returns before being stored and reported.
                selectedImageURI = data.getData();
                selectedImageURI = ImageHandler.fixOrientation(context, selectedImageURI);
                isImageChanged = true;
                if (imagePickListener != null) {
                    imagePickListener.onImagePick(selectedImageURI);
                }
            } else {
                // Camera result without a data URI: the image was written to extraImageURI
                if (extraImageURI != null) {
                    isImageChanged = true;
                    extraImageURI = ImageHandler.fixOrientation(context, extraImageURI);
                    selectedImageURI = extraImageURI;
                }
                // Called even when extraImageURI is null, in which case the listener receives
                // whatever selectedImageURI already held.
                if (imagePickListener != null) {
                    imagePickListener.onImagePick(selectedImageURI);
                }
            }
        }
    }

    /**
     * Shows whatever selectedImageURI currently holds and makes the image view visible.
     */
    public void previewSelectedImage() {
        imgLogo.setImageURI(selectedImageURI);
        imgLogo.setVisibility(View.VISIBLE);
    }

    public ImageView getImageView() {
        return imgLogo;
    }
}
