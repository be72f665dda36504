/*
 * Shows a contact screen whose rows each start an outside action: a phone call, an email chooser,
 * a browser page, or the LoadUrls screen with a social link. onCreate makes this activity the
 * click listener of every row, and onClick picks the action by the clicked view's id, so a new row
 * needs both a listener here and a case there.
 */
package com.lanlenor.groupforwhatsapp;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.facebook.ads.AdView;

public class Contact extends AppCompatActivity implements View.OnClickListener {
    Fragment fragment;
    Intent i;
    LinearLayout adLayout;
    AdView fbAdview;
    String strAdMobBanner,strAdMobInterstial,strFbBanner,strFbInterstial;
    Bundle bundle = new Bundle();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_us_details);
        // The window's root view, so the row lookups below search the whole view tree.
        final View v = findViewById(android.R.id.content).getRootView();
        // setStatusBarColor exists from API 21 on, and the draws-system-bar-backgrounds flag must
        // be set for the color to take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(R.color.PrimaryColor));
        }

        Toolbar mToolBar = v.findViewById(R.id.toolbar);
        mToolBar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back));
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // All rows share this activity as listener; onClick tells them apart by view id.
        v.findViewById(R.id.layoutContact).setOnClickListener(this);
        v.findViewById(R.id.layoutEmail).setOnClickListener(this);
        v.findViewById(R.id.layoutWesite).setOnClickListener(this);
        v.findViewById(R.id.rl_gPlus).setOnClickListener(this);
        v.findViewById(R.id.rl_fb).setOnClickListener(this);
        v.findViewById(R.id.rl_twit).setOnClickListener(this);
        v.findViewById(R.id.rl_ln).setOnClickListener(this);


    }


    @Override
    public void onClick(View v) {
        // A click on any id without a case does nothing.
        switch (v.getId()) {
            case R.id.layoutContact:
                // ACTION_CALL dials at once and needs the CALL_PHONE permission; a missing
                // permission or handler throws, the catch only logs it, and the tap has no visible
                // effect.
                try {
                    i = new Intent(Intent.ACTION_CALL);
                    // The resource string is parsed as the whole URI, so it must be a complete
                    // call URI with its scheme.
                    i.setData(Uri.parse(getString(R.string.mob_number)));
                    startActivity(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.layoutEmail:
                Intent email = new Intent(Intent.ACTION_SEND);
                // The chooser lists the apps that accept this type; the subject line is filled
                // with the app name.
                email.setType("text/html");
                email.putExtra(Intent.EXTRA_EMAIL, new String[]{"info@company.example"});
                email.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                email.putExtra(Intent.EXTRA_TEXT, "Type your subject here.");
                startActivity(Intent.createChooser(email, "Send Email"));
                break;
            case R.id.layoutWesite:
                String url = getString(R.string.bmac_link);
                Uri uriUrl = Uri.parse(url);
                Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
                startActivity(launchBrowser);
                break;
            case R.id.rl_gPlus:
                // The shared i field is overwritten by each click; LoadUrls receives the address
                // under the "link" extra key.
                i = new Intent(this,LoadUrls.class);
                i.putExtra("link",getString(R.string.url_gplus));
                startActivity(i);
                break;
            case R.id.rl_fb:
                i = new Intent(this,LoadUrls.class);
                i.putExtra("link",getString(R.string.url_fb));
                startActivity(i);
                break;
            case R.id.rl_twit:
                i = new Intent(this,LoadUrls.class);
                i.putExtra("link",getString(R.string.url_twit));
                startActivity(i);
                break;
            case R.id.rl_ln:
                i = new Intent(this,LoadUrls.class);
                i.putExtra("link",getString(R.string.url_linkdin));
                startActivity(i);
                break;
        }
    }
}
