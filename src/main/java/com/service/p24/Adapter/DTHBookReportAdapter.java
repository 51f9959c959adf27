/*
 * Shows DTH booking records in a RecyclerView, one row per DTHBookReportModel. On bind, the text
 * fields are filled first with fixed labels and the model's values, and the status badge is chosen
 * last from getStatus. The adapter only reads its list and sets no click handlers.
 */
package com.service.p24.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.service.p24.Model.DTHBookReportModel;
import com.service.p24.R;

import java.util.List;

public class DTHBookReportAdapter extends RecyclerView.Adapter<DTHBookReportAdapter.MyViewHolder> {
    /**
     * Stored by reference from the constructor, and both getItemCount and onBindViewHolder read
     * it, so it must not change without a notify call.
     */
    private List<DTHBookReportModel> dthBookReportModels;
    Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txn_no,user_name,customer_name,customer_mobile,customer_address,package_id,operator_name,package_name,package_details,package_amount,pay_amount,book_date,note;
        RelativeLayout success_view,pending_view,fail_view;
        public MyViewHolder(View itemView) {
            super(itemView);
            txn_no = (TextView) itemView.findViewById(R.id.txn_no);
            user_name = (TextView) itemView.findViewById(R.id.user_name);
            customer_name = (TextView) itemView.findViewById(R.id.customer_name);
            customer_mobile = (TextView) itemView.findViewById(R.id.customer_mobile);
            customer_address = (TextView) itemView.findViewById(R.id.customer_address);
            package_id = (TextView) itemView.findViewById(R.id.package_id);
            operator_name = (TextView) itemView.findViewById(R.id.operator_name);
            package_name = (TextView) itemView.findViewById(R.id.package_name);
            package_details = (TextView) itemView.findViewById(R.id.package_details);
            package_amount = (TextView) itemView.findViewById(R.id.package_amount);
            pay_amount = (TextView) itemView.findViewById(R.id.pay_amount);
            book_date = (TextView) itemView.findViewById(R.id.book_date);
            note = (TextView) itemView.findViewById(R.id.note);

            success_view = (RelativeLayout) itemView.findViewById(R.id.success_view);
            pending_view = (RelativeLayout) itemView.findViewById(R.id.pending_view);
            fail_view = (RelativeLayout) itemView.findViewById(R.id.fail_view);
        }
    }

    public DTHBookReportAdapter(List<DTHBookReportModel> dthBookReportModels, Context context) {
        this.dthBookReportModels = dthBookReportModels;
        this.context = context;
    }

    @Override
    public DTHBookReportAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.dth_booking_report_list, parent, false);
        // Replaces the constructor's context with the parent's; the two amount lines in
        // onBindViewHolder read the currency string through it.
        context = parent.getContext();

        return new DTHBookReportAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(DTHBookReportAdapter.MyViewHolder holder, final int position) {
        final DTHBookReportModel data = dthBookReportModels.get(position);
        // Labels and values are joined as is, so a null value shows as "null" instead of failing.
        holder.txn_no.setText("Txn No :"+data.getTxn_no());
        holder.user_name.setText("User :" + data.getUser());
        holder.customer_name.setText("Consumer Name :"+data.getCustomer_name());
        holder.customer_mobile.setText("Consumer Mobile No :"+data.getCustomer_mobile());
        holder.customer_address.setText("Consumer Address :"+data.getCustomer_address());
        holder.package_id.setText("Package Id :"+data.getPackage_id());
        holder.operator_name.setText("Operator Name :" + data.getOperator_name());
        holder.package_name.setText("Package Name :"+data.getPackage_name());
        holder.package_details.setText("Package Details :"+data.getPackage_details());
        // Unlike the amount lines in the commission and transfer adapters, no space is put between
        // the currency string and the number. A package amount of 300 reads "Package Amount :",
        // then the currency and 300 joined.
        holder.package_amount.setText("Package Amount :"+context.getResources().getString(R.string.currency)+data.getPackage_amount());
        // Same form for the amount paid, again with no space after the currency string.
        holder.pay_amount.setText("Pay Amount :"+context.getResources().getString(R.string.currency)+data.getPay_amount());
        holder.book_date.setText("Booking Date :"+data.getBook_date());
        holder.note.setText("Note :"+data.getNote());

        // The status is read from getStatus rather than an admin status and must not be null.
        // A recycled holder may show an earlier row's badge, so all three are hidden first; any
        // value other than Approve, On Process and Reject shows none.
        holder.success_view.setVisibility(View.GONE);
        holder.pending_view.setVisibility(View.GONE);
        holder.fail_view.setVisibility(View.GONE);
        // Matching is exact and case-sensitive, and "On Process" here has a capital P, so the
        // pending badge needs that spelling. At most one badge can show because the three strings
        // differ.
        if(data.getStatus().equals("Approve")) {
            holder.success_view.setVisibility(View.VISIBLE);
        }
        if(data.getStatus().equals("On Process")) {
            holder.pending_view.setVisibility(View.VISIBLE);
        }
        if(data.getStatus().equals("Reject")) {
            holder.fail_view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // Returns the stored list's current size, so an empty list shows no rows and is not an
        // error.
        return dthBookReportModels.size();
    }
}
