/*
 * Callback delivering either a filled ModelApp or an error message.
 */
package com.galbero.oav.listener;

import com.galbero.oav.model.ModelApp;

public interface ListenerApp {
    void onResponse(ModelApp modelApp);
    void onError(String error);
}
