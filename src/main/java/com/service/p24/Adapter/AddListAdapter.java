/*
 * Shows a list of AddressModel entries as RecyclerView rows, each with a remove button and a radio
 * button, with at most one row selected at a time. The adapter keeps a reference to the caller's
 * list, so removing a row changes that list too. The selection is kept only as an index in
 * selectedPosition. Each radio click redraws every row so that only the row at that index shows as
 * checked, and getSelectedItem reads that index back.
 */
package com.service.p24.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.service.p24.Model.AddressModel;
import com.service.p24.R;

import java.util.List;

public class AddListAdapter extends RecyclerView.Adapter<AddListAdapter.MyViewHolder> {
    private List<AddressModel> addressModels;
    /**
     * -1 means no row is selected. Any other value is an adapter position taken from a radio
     * button's tag.
     */
    private int selectedPosition = -1;
    /**
     * Replaced in onCreateViewHolder by the parent view's context, which getSelectedItem then uses
     * for its toast.
     */
    Context context;
    public AddListAdapter(List<AddressModel> addressModels, Context context) {
        this.addressModels = addressModels;
        this.context=context;
    }//constructor
    public class MyViewHolder extends RecyclerView.ViewHolder{
        TextView place_logo,customer_name,customer_address,customer_near_place,customer_city_name,customer_district,customer_state,customer_pincode;
        Button btn_remove;
        RadioButton check_radio;
        public MyViewHolder(View itemView){
            super(itemView);
            place_logo=itemView.findViewById(R.id.place_logo);
            customer_name=itemView.findViewById(R.id.customer_name);
            customer_address=itemView.findViewById(R.id.customer_address);
            customer_near_place=itemView.findViewById(R.id.customer_near_place);
            customer_city_name=itemView.findViewById(R.id.customer_city_name);
            customer_district=itemView.findViewById(R.id.customer_district);
            customer_state=itemView.findViewById(R.id.customer_state);
            customer_pincode=itemView.findViewById(R.id.customer_pincode);
            btn_remove=itemView.findViewById(R.id.btn_remove);
            check_radio=itemView.findViewById(R.id.check_radio);
        }//MyViewHolder
    }//MyViewHolder

    @NonNull
    @Override
    public AddListAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.address_list_details,viewGroup,false);
        context = viewGroup.getContext();
        return new MyViewHolder(itemView);
    }//onCreateViewHolder

    @Override
    public void onBindViewHolder(@NonNull AddListAdapter.MyViewHolder myViewHolder, final int i) {
        AddressModel addressModel = addressModels.get(i);
        myViewHolder.place_logo.setText(addressModel.getPlace_logo());
        myViewHolder.customer_name.setText(addressModel.getCustomer_name());
        myViewHolder.customer_address.setText(addressModel.getCustomer_address());
        myViewHolder.customer_near_place.setText(addressModel.getCustomer_near_place());
        myViewHolder.customer_city_name.setText(addressModel.getCustomer_city_name());
        myViewHolder.customer_district.setText(addressModel.getCustomer_district());
        myViewHolder.customer_state.setText(addressModel.getCustomer_state());
        myViewHolder.customer_pincode.setText(addressModel.getCustomer_pincode());

        myViewHolder.btn_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the entry at the position this row had when it was bound, then redraws
                // the whole list so that positions and the item count follow the shortened list.
                addressModels.remove(i);
                notifyDataSetChanged();
            }
        });

        // Holders are recycled, so the checked state must be reset on every bind. For example,
        // with selectedPosition 2, only the row bound at position 2 shows as checked.
        myViewHolder.check_radio.setChecked(i == selectedPosition);
        // The tag carries this row's position to itemCheckChanged, which reads it back as an
        // Integer.
        myViewHolder.check_radio.setTag(i);
        myViewHolder.check_radio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemCheckChanged(v);
            }
        });
    }

    /**
     * Stores the clicked row's position and redraws every row, which unchecks the row selected
     * before. Clicking the row that is already selected leaves it selected.
     */
    private void itemCheckChanged(View v) {
        selectedPosition = (Integer) v.getTag();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return addressModels.size();
    }
    /**
     * Shows the selected row's address in a toast, and does nothing when selectedPosition is -1.
     * The return value is an empty string in both cases.
     */
    public String getSelectedItem() {
        if (selectedPosition != -1) {
            Toast.makeText(context, addressModels.get(selectedPosition).getCustomer_address(), Toast.LENGTH_LONG).show();
        }
        return "";
    }
}
