/*
 * Shows the notification list from ActivityConfig.modelApp, loaded once in onCreate, with an
 * empty-state layout when the list has no items. The list is not reloaded on resume.
 */
package com.galbero.oav;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbero.oav.adapter.AdapterNotification;
import com.galbero.oav.model.ModelNotification;

import java.util.ArrayList;

public class ActivityNotification extends ActivityBase {

    LinearLayout itemEmpty;
    RecyclerView itemList;
    AdapterNotification adapterNotification;
    ArrayList<ModelNotification> modelNotificationList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set before setContentView. setupAppTheme later resets the flags to 0 in dark mode, so
        // the light status bar applies only in light mode.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        setContentView(R.layout.activity_notification);

        setupTitle("Notifications");
        setupBackButton();
        setupAppTheme();

        itemList = findViewById(R.id.itemList);
        itemEmpty = findViewById(R.id.itemEmpty);

        setupListData();
        setupListEmpty();

    }

    private void setupListData(){

        // The adapter uses the shared notification list from the app model directly.
        modelNotificationList = ActivityConfig.modelApp.getModelNotificationList();
        adapterNotification = new AdapterNotification(ActivityNotification.this, modelNotificationList);
        itemList.setLayoutManager(new LinearLayoutManager(ActivityNotification.this));
        itemList.setHasFixedSize(true);
        itemList.setNestedScrollingEnabled(false);
        itemList.setAdapter(adapterNotification);

    }

    private void setupListEmpty(){
        int count = adapterNotification.getItemCount();
        // The empty layout is visible only for zero items. This must run after setupListData,
        // which creates the adapter.
        itemEmpty.setVisibility(count > 0 ? View.GONE : View.VISIBLE);
    }

    private void setupAppTheme() {

        if (ActivityConfig.DARK_MODE){
            getWindow().getDecorView().setSystemUiVisibility(0);
        }

    }

}
