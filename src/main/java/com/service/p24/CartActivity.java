/*
 * Shows the shopping cart as a vertical list filled with one sample item and offers two ways out
 * of it. onCreate creates cartModels before getCartList, which fills it, wraps it in a CartAdapter
 * and sets the layout. The shopping button opens Shopping and the address button opens AddAddress;
 * both finish this activity, so Back does not return to the cart.
 */
package com.service.p24;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.service.p24.Adapter.CartAdapter;
import com.service.p24.Model.CartModel;

import java.util.ArrayList;

public class CartActivity extends AppCompatActivity {

    private RecyclerView rv_cart;

    CartAdapter cartAdapter;
    ArrayList<CartModel> cartModels;

    private LinearLayout shopping_btn,add_address_btn;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cart_view);

        rv_cart = findViewById(R.id.rv_cart);
        shopping_btn = findViewById(R.id.shopping_btn);
        add_address_btn = findViewById(R.id.add_address_btn);

        // Must exist before getCartList runs, since that method clears and fills it.
        cartModels = new ArrayList<>();
        getCartList();


        shopping_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CartActivity.this, Shopping.class));
                // Finishing here drops the cart from the back stack once Shopping is open.
                finish();
            }
        });

        add_address_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent goAdAddress = new Intent(CartActivity.this, AddAddress.class);
                startActivity(goAdAddress);
                // Passing 0, 0 right after startActivity asks for no transition animation.
                overridePendingTransition(0, 0);
                finish();
            }
        });

    }

    private void getCartList() {
        // Clearing first keeps a repeat call from adding the sample item twice.
        cartModels.clear();

        // A single sample item; its strings are passed to CartModel exactly as written.
        cartModels.add(new CartModel(R.drawable.mobile, "2", "Mobile", "7500",
                "8500", "15% off", "offer Appiled"));

        // The adapter is given the same list object, so later changes to cartModels need a notify
        // call to appear.
        cartAdapter = new CartAdapter(cartModels, CartActivity.this);
        rv_cart.setAdapter(cartAdapter);
        cartAdapter.notifyDataSetChanged();

        // Vertical and not reversed, so items appear top to bottom in list order.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(CartActivity.this,
                LinearLayoutManager.VERTICAL, false);

        rv_cart.setLayoutManager(layoutManager);
        rv_cart.setItemAnimator(new DefaultItemAnimator());
        rv_cart.setNestedScrollingEnabled(true);
    }
}
