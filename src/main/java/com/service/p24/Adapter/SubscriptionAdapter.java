/*
 * Lists SubscriptionModel plans as cards, each with a duration, an amount with a currency sign and
 * a radio button. Tapping a card stores its position and rebinds every row, so only that card is
 * blue with white text and the rest are white with black text. Tapping the radio button sets that
 * model's selected flag to true, which is separate from the card highlight. The list sits in a
 * static field, so every instance and outside code share the same selections.
 */
package com.service.p24.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.service.p24.Model.SubscriptionModel;
import com.service.p24.R;

import java.util.ArrayList;

public class SubscriptionAdapter extends RecyclerView.Adapter<SubscriptionAdapter.MyViewHolder>  {
    /**
     * The constructor assigns this through this, so it holds the list of the most recently built
     * adapter.
     */
    public static ArrayList<SubscriptionModel> subscriptionModels;
    Context context;
    /**
     * A value of -1 means no card has been tapped yet, so every card starts unhighlighted.
     */
    private int lastSelectedPosition = -1;

    public SubscriptionAdapter(ArrayList<SubscriptionModel> subscriptionModels, Context context) {
        this.subscriptionModels = subscriptionModels;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.subscription_list_view, parent, false);
        context = parent.getContext();
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        SubscriptionModel subscriptionModel=subscriptionModels.get(position);

        // No space is added, so a duration of 30 shows as 30Days.
        holder.subscription_duration.setText(subscriptionModel.getDuration()+"Days");
        holder.subscription_amount.setText("\u20B9"+subscriptionModel.getAmount_subscription());
        // Set from the model on every bind, so a recycled row shows its own model's state.
        holder.selected_option.setChecked(subscriptionModel.getSelected());

        holder.item_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // position is the value captured at bind time. notifyDataSetChanged rebinds every
                // row, so tapping row 2 after row 0 repaints row 0 white and row 2 blue.
                lastSelectedPosition = position;
                notifyDataSetChanged();

            }
        });

        // Both branches set all three colors, so a recycled holder never keeps its previous row's
        // highlight.
        if (lastSelectedPosition == position) {
            holder.item_card.setBackgroundColor(Color.BLUE);
            holder.subscription_duration.setTextColor(Color.WHITE);
            holder.subscription_amount.setTextColor(Color.WHITE);

        } else{

            holder.item_card.setBackgroundColor(Color.WHITE);
             holder.subscription_duration.setTextColor(Color.BLACK);
            holder.subscription_amount.setTextColor(Color.BLACK);


        }



        // The tag carries the bound position to the click handler below.
        holder.selected_option.setTag(position);
        holder.selected_option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Integer pos=(Integer)holder.selected_option.getTag();
                // A click records the row as selected; as the radio button stays checked when
                // clicked again, so does the model.
                subscriptionModels.get(pos).setSelected(true);
            }
        });




    }

    @Override
    public int getItemCount() {

        return subscriptionModels.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {


        TextView subscription_duration,subscription_amount;
        RadioButton selected_option;
        LinearLayout item_card;


        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            subscription_duration = itemView.findViewById(R.id.subscription_duration);
            subscription_amount = itemView.findViewById(R.id.subscription_amount);
            selected_option = itemView.findViewById(R.id.selected_option);
            item_card = itemView.findViewById(R.id.item_card);

        }
    }
}
