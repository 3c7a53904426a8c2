/*
 * Keeps the list it is given and reads from it on each bind and count. Every bind overwrites all
 * five texts, so a recycled row never shows the previous transaction's values.
 */
package com.dorvatec.app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvatec.app.R;
import com.dorvatec.app.model.TransactionModel;

import java.util.ArrayList;

/**
 * One row per payment: course title, amount, date, transaction id and payment status. Rows are
 * not clickable.
 */
public class TransactionAdapter extends RecyclerView.Adapter<TransactionAdapter.Holder> {

    ArrayList<TransactionModel> transactionModels;

    /**
     * The list is kept, not copied; after the caller changes it, a notify call is needed before
     * rows update.
     */
    public TransactionAdapter(ArrayList<TransactionModel> transactionModels) {
        this.transactionModels = transactionModels;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_transaction_layout, parent, false);

        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        TransactionModel transaction = transactionModels.get(position);

        holder.tv_title.setText(transaction.getVar_title());
        // Amount and date are shown exactly as received, with no currency or date formatting here.
        holder.tv_price.setText(transaction.getVar_amount());
        holder.tv_date.setText(transaction.getDt_createddate());
        // The prefix is a fixed English string, so transaction id abc shows as "Transaction ID:
        // abc".
        holder.tv_transaction_id.setText("Transaction ID: " + transaction.getTransaction_id());
        holder.tv_status.setText(transaction.getPayment_status());
    }

    @Override
    public int getItemCount() {
        return transactionModels.size();
    }

    public class Holder extends RecyclerView.ViewHolder {

        /**
         * Each id must exist in row_transaction_layout, or bind throws on the null view.
         */
        TextView tv_title, tv_price, tv_date, tv_transaction_id, tv_status;

        public Holder(View itemView) {
            super(itemView);

            tv_title = itemView.findViewById(R.id.tv_title);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_transaction_id = itemView.findViewById(R.id.tv_transaction_id);
            tv_status = itemView.findViewById(R.id.tv_status);
        }
    }
}
