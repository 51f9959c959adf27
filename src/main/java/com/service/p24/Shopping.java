/*
 * Runs the shopping screen: a three-column category grid, a sort dialog and a filter dialog, and a
 * search button that swaps the grid for a vertical list of items. The sort dialog stores the
 * tapped option's name in short_item. The filter dialog lists main preferences, and tapping one
 * builds the sub-preference list. OK gathers the selected names from SubprefAdapter's static list
 * into a JSON array in sub_pref_list. Search shows both stored values in a toast. The toolbar back
 * icon and the system back key both open MainActivity and finish this screen.
 */
package com.service.p24;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.service.p24.Adapter.AllCategoryAdapter;
import com.service.p24.Adapter.CategotryAdapter;
import com.service.p24.Adapter.MainPrefAdapter;
import com.service.p24.Adapter.ShortListAdapter;
import com.service.p24.Adapter.SubprefAdapter;
import com.service.p24.Model.AllcategoryModel;
import com.service.p24.Model.CategoryModel;
import com.service.p24.Model.RecyclerTouchListener;
import com.service.p24.Model.ShortListModel;
import com.service.p24.Model.SubPrefModel;

import java.util.ArrayList;
import java.util.List;

public class Shopping extends AppCompatActivity {
    Fragment fm;
    FragmentManager fragmentManager;
    private ImageView back;
    ArrayList<CategoryModel> categoryModels;
    ArrayList<AllcategoryModel> allcategoryModels;
    /**
     * Rows of the filter dialog's main-preference list; it reuses ShortListModel for them.
     */
    ArrayList<ShortListModel> listModels;
    ArrayList<SubPrefModel> subPrefModels;
    /**
     * The sort options shown in the sort dialog, rebuilt by getShort each time the dialog opens.
     */
    ArrayList<ShortListModel> shortListModels;
    CategotryAdapter categotryAdapter;
    AllCategoryAdapter allCategoryAdapter;
    ShortListAdapter shortListAdapter;
    MainPrefAdapter mainPrefAdapter;
    SubprefAdapter subprefAdapter;
    private RecyclerView cat_list, all_cat_list;
    private TextView short_filter, other_filter;
    private TextView search_btn;
    Dialog dialogShorting, dialogFilter;
    RecyclerView short_list, main_pref, sub_pref;
    private TextView actionbar_notifcation_textview;
    ArrayList<String> old_Plist;
    /**
     * A one-element array whose only entry is All_Plist_two, built at each OK press.
     */
    List<String>[] old_Plist_two;
    List<String> selected_Plist;
    /**
     * Cleared at each OK press, so it holds only the names selected at that press.
     */
    List<String> All_Plist_two = new ArrayList<>();
    /**
     * All three stay null until a choice is made, so string concatenation shows them as "null".
     */
    String sub_pref_list, main_pref_str, short_item;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // This back icon belongs to the toolbar layout; its click listener is set near the end of
        // onCreate, after getCategory.
        back = toolbar.findViewById(R.id.back);
        // The lists must exist before getCategory runs at the end of onCreate, since it adds to
        // categoryModels.
        categoryModels = new ArrayList<>();
        allcategoryModels = new ArrayList<>();
        shortListModels = new ArrayList<>();
        listModels = new ArrayList<>();
        subPrefModels = new ArrayList<>();
        cat_list = (RecyclerView) findViewById(R.id.cat_list);
        all_cat_list = (RecyclerView) findViewById(R.id.all_cat_list);
        search_btn = (TextView) findViewById(R.id.search_btn);
        short_filter = (TextView) findViewById(R.id.short_filter);
        other_filter = (TextView) findViewById(R.id.other_filter);
        search_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getAllCategory clears and refills its list, so repeated presses keep three
                // items; the grid is then hidden and the list shown.
                getAllCategory();
                cat_list.setVisibility(View.GONE);
                all_cat_list.setVisibility(View.VISIBLE);
                // Shows the current sort name and the JSON filter list, e.g. "Low to High Price"
                // and ["24inc"], or "null" for either one not yet chosen.
                Toast.makeText(getApplicationContext(),
                        short_item +
                                "\n" + sub_pref_list, Toast.LENGTH_LONG).show();
            }
        });
        short_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each press builds a new dialog, and short_list is re-pointed to its RecyclerView
                // before getShort fills it.
                dialogShorting = new Dialog(Shopping.this, R.style.AppBaseTheme);
                dialogShorting.setContentView(R.layout.short_dialog);
                short_list = (RecyclerView) dialogShorting.findViewById(R.id.short_list);
                // This local back shadows the toolbar field and refers to the dialog's own back
                // icon.
                ImageView back = dialogShorting.findViewById(R.id.back);
                dialogShorting.show();
                getShort();
                short_list.addOnItemTouchListener(new RecyclerTouchListener(Shopping.this, short_list, new ClickListener() {
                    @Override
                    public void onClick(View view, int position) {
                        // position indexes shortListModels, which getShort has just rebuilt for
                        // this dialog, so 0 gives "Low to High Price".
                        short_item = shortListModels.get(position).getPriceing_name();
                        dialogShorting.dismiss();
                    }

                    @Override
                    public void onLongClick(View view, int position) {

                    }
                }));
                back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogShorting.dismiss();
                    }
                });
            }
        });
        other_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog on each press; main_pref and sub_pref are re-pointed to its views
                // before getMainFilter and getSubPref fill them.
                dialogFilter = new Dialog(Shopping.this, R.style.AppBaseTheme);
                dialogFilter.setContentView(R.layout.other_filter_dialog);
                main_pref = (RecyclerView) dialogFilter.findViewById(R.id.main_pref);
                sub_pref = (RecyclerView) dialogFilter.findViewById(R.id.sub_pref);
                ImageView back = dialogFilter.findViewById(R.id.back2);
                Button cancel_btn = dialogFilter.findViewById(R.id.cancel_btn);
                Button ok_btn = dialogFilter.findViewById(R.id.ok_btn);
                getMainFilter();
                main_pref.addOnItemTouchListener(new RecyclerTouchListener(Shopping.this, main_pref, new ClickListener() {
                    @Override
                    public void onClick(View view, int position) {
                        // getSubPref does not read main_pref_str, so every main preference leads
                        // to the same sub list, reset to all unselected.
                        main_pref_str = listModels.get(position).getPriceing_name();
                        getSubPref();
                    }

                    @Override
                    public void onLongClick(View view, int position) {

                    }
                }));
                back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogFilter.dismiss();
                    }
                });
                cancel_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogFilter.dismiss();
                    }
                });
                ok_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reads the selection state from SubprefAdapter's static list, not from
                        // this activity's subPrefModels field. If no sub-preference list was ever
                        // built, the result depends on that static field's state. Each press
                        // starts from an empty list, so it holds the current choice only.
                        All_Plist_two.clear();
                        for (int i = 0; i < SubprefAdapter.subPrefModels.size(); i++) {
                            if (SubprefAdapter.subPrefModels.get(i).getSelected()) {
                                // Each selected name is wrapped in a new one-element list and then
                                // appended, so names keep list order and repeats are kept, e.g.
                                // rows 0 and 3 selected gives ["24inc", "24inc"].
                                old_Plist = new ArrayList<>();
                                old_Plist.add(String.valueOf(SubprefAdapter.subPrefModels.get(i).getSub_pref_name()));
                                All_Plist_two.addAll(old_Plist);
                            }
                        }
                        // The array holds one entry, so the loop runs once and sub_pref_list
                        // becomes the JSON of All_Plist_two, "[]" when nothing is selected.
                        old_Plist_two = new List[1];
                        old_Plist_two[0] = All_Plist_two;
                        for (int i = 0; i < old_Plist_two.length; i++) {
                            selected_Plist = old_Plist_two[i];
                            Gson gson = new Gson();
                            sub_pref_list = gson.toJson(selected_Plist);
                        }

                        // Cancel and the back icon only dismiss, so sub_pref_list changes only
                        // when OK is pressed.
                        dialogFilter.dismiss();
                    }
                });
                dialogFilter.show();
            }
        });
        // getCategory does not clear its list and runs only here, so the grid gets six tiles, two
        // rows of three.
        getCategory();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent goTomain = new Intent(Shopping.this, MainActivity.class);
                startActivity(goTomain);
                overridePendingTransition(0, 0);
                finish();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.shopinmenu, menu);
        // The cart item uses a custom action view, whose clicks do not reach onOptionsItemSelected
        // by themselves, so the listener below forwards them.
        final MenuItem menuItem = menu.findItem(R.id.action_cart_add);
        View actionView = menuItem.getActionView();
        actionbar_notifcation_textview = (TextView) actionView.findViewById(R.id.actionbar_notifcation_textview);
        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOptionsItemSelected(menuItem);
            }
        });
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item, the cart item included, gets the default handling from super.
        int id = item.getItemId();
        return super.onOptionsItemSelected(item);
    }

    private void getCategory() {
        // Watches and Mobile and Tabs are each added twice, so they appear twice in the grid.
        categoryModels.add(new CategoryModel(R.drawable.demo, "Head Phone"));
        categoryModels.add(new CategoryModel(R.drawable.watch, "Watches"));
        categoryModels.add(new CategoryModel(R.drawable.mobile, "Mobile and Tabs"));
        categoryModels.add(new CategoryModel(R.drawable.homeapplience, "Home applience"));
        categoryModels.add(new CategoryModel(R.drawable.watch, "Watches"));
        categoryModels.add(new CategoryModel(R.drawable.mobile, "Mobile and Tabs"));
        categotryAdapter = new CategotryAdapter(categoryModels, this);
        cat_list.setAdapter(categotryAdapter);
        categotryAdapter.notifyDataSetChanged();
        // Three columns, so the six entries fill two rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        cat_list.setLayoutManager(gridLayoutManager);
        cat_list.setItemAnimator(new DefaultItemAnimator());
        cat_list.setNestedScrollingEnabled(true);
    }

    private void getAllCategory() {
        allcategoryModels.clear();
        allcategoryModels.add(new AllcategoryModel("Cooking", "60000", "80000", "2000", "Abcdefgh", R.drawable.homeapplience));
        allcategoryModels.add(new AllcategoryModel("Head Phone", "600", "800", "200", "Abcdefgh", R.drawable.demo));
        allcategoryModels.add(new AllcategoryModel("Mobile and Tabs", "12000", "15000", "3000", "Abcdefgh", R.drawable.mobile));
        allCategoryAdapter = new AllCategoryAdapter(allcategoryModels, this);
        all_cat_list.setAdapter(allCategoryAdapter);
        allCategoryAdapter.notifyDataSetChanged();
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        all_cat_list.setLayoutManager(layoutManager);
        all_cat_list.setItemAnimator(new DefaultItemAnimator());
        all_cat_list.setNestedScrollingEnabled(true);
    }

    private void getShort() {
        // Cleared first, since the list field outlives each dialog and would otherwise grow by two
        // at every open.
        shortListModels.clear();
        shortListModels.add(new ShortListModel("Low to High Price"));
        shortListModels.add(new ShortListModel("High to Low Price"));
        shortListAdapter = new ShortListAdapter(shortListModels, this);
        short_list.setAdapter(shortListAdapter);
        shortListAdapter.notifyDataSetChanged();
        // short_list is a fresh view from the new dialog, so it gets a single divider decoration.
        short_list.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        short_list.setLayoutManager(layoutManager);
        short_list.setItemAnimator(new DefaultItemAnimator());
        short_list.setNestedScrollingEnabled(true);
    }

    private void getMainFilter() {
        listModels.clear();
        // Size and Color are each listed twice, giving four rows; tapping any of them builds the
        // same sub list.
        listModels.add(new ShortListModel("Size"));
        listModels.add(new ShortListModel("Color"));
        listModels.add(new ShortListModel("Size"));
        listModels.add(new ShortListModel("Color"));
        mainPrefAdapter = new MainPrefAdapter(listModels, this);
        main_pref.setAdapter(mainPrefAdapter);
        mainPrefAdapter.notifyDataSetChanged();
        main_pref.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        main_pref.setLayoutManager(layoutManager);
        main_pref.setItemAnimator(new DefaultItemAnimator());
        main_pref.setNestedScrollingEnabled(true);

    }

    private void getSubPref() {
        // Rebuilt on each main-preference tap, so earlier selections are dropped.
        subPrefModels.clear();
        // Eleven rows, each named "24inc" and starting unselected.
        subPrefModels.add(new SubPrefModel(false, "24inc"));
        subPrefModels.add(new SubPrefModel(false, "24inc"));
        subPrefModels.add(new SubPrefModel(false, "24inc"));
        subPrefModels.add(new SubPrefModel(false, "24inc"));
        subPrefModels.add(new SubPrefModel(false, "24inc"));
        subPrefModels.add(new SubPrefModel(false, "24inc"));
        subPrefModels.add(new SubPrefModel(false, "24inc"));
        subPrefModels.add(new SubPrefModel(false, "24inc"));
        subPrefModels.add(new SubPrefModel(false, "24inc"));
        subPrefModels.add(new SubPrefModel(false, "24inc"));
        subPrefModels.add(new SubPrefModel(false, "24inc"));
        // A new adapter replaces the earlier one on sub_pref at each tap.
        subprefAdapter = new SubprefAdapter(subPrefModels, this);
        sub_pref.setAdapter(subprefAdapter);
        subprefAdapter.notifyDataSetChanged();
        sub_pref.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        sub_pref.setLayoutManager(layoutManager);
        sub_pref.setItemAnimator(new DefaultItemAnimator());
        sub_pref.setNestedScrollingEnabled(true);

    }

    @Override
    public void onBackPressed() {
        // Same steps as the toolbar back icon: open MainActivity with no transition and remove
        // this screen from the back stack.
        Intent goTomain = new Intent(Shopping.this, MainActivity.class);
        startActivity(goTomain);
        overridePendingTransition(0, 0);
        finish();
    }
}
