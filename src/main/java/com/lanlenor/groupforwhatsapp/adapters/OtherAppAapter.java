/*
 * Binds OtherAppBean entries to list rows, showing categoryname as text and loading imagelink
 * through Glide into a circular drawable. New rows are inflated once, and their two child views
 * are cached in a Holder kept as the row's tag. Recycled rows read the Holder back and are rebound
 * for their new position. The text is set at once, while the image appears only when Glide's
 * setResource callback runs.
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
import com.lanlenor.groupforwhatsapp.bean.OtherAppBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.util.ArrayList;

/**
 * ArrayAdapter for list_row_otherapp rows of OtherAppBean, each showing a name and a circular
 * image. appList is the same list given to super.
 */
public class OtherAppAapter extends ArrayAdapter<OtherAppBean> {


    ArrayList<OtherAppBean> appList;
    Context context;

    /**
     * The caller's list is stored itself, not copied, so later changes to it are what getView
     * reads.
     */
    public OtherAppAapter(Context context, ArrayList<OtherAppBean> appList) {
        super(context, R.layout.list_row_otherapp, appList);
        this.appList = appList;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // get data item for this position
        final OtherAppBean data = appList.get(position);
        final Holder viewHolder;
        if (convertView == null) {

            viewHolder = new Holder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            // Passing parent with attachToRoot false applies the row's layout params while leaving
            // the ListView to add the row.
            convertView = inflater.inflate(R.layout.list_row_otherapp, parent, false);

            viewHolder.txt = convertView.findViewById(R.id.txtName);
            viewHolder.imageViewAndroid = convertView.findViewById(R.id.ImageView1);

            // Every row made here carries a Holder tag, which is what lets the cast in the else
            // branch succeed.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (Holder) convertView.getTag();
        }


        viewHolder.txt.setText(data.categoryname);
        // Both fields are rebound on every call. Glide's target on the reused ImageView replaces
        // any earlier request for it, so a recycled row shows the image of its new position.
        Glide.with(context).load(data.imagelink).asBitmap().centerCrop().into(new BitmapImageViewTarget(viewHolder.imageViewAndroid) {
            @Override
            protected void setResource(Bitmap resource) {
                // Wraps the loaded bitmap and sets it circular, giving a corner radius of half the
                // shorter side. A 120 by 120 bitmap, for example, gets radius 60.
                RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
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
