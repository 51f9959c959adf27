// Stand-in for SimpleArcLoader's SimpleArcDialog (not served here): a plain dialog showing an indeterminate
// ProgressBar; the app only creates it, calls setConfiguration, show() and dismiss().
package com.leo.simplearcloader;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

public class SimpleArcDialog extends Dialog {

    public SimpleArcDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        setContentView(progressBar);
    }

    public void setConfiguration(ArcConfiguration configuration) {
        // the configuration carries nothing: the look is fixed
    }
}
