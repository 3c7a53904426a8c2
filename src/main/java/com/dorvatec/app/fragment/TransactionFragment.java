/*
 * Fetches a list of transactions for the user code and token kept in shared preferences and shows
 * them in a vertical list. transactionList is public and static, so it outlives any one fragment
 * and is shared by every instance. A newly created view first shows whatever the last load left in
 * the list, until the reply replaces it. onResume sets the activity title and shows the tab layout
 * and cart button.
 */
package com.dorvatec.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvatec.app.R;
import com.dorvatec.app.activity.MainNewActivity;
import com.dorvatec.app.adapter.TransactionAdapter;
import com.dorvatec.app.model.TransactionModel;
import com.dorvatec.app.responsemodel.TransactionListResponse;
import com.dorvatec.app.retrofit.ApiHelper;
import com.dorvatec.app.retrofit.WebserviceCallBack;
import com.dorvatec.app.util.Constant;
import com.dorvatec.app.util.SharedPrefs;

import java.util.ArrayList;

public class TransactionFragment extends Fragment {

    RecyclerView rvTransaction;
    /**
     * Because this list is static, the entries from the previous load show at once when the screen
     * reopens, and any code that writes to it changes what the adapter displays.
     */
    public static ArrayList<TransactionModel> transactionList=new ArrayList<>();
    TransactionAdapter transactionAdapter;
    ApiHelper apiHelper;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_transaction, container, false);
        initalization(view);
        initalizaonclick();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        MainNewActivity.tv_title.setText("Transaction");
        MainNewActivity.image_search.setVisibility(View.GONE);
        // The tab layout and cart button are made visible, so both are showing whenever this
        // screen is in front.
        MainNewActivity.tablayout.setVisibility(View.VISIBLE);
        MainNewActivity.layout_cart_button.setVisibility(View.VISIBLE);
    }

    private void initalization(View view) {
        apiHelper = new ApiHelper(getActivity());
        rvTransaction=view.findViewById(R.id.rv_transaction);
        transactionAdapter=new TransactionAdapter(transactionList);
        rvTransaction.setAdapter(transactionAdapter);
        rvTransaction.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));
        // Redraws whatever the static list already holds straight away, before the request below
        // returns.
        transactionAdapter.notifyDataSetChanged();
        getTransactionList();
    }

    private void initalizaonclick() {
    }

    private void getTransactionList() {
        // The request carries only the stored user code and token, each defaulting to an empty
        // string.
        apiHelper.TransactionListAPICall(SharedPrefs.getSharedPref(getActivity()).getString(Constant.INTGLCODE,""), SharedPrefs.getSharedPref(getActivity()).getString(Constant.AUTH_TOKEN,""),new WebserviceCallBack() {
            @Override
            public void onResponse(Object object) {
                // A reply that comes after the user has left this screen is dropped.
                if (getActivity() == null) return;
                TransactionListResponse transactionListResponse=(TransactionListResponse)object;
                // On failure the list is emptied, so no earlier entries stay visible beside the
                // toast.
                transactionList.clear();
                if (transactionListResponse.getSuccess().equals("1")){
                    transactionList.addAll(transactionListResponse.getData());
                }else {
                    Toast.makeText(getActivity(),transactionListResponse.getMessage(), Toast.LENGTH_LONG).show();
                }
                // A single notify after both branches covers a refilled list and an emptied one
                // alike.
                transactionAdapter.notifyDataSetChanged();
            }
        });
    }

}
