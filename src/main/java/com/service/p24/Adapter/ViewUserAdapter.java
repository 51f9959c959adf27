/*
 * Lists users from ViewUserModel items, showing their contact details, wallet balances and a
 * status badge for each. Each bind resets the three badges and then shows the one that matches the
 * user's status. A row's pay button opens FundTransfer with that user's mobile number, replacing
 * whatever is in R.id.contentPanel of the hosting activity.
 */
package com.service.p24.Adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.service.p24.Model.ViewUserModel;
import com.service.p24.R;
import com.service.p24.fragment.FundTransfer;

import java.util.List;

public class ViewUserAdapter extends RecyclerView.Adapter<ViewUserAdapter.MyViewHolder> {

    /**
     * Holds the caller's list as given, and getItemCount follows its size.
     */
    private List<ViewUserModel> viewUserModels;
    Context context;


    public class MyViewHolder extends RecyclerView.ViewHolder {


        TextView name,mobile,email,userType,address,uplineId,dateAndtime,main_wallet,shopping_wallet;
        RelativeLayout success_view,pending_view,fail_view,pay_btn;

        public MyViewHolder(View view) {
            super(view);
            success_view = (RelativeLayout) view.findViewById(R.id.success_view);
            pending_view = (RelativeLayout) view.findViewById(R.id.pending_view);
            fail_view = (RelativeLayout) view.findViewById(R.id.fail_view);

            name = (TextView) view.findViewById(R.id.name);
            mobile = (TextView) view.findViewById(R.id.mobile);
            email = (TextView) view.findViewById(R.id.email);
            userType = (TextView) view.findViewById(R.id.userType);
            address = (TextView) view.findViewById(R.id.address);
            uplineId = (TextView) view.findViewById(R.id.uplineId);
            dateAndtime = (TextView) view.findViewById(R.id.dateAndtime);
            main_wallet = (TextView) view.findViewById(R.id.main_wallet);
            shopping_wallet = (TextView) view.findViewById(R.id.shopping_wallet);
            pay_btn = (RelativeLayout) view.findViewById(R.id.pay_btn);
        }
    }


    public ViewUserAdapter(List<ViewUserModel> viewUserModels, Context context) {
        this.viewUserModels = viewUserModels;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_user_list, parent, false);
        // The context must come from a FragmentActivity, because the pay button casts it to reach
        // the fragment manager.
        context = parent.getContext();
        return new MyViewHolder(v);

    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final ViewUserModel viewUserModel = viewUserModels.get(position);

        // "Active" and "Block" show their badges; any other status, such as a pending one, shows
        // the pending badge. A null status throws.
        holder.pending_view.setVisibility(viewUserModel.getStatus().equals("Active")
                || viewUserModel.getStatus().equals("Block") ? View.GONE : View.VISIBLE);
        // Rows are recycled, so both badges are hidden first. For example, a holder last bound to
        // an "Active" user and then rebound to a "Block" user would otherwise show both badges.
        holder.success_view.setVisibility(View.GONE);
        holder.fail_view.setVisibility(View.GONE);
        // For "Active" the result is success visible while pending and fail are gone. For "Block"
        // the next block shows fail instead.
        if (viewUserModel.getStatus().equals("Active")) {

            holder.success_view.setVisibility(View.VISIBLE);
            holder.fail_view.setVisibility(View.GONE);

        }

        if (viewUserModel.getStatus().equals("Block")) {

            holder.fail_view.setVisibility(View.VISIBLE);
            holder.success_view.setVisibility(View.GONE);
        }

        holder.name.setText("Name :"+viewUserModel.getName());
        holder.mobile.setText("Mobile :"+viewUserModel.getMobile());
        holder.email.setText("Email :"+viewUserModel.getEmail());
        holder.userType.setText("User Type :"+ viewUserModel.getUserType());
        // The currency string and the value follow the label with no space between them. The
        // shopping balance line is built the same way.
        holder.main_wallet.setText("MainWallet Balance :"+ context.getResources().getString(R.string.currency)+viewUserModel.getMainWallet());
        holder.shopping_wallet.setText("Shopping Balance :"+ context.getResources().getString(R.string.currency)+viewUserModel.getShoppingWallet());

        holder.address.setText("Address :"+viewUserModel.getAddress());
        holder.uplineId.setText("Upline Id:"+viewUserModel.getUplineId());
        holder.dateAndtime.setText("Date and Time :"+viewUserModel.getDateAndTime());


        holder.pay_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            // A new fragment is created on every tap, carrying only this row's mobile number.
            Fragment fragmentB = new FundTransfer();
                Bundle args = new Bundle();
                // The number is stored under the "MOBILE" key of the arguments bundle.
                args.putString("MOBILE",viewUserModel.getMobile());
                fragmentB.setArguments(args);
                // Throws ClassCastException if the context is not a FragmentActivity.
                FragmentManager manager = ((FragmentActivity) context).getSupportFragmentManager();
                // The transaction is not added to the back stack, so pressing back does not bring
                // this list back.
                manager.beginTransaction()
                        .replace(R.id.contentPanel, fragmentB)
                        .commit();
            }
        });
    }



    @Override
    public int getItemCount() {
        return viewUserModels.size();
    }

}
