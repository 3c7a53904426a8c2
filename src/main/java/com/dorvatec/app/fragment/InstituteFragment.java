/*
 * Lists every institute in a single-column grid and opens InstituteDetailFragment for the one
 * tapped. onCreateView inflates the layout, builds the adapter over instituteArrayList and then
 * requests the list. The reply refills that same list in place and notifies the adapter. onResume
 * sets the title to "Instructor" and hides the search icon on the host activity.
 */
package com.dorvatec.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvatec.app.R;
import com.dorvatec.app.activity.MainNewActivity;
import com.dorvatec.app.adapter.ViewAllInstituteAdapter;
import com.dorvatec.app.listener.ItemClickListener;
import com.dorvatec.app.model.Institute;
import com.dorvatec.app.responsemodel.InstitutelistResponse;
import com.dorvatec.app.retrofit.ApiHelper;
import com.dorvatec.app.retrofit.WebserviceCallBack;
import com.dorvatec.app.util.Constant;
import com.dorvatec.app.util.SharedPrefs;

import java.util.ArrayList;

public class InstituteFragment extends Fragment implements View.OnClickListener 
{
    
    View view;
    RecyclerView rv_institute;
    ApiHelper apiHelper;
    ViewAllInstituteAdapter instituteAdapter;

    /**
     * Shared with the adapter and the item click listener, so a position reported by the adapter
     * indexes straight into this list.
     */
    ArrayList<Institute> instituteArrayList       = new ArrayList<>();


    public InstituteFragment() 
    {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
    {
        // Inflate the layout for this fragment
        view                    = inflater.inflate(R.layout.fragment_institute, container, false);
        initalization();
        initalizaonclick();

        return view;
    }

    private void initalization()
    {
        apiHelper               = new ApiHelper(getActivity());
        rv_institute            = view.findViewById(R.id.rv_institute);
        // The adapter must exist before the request, because the response handler notifies it.
        setupRecyclerview();
        allInstituteList();
    }

    private void allInstituteList() 
    {
        apiHelper.allInstitutelist(SharedPrefs.getSharedPref(getActivity()).getString(Constant.INTGLCODE, ""), SharedPrefs.getSharedPref(getActivity()).getString(Constant.AUTH_TOKEN, ""), new WebserviceCallBack() 
        {
            @Override
            public void onResponse(Object response) 
            {
                // A reply that comes after the user has left this screen is dropped.
                if (getActivity() == null) return;
                InstitutelistResponse instituteListResponse=(InstitutelistResponse)response;
                // Cleared before the success check, so a failed reply leaves an empty list rather
                // than stale entries.
                instituteArrayList.clear();
                if (instituteListResponse.getSuccess().equals("1")) 
                {
                    instituteArrayList.clear();
                    instituteArrayList.addAll(instituteListResponse.getInstitute_arr());
                    instituteAdapter.notifyDataSetChanged();

                } else
                {
                    // Notifies after the clear above, so the grid shows as empty while the
                    // server's message is displayed.
                    instituteAdapter.notifyDataSetChanged();
                    Toast.makeText(getActivity(), instituteListResponse.getMessage(), Toast.LENGTH_LONG).show();
                }

            }
        });

    }

    private void setupRecyclerview() 
    {
        instituteAdapter =new ViewAllInstituteAdapter(itemClickListener, instituteArrayList);
        rv_institute.setAdapter(instituteAdapter);
        // A GridLayoutManager with span count 1 lays the institutes out in one column.
        rv_institute.setLayoutManager(new GridLayoutManager(  getContext(),1));

    }

    ItemClickListener itemClickListener = new ItemClickListener() 
    {
        @Override
        public void onClick(int position) 
        {
            // Passes the tapped institute's int_glcode as the detail id and its var_title as the
            // name.
            Constant.loadFragment(InstituteDetailFragment.newInstance(instituteArrayList.get(position).getInt_glcode(),instituteArrayList.get(position).getVar_title()), getActivity());
        }
    };

    @Override
    public void onClick(View view)
    {
        view.getId();

    }


    @Override
    public void onResume() 
    {
        super.onResume();

        // Runs on every resume, so the title and the search icon are set again whenever this
        // screen comes back to the front.
        MainNewActivity.tv_title.setText("Instructor");
        MainNewActivity.image_search.setVisibility(View.GONE);
    }
    
    private void initalizaonclick()
    {
        
    }
}
