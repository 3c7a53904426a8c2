/*
 * Shows the results of a keyword search as a single-column list and opens a matching detail screen
 * when an entry is tapped. newInstance stores the keyword in the arguments, onCreate reads it back
 * and shows it in the host activity's title, and onCreateView binds the adapter to
 * searchResultArrayList before it sends the search request. The reply callback refills that same
 * list in place and notifies the adapter. The tap listener then reads entries from the list the
 * callback last wrote.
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
import com.dorvatec.app.adapter.SearchAdapter;
import com.dorvatec.app.listener.ItemClickListener;
import com.dorvatec.app.model.SearchResult;
import com.dorvatec.app.responsemodel.SearchKeywordResponse;
import com.dorvatec.app.retrofit.ApiHelper;
import com.dorvatec.app.retrofit.WebserviceCallBack;
import com.dorvatec.app.util.Constant;
import com.dorvatec.app.util.SharedPrefs;

import java.util.ArrayList;

public class SerchResultFragment extends Fragment {


    View view;
    RecyclerView rv_result;
    String name = "";
    SearchAdapter searchAdapter;
    ApiHelper apiHelper;
    /**
     * Puts the keyword under the "name" key, which onCreate reads back, and also writes it to the
     * debug log.
     */
    public static SerchResultFragment newInstance(String keyword) {
        SerchResultFragment fragment = new SerchResultFragment();
        Bundle args = new Bundle();
        args.putString("name", keyword);
        Log.d("+++++",keyword);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments, name keeps its empty-string initializer, so the title is blanked
            // and the search is sent with an empty keyword.
            name = getArguments().getString("name");
        }

        // tv_title is a static view on MainNewActivity, so this writes to the activity's title
        // bar; onResume sets it again so coming back from another screen restores it.
        MainNewActivity.tv_title.setText(name);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_serch_result, container, false);
        initalization();
        return view;
    }
    /**
     * Order matters: setupRecyclerview must create searchAdapter before CallKeyWordSearch runs,
     * because the reply callback calls notifyDataSetChanged on it.
     */
    private void initalization() {
        apiHelper = new ApiHelper(getActivity());
        rv_result = view.findViewById(R.id.rv_result);

        setupRecyclerview();
        CallKeyWordSearch(name);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hides the soft keyboard through a Constant helper, using the host activity, as this
        // screen is destroyed.
        Constant.hideKeyboard(getActivity());
    }
    private void CallKeyWordSearch(String keyword) {
        // The user code and auth token come from shared preferences and each falls back to an
        // empty string when not stored.
        apiHelper.searchAPICall(SharedPrefs.getSharedPref(getActivity()).getString(Constant.INTGLCODE,""), SharedPrefs.getSharedPref(getActivity()).getString(Constant.AUTH_TOKEN,""),
                keyword,
                new WebserviceCallBack() {
                    @Override
                    public void onResponse(Object object) {
                        // A reply that comes after the user has left this screen is dropped.
                        if (getActivity() == null) return;
                        SearchKeywordResponse searchkeywordResponse = (SearchKeywordResponse) object;

                        // success is compared as the string "1"; any other value, such as "0",
                        // takes the failure branch.
                        if (searchkeywordResponse.getSuccess().equals("1")) {
                            // The list is cleared and refilled in place rather than replaced,
                            // because the adapter and the tap listener both hold this same
                            // ArrayList instance.
                            searchResultArrayList.clear();
                            searchResultArrayList.addAll(searchkeywordResponse.getSearchResultsArraylist());
                            searchAdapter.notifyDataSetChanged();
                        } else {
                            // Old results are removed before the server message is shown, so a
                            // failed search leaves an empty list under the toast.
                            searchResultArrayList.clear();
                            searchAdapter.notifyDataSetChanged();
                            Toast.makeText(getActivity(), searchkeywordResponse.getMessage(), Toast.LENGTH_LONG).show();
                        }


                    }
                });

    }
    private void setupRecyclerview() {
        searchAdapter = new SearchAdapter(getActivity(), itemClickListener, searchResultArrayList);
        rv_result.setAdapter(searchAdapter);
        // A GridLayoutManager with a span count of 1 puts every item in its own row, as a single
        // vertical column.
        rv_result.setLayoutManager(new GridLayoutManager(getActivity(), 1));
    }

    /**
     * Field initializers run when the fragment object is built, before any lifecycle call, so this
     * list already exists when setupRecyclerview hands it to the adapter.
     */
    ArrayList<SearchResult> searchResultArrayList = new ArrayList<>();
    ItemClickListener itemClickListener = new ItemClickListener() {
        @Override
        public void onClick(int position) {
            // The flag is compared case-insensitively and picks the target screen. IN opens
            // institute detail, CO opens course detail, CS opens the course list with the flag
            // passed on, and CC opens combo detail. Any other flag does nothing on tap.
            if (searchResultArrayList.get(position).getFlag().equalsIgnoreCase("IN")) {
                Constant.loadFragment(InstituteDetailFragment.newInstance(searchResultArrayList.get(position).getInt_glcode(), searchResultArrayList.get(position).getVar_title()), getActivity());
            } else if (searchResultArrayList.get(position).getFlag().equalsIgnoreCase("CO")) {
                Constant.loadFragment(CourseDetailFragment.newInstance(searchResultArrayList.get(position).getInt_glcode(), searchResultArrayList.get(position).getVar_title(), false), getActivity());
            } else if (searchResultArrayList.get(position).getFlag().equalsIgnoreCase("CS")) {
                // The entry's var_title is passed twice, as the title and as the last argument,
                // with an empty string between them.
                Constant.loadFragment(CourseFragment.newInstance(searchResultArrayList.get(position).getInt_glcode(), searchResultArrayList.get(position).getVar_title(), searchResultArrayList.get(position).getFlag(), "", searchResultArrayList.get(position).getVar_title()), getActivity());
            } else if (searchResultArrayList.get(position).getFlag().equalsIgnoreCase("CC")) {
                Constant.loadFragment(ComboCourceFragment.newInstance(searchResultArrayList.get(position).getInt_glcode(), searchResultArrayList.get(position).getVar_title(), false), getActivity());
            }

        }
    };
    @Override
    public void onResume() {
        super.onResume();
        MainNewActivity.tv_title.setText(name);
        // Hides the activity's search icon while the results are on screen.
        MainNewActivity.image_search.setVisibility(View.GONE);

    }
}
