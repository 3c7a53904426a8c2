/*
 * Lets the signed-in user change their password. Tapping save runs four checks on the old, new and
 * confirm fields. If all pass, it sends the user code and auth token from shared preferences
 * together with the old and new passwords. On success the activity is finished and MainNewActivity
 * starts in a new, cleared task; on failure the server's message is shown.
 */
package com.dorvatec.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dorvatec.app.R;
import com.dorvatec.app.activity.MainNewActivity;
import com.dorvatec.app.responsemodel.ChangePasswordResponce;
import com.dorvatec.app.retrofit.ApiHelper;
import com.dorvatec.app.retrofit.WebserviceCallBack;
import com.dorvatec.app.util.Constant;
import com.dorvatec.app.util.SharedPrefs;
import com.dorvatec.app.util.Validation;

public class ChangePaswordFragment extends Fragment {

    View view;
    EditText edt_password, edt_confirm_password, edt_newpassword;
    TextView tv_save;
    ApiHelper apiHelper;

    /**
     * Returns a fragment with an empty argument bundle.
     */
    public static ChangePaswordFragment newInstance(String param1, String param2) {
        ChangePaswordFragment fragment = new ChangePaswordFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_change_pasword, container, false);
        initalization();
        // Must run after initalization, which looks up tv_save and the fields its listener reads.
        initalzaonClick();
        return view;
    }

    private void initalzaonClick() {
        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // && stops at the first failing check. The order is old, new, confirm, then
                // whether new and confirm match. The request is sent only when all four checks
                // pass.
                if (Validation.checkEmptyEditText(edt_password, "Enter old password") && Validation.checkEmptyEditText(edt_newpassword, "Enter new password")
                        && Validation.checkEmptyEditText(edt_confirm_password, "Enter confirm password")
                        && Validation.confirmPAssword(edt_newpassword, edt_confirm_password, "Please enter password and confirm password same")) {
                    ChangePassword();

                }
            }


        });

    }


    private void ChangePassword() {
        // The confirm field is not sent; it is only compared with the new password before this
        // call.
        apiHelper.changePassword( SharedPrefs.getSharedPref(getActivity()).getString(Constant.INTGLCODE, ""),
                SharedPrefs.getSharedPref(getActivity()).getString(Constant.AUTH_TOKEN, ""),edt_password.getText().toString(), edt_newpassword.getText().toString(),new WebserviceCallBack() {
            @Override
            public void onResponse(Object mBody) {
                // A reply that comes after the user has left this screen is dropped.
                if (getActivity() == null) return;
                ChangePasswordResponce changePasswordResponse = (ChangePasswordResponce) mBody;

                // Success is the string "1". The server's message is shown in both branches.
                if(changePasswordResponse.getSuccess().equals("1")) {
                    Toast.makeText(getActivity(), changePasswordResponse.getMessage(), Toast.LENGTH_LONG).show();
                    // Finishing this activity and then starting MainNewActivity with CLEAR_TASK
                    // and NEW_TASK leaves the main screen as the only activity in the new task.
                    getActivity().finish();
                    startActivity(new Intent(getActivity(), MainNewActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK));
                } else {
                    Toast.makeText(getActivity(), changePasswordResponse.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    private void initalization() {
        apiHelper=new ApiHelper(getActivity());
        edt_password = view.findViewById(R.id.edt_password);
        edt_newpassword = view.findViewById(R.id.edt_newpassword);
        edt_confirm_password = view.findViewById(R.id.edt_confirm_password);
        tv_save = view.findViewById(R.id.tv_save);


    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the shared title, hides the search icon and resets its image to the search
        // drawable.
        MainNewActivity.tv_title.setText("Change Password");
        MainNewActivity.image_search.setVisibility(View.GONE);
        MainNewActivity.image_search.setImageDrawable(getContext().getResources().getDrawable(R.drawable.search));
    }
}
