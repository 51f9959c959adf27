/*
 * Binds a list of AddRevertModel transaction records to read-only RecyclerView rows, one row per
 * entry. Each row shows the transaction number, user name, user type, amount, remarks and date,
 * each after a fixed label. There is no click handling, and the list is never changed here.
 */
package com.service.p24.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.service.p24.Model.AddRevertModel;
import com.service.p24.R;

import java.util.List;

public class AddRevertAdapter extends RecyclerView.Adapter<AddRevertAdapter.MyViewHolder> {

    private List<AddRevertModel> addRevertModels;
    /**
     * Overwritten in onCreateViewHolder with the parent's context. RecyclerView always creates a
     * holder before binding it, so the bind can read the currency string through this context.
     */
    Context context;

    public AddRevertAdapter(List<AddRevertModel> addRevertModels, Context context) {
        this.addRevertModels = addRevertModels;
        this.context = context;
    }//constructor

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txnNo, userName, userType, txnAmount, remarks, txnDate;
        public MyViewHolder(View itemView) {
            super(itemView);
            txnNo = itemView.findViewById(R.id.txnNo);
            userName = itemView.findViewById(R.id.userName);
            userType = itemView.findViewById(R.id.userType);
            txnAmount = itemView.findViewById(R.id.txnAmount);
            remarks = itemView.findViewById(R.id.remarks);
            txnDate = itemView.findViewById(R.id.txnDate);
        }//MyViewHolder
    }//MyViewHolder

    @NonNull
    @Override
    public AddRevertAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflates the row without attaching it, leaving RecyclerView to add it to the list.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.add_revert_list, viewGroup, false);
        context = viewGroup.getContext();
        return new AddRevertAdapter.MyViewHolder(itemView);
    }
    @Override
    public void onBindViewHolder(@NonNull AddRevertAdapter.MyViewHolder myViewHolder, int i) {
        AddRevertModel addRevertModel = addRevertModels.get(i);
        myViewHolder.txnNo.setText("TXN No. :" + addRevertModel.getTxnNo());
        myViewHolder.userName.setText("User Name :" + addRevertModel.getUserName());
        myViewHolder.userType.setText("User Type :" + addRevertModel.getUserType());
        // The currency string from resources goes directly before the raw amount. For example, an
        // amount of "150" shows as "Amount : ", then the currency string, then "150".
        myViewHolder.txnAmount.setText("Amount : " + context.getResources().getString(R.string.currency) + addRevertModel.getTxnAmount());
        myViewHolder.remarks.setText("Remarks :" + addRevertModel.getRemarks());
        myViewHolder.txnDate.setText("Date and Time :" + addRevertModel.getTxnDate());
    }

    @Override
    public int getItemCount() {
        return addRevertModels.size();
    }
}//class
