/*
 * Shows each Notification's message text in a raw_notification row, one row per list entry. The
 * list is kept by reference, so the row count is its size at the moment the view asks.
 */
package com.lanlenor.groupforwhatsapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanlenor.groupforwhatsapp.R;
import com.lanlenor.groupforwhatsapp.bean.Notification;

import java.util.ArrayList;

public class NotificationAdaptrer extends BaseAdapter {
    private Context mContext;
    ArrayList<Notification> notificationList;

    /**
     * notificationList must not be null, since getCount and getView use it without a check.
     */
    public NotificationAdaptrer(Context c, ArrayList<Notification> notificationList) {
        mContext = c;
        this.notificationList = notificationList;
    }

    @Override
    public int getCount() {
        return notificationList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater li = (LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
        View rowView;
        // A row, inflated without a parent, is made only when there is none to recycle. The text
        // is set for this position either way.
        if (convertView == null) {
            rowView = li.inflate(R.layout.raw_notification, null);
        } else {
            rowView = convertView;
        }

        final TextView textViewOwner = rowView.findViewById(R.id.txtOwner);
        // The text comes from getMesage on the entry at position, which must lie in 0 to
        // getCount()-1. With two notifications, only 0 and 1 are valid.
        textViewOwner.setText(notificationList.get(position).getMesage());

        return rowView;
    }
}
