/*
 * Shows group search results handed over as a JSON string in the "result" intent extra, without
 * making its own request, and opens the detail screen for a tapped group. onCreate reads the ad
 * ids and starts the banner when online. It then parses the extra into Groups and sets the list
 * adapter, and finally styles the toolbar and wires taps. Parsing sets the adapter on list, which
 * is why findViewById for it comes first. A tap rebuilds the group's icon link from its invite
 * link instead of using the parsed groupImage.
 */
package com.lanlenor.groupforwhatsapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.lanlenor.groupforwhatsapp.adapters.DetailsAdapter1;
import com.lanlenor.groupforwhatsapp.bean.Groups;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Search extends Activity {

    ListView list;

    String searchResult;
    ArrayList<Groups> groupList;
    DetailsAdapter1 adapter;
    String searchKeyword;
    EditText edtSearchGroup;
    LinearLayout adLayout;
    String strAdMobBanner;
    String strAdMobInterstial;
    String strFbBanner;
    String strFbInterstial;
    AdView fbAdview;
    Toolbar toolbar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search);
        list = findViewById(R.id.list);
        // shared pref for Ads
        SharedPreferences AdIdPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        strAdMobBanner = AdIdPref.getString("AdMobBanner", "");
        strAdMobInterstial = AdIdPref.getString("AdMobInterstial", "");
        strFbBanner = AdIdPref.getString("FbBanner", "");
        strFbInterstial = AdIdPref.getString("FbInterstial", "");


        // Connectivity only affects the banner here; results are parsed from the extra whether or
        // not the device is online.
        isNetworkAvailable(Search.this);
        // A missing extra gives null, which parseData's JSONObject constructor rejects. The
        // exception is caught and the list stays empty.
        searchResult = getIntent().getStringExtra("result");
        parseData(searchResult);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.PrimaryColor));
        }
        toolbar = findViewById(R.id.searchtoolbar);
        toolbar.setTitle("Search Group");
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();

            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // the invite code is the last path segment of the group link
                String grouplink = groupList.get(position).groupLink;
                // For example, a link ending in "/AbC123" yields "AbC123", so imagelink ends in
                // "/icon/AbC123". A link with no '/' gives lastIndexOf -1, so substring(0) keeps
                // the whole link. A link ending in '/' gives an empty code.
                String fileName = grouplink.substring(grouplink.lastIndexOf('/') + 1);
                String imagelink = "https://chat.whatsapp.com/invite/icon/" + fileName;


                // Language and country are not sent from here, although SearchGroup sends them.
                Intent intent = new Intent(getApplicationContext(), DetaiActivity.class);
                intent.putExtra("categoryID", groupList.get(position).getCategoryID());
                intent.putExtra("groupID", groupList.get(position).getGroupID());
                intent.putExtra("GroupName", groupList.get(position).getGroupName());
                intent.putExtra("groupImage", imagelink);
                intent.putExtra("groupLink", groupList.get(position).getGroupLink());
                intent.putExtra("groupOwner", groupList.get(position).getGroupOwner());
                intent.putExtra("ownerContactno", groupList.get(position).getOwnerContactno());
                startActivity(intent);
            }
        });

    }


    /**
     * Works like the other screens' checks, but the offline toast text comes from
     * R.string.pleasestartdata and fbAdview stays null when offline.
     */
    public boolean isNetworkAvailable(Context context) {
        boolean is_net_avaliable = true;
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected()) {
            LoadingAds();
        } else {
            is_net_avaliable = false;
            Toast.makeText(context,getString(R.string.pleasestartdata), Toast.LENGTH_LONG)
                    .show();
        }
        return is_net_avaliable;

    }


    /**
     * Adds a banner built from strFbBanner to adlayout and requests it. On error it falls back to
     * LoadAds.loadAdmob, and any exception from that call is swallowed.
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
                try {

                    LoadAds.loadAdmob(Search.this, adLayout, strAdMobBanner);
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

    public void parseData(String result) {
        // Taps index groupList, so it is replaced before parsing. On failure it keeps any groups
        // added before the bad element.
        groupList = new ArrayList<>();
        try {
            JSONObject jObj = new JSONObject(result);


            // Expects {"success":1,"groups":[...]} with the seven string keys read below. Any
            // other success value leaves the list empty without a message.
            int success = jObj.getInt("success");

            if (success == 1) {
                JSONArray jarr = jObj.getJSONArray("groups");

                for (int i = 0; i < jarr.length(); i++) {
                    JSONObject obj = jarr.getJSONObject(i);
                    String groupid = obj.getString("groupID");
                    String GroupName = obj.getString("GroupName");
                    String groupImage = obj.getString("groupImage");
                    String groupOwner = obj.getString("groupOwner");
                    String categoryID = obj.getString("categoryID");
                    String groupLink = obj.getString("groupLink");
                    String ownerContactno = obj.getString("ownerContactno");

                    // The response is not read for these two fields, and Groups receives empty
                    // strings in both positions.
                    String country = "";
                    String language = "";

                    groupList.add(new Groups(categoryID, groupid, GroupName, groupImage, groupLink, groupOwner, ownerContactno, language, country));
                    // A new adapter is set after each element, so the list always matches
                    // groupList even when a later element throws.
                    adapter = new DetailsAdapter1(getApplicationContext(), groupList);
                    list.setAdapter(adapter);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // The banner is released with the screen.
        if (fbAdview != null) {
            // Reached only if LoadingAds ran; offline at creation, fbAdview is null and this is
            // skipped.
            fbAdview.destroy();
        }
        super.onDestroy();
    }
}
