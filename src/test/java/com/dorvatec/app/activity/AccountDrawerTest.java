/*
 * Tests the account features reached from the main screen's drawer against the backend the base
 * class starts: editing the profile with a gallery or camera picture run through the cropper,
 * changing the password from the profile's lock icon, and logging out. Every test first signs in
 * through openProfile or signedIn, which also sets the shared main field the helpers use. A
 * picture goes through choose, which opens the chooser and returns the picker the profile started,
 * and then through pickAndCrop, which hands the results back. Saved edits are checked twice, by
 * the toast and by asking the backend for the profile again through profileAnswer.
 */
package com.dorvatec.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.dorvatec.app.BackendTestCase;
import com.dorvatec.app.R;
import com.dorvatec.app.fragment.ChangePaswordFragment;
import com.dorvatec.app.model.User;
import com.dorvatec.app.responsemodel.UserProfileResponse;
import com.dorvatec.app.retrofit.ApiHelper;
import com.dorvatec.app.util.Constant;
import com.dorvatec.app.util.SharedPrefs;
import com.dorvatec.host.AppStart;
import com.facebook.AccessToken;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.Storage;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Path;
import java.util.HashSet;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Profile, change password and logout, from the main screen's drawer. */
public class AccountDrawerTest extends BackendTestCase {

    /**
     * Set by openProfile or signedIn; profileAnswer, choose and pickAndCrop read it, so they throw
     * NullPointerException if called before either.
     */
    private MainNewActivity main;

    /**
     * Signs in, clicks the drawer's profile item and settles so the fragment transaction, and
     * anything the profile loads, finish before the container fragment's view is returned.
     */
    private View openProfile() {
        main = signedIn(MainNewActivity.class);
        main.findViewById(R.id.itemProfile).performClick();
        settle();
        return main.getSupportFragmentManager().findFragmentById(R.id.container).getView();
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** The signed-in user as the backend now answers UserProfile. */
    private User profileAnswer() {
        // A one-slot array lets the callback, which can only capture effectively final locals,
        // hand its body back to this method.
        UserProfileResponse[] answer = new UserProfileResponse[1];
        // Uses the INTGLCODE and AUTH_TOKEN stored at sign-in, defaulting to empty strings.
        new ApiHelper((Activity) main).getUserProfile(SharedPrefs.getSharedPref(main).getString(Constant.INTGLCODE, ""),
                SharedPrefs.getSharedPref(main).getString(Constant.AUTH_TOKEN, ""), body -> answer[0] = (UserProfileResponse) body);
        // Without settling, the request has not answered yet, answer[0] is still null and
        // getUser_data throws.
        settle();
        return answer[0].getUser_data();
    }

    /** Hands the picker's result to the profile, then runs the cropper it starts and hands back its result. */
    private void pickAndCrop(ShadowActivity.IntentForResult picker, Intent picked) {
        // RESULT_OK with the picked data goes to the activity; the profile must start the cropper
        // in response, or crop below is null.
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, picked);
        ShadowActivity.IntentForResult crop = shadowOf(main).getNextStartedActivityForResult();
        // A real cropper is built from that intent and set up; whatever result code and intent it
        // holds after setup are delivered back, as the system would on its finish.
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        shadowOf(main).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
    }

    /** Writes a real 1000 x 800 PNG, as a picked picture is. */
    private static void writePicture(File file) throws Exception {
        // Creates missing parent folders first; a folder that already exists is left as it is.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank 1000 x 800 ARGB_8888 bitmap, with the quality 100 ignored by PNG; the tests
            // expect the cropped picture at 500 x 400, half of each side.
            Bitmap.createBitmap(1000, 800, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Opens the picture chooser and picks the given item; returns the picker the profile started. */
    private ShadowActivity.IntentForResult choose(View profile, int item) {
        // The camera and storage permissions are granted before the click, so the profile finds
        // them already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        profile.findViewById(R.id.iv_upload).performClick();
        // Item 0 starts the camera and item 1 the gallery picker, as the tests' intent action
        // checks confirm.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        return shadowOf(main).getNextStartedActivityForResult();
    }

    /**
     * Settling lets the update request answer before the toast or the backend is checked.
     */
    private void save(View profile) {
        profile.findViewById(R.id.tv_save).performClick();
        settle();
    }

    @Test
    public void profileSavesEditsWithAGalleryPictureCroppedAndServedBack() throws Exception {
        View profile = openProfile();
        // The seed user's name and mobile number are loaded into the form.
        assertEquals("Asha Rao", text(profile, R.id.edt_name));
        assertEquals("9876543210", text(profile, R.id.edt_mobileno));
        type(profile, R.id.edt_name, "Asha R");
        type(profile, R.id.edt_mobileno, "9000000001");
        ShadowActivity.IntentForResult gallery = choose(profile, 1);
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        // The picked file lives in the app's files folder and reaches the profile as the file URI
        // in the picker's result data.
        File picked = new File(main.getFilesDir(), "picked.png");
        writePicture(picked);
        pickAndCrop(gallery, new Intent().setData(Uri.fromFile(picked)));
        save(profile);
        assertEquals("Profile updated successfully", ShadowToast.getTextOfLatestToast());
        // A successful save finishes the main screen.
        assertTrue(main.isFinishing());
        User user = profileAnswer();
        assertEquals("Asha R", user.getVar_name());
        assertEquals("9000000001", user.getVar_mobile_no());
        // var_image is a URL the backend serves; decoding it shows the uploaded picture is the
        // cropped 500 x 400 one, not the picked 1000 x 800 file.
        try (InputStream in = new URL(user.getVar_image()).openStream()) {
            Bitmap served = BitmapFactory.decodeStream(in);
            assertEquals(500, served.getWidth());
            assertEquals(400, served.getHeight());
        }
    }

    @Test
    public void profileSavesWithoutAPictureAndKeepsTheOldOne() {
        View profile = openProfile();
        // a picked picture that is gone by the time it is cropped leaves the picture as it was
        pickAndCrop(choose(profile, 1), new Intent().setData(Uri.fromFile(new File(main.getFilesDir(), "gone.png"))));
        // Only the email changes, so the save goes ahead without a new picture.
        type(profile, R.id.edt_email, "asha.rao@example.com");
        save(profile);
        assertEquals("Profile updated successfully", ShadowToast.getTextOfLatestToast());
        User user = profileAnswer();
        assertEquals("asha.rao@example.com", user.getVar_email());
        // The picture URL is still the server root followed by the seed user's media/user_1.png.
        assertEquals(server.baseUrl() + "media/user_1.png", user.getVar_image());
    }

    @Test
    public void profileShowsACameraPictureCropped() throws Exception {
        View profile = openProfile();
        // as on a phone, the public DCIM folder and its Camera folder lie in external storage
        Path storage = RuntimeEnvironment.getTempDirectory().create("storage");
        ShadowEnvironment.setExternalStorageDirectory(storage);
        ShadowEnvironment.setExternalStoragePublicDirectory(storage);
        File cameraFolder = storage.resolve("DCIM/Camera").toFile();
        cameraFolder.mkdirs();
        // Item 0 must start the camera with ACTION_IMAGE_CAPTURE.
        ShadowActivity.IntentForResult camera = choose(profile, 0);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // the camera writes its picture into the file behind EXTRA_OUTPUT
        writePicture(cameraFolder.listFiles()[0]);
        // The camera returns no data Intent, so the profile must read the picture from that output
        // file.
        pickAndCrop(camera, null);
        // The shown drawable's bitmap must be the cropped 500 x 400 picture, not the 1000 x 800
        // capture.
        Bitmap shown = ((BitmapDrawable) ((ImageView) profile.findViewById(R.id.img_userProfile)).getDrawable()).getBitmap();
        assertEquals(500, shown.getWidth());
        assertEquals(400, shown.getHeight());
    }

    @Test
    public void changePasswordFromTheProfileLock() {
        openProfile();
        // On the profile screen the image_search view serves as the lock and must be visible.
        View lock = main.findViewById(R.id.image_search);
        assertEquals(View.VISIBLE, lock.getVisibility());
        lock.performClick();
        settle();
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(shown instanceof ChangePaswordFragment);
        View form = shown.getView();
        // The old password is the seed PASSWORD, and the new and confirm fields match.
        type(form, R.id.edt_password, PASSWORD);
        type(form, R.id.edt_newpassword, "changed9");
        type(form, R.id.edt_confirm_password, "changed9");
        form.findViewById(R.id.tv_save).performClick();
        settle();
        assertEquals("Password changed successfully", ShadowToast.getTextOfLatestToast());
        // Signing in with the new password reaches the main screen, which shows the backend stored
        // it.
        logIn(EMAIL, "changed9");
        assertEquals(MainNewActivity.class, AppStart.next().getClass());
    }

    @Test
    public void changePasswordRefusesAWrongOldPassword() {
        openProfile();
        main.findViewById(R.id.image_search).performClick();
        settle();
        View form = main.getSupportFragmentManager().findFragmentById(R.id.container).getView();
        type(form, R.id.edt_password, "wrong");
        type(form, R.id.edt_newpassword, "changed9");
        type(form, R.id.edt_confirm_password, "changed9");
        form.findViewById(R.id.tv_save).performClick();
        settle();
        assertEquals("Old password is wrong", ShadowToast.getTextOfLatestToast());
        // A refused change leaves the main screen running.
        assertFalse(main.isFinishing());
        // The old password still signs in, so nothing was changed.
        logIn(EMAIL, PASSWORD);
        assertEquals(MainNewActivity.class, AppStart.next().getClass());
    }

    @Test
    public void logoutSignsOutOfBothSdksAndTheNextStartShowsLogin() {
        main = signedIn(MainNewActivity.class);
        // Puts a Facebook token in place so the logout has a session to clear.
        AccessToken.setCurrentAccessToken(new AccessToken("token", "000000000000000", "10001", null, null, null, null, null, null, null));
        // Stores a Google account as the last signed-in one, so GoogleSignIn reports a user before
        // the logout.
        Storage.getInstance(main).saveDefaultGoogleSignInAccount(GoogleSignInAccount.zaa("20002", null, "asha@example.com",
                "Asha Rao", null, null, null, 0L, "20002", new HashSet<>()), GoogleSignInOptions.DEFAULT_SIGN_IN);
        main.findViewById(R.id.itemLogout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idles the main looper so the work the confirm posted runs before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(AccessToken.getCurrentAccessToken());
        assertNull(GoogleSignIn.getLastSignedInAccount(main));
        // The default true makes a missing ISLOGIN fail the check; the logout must store false.
        assertFalse(SharedPrefs.getSharedPref(main).getBoolean(Constant.ISLOGIN, true));
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The flags must be exactly NEW_TASK and CLEAR_TASK, so login starts a fresh task with no
        // screen behind it.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
        assertTrue(main.isFinishing());
        // A fresh splash start then opens login, since the stored state now says signed out.
        Robolectric.buildActivity(SplashActivity.class).setup();
        started(LoginActivity.class);
    }
}
