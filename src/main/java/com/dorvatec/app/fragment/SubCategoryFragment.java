/*
 * Lists the subcategories of one category in a three-column grid and opens the course list for the
 * one that is tapped. newInstance stores the category id and name, and onCreate reads them back
 * and sets the activity title. onCreateView binds the adapter to subcategoryArrayList and then
 * requests the subcategories for that id, using the user code and token from shared preferences.
 * The callback refills the list in place and notifies the adapter, and a tap passes the chosen
 * item on to CourseFragment.
 */
package com.dorvatec.app.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvatec.app.R;
import com.dorvatec.app.activity.MainNewActivity;
import com.dorvatec.app.adapter.SubCategoryAdapter;
import com.dorvatec.app.listener.ItemClickListener;
import com.dorvatec.app.model.Subcategory;
import com.dorvatec.app.responsemodel.SubCategoryResponse;
import com.dorvatec.app.retrofit.ApiHelper;
import com.dorvatec.app.retrofit.WebserviceCallBack;
import com.dorvatec.app.util.Constant;
import com.dorvatec.app.util.SharedPrefs;

import java.util.ArrayList;

public class SubCategoryFragment extends Fragment implements View.OnClickListener {


    View view;
    String id;
    String name;
    RecyclerView rv_subcategories;
    SubCategoryAdapter subcategoryAdapter;
    ArrayList<Subcategory> subcategoryArrayList = new ArrayList<>();
    ApiHelper apiHelper;

    public static SubCategoryFragment newInstance(String id, String name) {
        SubCategoryFragment fragment = new SubCategoryFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        args.putString("name", name);
        // Logs the name and id joined with no separator, for example "Science12".
        Log.d("+++++",name+id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            id = getArguments().getString("id");
            name = getArguments().getString("name");
        }

        // name is whatever the arguments held, and onResume writes it to the activity title again
        // each time the screen returns to the front.
        MainNewActivity.tv_title.setText(name);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_sub_category, container, false);
        initalization();
        initalizaonclick();
        return view;
    }

    /**
     * setupRecyclerview has to create subcategoryAdapter before getSubCategory, because the reply
     * callback notifies it.
     */
    private void initalization() {
        apiHelper = new ApiHelper(getActivity());
        rv_subcategories = view.findViewById(R.id.rv_subcategories);
        setupRecyclerview();
        getSubCategory();
    }

    private void getSubCategory() {
        // Sends the category id from the arguments along with the stored user code and token, each
        // defaulting to an empty string.
        apiHelper.subCategorylist(SharedPrefs.getSharedPref(getActivity()).getString(Constant.INTGLCODE, ""),SharedPrefs.getSharedPref(getActivity()).getString(Constant.AUTH_TOKEN,""),id, new WebserviceCallBack() {
            @Override
            public void onResponse(Object object) {
                // A reply that comes after the user has left this screen is dropped.
                if (getActivity() == null) return;
                SubCategoryResponse subcategoryResponse = (SubCategoryResponse) object;
                // Clearing before the success check means a failed reply also empties the grid, so
                // the toast appears over no stale items.
                subcategoryArrayList.clear();
                if (subcategoryResponse.getSuccess().equals("1")) {
                    subcategoryArrayList.clear();
                    subcategoryArrayList.addAll(subcategoryResponse.getSubcategory_arr());
                    subcategoryAdapter.notifyDataSetChanged();
                } else {
                    subcategoryAdapter.notifyDataSetChanged();
                    Toast.makeText(getActivity(), subcategoryResponse.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private void setupRecyclerview() {
        subcategoryAdapter = new SubCategoryAdapter(itemClickListener, subcategoryArrayList);
        rv_subcategories.setAdapter(subcategoryAdapter);
        // A span count of 3 places three items per row; for example, 7 subcategories fill rows of
        // 3, 3 and 1.
        rv_subcategories.setLayoutManager(new GridLayoutManager(getContext(),3));
    }

    private void initalizaonclick() {

    }

    ItemClickListener itemClickListener = new ItemClickListener() {
        @Override
        public void onClick(int position) {
            // Passes the fixed title "Course" and the fixed flag "CS", and puts the subcategory's
            // own title in the last argument; the position indexes subcategoryArrayList as the
            // adapter last showed it.
            Constant.loadFragment(CourseFragment.newInstance(subcategoryArrayList.get(position).getInt_glcode(), "Course", "CS", "",subcategoryArrayList.get(position).getVar_title()), getActivity());
        }
    };

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void onResume() {
        super.onResume();
        MainNewActivity.tv_title.setText(name);
        // Restores this screen's title and hides the search icon each time it comes back to the
        // front.
        MainNewActivity.image_search.setVisibility(View.GONE);

    }
}
