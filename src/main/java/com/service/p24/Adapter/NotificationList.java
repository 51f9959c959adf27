/*
 * Binds a list of NotificationModel entries to notification_view rows in a RecyclerView, one row
 * per entry. Each row shows the title and body as given, and the source and date each with a label
 * in front. The list is kept as passed in and read at bind time, so its current size sets the row
 * count.
 */
package com.service.p24.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.service.p24.Model.NotificationModel;
import com.service.p24.R;

import java.util.ArrayList;

public class NotificationList extends RecyclerView.Adapter<NotificationList.MyViewHolder>{

    private ArrayList<NotificationModel> notificationModels;
    /**
     * No method here reads it; onCreateViewHolder replaces it with the parent's context.
     */
    Context context;


    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView notesTitle, notes,source,noteDateTime;


        public MyViewHolder(View view) {
            super(view);
            notesTitle = (TextView) view.findViewById(R.id.notesTitle);
            notes = (TextView) view.findViewById(R.id.notes);
            source = (TextView) view.findViewById(R.id.source);
            noteDateTime = (TextView) view.findViewById(R.id.noteDateTime);

        }
    }

    public NotificationList(ArrayList<NotificationModel> notificationModels, Context context) {
        this.notificationModels = notificationModels;
        this.context = context;
    }

    @Override
    public NotificationList.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_view, parent, false);
        context = parent.getContext();

        return new NotificationList.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(NotificationList.MyViewHolder holder, int position) {

        NotificationModel notificationModel = notificationModels.get(position);

        // Title and body are shown without a prefix. The two lines below add a label, so a null
        // source shows as "Source :null".
        holder.notesTitle.setText(notificationModel.getNotesTitle());
        holder.notes.setText(notificationModel.getNotes());
        holder.source.setText("Source :"+notificationModel.getSource());
        holder.noteDateTime.setText("Date and Time :"+notificationModel.getNoteDateTime());


    }


    @Override
    public int getItemCount() {
        return notificationModels.size();
    }
}
