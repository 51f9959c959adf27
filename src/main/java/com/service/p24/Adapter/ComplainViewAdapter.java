/*
 * Shows complaint records in a RecyclerView with up to one status badge and optional note sections
 * per row. Binding first sets one of three badge layouts from the admin status. It then fills the
 * fixed-label text fields and shows or hides the admin and upline note blocks depending on whether
 * each note is empty. All visibility is set on every bind because holders are reused for other
 * rows.
 */
package com.service.p24.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.service.p24.Model.ComplainViewModel;
import com.service.p24.R;

import java.util.List;

public class ComplainViewAdapter extends RecyclerView.Adapter<ComplainViewAdapter.MyViewHolder> {
    private List<ComplainViewModel> complainViewModels;
    /**
     * Set from the constructor and then replaced by the parent's context in onCreateViewHolder;
     * binding here does not read it.
     */
    Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout success_view,pending_view,fail_view;
        TextView  txnNo,userName,userType,complainType,complainSubject,complainNotes,txnDate,complainAdminNotes,complainto,uplineNotes;
        LinearLayout complain_admin_not_layout,upline_not_layout;

        public MyViewHolder(View itemView) {
            super(itemView);
            success_view = (RelativeLayout) itemView.findViewById(R.id.success_view);
            pending_view = (RelativeLayout) itemView.findViewById(R.id.pending_view);
            fail_view = (RelativeLayout) itemView.findViewById(R.id.fail_view);
            txnNo = (TextView) itemView.findViewById(R.id.txnNo);
            userName = (TextView) itemView.findViewById(R.id.userName);
            userType = (TextView) itemView.findViewById(R.id.userType);
            complainType = (TextView) itemView.findViewById(R.id.complainType);
            complainSubject = (TextView) itemView.findViewById(R.id.complainSubject);
            complainNotes = (TextView) itemView.findViewById(R.id.complainNotes);
            txnDate = (TextView) itemView.findViewById(R.id.txnDate);
            complainAdminNotes = (TextView) itemView.findViewById(R.id.complainAdminNotes);
            complainto = (TextView) itemView.findViewById(R.id.complainto);
            uplineNotes = (TextView) itemView.findViewById(R.id.uplineNotes);
            complain_admin_not_layout = (LinearLayout) itemView.findViewById(R.id.complain_admin_not_layout);
            upline_not_layout = (LinearLayout) itemView.findViewById(R.id.upline_not_layout);
        }
    }

    public ComplainViewAdapter(List<ComplainViewModel> complainViewModels, Context context) {
        this.complainViewModels = complainViewModels;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.complain_view, parent, false);
        context = parent.getContext();

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final ComplainViewModel data = complainViewModels.get(position);
        // A recycled holder may show an earlier row's badge, so all three are hidden first. A
        // status outside Solved, Processing and Reopen shows none.
        holder.success_view.setVisibility(View.GONE);
        holder.pending_view.setVisibility(View.GONE);
        holder.fail_view.setVisibility(View.GONE);
        // getAdminStatus must not be null, or equals throws a NullPointerException. Only exact,
        // case-sensitive matches count, so "solved" in lower case shows no badge.
        if (data.getAdminStatus().equals("Solved")) {
            holder.success_view.setVisibility(View.VISIBLE);
        }
        if (data.getAdminStatus().equals("Processing") ) {
            holder.pending_view.setVisibility(View.VISIBLE);
        }
        if (data.getAdminStatus().equals("Reopen")) {
            holder.fail_view.setVisibility(View.VISIBLE);
        }

        // These labels are plain concatenation, so a null value is printed as "null" instead of
        // failing.
        holder.txnNo.setText("TXN No. :"+data.getTxnNo());
        holder.userName.setText("User Name :"+data.getUserName());
        holder.userType.setText("User Type :"+data.getUserType());
        holder.complainto.setText("Complaib To :"+data.getComplain_to());
        holder.complainType.setText("Complain Type :"+data.getComplainType());
        holder.complainSubject.setText("Complain Subject :"+data.getComplainSubject());
        holder.complainNotes.setText("Complain Note :"+data.getComplainNotes());
        holder.txnDate.setText("Date And Time :"+data.getTxnDate());

        // The note block is shown only for a non-empty note. For an empty string the whole block
        // is hidden, so old text left in the field from a reused row is never seen. A null note
        // throws here.
        if(!data.getComplainAdminNotes().equals("")) {
            holder.complain_admin_not_layout.setVisibility(View.VISIBLE);
            holder.complainAdminNotes.setText("Admin Note :" + data.getComplainAdminNotes());
        }else {
            holder.complain_admin_not_layout.setVisibility(View.GONE);
        }

        // Same rule as the admin note: an upline note of "" hides its block, any other text shows
        // it with the label, and null is not allowed.
        if(!data.getUplinenote().equals("")) {
            holder.upline_not_layout.setVisibility(View.VISIBLE);
            holder.uplineNotes.setText("Upline Note :"+data.getUplinenote());
        }else {
            holder.upline_not_layout.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Counts the list as held now, so items added to or removed from the caller's list are
        // shown only after a notify call.
        return complainViewModels.size();
    }
}
