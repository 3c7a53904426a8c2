/*
 * Shows categories in a two-column grid and opens a subcategory screen for the one tapped. On view
 * creation it binds an adapter to categoryArrayList, then requests the list with the user code and
 * auth token saved in shared preferences. The reply refills that same list in place and notifies
 * the adapter. A tap looks up the category at the tapped position in that list.
 */
package com.dorvatec.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvatec.app.R;
import com.dorvatec.app.activity.MainNewActivity;
import com.dorvatec.app.adapter.CategoryAdapter;
import com.dorvatec.app.listener.ItemClickListener;
import com.dorvatec.app.model.Category;
import com.dorvatec.app.responsemodel.AllCategorylistResponse;
import com.dorvatec.app.retrofit.ApiHelper;
import com.dorvatec.app.retrofit.WebserviceCallBack;
import com.dorvatec.app.util.Constant;
import com.dorvatec.app.util.SharedPrefs;

import java.util.ArrayList;

public class CategoryFragment extends Fragment implements View.OnClickListener {
    RecyclerView rv_categories;
    /**
     * This list is shared with the adapter and the click listener. It must be refilled in place,
     * not replaced, so adapter positions keep matching its indexes.
     */
    ArrayList<Category> categoryArrayList=new ArrayList<>();
    CategoryAdapter categoryAdapter;
    View view;

    ApiHelper apiHelper;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_category, container, false);
        initalization();
        initalizaonclick();
        return view;
    }

    private void initalization() {
        apiHelper = new ApiHelper(getActivity());
        rv_categories = view.findViewById(R.id.rv_categories);
        // The adapter is set before the request is made, so the reply finds categoryAdapter
        // non-null.
        setupRecyclerview();
        AllCategory();

    }
    private void setupRecyclerview() {
        // itemClickListener is a field initializer, so it is already set when this runs.
        categoryAdapter = new CategoryAdapter(itemClickListener,categoryArrayList);
        rv_categories.setAdapter(categoryAdapter);
        // A span count of 2 lays the categories out in two columns.
        rv_categories.setLayoutManager(new GridLayoutManager(getContext(), 2));
    }




    private void initalizaonclick() {

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Writes to static views owned by the host activity.
        MainNewActivity.tv_title.setText("Category");
        MainNewActivity.image_search.setVisibility(View.GONE);
    }


    private void AllCategory() {
        // Missing preference keys fall back to empty strings, which are sent as they are.
        apiHelper.AllCategorylist(SharedPrefs.getSharedPref(getActivity()).getString(Constant.INTGLCODE, "")
               ,SharedPrefs.getSharedPref(getActivity()).getString(Constant.AUTH_TOKEN, ""), new WebserviceCallBack() {
            @Override
            public void onResponse(Object mBody) {
                // A reply that comes after the user has left this screen is dropped.
                if (getActivity() == null) return;
                AllCategorylistResponse allCategorylistResponse = (AllCategorylistResponse) mBody;
                // The list is emptied whatever the result, so a failed reply leaves no old entries
                // in it.
                categoryArrayList.clear();

                // The server marks success with the string "1". Any other value shows the server's
                // message in a toast.
                if(allCategorylistResponse.getSuccess().equals("1")) {
                    categoryArrayList.clear();
                    categoryArrayList.addAll(allCategorylistResponse.getCategory_arr());

                    categoryAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(getActivity(), allCategorylistResponse.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    ItemClickListener itemClickListener = new ItemClickListener() {
        @Override
        public void onClick(int position) {
            // Passes the tapped category's id and title to the subcategory screen, which
            // Constant.loadFragment opens in this activity.
            Constant.loadFragment(SubCategoryFragment.newInstance(categoryArrayList.get(position).getInt_glcode(),categoryArrayList.get(position).getVar_title()),getActivity());
        }
    };







}
