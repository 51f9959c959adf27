/*
 * Shows recharge history rows in a RecyclerView. For each row it offers a complaint form and a
 * receipt preview that can be printed or shared as a PDF. onBindViewHolder fills the row, reloads
 * the user id, login code and profile strings from two SharedPreferences files into adapter
 * fields, and wires two click handlers. The print click opens a Dialog, fills it from that row's
 * model and calls getProfile, which fills the dialog's profile TextViews when the server replies.
 * Once storage permission is granted, the dialog's print and share buttons snapshot its layout
 * into the bitmap field and render it as a one-page PDF the size of the screen. That file then
 * goes to the system print framework or to a send intent. The dialog, bitmap and profile TextView
 * fields are overwritten by each new preview, so they always refer to the most recent one.
 */
package com.service.p24.Adapter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.service.p24.Config;
import com.service.p24.Model.Common;
import com.service.p24.Model.RechargeHistoryModel;
import com.service.p24.R;
import com.service.p24.fragment.ComplainApply;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the caller's list only through get and size and never edits it, so the caller must use
 * RecyclerView's notify methods after changing it.
 */
public class RechargeHistoryListAdapter  extends RecyclerView.Adapter<RechargeHistoryListAdapter.MyViewHolder> {

    private List<RechargeHistoryModel> rechargeHistoryModels;
    /**
     * Replaced by the parent's context in onCreateViewHolder; the FragmentActivity and Activity
     * casts below need it to be an activity context.
     */
    Context context;
    /**
     * These are reloaded on every onBindViewHolder call, so they hold the values read at the most
     * recent bind; getProfile takes u_id and log_code from here.
     */
    SharedPreferences prefs_register,prefs_profile;
    String u_id,log_code,profilename,profilebusiness,profileemail,profileaddress,profilemobile;
    private LinearLayout llPdf;
    /**
     * Set by each print-view click; the print button's handler dismisses whatever dialog this
     * field holds when it runs.
     */
    Dialog dialog;
    /**
     * Set to the raw layout snapshot by the print or share button, then replaced by printData or
     * printData2 with the copy scaled to the page.
     */
    private Bitmap bitmap;
    /**
     * These point into the most recently opened preview, and getProfile's asynchronous reply
     * writes into whichever dialog they point to when it arrives.
     */
    private TextView name_profile,name_business,name_email,name_address,name_pin;
    /**
     * The list is kept by reference, so later changes by the caller show up on the next bind.
     */
    public RechargeHistoryListAdapter(List<RechargeHistoryModel> rechargeHistoryModels,Context context) {
        this.rechargeHistoryModels = rechargeHistoryModels;
        this.context=context;
    }



    @NonNull
    @Override
    public RechargeHistoryListAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recharge_history_list_view, parent, false);
        // Takes the RecyclerView's host context in place of the constructor's, and the later casts
        // depend on it.
        context = parent.getContext();

        return new RechargeHistoryListAdapter.MyViewHolder(itemView);
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onBindViewHolder(@NonNull RechargeHistoryListAdapter.MyViewHolder holder, int position) {
        // Both files are read again on every bind, with an empty-string default for any missing
        // key.
        prefs_register = context.getSharedPreferences("Register Details", Context.MODE_PRIVATE);
        prefs_profile = context.getSharedPreferences("Profile Details", Context.MODE_PRIVATE);

        u_id = prefs_register.getString("USER_ID", "");
        log_code  = prefs_register.getString("LOGIN_CODE", "");
        profilename  = prefs_profile.getString("USERNAME", "");
        profilebusiness  = prefs_profile.getString("USER_BUSINESS", "");
        profileemail  = prefs_profile.getString("USER_EMAIL", "");
        profileaddress  = prefs_profile.getString("USER_ADDRESS", "");
        profilemobile  = prefs_profile.getString("USER_MOBILENUMBER", "");


        // Each text is a fixed label plus a model value; a null getter result appears as the word
        // null through string concatenation.
        RechargeHistoryModel rechargeHistoryModel=rechargeHistoryModels.get(position);
        holder.operater_name.setText("Operator: "+rechargeHistoryModel.getOperatorName());
        holder.transection_id.setText("Transaction Id : "+rechargeHistoryModel.getTxnNo());
        holder.recharge_time.setText(" Operator Number : "+rechargeHistoryModel.getMobileNo());
        holder.recharge_amount.setText("Recharge Amount : "+context.getResources().getString(R.string.currency)+" "+rechargeHistoryModel.getTxnAmount());
        holder.recharge_date.setText("Recharge Date : "+rechargeHistoryModel.getTxnDateTime());
        holder.oprator_id.setText("Operator ID :"+rechargeHistoryModel.getApiOprID());
       // A recycled holder may show an earlier row's badge, so all three are hidden first. A null
       // admin status throws here.
       holder.success_view.setVisibility(View.GONE);
       holder.pending_view.setVisibility(View.GONE);
       holder.fail_view.setVisibility(View.GONE);
       // These are exact, case-sensitive matches, so any other status, such as "success" in lower
       // case, leaves all three badges hidden.
       if(rechargeHistoryModel.getAdminStatus().equals("Success")){
            holder.success_view.setVisibility(View.VISIBLE);
        }
        if(rechargeHistoryModel.getAdminStatus().equals("On process")){
            holder.pending_view.setVisibility(View.VISIBLE);
        }
        if(rechargeHistoryModel.getAdminStatus().equals("Failed")){
            holder.fail_view.setVisibility(View.VISIBLE);
        }
        // The listener captures this row's model, so the form always gets the transaction number
        // of the row as it was bound.
        holder.complian_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment fragmentB = new ComplainApply();
                Bundle bundle = new Bundle();
                // The transaction number goes into the fragment's arguments Bundle under the key
                // "TXN ID".
                bundle.putString("TXN ID", rechargeHistoryModel.getTxnNo());
                fragmentB.setArguments(bundle);
                // The cast throws ClassCastException unless context is a FragmentActivity. The
                // form replaces whatever fragment is in contentPanel, and no addToBackStack call
                // is made.
                FragmentManager fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
                fragmentManager.beginTransaction().replace(R.id.contentPanel, fragmentB).commit();
            }
        });
        holder.print_view.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View view) {


             // A new dialog is built on every click and stored in the shared field before it is
             // shown.
             dialog = new Dialog(context ,R.style.AppBaseTheme);
                dialog.setContentView(R.layout.print_preview);
                dialog.show();
                // This local shadows the llPdf field, and the button handlers below capture the
                // local.
                LinearLayout llPdf = dialog.findViewById(R.id.llPdf);
                TextView oprerator = dialog.findViewById(R.id.oprerator);
                TextView transaction_id = dialog.findViewById(R.id.transaction_id);
                TextView op_id = dialog.findViewById(R.id.op_id);
                TextView op_nmae = dialog.findViewById(R.id.op_nmae);
                TextView rec_amt = dialog.findViewById(R.id.rec_amt);
                TextView rech_date_time = dialog.findViewById(R.id.rech_date_time);
                TextView admin_status = dialog.findViewById(R.id.admin_status);

                // These go into fields rather than locals because getProfile's callback fills them
                // later.
                name_profile = dialog.findViewById(R.id.name_profile);
                name_business = dialog.findViewById(R.id.name_business);
                name_email = dialog.findViewById(R.id.name_email);
                name_address = dialog.findViewById(R.id.name_address);
                name_pin = dialog.findViewById(R.id.name_pin);

                Button final_print_btn = dialog.findViewById(R.id.final_print_btn);
                Button final_share_btn = dialog.findViewById(R.id.final_share_btn);


                oprerator.setText("Operator: " + rechargeHistoryModel.getOperatorName());
                transaction_id.setText("Transaction Id : " + rechargeHistoryModel.getTxnNo());
                op_id.setText("Operator ID :" + rechargeHistoryModel.getApiOprID());
                op_nmae.setText("Operator Number : " + rechargeHistoryModel.getMobileNo());
                rec_amt.setText("Recharge Amount : " + context.getResources().getString(R.string.currency)+" " + rechargeHistoryModel.getTxnAmount());
                rech_date_time.setText("Recharge Date : " + rechargeHistoryModel.getTxnDateTime());
                admin_status.setText("Admin Status :" + rechargeHistoryModel.getAdminStatus());
                // The call returns at once, and the profile views change only when a success reply
                // arrives, so a snapshot taken before then shows them as the layout left them.
                getProfile(u_id,log_code);



                final_print_btn.setVisibility(View.VISIBLE);
                // Both button listeners are attached only in onPermissionGranted, so after a
                // denial the buttons have no listeners and tapping them does nothing.
                Dexter.withContext(context)
                        .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .withListener(new PermissionListener() {
                            @Override
                            public void onPermissionGranted(PermissionGrantedResponse permissionGrantedResponse) {

                                final_print_btn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The button is hidden before the snapshot so it doesn't
                                        // appear in the receipt image.
                                        final_print_btn.setVisibility(View.GONE);
                                        bitmap  = loadBitmapFromView(llPdf,llPdf.getWidth(),llPdf.getHeight());
                                        // printData writes the PDF and then starts the print job;
                                        // the dialog is dismissed only after the job has been
                                        // handed off.
                                        printData(Common.getAppPath(context)+"receipt.pdf");
                                        dialog.dismiss();
                                    }
                                });

                                final_share_btn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Both buttons are hidden so neither appears in the shared
                                        // image; the dialog stays open afterwards with the buttons
                                        // gone.
                                        final_print_btn.setVisibility(View.GONE);
                                        final_share_btn.setVisibility(View.GONE);

                                        bitmap  = loadBitmapFromView(llPdf,llPdf.getWidth(),llPdf.getHeight());
                                        // printData2 writes the same receipt.pdf without printing,
                                        // and the file has to exist before SharePdf builds its
                                        // content URI.
                                        printData2(Common.getAppPath(context)+"receipt.pdf");
                                        SharePdf(Common.getAppPath(context)+"receipt.pdf");

                                    }

                                });

                            }

                            @Override
                            public void onPermissionDenied(PermissionDeniedResponse permissionDeniedResponse) {

                            }

                            @Override
                            public void onPermissionRationaleShouldBeShown(PermissionRequest permissionRequest, PermissionToken permissionToken) {
                                // Lets the permission prompt go ahead without first showing a
                                // rationale.
                                permissionToken.continuePermissionRequest();
                            }


                        }).check();
            }
        });

    }

    @Override
    public int getItemCount() {
        return rechargeHistoryModels.size();
    }

    /**
     * Looks up each row view once per holder, so binding only sets text, visibility and listeners.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView operater_name,transection_id,recharge_time,recharge_amount,recharge_date,oprator_id;
        RelativeLayout success_view,pending_view,fail_view,complian_apply,print_view;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            operater_name = itemView.findViewById(R.id.operater_name);
            transection_id = itemView.findViewById(R.id.transection_id);
            recharge_time = itemView.findViewById(R.id.recharge_time);
            recharge_amount =itemView.findViewById(R.id.recharge_amount);
            recharge_date =itemView.findViewById(R.id.recharge_date);
            oprator_id =itemView.findViewById(R.id.oprator_id);


            success_view = itemView.findViewById(R.id.success_view);
            pending_view = itemView.findViewById(R.id.pending_view);
            fail_view = itemView.findViewById(R.id.fail_view);
            complian_apply = itemView.findViewById(R.id.complian_apply);
            print_view = itemView.findViewById(R.id.print_view);


        }
    }

    /**
     * Draws v at its current size into a new ARGB_8888 bitmap of width by height. Both must be
     * positive or createBitmap throws. At 4 bytes per pixel, 1080 by 1920 takes about 8.3 MB.
     */
    public static Bitmap loadBitmapFromView(View v, int width, int height) {
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        v.draw(c);
        return b;
    }

    /**
     * The page size comes from the display metrics, not from the snapshot, so the snapshot is
     * stretched to fill a screen-sized page. For example, a 1000 by 600 snapshot on a 1080 by 2280
     * display becomes one 1080 by 2280 page.
     */
    private void printData(String path) {
        WindowManager systemService = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        float hight = displaymetrics.heightPixels ;
        float width = displaymetrics.widthPixels ;

        int convertHighet = (int) hight,
                convertWidth = (int) width;

        // PdfDocument exists from API 19 onward, so on older systems no file is written.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            PdfDocument document = new PdfDocument();
            PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(convertWidth, convertHighet, 1).create();
            PdfDocument.Page page = document.startPage(pageInfo);

            Canvas canvas = page.getCanvas();

            Paint paint = new Paint();
            // A new Paint's default color is black, so the page is painted black before the bitmap
            // covers it.
            canvas.drawPaint(paint);

            // The bitmap is scaled to exactly the page size so that, drawn at 0,0, it covers the
            // whole page.
            bitmap = Bitmap.createScaledBitmap(bitmap, convertWidth, convertHighet, true);

            paint.setColor(Color.BLUE);
            canvas.drawBitmap(bitmap, 0, 0 , null);
            document.finishPage(page);

            if(new File(path).exists()){
                new File(path).delete();
            }

            // Try-with-resources closes the stream on both the success and failure paths; the
            // document is closed separately in each branch.
            try (FileOutputStream out = new FileOutputStream(path)) {
                document.writeTo(out);
            }
            catch (IOException e){
                e.printStackTrace();
                Toast.makeText(context,"Something wrong: " + e.toString(), Toast.LENGTH_LONG).show();
                document.close();
                return;
            }

            // A failed write shows its error and returns above, so only a written PDF gets here.
            document.close();
            Toast.makeText(context,"PDF is created!!!", Toast.LENGTH_SHORT).show();
        }

       // Printing reads the fixed receipt.pdf path, not the path argument.
       openGeneratedPDF();

    }
    /**
     * Builds and writes the page exactly as printData does but starts no print job; SharePdf sends
     * the file afterwards.
     */
    private void printData2(String path) {
        WindowManager systemService = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        float hight = displaymetrics.heightPixels ;
        float width = displaymetrics.widthPixels ;

        int convertHighet = (int) hight,
                convertWidth = (int) width;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            PdfDocument document = new PdfDocument();
            PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(convertWidth, convertHighet, 1).create();
            PdfDocument.Page page = document.startPage(pageInfo);

            Canvas canvas = page.getCanvas();

            Paint paint = new Paint();
            canvas.drawPaint(paint);

            bitmap = Bitmap.createScaledBitmap(bitmap, convertWidth, convertHighet, true);

            paint.setColor(Color.BLUE);
            canvas.drawBitmap(bitmap, 0, 0 , null);
            document.finishPage(page);

            if(new File(path).exists()){
                new File(path).delete();
            }

            try (FileOutputStream out = new FileOutputStream(path)) {
                document.writeTo(out);
            }
            catch (IOException e){
                e.printStackTrace();
                Toast.makeText(context,"Something wrong: " + e.toString(), Toast.LENGTH_LONG).show();
                document.close();
                return;
            }

            document.close();
            Toast.makeText(context,"PDF is created!!!", Toast.LENGTH_SHORT).show();
        }


    }


    /**
     * Opens the system print dialog under the job name Document through PdfDocumentAdapter. Any
     * exception while setting up the job is caught and ignored, so nothing is shown on failure.
     */
    private void openGeneratedPDF() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            PrintManager printManager = (PrintManager) context.getSystemService(Context.PRINT_SERVICE);
            try {
                PrintDocumentAdapter printAdapter = new PdfDocumentAdapter(context, Common.getAppPath(context)+"receipt.pdf");
                printManager.print("Document", printAdapter, new PrintAttributes.Builder().build());
            }
            catch (Exception ex) {
            }
        }
    }


    /**
     * Posts the user id and login code at high priority; the reply arrives later on the listener,
     * after this method has returned.
     */
    private void getProfile(String u_id, String log_code) {
        AndroidNetworking.post(Config.VIEW_PROFILE)
                .addBodyParameter("UserId", u_id)
                .addBodyParameter("LoginCode",log_code)
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Only a status of success fills the views; any other status, and any
                            // network error, leaves them unchanged.
                            if (response.getString("status").equals("success")) {

                                String name = response.getString("YourName");
                                String businessName = response.getString("BusinessName");
                                String mobnumber = response.getString("MobileNumber");
                                String email = response.getString("Email");
                                // The four parts are joined with a comma and a line break, so A,
                                // S, C and 123 become the lines "A,", "S,", "C," and "Pin 123".
                                String address = response.getString("Address")+",\n"+response.getString("State")
                                        +",\n"+response.getString("City")+",\n"+"Pin "+response.getString("PIN");
                                name_profile.setText(name);
                                name_business.setText(businessName);
                                name_email.setText(email);
                                name_address.setText(address);
                                // name_pin shows the mobile number, while the PIN appears inside
                                // the address text.
                                name_pin.setText(mobnumber);

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(ANError anError) {
                    }


                });

    }
    /**
     * Builds a content URI through the app's FileProvider authority, which must match the provider
     * declared in the manifest. It then sends the file as application/pdf to one named package,
     * and startActivity throws ActivityNotFoundException if that package is not installed.
     */
    private void SharePdf(String pdfPath) {
        File pdfFile = new File(pdfPath);
        Uri path = FileProvider.getUriForFile(context, "com.service.p24.fileprovider", pdfFile);
        Intent pdfShareIntent = new Intent();
        pdfShareIntent.setAction(Intent.ACTION_SEND);
        pdfShareIntent.setType("application/pdf");
        pdfShareIntent.putExtra(Intent.EXTRA_STREAM, path);
        pdfShareIntent.setPackage("com.whatsapp");
        context.startActivity(pdfShareIntent);
    }

}
