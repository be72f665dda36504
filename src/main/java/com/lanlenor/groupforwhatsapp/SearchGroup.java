/*
 * A fragment that searches groups by keyword and switches between a search form and a result list.
 * The search button stores the trimmed keyword and, if it is not empty, posts it to
 * Utils.urlsearchGroup with this fragment as the listener. completeTask parses the reply, sets the
 * list adapter and shows the result layout when something matched. Tapping a row opens
 * DetaiActivity with that group's fields. The back button only swaps the layouts, and onResume
 * repeats the last search.
 */
package com.lanlenor.groupforwhatsapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lanlenor.groupforwhatsapp.adapters.CustomAdaptrer;
import com.lanlenor.groupforwhatsapp.bean.Groups;
import com.lanlenor.groupforwhatsapp.httphandler.AsyncHttpsRequest;
import com.lanlenor.groupforwhatsapp.httphandler.CompleteTaskListner;
import com.lanlenor.groupforwhatsapp.utilities.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchGroup extends Fragment implements CompleteTaskListner {

    String searchKeyword;
    EditText edSearch;
    Button btnSearch;

    ListView list;
    ArrayList<Groups> groupList;

    RelativeLayout searchLayout;
    RelativeLayout listLayout;


    View v;

    @Nullable

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        v = inflater.inflate(R.layout.search_group, container, false);



        edSearch = v.findViewById(R.id.editText2);
        btnSearch = v.findViewById(R.id.button2);
        searchLayout=v.findViewById(R.id.searchLayout);
        listLayout=v.findViewById(R.id.listLayout);

        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stored in the field so that onResume can repeat the same search later.
                searchKeyword = edSearch.getText().toString().trim();

                // Input made only of whitespace trims to empty, so nothing is sent.
                if (!TextUtils.isEmpty(searchKeyword)) {
                    getGroups();
                }

            }
        });
        list = v.findViewById(R.id.list);

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the groupList field, which completeTask assigns together with
                // the adapter.
                Intent intent = new Intent(getActivity(), DetaiActivity.class);
                intent.putExtra("categoryID", groupList.get(position).getCategoryID());
                intent.putExtra("groupID", groupList.get(position).getGroupID());
                intent.putExtra("GroupName", groupList.get(position).getGroupName());
                intent.putExtra("groupImage", groupList.get(position).getGroupImage());
                intent.putExtra("groupLink", groupList.get(position).getGroupLink());
                intent.putExtra("groupOwner", groupList.get(position).getGroupOwner());
                intent.putExtra("ownerContactno", groupList.get(position).getOwnerContactno());
                // completeTask never sets language or country on these beans.
                intent.putExtra("language", groupList.get(position).getLanguage());
                intent.putExtra("country", groupList.get(position).getCountry());
                startActivity(intent);
            }
        });

        v.findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the visibility changes. The keyword and the adapter are kept, and they are
                // replaced only by another search.
                searchLayout.setVisibility(View.VISIBLE);
                listLayout.setVisibility(View.GONE);
            }
        });

        return v;
    }


    public void getGroups() {
        List<Pair<String, String>> params = new ArrayList<>();
        params.add(new Pair<String, String>("searchKeyword", searchKeyword));
        // getActivity() supplies the context and this fragment is the listener. If the fragment is
        // detached, getActivity() returns null.
        AsyncHttpsRequest asyncHttpsRequest = new AsyncHttpsRequest("Wait...!", getActivity(), params, SearchGroup.this, 1, false);
        asyncHttpsRequest.execute(Utils.urlsearchGroup);
    }

    @Override
    public void completeTask(String result, int response_code) {


        // The field takes the new list only with the adapter built from it, so taps index the
        // list that is shown.
        ArrayList<Groups> groupList = new ArrayList<>();
        try {
            JSONObject jObj = new JSONObject(result);

            // Expects {"success":1,"groups":[...]}. Any other success value changes nothing on
            // screen, and a malformed or null result throws and is caught below.
            int success = jObj.getInt("success");

            if (success == 1) {
                JSONArray jarr = jObj.getJSONArray("groups");


                for (int i = 0; i < jarr.length(); i++) {
                    JSONObject obj = jarr.getJSONObject(i);

                    Groups bean = new Groups();

                    bean.setGroupID(obj.getString("groupID"));
                    bean.setGroupName(obj.getString("GroupName"));
                    bean.setGroupImage(obj.getString("groupImage"));
                    bean.setGroupOwner(obj.getString("groupOwner"));
                    bean.setCategoryID(obj.getString("categoryID"));
                    bean.setGroupLink(obj.getString("groupLink"));
                    bean.setOwnerContactno(obj.getString("ownerContactno"));
                    // If an element lacks a key, the exception skips the assignment below, so the
                    // previous list and adapter stay in place.
                    groupList.add(bean);
                }

                this.groupList = groupList;
                CustomAdaptrer adapterViewAndroid = new CustomAdaptrer(getActivity(), groupList);
                list.setAdapter(adapterViewAndroid);

                // For example, success 1 with an empty array sets an empty adapter, keeps the
                // search form visible and shows the nosuchgroupfound toast.
                if(groupList.size() > 0){
                    searchLayout.setVisibility(View.GONE);
                    listLayout.setVisibility(View.VISIBLE);
                }else {
                    Toast.makeText(getActivity(),getString(R.string.nosuchgroupfound),Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        // Repeats the request with the current searchKeyword each time the fragment resumes, once
        // a search has been made.
        if (!TextUtils.isEmpty(searchKeyword)) getGroups();
        super.onResume();
    }
}
