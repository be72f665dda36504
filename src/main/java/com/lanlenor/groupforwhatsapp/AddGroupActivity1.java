/*
 * Collects a chat group's details in a form and posts them to the add-group endpoint in Utils.
 * onCreate reads ad unit IDs from default shared preferences, shows a banner when a network is
 * connected, and fills the category spinner from the category JSON cached under the "result" key.
 * The add button checks the fields and the link, then sends them through AsyncHttpsRequest, which
 * calls back completeTask; a success code of 1 closes the screen. Tapping the image opens the
 * gallery picker, and getBitmap can shrink a chosen picture to about 1.2 million pixels.
 */
package com.lanlenor.groupforwhatsapp;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Pair;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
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

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddGroupActivity1 extends AppCompatActivity implements CompleteTaskListner {
    EditText groupName, ownerContactno, language, category, groupID, country, groupOwner, groupLink;
    Spinner spiCategory;
    ImageView imgGroup;
    /**
     * Server ID of the chosen category, sent as the categoryID parameter; it is null until the
     * spinner reports a selection.
     */
    String categoryID;
    String TAG = "app";
    LinearLayout adLayout;
    AdView fbAdview;
    /**
     * Ad unit IDs read in onCreate, each "" when the key is not stored; LoadingAds uses the two
     * banner IDs.
     */
    String strAdMobBanner, strAdMobInterstial, strFbBanner, strFbInterstial;
    /**
     * Request code that the gallery pick started from imgGroup returns with.
     */
    int RESULT_LOAD_IMAGE = 100;
    String picturepath;
    File imgFile;
    static final int MY_PERMISSIONS_REQUEST = 1;
    private static final int CAMERA_REQUEST = 1888;
    /**
     * categoryList holds the parsed beans and categoryName the spinner labels; the adapter wraps
     * categoryName itself, so its contents must be in place before setCategory runs.
     */
    ArrayList<Category> categoryList;
    ArrayList<String> categoryName;
    private TextView txtClickSteps;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_group);
        // Acts only if a view already holds focus; right after setContentView there may be none,
        // and then nothing happens.
        hideSoftKeyboard();
        SharedPreferences AdIdPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        strAdMobBanner = AdIdPref.getString("AdMobBanner", "");
        strAdMobInterstial = AdIdPref.getString("AdMobInterstial", "");
        strFbBanner = AdIdPref.getString("FbBanner", "");
        strFbInterstial = AdIdPref.getString("FbInterstial", "");


        // The return value is ignored: the call is made for its effect, loading the banner or
        // showing the offline toast. It must follow the preference reads above, because LoadingAds
        // uses the banner IDs.
        isNetworkAvailable(this);
        // setStatusBarColor exists only from API 21, so older devices keep the default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.PrimaryColor));
        }

        Toolbar toolbar = findViewById(R.id.doctortoolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back);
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
        groupName = findViewById(R.id.edgroupName);
        ownerContactno = findViewById(R.id.edownerContactno);
        language = findViewById(R.id.edlanguage);
        country = findViewById(R.id.edcountry);
        groupOwner = findViewById(R.id.edgroupOwner);
        groupLink = findViewById(R.id.edgroupLink);
        imgGroup = findViewById(R.id.imgGroup);
        spiCategory = findViewById(R.id.spiCategory);
        // Must come after spiCategory and categoryName are set, since parsing appends to that list
        // and setCategory attaches the adapter to the spinner.
        getCategory();
        spiCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

                // The spinner position indexes categoryList directly. This holds because both lists
                // are filled in the same loop, in the same order. categoryID stays null until a
                // selection event fires.
                categoryID = categoryList.get(position).getCategoryID();

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        imgGroup.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {
                // The chosen image comes back to this activity with request code RESULT_LOAD_IMAGE
                // (100).
                Intent i = new Intent(
                        Intent.ACTION_PICK,
                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(i, RESULT_LOAD_IMAGE);
            }
        });

        findViewById(R.id.btnAddGroup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A field counts as empty only when its text is exactly "", so a single space
                // passes. Owner name and contact number are alternatives: with name "" and number
                // "98765" the check passes, and it fails only when both are empty. Country is
                // never checked.
                if (groupName.getText().toString().equals("") ||
                        groupLink.getText().toString().equals("") ||
                        (groupOwner.getText().toString().equals("") && ownerContactno.getText().toString().equals("")) ||
                        language.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(), "Please Fill Data", Toast.LENGTH_LONG).show();
                } else {
                    // The link is tested only after the required fields pass, so an empty form
                    // always shows the fill-data message first.
                    boolean chekvalid = isGroupLInkValid(groupLink.getText().toString());
                    if (chekvalid) {
                        // categoryID may still be null here if no selection event has fired.
                        List<Pair<String, String>> params = new ArrayList<Pair<String, String>>();
                        params.add(new Pair<>("categoryID", categoryID));
                        params.add(new Pair<>("groupName", groupName.getText().toString()));
                        params.add(new Pair<>("groupLink", groupLink.getText().toString()));
                        params.add(new Pair<>("groupOwner", groupOwner.getText().toString()));
                        params.add(new Pair<>("ownerContactno", ownerContactno.getText().toString()));
                        params.add(new Pair<>("language", language.getText().toString()));
                        params.add(new Pair<>("country", country.getText().toString()));

                        // The activity is passed as both context and listener, so the server reply
                        // comes back in completeTask.
                        new AsyncHttpsRequest("Wait...!", AddGroupActivity1.this, params, AddGroupActivity1.this, 1, false).execute(Utils.urlAddGroup);

                    } else {
                        Toast.makeText(getApplicationContext(), "Group Link Not Valid", Toast.LENGTH_LONG).show();
                    }

                }

            }
        });

    }

    /**
     * Returns true after starting the banner when the active network reports connected; a null
     * NetworkInfo, meaning no default network, counts as offline and gives the toast and false.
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
     * Adds a 50dp-high banner to adlayout; if it fails to load, onError puts an AdMob banner in
     * the same layout through LoadAds.loadAdmob. Any exception during setup is caught, so the
     * screen opens without an ad rather than crashing.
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
                    LoadAds.loadAdmob(AddGroupActivity1.this, adLayout, strAdMobBanner);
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
     * Uses the category list cached in preferences instead of fetching it; if nothing is cached,
     * parsing fails and the spinner ends up empty.
     */
    public void  getCategory() {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String resultparsing = pref.getString("result", "");

        parsingData(resultparsing);

    }

    /**
     * Expects an object with an int "success" and an array under "categoty". Only success == 1
     * fills the lists. On any parse error the trace is printed and setCategory still runs, so the
     * spinner always gets an adapter, possibly empty. If an entry fails mid-array, the entries
     * added before it stay, and both lists keep the same length.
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
     * The adapter shows each name with the platform's simple spinner layouts.
     */
    public void setCategory() {
        ArrayAdapter<String> categoryAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, categoryName);
        categoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spiCategory.setAdapter(categoryAdapter);
    }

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
     * If the system says a rationale should be shown for storage reading, only a toast appears and
     * nothing is requested; otherwise all five permissions are requested in one dialog.
     */
    public void requestPermission() {

        if (ActivityCompat.shouldShowRequestPermissionRationale(
                this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            Toast.makeText(this, "GPS permission allows us to access data. Please allow in App Settings for additional functionality.",
                    Toast.LENGTH_LONG).show();

        } else {
            // The result comes back under request code MY_PERMISSIONS_REQUEST (1).
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission
                            .READ_CONTACTS, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, MY_PERMISSIONS_REQUEST);

        }
    }

    /**
     * Any code other than 1, or a reply that is not JSON or lacks "success", leaves the form open
     * with no message.
     */
    @Override
    public void completeTask(String result, int response_code) {
        try {
            JSONObject jObj = new JSONObject(result);

            int statusCode = jObj.getInt("success");


            if (statusCode == 1) {

                onBackPressed();
            }
        } catch (JSONException e) {
        }
    }

    public void hideSoftKeyboard() {
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context
                    .INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
                    .getWindowToken(), 0);
        }
    }

    /**
     * Decodes the picture at uri, shrinking it to about 1.2 million pixels. For a 4000x3000 image
     * (12M pixels) the loop stops at scale 4 (0.75M); scale drops to 3, the image is decoded
     * subsampled, then resized to about 1264x948 (y = sqrt(1.2M / (4/3)) ≈ 948.7, x = 948.7 * 4/3
     * ≈ 1264.9). An image of 1.2M pixels or fewer is decoded at full size. Returns null on
     * IOException.
     */
    private Bitmap getBitmap(Uri uri) {
        Bitmap scaledBitmap;
        try {

            InputStream in = getContentResolver().openInputStream(uri);

            BitmapFactory.Options options = new BitmapFactory.Options();
            // Bounds-only decoding fills outWidth and outHeight without allocating pixels; the
            // stream is used up, so it is opened again below.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            int scale = 1;
            final double maxpixels = 1.2 * 1000000;
            // Stops at the first scale where width*height/scale² is at most 1.2M; e.g. 2000x1500
            // (3M) gives 2.0 then 1.33 then 0.75 million, so scale ends at 4.
            while ((options.outWidth * options.outHeight * (1 / Math.pow(scale, 2))) >
                    maxpixels) {
                scale++;
            }

            in = getContentResolver().openInputStream(uri);
            if (scale > 1) {
                // Stepping back to the last scale that was still above the limit keeps the
                // subsampled image larger than the target, so the resize below shrinks it and does
                // not enlarge it. The decoder may also round inSampleSize down to a power of two.
                scale--;
                options = new BitmapFactory.Options();
                options.inSampleSize = scale;
                Bitmap b = BitmapFactory.decodeStream(in, null, options);
                int height = b.getHeight();
                int width = b.getWidth();
                // The target size depends only on the aspect ratio: y*x = y² * width/height =
                // 1.2M, so the result is always close to maxpixels.
                double y = Math.sqrt(maxpixels / (((double) width) / height));
                double x = (y / height) * width;

                 scaledBitmap = Bitmap.createScaledBitmap(b, (int) x,
                        (int) y, true);
                // The intermediate bitmap is freed at once so two large bitmaps are not held
                // together.
                b.recycle();
                b = null;
                System.gc();
            } else {
                scaledBitmap = BitmapFactory.decodeStream(in);
            }
            in.close();


            return scaledBitmap;
        } catch (IOException e) {
            return null;
        }
    }


    /**
     * Shows an untitled dialog with the stepsdialog layout; its OK text only dismisses it.
     */
    public void openDialog(){
        final Dialog dialog = new Dialog(AddGroupActivity1.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.stepsdialog);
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
