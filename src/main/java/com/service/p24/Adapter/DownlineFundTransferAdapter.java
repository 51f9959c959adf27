/*
 * Shows transfers to downline users as RecyclerView rows. onCreateViewHolder inflates
 * downline_fund_transfer_list and MyViewHolder looks up its seven TextViews once. onBindViewHolder
 * then fills those views from the model at the bound position. The context field is replaced by
 * the parent's context each time a view is created. Binding reads it only to fetch the currency
 * string.
 */
package com.service.p24.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.service.p24.Model.DownlineFundTransferModel;
import com.service.p24.R;

import java.util.List;

/**
 * Shows one text row per balance transfer to a downline user, each field prefixed with its label.
 */
public class DownlineFundTransferAdapter extends RecyclerView.Adapter<DownlineFundTransferAdapter.MyViewHolder> {

    /**
     * Held by reference, not copied, so getItemCount and binding always read the caller's current
     * list. After changing it, the caller must notify the adapter.
     */
    private List<DownlineFundTransferModel> transferModels;
    Context context;

    public DownlineFundTransferAdapter(List<DownlineFundTransferModel> transferModels, Context context) {
        this.transferModels = transferModels;
        this.context = context;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txnNo, userName, txnTypeSub, txnAmount, trnsStatus, relTxnNo, txnDateTime;

        public MyViewHolder(View itemView) {
            super(itemView);
            txnNo = itemView.findViewById(R.id.txnNo);
            userName = itemView.findViewById(R.id.userName);
            txnTypeSub = itemView.findViewById(R.id.txnTypeSub);
            txnAmount = itemView.findViewById(R.id.txnAmount);
            trnsStatus = itemView.findViewById(R.id.trnsStatus);
            relTxnNo = itemView.findViewById(R.id.relTxnNo);
            txnDateTime = itemView.findViewById(R.id.txnDateTime);
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.downline_fund_transfer_list, viewGroup, false);
        // Replaces the constructor's context, so the currency string in onBindViewHolder comes
        // from the RecyclerView's own context.
        context = viewGroup.getContext();
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {
        DownlineFundTransferModel model = transferModels.get(i);
        // Each value is joined to its label as-is, so a null field shows as the text "null" after
        // the label.
        myViewHolder.txnNo.setText("TXN No. :" + model.getTxnNo());
        myViewHolder.userName.setText("User Name :" + model.getUserName());
        myViewHolder.txnTypeSub.setText("Type :" + model.getTxnTypeSub());
        // The currency string sits between the label and the raw amount. For example, amount "250"
        // gives "Amount : " followed by the currency string and then "250".
        myViewHolder.txnAmount.setText("Amount : " + context.getResources().getString(R.string.currency) + model.getTxnAmount());
        myViewHolder.trnsStatus.setText("Status :" + model.getTrnsStatus());
        myViewHolder.relTxnNo.setText("Related TXN No. :" + model.getRelTxnNo());
        myViewHolder.txnDateTime.setText("Date and Time :" + model.getTxnDateTime());
    }

    @Override
    public int getItemCount() {
        return transferModels.size();
    }
}
