/*
 * Shows a list of micro-ATM transaction records in a RecyclerView, one microatm_report_view row
 * per MicroAtmModel. onCreateViewHolder inflates the row and MyViewHolder looks up its twenty-one
 * TextViews once, so binding never searches the layout again. onBindViewHolder then fills them
 * from the model at the given position, putting a fixed label in front of most values and showing
 * a success or failed mark from the admin status. The list passed to the constructor is kept
 * without copying and read by both onBindViewHolder and getItemCount, so changes to it show only
 * after the adapter is notified.
 */
package com.service.p24.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.service.p24.Model.MicroAtmModel;
import com.service.p24.R;

import java.util.ArrayList;

public class MicroAtmAdapter extends RecyclerView.Adapter<MicroAtmAdapter.MyViewHolder>{

    /**
     * Backing list, kept as given; its size is the row count and each adapter position is an index
     * into it.
     */
    private ArrayList<MicroAtmModel> microAtmModels;
    Context context;


    /**
     * Caches the row's views. Every id looked up here must exist in microatm_report_view, or
     * findViewById returns null and the matching setText in onBindViewHolder throws.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView invoicenumber,userName,txnTypes,txnAmount,txnDateTime,requesttxn,bankremarks,refstan,cardno,amount,mid,tid,clientrefid,vendorid,
        rrn,failed,success,walletP,wallet,microatmwalletP,microatmwallet;

        public MyViewHolder(View view) {
            super(view);
            invoicenumber = (TextView) view.findViewById(R.id.invoicenumber);
            userName = (TextView) view.findViewById(R.id.userName);
            txnTypes = (TextView) view.findViewById(R.id.txnTypes);
            walletP = (TextView) view.findViewById(R.id.walletP);
            txnAmount = (TextView) view.findViewById(R.id.txnAmount);
            wallet = (TextView) view.findViewById(R.id.wallet);
            microatmwalletP = (TextView) view.findViewById(R.id.microatmwalletP);
            txnDateTime = (TextView) view.findViewById(R.id.txnDateTime);
            requesttxn = (TextView) view.findViewById(R.id.requesttxn);
            bankremarks = (TextView) view.findViewById(R.id.bankremarks);
            refstan = (TextView) view.findViewById(R.id.refstan);
            cardno = (TextView) view.findViewById(R.id.cardno);
            amount = (TextView) view.findViewById(R.id.amount);
            mid = (TextView) view.findViewById(R.id.mid);
            tid = (TextView) view.findViewById(R.id.tid);
            clientrefid = (TextView) view.findViewById(R.id.clientrefid);
            vendorid = (TextView) view.findViewById(R.id.vendorid);
            rrn = (TextView) view.findViewById(R.id.rrn);
            microatmwallet = (TextView) view.findViewById(R.id.microatmwallet);
            failed = (TextView) view.findViewById(R.id.failed);
            success = (TextView) view.findViewById(R.id.success);
        }
    }

    public MicroAtmAdapter(ArrayList<MicroAtmModel> microAtmModels, Context context) {
        this.microAtmModels = microAtmModels;
        this.context = context;
    }

    @Override
    public MicroAtmAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the layout's own size parameters apply.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.microatm_report_view, parent, false);
        // Replaces the context given to the constructor with the context of the list that owns the
        // rows.
        context = parent.getContext();

        return new MicroAtmAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MicroAtmAdapter.MyViewHolder holder, int position) {

        MicroAtmModel microAtmModel = microAtmModels.get(position);
        holder.invoicenumber.setText("Invoice Number :"+microAtmModel.getInvoicenumber());
        holder.userName.setText("User Name :"+microAtmModel.getUserName());
        holder.txnTypes.setText("TXN Type :"+microAtmModel.getTxnTypes());
        // String concatenation turns a null value into the text "null", so a missing amount shows
        // as "TXN Amount :₹null".
        holder.txnAmount.setText("TXN Amount :₹"+microAtmModel.getTxnAmount());
        // walletP and wallet are set to the raw model values with no label, unlike the fields
        // around them.
        holder.walletP.setText(microAtmModel.getWalletP());
        holder.wallet.setText(microAtmModel.getWallet());
        holder.microatmwalletP.setText("MicroAtm Wallet previous Amount :₹"+microAtmModel.getMicroatmwalletP());
        holder.microatmwallet.setText("Now MicroAtm Wallet :₹"+microAtmModel.getMicroatmwallet());
        holder.txnDateTime.setText("Date And Time :"+microAtmModel.getTxnDateTime());
        holder.requesttxn.setText("Request Txn :"+microAtmModel.getRequesttxn());
        holder.bankremarks.setText("Bank Status :"+microAtmModel.getBankremarks());
        holder.refstan.setText("Referance Stan No. :"+microAtmModel.getRefstan());
        holder.cardno.setText("ATM Card No. :"+microAtmModel.getCardno());
        holder.amount.setText("Now Amount :₹"+microAtmModel.getAmount());
        holder.mid.setText("MID :"+microAtmModel.getMid());
        holder.tid.setText("Transaction ID :"+microAtmModel.getTid());
        holder.clientrefid.setText("Clientrefid :"+microAtmModel.getClientrefid());
        holder.vendorid.setText("Vendor ID :"+microAtmModel.getVendorid());
        holder.rrn.setText("RRN :"+microAtmModel.getRrn());
        // getAdminStatus() must not be null, or equals throws; the match is exact and
        // case-sensitive. Both marks are hidden first, so a status other than "Success" or
        // "Failed" shows neither, whatever a recycled holder showed before.
        holder.success.setVisibility(View.GONE);
        holder.failed.setVisibility(View.GONE);
        if(microAtmModel.getAdminStatus().equals("Success"))
        {
            holder.success.setVisibility(View.VISIBLE);
            holder.failed.setVisibility(View.GONE);
        }
        // The two checks are separate ifs, but a status cannot equal both strings, so at most one
        // of them changes the visibility set above.
        if(microAtmModel.getAdminStatus().equals("Failed"))
        {
            holder.success.setVisibility(View.GONE);
            holder.failed.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // Counts every item in the list, so an empty list shows no rows.
        return microAtmModels.size();
    }
}
