/*
 * Shows one group's details passed in by the launching Intent. onCreate sets up a toolbar whose
 * back icon calls onBackPressed, copies six string extras into six TextViews, and renders the
 * group link as HTML. The join button only shows a toast and starts nothing.
 */
package com.lanlenor.groupforwhatsapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public class GroupActivity extends AppCompatActivity {
    TextView groupID,groupName,country,language,groupOwner,ownerContactno;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_group);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setTitle("Group Details");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            onBackPressed();
            }
        });
    Intent intent = getIntent();
    groupName=findViewById(R.id.textView);
    ownerContactno=findViewById(R.id.textView4);
    language=findViewById(R.id.textView5);
    country=findViewById(R.id.textView6);
    groupOwner=findViewById(R.id.textView3);
    groupID=findViewById(R.id.textView2);
    // LinkMovementMethod makes the links in the HTML set below respond to taps; without it they
    // would show only as text.
    groupID.setMovementMethod(LinkMovementMethod.getInstance());

    // The extra keys must match the names the sender used, including the capital G in GroupName; a
    // missing key gives null.
    groupName.setText(intent.getStringExtra("GroupName"));
    ownerContactno.setText(intent.getStringExtra("ownerContactno"));
    language.setText(intent.getStringExtra("language"));
    country.setText(intent.getStringExtra("country"));
    groupOwner.setText(intent.getStringExtra("groupOwner"));
    groupID.setText(Html.fromHtml(intent.getStringExtra("groupLink")));
    findViewById(R.id.btnJoin).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Toast.makeText(getApplicationContext(), getString(R.string.congressjoingroup) , Toast.LENGTH_SHORT).show();
        }
    });

    }
}
