/*
 * Home screen: it builds a navigation drawer, an auto-cycling image slider, two quick-action cards
 * and a book list from the shared app model in ActivityConfig, and animates the logo and a
 * gradient title. onCreate sets up the fixed parts in a set order. onPostResume rebuilds the book
 * list on every resume. Deleting from the list removes the downloaded file and its HelperDB record
 * together but keeps the row. Drawer entries open other screens, store pages, or an email or share
 * chooser.
 */
package com.galbero.oav;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.transition.Fade;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.onesignal.Continue;
import com.onesignal.OneSignal;
import com.galbero.oav.adapter.AdapterList;
import com.galbero.oav.adapter.AdapterSlider;
import com.galbero.oav.helper.HelperCode;
import com.galbero.oav.helper.HelperDB;
import com.galbero.oav.helper.HelperDownloader;
import com.galbero.oav.listener.ListenerLibrary;
import com.galbero.oav.model.ModelList;
import com.galbero.oav.model.ModelSlider;
import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;
import com.smarteist.autoimageslider.SliderAnimations;
import com.smarteist.autoimageslider.SliderView;

import java.io.File;
import java.util.ArrayList;

public class ActivityHome extends AppCompatActivity {

    /**
     * Created in onCreate, before the first onPostResume; the book list's delete handler uses it
     * to drop a library record after the file is gone.
     */
    HelperDB helperDB;
    /**
     * Turns a book's download link into the file name used to find its downloaded copy.
     */
    HelperDownloader helperDownloader;

    DrawerLayout itemDrawer;
    NavigationView itemNavigation;
    /**
     * itemSplashLogo is assigned in setupAppTheme. onCreate must run that before
     * setupViewAnimation, whose scale animation targets this view.
     */
    ImageView itemMenuDrawer, itemSplashLogo;

    SliderView itemSlider;
    AdapterSlider adapterSlider;
    /**
     * Replaced in setupImageSlider by the slider list from ActivityConfig.modelApp; the empty list
     * created here is discarded there.
     */
    ArrayList<ModelSlider> modelSliderList = new ArrayList<>();

    /**
     * Recreated by setupBookList on every resume. The delete handler reads this field, so it
     * always refreshes the current adapter.
     */
    AdapterList adapterList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        helperDB = new HelperDB(this);
        helperDownloader = new HelperDownloader(this);

        setupAppTheme();

        // The window fades in over 600 ms when the activity is entered with a transition.
        Fade fade = new Fade();
        fade.setDuration(600);
        getWindow().setEnterTransition(fade);

        setupNavigationBar();

        setupViewAnimation();

        setupImageSlider();

        setupQuickCards();

        // This is the last setup step; the request it may start runs asynchronously.
        setupNotificationPermission();

    }

    private void setupQuickCards() {

        // The WhatsApp card opens a chat. The notification card opens the same screen as the
        // drawer's notification entry.
        LinearLayout itemCardWhatsApp = findViewById(R.id.itemCardWhatsApp);
        LinearLayout itemCardNotification = findViewById(R.id.itemCardNotification);

        itemCardWhatsApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                whatsAppChatWithUs();
            }
        });

        itemCardNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intentNotification = new Intent(ActivityHome.this, ActivityNotification.class);
                startActivity(intentNotification);
            }
        });

    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // reload the book list, since a download made elsewhere may have changed it
        setupBookList();
    }

    /**
     * Finds the logo view that setupViewAnimation later animates, and applies the dark-mode
     * adjustments.
     */
    private void setupAppTheme() {

        itemSplashLogo = findViewById(R.id.imageView); // splash image view

        // In dark mode the decor's system UI flags are reset to 0, which clears any light status
        // bar flag. The logo is also tinted white.
        if (ActivityConfig.DARK_MODE){
            getWindow().getDecorView().setSystemUiVisibility(0);
            itemSplashLogo.setImageTintList(ColorStateList.valueOf(Color.WHITE));
        }

    }

    private void setupNavigationBar() {

        itemDrawer = findViewById(R.id.itemDrawer); // drawer layout
        itemMenuDrawer  = findViewById(R.id.itemMenuDrawer); // drawer open
        itemNavigation = findViewById(R.id.itemNavigation); // navigation drawer items

        // Null keeps each menu icon in its own colors instead of one shared tint.
        itemNavigation.setItemIconTintList(null);
        // Marks the home entry as current. The listener returns false, so no other entry becomes
        // checked.
        itemNavigation.setCheckedItem(R.id.itemDashboard);

        itemMenuDrawer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same button toggles the start-side drawer open or closed.
                if (!itemDrawer.isDrawerOpen(Gravity.START)) {
                    itemDrawer.openDrawer(Gravity.START);
                } else {
                    itemDrawer.closeDrawer(Gravity.START);
                }
            }
        });

        itemNavigation.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {

                // The drawer starts closing first. The chosen action runs 200 ms later through a
                // Handler on this thread.
                itemDrawer.closeDrawer(Gravity.START);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // The dashboard entry is this screen, so that branch does nothing.
                        if (item.getItemId() == R.id.itemDashboard){
                            // do nothing already come to home
                        } else if (item.getItemId() == R.id.itemLibrary){

                            Intent intentLibrary = new Intent(ActivityHome.this, ActivityLibrary.class);
                            startActivity(intentLibrary);

                        } else if (item.getItemId() == R.id.itemTranslation){

                            Intent intentTranslation = new Intent(ActivityHome.this, ActivityTranslation.class);
                            startActivity(intentTranslation);

                        } else if (item.getItemId() == R.id.itemNotification){

                            Intent intentNotification = new Intent(ActivityHome.this, ActivityNotification.class);
                            startActivity(intentNotification);

                        } else if (item.getItemId() == R.id.itemInstall_ignou){

                            // Three entries open store pages for other packages through
                            // openAppOnStore.
                            openAppOnStore("com.galbero.ignou");

                        } else if (item.getItemId() == R.id.itemInstall_chse){

                            openAppOnStore("com.galbero.chse");

                        } else if (item.getItemId() == R.id.itemInstall_all){

                            openAppOnStore("com.galbero.allbooks");

                        } else if (item.getItemId() == R.id.itemNavigationSettings){

                            startActivity(new Intent(ActivityHome.this, ActivitySettings.class));

                        } else if (item.getItemId() == R.id.itemNavigationFeedback) {

                            // The ACTION_SENDTO intent with a mailto: URI is set as the selector,
                            // so the chooser offers only email apps. The ACTION_SEND intent still
                            // carries the recipient, subject and body extras.
                            Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                            emailIntent.setData(Uri.parse("mailto:"));

                            Intent emailIntentSelector = new Intent(Intent.ACTION_SEND);

                            emailIntentSelector.putExtra(Intent.EXTRA_EMAIL, new String[]{ActivityConfig.SUPPORT_EMAIL});
                            emailIntentSelector.putExtra(Intent.EXTRA_SUBJECT, "Regarding the " + getString(R.string.app_name) + " app" );
                            emailIntentSelector.putExtra(Intent.EXTRA_TEXT, "Hello! I am here to talk about the...");
                            emailIntentSelector.setSelector(emailIntent);
                            startActivity(Intent.createChooser(emailIntentSelector, "Send feedback..."));

                        } else if (item.getItemId() == R.id.itemNavigationShare) {

                            // Shares a plain-text store link built from this app's own package
                            // name.
                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("text/plain");
                            shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
                            startActivity(Intent.createChooser(shareIntent, "Share app via..."));

                        } else if (item.getItemId() == R.id.itemNavigationRate){

                            // Uses the same store-app-then-web fallback as openAppOnStore, applied
                            // to this app's package.
                            final String appPackageName = getPackageName();
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                            } catch (ActivityNotFoundException anfe) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                            }

                        }

                    }
                }, 200);

                // Returning false tells NavigationView not to show the tapped item as selected, so
                // the dashboard entry stays checked.
                return false;
            }
        });

    }

    private void setupViewAnimation() {

        // animated logo scale
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(itemSplashLogo, "scaleX", 0.7f, 1.3f, 1f);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(itemSplashLogo, "scaleY", 0.7f, 1.3f, 1f);
        // X and Y play together, which keeps the logo's aspect ratio while it pops from 0.7 up to
        // 1.3 and settles at 1.0 over 900 ms.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorX, animatorY);
        animatorSet.setDuration(900);
        animatorSet.start();

        // animated text
        TextView textView = findViewById(R.id.itemTopBarTitle); // my view
        animateGradientText(textView); // animated text

    }

    private void setupImageSlider() {

        itemSlider = findViewById(R.id.itemSlider); // image slider

        // Slides come from the shared app model. Once startAutoCycle runs, the slider advances
        // every 3 seconds.
        modelSliderList = ActivityConfig.modelApp.getModelSliderList(); // get the modelSlider array list
        adapterSlider = new AdapterSlider(ActivityHome.this, modelSliderList); // create adapter
        itemSlider.setSliderAdapter(adapterSlider); // set adapter with slider

        itemSlider.setIndicatorAnimation(IndicatorAnimationType.THIN_WORM);
        itemSlider.setSliderTransformAnimation(SliderAnimations.DEPTHTRANSFORMATION);
        itemSlider.setAutoCycleDirection(2);
        itemSlider.setIndicatorSelectedColor(Color.WHITE);
        itemSlider.setIndicatorUnselectedColor(Color.GRAY);
        itemSlider.setScrollTimeInSec(3); //set scroll delay in seconds :
        itemSlider.startAutoCycle();

    }

    /**
     * Builds a new AdapterList over ActivityConfig.modelApp's book list each time the activity
     * resumes, passing "Home" as the adapter's title argument. Taps do nothing here; deletes go
     * through a confirmation dialog.
     */
    private void setupBookList() {

        RecyclerView itemList = findViewById(R.id.itemList); // library list

        ArrayList<ModelList> modelListList = ActivityConfig.modelApp.getModelListList();
        adapterList = new AdapterList(ActivityHome.this, modelListList, "Home", new ListenerLibrary() {
            @Override
            public void onClick(int position) {

            }

            @Override
            public void onDelete(int position) {

                AlertDialog.Builder builder = new  AlertDialog.Builder(ActivityHome.this);
                builder.setTitle("Delete document");
                builder.setMessage("Are you sure you want to delete this document file?");
                builder.setCancelable(true);

                builder.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss(); // dismiss the dialog

                        // position is the value passed when the dialog opened. The row stays in
                        // the list because the list belongs to the shared app model; only the
                        // downloaded copy is removed.
                        ModelList modelList = modelListList.get(position);

                        String downloadLink = modelList.getLink();
                        // The on-disk name is derived from the link by HelperDownloader rather
                        // than read from the model.
                        String fileName = helperDownloader.getFileNameFromUrl(downloadLink);

                        File appDownloadFolder = ActivityBase.getAppFolderForDownloads(ActivityHome.this);
                        String folder = appDownloadFolder.getPath(); // folder saved file path

                        File fileToDelete = new File(folder, fileName);
                        // If the file is missing, nothing is deleted, the record is kept and the
                        // row is not refreshed.
                        if (fileToDelete.exists()){
                            fileToDelete.delete();
                            helperDB.removeFromListLibrary(modelListList.get(position));
                            // Rebinds just this row; the item count stays the same.
                            adapterList.notifyItemChanged(position);
                        }

                    }
                });

                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss(); // dismiss the dialog
                    }
                }).show();

            }
        });

        itemList.setLayoutManager(new LinearLayoutManager(ActivityHome.this));
        // With nested scrolling off, the list scrolls with its parent. Fixed size tells
        // RecyclerView that item changes don't resize the list view itself.
        itemList.setNestedScrollingEnabled(false);
        itemList.setHasFixedSize(true);

        itemList.setAdapter(adapterList);

    }

    /**
     * Tries the market: scheme first. If no installed app handles it, the
     * ActivityNotFoundException branch opens the same store page over https instead.
     */
    private void openAppOnStore(String appPackageName) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    private void animateGradientText(TextView textView) {

        // Width of the rendered title text in pixels. It sets both the gradient's length and the
        // distance the gradient slides per cycle.
        int viewWidth = (int) textView.getPaint().measureText(textView.getText().toString());

        int[] gradientColors = {0xFF2FB3DD, 0xFF2F16AC, 0xFF2FB3DD};
        // Dark mode uses a different color triple. In both triples the first and last stops are
        // equal, so the gradient reads the same mirrored.
        if (ActivityConfig.DARK_MODE) gradientColors = new int[]{Color.WHITE, 0xFF2FB3DD, Color.WHITE};
        float[] positions = {0f, 0.5f, 1f};
        // MIRROR tiling repeats the gradient, reflected, beyond viewWidth, so the text stays
        // colored as the gradient is shifted.
        LinearGradient linearGradient = new LinearGradient(0, 0, viewWidth, 0, gradientColors, positions, Shader.TileMode.MIRROR);

        textView.getPaint().setShader(linearGradient);
        // Runs 0 to 1 linearly every 4 s and restarts forever; nothing here stops it.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.setDuration(4000); // 4 seconds duration
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE); // Repeat the animation indefinitely

        valueAnimator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            Matrix matrix = new Matrix();
            // Shifts the gradient by value × width. For example, with a 200 px title, value 0.5
            // moves it 100 px. At 1 it has moved one full width, where the mirrored symmetric
            // gradient looks the same as at 0, so the loop has no jump.
            matrix.setTranslate(value * viewWidth, 0);
            linearGradient.setLocalMatrix(matrix);
            // Forces a redraw so the new shader offset shows.
            textView.invalidate();
        });

        valueAnimator.start();

    }

    private void setupNotificationPermission(){

        // Asks OneSignal whether notifications are already allowed. A request is made only when
        // they are not, and its outcome is only logged.
        if (OneSignal.getNotifications().getPermission()) {
            // If we get here, we have permission to send push notifications.
            Log.d("logActNotifyHome","Notification permission granted");
        }
        else {
            Log.d("logActNotifyHome","Notification permission not granted or maybe not asked");
            // The callback runs when the request finishes; r.isSuccess() decides which message is
            // logged.
            OneSignal.getNotifications().requestPermission(true, Continue.with(r -> {
                Log.d("logActNotifyHome", "Notification Request Permission");
                if(r.isSuccess()) {
                    // `requestPermission` completed successfully
                    Log.d("logActNotifyHome", "Notification Permission Granted");
                }
                else {
                    Log.d("logActNotifyHome", "Notification Permission Not Granted");
                }
            }));
        }
    }

    private void whatsAppChatWithUs(){

        String phoneNumber = ActivityConfig.WHATSAPP_NUMBER;
        String message = ActivityConfig.WHATSAPP_MESSAGE;

        // Builds an api.whatsapp.com send link from the configured phone number, with the message
        // passed through HelperCode.convertToUrlFormat as the text parameter.
        String urlChat = "https://api.whatsapp.com/send?phone=" + phoneNumber + "&text=" + HelperCode.convertToUrlFormat(message);

        PackageManager packageManager = getPackageManager();

        try {

            // throws if WhatsApp is not installed
            packageManager.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Pinning the intent to the WhatsApp package opens the link in the app rather than in
            // a browser.
            intent.setPackage("com.whatsapp");
            intent.setData(Uri.parse(urlChat));
            startActivity(intent);

        }catch (PackageManager.NameNotFoundException e){
            // When WhatsApp is missing, the user sees a toast and no chat opens.
            Toast.makeText(ActivityHome.this, "WhatsApp not installed!", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }

    }
}
