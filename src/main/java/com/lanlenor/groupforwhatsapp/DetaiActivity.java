/*
 * Shows one group's details from the extras DetailList puts on its intent, one TextView per field,
 * with the group link rendered as tappable HTML; the join button only shows a toast.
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

public class DetaiActivity extends AppCompatActivity {

    TextView groupName, groupOwner, groupID ,ownerContactno,language,country;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail_activity);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setTitle("Group Details");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The extra keys must match those DetailList writes, including the capital G in GroupName;
        // a missing extra gives null and leaves its field empty.
        Intent intent = getIntent();
        groupName = findViewById(R.id.textView);
        ownerContactno = findViewById(R.id.textView4);
        language = findViewById(R.id.textView5);
        country = findViewById(R.id.textView6);
        groupOwner = findViewById(R.id.textView3);
        groupID = findViewById(R.id.textView2);

        // Without LinkMovementMethod the links produced by Html.fromHtml would be drawn but would
        // not respond to taps.
        groupID.setMovementMethod(LinkMovementMethod.getInstance());

        groupName.setText(intent.getStringExtra("GroupName"));
        ownerContactno.setText(intent.getStringExtra("ownerContactno"));
        language.setText(intent.getStringExtra("language"));
        country.setText(intent.getStringExtra("country"));
        groupOwner.setText(intent.getStringExtra("groupOwner"));
        String groupLink = intent.getStringExtra("groupLink");
        // The null check keeps a missing link extra from being passed to Html.fromHtml.
        groupID.setText(groupLink == null ? null : Html.fromHtml(groupLink));


        View privacy = findViewById(R.id.btnJoin);

        // This is the btnJoin button; its click shows the join message and opens nothing.
        privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getApplicationContext(), getString(R.string.congressjoingroup), Toast.LENGTH_SHORT).show();
            }
        });

    }

}
