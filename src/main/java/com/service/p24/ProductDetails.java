/*
 * Shows one product as a large zoomable image with a horizontal strip of thumbnails under it, a
 * fixed star rating and a button that opens the cart. onCreate binds the views, wires the cart
 * button and then calls slider_Image, which needs photoView and the thumbnail list already bound.
 * slider_Image fills productImageModels, gives it to the adapter and loads its first URL into the
 * large view. A tap on a thumbnail reads the same list by position and loads that URL, so list
 * order and adapter order always match.
 */
package com.service.p24;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.chrisbanes.photoview.PhotoView;
import com.service.p24.Adapter.ProductImageAdapter;
import com.service.p24.Model.ProductImageModel;
import com.service.p24.Model.RecyclerTouchListener;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ProductDetails extends AppCompatActivity {
    private RecyclerView thumline_productimage;
    /**
     * Shared by the adapter and the tap listener, so a tapped position indexes straight into this
     * list.
     */
    ArrayList<ProductImageModel> productImageModels;
    ProductImageAdapter productImageAdapter;
    LinearLayout view_cart_btn;
    PhotoView photoView;
    /**
     * URL of the image last sent to photoView, first the list's first entry and then the last
     * tapped thumbnail.
     */
    String img_url;
    RatingBar ratings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_details);
        productImageModels = new ArrayList<>();
        photoView = (PhotoView) findViewById(R.id.photo_view);
        thumline_productimage = (RecyclerView) findViewById(R.id.thumline_productimage);
        view_cart_btn = (LinearLayout) findViewById(R.id.view_cart_btn);
        view_cart_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent goToCart = new Intent(ProductDetails.this, CartActivity.class);
                startActivity(goToCart);
                // Called right after startActivity, so the cart opens without an animation.
                overridePendingTransition(0, 0);
                // Removes this screen from the back stack, so pressing back in the cart does not
                // return here.
                finish();
            }
        });
        ratings = findViewById(R.id.ratings);
        // The rating is a fixed value and is not read from any product data.
        ratings.setRating(4.5f);
        slider_Image();
    }

    private void slider_Image() {
        // Cleared first, so calling this again rebuilds the five entries instead of adding five
        // more.
        productImageModels.clear();
        productImageModels.add(new ProductImageModel("https://image.shutterstock.com/z/stock-photo-microscopic-image-of-the-coronavirus-disease-covid-1705355893.jpg"));
        productImageModels.add(new ProductImageModel("https://image.shutterstock.com/z/stock-photo-white-transparent-leaf-on-mirror-surface-with-reflection-on-turquoise-background-macro-artistic-1029171697.jpg"));
        productImageModels.add(new ProductImageModel("https://img.etimg.com/thumb/msid-76962557,width-300,imgsize-142533,,resizemode-4,quality-100/shopping-getttty.jpg"));
        productImageModels.add(new ProductImageModel("https://cdn.images.express.co.uk/img/dynamic/130/590x/shopping-611483.jpg"));
        productImageModels.add(new ProductImageModel("https://www.marni.com/12/12386489mt_13_n_f.jpg"));
        productImageAdapter = new ProductImageAdapter(productImageModels, this);
        thumline_productimage.setAdapter(productImageAdapter);
        productImageAdapter.notifyDataSetChanged();
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false);
        thumline_productimage.setLayoutManager(layoutManager);
        thumline_productimage.setItemAnimator(new DefaultItemAnimator());
        thumline_productimage.setNestedScrollingEnabled(true);
        // get(0) needs a non-empty list, which the five adds above ensure.
        img_url = productImageModels.get(0).getProduct_image();
        Picasso.with(ProductDetails.this)
                .load(img_url)
                .placeholder(R.drawable.noimage)
                .into(photoView);
        thumline_productimage.addOnItemTouchListener(new RecyclerTouchListener(this, thumline_productimage, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // position comes from the RecyclerView, e.g. tapping the third thumbnail gives 2
                // and loads the third URL added above.
                img_url = productImageModels.get(position).getProduct_image();
                Picasso.with(ProductDetails.this)
                        .load(img_url)
                        .placeholder(R.drawable.noimage)
                        .into(photoView);

            }

            // Long presses do nothing.
            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }
}
