/*
 * Shows the server's notification messages for the category id passed in the "categoryID" intent
 * extra, with a banner ad beneath them. onCreate reads the ad unit ids from default shared
 * preferences, then checks connectivity, which starts the banner when online. It then wires the
 * toolbar and the list. onResume posts the category id to Utils.urlNotification with this activity
 * as the CompleteTaskListner, and completeTask turns the JSON reply into Notification rows. The ad
 * id fields must be filled before the connectivity check, because the banner and its AdMob
 * fallback read them.
 */
package com.lanlenor.groupforwhatsapp;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Pair;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.lanlenor.groupforwhatsapp.adapters.NotificationAdaptrer;
import com.lanlenor.groupforwhatsapp.bean.Notification;
import com.lanlenor.groupforwhatsapp.httphandler.AsyncHttpsRequest;
import com.lanlenor.groupforwhatsapp.httphandler.CompleteTaskListner;
import com.lanlenor.groupforwhatsapp.utilities.Utils;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NotificationList extends AppCompatActivity implements CompleteTaskListner {


    Toolbar toolbar;
    ListView list;
    ArrayList<Notification> notificationList;
    String categoryID;
    LinearLayout adLayout;
    AdView fbAdview;
    String strAdMobBanner;
    String strAdMobInterstial;
    String strFbBanner;
    String strFbInterstial;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification_list);
        // This is null if the launching intent did not set the extra, and it is sent unchanged as
        // the request parameter.
        categoryID = getIntent().getStringExtra("categoryID");

        // shared pref for Ads
        SharedPreferences AdIdPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        strAdMobBanner = AdIdPref.getString("AdMobBanner", "");
        strAdMobInterstial = AdIdPref.getString("AdMobInterstial", "");
        strFbBanner = AdIdPref.getString("FbBanner", "");
        strFbInterstial = AdIdPref.getString("FbInterstial", "");

        // The returned flag is ignored. The call only decides whether the banner starts or the
        // offline toast shows, and onResume requests notifications either way.
        isNetworkAvailable(NotificationList.this);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Notifications");
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.PrimaryColor));
        }
        list = findViewById(R.id.list);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });



    }




    /**
     * Online means an active network that reports itself connected; in that case LoadingAds runs
     * and true is returned. With no active network, or one not yet connected, a long toast asks
     * for data and false is returned, leaving fbAdview null.
     */
    public boolean isNetworkAvailable(Context context) {
        boolean is_net_avaliable = true;
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected()) {
            LoadingAds();
        } else {
            is_net_avaliable = false;
            Toast.makeText(context, "Please Start The Data Connection", Toast.LENGTH_LONG)
                    .show();
        }
        return is_net_avaliable;
    }

    /**
     * Adds a banner built from strFbBanner to the adlayout container and requests it. If that
     * banner reports an error, LoadAds.loadAdmob is handed the same container and the AdMob banner
     * id.
     */
    public void LoadingAds() {
        adLayout = findViewById(R.id.adlayout);
        fbAdview = new AdView(this, strFbBanner, AdSize.BANNER_HEIGHT_50);
        adLayout.addView(fbAdview);
        // Request an ad
        fbAdview.loadAd();

        fbAdview.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                LoadAds.loadAdmob(NotificationList.this, adLayout, strAdMobBanner);
            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }
        });
    }


    public void getGroups() {
        List<Pair<String, String>> params = new ArrayList<>();
        params.add(new Pair<String, String>("categoryID", categoryID));
        AsyncHttpsRequest asyncHttpsRequest = new AsyncHttpsRequest("Wait...!", NotificationList.this, params, NotificationList.this, 1, true);
        asyncHttpsRequest.execute(Utils.urlNotification);
    }

    @Override
    public void completeTask(String result, int response_code) {

        // The field is replaced on every reply, even when parsing fails or success is not 1. In
        // those cases the list view keeps its previous adapter.
        notificationList = new ArrayList<>();
        try {
            JSONObject jObj = new JSONObject(result);


            // The expected shape is {"success":1,"message":[{"messageID":..,"message":..}]}. A
            // missing key, a malformed body or a null result throws and is caught below, so the
            // adapter is not replaced.
            int success = jObj.getInt("success");

            if (success == 1) {
                JSONArray jarr = jObj.getJSONArray("message");

                for (int i = 0; i < jarr.length(); i++) {
                    JSONObject obj = jarr.getJSONObject(i);

                    Notification bean = new Notification();

                    bean.setMessageID(obj.getString("messageID"));
                    bean.setMesage(obj.getString("message"));


                    notificationList.add(bean);
                }

                // The adapter is built only after every element parses, so one bad element leaves
                // the old rows on screen.
                NotificationAdaptrer adapterViewAndroid = new NotificationAdaptrer(NotificationList.this, notificationList);
                list.setAdapter(adapterViewAndroid);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        // This runs after onCreate on the first start and again on every return to the screen, so
        // the list is fetched and rebuilt each time.
        getGroups();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The banner is released with the screen.
        if (fbAdview != null) {
            // Reached only if LoadingAds ran; when the device was offline at creation, fbAdview
            // stays null and this is skipped.
            fbAdview.destroy();
        }
        super.onDestroy();
    }
}
