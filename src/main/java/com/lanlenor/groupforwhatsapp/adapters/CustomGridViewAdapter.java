/*
 * Fills grid cells from Category entries, setting the name right away and loading categoryImage
 * through Glide into a circular drawable. It uses the view-holder pattern: a new cell is inflated
 * once, its two child views are looked up and stored in a Holder set as the cell's tag, and
 * recycled cells read that tag back instead of searching again.
 */
package com.lanlenor.groupforwhatsapp.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlenor.groupforwhatsapp.R;
import com.lanlenor.groupforwhatsapp.bean.Category;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.util.ArrayList;

/**
 * ArrayAdapter for Category grid cells. categoryList is the same list passed to super, so getCount
 * and getView index the same entries.
 */
public class CustomGridViewAdapter extends ArrayAdapter<Category> {


    ArrayList<Category> categoryList;
    Context context;

    public CustomGridViewAdapter(Context context, ArrayList<Category> categoryList) {
        super(context, R.layout.gridview_layout, categoryList);
        this.categoryList = categoryList;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // get data item for this position
        final Category data = categoryList.get(position);
        final Holder viewHolder;
        if (convertView == null) {

            viewHolder = new Holder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            // Inflating against parent with attachToRoot false applies the cell's layout params
            // for the grid. It leaves adding the cell to the AdapterView itself.
            convertView = inflater.inflate(R.layout.gridview_layout, parent, false);

            viewHolder.txt = convertView.findViewById(R.id.android_gridview_text);
            viewHolder.imageViewAndroid = convertView.findViewById(R.id.android_gridview_image);

            // Every cell this adapter creates carries a Holder tag, which is what lets the cast in
            // the else branch succeed.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (Holder) convertView.getTag();
        }


        // The name is rebound on every call, so a recycled cell never keeps the text of the
        // position it showed before.
        viewHolder.txt.setText(data.categoryName);

        final String categoryimage = data.categoryImage;
        // The target is built on the reused ImageView, so Glide drops any earlier request for that
        // view. This keeps a recycled cell from ending up with the image of its former position.
        Glide.with(context).load(categoryimage).asBitmap().centerCrop().into(new BitmapImageViewTarget(viewHolder.imageViewAndroid) {
            @Override
            protected void setResource(Bitmap resource) {
                // viewHolder is final so that this callback, which runs after getView returns,
                // reaches the same ImageView. The bitmap is then wrapped and clipped to a circle.
                RoundedBitmapDrawable circularBitmapDrawable =
                        RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                circularBitmapDrawable.setCircular(true);
                viewHolder.imageViewAndroid.setImageDrawable(circularBitmapDrawable);
            }
        });

        return convertView;
    }

    class Holder {
        TextView txt;
        LinearLayout moreinfolayout;
        ImageView imageViewAndroid;
    }
}
