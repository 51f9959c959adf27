/*
 * Renders PackageManagementDetailsModel entries into package_management_details_view rows, one row
 * per list element. The holder and binding match those of PackageAdapter: they look up the
 * commission, commission type, service and provider views and set each one from the model's
 * getters unchanged. Only the model type and the layout differ, so each layout must define the
 * same four ids.
 */
package com.service.p24.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.service.p24.Model.PackageManagementDetailsModel;
import com.service.p24.R;

import java.util.List;

public class PackageManagementDetailsAdapter extends RecyclerView.Adapter<PackageManagementDetailsAdapter.MyViewHolder> {

    private List<PackageManagementDetailsModel> packageManagementDetailsModels;
    Context context;

    /**
     * The ids looked up here must exist in package_management_details_view. A missing one leaves
     * its field null, and setText in onBindViewHolder then throws.
     */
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

    public PackageManagementDetailsAdapter(List<PackageManagementDetailsModel> packageManagementDetailsModels, Context context) {
        this.packageManagementDetailsModels = packageManagementDetailsModels;
        this.context = context;
    }

    @Override
    public PackageManagementDetailsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.package_management_details_view, parent, false);
        // Replaces the constructor's context with the one belonging to the list.
        context = parent.getContext();

        return new PackageManagementDetailsAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(PackageManagementDetailsAdapter.MyViewHolder holder, int position) {

        PackageManagementDetailsModel packageManagementDetailsModel = packageManagementDetailsModels.get(position);
        holder.service.setText(packageManagementDetailsModel.getService());
        holder.service_provider.setText(packageManagementDetailsModel.getServiceProvider());
        holder.commission.setText(packageManagementDetailsModel.getCommission());
        holder.commission_type.setText(packageManagementDetailsModel.getCommissionType());
    }

    @Override
    public int getItemCount() {
        // Read each time the RecyclerView asks, so items added to the list appear once the adapter
        // is notified.
        return packageManagementDetailsModels.size();
    }
}
