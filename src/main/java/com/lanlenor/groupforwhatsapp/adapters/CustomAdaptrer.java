/*
 * Binds a list of Groups to rows of the list_single layout, writing only each group's name into
 * its txt view. The adapter keeps a reference to the caller's list, so getCount and getView read
 * whatever that list holds when the view asks for rows.
 */
package com.lanlenor.groupforwhatsapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanlenor.groupforwhatsapp.R;
import com.lanlenor.groupforwhatsapp.bean.Groups;

import java.util.ArrayList;

public class CustomAdaptrer extends BaseAdapter {
    private Context mContext;
    ArrayList<Groups> groupList;

    /**
     * Stores the caller's list reference without copying it. The list must not be null, because
     * getCount calls size on it without a check.
     */
    public CustomAdaptrer(Context c, ArrayList<Groups> groupList) {
        mContext = c;
        this.groupList = groupList;
    }

    @Override
    public int getCount() {
        return groupList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater li = (LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
        View rowView;
        // A row is inflated only when there is none to recycle. The group name is set for this
        // position either way.
        if (convertView == null) {
            rowView = li.inflate(R.layout.list_single, null);
        } else {
            rowView = convertView;
        }

        TextView textViewAndroid = rowView.findViewById(R.id.txt);

        // position must lie in 0 to getCount()-1. With 3 groups, positions 0, 1 and 2 are valid,
        // and get throws for any other value.
        textViewAndroid.setText(groupList.get(position).getGroupName());

        return rowView;
    }
}
