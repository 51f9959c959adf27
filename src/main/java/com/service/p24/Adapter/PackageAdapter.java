/*
 * Shows package commission rows from PackageModel in a RecyclerView using the mypackage_list
 * layout. The holder finds its four TextViews once, and each bind copies the service, provider,
 * commission and commission type straight into them with no labels. The list given to the
 * constructor is kept as is, and its size is the row count.
 */
package com.service.p24.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.service.p24.Model.PackageModel;
import com.service.p24.R;

import java.util.List;

public class PackageAdapter extends RecyclerView.Adapter<PackageAdapter.MyViewHolder> {

    private List<PackageModel> packageModels;
    /**
     * No method here reads it; it is replaced by the parent's context whenever a row is created.
     */
    Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView commission, commission_type,service,service_provider;


        public MyViewHolder(View view) {
            super(view);
            commission = (TextView) view.findViewById(R.id.commission);
            commission_type = (TextView) view.findViewById(R.id.commission_type);
            service = (TextView) view.findViewById(R.id.service);
            service_provider = (TextView) view.findViewById(R.id.service_provider);

        }
    }

    public PackageAdapter(List<PackageModel> packageModels, Context context) {
        this.packageModels = packageModels;
        this.context = context;
    }


    @Override
    public PackageAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mypackage_list, parent, false);
        context = parent.getContext();

        return new PackageAdapter.MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(PackageAdapter.MyViewHolder holder, int position) {

        PackageModel packageModel = packageModels.get(position);
        holder.service.setText(packageModel.getService());
        holder.service_provider.setText(packageModel.getServiceProvider());
        // Values are shown exactly as the model returns them, without a label in front.
        holder.commission.setText(packageModel.getCommission());
        holder.commission_type.setText(packageModel.getCommissionType());

    }

    @Override
    public int getItemCount() {
        return packageModels.size();
    }
}
