/*
 * Runs the home dashboard as a fragment inside a host activity whose container is contentPanel.
 * onCreateView reads the login values saved under "Register Details", starts asynchronous requests
 * for a news line, wallet balances, banner slides and service activation data, and fills two
 * three-row horizontal grids whose entries depend on user_type. Taps are matched by grid position
 * to fragment replacements or an activity launch, so list order and position checks must change
 * together. Callback results land in fields that the wallet dialogs and paid activation dialogs
 * read later. A successful activation broadcasts "message_subject_intent", which this fragment's
 * own receiver answers by reloading the balances.
 */
package com.service.p24.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.service.p24.Adapter.ItemListAdapter;
import com.service.p24.Adapter.ItemListHistoryAdapter;
import com.service.p24.ClickListener;
import com.service.p24.Config;
import com.service.p24.CustomSlider;
import com.service.p24.Model.ItemHistoryModel;
import com.service.p24.Model.ItemListClass;
import com.service.p24.Model.RecyclerTouchListener;
import com.service.p24.MyPackage;
import com.service.p24.PaytmGateWay;
import com.service.p24.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Home extends Fragment {
    private static String TAG = Home.class.getSimpleName();
    /**
     * Role code read from preferences in onCreateView. Only the exact string "3" selects the first
     * set of grid entries and position mappings. Every other value, including the "" default for a
     * missing key, selects the second set, in getItemList, getItemHistory and both tap handlers
     * alike.
     */
    String user_type;
    /**
     * Upper grid of service tiles and lower grid of report tiles. Each gets a three-row horizontal
     * GridLayoutManager in getItemList or getItemHistory, and each has its own position-based tap
     * handler in onCreateView.
     */
    private RecyclerView item_list,item_list_history;
    /**
     * Backing list for item_list. It is created in onCreateView before getItemList appends to it,
     * so each new view starts from an empty list and positions always begin at 0.
     */
    private ArrayList<ItemListClass> modelList;
    ItemListAdapter itemListAdapter;
    ItemListHistoryAdapter itemListHistoryAdapter;
    Fragment fm;
    private CardView service_card;
    /**
     * Login values copied from preferences in onCreateView. u_id and log_code are sent as UserId
     * and LoginCode with the AndroidNetworking requests below, and permrechg decides whether
     * service_card is shown.
     */
    String userName,Login_name,u_id,log_code,permrechg;
    SharedPreferences prefs_register;
    /**
     * user_id and user_id_history only receive fixed headings in onCreateView. The three *_amount
     * labels show the rounded balances written by getWalletValue, and are replaced on each
     * successful refresh.
     */
    private TextView user_id,user_id_history,main_wallet_amount,dmt_wallet_amount,mpos_wallet_amount;
    /**
     * main_wallet, shop_wallet and mops_wallet are tappable tiles that open the main, shopping and
     * MicroATM balance dialogs. The dialogs read stored fields and make no request.
     */
    private LinearLayout main_wallet,shop_wallet,mops_wallet,refresh;
    private SliderLayout banner_slider;
    private ArrayList<ItemHistoryModel> itemHistoryModels;
    /**
     * Raw balance strings from the most recent successful wallet reply. Each is parsed to a double
     * and rounded into the matching field on the next line.
     */
    String mainwallet,ecomwallet,lock_amount,microatm;
    /**
     * Balances rounded to at most two fraction digits. As double fields they start at 0.0, so a
     * wallet dialog opened before the first successful reply shows 0.0 rather than failing.
     */
    double mWall,shopWall,lockWall,mposWall;
    /**
     * Per-service strings filled by getServiceActivation. A *_pack of "0" leads to the
     * invalid-package notice and "1" to the status check. A *_status of "0" offers the paid
     * activation. A *_rate is displayed as the charge, unformatted. All remain null until a
     * successful activation reply arrives.
     */
    String nsdl_status,uti_status,aeps_status,dmt_status,nsdl_rate,uti_rate,aeps_rate,dmt_rate,nsdl_pack,uti_pack,aeps_pack,dmt_pack;
    /**
     * mywidget shows the news text fetched by ViewNews; swipe is only looked up in onCreateView.
     */
    private TextView swipe,mywidget;

    /**
     * Answers each local broadcast with action "message_subject_intent" by requesting fresh
     * balances. The activation success handlers in the tap listener send exactly this broadcast
     * after a charge, so the wallet labels catch up without leaving Home. LocalBroadcastManager
     * delivers on the main thread, so getWalletValue can be started directly here.
     */
    public BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
          getWalletValue();

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate, not onCreateView, so it survives view recreation and lives as
        // long as the fragment instance, until onDestroy. getActivity() must be non-null here.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mMessageReceiver, new IntentFilter("message_subject_intent"));

    }

    /**
     * Pairs with the registration in onCreate. LocalBroadcastManager.getInstance returns one
     * instance per application, so the Activity passed here reaches the same registry used at
     * registration. Unregistering before super.onDestroy stops later broadcasts from starting
     * wallet requests for a destroyed fragment.
     */
    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the FragmentManager adds the returned view to container
        // itself; passing container still lets the root take its layout parameters.
        final View view = inflater.inflate(R.layout.fragment_home, container, false);
        //User Id Details
        prefs_register = getActivity().getSharedPreferences("Register Details", Context.MODE_PRIVATE);
        // Every key falls back to "", so the equals calls on user_type and permrechg below never
        // meet null, even when nothing was saved. An empty user_type then behaves like any value
        // other than "3".
        userName = prefs_register.getString("USER_NAME", "");
        Login_name = prefs_register.getString("LOGIN_NAME","");
        u_id = prefs_register.getString("USER_ID","");
        log_code =prefs_register.getString("LOGIN_CODE","");
        user_type = prefs_register.getString("USER_TYPE", "");
        permrechg = prefs_register.getString("PermitionRecharge", "");
        // Created here rather than at the field, because getItemList and getItemHistory only
        // append. If the view is built again, for example when Home replaces another fragment in
        // contentPanel, reusing the old lists would show each tile twice and push every tile past
        // the positions the tap handlers check.
        modelList = new ArrayList<>();
        itemHistoryModels = new ArrayList<>();
        mywidget = (TextView) view.findViewById(R.id.mywidget);
        // A TextView scrolls its text as a marquee only while it is selected, so this call lets
        // the news line scroll if the layout asks for marquee ellipsizing.
        mywidget.setSelected(true);
        banner_slider = (SliderLayout) view.findViewById(R.id.relative_banner);
        item_list = (RecyclerView) view.findViewById(R.id.item_list);
        item_list_history= (RecyclerView)view.findViewById(R.id.item_list_history);
        service_card = (CardView)view.findViewById(R.id.service_card);
        user_id = (TextView) view.findViewById(R.id.user_id);
        user_id_history = (TextView)view.findViewById(R.id.user_id_history);
        main_wallet = (LinearLayout)view.findViewById(R.id.main_wallet);
        shop_wallet = (LinearLayout)view.findViewById(R.id.shop_wallet);
        mops_wallet = (LinearLayout)view.findViewById(R.id.mops_wallet);
        main_wallet_amount = (TextView)view.findViewById(R.id.main_wallet_amount);
        dmt_wallet_amount = (TextView)view.findViewById(R.id.dmt_wallet_amount);
        mpos_wallet_amount = (TextView)view.findViewById(R.id.mpos_wallet_amount);
        swipe = (TextView)view.findViewById(R.id.swipe);
        // The two grid headings are fixed text set here in code.
        user_id.setText("Recharge and Bill Payments");
        user_id_history.setText("History/Utility");

        // The three wallet tiles open read-only dialogs built from the last stored balances. A
        // tile tapped before the wallet reply arrives shows 0.0.
        main_wallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCustomDialog();
            }
        });

        shop_wallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showEcomCustomDialog();
            }
        });

        mops_wallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMicroCustomDialog();
            }
        });


        // ViewNews, getWalletValue, makeGetBannerSliderRequest and getServiceActivation all return
        // at once; their results arrive later in callbacks. They must run after the findViewById
        // calls above, because their callbacks write into mywidget, the amount labels and
        // banner_slider. The tile handlers that read the package and status fields depend on the
        // activation reply.
        ViewNews();
        getWalletValue();
        // Only the exact string "1" shows service_card. "" from a missing key, or any other value,
        // hides it with GONE, which also removes its space from the layout.
        if(permrechg.equals("1")){
            service_card.setVisibility(View.VISIBLE);
        }else{
            service_card.setVisibility(View.GONE);
        }
        makeGetBannerSliderRequest();
        // Both grids are filled before the touch listeners are attached, and the listeners compare
        // positions against the order these two methods create.
        getItemList();
        getItemHistory();
        getServiceActivation(u_id,log_code);
        // RecyclerTouchListener reports the position of the tapped tile. Each branch compares it
        // with the index at which getItemList added the matching tile, so inserting, removing or
        // reordering a tile there requires the same change here. Positions 8 to 12 (Flight, Bus,
        // Insurance, AEPS, Water) match no branch in either list, so tapping them does nothing.
        item_list.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), item_list, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // For user_type "3" the list has 18 tiles, indexes 0 to 17. NSDL Pan Service is at
                // 13, Mpos at 14, DMT at 15, UTI Pan Service at 16 and Googleplay Recharge at 17.
                // The else branch below handles the 19-tile list.
                if(user_type.equals("3")){
                    if (position==0){
                        // The four forms at positions 0 to 3 receive an "amount_value" argument
                        // holding an empty string. The tiles from position 4 on create their
                        // fragments without arguments.
                        Bundle args = new Bundle();
                        args.putString("amount_value","");
                        Fragment fm = new ModileRechargeForm();
                        fm.setArguments(args);
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        // replace removes whatever fragment sits in contentPanel, this one
                        // included, and inserts the new one. No addToBackStack call is made, so
                        // Back does not return to Home through the fragment back stack. commit
                        // schedules the change for a later pass of the main thread rather than
                        // running it immediately.
                        fragmentManager.beginTransaction()
                                .setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
                                .replace(R.id.contentPanel,fm,"Mo bile_fragment")
                                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                                .commit();
                    }

                    if (position==1){
                        Bundle args = new Bundle();
                        args.putString("amount_value","");
                        Fragment fm = new MobilePostPaid();
                        fm.setArguments(args);
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        fragmentManager.beginTransaction()
                                .setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
                                .replace(R.id.contentPanel,fm,"Mobile_post_fragment")
                                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                                .commit();
                    }
                    if (position==2){
                        Bundle args = new Bundle();
                        args.putString("amount_value","");
                        Fragment fm = new LandLineFragment();
                        fm.setArguments(args);
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        fragmentManager.beginTransaction()
                                .setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
                                .replace(R.id.contentPanel,fm,"Land_fragment")
                                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                                .commit();
                    }
                    // This landline form uses the same "Land_fragment" tag as position 2, so
                    // findFragmentByTag cannot tell the prepaid and postpaid landline forms apart.
                    if (position==3){
                        Bundle args = new Bundle();
                        args.putString("amount_value","");
                        Fragment fm = new PostPaidLand();
                        fm.setArguments(args);
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        fragmentManager.beginTransaction()
                                .setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
                                .replace(R.id.contentPanel,fm,"Land_fragment")
                                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                                .commit();
                    }
                    // ElectricBill and DTHFragment keep the fade animations, but unlike positions
                    // 0 to 3 they receive no argument bundle.
                    if (position==4){
                        Fragment fm = new ElectricBill();
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        fragmentManager.beginTransaction()
                                .setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
                                .replace(R.id.contentPanel,fm,"Electric_fragment")
                                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                                .commit();
                    }
                    if (position==5){
                        Fragment fm = new DTHFragment();
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        fragmentManager.beginTransaction()
                                .setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
                                .replace(R.id.contentPanel,fm,"DTH_fragment")
                                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                                .commit();
                    }
                    // "Data_fragment" is also the tag for MPOS and AddBeneficiary, so a lookup by
                    // that tag returns whichever of them is currently in contentPanel.
                    if(position==6){
                        Fragment fm = new DTHBooking();
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        fragmentManager.beginTransaction()
                                .setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
                                .replace(R.id.contentPanel,fm,"Data_fragment")
                                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                                .commit();
                    }
                    // Tile 7, "Add Fund", leaves this screen by starting the PaytmGateWay
                    // activity. overridePendingTransition must follow startActivity for the fade
                    // to apply to that launch. finish() then closes the host activity, which
                    // destroys this fragment and runs onDestroy.
                    if(position==7){
                        Intent goToPhonepe = new Intent(getActivity(),PaytmGateWay.class);
                        startActivity(goToPhonepe);
                        getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        getActivity().finish();
                    }
                    if(position==13){
                        // nsdl_pack, nsdl_status and nsdl_rate are assigned only when
                        // getServiceActivation gets a "success" reply. Until that asynchronous
                        // reply arrives they hold null, and a tap does nothing.
                        if("0".equals(nsdl_pack)){
                            // With a pack of "0" only this notice appears. setCancelable(false)
                            // blocks Back and outside taps, so its Cancel button is the only way
                            // to close it, and nothing else happens for this tap.
                            final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
                            dialog.setTitle("Hello");
                            dialog.setMessage("NSDL package invalid. Please contact to admin.");
                            dialog.setCancelable(false);
                            dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Cancel", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialoginterface, int i) {
                                    dialog.dismiss();

                                }

                            });
                            dialog.show();
                        }
                        // Pack "1" goes on to the status check. Any other pack value, such as "2",
                        // matches neither branch and the tap is ignored.
                        if("1".equals(nsdl_pack)){
                            // This calls equals on the field itself, unlike the pack checks.
                            // getServiceActivation assigns nsdl_status before nsdl_pack, so a pack
                            // of "1" means the status was read in the same reply.
                            if(nsdl_status.equals("0")){
                                // Because attachToRoot is false, viewGroup serves only as the
                                // source of layout parameters. The inflated view is not added to
                                // it and becomes the body of the rate dialog.
                                ViewGroup viewGroup = (ViewGroup) getView().findViewById(android.R.id.content);

                                //then we will inflate the custom alert dialog xml that we created
                                View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.nsdl_active, viewGroup, false);

                                TextView active_charge = (TextView)dialogView.findViewById(R.id.active_charge);
                                Button active_nsdl_btn = (Button)dialogView.findViewById(R.id.active_nsdl_btn);
                                // The rate is shown as the raw server string. Worked example: with
                                // nsdl_rate "50" the label reads "Activation Charge :₹50".
                                active_charge.setText("Activation Charge :"+"₹"+nsdl_rate);
                                // This rate dialog keeps the default cancelable behaviour, unlike
                                // the notices, so Back or an outside tap closes it without sending
                                // anything.
                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                //setting the view of the builder to our custom view that we already inflated
                                builder.setView(dialogView);
                                //finally creating the alert dialog and displaying it
                                final AlertDialog alertDialog = builder.create();

                                // Two steps guard the charge. The button on the rate dialog only
                                // opens a confirmation, and only that confirmation's positive
                                // button sends the activation request.
                                active_nsdl_btn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
                                        dialog.setTitle("Hello");
                                        // Adding a char to a String appends the character. With
                                        // nsdl_rate "50" the message therefore ends "Deduct
                                        // amount₹50", with no space before the symbol.
                                        dialog.setMessage("Are You Sure your Wallet Balance Deduct amount" + '₹' + nsdl_rate);
                                        dialog.setCancelable(false);
                                        // The request carries the same UserId and LoginCode as the
                                        // other calls, plus sActval naming the service, here
                                        // "NSDL". The DMT and UTI paths post "DMT" and "UTI" to
                                        // the same Config.ADD_ACTIVATION_STATUS address.
                                        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Confirm", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialoginterface, int i) {

                                                // The server decides the outcome. "success"
                                                // activates, "already" and "wallet" are reported
                                                // with a toast, as is a network error, and any other
                                                // status leaves the dialogs open with no feedback.
                                                AndroidNetworking.post(Config.ADD_ACTIVATION_STATUS)
                                                        .addBodyParameter("UserId", u_id)
                                                        .addBodyParameter("LoginCode", log_code)
                                                        .addBodyParameter("sActval", "NSDL")
                                                        .setPriority(Priority.HIGH)
                                                        .build()
                                                        .getAsJSONObject(new JSONObjectRequestListener() {
                                                            @Override
                                                            public void onResponse(JSONObject response) {
                                                                if (getActivity() == null) return;   // the user has left Home
                                                                try {
                                                                    // getString throws JSONException when "status" is
                                                                    // missing. The catch below only prints the trace, so
                                                                    // such a reply produces no dialog or toast.
                                                                    String news = response.getString("status");
                                                                    if (news.equals("success")) {
                                                                        // getActivity() is known to be non-null here because
                                                                        // of the check above. This notice is non-cancelable,
                                                                        // so only its Cancel button closes it.
                                                                        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
                                                                        dialog.setTitle("Hello");
                                                                        dialog.setMessage("Please,Service Access in Your Website");
                                                                        dialog.setCancelable(false);
                                                                        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Cancel", new DialogInterface.OnClickListener() {
                                                                            public void onClick(DialogInterface dialoginterface, int i) {
                                                                                dialog.dismiss();
                                                                            }
                                                                        });
                                                                        dialog.show();
                                                                        // This broadcast reaches mMessageReceiver on this
                                                                        // fragment, which calls getWalletValue, so the
                                                                        // balance labels reflect the charge once that reply
                                                                        // arrives. LocalBroadcastManager matches receivers
                                                                        // on the action, not on the flag set on the intent.
                                                                        Intent intent = new Intent("message_subject_intent");
                                                                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                                                        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                                                                        // The rate dialog is dismissed; the result dialog
                                                                        // stays until the user closes it.
                                                                        alertDialog.dismiss();
                                                                    }

                                                                    // The three status checks are separate ifs, but
                                                                    // "status" holds a single value, so at most one of
                                                                    // them runs.
                                                                    if (news.equals("already")) {
                                                                        Toast.makeText(getActivity(), "NSDL Already Active", Toast.LENGTH_SHORT).show();
                                                                    }
                                                                    if (news.equals("wallet")) {
                                                                        Toast.makeText(getActivity(), "Insufficient Balance In Wallet", Toast.LENGTH_SHORT).show();
                                                                    }


                                                                } catch (JSONException e) {
                                                                    e.printStackTrace();
                                                                }
                                                            }
                                                            @Override
                                                            public void onError(ANError error) {
                                                                // The Activity check prevents building a toast with
                                                                // a null context when the reply fails after the
                                                                // fragment has been detached.
                                                                if (getActivity() != null) Toast.makeText(getActivity(), "Network Error", Toast.LENGTH_SHORT).show();
                                                            }
                                                        });
                                            }
                                        });

                                        // Cancel sits on the neutral button, so the confirmation
                                        // shows Confirm and Cancel and has no negative button.
                                        dialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Cancel", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialoginterface, int i) {
                                                dialog.dismiss();

                                            }
                                        });
                                        dialog.show();
                                    }
                                });
                                // Only the rate dialog is shown at this point; the confirmation
                                // appears when its button is tapped.
                                alertDialog.show();
                            }else{
                                // A status other than "0" sends no request and shows only this
                                // non-cancelable notice.
                                final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
                                dialog.setTitle("Hello");
                                dialog.setMessage("Please,Service Access in Your Website");
                                dialog.setCancelable(false);
                                dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Cancel", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialoginterface, int i) {
                                        dialog.dismiss();
                                    }
                                });
                                dialog.show();


                            }
                        }


                    }
                    // MPOS opens without the fade animations used by the recharge tiles; only the
                    // TRANSIT_FRAGMENT_OPEN transition applies.
                    if(position==14){
                        Fragment fm = new MPOS();
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        fragmentManager.beginTransaction()
                                .replace(R.id.contentPanel,fm,"Data_fragment")
                                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                                .commit();
                    }
                    // DMT follows the same pack and status checks as NSDL, but reads dmt_pack,
                    // dmt_status and dmt_rate. When the service is usable it opens AddBeneficiary
                    // instead of a notice.
                    if(position==15){
                        if("0".equals(dmt_pack)){
                            final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
                            dialog.setTitle("Hello");
                            dialog.setMessage("DMT package invalid. Please contact to admin.");
                            dialog.setCancelable(false);
                            dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Cancel", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialoginterface, int i) {
                                    dialog.dismiss();

                                }

                            });
                            dialog.show();
                        }
                        if("1".equals(dmt_pack)){
                            // A status of "0" leads to the paid activation below. Any other status
                            // goes straight to AddBeneficiary without a request or dialog.
                            if(dmt_status.equals("0")){

                                ViewGroup viewGroup = (ViewGroup) getView().findViewById(android.R.id.content);

                                //then we will inflate the custom alert dialog xml that we created
                                View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dmt_active, viewGroup, false);

                                // The dmt_active layout supplies the active_charge label and its
                                // own button id, active_dmt_btn.
                                TextView active_charge = (TextView)dialogView.findViewById(R.id.active_charge);
                                Button active_dmt_btn = (Button)dialogView.findViewById(R.id.active_dmt_btn);
                                active_charge.setText("Activation Charge :"+"₹"+dmt_rate);
                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                //setting the view of the builder to our custom view that we already inflated
                                builder.setView(dialogView);
                                //finally creating the alert dialog and displaying it
                                final AlertDialog alertDialog = builder.create();

                                active_dmt_btn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
                                        dialog.setTitle("Hello");
                                        dialog.setMessage("Are You Sure your Wallet Balance Deduct amount" + '₹' + dmt_rate);
                                        dialog.setCancelable(false);
                                        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Confirm", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialoginterface, int i) {

                                                // Posts sActval "DMT"; UserId, LoginCode and
                                                // priority match the NSDL request.
                                                AndroidNetworking.post(Config.ADD_ACTIVATION_STATUS)
                                                        .addBodyParameter("UserId", u_id)
                                                        .addBodyParameter("LoginCode", log_code)
                                                        .addBodyParameter("sActval", "DMT")
                                                        .setPriority(Priority.HIGH)
                                                        .build()
                                                        .getAsJSONObject(new JSONObjectRequestListener() {
                                                            @Override
                                                            public void onResponse(JSONObject response) {
                                                                if (getActivity() == null) return;   // the user has left Home
                                                                try {
                                                                    String news = response.getString("status");
                                                                    // On success the screen moves to AddBeneficiary
                                                                    // inside this callback. Then the wallet refresh
                                                                    // broadcast is sent, and both the rate dialog and
                                                                    // the confirmation are dismissed. commit only
                                                                    // schedules the replacement, so getActivity() is
                                                                    // still non-null for the broadcast call that
                                                                    // follows.
                                                                    if (news.equals("success")) {
                                                                        Fragment fm = new AddBeneficiary();
                                                                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                                                                        fragmentManager.beginTransaction()
                                                                                .replace(R.id.contentPanel,fm,"Data_fragment")
                                                                                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                                                                                .commit();
                                                                        Intent intent = new Intent("message_subject_intent");
                                                                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                                                        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                                                                        alertDialog.dismiss();
                                                                        dialog.dismiss();
                                                                    }

                                                                    // "already" and "wallet" replies show a toast and do
                                                                    // not navigate.
                                                                    if (news.equals("already")) {
                                                                        Toast.makeText(getActivity(), "DMT Already Active", Toast.LENGTH_SHORT).show();
                                                                    }
                                                                    if (news.equals("wallet")) {
                                                                        Toast.makeText(getActivity(), "Insufficient Balance In Wallet", Toast.LENGTH_SHORT).show();
                                                                    }


                                                                } catch (JSONException e) {
                                                                    e.printStackTrace();
                                                                }
                                                            }

                                                            @Override
                                                            public void onError(ANError error) {
                                                                if (getActivity() != null) Toast.makeText(getActivity(), "Network Error", Toast.LENGTH_SHORT).show();
                                                            }
                                                        });
                                            }
                                        });

                                        dialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Cancel", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialoginterface, int i) {
                                                dialog.dismiss();

                                            }
                                        });
                                        dialog.show();
                                    }
                                });
                                alertDialog.show();
                            }else{
                                // A DMT status other than "0" opens AddBeneficiary directly, with
                                // no charge and no dialog.
                                Fragment fm = new AddBeneficiary();
                                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                                fragmentManager.beginTransaction()
                                        .replace(R.id.contentPanel,fm,"Data_fragment")
                                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                                        .commit();
                            }
                        }

                    }
                    // UTI reads uti_pack, uti_status and uti_rate. In this branch it inflates the
                    // nsdl_active layout, so the button is looked up by the id active_nsdl_btn.
                    if(position==16){
                        if("0".equals(uti_pack)){
                            final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
                            dialog.setTitle("Hello");
                            dialog.setMessage("UTI package invalid. Please contact to admin.");
                            dialog.setCancelable(false);
                            dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Cancel", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialoginterface, int i) {
                                    dialog.dismiss();

                                }

                            });
                            dialog.show();
                        }
                        if("1".equals(uti_pack)){
                            if(uti_status.equals("0")){
                                ViewGroup viewGroup = (ViewGroup) getView().findViewById(android.R.id.content);

                                //then we will inflate the custom alert dialog xml that we created
                                View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.nsdl_active, viewGroup, false);

                                TextView active_charge = (TextView)dialogView.findViewById(R.id.active_charge);
                                Button active_nsdl_btn = (Button)dialogView.findViewById(R.id.active_nsdl_btn);
                                active_charge.setText("Activation Charge :"+"₹"+uti_rate);
                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                //setting the view of the builder to our custom view that we already inflated
                                builder.setView(dialogView);
                                //finally creating the alert dialog and displaying it
                                final AlertDialog alertDialog = builder.create();

                                active_nsdl_btn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
                                        dialog.setTitle("Hello");
                                        dialog.setMessage("Are You Sure your Wallet Balance Deduct amount" + '₹' + uti_rate);
                                        dialog.setCancelable(false);
                                        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Confirm", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialoginterface, int i) {

                                                // Posts sActval "UTI" to the same activation address
                                                // as NSDL and DMT.
                                                AndroidNetworking.post(Config.ADD_ACTIVATION_STATUS)
                                                        .addBodyParameter("UserId", u_id)
                                                        .addBodyParameter("LoginCode", log_code)
                                                        .addBodyParameter("sActval", "UTI")
                                                        .setPriority(Priority.HIGH)
                                                        .build()
                                                        .getAsJSONObject(new JSONObjectRequestListener() {
                                                            @Override
                                                            public void onResponse(JSONObject response) {
                                                                if (getActivity() == null) return;   // the user has left Home
                                                                try {
                                                                    String news = response.getString("status");
                                                                    if (news.equals("success")) {
                                                                        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
                                                                        dialog.setTitle("Hello");
                                                                        dialog.setMessage("Please,Service Access in Your Website");
                                                                        dialog.setCancelable(false);
                                                                        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Cancel", new DialogInterface.OnClickListener() {
                                                                            public void onClick(DialogInterface dialoginterface, int i) {
                                                                                dialog.dismiss();
                                                                            }
                                                                        });
                                                                        dialog.show();
                                                                        Intent intent = new Intent("message_subject_intent");
                                                                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                                                        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                                                                        alertDialog.dismiss();
                                                                    }

                                                                    if (news.equals("already")) {
                                                                        Toast.makeText(getActivity(), "NSDL Already Active", Toast.LENGTH_SHORT).show();
                                                                    }
                                                                    if (news.equals("wallet")) {
                                                                        Toast.makeText(getActivity(), "Insufficient Balance In Wallet", Toast.LENGTH_SHORT).show();
                                                                    }


                                                                } catch (JSONException e) {
                                                                    e.printStackTrace();
                                                                }
                                                            }
                                                            @Override
                                                            public void onError(ANError error) {
                                                                if (getActivity() != null) Toast.makeText(getActivity(), "Network Error", Toast.LENGTH_SHORT).show();
                                                            }
                                                        });
                                            }
                                        });

                                        dialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Cancel", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialoginterface, int i) {
                                                dialog.dismiss();

                                            }
                                        });
                                        dialog.show();
                                    }
                                });
                                alertDialog.show();
                            }else{
                                // A UTI status other than "0" shows the same non-cancelable notice
                                // as NSDL; unlike DMT, there is no navigation.
                                final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
                                dialog.setTitle("Hello");
                                dialog.setMessage("Please,Service Access in Your Website");
                                dialog.setCancelable(false);
                                dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Cancel", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialoginterface, int i) {
                                        dialog.dismiss();
                                    }
                                });
                                dialog.show();



                            }
                        }

                    }
                    // Googleplayrecharge is the last tile for user_type "3"; 17 is the final index
                    // of its 18-tile list.
                    if(position==17){
                        Fragment fm = new Googleplayrecharge();
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        fragmentManager.beginTransaction()
                                .replace(R.id.contentPanel,fm,"Mypackage_fragment")
                                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                                .commit();
                    }
                }else{
                        // For every other user_type the list has 19 tiles. "Add fund Down line" is
                        // inserted at index 13, so each later tile moves up by one: NSDL Pan
                        // Service 14, Mpos 15, DMT 16, UTI Pan Service 17, Googleplay Recharge 18.
                        // Positions 0 to 7 map exactly as in the branch above. Worked example:
                        // tapping the NSDL tile reports 14 here but 13 for user_type "3".
                        if (position==0){
                            Bundle args = new Bundle();
                            args.putString("amount_value","");
                            Fragment fm = new ModileRechargeForm();
                            fm.setArguments(args);
                            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                            fragmentManager.beginTransaction()
                                    .setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
                                    .replace(R.id.contentPanel,fm,"Mo bile_fragment")
                                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                                    .commit();
                        }

                        if (position==1){
                            Bundle args = new Bundle();
                            args.putString("amount_value","");
                            Fragment fm = new MobilePostPaid();
                            fm.setArguments(args);
                            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                            fragmentManager.beginTransaction()
                                    .setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
                                    .replace(R.id.contentPanel,fm,"Mobile_post_fragment")
                                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                                    .commit();
                        }
                        if (position==2){
                            Bundle args = new Bundle();
                            args.putString("amount_value","");
                            Fragment fm = new LandLineFragment();
                            fm.setArguments(args);
                            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                            fragmentManager.beginTransaction()
                                    .setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
                                    .replace(R.id.contentPanel,fm,"Land_fragment")
                                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                                    .commit();
                        }
                        if (position==3){
                            Bundle args = new Bundle();
                            args.putString("amount_value","");
                            Fragment fm = new PostPaidLand();
                            fm.setArguments(args);
                            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                            fragmentManager.beginTransaction()
                                    .setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
                                    .replace(R.id.contentPanel,fm,"Land_fragment")
                                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                                    .commit();
                        }
                        if (position==4){
                            Fragment fm = new ElectricBill();
                            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                            fragmentManager.beginTransaction()
                                    .setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
                                    .replace(R.id.contentPanel,fm,"Electric_fragment")
                                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                                    .commit();
                        }
                        if (position==5){
                            Fragment fm = new DTHFragment();
                            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                            fragmentManager.beginTransaction()
                                    .setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
                                    .replace(R.id.contentPanel,fm,"DTH_fragment")
                                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                                    .commit();
                        }
                        if(position==6){
                            Fragment fm = new DTHBooking();
                            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                            fragmentManager.beginTransaction()
                                    .setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
                                    .replace(R.id.contentPanel,fm,"Data_fragment")
                                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                                    .commit();
                        }
                        // Same as position 7 above: the PaytmGateWay activity starts and the host
                        // activity finishes.
                        if(position==7){
                            Intent goToPhonepe = new Intent(getActivity(),PaytmGateWay.class);
                            startActivity(goToPhonepe);
                            getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                            getActivity().finish();
                        }
                        // Position 13 is handled only in this branch. It opens
                        // FundTransferDownline under the "UPI_fragment" tag, the tag
                        // UPIManagement2 uses in the report grid.
                        if(position==13){
                        Fragment fm = new FundTransferDownline();
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        fragmentManager.beginTransaction()
                                .replace(R.id.contentPanel,fm,"UPI_fragment")
                                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                                .commit();
                        }
                        // The NSDL flow from position 13 of the other branch, one index later.
                        if(position==14){
                            if("0".equals(nsdl_pack)){
                                final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
                                dialog.setTitle("Hello");
                                dialog.setMessage("NSDL package invalid. Please contact to admin.");
                                dialog.setCancelable(false);
                                dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Cancel", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialoginterface, int i) {
                                        dialog.dismiss();

                                    }

                                });
                                dialog.show();
                            }
                            if("1".equals(nsdl_pack)){
                                // As in the other branch, getServiceActivation assigns nsdl_status
                                // before nsdl_pack, so a pack of "1" comes with a status value.
                                if(nsdl_status.equals("0")){
                                    ViewGroup viewGroup = (ViewGroup) getView().findViewById(android.R.id.content);

                                    //then we will inflate the custom alert dialog xml that we created
                                    View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.nsdl_active, viewGroup, false);

                                    TextView active_charge = (TextView)dialogView.findViewById(R.id.active_charge);
                                    Button active_nsdl_btn = (Button)dialogView.findViewById(R.id.active_nsdl_btn);
                                    active_charge.setText("Activation Charge :"+"₹"+nsdl_rate);
                                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                    //setting the view of the builder to our custom view that we already inflated
                                    builder.setView(dialogView);
                                    //finally creating the alert dialog and displaying it
                                    final AlertDialog alertDialog = builder.create();

                                    active_nsdl_btn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
                                            dialog.setTitle("Hello");
                                            dialog.setMessage("Are You Sure your Wallet Balance Deduct amount" + '₹' + nsdl_rate);
                                            dialog.setCancelable(false);
                                            dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Confirm", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialoginterface, int i) {

                                                    // Same request body as the first NSDL path: UserId,
                                                    // LoginCode and sActval "NSDL".
                                                    AndroidNetworking.post(Config.ADD_ACTIVATION_STATUS)
                                                            .addBodyParameter("UserId", u_id)
                                                            .addBodyParameter("LoginCode", log_code)
                                                            .addBodyParameter("sActval", "NSDL")
                                                            .setPriority(Priority.HIGH)
                                                            .build()
                                                            .getAsJSONObject(new JSONObjectRequestListener() {
                                                                @Override
                                                                public void onResponse(JSONObject response) {
                                                                    if (getActivity() == null) return;   // the user has left Home
                                                                    try {
                                                                        String news = response.getString("status");
                                                                        // A success reply shows the notice built below. The
                                                                        // refreshed balances arrive later, through
                                                                        // mMessageReceiver and getWalletValue.
                                                                        if (news.equals("success")) {

                                                                            final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
                                                                            dialog.setTitle("Hello");
                                                                            dialog.setMessage("Please,Service Access in Your Website");
                                                                            dialog.setCancelable(false);
                                                                            dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Cancel", new DialogInterface.OnClickListener() {
                                                                                public void onClick(DialogInterface dialoginterface, int i) {
                                                                                    dialog.dismiss();
                                                                                }
                                                                            });
                                                                            dialog.show();
                                                                            Intent intent = new Intent("message_subject_intent");
                                                                            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                                                            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                                                                            alertDialog.dismiss();
                                                                        }

                                                                        if (news.equals("already")) {
                                                                            Toast.makeText(getActivity(), "NSDL Already Active", Toast.LENGTH_SHORT).show();
                                                                        }
                                                                        if (news.equals("wallet")) {
                                                                            Toast.makeText(getActivity(), "Insufficient Balance In Wallet", Toast.LENGTH_SHORT).show();
                                                                        }


                                                                    } catch (JSONException e) {
                                                                        e.printStackTrace();
                                                                    }
                                                                }
                                                                @Override
                                                                public void onError(ANError error) {
                                                                    if (getActivity() != null) Toast.makeText(getActivity(), "Network Error", Toast.LENGTH_SHORT).show();
                                                                }
                                                            });
                                                }
                                            });

                                            dialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Cancel", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialoginterface, int i) {
                                                    dialog.dismiss();

                                                }
                                            });
                                            dialog.show();
                                        }
                                    });
                                    alertDialog.show();
                                }else{
                                    final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
                                    dialog.setTitle("Hello");
                                    dialog.setMessage("Please,Service Access in Your Website");
                                    dialog.setCancelable(false);
                                    dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Cancel", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialoginterface, int i) {
                                            dialog.dismiss();
                                        }
                                    });
                                    dialog.show();


                                }
                            }


                        }
                        // MPOS is at 15 here because the downline tile occupies 13.
                        if(position==15){
                            Fragment fm = new MPOS();
                            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                            fragmentManager.beginTransaction()
                                    .replace(R.id.contentPanel,fm,"Data_fragment")
                                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                                    .commit();
                        }
                        // DMT at 16; the behaviour matches position 15 in the other branch.
                        if(position==16){
                            if("0".equals(dmt_pack)){
                                final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
                                dialog.setTitle("Hello");
                                dialog.setMessage("DMT package invalid. Please contact to admin.");
                                dialog.setCancelable(false);
                                dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Cancel", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialoginterface, int i) {
                                        dialog.dismiss();

                                    }

                                });
                                dialog.show();
                            }
                            if("1".equals(dmt_pack)){
                                if(dmt_status.equals("0")){

                                    ViewGroup viewGroup = (ViewGroup) getView().findViewById(android.R.id.content);

                                    //then we will inflate the custom alert dialog xml that we created
                                    View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dmt_active, viewGroup, false);

                                    TextView active_charge = (TextView)dialogView.findViewById(R.id.active_charge);
                                    Button active_dmt_btn = (Button)dialogView.findViewById(R.id.active_dmt_btn);
                                    active_charge.setText("Activation Charge :"+"₹"+dmt_rate);
                                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                    //setting the view of the builder to our custom view that we already inflated
                                    builder.setView(dialogView);
                                    //finally creating the alert dialog and displaying it
                                    final AlertDialog alertDialog = builder.create();

                                    active_dmt_btn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
                                            dialog.setTitle("Hello");
                                            dialog.setMessage("Are You Sure your Wallet Balance Deduct amount" + '₹' + dmt_rate);
                                            dialog.setCancelable(false);
                                            dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Confirm", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialoginterface, int i) {

                                                    // Posts sActval "DMT" with the same UserId and
                                                    // LoginCode.
                                                    AndroidNetworking.post(Config.ADD_ACTIVATION_STATUS)
                                                            .addBodyParameter("UserId", u_id)
                                                            .addBodyParameter("LoginCode", log_code)
                                                            .addBodyParameter("sActval", "DMT")
                                                            .setPriority(Priority.HIGH)
                                                            .build()
                                                            .getAsJSONObject(new JSONObjectRequestListener() {
                                                                @Override
                                                                public void onResponse(JSONObject response) {
                                                                    if (getActivity() == null) return;   // the user has left Home
                                                                    try {
                                                                        String news = response.getString("status");
                                                                        // As in the other branch, AddBeneficiary replaces
                                                                        // this fragment, and then the broadcast and both
                                                                        // dismiss calls run.
                                                                        if (news.equals("success")) {
                                                                            Fragment fm = new AddBeneficiary();
                                                                            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                                                                            fragmentManager.beginTransaction()
                                                                                    .replace(R.id.contentPanel,fm,"Data_fragment")
                                                                                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                                                                                    .commit();
                                                                            Intent intent = new Intent("message_subject_intent");
                                                                            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                                                            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                                                                            alertDialog.dismiss();
                                                                            dialog.dismiss();
                                                                        }

                                                                        if (news.equals("already")) {
                                                                            Toast.makeText(getActivity(), "DMT Already Active", Toast.LENGTH_SHORT).show();
                                                                        }
                                                                        if (news.equals("wallet")) {
                                                                            Toast.makeText(getActivity(), "Insufficient Balance In Wallet", Toast.LENGTH_SHORT).show();
                                                                        }


                                                                    } catch (JSONException e) {
                                                                        e.printStackTrace();
                                                                    }
                                                                }

                                                                @Override
                                                                public void onError(ANError error) {
                                                                    if (getActivity() != null) Toast.makeText(getActivity(), "Network Error", Toast.LENGTH_SHORT).show();
                                                                }
                                                            });
                                                }
                                            });

                                            dialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Cancel", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialoginterface, int i) {
                                                    dialog.dismiss();

                                                }
                                            });
                                            dialog.show();
                                        }
                                    });
                                    alertDialog.show();
                                }else{
                                    Fragment fm = new AddBeneficiary();
                                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                                    fragmentManager.beginTransaction()
                                            .replace(R.id.contentPanel,fm,"Data_fragment")
                                            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                                            .commit();
                                }
                            }

                        }
                        // UTI at 17. Unlike position 16 in the other branch, this path inflates
                        // the uti_pan_active layout.
                        if(position==17){
                            if("0".equals(uti_pack)){
                                final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
                                dialog.setTitle("Hello");
                                dialog.setMessage("UTI package invalid. Please contact to admin.");
                                dialog.setCancelable(false);
                                dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Cancel", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialoginterface, int i) {
                                        dialog.dismiss();

                                    }

                                });
                                dialog.show();
                            }
                            if("1".equals(uti_pack)){
                                if(uti_status.equals("0")){
                                    ViewGroup viewGroup = (ViewGroup) getView().findViewById(android.R.id.content);

                                    //then we will inflate the custom alert dialog xml that we created
                                    View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.uti_pan_active, viewGroup, false);

                                    // Both ids are looked up in uti_pan_active, so that layout
                                    // must provide active_charge and active_nsdl_btn for the
                                    // setText and setOnClickListener calls below.
                                    TextView active_charge = (TextView)dialogView.findViewById(R.id.active_charge);
                                    Button active_nsdl_btn = (Button)dialogView.findViewById(R.id.active_nsdl_btn);
                                    active_charge.setText("Activation Charge :"+"₹"+uti_rate);
                                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                    //setting the view of the builder to our custom view that we already inflated
                                    builder.setView(dialogView);
                                    //finally creating the alert dialog and displaying it
                                    final AlertDialog alertDialog = builder.create();

                                    active_nsdl_btn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
                                            dialog.setTitle("Hello");
                                            dialog.setMessage("Are You Sure your Wallet Balance Deduct amount" + '₹' + uti_rate);
                                            dialog.setCancelable(false);
                                            dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Confirm", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialoginterface, int i) {

                                                    // Posts sActval "UTI".
                                                    AndroidNetworking.post(Config.ADD_ACTIVATION_STATUS)
                                                            .addBodyParameter("UserId", u_id)
                                                            .addBodyParameter("LoginCode", log_code)
                                                            .addBodyParameter("sActval", "UTI")
                                                            .setPriority(Priority.HIGH)
                                                            .build()
                                                            .getAsJSONObject(new JSONObjectRequestListener() {
                                                                @Override
                                                                public void onResponse(JSONObject response) {
                                                                    if (getActivity() == null) return;   // the user has left Home
                                                                    try {
                                                                        String news = response.getString("status");
                                                                        if (news.equals("success")) {
                                                                            final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
                                                                            dialog.setTitle("Hello");
                                                                            dialog.setMessage("Please,Service Access in Your Website");
                                                                            dialog.setCancelable(false);
                                                                            dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Cancel", new DialogInterface.OnClickListener() {
                                                                                public void onClick(DialogInterface dialoginterface, int i) {
                                                                                    dialog.dismiss();
                                                                                }
                                                                            });
                                                                            dialog.show();
                                                                            Intent intent = new Intent("message_subject_intent");
                                                                            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                                                            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                                                                            alertDialog.dismiss();
                                                                        }

                                                                        if (news.equals("already")) {
                                                                            Toast.makeText(getActivity(), "NSDL Already Active", Toast.LENGTH_SHORT).show();
                                                                        }
                                                                        if (news.equals("wallet")) {
                                                                            Toast.makeText(getActivity(), "Insufficient Balance In Wallet", Toast.LENGTH_SHORT).show();
                                                                        }


                                                                    } catch (JSONException e) {
                                                                        e.printStackTrace();
                                                                    }
                                                                }
                                                                @Override
                                                                public void onError(ANError error) {
                                                                    if (getActivity() != null) Toast.makeText(getActivity(), "Network Error", Toast.LENGTH_SHORT).show();
                                                                }
                                                            });
                                                }
                                            });

                                            dialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Cancel", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialoginterface, int i) {
                                                    dialog.dismiss();

                                                }
                                            });
                                            dialog.show();
                                        }
                                    });
                                    alertDialog.show();
                                }else{
                                    final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
                                    dialog.setTitle("Hello");
                                    dialog.setMessage("Please,Service Access in Your Website");
                                    dialog.setCancelable(false);
                                    dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Cancel", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialoginterface, int i) {
                                            dialog.dismiss();
                                        }
                                    });
                                    dialog.show();



                                }
                            }

                        }
                        // Googleplayrecharge at 18, the last index of the 19-tile list.
                        if(position==18){
                            Fragment fm = new Googleplayrecharge();
                            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                            fragmentManager.beginTransaction()
                                    .replace(R.id.contentPanel,fm,"Mypackage_fragment")
                                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                                    .commit();
                        }

                }

            }

            // Long presses are delivered to this listener and ignored.
            @Override
            public void onLongClick(View view, int position) {

            }
        }));



        // Handles taps on the report grid. Unlike the service grid, positions 0 to 4 are checked
        // before any user_type split, because getItemHistory adds the same five reports first for
        // every user_type.
        item_list_history.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), item_list_history, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // The checks are plain ifs without else. The positions tested in the blocks below
                // never overlap for a given user_type, so at most one replacement runs per tap.
                if (position==0) {
                    Fragment fm = new RechargeHistory();
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    fragmentManager.beginTransaction()
                            .setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
                            .replace(R.id.contentPanel, fm, "RechargeHistory_fragment")
                            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                            .commit();
                }

                if (position==1){
                    Fragment fm = new CommissionList();
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    fragmentManager.beginTransaction()
                            .setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
                            .replace(R.id.contentPanel,fm,"Commission_fragment")
                            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                            .commit();
                }
                if (position==2){
                    Fragment fm = new MainTransactionHistory();
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    fragmentManager.beginTransaction()
                            .setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
                            .replace(R.id.contentPanel,fm,"Alltransaction_report_fragment")
                            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                            .commit();
                }
                if (position==3){
                    Fragment fm = new AddFundRequest();
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    fragmentManager.beginTransaction()
                            .setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
                            .replace(R.id.contentPanel,fm,"AddFundTransfer_fragment")
                            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                            .commit();
                }
                if (position==4){
                    Fragment fm = new FundRequestHistory();
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    fragmentManager.beginTransaction()
                            .setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
                            .replace(R.id.contentPanel,fm,"Commission_fragment")
                            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                            .commit();
                }
                // Positions 5 to 8 for user_type "3" are Add Balance Report, Revert Balance Report
                // (opening TransactionStory), My Package and UPI Transfer. The other branch finds
                // the same reports at 6 to 9, because the downline request report is inserted at
                // 5.
                if(user_type.equals("3")){
                    if (position==5){
                        Fragment fm = new AddBalanceReport();
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        fragmentManager.beginTransaction()
                                .setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
                                .replace(R.id.contentPanel,fm,"AddFundWallet_fragment")
                                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                                .commit();
                    }
                    if (position==6){
                        Fragment fm = new TransactionStory();
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        fragmentManager.beginTransaction()
                                .setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
                                .replace(R.id.contentPanel,fm,"Commission_fragment")
                                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                                .commit();
                    }
                    if (position==7){
                        Fragment fm = new MyPackage();
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        fragmentManager.beginTransaction()
                                .setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
                                .replace(R.id.contentPanel,fm,"Mypackage_fragment")
                                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                                .commit();
                    }
                    if (position==8){
                        // UPIManagement2 opens without the fade animations used by the other
                        // report tiles.
                        Fragment fm = new UPIManagement2();
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        fragmentManager.beginTransaction()
                                .replace(R.id.contentPanel,fm,"UPI_fragment")
                                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                                .commit();
                    }
                }else {

                    // For other user_types, position 5 is "Balance Request Report(Down line)",
                    // which opens DownLineFundRequestReport.
                    if (position==5){
                        Fragment fm = new DownLineFundRequestReport();
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        fragmentManager.beginTransaction()
                                .setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
                                .replace(R.id.contentPanel,fm,"Commission_fragment")
                                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                                .commit();
                    }
                    if (position==6){
                        Fragment fm = new AddBalanceReport();
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        fragmentManager.beginTransaction()
                                .setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
                                .replace(R.id.contentPanel,fm,"AddFundWallet_fragment")
                                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                                .commit();
                    }
                    if (position==7){
                        Fragment fm = new TransactionStory();
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        fragmentManager.beginTransaction()
                                .setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
                                .replace(R.id.contentPanel,fm,"Commission_fragment")
                                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                                .commit();
                    }
                    if (position==8){
                        Fragment fm = new MyPackage();
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        fragmentManager.beginTransaction()
                                .setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
                                .replace(R.id.contentPanel,fm,"Mypackage_fragment")
                                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                                .commit();
                    }
                    if (position==9){
                        Fragment fm = new UPIManagement2();
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        fragmentManager.beginTransaction()
                                .replace(R.id.contentPanel,fm,"UPI_fragment")
                                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                                .commit();
                    }

                }

                // A second split for the higher positions. For user_type "3" the list ends at
                // index 14 with 15 entries: DTH Booking Report 9, MicroAtm Report 10, DMT Report
                // 11, Settlement Request 12, Settlement InsertBank 13, Googleplayrecharge Report
                // 14.
                if(user_type.equals("3")){
                if (position==9){
                    Fragment fm = new DTHBookingReport();
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    fragmentManager.beginTransaction()
                            .setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
                            .replace(R.id.contentPanel,fm,"Mypackage_fragment")
                            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                            .commit();
                }
                    if (position==10){
                        Fragment fm = new MPOSReport();
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        fragmentManager.beginTransaction()
                                .setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
                                .replace(R.id.contentPanel,fm,"Mypackage_fragment")
                                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                                .commit();
                    }
                    if (position==11){
                        Fragment fm = new DMRExpressReport();
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        fragmentManager.beginTransaction()
                                .setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
                                .replace(R.id.contentPanel,fm,"Mypackage_fragment")
                                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                                .commit();
                    }
                    if (position==12){
                        Fragment fm = new SettlementWallet();
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        fragmentManager.beginTransaction()
                                .replace(R.id.contentPanel,fm,"Mypackage_fragment")
                                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                                .commit();
                    }
                    if (position==13){
                        Fragment fm = new InsertAepsBank();
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        fragmentManager.beginTransaction()
                                .replace(R.id.contentPanel,fm,"Mypackage_fragment")
                                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                                .commit();
                    }
                    if (position==14){
                        Fragment fm = new GooglePlayRechargeReoprt();
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        fragmentManager.beginTransaction()
                                .replace(R.id.contentPanel,fm,"Mypackage_fragment")
                                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                                .commit();
                    }
                }else {
                    // For other user_types the list has 18 entries: Packagemanagement 10, DTH
                    // Booking Report 11, Balance Transfer Report 12, then MicroAtm Report to
                    // Googleplayrecharge Report at 13 to 17. Position 9 is handled in the block
                    // above, so this block starts at 10.
                    if (position==10){
                        Fragment fm = new PackageManagment();
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        fragmentManager.beginTransaction()
                                .setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
                                .replace(R.id.contentPanel,fm,"Mypackage_fragment")
                                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                                .commit();
                    }
                    if (position==11){
                        Fragment fm = new DTHBookingReport();
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        fragmentManager.beginTransaction()
                                .setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
                                .replace(R.id.contentPanel,fm,"Mypackage_fragment")
                                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                                .commit();
                    }
                    if (position==12){
                        Fragment fm = new DownlineFundTranferReport();
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        fragmentManager.beginTransaction()
                                .replace(R.id.contentPanel,fm,"Mypackage_fragment")
                                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                                .commit();
                    }

                    if (position==13){
                        Fragment fm = new MPOSReport();
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        fragmentManager.beginTransaction()
                                .replace(R.id.contentPanel,fm,"Mypackage_fragment")
                                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                                .commit();
                    }
                    if (position==14){
                        Fragment fm = new DMRExpressReport();
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        fragmentManager.beginTransaction()
                                .replace(R.id.contentPanel,fm,"Mypackage_fragment")
                                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                                .commit();
                    }
                    if (position==15){
                        Fragment fm = new SettlementWallet();
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        fragmentManager.beginTransaction()
                                .replace(R.id.contentPanel,fm,"Mypackage_fragment")
                                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                                .commit();
                    }
                    if (position==16){
                        Fragment fm = new InsertAepsBank();
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        fragmentManager.beginTransaction()
                                .replace(R.id.contentPanel,fm,"Mypackage_fragment")
                                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                                .commit();
                    }
                    if (position==17){
                        Fragment fm = new GooglePlayRechargeReoprt();
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        fragmentManager.beginTransaction()
                                .replace(R.id.contentPanel,fm,"Mypackage_fragment")
                                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                                .commit();
                    }
                }

            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
        // The four requests started above may still be running; their callbacks fill the views
        // after this method returns.
        return view;
    }

    /**
     * Loads the news line. The "msg" string of the reply replaces mywidget's text. A reply without
     * "msg" only prints a JSONException, and a network error leaves the current text unchanged.
     */
    private void ViewNews() {
        AndroidNetworking.post(Config.VIEW_NEWS)
                .addBodyParameter("UserId", u_id)
                .addBodyParameter("LoginCode", log_code)
                .addBodyParameter("view","view")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            String news = response.getString("msg");
                            mywidget.setText(news);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                    }
                });
    }

    /**
     * Loads the banner slides with Volley instead of AndroidNetworking. Only a reply whose
     * "status" is "success" adds slides. Any other status, a parse failure or a network error adds
     * none, and the auto cycle is never started.
     */
    private void  makeGetBannerSliderRequest() {
        // A new RequestQueue is created on each call, with getActivity() as its context, so this
        // must run while the fragment is attached, as it does when called from onCreateView.
        RequestQueue queue = Volley.newRequestQueue(getActivity());
                // Volley delivers both listeners on the main thread, which lets the response
                // listener change banner_slider directly.
                StringRequest postRequest = new StringRequest(Request.Method.POST, Config.GET_FEAATURED_SLIDER_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("Response", response);

                        try {
                            // new JSONObject throws JSONException for a body that is not a JSON
                            // object; the catch below only prints it.
                            JSONObject jsonObject = new JSONObject(response);
                            if(jsonObject.getString("status").equals("success")){
                                ArrayList<HashMap<String, String>> listarray = new ArrayList<HashMap<String, String>>();
                                listarray.clear();
                                // Each "main_array" element must have "name" and "img". A missing
                                // key throws and stops the parse. Because slides are built only in
                                // the second loop, no slide is added at all, not even for the
                                // elements read before the failure.
                                JSONArray jsonArray = jsonObject.getJSONArray("main_array");
                                for (int i =0; i<jsonArray.length();i++){
                                    JSONObject Object = jsonArray.getJSONObject(i);

                                    HashMap<String,String> url_maps = new HashMap<String, String>();
                                    url_maps.put("slider_title",Object.getString("name"));
                                    // The image address is Config.BASE_URL_IMAGE followed directly
                                    // by the "img" value, with no separator added. Worked example:
                                    // an img of "b1.jpg" gives BASE_URL_IMAGE + "b1.jpg", so the
                                    // base must end exactly where the file name begins.
                                    url_maps.put("slider_image", Config.BASE_URL_IMAGE+Object.getString("img"));
                                    listarray.add(url_maps);
                                }

                                // Second pass over the parsed entries, run only after every
                                // element was read. Each entry becomes one slide with its title as
                                // the description and its image address, scaled with
                                // ScaleType.Fit.
                                for(HashMap<String,String> name : listarray) {
                                    CustomSlider textSliderView = new CustomSlider(getActivity());
                                    textSliderView
                                            .description(name.get("slider_title"))
                                            .image(name.get("slider_image"))
                                            .setScaleType(BaseSliderView.ScaleType.Fit);

                                    //add your extra information
                                    textSliderView.bundle(new Bundle());
                                    // Slides are appended in the order of the reply's array.
                                    banner_slider.addSlider(textSliderView);
                                    // Taps on a slide reach this listener and are ignored.
                                    textSliderView.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                                        @Override
                                        public void onSliderClick(BaseSliderView slider) {
                                        }
                                    });
                                }
                                // The page indicator sits at the bottom centre, and
                                // DescriptionAnimation animates the title area when the slide
                                // changes.
                                banner_slider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
                                banner_slider.setCustomAnimation(new DescriptionAnimation());
                                // Each slide stays 4000 ms, or 4 s, once cycling is running.
                                banner_slider.setDuration(4000);
                                banner_slider.movePrevPosition();
                                // The no-argument Handler binds to the calling thread's Looper,
                                // here the main thread. startAutoCycle therefore runs there 10000
                                // ms, or 10 s, after the slides are added, and the banner stays
                                // still until then.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        banner_slider.startAutoCycle();
                                    }
                                }, 10000);

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }
        ) {
            // Returns an empty map, so the POST carries no form fields.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }
        };
             // The request is sent once it is added; Volley.newRequestQueue has already started
             // the queue's worker threads.
             queue.add(postRequest);
    }

    /**
     * Fills the service grid. The order here is the position contract used by the tap handler in
     * onCreateView. user_type "3" gets 18 tiles; other user_types get 19, with "Add fund Down
     * line" at 13. Moving an entry means changing the matching position check too.
     */
    private void getItemList() {
        if(user_type.equals("3")) {
            modelList.add(new ItemListClass(R.drawable.ic_mobilerecharge, "Mobile Prepaid"));
            modelList.add(new ItemListClass(R.drawable.ic_mobilepostpaidrecharge, "Mobile PostPaid"));
            modelList.add(new ItemListClass(R.drawable.ic_landphone, "LandlinePrepaid"));
            modelList.add(new ItemListClass(R.drawable.ic_landphonepostpaid, "LandLinePostpaid"));
            modelList.add(new ItemListClass(R.drawable.ic_elecritybill, "Electric Bill"));
            modelList.add(new ItemListClass(R.drawable.ic_dth, "DTH Recharge"));
            modelList.add(new ItemListClass(R.drawable.ic_dthbooking, "DTH Booking"));
            modelList.add(new ItemListClass(R.drawable.ic_balancerequest,"Add Fund"));
            modelList.add(new ItemListClass(R.drawable.ic_flight, "Flight"));
            modelList.add(new ItemListClass(R.drawable.ic_bus, "Bus"));
            modelList.add(new ItemListClass(R.drawable.ic_insurence, "Insurance"));
            modelList.add(new ItemListClass(R.drawable.aeps, "AEPS"));
            modelList.add(new ItemListClass(R.drawable.water,"Water"));
            modelList.add(new ItemListClass(R.drawable.ic_panservices, "NSDL Pan Service"));
            modelList.add(new ItemListClass(R.drawable.ic_mpos, "Mpos"));
            modelList.add(new ItemListClass(R.drawable.ic_mpos, "DMT"));
            modelList.add(new ItemListClass(R.drawable.uti, "UTI Pan Service"));
            modelList.add(new ItemListClass(R.drawable.uti, "Googleplay Recharge"));

        }else {
            modelList.add(new ItemListClass(R.drawable.ic_mobilerecharge, "Mobile Prepaid"));
            modelList.add(new ItemListClass(R.drawable.ic_mobilepostpaidrecharge, "Mobile PostPaid"));
            modelList.add(new ItemListClass(R.drawable.ic_landphone, "LandlinePrepaid"));
            modelList.add(new ItemListClass(R.drawable.ic_landphonepostpaid, "LandLinePostpaid"));
            modelList.add(new ItemListClass(R.drawable.ic_elecritybill, "Electric Bill"));
            modelList.add(new ItemListClass(R.drawable.ic_dth, "DTH Recharge"));
            modelList.add(new ItemListClass(R.drawable.ic_dthbooking, "DTH Booking"));
            modelList.add(new ItemListClass(R.drawable.ic_balancerequest,"Add Fund"));
            modelList.add(new ItemListClass(R.drawable.ic_flight, "Flight"));
            modelList.add(new ItemListClass(R.drawable.ic_bus, "Bus"));
            modelList.add(new ItemListClass(R.drawable.ic_insurence, "Insurance"));
            modelList.add(new ItemListClass(R.drawable.aeps, "AEPS"));
            modelList.add(new ItemListClass(R.drawable.water,"Water"));
            modelList.add(new ItemListClass(R.drawable.ic_balancerequest,"Add fund Down line"));
            modelList.add(new ItemListClass(R.drawable.ic_panservices, "NSDL Pan Service"));
            modelList.add(new ItemListClass(R.drawable.ic_mpos, "Mpos"));
            modelList.add(new ItemListClass(R.drawable.ic_mpos, "DMT"));
            modelList.add(new ItemListClass(R.drawable.uti, "UTI Pan Service"));
            modelList.add(new ItemListClass(R.drawable.ic_googleplay, "Googleplay Recharge"));
        }
        itemListAdapter = new ItemListAdapter(modelList, getActivity());
        item_list.setAdapter(itemListAdapter);
        itemListAdapter.notifyDataSetChanged();
        // With HORIZONTAL orientation the span count 3 is the number of rows, and tiles fill each
        // column top to bottom. Worked example: 18 tiles for user_type "3" make 6 full columns. 19
        // tiles make 7 columns, with Googleplay Recharge alone in the top row of the last column.
        RecyclerView.LayoutManager gridLayoutManager= new GridLayoutManager(getActivity(), 3,GridLayoutManager.HORIZONTAL,false);
        item_list.setLayoutManager(gridLayoutManager);
        item_list.setItemAnimator(new DefaultItemAnimator());
        // The grid does not take part in nested scrolling, so it does not pass its scroll events
        // to a nested-scrolling parent.
        item_list.setNestedScrollingEnabled(false);

    }

    /**
     * Fills the report grid with 15 entries for user_type "3" and 18 for other user_types. The
     * three extra entries are inserted at 5, 10 and 12, so later reports sit one to three places
     * further on. Worked example: MicroAtm Report is at 10 for user_type "3" and at 13 otherwise,
     * which the tap handler mirrors.
     */
    private void getItemHistory() {
        itemHistoryModels.add(new ItemHistoryModel(R.drawable.ic_rechargeutility, "Recharge/Utility Report"));
        itemHistoryModels.add(new ItemHistoryModel(R.drawable.ic_commisionreport, "Commission Report"));
        itemHistoryModels.add(new ItemHistoryModel(R.drawable.ic_transactionreport, "All Transaction Report"));
        itemHistoryModels.add(new ItemHistoryModel(R.drawable.ic_balancerequest,"Balance Request"));
        itemHistoryModels.add(new ItemHistoryModel(R.drawable.ic_postpaidbillpayment, "Balance Request Report"));
        if (!user_type.equals("3")) {
            itemHistoryModels.add(new ItemHistoryModel(R.drawable.ic_balanrequestreportdownline, "Balance Request Report(Down line)"));
        }
        itemHistoryModels.add(new ItemHistoryModel(R.drawable.ic_addblancereport, "Add Balance Report"));
        itemHistoryModels.add(new ItemHistoryModel(R.drawable.ic_revertblancereport, "Revert Balance Report"));
        itemHistoryModels.add(new ItemHistoryModel(R.drawable.ic_package, "My Package"));
        itemHistoryModels.add(new ItemHistoryModel(R.drawable.upi, "UPI Transfer"));
        if(!user_type.equals("3")) {
            itemHistoryModels.add(new ItemHistoryModel(R.drawable.ic_pakagemanagement, "Packagemanagement"));
        }
        itemHistoryModels.add(new ItemHistoryModel(R.drawable.ic_dthbookingreport, "DTH Booking Report"));
        if(!user_type.equals("3")) {
            itemHistoryModels.add(new ItemHistoryModel(R.drawable.ic_balancetransfer, "Balance Transfer Report"));
        }
            itemHistoryModels.add(new ItemHistoryModel(R.drawable.ic_mpos,"MicroAtm Report"));
            itemHistoryModels.add(new ItemHistoryModel(R.drawable.ic_dmtreport, "DMT Report"));
            itemHistoryModels.add(new ItemHistoryModel(R.drawable.ic_balancerequest, "Settlement Request"));
            itemHistoryModels.add(new ItemHistoryModel(R.drawable.ic_bankdetails, "Settlement InsertBank"));
            itemHistoryModels.add(new ItemHistoryModel(R.drawable.ic_googleplay, "Googleplayrecharge Report"));
        itemListHistoryAdapter = new ItemListHistoryAdapter(itemHistoryModels, getActivity());


        item_list_history.setAdapter(itemListHistoryAdapter);
        itemListHistoryAdapter.notifyDataSetChanged();
        // Three rows again: 15 entries make 5 columns and 18 make 6.
        RecyclerView.LayoutManager gridLayoutManager= new GridLayoutManager(getActivity(), 3,GridLayoutManager.HORIZONTAL,false);
        item_list_history.setLayoutManager(gridLayoutManager);
        item_list_history.setItemAnimator(new DefaultItemAnimator());
        item_list_history.setNestedScrollingEnabled(false);
    }

    /**
     * Requests the four balances. It is called from onCreateView and from mMessageReceiver after a
     * paid activation. Only a "success" reply updates the fields and labels; any other status or a
     * network error keeps the previous values.
     */
    private void getWalletValue() {

        AndroidNetworking.post(Config.WALLET_AMOUNT)
                .addBodyParameter("UserId", u_id)
                .addBodyParameter("LoginCode",log_code)
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            String news = response.getString("status");
                            if (news.equals("success")) {

                                // Each key must be present. A missing one throws JSONException
                                // before the labels are set. The rounded fields then keep their
                                // old values, although the raw strings read before the missing key
                                // have already been replaced.
                                mainwallet = response.getString("MainWallet");
                                ecomwallet = response.getString("ShoppingWallet");
                                lock_amount = response.getString("LockAmount");
                                microatm = response.getString("MicroatmWallet");

                                // Rounds to at most two fraction digits, without grouping.
                                // Locale.US forces '.' as the decimal separator, so
                                // Double.parseDouble can read the result back on devices with
                                // other locales. DecimalFormat rounds HALF_EVEN by default. Worked
                                // example: "1234.567" formats to "1234.57" and parses to 1234.57;
                                // "100" formats to "100" and parses to 100.0. Each balance must be
                                // a numeric string for the inner parseDouble.
                                DecimalFormat df = new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US));
                                mWall = Double.parseDouble(df.format(Double.parseDouble(mainwallet)));
                                shopWall = Double.parseDouble(df.format(Double.parseDouble(ecomwallet)));
                                lockWall = Double.parseDouble(df.format(Double.parseDouble(lock_amount)));
                                mposWall = Double.parseDouble(df.format(Double.parseDouble(microatm)));
                                // Concatenating a double uses Java's default text, so 100.0 shows
                                // as "₹ 100.0" and 1234.57 as "₹ 1234.57"; values are not padded
                                // to two decimals. dmt_wallet_amount shows the ShoppingWallet
                                // value, and LockAmount appears only in the main wallet dialog.
                                main_wallet_amount.setText("₹ "+mWall);
                                dmt_wallet_amount.setText("₹ "+shopWall);
                                mpos_wallet_amount.setText("₹ "+mposWall);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                    }
                });
    }

    /**
     * Shows the main balance and the locked amount from mWall and lockWall, the values from the
     * last successful wallet reply, or 0.0 before one arrives. No request is made here.
     */
    private void showCustomDialog() {

        ViewGroup viewGroup = (ViewGroup) getView().findViewById(android.R.id.content);

        //then we will inflate the custom alert dialog xml that we created
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.main_wallet_view, viewGroup, false);
        TextView main_wallet = (TextView)dialogView.findViewById(R.id.main_wallet_amount);
        TextView lock_amt = (TextView)dialogView.findViewById(R.id.main_wallet_lock_amount);
        Button okButton = (Button) dialogView.findViewById(R.id.buttonOk);
        // The text is built from a label, the R.string.currency resource, a space and the value.
        // With mWall 1234.57 it is "Wallet Amount:", then the currency string, then " 1234.57".
        main_wallet.setText("Wallet Amount:"+ getResources().getString(R.string.currency)+" "+mWall);
        lock_amt.setText("Lock Amount"+ getResources().getString(R.string.currency)+" "+lockWall);
        //Now we need an AlertDialog.Builder object
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        //setting the view of the builder to our custom view that we already inflated
        builder.setView(dialogView);
        //finally creating the alert dialog and displaying it
        final AlertDialog alertDialog = builder.create();
        // Replaces the default dialog window background with a transparent one, so only the
        // inflated layout is drawn.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Attaching the OK listener after show() still takes effect before any tap, because taps
        // are processed on the main thread after this method returns.
        alertDialog.show();
        // Initialize the function of the OK

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Same dialog pattern for shopWall, the ShoppingWallet value, labelled "AEPS Wallet Amount".
     * Its layout uses the ids ecom_wallet_amount and buttonOk_ecom.
     */
    private void showEcomCustomDialog() {

        ViewGroup viewGroup = (ViewGroup) getView().findViewById(android.R.id.content);

        //then we will inflate the custom alert dialog xml that we created
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.ecom_wallet_view, viewGroup, false);
        TextView ecom_wallet = (TextView)dialogView.findViewById(R.id.ecom_wallet_amount);
        Button okButton = (Button) dialogView.findViewById(R.id.buttonOk_ecom);
        ecom_wallet.setText("AEPS Wallet Amount:"+ getResources().getString(R.string.currency)+" "+shopWall);
        //Now we need an AlertDialog.Builder object
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        //setting the view of the builder to our custom view that we already inflated
        builder.setView(dialogView);
        //finally creating the alert dialog and displaying it
        final AlertDialog alertDialog = builder.create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();
        // Initialize the function of the OK

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Same pattern for mposWall, the MicroatmWallet value, using the micro_atm layout and its
     * mpos_wallet_amount and buttonOk ids.
     */
    private void showMicroCustomDialog() {

        ViewGroup viewGroup = (ViewGroup) getView().findViewById(android.R.id.content);

        //then we will inflate the custom alert dialog xml that we created
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.micro_atm, viewGroup, false);
        TextView ecom_wallet = (TextView)dialogView.findViewById(R.id.mpos_wallet_amount);
        Button okButton = (Button) dialogView.findViewById(R.id.buttonOk);
        ecom_wallet.setText("MicroATM Wallet Amount:"+ getResources().getString(R.string.currency)+" "+mposWall);
        //Now we need an AlertDialog.Builder object
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        //setting the view of the builder to our custom view that we already inflated
        builder.setView(dialogView);
        //finally creating the alert dialog and displaying it
        final AlertDialog alertDialog = builder.create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();
        // Initialize the function of the OK

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
    }
    /**
     * Fetches the status, rate and pack strings for each service for the given user, called from
     * onCreateView with u_id and log_code. A reply that is not "success", or a network error,
     * leaves all twelve fields as they were, which is null on the first call.
     */
    private void getServiceActivation(String user_id,String login_code){

        AndroidNetworking.post(Config.ACTIVATION_STATUS)
                .addBodyParameter("UserId",user_id)
                .addBodyParameter("LoginCode",login_code)
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            String news = response.getString("status");
                            if (news.equals("success")) {
                                // Fields are assigned in this order, and getString throws on a
                                // missing key, so a partial reply sets only the fields before it.
                                // Worked example: if "dmt_rate" is absent, the four status fields
                                // and the NSDL, UTI and AEPS rates are set, while dmt_rate and all
                                // four packs keep their old values. Every pack is read after its
                                // status, so a pack read here means its status was read too.
                                nsdl_status = response.getString("nsdl_status");
                                uti_status = response.getString("uti_status");
                                aeps_status = response.getString("aeps_status");
                                dmt_status  = response.getString("dmt_status");
                                nsdl_rate = response.getString("nsdl_rate");
                                uti_rate = response.getString("uti_rate");
                                aeps_rate = response.getString("aeps_rate");
                                dmt_rate = response.getString("dmt_rate");
                                nsdl_pack = response.getString("nsdl_pack");
                                uti_pack = response.getString("uti_pack");
                                aeps_pack = response.getString("aeps_pack");
                                dmt_pack = response.getString("dmt_pack");

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {

                    }
                });

    }


}
