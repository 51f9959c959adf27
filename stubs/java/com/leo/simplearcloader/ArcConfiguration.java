// Stand-in for SimpleArcLoader's ArcConfiguration (not served here): the app only constructs it and passes it
// to SimpleArcDialog.setConfiguration; it holds nothing.
package com.leo.simplearcloader;

import android.content.Context;

public class ArcConfiguration {

    public ArcConfiguration(Context context) {
    }
}
