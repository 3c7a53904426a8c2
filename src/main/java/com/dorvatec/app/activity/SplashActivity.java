/*
 * Runs at app launch. It removes a set of stored course, category, search and navigation keys from
 * shared preferences, then logs the hash of each signing certificate. After a 2-second delay it
 * opens the main screen if the stored login flag is true, or the login screen otherwise, and
 * finishes itself either way. The ISLOGIN key is not among the removed keys, so a saved login
 * carries over from one launch to the next.
 */
package com.dorvatec.app.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.dorvatec.app.R;
import com.dorvatec.app.util.Constant;
import com.dorvatec.app.util.SharedPrefs;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Each removal calls commit(), which writes to storage synchronously, so all these keys
        // are gone before the delayed check runs.
        SharedPrefs.getSharedPref(SplashActivity.this).edit().remove("my_cource_back").commit();
        SharedPrefs.getSharedPref(SplashActivity.this).edit().remove("search").commit();
        SharedPrefs.getSharedPref(SplashActivity.this).edit().remove(Constant.cource_details).commit();
        SharedPrefs.getSharedPref(SplashActivity.this).edit().remove(Constant.Combo_Cource).commit();
        SharedPrefs.getSharedPref(SplashActivity.this).edit().remove(Constant.Combo_course_detail).commit();

        SharedPrefs.getSharedPref(SplashActivity.this).edit().remove(Constant.cource_id_cource_detail).commit();
        SharedPrefs.getSharedPref(SplashActivity.this).edit().remove(Constant.index_cource_detail).commit();
        SharedPrefs.getSharedPref(SplashActivity.this).edit().remove(Constant.id_cource_detail).commit();

        SharedPrefs.getSharedPref(SplashActivity.this).edit().remove(Constant.all_category_course_back).commit();
        SharedPrefs.getSharedPref(SplashActivity.this).edit().remove(Constant.all_category_course_id).commit();
        SharedPrefs.getSharedPref(SplashActivity.this).edit().remove(Constant.all_category_course_name).commit();
        SharedPrefs.getSharedPref(SplashActivity.this).edit().remove(Constant.all_category_course_title).commit();
        SharedPrefs.getSharedPref(SplashActivity.this).edit().remove(Constant.all_category_course_trend).commit();
        SharedPrefs.getSharedPref(SplashActivity.this).edit().remove(Constant.all_category_course_type).commit();

        SharedPrefs.getSharedPref(SplashActivity.this).edit().remove(Constant.BuyNow_BackTo_Video).commit();

        // Runs on the main thread before the delay starts. Failures inside it are only logged and
        // do not stop the launch.
        printKeyHash();
        // The no-argument Handler is tied to the current thread's looper, which is the main thread
        // here, so run() can start activities after the 2000 ms delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The flag defaults to false when it has never been stored, so a first launch
                // always goes to the login screen.
                if (SharedPrefs.getSharedPref(SplashActivity.this).getBoolean(Constant.ISLOGIN,false)) {
                    startActivity(new Intent(SplashActivity.this, MainNewActivity.class));
                    // Finishing removes the splash screen from the back stack, so pressing back
                    // from the next screen does not return here.
                    finish();
                }
                else
                {
                    startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                    finish();
                }
            }
        },2000);


    }

    /**
     * Hashes each signing certificate of "com.dorvatec.app" with "SHA" (SHA-1) and logs it
     * Base64-encoded, with a trailing newline from Base64.DEFAULT. Lookup or digest failures are
     * only logged.
     */
    private void printKeyHash() {
        // Logs the SHA hash of each signing certificate
        try {
            PackageInfo info = getPackageManager().getPackageInfo(
                    "com.dorvatec.app",
                    PackageManager.GET_SIGNATURES);
            // GET_SIGNATURES fills info.signatures, and each certificate produces its own log
            // line.
            for (Signature signature : info.signatures) {
                // A fresh digest is made for each signature, so one certificate's bytes never mix
                // into another's hash.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("KeyHash:", e.toString());
        } catch (NoSuchAlgorithmException e) {
            Log.e("KeyHash:", e.toString());
        }
    }

}
