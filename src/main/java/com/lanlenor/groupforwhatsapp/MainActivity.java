/*
 * Sets the toolbar as the action bar and adds HomeFragment to the container on first creation
 * only. It sends three menu items to their screens. Any other item, including search, goes to the
 * superclass so that the fragment can act on it.
 */
package com.lanlenor.groupforwhatsapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Launcher: hosts HomeFragment under a toolbar whose menu opens the search dialog (handled by
 * HomeFragment), the notifications, the other apps and the contact screen.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.app_name);
        setSupportActionBar(toolbar);
        // After recreation the fragment manager restores the existing fragment itself; adding
        // again would stack a second HomeFragment in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new HomeFragment()).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        // Returning true is what makes the inflated menu appear.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.notifications:
                startActivity(new Intent(this, NotificationList.class));
                return true;
            case R.id.moreApps:
                startActivity(new Intent(this, OtherApp.class));
                return true;
            case R.id.contact:
                startActivity(new Intent(this, Contact.class));
                return true;
        }
        // Items not matched above are left to the superclass, which gives fragments such as
        // HomeFragment a chance to handle them.
        return super.onOptionsItemSelected(item);
    }
}
