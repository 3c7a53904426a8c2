/*
 * Fetches the stored user's notifications once, when the view is created, and shows them in a
 * vertical list. The adapter is bound to notificationList first. The reply then clears and refills
 * that same list and notifies the adapter, or on failure shows the no-record text and a toast with
 * the server message. onResume sets the main activity's shared header for this screen.
 */
package com.dorvatec.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvatec.app.R;
import com.dorvatec.app.activity.MainNewActivity;
import com.dorvatec.app.adapter.NotificationAdapter;
import com.dorvatec.app.model.NotificationModel;
import com.dorvatec.app.responsemodel.NotificationResponse;
import com.dorvatec.app.retrofit.ApiHelper;
import com.dorvatec.app.retrofit.WebserviceCallBack;
import com.dorvatec.app.util.Constant;
import com.dorvatec.app.util.SharedPrefs;

import java.util.ArrayList;

public class NotificationFragment extends Fragment {
    NotificationAdapter notificationAdapter;
    RecyclerView rvNotification;
    ApiHelper apiHelper;
    TextView tv_norecord;
    /**
     * Given to notificationAdapter in initalization; after that only its contents change.
     */
    ArrayList<NotificationModel> notificationList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_notification, container, false);
        initalization(view);
        initalizaonclick();
        // Must be created before GetNotificationList, which uses it; the adapter already exists by
        // the time the request starts.
        apiHelper = new ApiHelper(getContext());

        GetNotificationList();
        return view;
    }

    private void initalization(View view) {
        rvNotification = view.findViewById(R.id.rv_notification);
        tv_norecord = view.findViewById(R.id.tv_norecord);
        notificationAdapter = new NotificationAdapter(getActivity(), notificationList);
        rvNotification.setAdapter(notificationAdapter);
        rvNotification.setLayoutManager(new LinearLayoutManager(getActivity()));
    }


    private void initalizaonclick() {
    }

    @Override
    public void onResume() {
        super.onResume();
        MainNewActivity.tv_title.setText("Notification");
        MainNewActivity.image_search.setVisibility(View.GONE);
        // Shows the activity's own static tab layout, not one inside this fragment's view.
        MainNewActivity.tablayout.setVisibility(View.VISIBLE);
        MainNewActivity.layout_cart_button.setVisibility(View.VISIBLE);
    }


    private void GetNotificationList() {
        // Sends the stored user code and auth token, each an empty string when not saved.
        apiHelper.NotificationAPICall(SharedPrefs.getSharedPref(getActivity()).getString(Constant.INTGLCODE, ""), SharedPrefs.getSharedPref(getActivity()).getString(Constant.AUTH_TOKEN, ""), new WebserviceCallBack() {
            @Override
            public void onResponse(Object result) {
                // A reply that comes after the user has left this screen is dropped.
                if (getActivity() == null) return;
                // Emptied before the success check, so after a failed reply the notify below
                // removes any rows already on screen.
                notificationList.clear();
                NotificationResponse response = (NotificationResponse) result;
                // On success tv_norecord is left as it is, keeping whatever visibility the layout
                // or an earlier failure gave it.
                if (response.getSuccess().equals("1")) {
                    notificationList.clear();
                    notificationList.addAll(response.getData());
                    notificationAdapter.notifyDataSetChanged();
                } else {
                    notificationAdapter.notifyDataSetChanged();
                    tv_norecord.setVisibility(View.VISIBLE);
                    Toast.makeText(getActivity(), response.getMessage(), Toast.LENGTH_LONG).show();
                }

            }
        });

    }
}
