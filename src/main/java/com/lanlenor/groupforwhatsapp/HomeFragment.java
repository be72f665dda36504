/*
 * Shows a grid of categories and lets the user search groups. onCreateView parses any cached
 * category reply from the default shared preferences; if none is cached, it fetches the list when
 * a network is connected, and swipe-to-refresh fetches it again. Both kinds of request report back
 * to completeTask, which tells them apart by the code passed to AsyncHttpsRequest: 1 for the
 * category list, 2 for a search. Tapping a category requests an interstitial ad and opens
 * DetailList, the search menu item opens a search dialog, and the add label opens
 * AddGroupActivity2.
 */
package com.lanlenor.groupforwhatsapp;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Toast;

import com.lanlenor.groupforwhatsapp.adapters.CustomGridViewAdapter;
import com.lanlenor.groupforwhatsapp.bean.Category;
import com.lanlenor.groupforwhatsapp.httphandler.AsyncHttpsRequest;
import com.lanlenor.groupforwhatsapp.httphandler.CompleteTaskListner;
import com.lanlenor.groupforwhatsapp.utilities.Utils;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends Fragment implements CompleteTaskListner, SwipeRefreshLayout.OnRefreshListener {
    CircularTextView txtAddGroup;
    private SwipeRefreshLayout swipeLayout;
    GridView androidGridView;
    EditText edtSearchGroup;
    ArrayList<Category> categoryList;
    CustomGridViewAdapter adapter;
    /**
     * Ad unit ids read in onCreateView; loadInterstitialAd uses FbInterstial first and
     * Admobinterstial only as the fallback after a load error.
     */
    String Admobinterstial,FbInterstial;
    InterstitialAd interstitialAd;
    /**
     * resultparsing holds the cached category reply; searchKeyword is set by the dialog and read
     * by getGroups, so it must be set before getGroups runs.
     */
    String resultparsing, searchKeyword;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.home_fragment, container, false);
        // The ad ids are read here, before any tap can reach loadInterstitialAd.
        SharedPreferences AdIdPref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        Admobinterstial = AdIdPref.getString("AdMobInterstial", "");
        FbInterstial = AdIdPref.getString("FbInterstial", "");
        swipeLayout = v.findViewById(R.id.swipe_container);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeColors(Color.BLACK, Color.BLUE, Color.GREEN,Color.GRAY);
        androidGridView = v.findViewById(R.id.grid_view_image_text);
        androidGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                loadInterstitialAd();
                    // The tapped category is sent to DetailList as extras keyed categoryID,
                    // categoryName and categoryImage.
                    String categoryid = categoryList.get(position).categoryID;
                    String categoryName = categoryList.get(position).categoryName;
                    String categoryImage = categoryList.get(position).categoryImage;
                    Intent intent = new Intent(getActivity(), DetailList.class);
                    intent.putExtra("categoryID", categoryid);
                    intent.putExtra("categoryName", categoryName);
                    intent.putExtra("categoryImage", categoryImage);
                    startActivity(intent);
            }
        });
        SharedPreferences categoryPref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        resultparsing = categoryPref.getString("result", "");
        // A cached reply skips the network; an empty string means nothing has been cached yet, so
        // a fetch is tried, and offline the grid stays empty.
        if (resultparsing.isEmpty()) {
            isNetworkAvailable(getActivity());
        } else {
            parsingData(resultparsing);
        }

        txtAddGroup = v.findViewById(R.id.txtAddGroup);
        txtAddGroup.setSolidColor("#005341");
        txtAddGroup.setStrokeWidth(2);
        txtAddGroup.setStrokeColor("#005341");
        txtAddGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getActivity(), AddGroupActivity2.class);
                startActivity(i);
            }
        });
        return v;
    }

    /**
     * Besides checking, it acts: with a connected network it starts the category fetch and returns
     * true, otherwise it shows a toast and returns false. onRefresh uses the return value to pick
     * its branch.
     */
    public boolean isNetworkAvailable(Context context) {
        boolean flag = true;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected())
            getGridData();
        else {
            Toast.makeText(context, getString(R.string.pleasestartdata), Toast.LENGTH_LONG).show();
            flag =false;
        }
        return flag;
    }

    public void getGridData() {
        List<Pair<String, String>> params = new ArrayList<>();
        // Code 1 makes completeTask parse and cache the reply; no parameters are sent.
        new AsyncHttpsRequest("", getActivity(), params, this, 1, false).execute(Utils.urlCategory);
    }

    @Override
    public void completeTask(String result, int response_code) {
        // The refresh spinner is stopped for every reply, including search replies and failed
        // ones.
        swipeLayout.setRefreshing(false);
        // response_code is the code given when the request was made, not an HTTP status: for
        // example getGroups passes 2, so its reply takes the search branch below.
        if (response_code == 1) {
            SharedPreferences categoryPref = PreferenceManager.getDefaultSharedPreferences(getActivity());
            SharedPreferences.Editor categoryEdiotor = categoryPref.edit();
            // Only a reply that parses is cached, so a failed fetch keeps the previous cache.
            if (parsingData(result)) {
                categoryEdiotor.putString("result", result);
                categoryEdiotor.apply();
                categoryEdiotor.commit();
            }
        } else if (response_code == 2) {
            JSONObject jObj;
            // The whole search reply is forwarded to Search on success 1; success 0 shows the
            // server's message; any other value or unparsable JSON does nothing.
            try {
                jObj = new JSONObject(result);
                int success = jObj.getInt("success");
                if (success == 1) {
                    Intent i = new Intent(getActivity(), Search.class);
                    i.putExtra("result", result);
                    startActivity(i);
                }
                if (success == 0) {
                    String message = jObj.getString("message");
                    Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
                }
            } catch (JSONException ignored) {

            }
        }
    }

    /** Returns true when the reply parsed as a category list. */
    public boolean parsingData(String result) {
        // A fresh list is built on every call. The field and the adapter are replaced together,
        // only after at least one category has parsed, so taps index the list that is shown.
        ArrayList<Category> categoryList = new ArrayList<>();
        // Returns false when the JSON does not parse, lacks a key, or success is not 1. A success
        // of 1 with an empty categoty array still returns true, so completeTask caches it while
        // the grid keeps its old adapter.
        JSONObject jObj;
        try {
            jObj = new JSONObject(result);
            int success = jObj.getInt("success");
            if (success == 1) {
                JSONArray jarr = jObj.getJSONArray("categoty");
                for (int i = 0; i < jarr.length(); i++) {
                    JSONObject obj = jarr.getJSONObject(i);
                    String categoryId = obj.getString("categoryID");
                    String categoryName = obj.getString("categoryName");
                    String categoryImage = obj.getString("categoryImage");
                    categoryList.add(new Category(categoryId, categoryName, categoryImage));
                    this.categoryList = categoryList;
                    adapter = new CustomGridViewAdapter(getActivity(), categoryList);
                    androidGridView.setAdapter(adapter);

                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Requests a Facebook interstitial with FbInterstial and shows it as soon as it loads. On a
     * load error, LoadAds.loadInterstitialAds is tried with the AdMob id, and any exception from
     * that is swallowed.
     */
    private void loadInterstitialAd() {
        // The previous tap's interstitial is released before the next one is made.
        if (interstitialAd != null) interstitialAd.destroy();
        interstitialAd = new InterstitialAd(getActivity(), FbInterstial);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                try {
                    LoadAds.loadInterstitialAds(getActivity(), Admobinterstial);
                } catch (Exception e) {

                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // This reads the field, so if a newer tap has already replaced interstitialAd,
                // show is called on the newer ad.
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }
        });
        interstitialAd.loadAd();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Other items, and this one after the dialog opens, still go through the default handling.
        if (item.getItemId() == R.id.btnSearchIcon) {
            openDialog();
        }
        return super.onOptionsItemSelected(item);
    }

    public void openDialog() {
        // A new dialog is built on each menu tap; edtSearchGroup is pointed at the field of the
        // latest one.
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.searchdialog);
        dialog.show();
        Button btnOk = dialog.findViewById(R.id.btndiagOk);
        edtSearchGroup = dialog.findViewById(R.id.edtSearchGroup);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchKeyword = edtSearchGroup.getText().toString().trim();
                // A keyword that is empty after trimming, for example three spaces, leaves the
                // dialog open and sends nothing.
                if (!TextUtils.isEmpty(searchKeyword)) {
                    getGroups();
                    dialog.dismiss();
                }
            }
        });
        Button btnCancel = dialog.findViewById(R.id.btndiagcancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Sends searchKeyword as the only parameter, with code 2 and a Wait.. message; the reply
     * arrives in completeTask.
     */
    public void getGroups() {
        List<Pair<String, String>> params = new ArrayList<>();
        params.add(new Pair<String, String>("searchKeyword", searchKeyword));
        new AsyncHttpsRequest("Wait..", getActivity(), params, this, 2, false).execute(Utils.urlsearchGroup);
    }

    @Override
    public void onRefresh() {
        // isNetworkAvailable already starts a category fetch when online and shows a toast when
        // offline; the branch below then shows the spinner and sends its own code 1 request, or
        // shows a second toast and hides the spinner.
        boolean isNetwork = isNetworkAvailable(getActivity());
        if (isNetwork) {
            swipeLayout.setRefreshing(true);
            List<Pair<String, String>> params = new ArrayList<>();
            new AsyncHttpsRequest("", getActivity(), params, this, 1, false).execute(Utils.urlCategory);
        } else {
            Toast.makeText(getActivity(), "Please Start The Data Connection", Toast.LENGTH_LONG).show();
            swipeLayout.setRefreshing(false);
        }
    }
}
