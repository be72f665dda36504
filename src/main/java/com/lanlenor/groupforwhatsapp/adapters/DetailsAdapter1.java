/*
 * Lists Groups in list_single rows showing the name, the language, a 1-based position label and a
 * circular icon. Rows follow the view-holder pattern: four child views are inflated and looked up
 * only for new rows, and recycled rows read them back from the tag. The icon URL is built from the
 * last path segment of each group's link and loaded through Glide, whose callback turns the bitmap
 * into a circle. All binding sits in one try block, so an exception for one entry still lets
 * getView return the row.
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
import com.lanlenor.groupforwhatsapp.bean.Groups;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.NativeExpressAdView;

import java.util.ArrayList;

public class DetailsAdapter1 extends ArrayAdapter<Groups> {

    String strAdmobNative, strFbNative;
    NativeExpressAdView nativeadView;
    private NativeAd nativeAd;
    ArrayList<Groups> groupList;
    Context context;
    private LinearLayout adView;
    private LinearLayout nativeAdContainer;
    private NativeExpressAdView mNativeExpressAdView;


    public DetailsAdapter1(Context context, ArrayList<Groups> groupList) {
        super(context, R.layout.list_single, groupList);
        this.groupList = groupList;
        this.context = context;

    }

    @Override
    public int getCount() {
        // Counts the list passed to the constructor, which is the same list groupList refers to.
        return super.getCount();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // get data item for this position
        final Groups data = groupList.get(position);
        // The shown label is 1-based. Position 0 gives pos 1 and the text "[ 1 ]"; position 9
        // gives "[ 10 ]".
        int pos = position + 1;
        final Holder viewHolder;
        if (convertView == null) {

            viewHolder = new Holder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            // attachToRoot is false because the ListView adds the row itself. Passing parent still
            // applies the row's layout params.
            convertView = inflater.inflate(R.layout.list_single, parent, false);
            viewHolder.txt = convertView.findViewById(R.id.txt);

            viewHolder.txtLanguage = convertView.findViewById(R.id.txtLanguage);
            viewHolder.imageViewAndroid = convertView.findViewById(R.id.img);

            viewHolder.txtPostion = convertView.findViewById(R.id.txtPostion);
            // Setting the Holder as the tag is what lets the cast in the else branch succeed for
            // every row this adapter made.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (Holder) convertView.getTag();
        }


        // Binding steps run in order. If one throws, for example when groupLink is null and
        // substring is called on it, the catch below ends binding, the steps after it are skipped
        // and the row is still returned.
        try {
            viewHolder.txt.setText(data.GroupName);


            // Java string concatenation turns a null language into the text "null" rather than
            // throwing.
            viewHolder.txtLanguage.setText("Language : " + data.language);
            viewHolder.txtPostion.setText("[ " + pos + " ]");

            // the group icon is addressed by the invite code at the end of the link
            String grouplink = data.groupLink;
            // lastIndexOf returns the index of the final slash, so a link ending in /abc yields
            // abc. With no slash it returns -1, the +1 gives 0, and the whole link is used.
            String fileName = grouplink.substring(grouplink.lastIndexOf('/') + 1);
            String imagelink = "https://chat.whatsapp.com/invite/icon/" + fileName;

            // Glide loads the built URL off the main thread. Binding the target to the holder's
            // ImageView replaces any request still pending for that view from its previous
            // position.
            Glide.with(context).load(imagelink).asBitmap().centerCrop().into(new BitmapImageViewTarget(viewHolder.imageViewAndroid) {
                @Override
                protected void setResource(Bitmap resource) {
                    // The callback wraps the cropped bitmap so that setCircular below clips it to
                    // a circle before it replaces the view's drawable.
                    RoundedBitmapDrawable circularBitmapDrawable =
                            RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                    circularBitmapDrawable.setCircular(true);
                    viewHolder.imageViewAndroid.setImageDrawable(circularBitmapDrawable);
                }
            });

        } catch (Exception e) {

        }


        return convertView;
    }

    class Holder {
        TextView txt, txtLanguage, txtPostion;
        LinearLayout moreinfolayout;
        ImageView imageViewAndroid;
    }
}
