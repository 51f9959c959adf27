/*
 * Shows cart items in a RecyclerView, one row per CartModel, and lets each row's buttons edit that
 * same list in place. onCreateViewHolder inflates the row layout and looks up its views once.
 * onBindViewHolder copies the model's values into those views and wires the remove, minus and plus
 * clicks. Each click changes the shared list or the model's quantity string and then calls
 * notifyDataSetChanged, so every visible row is bound again from the changed data.
 */
package com.service.p24.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.service.p24.Model.CartModel;
import com.service.p24.R;

import java.util.List;

public class CartAdapter extends RecyclerView.Adapter<CartAdapter.MyViewHolder> {
    /**
     * The caller's list itself, not a copy, so removals made here are seen by whoever passed it
     * in.
     */
    private List<CartModel> cartModels;
    Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView item_img,cart_minus_img_,cart_plus_img;
        TextView cart_product_quantity_tv,product_item_name,
                item_offer_price,actual_price,discount_offer,offer_applied;
        Button remove_btn;

        public MyViewHolder(View itemView) {
            super(itemView);

            item_img = (ImageView) itemView.findViewById(R.id.item_img);
            cart_minus_img_ = (ImageView) itemView.findViewById(R.id.cart_minus_img_);
            cart_plus_img = (ImageView) itemView.findViewById(R.id.cart_plus_img);
            cart_product_quantity_tv = (TextView) itemView.findViewById(R.id.cart_product_quantity_tv);
            product_item_name = (TextView) itemView.findViewById(R.id.product_item_name);
            item_offer_price = (TextView) itemView.findViewById(R.id.item_offer_price);
            actual_price = (TextView) itemView.findViewById(R.id.actual_price);
            discount_offer = (TextView) itemView.findViewById(R.id.discount_offer);
            offer_applied = (TextView) itemView.findViewById(R.id.offer_applied);

            remove_btn = (Button) itemView.findViewById(R.id.remove_btn);

        }
    }


    public CartAdapter(List<CartModel> cartModels, Context context) {
        this.cartModels = cartModels;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cart_view_list, parent, false);
        // Replaces the constructor's context with the RecyclerView's, so the passed value matters
        // only until the first row is made.
        context = parent.getContext();

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final CartModel data = cartModels.get(position);
        holder.item_img.setImageResource(data.getItem_img());
        // The quantity is kept as a string in the model. The click handlers below parse it with
        // Integer.parseInt, which throws NumberFormatException if it is not a plain integer.
        holder.cart_product_quantity_tv.setText(data.getCart_product_quantity_tv());
        holder.product_item_name.setText(data.getProduct_item_name());
        holder.item_offer_price.setText(data.getItem_offer_price());
        holder.actual_price.setText(data.getActual_price());
        holder.discount_offer.setText(data.getDiscount_offer());
        holder.offer_applied.setText(data.getOffer_applied());
        // The remove, minus and plus listeners are set on every bind, replacing the ones from the
        // recycled row. Minus stops at a quantity of 1.
        holder.remove_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the item at the position this row was bound with, then redraws every
                // row, since notifyDataSetChanged gives no detail of what changed.
                cartModels.remove(position);
                notifyDataSetChanged();
            }
        });

        holder.cart_minus_img_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example "3" becomes "2". At "1" the check below fails, so nothing is written
                // and no redraw is asked for.
                int quantity = Integer.parseInt(data.getCart_product_quantity_tv());
                if (quantity > 1) {
                    data.setCart_product_quantity_tv(String.valueOf(quantity - 1));
                    notifyDataSetChanged();
                }
            }
        });

        holder.cart_plus_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plus has no upper limit: "2" becomes "3", and the whole list is redrawn to show
                // it.
                data.setCart_product_quantity_tv(String.valueOf(Integer.parseInt(data.getCart_product_quantity_tv()) + 1));
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return cartModels.size();
    }

}
