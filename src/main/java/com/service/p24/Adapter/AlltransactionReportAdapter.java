/*
 * Renders AllTransactionModel records as labelled, read-only report rows. Most fields are always
 * shown after a fixed prefix. The three wallet amounts also get the currency string from
 * resources. The transfer-details and admin-status rows are shown or hidden for each item,
 * depending on whether their text is empty.
 */
package com.service.p24.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.service.p24.Model.AllTransactionModel;
import com.service.p24.R;

import java.util.List;

public class AlltransactionReportAdapter extends RecyclerView.Adapter<AlltransactionReportAdapter.MyViewHolder> {
    private List<AllTransactionModel> allTransactionModels;
    /**
     * Replaced by the parent's context when a holder is created. The bind reads the currency
     * string through it.
     */
    Context context;
    public AlltransactionReportAdapter(List<AllTransactionModel> allTransactionModels, Context context) {
        this.allTransactionModels = allTransactionModels;
        this.context=context;
    }//constructor
    public class MyViewHolder extends RecyclerView.ViewHolder{
        TextView txnNo,userName,userType,txnType,transcation_details,walletP,txnAmount,wallet,adminStatus,source,txnDateTime,reltxnNo,reltxndtl;
        /**
         * Wrappers around the optional transfer-details and admin-status rows. Hiding them with
         * GONE removes their space as well as their text.
         */
        LinearLayout statusLayout,lay_transdetails;
        public MyViewHolder(View itemView){
            super(itemView);
            txnNo=itemView.findViewById(R.id.txnNo);
            userName=itemView.findViewById(R.id.userName);
            userType=itemView.findViewById(R.id.userType);
            txnType=itemView.findViewById(R.id.txnType);
            transcation_details=itemView.findViewById(R.id.transcation_details);
            walletP=itemView.findViewById(R.id.walletP);
            txnAmount=itemView.findViewById(R.id.txnAmount);
            wallet=itemView.findViewById(R.id.wallet);
            adminStatus=itemView.findViewById(R.id.adminStatus);
            source=itemView.findViewById(R.id.source);
            txnDateTime=itemView.findViewById(R.id.txnDateTime);
            reltxnNo=itemView.findViewById(R.id.reltxnNo);
            reltxndtl=itemView.findViewById(R.id.reltxndtl);

            statusLayout=itemView.findViewById(R.id.statusLayout);
            lay_transdetails =itemView.findViewById(R.id.lay_transdetails);
        }//MyViewHolder
    }//MyViewHolder


    @NonNull
    @Override
    public AlltransactionReportAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The layout must contain every id looked up in MyViewHolder. A missing id leaves a null
        // field, and the bind then throws a NullPointerException.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.tramsaction_allreport_view,viewGroup,false);
        context = viewGroup.getContext();
        return new AlltransactionReportAdapter.MyViewHolder(itemView);
    }//onCreateViewHolder

    @Override
    public void onBindViewHolder(@NonNull AlltransactionReportAdapter.MyViewHolder myViewHolder, int i) {
        AllTransactionModel allTransactionModel = allTransactionModels.get(i);
        myViewHolder.txnNo.setText("TXN No. :"+allTransactionModel.getTxnNo());
        myViewHolder.userName.setText("User Name :"+allTransactionModel.getUserName());
        myViewHolder.userType.setText("User type :"+allTransactionModel.getUserType());
        myViewHolder.txnType.setText("Operator Type :"+allTransactionModel.getTxnType());
        // getTransferDetails must not be null, because equals is called on it. An empty string
        // hides the row; anything else shows it after the label, so "abc" shows "Transaction
        // Details :abc".
        if (!allTransactionModel.getTransferDetails().equals("")) {
            // Visibility is set in both branches because holders are recycled. Without that, a row
            // hidden for one item would stay hidden for the next.
            myViewHolder.lay_transdetails.setVisibility(View.VISIBLE);
            myViewHolder.transcation_details.setText("Transaction Details :" + allTransactionModel.getTransferDetails());
        } else {
            myViewHolder.lay_transdetails.setVisibility(View.GONE);
        }
        // Each amount is the label, then the currency string, then the raw value, with no number
        // formatting. For example, a previous wallet value of 500 shows "Wallet Previous Amount
        // :", the currency string, then "500".
        myViewHolder.walletP.setText("Wallet Previous Amount :"+context.getResources().getString(R.string.currency)+allTransactionModel.getWalletP());
        myViewHolder.txnAmount.setText("Transaction Amount :"+context.getResources().getString(R.string.currency)+allTransactionModel.getTxnAmount());
        myViewHolder.wallet.setText("Now Wallet Amount :"+context.getResources().getString(R.string.currency)+allTransactionModel.getWallet());
        // Same rule as the transfer details: a null admin status throws, and an empty one hides
        // the layout.
        if (!allTransactionModel.getAdminStatus().equals("")) {
            myViewHolder.statusLayout.setVisibility(View.VISIBLE);
            myViewHolder.adminStatus.setText("Admin Status :" + allTransactionModel.getAdminStatus());
        } else {
            myViewHolder.statusLayout.setVisibility(View.GONE);
        }
        // The source, date and related-transaction rows are always visible. A null value shows as
        // the text "null", because string concatenation converts it.
        myViewHolder.source.setText("Source :"+allTransactionModel.getSource());
        myViewHolder.txnDateTime.setText("Date and Time :"+allTransactionModel.getTxnDateTime());
        myViewHolder.reltxnNo.setText("Relation Txn No. :"+ allTransactionModel.getRelTxnNo());
        myViewHolder.reltxndtl.setText("Relation Txn Details  :"+ allTransactionModel.getRelTxnDtl());
    }

    @Override
    public int getItemCount() {
        return allTransactionModels.size();
    }
}//class
