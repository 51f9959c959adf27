package com.service.p24;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;

/**
 * Banner slide: the image with its description along the bottom (custom_slide layout).
 */
public class CustomSlider extends BaseSliderView {

    public CustomSlider(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        // Inflating with a null parent drops the root layout params declared in custom_slide.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.custom_slide, null);
        ImageView target = (ImageView) v.findViewById(R.id.daimajia_slider_image);
        TextView description = (TextView) v.findViewById(R.id.description);
        // The description is set before binding. A null description shows as empty text.
        description.setText(getDescription());
        // Loads the image with the base class's scale type and wires the slide click.
        bindEventAndShow(v, target);
        return v;
    }
}
