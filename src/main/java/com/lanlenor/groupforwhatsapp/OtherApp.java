/*
 * Lists other apps fetched from Utils.MoreAppUrl and opens a tapped app's download link with an
 * ACTION_VIEW intent, with a banner ad below the list. The data request is started inside
 * isNetworkAvailable, so it is sent only from onCreate and only when the device is online.
 * Offline, the list stays empty and a toast is shown instead. completeTask parses the reply, fills
 * the list view and only afterwards attaches the tap handler. The ad unit ids are read from shared
 * preferences first because the banner and its AdMob fallback use them.
 */
package com.lanlenor.groupforwhatsapp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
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

import com.lanlenor.groupforwhatsapp.adapters.OtherAppAapter;
import com.lanlenor.groupforwhatsapp.bean.OtherAppBean;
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

public class OtherApp extends AppCompatActivity implements CompleteTaskListner {
    Toolbar toolbar;
    ListView listview;
    ArrayList<OtherAppBean> otherApplist;
    OtherAppAapter adapter;
    LinearLayout btnTictactoe;
    LinearLayout btnShiva;
    LinearLayout btnVat;
    AdView fbAdview;
    LinearLayout adLayout;
    String strAdMobBanner;
    String strAdMobInterstial;
    String strFbBanner;
    String strFbInterstial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.other_app1);

        // shared pref for Ads
        SharedPreferences AdIdPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        strAdMobBanner = AdIdPref.getString("AdMobBanner", "");
        strAdMobInterstial = AdIdPref.getString("AdMobInterstial", "");
        strFbBanner = AdIdPref.getString("FbBanner", "");
        strFbInterstial = AdIdPref.getString("FbInterstial", "");

        // The return value is unused; both the request and the banner are started here or not at
        // all, and a later resume does not retry them.
        isNetworkAvailable(OtherApp.this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.PrimaryColor));
        }

        toolbar = findViewById(R.id.otherapptoolbar);
        toolbar.setTitle(getString(R.string.moreapp));
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();

            }
        });

        listview = findViewById(R.id.lvOtherApps);


    }

    public boolean isNetworkAvailable(Context context) {
        boolean is_net_avaliable = true;
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected()) {
            List<Pair<String, String>> params = new ArrayList<>();
            // No parameters are posted, and this activity is passed as the listener for the reply.
            AsyncHttpsRequest asyncHttpsRequest = new AsyncHttpsRequest("Wait...!", OtherApp.this, params, OtherApp.this, 1, false);
            asyncHttpsRequest.execute(Utils.MoreAppUrl);
            LoadingAds();
        } else {
            is_net_avaliable = false;
            Toast.makeText(context, "Please Start The Data Connection", Toast.LENGTH_LONG)
                    .show();
        }
        return is_net_avaliable;
    }
    /**
     * Adds a banner built from strFbBanner to the adlayout container and requests it. On a banner
     * error it falls back to LoadAds.loadAdmob with the same container and the AdMob banner id.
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
                // Any exception from the fallback is swallowed, so the screen simply continues
                // without a banner.
                try {

                    LoadAds.loadAdmob(OtherApp.this, adLayout, strAdMobBanner);
                } catch (Exception e) {
                }

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {
            }
        });
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void completeTask(String result, int response_code) {
        // Reset on every reply. A null result leaves it empty and does not touch the list view.
        otherApplist = new ArrayList<>();

        if (result != null) {

            try {
                // The reply must be a bare JSON array of objects, each with "name", "imageUrl" and
                // "downloadLink". A missing key or a malformed body throws and is silently caught
                // below.
                JSONArray jarr = new JSONArray(result);
                for (int i = 0; i < jarr.length(); i++) {
                    JSONObject jobj = jarr.getJSONObject(i);

                    String appname = jobj.getString("name");
                    String imagelink = jobj.getString("imageUrl");
                    String downloadlink = jobj.getString("downloadLink");
                    otherApplist.add(new OtherAppBean(imagelink, appname, downloadlink));
                    // A fresh adapter is set after each element, so the list shows every item
                    // parsed so far. For example, if the third of five elements lacks "imageUrl",
                    // the first two rows stay on screen.
                    adapter = new OtherAppAapter(getApplicationContext(), otherApplist);
                    listview.setAdapter(adapter);

                }
                // This is reached only when the whole array parsed. In the partial case above,
                // rows show but taps do nothing. An empty array sets no adapter but still attaches
                // this handler.
                listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The adapter was built on this same list, so position matches the tapped
                        // row.
                        String linktoload = otherApplist.get(position).dowloadlink;
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(linktoload));
                        startActivity(intent);
                    }
                });

            } catch (Exception e) {

            }

        }
    }

    @Override
    protected void onDestroy() {
        // The banner is released with the screen.
        if (fbAdview != null) {
            // Reached only if LoadingAds ran; fbAdview stays null when the device was offline at
            // creation.
            fbAdview.destroy();
        }
        super.onDestroy();
    }
}
