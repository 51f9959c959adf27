/*
 * Shows offers as RecyclerView rows from offer_list_row. Each row has a price line, made of the
 * currency string and the offer's amount, and the offer's description. The context field is
 * replaced by the parent's context on each view creation. Binding reads it only for the currency
 * string.
 */
package com.service.p24.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.service.p24.Model.OfferModel;
import com.service.p24.R;

import java.util.ArrayList;

/**
 * Lists offers with price and description. Taps are handled by RecyclerTouchListener.
 */
public class OfferListAdapter extends RecyclerView.Adapter<OfferListAdapter.MyViewHolder> {

    /**
     * Kept by reference, not copied, so the caller must notify the adapter after changing this
     * list.
     */
    private ArrayList<OfferModel> offerModels;
    Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView rs,desc;

        public MyViewHolder(View view) {
            super(view);
            rs = (TextView) view.findViewById(R.id.rs);
            desc = (TextView) view.findViewById(R.id.desc);
        }
    }

    public OfferListAdapter(ArrayList<OfferModel> offerModels, Context context) {
        this.offerModels = offerModels;
        this.context = context;
    }

    @Override
    public OfferListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.offer_list_row, parent, false);
        // Makes the currency lookup in onBindViewHolder use the RecyclerView's context.
        context = parent.getContext();
        return new OfferListAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(OfferListAdapter.MyViewHolder holder, int position) {
        OfferModel offerModel = offerModels.get(position);
        // A space separates the currency string from the price. For example, price "99" gives the
        // currency string followed by " 99".
        holder.rs.setText(context.getResources().getString(R.string.currency) + " " + offerModel.getRs());
        holder.desc.setText(offerModel.getDesc());
    }

    @Override
    public int getItemCount() {
        return offerModels.size();
    }
}
