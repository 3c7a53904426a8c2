/*
 * Shows a contact form, fills in the name and email fields from shared preferences, and sends the
 * form to the server. onCreateView inflates the layout and sets up the views and adapter before it
 * attaches the listeners, because the listeners use fields that initalization assigns. The spinner
 * listener stores the chosen role in type, and the submit click checks that value during
 * validation. A success reply closes the host activity and starts MainNewActivity in a fresh task;
 * any other reply only shows the server message.
 */
package com.dorvatec.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.dorvatec.app.R;
import com.dorvatec.app.activity.MainNewActivity;
import com.dorvatec.app.adapter.TypeAdapter;
import com.dorvatec.app.responsemodel.ContactResponse;
import com.dorvatec.app.retrofit.ApiHelper;
import com.dorvatec.app.retrofit.WebserviceCallBack;
import com.dorvatec.app.util.Constant;
import com.dorvatec.app.util.SharedPrefs;
import com.dorvatec.app.util.Validation;

import java.util.ArrayList;

public class ContactFragment extends Fragment {
    View view;
    TextView tv_submit;
    EditText edt_name, edt_email, edt_message,edt_subject;
    ApiHelper apiHelper;
    /**
     * Spinner entries; index 0 is a prompt rather than a role, so the selection code treats it as
     * no choice.
     */
    ArrayList<String> spinnerArrayType = new ArrayList<>();
    /**
     * The role that is sent to the server; it stays empty while the prompt or nothing is selected,
     * which makes the submit check fail.
     */
    String type;
    Spinner sp_type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_contact, container, false);
        initalization();
        initalizonclick();
        return view;
    }

    private void initalizonclick() {
        sp_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 is the "Who are you ?" prompt and maps to an empty string; picking
                // position 2 sets type to "Student".
                if(i==0){
                    type = "";
                } else {
                    type = spinnerArrayType.get(i);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                type = "";
            }
        });

        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    // The checks are joined with &&, so they run in order and stop at the first
                    // one that returns false. The email format is checked only once the email is
                    // non-empty, and AddContact runs only when all six checks pass.
                    if (Validation.checkEmptyEditText(edt_name, "Enter name")
                            && Validation.checkEmptyEditText(edt_email, "Enter email")
                            && Validation.checkEmailAddress(edt_email, "Please enter correct email address") &&
                            Validation.checkEmptyEditText(edt_subject, "Please tell us your subject") &&
                            Validation.checkEmptyEditText(edt_message, "Enter your message") &&
                            Validation.checkEmptyString(getContext(), type,
                                    "Plese say who are you ?")) {
                        AddContact();
                    }
            }
        });
    }

    private void AddContact() {
        // Sends the stored user code and auth token, each defaulting to an empty string when
        // absent, together with the current field texts and the chosen role.
        apiHelper.addContactUs(SharedPrefs.getSharedPref(getActivity()).getString(Constant.INTGLCODE, ""),
                SharedPrefs.getSharedPref(getActivity()).getString(Constant.AUTH_TOKEN, ""),
                edt_name.getText().toString(),
                edt_email.getText().toString(),
                edt_subject.getText().toString(),
                type,
                edt_message.getText().toString(),
                new WebserviceCallBack() {
                    @Override
                    public void onResponse(Object result) {
                        // A reply that comes after the user has left this screen is dropped.
                        if (getActivity() == null) return;
                        ContactResponse contactResponse = (ContactResponse) result;
                        // The string "1" means success; any other value keeps the user on the form
                        // and shows the server message.
                        if (contactResponse.getSuccess().equals("1")) {
                            Toast.makeText(getActivity(), contactResponse.getMessage(), Toast.LENGTH_LONG).show();
                            // Finishes the current activity and starts MainNewActivity with
                            // NEW_TASK and CLEAR_TASK, so it becomes the root of a new task
                            // instead of stacking on the old screens.
                            getActivity().finish();
                            startActivity(new Intent(getActivity(), MainNewActivity.class)
                                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        } else {
                            Toast.makeText(getActivity(), contactResponse.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    private void initalization() {
        apiHelper = new ApiHelper(getContext());
        edt_name = view.findViewById(R.id.edt_name);
        edt_email = view.findViewById(R.id.edt_email);
        edt_subject = view.findViewById(R.id.edt_subject);
        sp_type = view.findViewById(R.id.sp_type);
        edt_message = view.findViewById(R.id.edt_message);
        tv_submit = view.findViewById(R.id.tv_submit);

        // The list field outlives onCreateView, so clearing it first keeps it at three entries
        // when the view is recreated.
        spinnerArrayType.clear();
        spinnerArrayType.add("Who are you ?");
        spinnerArrayType.add("Instructor");
        spinnerArrayType.add("Student");

        TypeAdapter typeAdapter = new TypeAdapter(getContext(), spinnerArrayType);
        sp_type.setAdapter(typeAdapter);

        edt_name.setText(SharedPrefs.getSharedPref(getContext()).getString(Constant.VAR_NAME, ""));
        // Places the cursor at the end of the prefilled text.
        edt_name.setSelection(edt_name.getText().length());
        edt_email.setText(SharedPrefs.getSharedPref(getContext()).getString(Constant.VAR_EMAIL, ""));
        edt_email.setSelection(edt_email.getText().length());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the shared toolbar views, which are static fields on MainNewActivity, each time
        // this screen becomes visible.
        MainNewActivity.tv_title.setText("Contact");
        MainNewActivity.image_search.setVisibility(View.GONE);
    }
}
