/*
 * Shows money-transfer report rows in a RecyclerView, one per DMRExpressModel. Each row gets a
 * success, pending or failed badge picked from the admin status. It then gets a long set of
 * fixed-label fields covering the transfer's sender, receiver, bank and wallet values. The row is
 * display only: there are no click handlers, and the list is only read.
 */
package com.service.p24.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.service.p24.Model.DMRExpressModel;
import com.service.p24.R;

import java.util.ArrayList;

public class DMRExpressAdapter extends RecyclerView.Adapter<DMRExpressAdapter.MyViewHolder> {
    /**
     * Typed as ArrayList rather than List, so callers must pass that class; the adapter stores the
     * reference and reads from it on each bind.
     */
    private ArrayList<DMRExpressModel> dmrExpressModels;
    Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout success_view,pending_view,fail_view;
        TextView txnNo,userName,transaction_id,transaction_name,transaction_ac_num,transfertobankName,transfertoifsc,transferfromname,transferfrommobile,walletP,amount,comm,afterwallet,source,
                txnAmount,txnDateTime;

        public MyViewHolder(View itemView) {
            super(itemView);

            // Badge layouts are looked up once here, and onBindViewHolder then only toggles their
            // visibility.
            success_view = (RelativeLayout) itemView.findViewById(R.id.success_view);
            pending_view = (RelativeLayout) itemView.findViewById(R.id.pending_view);
            fail_view = (RelativeLayout) itemView.findViewById(R.id.fail_view);

            txnNo = (TextView) itemView.findViewById(R.id.txnNo);
            userName = (TextView) itemView.findViewById(R.id.userName);
            transaction_id = (TextView) itemView.findViewById(R.id.transaction_id);
            transaction_name = (TextView) itemView.findViewById(R.id.transaction_name);
            transaction_ac_num = (TextView) itemView.findViewById(R.id.transaction_ac_num);
            transfertobankName = (TextView) itemView.findViewById(R.id.transfertobankName);
            transfertoifsc = (TextView) itemView.findViewById(R.id.transfertoifsc);
            transferfromname = (TextView) itemView.findViewById(R.id.transferfromname);
            transferfrommobile = (TextView) itemView.findViewById(R.id.transferfrommobile);
            walletP = (TextView) itemView.findViewById(R.id.walletP);
            amount = (TextView) itemView.findViewById(R.id.amount);
            comm = (TextView) itemView.findViewById(R.id.comm);
            afterwallet = (TextView) itemView.findViewById(R.id.afterwallet);
            source = (TextView) itemView.findViewById(R.id.source);
            txnAmount = (TextView) itemView.findViewById(R.id.txnAmount);
            txnDateTime = (TextView) itemView.findViewById(R.id.txnDateTime);
        }
    }


    public DMRExpressAdapter(ArrayList<DMRExpressModel> dmrExpressModels, Context context) {
        this.dmrExpressModels = dmrExpressModels;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.dmr_report_view, parent, false);
        // Kept for the currency lookup in onBindViewHolder, which runs only on holders made here.
        context = parent.getContext();

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final DMRExpressModel data = dmrExpressModels.get(position);

        // Status matching is exact and case-sensitive, so "On process" and "Failed" must match the
        // value spelled this way. A reused row may show an earlier badge, so all three are hidden
        // first, and an unknown status shows none.
        holder.success_view.setVisibility(View.GONE);
        holder.pending_view.setVisibility(View.GONE);
        holder.fail_view.setVisibility(View.GONE);
        // A null admin status throws at this call. The three checks are separate ifs, but since
        // the strings differ at most one can match.
        if (data.getAdminStatus().equals("Success"))
        {
            holder.success_view.setVisibility(View.VISIBLE);
        }
        if (data.getAdminStatus().equals("On process"))
        {
            holder.pending_view.setVisibility(View.VISIBLE);
        }
        if (data.getAdminStatus().equals("Failed"))
        {
            holder.fail_view.setVisibility(View.VISIBLE);
        }
        // Each line is a fixed label plus the model's value, joined as is, so a null value prints
        // as "null".
        holder.txnNo.setText("Transaction Id : "+data.getTxnNo());
        holder.userName.setText("User Name :"+data.getUserName());
        holder.transaction_id.setText("Transfer Id :"+data.getTransferId());
        holder.transaction_name.setText("Transfer Name :"+data.getTransferName());
        holder.transaction_ac_num.setText("Transfer Account :"+data.getTransferAcccountNo());
        holder.transfertobankName.setText("TransferToBankName :"+data.getTransferToBankName());
        holder.transfertoifsc.setText("TransferToIFSC :"+data.getTransferToIfsc());
        holder.transferfromname.setText("TransferFromName :"+data.getTransferFromName());
        holder.transferfrommobile.setText("TransferFroomMobile :"+data.getTransferFromMobile());
        holder.walletP.setText("WALLET P:"+data.getWalletP());
        // Both this line and the TXNAmount line below read getTxnAmount. This one adds the
        // currency string and a space, so 250 reads "Amount : ", then the currency, a space and
        // 250. The other line shows 250 bare.
        holder.amount.setText("Amount : "+context.getResources().getString(R.string.currency)+" "+data.getTxnAmount());
        // No separator follows the label, so a commission of 5 reads "Commission 5".
        holder.comm.setText("Commission "+data.getComm());
        holder.afterwallet.setText("AfterWallet :"+data.getAfterwallet());
        holder.source.setText("Source :"+data.getSource());
        holder.txnAmount.setText("TXNAmount :"+data.getTxnAmount());
        holder.txnDateTime.setText("Date and Time : "+data.getTxnDateTime());

    }

    @Override
    public int getItemCount() {
        // The row count is read from the list on every layout, so it tracks the stored list's
        // current size.
        return dmrExpressModels.size();
    }
}
