/*
 * Shows balance requests as RecyclerView rows. onCreateViewHolder inflates fund_request_list and
 * MyViewHolder caches its nine TextViews. onBindViewHolder fills each view from the model at that
 * position, joining a fixed label to the raw value. The context field is swapped for the parent's
 * context on view creation and is read only for the currency string. The list is kept by
 * reference, so the caller must notify the adapter after changing it.
 */
package com.service.p24.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.service.p24.Model.FundRequestModel;
import com.service.p24.R;

import java.util.List;

/**
 * Shows one text row per balance request, each field prefixed with its label.
 */
public class FundRequestAdapter extends RecyclerView.Adapter<FundRequestAdapter.MyViewHolder> {

    private List<FundRequestModel> fundRequestModels;
    Context context;

    public FundRequestAdapter(List<FundRequestModel> fundRequestModels, Context context) {
        this.fundRequestModels = fundRequestModels;
        this.context = context;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txnNo, userName, amount, paymentMode, referenceNo, remarks, requestTo, status, txnDate;

        public MyViewHolder(View itemView) {
            super(itemView);
            txnNo = itemView.findViewById(R.id.txnNo);
            userName = itemView.findViewById(R.id.userName);
            amount = itemView.findViewById(R.id.amount);
            paymentMode = itemView.findViewById(R.id.paymentMode);
            referenceNo = itemView.findViewById(R.id.referenceNo);
            remarks = itemView.findViewById(R.id.remarks);
            requestTo = itemView.findViewById(R.id.requestTo);
            status = itemView.findViewById(R.id.status);
            txnDate = itemView.findViewById(R.id.txnDate);
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fund_request_list, viewGroup, false);
        // Binding resolves the currency string from the RecyclerView's context rather than the one
        // given to the constructor.
        context = viewGroup.getContext();
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {
        // The position must be below fundRequestModels.size(), the count this adapter reports to
        // the RecyclerView.
        FundRequestModel model = fundRequestModels.get(i);
        myViewHolder.txnNo.setText("TXN No. :" + model.getTxnNo());
        // The user type is appended in parentheses. For example, name "alpha" and type "beta" give
        // "User Name :alpha (beta)".
        myViewHolder.userName.setText("User Name :" + model.getUserName() + " (" + model.getUserType() + ")");
        // The currency string goes right after "Amount : " with no space before the amount. For
        // example, amount "500" shows the currency string immediately followed by 500.
        myViewHolder.amount.setText("Amount : " + context.getResources().getString(R.string.currency) + model.getAmount());
        myViewHolder.paymentMode.setText("Payment Mode :" + model.getPaymentMode());
        myViewHolder.referenceNo.setText("Reference No. :" + model.getReferenceNo());
        myViewHolder.remarks.setText("Remarks :" + model.getRemarks());
        myViewHolder.requestTo.setText("Request To :" + model.getRequestTo());
        myViewHolder.status.setText("Status :" + model.getStatus());
        myViewHolder.txnDate.setText("Date and Time :" + model.getTxnDate());
    }

    @Override
    public int getItemCount() {
        return fundRequestModels.size();
    }
}
