/*
 * Shows mixed search results, each tagged by a flag: "CO" for course, "IN" for institute, "CC" for
 * category and "CS" for sub category. The flag sets the type label. For courses only, it also
 * decides whether the price and currency views appear. A tap records in SharedPrefs that
 * navigation came from search, clears the "my_cource_back" entry, and then reports the position to
 * the ItemClickListener.
 */
package com.dorvatec.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvatec.app.R;
import com.dorvatec.app.listener.ItemClickListener;
import com.dorvatec.app.model.SearchResult;
import com.dorvatec.app.util.SharedPrefs;

import java.util.ArrayList;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.Holder> {

    ItemClickListener itemClickListener;

    ArrayList<SearchResult> searchResultArrayList;

    Context context;

    public SearchAdapter(Context mContext, ItemClickListener itemClickListener, ArrayList<SearchResult> searchResultArrayList) {

        this.itemClickListener = itemClickListener;
        this.searchResultArrayList = searchResultArrayList;
        // Kept for the SharedPrefs writes in the click handler; inflation uses the parent's
        // context instead.
        context = mContext;

    }

    @NonNull
    @Override
    public SearchAdapter.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_search_layout, parent, false);
        return new SearchAdapter.Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchAdapter.Holder holder, final int position) {

        final SearchResult searchResult = searchResultArrayList.get(position);

        holder.tv_title.setText(searchResult.getVar_title());

        // Flags are compared case-insensitively. A flag outside these four leaves tv_type,
        // tv_rupee and tv_price as the recycled holder last had them, and a null flag throws here.
        if (searchResult.getFlag().equalsIgnoreCase("CO")) {
            try {
                // An exception here, such as from a null price, is only printed, and binding goes
                // on to the next check.
                if (searchResult.getPrice().equalsIgnoreCase("Free") || searchResult.getPrice().equalsIgnoreCase("")) {
                    holder.tv_rupee.setVisibility(View.GONE);
                } else {
                    holder.tv_rupee.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // This check runs last, so it settles the final visibility. An empty price hides both
            // views. Any other price, "Free" included, shows the currency view and the price text;
            // for example, "499" displays both.
            if (searchResult.getPrice().equalsIgnoreCase("")) {
                holder.tv_rupee.setVisibility(View.GONE);
                holder.tv_price.setVisibility(View.GONE);
            } else {
                holder.tv_rupee.setVisibility(View.VISIBLE);
                holder.tv_price.setVisibility(View.VISIBLE);
                holder.tv_price.setText(searchResult.getPrice());
            }
            holder.tv_type.setText("Course");

        } else if (searchResult.getFlag().equalsIgnoreCase("IN")) {
            // Non-course results never show a price, so both price views are hidden.
            holder.tv_rupee.setVisibility(View.GONE);
            holder.tv_price.setVisibility(View.GONE);
            holder.tv_type.setText("Institute");
        } else if (searchResult.getFlag().equalsIgnoreCase("CC")) {
            holder.tv_rupee.setVisibility(View.GONE);
            holder.tv_price.setVisibility(View.GONE);
            holder.tv_type.setText("Category");
        } else if (searchResult.getFlag().equalsIgnoreCase("CS")) {
            holder.tv_rupee.setVisibility(View.GONE);
            holder.tv_price.setVisibility(View.GONE);
            holder.tv_type.setText("Sub Category");
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // commit() writes synchronously, so both preference changes are stored before the
                // listener runs and can read them.
                SharedPrefs.getSharedPref(context).edit().putString("search", "true").commit();
                SharedPrefs.getSharedPref(context).edit().remove("my_cource_back").commit();
                itemClickListener.onClick(position);

            }
        });

    }

    @Override
    public int getItemCount() {
        return searchResultArrayList.size();
    }

    public class Holder extends RecyclerView.ViewHolder {

        TextView tv_title, tv_rupee, tv_price, tv_type;

        public Holder(View itemView) {
            super(itemView);

            tv_title = itemView.findViewById(R.id.tv_title);
            tv_rupee = itemView.findViewById(R.id.tv_rupee);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_type = itemView.findViewById(R.id.tv_type);

        }
    }
}
