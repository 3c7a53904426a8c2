/*
 * Lets the signed-in user view and edit their profile and picture. Creating the view fetches the
 * profile with the id and token from shared preferences, fills the name, email and mobile fields
 * and the picture, and keeps the server's old image name. A new picture goes from the upload icon
 * through a permission check and a choice dialog to the camera (request 0) or the gallery (request
 * 1). Each image then passes through the cropper, whose output path is kept in tempPath. Saving
 * validates the fields and sends them with tempPath and the old image name.
 */
package com.dorvatec.app.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.dorvatec.app.R;
import com.dorvatec.app.activity.MainNewActivity;
import com.dorvatec.app.model.User;
import com.dorvatec.app.responsemodel.UpdateProfileResponse;
import com.dorvatec.app.responsemodel.UserProfileResponse;
import com.dorvatec.app.retrofit.ApiHelper;
import com.dorvatec.app.retrofit.WebserviceCallBack;
import com.dorvatec.app.util.Constant;
import com.dorvatec.app.util.SharedPrefs;
import com.dorvatec.app.util.Validation;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static android.app.Activity.RESULT_OK;

public class ProfileFragment extends Fragment {

    View view;
    //region Variable
    EditText edt_name,edt_mobileno,edt_email;
    TextView tv_save;
    CircleImageView ivUserPicture;
    ApiHelper apiHelper;
    /**
     * Decoded crop output, shown in the round picture view; the upload itself uses tempPath, not
     * this bitmap.
     */
    private Bitmap tmpbitmap = null;
    ImageView ivSelectPicture;
    /**
     * "file:" path of the photo file created for the camera on API 24 and up. createImageFile sets
     * it before the camera starts, and onActivityResult reads it when the camera returns, so it
     * must outlive a recreation in between.
     */
    String mCurrentPhotoPath;
    /**
     * Path of the last cropped image. It stays "" until a crop succeeds, and whatever it holds is
     * what UpdateProfile sends.
     */
    String tempPath="";
    /**
     * Old image name from the profile reply, sent back with each update; it stays "" until a
     * profile fetch succeeds.
     */
    String OldFileName="";
    //endregion Variable
    public ProfileFragment() {
        // Required empty public constructor
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null)
            mCurrentPhotoPath = savedInstanceState.getString("photo_path");
    }

    /**
     * The camera's file path is kept, so a screen recreated while the camera is open still finds
     * the photo.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("photo_path", mCurrentPhotoPath);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_profile, container, false);
        // Views must be found before initalizonclick attaches listeners to them; intalization also
        // starts the profile fetch.
        intalization();
        initalizonclick();
        return view;
    }

    private void initalizonclick(){
        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // UpdateProfile runs only when all five checks return true, tried in this order:
                // name filled, email filled, email format, mobile filled, mobile format. The first
                // false result stops the rest.
                if(Validation.checkEmptyEditText(edt_name, "Enter name")){
                    if(Validation.checkEmptyEditText(edt_email, "Enter email address")){
                        if(Validation.checkEmailAddress(edt_email, "Please enter correct email address")){
                            if(Validation.checkEmptyEditText(edt_mobileno,"Enter mobile number")){
                                if(Validation.checkMobileNumber(edt_mobileno,"Please enter correct mobile number")){
                                    UpdateProfile();
                                }}}}}
            }
        });
        ivSelectPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                givePermission();
            }
        });
    }


    private void UpdateProfile() {
        // A missing id or token in shared preferences is sent as "". If no new picture was
        // cropped, tempPath is "" and OldFileName still carries the image name from the profile
        // fetch.
        apiHelper.updateUserProfile(tempPath,OldFileName,SharedPrefs.getSharedPref(getActivity()).getString(Constant.INTGLCODE, ""),
                SharedPrefs.getSharedPref(getActivity()).
                getString(Constant.AUTH_TOKEN, ""),edt_name.getText().toString(),edt_email.getText().toString(),
                edt_mobileno.getText().toString(), new WebserviceCallBack()
                {
                    @Override
                    public void onResponse(Object comingData) {
                        // A reply that comes after the user has left this screen is dropped.
                        if (getActivity() == null) return;
                        UpdateProfileResponse updateProfileResponse = (UpdateProfileResponse) comingData;
                        // Success is the string "1"; any other value shows the server's message
                        // and leaves the screen as it is.
                        if (updateProfileResponse.getSuccess().equals("1")){
                            Toast.makeText(getActivity(), "Profile updated successfully",Toast.LENGTH_LONG).show();
                            // Finishing first and then starting MainNewActivity with NEW_TASK and
                            // CLEAR_TASK replaces the whole back stack, so the main screen starts
                            // fresh and Back cannot return to the old screens.
                            getActivity().finish();
                            startActivity(new Intent(getActivity(),MainNewActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        }
                        else {
                            Toast.makeText(getActivity(), updateProfileResponse.getMessage(),Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    private void intalization() {
        apiHelper=new ApiHelper(getActivity());
        edt_name=view.findViewById(R.id.edt_name);
        edt_email=view.findViewById(R.id.edt_email);
        edt_mobileno=view.findViewById(R.id.edt_mobileno);
        tv_save=view.findViewById(R.id.tv_save);
        ivSelectPicture = view.findViewById(R.id.iv_upload);
        ivUserPicture=view.findViewById(R.id.img_userProfile);
        // Started only after the fields are found, since the reply fills them.
        getUserProfile();
    }

    private void getUserProfile() {
        apiHelper.getUserProfile(SharedPrefs.getSharedPref(getActivity()).getString(Constant.INTGLCODE,""),
                SharedPrefs.getSharedPref(getActivity()).getString(Constant.AUTH_TOKEN,""), new WebserviceCallBack()
                {
                    @Override
                    public void onResponse(Object comingData) {
                        // A reply that comes after the user has left this screen is dropped.
                        if (getActivity() == null) return;
                        UserProfileResponse userProfileResponse=(UserProfileResponse) comingData;
                        if(userProfileResponse.getSuccess().equals("1")){
                            User userdata=userProfileResponse.getUser_data();
                            edt_name.setText(userdata.getVar_name());
                            // Puts the cursor after the filled-in text in each field.
                            edt_name.setSelection(edt_name.getText().length());
                            edt_email.setText(userdata.getVar_email());
                            edt_email.setSelection(edt_email.getText().length());
                            edt_mobileno.setText(userdata.getVar_mobile_no());
                            edt_mobileno.setSelection(edt_mobileno.getText().length());
                            ImageLoader imageLoader = ImageLoader.getInstance();
                            // With an empty image URL, the picture view keeps whatever the layout
                            // set.
                            if (!userdata.getVar_image().isEmpty()) {
                                imageLoader.displayImage(userdata.getVar_image(), ivUserPicture);
                            }
                            // Kept so that the next update can send it back.
                            OldFileName=userdata.getOld_image();
                        }
                        else{
                            Toast.makeText(getActivity(),userProfileResponse.getMessage(),Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    public void givePermission() {
        // From API 23 the camera and storage permissions are granted at run time. If either is
        // missing, both are requested with code 123 and this method opens no picker. Below API 23
        // they are granted at install, so the picker opens at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
            {
                ActivityCompat.requestPermissions(getActivity(), new String[]{
                                Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE

                        },
                        123);


            }
            else {
                selectimage();
            }
            return;
        } else {
            selectimage();
        }
    }

    public void selectimage() {
        // The list index decides the action: 0 opens the camera and 1 the gallery. Index 2
        // ("Cancel") matches neither branch, so it only closes the dialog.
        String[] items = new String[]{"Take photo", "Choose from Gallary","Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {

                if (item == 0) {
                    doTakePhoto();
                }
                else if(item==1){
                    doTakeGallery();
                }
            }
        });

        final AlertDialog dialog = builder.create();
        dialog.show();
    }
    public void doTakePhoto() {
        // Fixed file in the external storage root, used only below API 24. onActivityResult
        // rebuilds the same path for the crop, so both places must name the same file.
        File file = new File(Environment.getExternalStorageDirectory()
                + File.separator + "image.jpg");
        // From API 24 a "file:" URI handed to another app throws. The camera therefore gets a
        // content URI from FileProvider, whose authority must match a provider declared for this
        // app.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
            try {
                // createImageFile also sets mCurrentPhotoPath, which onActivityResult reads when
                // the camera returns.
                Uri photoURI = FileProvider.getUriForFile(getActivity(), "com.dorvatec.app.provider", createImageFile());
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                startActivityForResult(cameraIntent, 0);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        else{
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(file));
            startActivityForResult(cameraIntent, 0);
        }
    }
    private void doTakeGallery() {
        Intent galleryIntent = new Intent(Intent.ACTION_PICK);
        // Asks for a pick from the image collection; the chosen item comes back as data.getData()
        // under request code 1.
        galleryIntent.setType("vnd.android.cursor.dir/image");
        startActivityForResult(galleryIntent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("", "onActivityResult: " + requestCode + "    " + resultCode + "        " + data);
        switch (requestCode) {

            case 0:

                // A cancelled camera returns a result other than RESULT_OK, and nothing happens.
                // On success the file the camera wrote is cropped, not the returned Intent.
                if (resultCode == RESULT_OK) {
                    Uri fileUri = null;
                    if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.N) {
                        // On API 24+ the crop reads the "file:" path saved by
                        // createImageFile, not the content URI given to the camera.
                        performCrop(Uri.parse(mCurrentPhotoPath));

                    } else {
                        fileUri = Uri.fromFile((new File(Environment.getExternalStorageDirectory()
                                + File.separator + "image.jpg")));
                        performCrop(fileUri);
                    }

                }

                break;


            case 1:

                if (resultCode == RESULT_OK) {
                    try {
                        // If data is null, the NullPointerException is caught here and no crop
                        // starts.
                        performCrop(data.getData());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                break;

            // The cropped image arrives here because performCrop starts the cropper with this
            // fragment as the result target. A crop that failed or was cancelled changes nothing.
            case CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE:
                 if (resultCode == RESULT_OK && data != null) {
                    CropImage.ActivityResult result = CropImage.getActivityResult(data);

                     // Both the preview bitmap and the upload path come from the cropper's output
                     // file URI.
                     tmpbitmap = BitmapFactory.decodeFile(result.getUri().getPath());
                     tempPath= result.getUri().getPath();

                    ivUserPicture.setImageBitmap(tmpbitmap);
                 }

                break;

        }
    }
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        String cameraDir="Camera";
        // Files go to the Camera folder under the public DCIM directory. createTempFile throws
        // IOException if the file cannot be created there, and doTakePhoto catches it.
        File storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),cameraDir);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        // The "file:" prefix lets Uri.parse turn this string back into a file URI for the cropper
        // in onActivityResult.
        mCurrentPhotoPath = "file:" + image.getAbsolutePath();
        return image;
    }
    private void performCrop(Uri imageCaptureUri) {
        try {

            // The cropper is asked to size its output to 500 by 500 pixels and to draw guidelines.
            CropImage.activity(imageCaptureUri)
                    .setRequestedSize(500, 500)
                    .setGuidelines(CropImageView.Guidelines.ON)
                    .start(getActivity(),this);
        }
        catch (ActivityNotFoundException anfe) {
            // If the crop screen cannot be started, the error is swallowed and the picture stays
            // unchanged.
            anfe.fillInStackTrace();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // The title and icon views are static fields on MainNewActivity, shared by its fragments,
        // so this screen sets them again in onResume. The search icon stays hidden unless the
        // login type is "I"; in that case it becomes a lock that opens the change-password screen.
        MainNewActivity.tv_title.setText("My Profile");
        MainNewActivity.image_search.setVisibility(View.GONE);
        if(SharedPrefs.getSharedPref(getActivity()).getString(Constant.LOGINTYPE,"").equals("I")){
            MainNewActivity.image_search.setVisibility(View.VISIBLE);
            MainNewActivity.image_search.setImageDrawable( getContext().getResources().getDrawable(R.drawable.lock));
            MainNewActivity.image_search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Constant.loadFragment(new ChangePaswordFragment(),getActivity());
                }
            });
        }
    }
}
