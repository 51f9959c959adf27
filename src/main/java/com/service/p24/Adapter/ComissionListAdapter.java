/*
 * Lists commission records in a RecyclerView, one row per ComissionListModel. Each row's text
 * views are found once when the holder is made. On bind, each view is filled with a fixed label
 * followed by the model's value, and no row reacts to clicks.
 */
package com.service.p24.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.service.p24.Model.ComissionListModel;
import com.service.p24.R;

import java.util.List;

public class ComissionListAdapter extends RecyclerView.Adapter<ComissionListAdapter.MyViewHolder> {
    private List<ComissionListModel> comissionListModels;
    Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView opt_rech_amount;
        TextView txn_no, userName, user_type, service_user, amount,date_time,relTxnNo,relationDetails;


        public MyViewHolder(View itemView) {
            super(itemView);
            txn_no = (TextView) itemView.findViewById(R.id.txn_no);
            userName = (TextView) itemView.findViewById(R.id.userName);
            user_type = (TextView) itemView.findViewById(R.id.user_type);
            service_user = (TextView) itemView.findViewById(R.id.service_user);
            amount = (TextView) itemView.findViewById(R.id.amount);
            date_time = (TextView) itemView.findViewById(R.id.date_time);
            relTxnNo = (TextView) itemView.findViewById(R.id.relTxnNo);
            relationDetails = (TextView) itemView.findViewById(R.id.relationDetails);
        }
    }

    public ComissionListAdapter(List<ComissionListModel> comissionListModels,Context context) {
        this.comissionListModels = comissionListModels;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.comission_list_view, parent, false);
        // The parent's context is kept because onBindViewHolder reads the currency string from it.
        // A holder is created before it is bound, so this is set by the time it is needed.
        context = parent.getContext();

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final ComissionListModel data = comissionListModels.get(position);
        // Values are joined as they come, so a null from the model shows as the text "null" rather
        // than failing.
        holder.txn_no.setText("TX No. "+data.getTxnNo());
        holder.userName.setText("User Name :"+data.getUserName());
        holder.user_type.setText("User Type :"+data.getUserType());
        holder.service_user.setText("Service User :"+data.getService_user());
        // The currency string resource sits between the label and the amount, with a space before
        // the amount. An amount of 50 reads "Amount : ", then the currency, a space, and 50.
        holder.amount.setText("Amount : "+ context.getResources().getString(R.string.currency) +" "+data.getAmount_com());
        holder.date_time.setText("Date and Time :"+data.getTxnDateTime());
        holder.relTxnNo.setText("Relation Txn No. :"+data.getRelTxn());
        holder.relationDetails.setText("Relation Details :"+data.getRelationDetails());

    }

    @Override
    public int getItemCount() {
        return comissionListModels.size();
    }
}
