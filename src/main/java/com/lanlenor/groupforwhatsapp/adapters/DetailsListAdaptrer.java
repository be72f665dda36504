/*
 * Shows Groups in list_single rows with the group name and a circular icon, without a view holder:
 * each call looks up the txt and img views again on the inflated or recycled row. The icon address
 * joins a fixed prefix with the part of the group link after its last slash. Glide delivers the
 * bitmap later to a target that wraps it in a circular drawable. getCount follows the size of the
 * list passed in, which the adapter keeps by reference.
 */
package com.lanlenor.groupforwhatsapp.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlenor.groupforwhatsapp.R;
import com.lanlenor.groupforwhatsapp.bean.Groups;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.util.ArrayList;

public class DetailsListAdaptrer extends BaseAdapter {
    private Context mContext;
    ArrayList<Groups> groupList;
    public ArrayList<Boolean> selectedList = new ArrayList<Boolean>();

    /**
     * groupList must not be null, since getCount and getView use it without a check.
     */
    public DetailsListAdaptrer(Context c, ArrayList<Groups> groupList) {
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
        // A row is inflated only when there is none to recycle. Name and icon are bound for this
        // position either way.
        if (convertView == null) {
            rowView = li.inflate(R.layout.list_single, null);
        } else {
            rowView = convertView;
        }

        TextView textViewAndroid = rowView.findViewById(R.id.txt);
        final ImageView imageViewAndroid = rowView.findViewById(R.id.img);

        textViewAndroid.setText(groupList.get(position).getGroupName());


        // The link must not be null here, because no try block surrounds the substring call that
        // follows.
        String grouplink = groupList.get(position).getGroupLink();


        // the group icon is addressed by the invite code at the end of the link
        String fileName = grouplink.substring(grouplink.lastIndexOf('/') + 1);
        // For a link ending in /abc, fileName is abc and is appended to the prefix. A link with no
        // slash is appended whole, since lastIndexOf gives -1 and the +1 makes the start index 0.
        String imagelink = "https://chat.whatsapp.com/invite/icon/" + fileName;


        // imageViewAndroid is final so that the anonymous target can set the drawable when the
        // load completes after getView has returned.
        Glide.with(mContext).load(imagelink).asBitmap().centerCrop().into(new BitmapImageViewTarget(imageViewAndroid) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable circularBitmapDrawable =
                        RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                // Makes the corner radius half the bitmap's shorter side, which turns the
                // center-cropped square into a circle.
                circularBitmapDrawable.setCircular(true);
                imageViewAndroid.setImageDrawable(circularBitmapDrawable);
            }
        });

        return rowView;
    }
}
