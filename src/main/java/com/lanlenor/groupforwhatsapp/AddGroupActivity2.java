/*
 * Collects a chat group's details in a form and posts them to the add-group endpoint in Utils, as
 * a plain Activity that handles the add button through its own onClick. onCreate reads ad unit IDs
 * from default shared preferences, starts a banner when a network is connected, and fills the
 * category spinner from the category JSON cached under the "result" key; choosing an item sets
 * categoryID. A valid form is sent by AsyncHttpsRequest, and completeTask shows the server's
 * "message" and closes the screen on success. Prompts come from string resources, and the help
 * link opens the stepsdialog1 layout.
 */
package com.lanlenor.groupforwhatsapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.util.Pair;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.lanlenor.groupforwhatsapp.bean.Category;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddGroupActivity2 extends Activity implements CompleteTaskListner, View.OnClickListener {
    EditText groupName, ownerContactno, language, category, groupID, country, groupOwner, groupLink;
    Spinner spiCategory;
    Button btnAddGroup;
    /**
     * Sent as the categoryID parameter; it stays null until the spinner reports a selection.
     */
    String categoryID;

    LinearLayout adLayout;
    AdView fbAdview;
    /**
     * Ad unit IDs from preferences, "" when absent; only the banner IDs are used, by LoadingAds.
     */
    String strAdMobBanner, strAdMobInterstial, strFbBanner, strFbInterstial;
    /**
     * Index i of categoryList matches index i of categoryName, the list the spinner adapter wraps.
     */
    ArrayList<Category> categoryList;
    ArrayList<String> categoryName;
    private TextView txtClickSteps;

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.add_group);
        SharedPreferences AdIdPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        strAdMobBanner = AdIdPref.getString("AdMobBanner", "");
        strAdMobInterstial = AdIdPref.getString("AdMobInterstial", "");
        strFbBanner = AdIdPref.getString("FbBanner", "");
        strFbInterstial = AdIdPref.getString("FbInterstial", "");




        // Run for its effect only; it must follow the preference reads because LoadingAds needs
        // strFbBanner and strAdMobBanner.
        isNetworkAvailable(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.PrimaryColor));
        }

        Toolbar toolbar = findViewById(R.id.doctortoolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        // This screen sets the title text to white explicitly before setting the title.
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setTitle("Group Details");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        txtClickSteps = findViewById(R.id.textSteps);
        txtClickSteps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDialog();
            }
        });


        // Spinner Drop down elements
        categoryName = new ArrayList<>();
        btnAddGroup = findViewById(R.id.btnAddGroup);
        // The activity itself is the click listener; the switch in onClick picks the action by
        // view ID.
        btnAddGroup.setOnClickListener(this);
        groupName = findViewById(R.id.edgroupName);
        ownerContactno = findViewById(R.id.edownerContactno);
        language = findViewById(R.id.edlanguage);
        country = findViewById(R.id.edcountry);
        groupOwner = findViewById(R.id.edgroupOwner);
        groupLink = findViewById(R.id.edgroupLink);
        spiCategory = findViewById(R.id.spiCategory);

        // Needs spiCategory found and categoryName created first, since parsing appends names and
        // setCategory attaches the adapter.
        getCategory();

        // Spinner item selection Listener
        spiCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

                // The position indexes categoryList directly, which relies on both lists being
                // filled together, in order.
                categoryID = categoryList.get(position).getCategoryID();

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Returns true after starting the banner when the active network reports connected; with no
     * active network or a disconnected one it shows the toast and returns false.
     */
    public boolean isNetworkAvailable(final Context context) {
        final ConnectivityManager connectivityManager = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
        final NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            LoadingAds();

        } else {
            Toast.makeText(context, "Please Start The Data Connection", Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * Puts a 50dp-high banner in adlayout; if it fails to load, onError shows an AdMob banner in
     * the same layout instead. Setup exceptions are caught, so the screen still opens without an
     * ad.
     */
    public void LoadingAds() {
        try {
            adLayout = findViewById(R.id.adlayout);
            fbAdview = new AdView(this, strFbBanner, AdSize.BANNER_HEIGHT_50);
            adLayout.addView(fbAdview);
            fbAdview.loadAd();
            fbAdview.setAdListener(new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    LoadAds.loadAdmob(AddGroupActivity2.this, adLayout, strAdMobBanner);
                }

                @Override
                public void onAdLoaded(Ad ad) {

                }

                @Override
                public void onAdClicked(Ad ad) {

                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Reads the category list cached in preferences; with nothing stored, parsing fails and the
     * spinner gets an empty adapter.
     */
    public void getCategory() {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String resultparsing = pref.getString("result", "");

        parsingData(resultparsing);

    }

    /**
     * Only success == 1 fills the lists from the "categoty" array. A parse error is printed and
     * setCategory still runs, so the spinner always gets an adapter; entries parsed before a
     * failing one are kept in both lists.
     */
    public void parsingData(String result) {

        categoryList = new ArrayList<>();
        try {
            JSONObject jObj = new JSONObject(result);
            int statusCode = jObj.getInt("success");

            if (statusCode == 1) {

                JSONArray jarr = jObj.getJSONArray("categoty");
                for (int i = 0; i < jarr.length(); i++) {
                    JSONObject obj = jarr.getJSONObject(i);
                    Category bean = new Category();

                    bean.setCategoryID(obj.getString("categoryID"));
                    bean.setCategoryImage(obj.getString("categoryImage"));
                    bean.setCategoryName(obj.getString("categoryName"));

                    String cname = obj.getString("categoryName");

                    categoryName.add(cname);


                    categoryList.add(bean);
                }


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        setCategory();

    }


    /**
     * Wraps categoryName, so the spinner shows the names in the order they were parsed.
     */
    public void setCategory() {
        ArrayAdapter<String> categoryAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, categoryName);
        categoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spiCategory.setAdapter(categoryAdapter);
    }

    /**
     * The whole link must fit the pattern: it must begin with the fixed prefix, compared without
     * case, and anything may follow. A link with leading text or a space fails.
     */
    public static boolean isGroupLInkValid(String link) {
        boolean isValid = false;

        String expression = "https://chat.whatsapp.com/.*";

        Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
        Matcher matcherObj = pattern.matcher(link);
        if (matcherObj.matches()) {
            isValid = true;
        }
        return isValid;
    }

    /**
     * "message" is read before the status check, so a reply without it ends in the catch and shows
     * nothing. For any status the server's message is shown; only status 1 also closes the screen.
     */
    @Override
    public void completeTask(String result, int response_code) {
        try {
            JSONObject jObj = new JSONObject(result);

            int statusCode = jObj.getInt("success");
            String Message = jObj.getString("message");

            if (statusCode == 1) {
                Toast.makeText(getApplicationContext(), Message,
                        Toast.LENGTH_LONG).show();
                onBackPressed();

            } else {
                Toast.makeText(getApplicationContext(), Message, Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
        }
    }

    @Override
    public void onClick(View view) {

        // Only the add button is registered with this listener, so the switch has a single case.
        switch (view.getId()) {
            case R.id.btnAddGroup:

                // A field counts as empty only when its text is exactly "", so whitespace passes.
                // Either owner name or contact number is enough; both empty fails. Country is
                // optional.
                if (groupName.getText().toString().equals("") ||
                        groupLink.getText().toString().equals("") ||
                        (groupOwner.getText().toString().equals("") && ownerContactno.getText().toString().equals("")) ||
                        language.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(), getString(R.string.pleasefilldata), Toast.LENGTH_LONG).show();
                } else {
                    // The link is checked only after the required fields pass, so an empty form
                    // always shows the fill-data message first.
                    boolean chekvalid = isGroupLInkValid(groupLink.getText().toString());
                    if (chekvalid) {
                        List<Pair<String, String>> params = new ArrayList<Pair<String, String>>();
                        // categoryID may be null here if the spinner has not reported a selection.
                        params.add(new Pair<>("categoryID", categoryID));
                        params.add(new Pair<>("groupName", groupName.getText().toString()));
                        params.add(new Pair<>("groupLink", groupLink.getText().toString()));
                        params.add(new Pair<>("groupOwner", groupOwner.getText().toString()));
                        params.add(new Pair<>("ownerContactno", ownerContactno.getText().toString()));
                        params.add(new Pair<>("language", language.getText().toString()));
                        params.add(new Pair<>("country", country.getText().toString()));

                        // The activity serves as both context and listener, so the reply is
                        // handled in completeTask.
                        new AsyncHttpsRequest("Wait...!", this, params, this, 1, false).execute(Utils.urlAddGroup);

                    } else {
                        Toast.makeText(getApplicationContext(), getString(R.string.grouplinknotvalid), Toast.LENGTH_LONG).show();
                    }
                }
                break;
        }
    }

    /**
     * Shows an untitled dialog using stepsdialog1; its OK text only dismisses it.
     */
    public void openDialog(){
        final Dialog dialog = new Dialog(AddGroupActivity2.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.stepsdialog1);
        dialog.show();
        TextView btnOk= dialog.findViewById(R.id.textOk);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The banner is released with the screen.
        if (fbAdview != null) {
            fbAdview.destroy();
        }
        super.onDestroy();
    }
}
