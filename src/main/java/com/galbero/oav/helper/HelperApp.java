package com.galbero.oav.helper;

import android.content.Context;

public class HelperApp {
    Context context;

    public HelperApp(Context context) {
        this.context = context;
    }

    public int dpToPx(int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
