/*
 * Shows the wallet home screen. It reads the saved login details, sets the title and user name,
 * and requests banner slides and a news line from the server. It then builds a three-column grid
 * of menu tiles and opens a different fragment in the content panel when a tile is tapped. The
 * stored user type is read once in onCreateView and drives two things: which tiles getItemList
 * adds and how a tapped position is mapped to a screen. Those two must stay in the same order. The
 * two network calls run in the background, and each writes into a view when its response arrives.
 */
package com.service.p24.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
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
import com.service.p24.ClickListener;
import com.service.p24.Config;
import com.service.p24.CustomSlider;
import com.service.p24.MainActivity;
import com.service.p24.Model.ItemListClass;
import com.service.p24.Model.RecyclerTouchListener;
import com.service.p24.MyPackage;
import com.service.p24.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WalletHome extends Fragment {
    // Log tag
    private static String TAG = Home.class.getSimpleName();
    /**
     * Holds the "Register Details" preferences. It is read only in onCreateView and kept as a
     * field.
     */
    SharedPreferences prefs_register;
    private TextView mywidget;
    private SliderLayout banner_slider;
    private RecyclerView item_list;
    /**
     * The tile list given to the adapter. An entry's index is the position the touch listener
     * receives, so the order entries are added in is the menu's routing table.
     */
    private ArrayList<ItemListClass> modelList;

    ItemListAdapter itemListAdapter;
    /**
     * All five strings are read from preferences in onCreateView. u_id and log_code are sent with
     * the news request, and user_type chooses both the tile set and the position mapping.
     */
    String userName,log_code,u_id,Login_name,user_type;
    private TextView user_id;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view is inflated with attachToRoot false, because the fragment machinery attaches
        // the returned view to the container itself.
        View rootView = inflater.inflate(R.layout.fragment_wallet_home, container, false);

        // Each getString below falls back to "" when the key is absent. An empty user_type is not
        // "3", so such a user gets the full tile set and the else routing.
        prefs_register = getActivity().getSharedPreferences("Register Details", Context.MODE_PRIVATE);
        userName = prefs_register.getString("USER_NAME", "");

        Login_name = prefs_register. getString("LOGIN_NAME", "");
        u_id = prefs_register. getString("USER_ID", "");
        log_code = prefs_register. getString("LOGIN_CODE", "");
        user_type = prefs_register. getString("USER_TYPE", "");

        ((MainActivity) getActivity()).setTitle("Hi! "+Login_name);



        // A new list is made each time the view is created. getItemList only appends, so reusing
        // an old list would duplicate every tile.
        modelList = new ArrayList<>();
        mywidget = (TextView) rootView.findViewById(R.id.mywidget);
        mywidget.setSelected(true);

        banner_slider = (SliderLayout) rootView.findViewById(R.id.relative_banner);
        item_list = (RecyclerView) rootView.findViewById(R.id.item_list);
        user_id = (TextView) rootView.findViewById(R.id.user_id);
        user_id.setText(userName);

        // The banner request is sent without the connectivity check used for news. With no network
        // it ends in the empty error listener, and the slider stays empty.
        makeGetBannerSliderRequest();

        // News is requested only when a Wi-Fi or mobile network reports connected. Otherwise the
        // ticker keeps whatever text the layout gives it.
        if(haveNetworkConnection()) {
            ViewNews();
        }
        // Must run after user_type is read above, because it decides whether the
        // package-management tile is included.
        getItemList();
        // Maps a tapped tile position to a fragment. Positions 0 to 9 are the same for every user
        // type; the positions after that depend on user_type, as below.
        item_list.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), item_list, new ClickListener() {
            @Override
            public void onClick(View view, int position) {

                // Each branch replaces whatever is in R.id.contentPanel with a new fragment
                // instance. Positions are tested one after another, but at most one matches a
                // given tap.
                if (position == 0) {
                    Fragment fm =  new RechargeHistory();
                    // No addToBackStack call is made, so this transaction is not recorded for the
                    // Back button to undo.
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    fragmentManager.beginTransaction().replace(R.id.contentPanel, fm,
                            "RechargeHistory_fragment").setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
                }
                if (position == 1) {
                    Fragment fm =  new CommissionList();
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    fragmentManager.beginTransaction().replace(R.id.contentPanel, fm,
                            "Commission_fragment").setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
                }
                if (position == 2) {
                    Fragment fm =  new MainTransactionHistory();
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    fragmentManager.beginTransaction().replace(R.id.contentPanel, fm,
                            "Alltransaction_report_fragment").setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
                }
                if (position == 3) {
                    Fragment fm =  new AddFundRequest();
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    fragmentManager.beginTransaction().replace(R.id.contentPanel, fm,
                            "AddFundTransfer_fragment").setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
                }
                if (position == 4) {
                    Fragment fm =  new FundRequestHistory();
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    fragmentManager.beginTransaction().replace(R.id.contentPanel, fm,
                            "Commission_fragment").setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
                }
                if (position == 5) {
                    Fragment fm =  new DownLineFundRequestReport();
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    fragmentManager.beginTransaction().replace(R.id.contentPanel, fm,
                            "Commission_fragment").setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
                }
                if (position == 6) {
                    Fragment fragment =  new AddBalanceReport();
                    FragmentManager fm = getActivity().getSupportFragmentManager();
                    fm.beginTransaction().replace(R.id.contentPanel, fragment,
                            "AddFundWallet_fragment").setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
                }

                // Position 7 is the "Revert Balance Report" tile, and it opens TransactionStory.
                if (position == 7) {
                    Fragment fragment = new TransactionStory();
                    FragmentManager fm = getActivity().getSupportFragmentManager();
                    fm.beginTransaction().replace(R.id.contentPanel, fragment,
                            "Commission_fragment").setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
                }
                // Position 8 is the "My Package" tile.
                if (position == 8) {
                    Fragment fragment = new MyPackage();
                    FragmentManager fm = getActivity().getSupportFragmentManager();
                    fm.beginTransaction().replace(R.id.contentPanel, fragment,
                            "Mypackage_fragment").setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
                }
                // Position 9, "UPI Transfer", is the last tile shared by every user type.
                if (position == 9) {
                    Fragment fragment =new UPIManagement2();
                    FragmentManager fm = getActivity().getSupportFragmentManager();
                    fm.beginTransaction().replace(R.id.contentPanel, fragment,
                            "UPI_fragment").setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
                }

                // Positions here must match the order getItemList() adds entries. For user type
                // "3" the "Packagemanagement" tile is left out, so every later tile shifts down by
                // one: position 10 is the DTH report and 11 the balance transfer report.
                if(user_type.equals("3"))
                {

                    // For type "3" the list has 12 tiles, so the valid positions end at 11.
                    if (position == 10) {
                        Fragment fragment = new DTHBookingReport();
                        FragmentManager fm = getActivity().getSupportFragmentManager();
                        fm.beginTransaction().replace(R.id.contentPanel, fragment,
                                "Mypackage_fragment").setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
                    }
                    if (position == 11) {
                        Fragment fragment = new DownlineFundTranferReport();
                        FragmentManager fm = getActivity().getSupportFragmentManager();
                        fm.beginTransaction().replace(R.id.contentPanel, fragment,
                                "Mypackage_fragment").setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
                    }


                }

                else
                {

                    // Any other user type, including an empty one, has 13 tiles. Here position 10
                    // is "Packagemanagement", and the DTH and balance transfer reports move to 11
                    // and 12.
                    if (position == 10) {
                        Fragment fragment =new  PackageManagment();
                        FragmentManager fm = getActivity().getSupportFragmentManager();
                        fm.beginTransaction().replace(R.id.contentPanel, fragment,
                                "Mypackage_fragment").setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
                    }
                    if (position == 11) {
                        Fragment fragment = new DTHBookingReport();
                        FragmentManager fm = getActivity().getSupportFragmentManager();
                        fm.beginTransaction().replace(R.id.contentPanel, fragment,
                                "Mypackage_fragment").setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
                    }

                    if (position == 12) {
                        Fragment fragment = new DownlineFundTranferReport();
                        FragmentManager fm = getActivity().getSupportFragmentManager();
                        fm.beginTransaction().replace(R.id.contentPanel, fragment,
                                "Mypackage_fragment").setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
                    }


                }


            }

            // Long presses are received but do nothing.
            @Override
            public void onLongClick(View view, int position) {
            }
        }));

        return rootView;
    }



    /**
     * Posts UserId, LoginCode and the fixed field view=view to the news endpoint, then shows the
     * reply's "msg" string in the scrolling ticker view.
     */
    private void ViewNews() {

        AndroidNetworking.post(Config.VIEW_NEWS)
                .addBodyParameter("UserId", u_id)
                .addBodyParameter("LoginCode", log_code)
                .addBodyParameter("view", "view")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try {
                            // If "msg" is missing or is not a value that can be read as a string,
                            // getString throws. The exception is only printed, and the ticker text
                            // stays unchanged.
                            String news = response.getString("msg");
                            mywidget.setText(news);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    // Network and HTTP failures are ignored, so the ticker simply keeps its
                    // previous text.
                    @Override
                    public void onError(ANError error) {

                    }
                });


    }

    /**
     * Adds ten tiles every time, then "Packagemanagement" for every user type except "3", then the
     * DTH and balance transfer tiles for everyone. That gives 12 or 13 entries, and the touch
     * listener's positions must follow this exact order.
     */
    private void getItemList() {


        //here we add all the menu items to list...
        modelList.add(new ItemListClass(R.drawable.ic_rechargeutility, "Recharge/Utility Report"));
        modelList.add(new ItemListClass(R.drawable.ic_commisionreport, "Commission Report"));
        modelList.add(new ItemListClass(R.drawable.ic_transactionreport, "All Transaction Report"));
        modelList.add(new ItemListClass(R.drawable.ic_balancerequest, "Balance Request"));
        modelList.add(new ItemListClass(R.drawable.ic_postpaidbillpayment, "Balance Request Report"));
        modelList.add(new ItemListClass(R.drawable.ic_balanrequestreportdownline, "Balance Request Report(Down line)"));
        modelList.add(new ItemListClass(R.drawable.ic_addblancereport, "Add Balance Report"));
        modelList.add(new ItemListClass(R.drawable.ic_revertblancereport, "Revert Balance Report"));
        modelList.add(new ItemListClass(R.drawable.ic_package, "My Package"));
        modelList.add(new ItemListClass(R.drawable.upi, "UPI Transfer"));

        // Removing or reordering any add in this method shifts every later position, so the
        // matching branches in the click listener must change with it.
        if(!user_type.equals("3")) {

            modelList.add(new ItemListClass(R.drawable.ic_pakagemanagement, "Packagemanagement"));
        }
            modelList.add(new ItemListClass(R.drawable.ic_dthbookingreport, "DTH Booking Report"));
            modelList.add(new ItemListClass(R.drawable.ic_balancetransfer, "Balance Transfer Report"));

        // The adapter is handed the same list instance, so entries added to modelList later would
        // show up only after another notify call.
        itemListAdapter = new ItemListAdapter(modelList, getActivity());
        item_list.setAdapter(itemListAdapter);
        // The adapter is new and already holds the full list, so this call just makes sure the
        // grid draws the current contents.
        itemListAdapter.notifyDataSetChanged();

        //Creating grid layout manager with 3 span count ... So number of columns will be 3
        GridLayoutManager gridLayoutManager2 = new GridLayoutManager(getActivity(), 3);

        //setting grid layout manger to recyclerview
        item_list.setLayoutManager(gridLayoutManager2);
        // The default animator only animates item changes made after this point; the initial fill
        // is not affected.
        item_list.setItemAnimator(new DefaultItemAnimator());
        // Nested scrolling lets the grid take part in scrolling with a scrolling parent, if the
        // layout has one.
        item_list.setNestedScrollingEnabled(true);


    }

    /**
     * Builds a Volley queue just for this call and posts to the featured-slider URL. On a
     * "success" status it turns each main_array entry into a slide, then starts the slider's
     * auto-cycling.
     */
    private void makeGetBannerSliderRequest() {

        RequestQueue queue = Volley.newRequestQueue(getActivity());
        StringRequest postRequest = new StringRequest(Request.Method.POST, Config.GET_FEAATURED_SLIDER_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // response
                        Log.d("Response", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.getString("status");
                            // Any other status value adds no slides and never starts auto-cycling.
                            // A missing "status" key throws and is caught below.
                            if(status.equals("success")) {
                                ArrayList<HashMap<String, String>> listarray = new ArrayList<HashMap<String, String>>();
                                JSONArray jsonArray = jsonObject.getJSONArray("main_array");
                                // All entries are parsed into maps before any slide is created. If
                                // one entry lacks "name" or "img", the JSONException ends the
                                // whole handler, so no slides are added at all rather than some of
                                // them.
                                for(int i = 0 ; i < jsonArray.length(); i++){
                                    JSONObject Object  = jsonArray.getJSONObject(i);
                                    HashMap<String,String> url_maps = new HashMap<String, String>();
                                    url_maps.put("slider_title", Object.getString("name"));
                                    // The image URL is the configured image base followed by the
                                    // server's file name. For example, an img of "a.png" becomes
                                    // Config.BASE_URL_IMAGE + "a.png".
                                    url_maps.put("slider_image", Config.BASE_URL_IMAGE+Object.getString("img"));
                                    listarray.add(url_maps);
                                }
                                // The second pass adds one slide per parsed map, in server order,
                                // with the title as the description text and the image scaled to
                                // fit.
                                for (HashMap<String,String> name : listarray) {
                                    CustomSlider textSliderView = new CustomSlider(getActivity());
                                    // initialize a slider view
                                    textSliderView.description(name.get("slider_title"))
                                            .image(name.get("slider_image"))
                                            .setScaleType(BaseSliderView.ScaleType.Fit);

                                    //add your extra information
                                    textSliderView.bundle(new Bundle());
                                    // Slides are appended to any already in the layout. Calling
                                    // this method twice on the same view would show each banner
                                    // twice.
                                    banner_slider.addSlider(textSliderView);

                                    // Slide taps are received but do nothing.
                                    textSliderView.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                                        @Override
                                        public void onSliderClick(BaseSliderView slider) {

                                        }
                                    });
                                }
                                // Indicator, animation and starting position are set only after
                                // all slides are added, and only on the success path.
                                banner_slider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
                                banner_slider.setCustomAnimation(new DescriptionAnimation());
                                banner_slider.movePrevPosition();
                                // Auto-cycling begins 10000 ms, that is 10 seconds, after the
                                // slides load. The Handler is created on the thread that delivers
                                // Volley responses, which is the main thread, so the runnable runs
                                // there too.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        banner_slider.startAutoCycle();
                                    }
                                }, 10000);


                            }
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    // Errors are ignored, and the slider stays as it was.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // error
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                // No form fields are returned, so the POST is sent with an empty body.
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }
        };
        // The request is queued before the finished listener is registered below. Volley delivers
        // the finish callback on the main thread, and this method is running on that thread, so
        // the listener is in place before the request can finish.
        queue.add(postRequest);
        // The queue is built for this one request and stopped once it has finished.
        queue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<Object>() {
            @Override
            public void onRequestFinished(Request<Object> request) {
                queue.stop();
            }
        });

    }

    //check Internet Conneection
    private boolean haveNetworkConnection() {
        // Only networks whose type name is "WIFI" or "MOBILE", in any letter case, are counted.
        // Other connected types such as Ethernet make this method return false.
        boolean haveConnectedWifi = false;
        boolean haveConnectedMobile = false;

        // getAllNetworkInfo lists every network the system knows of, connected or not; each entry
        // is then checked with isConnected.
        ConnectivityManager cm=(ConnectivityManager)getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] ni = cm.getAllNetworkInfo();
        for (NetworkInfo netInfo : ni) {
            if (netInfo.getTypeName().equalsIgnoreCase("WIFI"))
                if (netInfo.isConnected())
                    haveConnectedWifi = true;
            if (netInfo.getTypeName().equalsIgnoreCase("MOBILE"))
                if (netInfo.isConnected())
                    haveConnectedMobile = true;
        }
        // Returns true as soon as either kind is connected, for example Wi-Fi off and mobile data
        // connected.
        return haveConnectedWifi || haveConnectedMobile;
    }
}
