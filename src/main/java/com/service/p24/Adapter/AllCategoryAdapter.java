/*
 * Binds AllcategoryModel items to clickable product rows, each showing an image, a name, prices
 * and a description. A tap anywhere on a row opens the ProductDetails screen. The intent carries
 * no extras, so every row opens the same screen with no item data.
 */
package com.service.p24.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.service.p24.Model.AllcategoryModel;
import com.service.p24.ProductDetails;
import com.service.p24.R;

import java.util.List;

public class AllCategoryAdapter extends RecyclerView.Adapter<AllCategoryAdapter.MyViewHolder> {
    private List<AllcategoryModel> allcategoryModels;
    /**
     * Set by the constructor, then replaced by the parent's context in onCreateViewHolder. The
     * click handler starts the activity from this context.
     */
    Context context;
    public AllCategoryAdapter(List<AllcategoryModel> allcategoryModels, Context context) {
        this.allcategoryModels = allcategoryModels;
        this.context=context;
    }
    public class MyViewHolder extends RecyclerView.ViewHolder{
        TextView item_name,item_price,item_actual_price,item_save_price,item_description;
        ImageView cat_img;
        LinearLayout all_item_layout;
        public MyViewHolder(View itemView){
            super(itemView);
            item_name=itemView.findViewById(R.id.item_name);
            item_price=itemView.findViewById(R.id.item_price);
            item_actual_price=itemView.findViewById(R.id.item_actual_price);
            item_save_price=itemView.findViewById(R.id.item_save_price);
            item_description=itemView.findViewById(R.id.item_description);
            cat_img=itemView.findViewById(R.id.cat_img);
            all_item_layout=itemView.findViewById(R.id.all_item_layout);
        }//MyViewHolder
    }//MyViewHolder


    @NonNull
    @Override
    public AllCategoryAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.all_category_data,viewGroup,false);
        context = viewGroup.getContext();
        return new AllCategoryAdapter.MyViewHolder(itemView);
    }//onCreateViewHolder

    @Override
    public void onBindViewHolder(@NonNull AllCategoryAdapter.MyViewHolder myViewHolder, int i) {
        AllcategoryModel allcategoryModel = allcategoryModels.get(i);
        // getImg_all is used as a drawable resource id, so it must name a resource bundled with
        // the app.
        myViewHolder.cat_img.setImageResource(allcategoryModel.getImg_all());
        myViewHolder.item_name.setText(allcategoryModel.getItem_name());
        myViewHolder.item_price.setText(allcategoryModel.getItem_price());
        myViewHolder.item_actual_price.setText(allcategoryModel.getItem_actual_price());
        myViewHolder.item_save_price.setText(allcategoryModel.getItem_save_price());
        myViewHolder.item_description.setText(allcategoryModel.getItem_description());
        // A new listener is attached on each bind, replacing the one left from the row's previous
        // item.
        myViewHolder.all_item_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent names ProductDetails explicitly and carries nothing else, so what
                // that screen shows does not depend on which row was tapped.
                Intent intent = new Intent(context, ProductDetails.class);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count follows the shared list, so a caller that changes the list must notify the
        // adapter before the change appears.
        return allcategoryModels.size();
    }
}//class
