/*
 * Single-method callback that receives the View that was clicked.
 */
package com.galbero.oav.listener;

import android.view.View;

public interface ListenerClick {
    void onClick(View view);
}
