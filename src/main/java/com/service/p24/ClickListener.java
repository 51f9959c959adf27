/*
 * Callback for a tap or long press on a list item at a position.
 */
package com.service.p24;

import android.view.View;

public interface ClickListener {
    void onClick(View view, int position);
    void onLongClick(View view, int position);
}
