/*
 * Grid adapter that fills each cell from a Category: the name goes into a text view, and the image
 * is loaded by Glide from getCategoryImage, center-cropped and drawn as a circle. Cells come from
 * gridview_layout and are reused when the grid passes one back. The name is set at once, while the
 * image arrives later through the overridden setResource callback. The category list is held by
 * reference, so the cell count is its current size.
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
import com.lanlenor.groupforwhatsapp.bean.Category;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.util.ArrayList;

public class CustomGridViewActivity extends BaseAdapter {
    private Context mContext;
    ArrayList<Category> categoryList;

    /**
     * categoryList must not be null, because getCount reads its size directly.
     */
    public CustomGridViewActivity(Context c, ArrayList<Category> categoryList) {
        mContext = c;
        this.categoryList = categoryList;
    }

    @Override
    public int getCount() {
        return categoryList.size();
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
        View gridView;
        // A cell is inflated only when there is none to recycle. Name and image are bound for this
        // position either way.
        if (convertView == null) {
            gridView = li.inflate(R.layout.gridview_layout, null);
        } else {
            gridView = convertView;
        }

        TextView textViewAndroid = gridView.findViewById(R.id.android_gridview_text);
        // Declared final so that the anonymous Glide target below can still reach this view when
        // the bitmap arrives after getView has returned.
        final ImageView imageViewAndroid = gridView.findViewById(R.id.android_gridview_image);
        textViewAndroid.setText(categoryList.get(position).getCategoryName());

        // load the category image and show it as a circle
        Glide.with(mContext).load(categoryList.get(position).getCategoryImage()).asBitmap().centerCrop().into(new BitmapImageViewTarget(imageViewAndroid) {
            @Override
            protected void setResource(Bitmap resource) {
                // Glide hands over the decoded, center-cropped bitmap here. Wrapping it in a
                // RoundedBitmapDrawable lets the drawable clip it instead of the ImageView showing
                // the square bitmap.
                RoundedBitmapDrawable circularBitmapDrawable =
                        RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                // setCircular makes the corner radius half the shorter side. A 200 by 150 bitmap,
                // for example, gets radius 75 and is drawn as a circle.
                circularBitmapDrawable.setCircular(true);
                imageViewAndroid.setImageDrawable(circularBitmapDrawable);
            }
        });

        // The cell is returned before the image loads. The circle appears only when setResource
        // runs.
        return gridView;
    }
}
