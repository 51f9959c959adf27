/*
 * Shows a vertical list of delivery addresses seeded with sample entries and lets the user append
 * new ones through a dialog form. onCreate builds the list through addressList, then wires two
 * buttons. The add button builds a fresh Dialog on each click, binds its form views to fields
 * declared further down, and calls getStatus to fill the location-type spinner. The spinner
 * listener records the chosen type in work_pref, and buttonOk reads it with the text fields,
 * appends an AddressModel to the shared addressModels list and notifies the adapter so the new row
 * appears.
 */
package com.service.p24;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.service.p24.Adapter.AddListAdapter;
import com.service.p24.Model.AddressModel;

import java.util.ArrayList;
import java.util.List;

public class AddAddress extends AppCompatActivity {

    private RecyclerView rv_address;
    AddListAdapter addListAdapter;
    /**
     * Backing list shared with addListAdapter; the dialog appends to it directly, so the adapter
     * must be notified after each change.
     */
    ArrayList<AddressModel> addressModels;

    Dialog addAddressDialog;
    /**
     * work_pref holds the spinner's current type; work_pref2 is the label actually stored, which
     * differs from it only for Other.
     */
    String work_pref, work_pref2;

    private LinearLayout add_address_btn,place_ord_btn;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.address_add_lisst_activity);

       // Must exist before addressList runs, since that method clears and fills it.
       addressModels = new ArrayList<>();
       rv_address = findViewById(R.id.rv_address);
       add_address_btn = findViewById(R.id.add_address_btn);
       place_ord_btn = findViewById(R.id.place_ord_btn);

       // addressList also creates addListAdapter, which both click handlers below depend on.
       addressList();


       place_ord_btn.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               addListAdapter.getSelectedItem();
           }
       });

       add_address_btn.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {

               // A new dialog and form are built on every click, so nothing typed in an earlier
               // entry carries over; the fields below are rebound to this dialog's views each
               // time.
               addAddressDialog = new Dialog(AddAddress.this,R.style.AppTheme_PopupOverlay);
               addAddressDialog.setContentView(R.layout.add_address_form);

               location_type = addAddressDialog.findViewById(R.id.location_type);
               customer_name = addAddressDialog.findViewById(R.id.customer_name);
               customer_address = addAddressDialog.findViewById(R.id.customer_address);
               near_location = addAddressDialog.findViewById(R.id.near_location);
               city = addAddressDialog.findViewById(R.id.city);
               district = addAddressDialog.findViewById(R.id.district);
               state = addAddressDialog.findViewById(R.id.state);
               pin = addAddressDialog.findViewById(R.id.pin);
               other_mark = addAddressDialog.findViewById(R.id.other_mark);
               label_other = addAddressDialog.findViewById(R.id.label_other);

               buttonOk = addAddressDialog.findViewById(R.id.buttonOk);
               ImageView back2 = addAddressDialog.findViewById(R.id.back2);

               // Hidden by default; the spinner listener shows them only for the Other type.
               other_mark.setVisibility(View.GONE);
               label_other.setVisibility(View.GONE);

               // Called only after the views above are bound, because its listener writes to
               // other_mark and label_other.
               getStatus();

               back2.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       addAddressDialog.dismiss();
                   }
               });

               // "Other" addresses are labelled with the name typed in other_mark.
               buttonOk.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       work_pref2 = work_pref.equals("Other") ? other_mark.getText().toString() : work_pref;
                       // Each field is copied as typed, so an empty input is stored as an empty
                       // string; e.g. choosing Other and typing Gym stores Gym as the label.
                       addressModels.add(new AddressModel(work_pref2, customer_name.getText().toString(),
                               customer_address.getText().toString(), near_location.getText().toString(),
                               city.getText().toString(), district.getText().toString(),
                               state.getText().toString(), pin.getText().toString()));
                       // The list was changed directly rather than through the adapter, so this
                       // call is what makes the new row show up.
                       addListAdapter.notifyDataSetChanged();
                       addAddressDialog.dismiss();
                   }
               });

               addAddressDialog.show();

           }
       });
    }

    private void addressList(){
        // Clearing first keeps a repeat call from stacking extra copies of the sample entries.
        addressModels.clear();
        addressModels.add(new AddressModel("Work", "Arjun Mehta", "Lakeview Lane",
                "Green Park", "Springfield","Central District", "Sample State", "1234567"));
        addressModels.add(new AddressModel("Work", "Arjun Mehta", "Lakeview Lane",
                "Green Park", "Springfield","Central District", "Sample State", "1234567"));

        // The adapter is given the same list object, so later additions from the dialog appear
        // once it is notified.
        addListAdapter =new AddListAdapter(addressModels, AddAddress.this);
        rv_address.setAdapter(addListAdapter);
        addListAdapter.notifyDataSetChanged();

        // Vertical and not reversed, so newly added addresses appear at the bottom.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(AddAddress.this,
                LinearLayoutManager.VERTICAL, false);

        rv_address.setLayoutManager(layoutManager);
        rv_address.setItemAnimator(new DefaultItemAnimator());
        rv_address.setNestedScrollingEnabled(true);
    }

    private Spinner location_type;
    private EditText customer_name, customer_address, near_location, city,
            district, state, pin, other_mark;
    private TextView label_other;
    private Button buttonOk;

    /**
     * Fills the dialog's location_type spinner with three fixed types and installs a listener that
     * tracks the selection.
     */
    private void getStatus() {
        // Spinner Drop down elements
        final List<String> categories = new ArrayList<String>();
        categories.add("Home");
        categories.add("Work");
        categories.add("Other");

        // Creating adapter for spinner
        final ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
                this, android.R.layout.simple_spinner_item, categories);
        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // attaching data adapter to spinner
        location_type.setAdapter(dataAdapter);

        // work_pref is assigned only here, so buttonOk depends on this listener having reported
        // the current selection.
        location_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {

                // i is the position in categories, so position 2 yields Other.
                work_pref = parent.getItemAtPosition(i).toString();

                // Only "Other" shows the extra label field
                if (work_pref.equals("Home")) {
                    other_mark.setVisibility(View.GONE);
                    label_other.setVisibility(View.GONE);
                } else if (work_pref.equals("Work")) {
                    other_mark.setVisibility(View.GONE);
                    label_other.setVisibility(View.GONE);
                } else if (work_pref.equals("Other")) {
                    other_mark.setVisibility(View.VISIBLE);
                    label_other.setVisibility(View.VISIBLE);
                }
            }

            // With nothing selected, work_pref keeps its previous value.
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

}
