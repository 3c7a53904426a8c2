/*
 * Lists PDF entries by title and reports the position of a tapped row to the supplied listener.
 * The four-argument constructor can choose a separate row layout for a video detail page, while
 * the three-argument one always uses the default layout. A course type of "Y", in any case, hides
 * the view_main element in every row, and any other value shows it.
 */
package com.dorvatec.app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvatec.app.R;
import com.dorvatec.app.listener.ItemClickListener;
import com.dorvatec.app.model.PDF;

import java.util.ArrayList;

public class PdfAdapter extends RecyclerView.Adapter<PdfAdapter.Holder>{
    ItemClickListener itemClickListener;
    ArrayList<PDF> pdfArrayList;
    String chr_course_type;
    /**
     * Defaults to false, so the three-argument constructor keeps the standard row layout.
     */
    Boolean videoDetailPage = false;
    public PdfAdapter(ItemClickListener itemClickListener, ArrayList<PDF> pdfArrayList, String chr_course_type) {
        this.itemClickListener = itemClickListener;
        this.pdfArrayList = pdfArrayList;
        this.chr_course_type = chr_course_type;
    }
    public PdfAdapter(ItemClickListener itemClickListener, ArrayList<PDF> pdfArrayList, String chr_course_type,Boolean videoDetailPage) {
        this.itemClickListener = itemClickListener;
        this.pdfArrayList = pdfArrayList;
        this.chr_course_type = chr_course_type;
        this.videoDetailPage = videoDetailPage;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Both layouts are expected to contain tv_pdftitle and view_main, because the holder looks
        // up both and calls setVisibility on view_main straight away.
        if (videoDetailPage) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_pdf_layout_videodetail, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_pdf_layout, parent, false);
        }
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.tv_pdftitle.setText(pdfArrayList.get(position).getVar_title());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the value captured when the row was bound.
                itemClickListener.onClick(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return pdfArrayList.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        TextView tv_pdftitle;
        View view_main;
        public Holder(@NonNull View itemView) {
            super(itemView);
            tv_pdftitle = itemView.findViewById(R.id.tv_pdftitle);
            view_main = itemView.findViewById(R.id.view_main);

            // Read from the adapter when each holder is built, not at bind time, so a holder keeps
            // this visibility for its whole life. equalsIgnoreCase also accepts "y".
            if (chr_course_type.equalsIgnoreCase("Y")) {
                view_main.setVisibility(View.GONE);
            } else {
                view_main.setVisibility(View.VISIBLE);
            }
        }
    }
}
