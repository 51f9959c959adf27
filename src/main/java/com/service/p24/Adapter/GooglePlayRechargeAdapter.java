/*
 * Shows Google Play recharge records as RecyclerView rows. onCreateViewHolder inflates
 * google_play_recharge_list and MyViewHolder caches the five TextViews. onBindViewHolder writes
 * the model at each position into them, each value after a fixed label. The context field is
 * overwritten with the parent's context when views are created and is used only for the currency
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

import com.service.p24.Model.GooglePlayRechargeModel;
import com.service.p24.R;

import java.util.List;

/**
 * Shows one text row per GooglePlayRechargeModel, each field prefixed with its label.
 */
public class GooglePlayRechargeAdapter extends RecyclerView.Adapter<GooglePlayRechargeAdapter.MyViewHolder> {

    /**
     * Kept by reference, so changes by the caller show only after it notifies the adapter.
     */
    private List<GooglePlayRechargeModel> googlePlayRechargeModels;
    Context context;

    public GooglePlayRechargeAdapter(List<GooglePlayRechargeModel> googlePlayRechargeModels, Context context) {
        this.googlePlayRechargeModels = googlePlayRechargeModels;
        this.context = context;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txnNo, mobile, amount, redeemCode, txnDateTime;
        public MyViewHolder(View itemView) {
            super(itemView);
            txnNo = itemView.findViewById(R.id.txnNo);
            mobile = itemView.findViewById(R.id.mobile);
            amount = itemView.findViewById(R.id.amount);
            redeemCode = itemView.findViewById(R.id.redeemCode);
            txnDateTime = itemView.findViewById(R.id.txnDateTime);
        }
    }

    @NonNull
    @Override
    public GooglePlayRechargeAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.google_play_recharge_list, viewGroup, false);
        // From here on, the currency string is read from the RecyclerView's context instead of the
        // constructor's.
        context = viewGroup.getContext();
        return new GooglePlayRechargeAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull GooglePlayRechargeAdapter.MyViewHolder myViewHolder, int i) {
        GooglePlayRechargeModel model = googlePlayRechargeModels.get(i);
        myViewHolder.txnNo.setText("TXN No. :" + model.getTxnNo());
        myViewHolder.mobile.setText("Mobile No. :" + model.getMobile());
        // The currency string is placed directly before the amount. For example, amount "100"
        // gives "Amount : " followed by the currency string and "100".
        myViewHolder.amount.setText("Amount : " + context.getResources().getString(R.string.currency) + model.getAmount());
        // The redeem code is shown as received, after its label.
        myViewHolder.redeemCode.setText("Redeem Code :" + model.getRedeemCode());
        myViewHolder.txnDateTime.setText("Date and Time :" + model.getTxnDateTime());
    }

    @Override
    public int getItemCount() {
        return googlePlayRechargeModels.size();
    }
}
