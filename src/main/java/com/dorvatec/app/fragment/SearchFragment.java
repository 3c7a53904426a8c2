/*
 * Runs a live keyword search whose results lead to institutes, courses, course sets and combo
 * courses. Opening the view forces the soft keyboard up and focuses the input. Each change with at
 * least two trimmed characters calls the search API, and a reply for the current text replaces the
 * contents of one list that the adapter shares. Tapping a row routes on the result's flag, and the
 * Done key opens the full result screen for the typed text. The keyboard is hidden again on pause
 * and on destroy.
 */
package com.dorvatec.app.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvatec.app.R;
import com.dorvatec.app.activity.MainNewActivity;
import com.dorvatec.app.activity.VideoDetailActivity;
import com.dorvatec.app.adapter.SearchAdapter;
import com.dorvatec.app.listener.ItemClickListener;
import com.dorvatec.app.model.SearchResult;
import com.dorvatec.app.responsemodel.SearchKeywordResponse;
import com.dorvatec.app.retrofit.ApiHelper;
import com.dorvatec.app.retrofit.WebserviceCallBack;
import com.dorvatec.app.util.Constant;
import com.dorvatec.app.util.SharedPrefs;

import java.util.ArrayList;

public class SearchFragment extends Fragment
{
    EditText  tv_auto_keyword;
    RecyclerView rv_result;
    View view;
    ApiHelper apiHelper;
    //region Variable
    SearchAdapter searchAdapter;
    /**
     * The adapter holds this same list, so it is only cleared and refilled in place; assigning a
     * new list here would leave the adapter showing the old one.
     */
    ArrayList<SearchResult> searchResultArrayList =new ArrayList<>();
    ItemClickListener itemClickListener  =new ItemClickListener() {
        @Override
        public void onClick(int position)
        {
            // Routing compares the flag without regard to case. "IN" opens institute detail, "CO"
            // a course, "CS" the course list with the flag and the title passed twice, and "CC" a
            // combo course. Any other flag does nothing.
            if(searchResultArrayList.get(position).getFlag().equalsIgnoreCase("IN")){
                Constant.loadFragment(InstituteDetailFragment.
                        newInstance( searchResultArrayList.get(position).getInt_glcode(),searchResultArrayList.
                                get(position).getVar_title()),getActivity());
            }
            else if(searchResultArrayList.get(position).getFlag().equalsIgnoreCase("CO")){
                try {
                    // A course whose status is exactly "Y" goes straight to the video screen at
                    // index 0. Its id and index "0" are first written with commit, so they are
                    // stored before the screen starts. Any other status opens the course detail
                    // fragment. A null status throws inside the try, is caught, and nothing opens.
                    if(searchResultArrayList.get(position).getCourse_status().equals("Y")){
                        SharedPrefs.getSharedPref(getContext()).edit().putString(Constant.cource_id_cource_detail, searchResultArrayList.get(position).getInt_glcode()).commit();
                        SharedPrefs.getSharedPref(getContext()).edit().putString(Constant.index_cource_detail,"0").commit();
                        getActivity().startActivity(new Intent(getActivity(), VideoDetailActivity.class).putExtra("course_id",searchResultArrayList.get(position).getInt_glcode()).putExtra("nextPlayIndex",0).putExtra("id",""));

                    }

                    else {
                        Constant.loadFragment(CourseDetailFragment.
                                newInstance( searchResultArrayList.get(position).getInt_glcode(),
                                        searchResultArrayList.get(position).getVar_title(), false), getActivity());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }  else if(searchResultArrayList.get(position).getFlag().equalsIgnoreCase("CS")){
                Constant.loadFragment(CourseFragment.
                        newInstance( searchResultArrayList.get(position).getInt_glcode(),searchResultArrayList.
                                get(position).getVar_title(),searchResultArrayList.get(position).getFlag(),"",searchResultArrayList.
                                get(position).getVar_title()),getActivity());
            }     else if(searchResultArrayList.get(position).getFlag().equalsIgnoreCase("CC")){
                Constant.loadFragment(ComboCourceFragment.
                        newInstance( searchResultArrayList.get(position).getInt_glcode(),searchResultArrayList.
                                get(position).getVar_title(), false),getActivity());
            }
        }
    };
    //endregion Variable

    public SearchFragment() {
        // Required empty public constructor
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Constant.hideKeyboard(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        Constant.hideKeyboard(getActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_search, container, false);
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService
                (Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard up until it is hidden explicitly, which onPause and
        // onDestroy do.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        initalization();
        return view;
    }

    private void initalization() {
        apiHelper=new ApiHelper(getActivity());
        tv_auto_keyword = view.findViewById(R.id.tv_auto_keyword);
        rv_result=view.findViewById(R.id.rv_result);
        setupRecyclerview();
        // Focus lands in the box so that typing goes there.
        tv_auto_keyword.requestFocus();
        tv_auto_keyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // A request is sent only when the trimmed text has at least 2 characters, e.g. " a
                // " trims to "a" and sends nothing. Each later keystroke sends a request with the
                // untrimmed text, and only the response for the text now typed replaces the list.
                if(s.toString().toLowerCase().trim().length()>=2)
                {
                    CallKeyWordSearch(s+"");
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
            }

        });

        tv_auto_keyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                if(actionId==EditorInfo.IME_ACTION_DONE){
                    // Done opens the full result screen with the untrimmed text, and returning
                    // true consumes the action. Other actions return false and keep their default
                    // handling.
                    Constant.loadFragment(SerchResultFragment.
                            newInstance( tv_auto_keyword.getText().toString()),getActivity());
                    return true;
                }
                return false;
            }
        });
    }

    private void CallKeyWordSearch(String var_keyword) {
        apiHelper.searchAPICall(SharedPrefs.getSharedPref(getActivity()).getString(Constant.INTGLCODE,""), SharedPrefs.
                getSharedPref(getActivity()).getString(Constant.AUTH_TOKEN,""), var_keyword, new WebserviceCallBack()
                {
                    @Override
                    public void onResponse(Object comingData) {
                        // For example, typing "ja" then "jav" sends two requests. If the "ja"
                        // reply comes after "jav" is typed, "ja" no longer equals the field text
                        // and that reply is dropped.
                        if (!var_keyword.equals(tv_auto_keyword.getText().toString())) return;
                        SearchKeywordResponse searchKeywordResponse=(SearchKeywordResponse) comingData;
                        if(searchKeywordResponse.getSuccess().equals("1")){
                            searchResultArrayList.clear();
                            searchResultArrayList.addAll(searchKeywordResponse.getSearchResultsArraylist());
                            searchAdapter.notifyDataSetChanged();
                        }
                        else {
                            // A failed search empties the list so that no earlier results stay on
                            // screen.
                            searchResultArrayList.clear();
                            searchAdapter.notifyDataSetChanged();
                        }

                    }
                });
    }

    private void setupRecyclerview() {
        searchAdapter=new SearchAdapter(getActivity(), itemClickListener, searchResultArrayList);
        rv_result.setAdapter(searchAdapter);
        // One span makes the grid a single-column list.
        rv_result.setLayoutManager(new GridLayoutManager(getActivity(),1));
    }



    @Override
    public void onResume() {
        super.onResume();
        // Sets the shared toolbar for this screen: the "Search" title, no search icon, and the tab
        // layout and cart button shown, since other fragments may have changed them.
        MainNewActivity.tv_title.setText("Search");
        MainNewActivity.image_search.setVisibility(View.GONE);
        MainNewActivity.tablayout.setVisibility(View.VISIBLE);
        MainNewActivity.layout_cart_button.setVisibility(View.VISIBLE);
    }
}
