/*
 * Shows product images as slides, one product_img_slider row per ProductImageModel. Each bind
 * hands the row's single ImageView to Picasso, which loads the picture from the path the model
 * returns and shows the noimage drawable while the load is in progress.
 */
package com.service.p24.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.service.p24.Model.ProductImageModel;
import com.service.p24.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ProductImageAdapter extends RecyclerView.Adapter<ProductImageAdapter.MyViewHolder>{

    private List<ProductImageModel> productImageModels;
    Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView slide_img;


        public MyViewHolder(View view) {
            super(view);
            slide_img = (ImageView) view.findViewById(R.id.slide_img);


        }
    }

    public ProductImageAdapter(List<ProductImageModel> productImageModels, Context context) {
        this.productImageModels = productImageModels;
        this.context = context;
    }

    @Override
    public ProductImageAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_img_slider, parent, false);
        // Picasso.with in onBindViewHolder uses this field, so images load with the parent's
        // context.
        context = parent.getContext();

        return new ProductImageAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ProductImageAdapter.MyViewHolder holder, int position) {

        ProductImageModel productImageModel = productImageModels.get(position);


        // Loading into a recycled ImageView replaces Picasso's earlier request for that view, so
        // fast scrolling does not leave an old image on a new row.
        Picasso.with(context).load(productImageModel.getProduct_image())
                .placeholder(R.drawable.noimage)
                .into(holder.slide_img);

    }

    @Override
    public int getItemCount() {
        // One slide per model; an empty list shows none.
        return productImageModels.size();
    }
}
