/*
 * Lists the groups of one category, fetched page by page from a server, with a native ad above
 * them. onCreate reads the category from the intent, starts the ad load and, when a network is up,
 * requests page one through isNetworkAvailable and getGroups. Replies arrive in completeTask: code
 * 1 builds the adapter from page one and installs a scroll listener, and that listener requests
 * each later page with code 2, whose rows are appended to the same groupList. The counters
 * totalpage and currentpage are shared by getGroups, the listener and completeTask, and advance
 * before each request. Tapping a row opens DetaiActivity with that group's fields.
 */
package com.lanlenor.groupforwhatsapp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanlenor.groupforwhatsapp.adapters.DetailsAdapter1;
import com.lanlenor.groupforwhatsapp.bean.Groups;
import com.lanlenor.groupforwhatsapp.httphandler.AsyncHttpsRequest;
import com.lanlenor.groupforwhatsapp.httphandler.CompleteTaskListner;
import com.lanlenor.groupforwhatsapp.utilities.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailList extends AppCompatActivity implements CompleteTaskListner {

    Toolbar toolbar;

    ListView list;

    DetailsAdapter1 adapter;

    int index;

    TextView toolbartitle;

    ImageView toolbarimg, toolbarimg_back;

    String strFbNative, strAdmobNative,strAdMobBanner, strAdMobInterstial, strFbBanner, strFbInterstial;

    /**
     * Both come from the launching intent; the id goes into every page request and is handed to
     * AddGroupActivity2.
     */
    String categoryID, categoryImage;

    /**
     * currentpage is totalpage as text and is sent as the request parameter; totalpages comes from
     * each reply and is compared with currentpage as a string to find the last page.
     */
    private String currentpage, totalpages, categoryName, totalGroups;

    private TextView txtTotalGroups;

    private CircularTextView txttotalgroupstoolbar;

    /**
     * Holds the rows of every page loaded so far; the adapter shows this same list, so new pages
     * are appended to it.
     */
    ArrayList<Groups> groupList;

    private NativeAd nativeAd;

    private NativeExpressAdView mNativeExpressAdView ;

    LinearLayout adLayout;

    /**
     * Number of the last page requested: 0 until getGroups first runs, then raised by one before
     * each request.
     */
    int totalpage = 0;
    private LinearLayout nativeAdContainer;
    private LinearLayout adView;
    AdView fbAdview;

    int top;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail_list);
        Intent intent = getIntent();
        categoryID = intent.getStringExtra("categoryID");
        categoryImage = intent.getStringExtra("categoryImage");
        groupList = new ArrayList<>();
        adLayout=findViewById(R.id.native_ad_container);

        // The ad ids must be read before showNativeAd, which uses strFbNative; a missing key gives
        // an empty id.
        SharedPreferences AdIdPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        strAdmobNative =  AdIdPref.getString("AdMobNative", "");
        strFbNative = AdIdPref.getString("FbNative", "");

        showNativeAd();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(R.color.PrimaryColor));
        }
        toolbar = findViewById(R.id.toolbar);
        toolbartitle = toolbar.findViewById(R.id.toolbar_title);
        toolbarimg = toolbar.findViewById(R.id.toolbarimage);
        toolbarimg_back = toolbar.findViewById(R.id.imgback);
        txtTotalGroups = findViewById(R.id.txtTotalgroups);
        txttotalgroupstoolbar = toolbar.findViewById(R.id.txtTotalgroupstoolbar);
        txttotalgroupstoolbar.setSolidColor("#80ffffff");
        txttotalgroupstoolbar.setStrokeWidth(2);
        txttotalgroupstoolbar.setStrokeColor("#ffffff");

        categoryName = intent.getStringExtra("categoryName");
        toolbartitle.setText(categoryName);
        // Loads the category image as a center-cropped bitmap, and setResource swaps it for a
        // circular drawable before the toolbar shows it.
        Glide.with(getApplicationContext()).
                load(categoryImage)
                .asBitmap()
                .centerCrop()
                .into(new BitmapImageViewTarget(toolbarimg) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(getApplicationContext().getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        toolbarimg.setImageDrawable(circularBitmapDrawable);
                    }
                });
        toolbarimg_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        list = findViewById(R.id.list);

        // Starts the page-one request when a network is connected; otherwise only a toast is shown
        // and the list stays empty.
        isNetworkAvailable(DetailList.this);

        index = list.getFirstVisiblePosition();
        View v = list.getChildAt(0);
        // While the list has no rows, getChildAt(0) is null and top is 0; otherwise top is the
        // first row's offset below the list's top padding.
        top = (v == null) ? 0 : (v.getTop() - list.getPaddingTop());

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The position indexes groupList directly, which lines up with the rows because
                // the adapter is built over this same list.
                String grouplink= groupList.get(position).groupLink;
                // Keeps the text after the last slash: a link ending in /AbC12 gives AbC12, and a
                // link with no slash gives the whole string, since lastIndexOf returns -1 and -1 +
                // 1 is 0.
                String fileName = grouplink.substring(grouplink.lastIndexOf('/') + 1);
                String imagelink = "https://chat.whatsapp.com/invite/icon/"+fileName;
                // These extra keys must match the ones DetaiActivity reads.
                Intent intent = new Intent(DetailList.this,DetaiActivity.class);
                intent.putExtra("categoryID",groupList.get(position).categoryID);
                intent.putExtra("groupID",groupList.get(position).groupID);
                intent.putExtra("GroupName",groupList.get(position).GroupName);
                intent.putExtra("groupImage", imagelink);
                intent.putExtra("groupLink",groupList.get(position).groupLink);
                intent.putExtra("groupOwner",groupList.get(position).groupOwner);
                intent.putExtra("ownerContactno",groupList.get(position).ownerContactno);
                intent.putExtra("language",groupList.get(position).language);
                intent.putExtra("country",groupList.get(position).country);

                startActivity(intent);
            }
        });

        findViewById(R.id.add_group).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DetailList.this, AddGroupActivity2.class);
                intent.putExtra("categoryID", categoryID);
                startActivity(intent);
            }
        });
        // The field gets a fresh empty list again; completeTask adds to whatever list the field
        // holds when the reply is handled.
        groupList = new ArrayList<>();
    }

    /**
     * Requests the next page at 20 rows per page: on the first call totalpage goes from 0 to 1, so
     * currentpage is "1". Response code 1 makes completeTask treat the reply as page one, building
     * the adapter and the scroll listener.
     */
    public void getGroups() {
        totalpage++;
        currentpage = String.valueOf(totalpage);
        List<Pair<String, String>> params = new ArrayList<Pair<String, String>>();
        params.add(new Pair<String, String>("categoryID", categoryID));
        params.add(new Pair<String, String>("rowsperpage", "20"));
        params.add(new Pair<String, String>("currentpage", currentpage));
        new AsyncHttpsRequest("Wait...!", DetailList.this, params, DetailList.this, 1, false).execute(Utils.urlCategoryDetails);
    }

    /**
     * Counts a null NetworkInfo, as when no network is active, as offline; when connected it calls
     * getGroups before returning true.
     */
    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            getGroups();
            return true;
        } else {
            Toast.makeText(context, "Please Start The Data Connection",
                    Toast.LENGTH_LONG).show();
            return false;
        }
    }

    /**
     * Dispatches on the response code: 1 for page one from getGroups, 2 for later pages from the
     * scroll listener. Both expect success, totalpages and a groups array whose items carry every
     * group field, and getString throws on any missing key.
     */
    @Override
    public void completeTask(String result, int response_code) {
        JSONObject jObj;
        int success;
        switch (response_code) {
            case 1:
                try {
                    jObj = new JSONObject(result);
                    success = jObj.getInt("success");
                    // totalpages is refreshed from each reply, so the last-page check follows the
                    // server's latest count; totalrecords is read only here, for page one.
                    totalpages = jObj.getString("totalpages");
                    totalGroups = jObj.getString("totalrecords");
                    // On any success value other than 1, nothing is added and no scroll listener
                    // is set.
                    if (success == 1) {
                        JSONObject obj;
                        JSONArray jarr = jObj.getJSONArray("groups");
                        for (int i = 0; i < jarr.length(); i++) {
                            obj = jarr.getJSONObject(i);
                            String groupid = obj.getString("groupID");
                            String GroupName = obj.getString("GroupName");
                            String groupImage = obj.getString("groupImage");
                            String groupOwner = obj.getString("groupOwner");
                            String categoryID = obj.getString("categoryID");
                            String groupLink = obj.getString("groupLink");
                            String language = obj.getString("language");
                            String ownerContactno = obj.getString("ownerContactno");
                            String country = obj.getString("country");

                            groupList.add(new Groups(categoryID, groupid, GroupName, groupImage, groupLink, groupOwner, ownerContactno, language, country));
                        }
                        // A new adapter is built over groupList and set on the list, then the
                        // total is shown both in the header text and in the toolbar badge.
                        adapter = new DetailsAdapter1(getApplicationContext(), groupList);
                        list.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        txtTotalGroups.setText("Total Groups in " + categoryName + " - " + totalGroups);
                        txttotalgroupstoolbar.setText(totalGroups);
                        // Load the next page once the list comes to rest at its end
                        list.setOnScrollListener(new AbsListView.OnScrollListener() {
                            @Override
                            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                                // With threshold 1 the load starts once the last row is visible:
                                // with 20 rows, count is 20 and it fires when
                                // getLastVisiblePosition reaches 19.
                                int threshold = 1;
                                int count = list.getCount();

                                // Checking only when scrolling comes to rest sends one request per
                                // stop at the end, not one per scroll frame.
                                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                                    if (list.getLastVisiblePosition() >= count - threshold) {
                                        // Page numbers are compared as strings: after page 3 of 3
                                        // both are "3", so only the toast is shown and no request
                                        // is made.
                                        if (currentpage.equals(totalpages)) {
                                            Toast.makeText(getApplicationContext(), "No More data", Toast.LENGTH_LONG).show();
                                        } else {
                                            // The counter advances before the request; the
                                            // JSONException branch below steps it back if the
                                            // reply cannot be parsed.
                                            totalpage++;
                                            currentpage = String.valueOf(totalpage);
                                            List<Pair<String, String>> params = new ArrayList<Pair<String, String>>();
                                            params.add(new Pair<String, String>("rowsperpage", "20"));
                                            params.add(new Pair<String, String>("currentpage", currentpage));
                                            params.add(new Pair<String, String>("categoryID", categoryID));
                                            // Code 2 sends the reply to the append branch instead
                                            // of rebuilding the adapter.
                                            new AsyncHttpsRequest("Wait...!", DetailList.this, params, DetailList.this, 2, false).execute(Utils.urlCategoryDetails);
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                            }
                        });
                    }
                } catch (Exception e) {
                    // Any failure while reading page one is only logged, and the adapter and
                    // scroll listener are then not set.
                    e.printStackTrace();
                }
                break;
            case 2:
                try {
                    jObj = new JSONObject(result);
                    success = jObj.getInt("success");
                    // totalrecords is not read for later pages, so the shown total keeps page
                    // one's value.
                    totalpages = jObj.getString("totalpages");

                    if (success == 1) {
                        JSONObject obj;
                        JSONArray jarr = jObj.getJSONArray("groups");
                        for (int i = 0; i < jarr.length(); i++) {
                            obj = jarr.getJSONObject(i);
                            String groupid = obj.getString("groupID");
                            String GroupName = obj.getString("GroupName");
                            String groupImage = obj.getString("groupImage");
                            String groupOwner = obj.getString("groupOwner");
                            String categoryID = obj.getString("categoryID");
                            String groupLink = obj.getString("groupLink");
                            String language = obj.getString("language");
                            String ownerContactno = obj.getString("ownerContactno");
                            String country = obj.getString("country");

                            groupList.add(new Groups(categoryID, groupid, GroupName, groupImage, groupLink, groupOwner, ownerContactno, language, country));
                        }
                        // The adapter already shows groupList, which now holds all pages loaded so
                        // far; it is only told of the new rows, so the list keeps its scroll position.
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    // The page was not read, so the next rest at the end asks for it again.
                    totalpage--;
                    currentpage = String.valueOf(totalpage);
                }
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Loads a Facebook native ad with the stored id; on error it falls back to showAdmobNative,
     * and on success it inflates native_ad_layout2 into the ad container and fills it. Any
     * exception thrown while creating or starting the load is caught and ignored.
     */
    private void showNativeAd() {
        try {
            nativeAd = new NativeAd(this, strFbNative);
            nativeAd.setAdListener(new AdListener() {
                @Override
                public void onError(Ad ad, AdError error) {
                    showAdmobNative();
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // This is the same container adLayout refers to, so the ad view ends up in one
                    // place whichever network supplies it.
                    nativeAdContainer = findViewById(R.id.native_ad_container);
                    LayoutInflater inflater = LayoutInflater.from(DetailList.this);
                    adView = (LinearLayout) inflater.inflate(R.layout.native_ad_layout2, nativeAdContainer, false);
                    nativeAdContainer.addView(adView);
                    ImageView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
                    TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
                    MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
                    TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
                    TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
                    Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
                    nativeAdTitle.setText(nativeAd.getAdTitle());
                    nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                    nativeAdBody.setText(nativeAd.getAdBody());
                    nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                    NativeAd.Image adIcon = nativeAd.getAdIcon();
                    // The ad library downloads the icon and sets it; the media view is given the
                    // whole ad so it can render the ad's media.
                    NativeAd.downloadAndDisplayImage(adIcon, nativeAdIcon);
                    nativeAdMedia.setNativeAd(nativeAd);
                    LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
                    // The AdChoices icon is added to its own container, separate from the inflated
                    // ad view.
                    AdChoicesView adChoicesView = new AdChoicesView(DetailList.this, nativeAd, true);
                    adChoicesContainer.addView(adChoicesView);
                    // Only the title and the call-to-action button are registered to respond to
                    // taps on the ad.
                    List<View> clickableViews = new ArrayList<>();
                    clickableViews.add(nativeAdTitle);
                    clickableViews.add(nativeAdCallToAction);
                    nativeAd.registerViewForInteraction(nativeAdContainer, clickableViews);
                }

                @Override
                public void onAdClicked(Ad ad) {
                }
            });
            nativeAd.loadAd();
        } catch (Exception e) {
        }
    }

    /**
     * Fallback when the Facebook ad fails: adds an AdMob native express view of 350 by 130 dp to
     * adLayout and loads it with the stored unit id.
     */
    public void showAdmobNative(){
        mNativeExpressAdView = new NativeExpressAdView(this);
        mNativeExpressAdView.setAdSize(new AdSize(350,130));
        mNativeExpressAdView.setAdUnitId(strAdmobNative);
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();

        // Registering the emulator as a test device makes requests from an emulator return test
        // ads.
        adRequestBuilder.addTestDevice(AdRequest.DEVICE_ID_EMULATOR);
        adLayout.addView(mNativeExpressAdView);
        mNativeExpressAdView.loadAd(adRequestBuilder.build());
    }



}
