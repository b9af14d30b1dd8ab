/*
 * Feeds a list view with one row per bound bed from a Gson JsonArray, showing the device MAC and a
 * name built from the bed's left and right side labels. getView inflates a row once, caches its
 * four child views in a ViewHolder stored as the view tag, and on every call rebinds the text,
 * colours and more icon from the JSON object at that position. A side label equal to "k_my_bed" is
 * shown as the localized MyBed string and turns the row blue; other rows are gray. Tapping the
 * row's more area or its more button hands that row's JsonObject to the IMyBedActivityViewSec
 * callback, and setBindBeds swaps the backing array.
 */
package com.belririo.ergosportive.second.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.belririo.ergosportive.R;
import com.belririo.ergosportive.second.activity.view.IMyBedActivityViewSec;

public class MyBedItemAdapterSec extends BaseAdapter{

    /**
     * Backing data. Each element must be a JSON object with "device_id" as a string and "bed_mode"
     * as an int, or getView throws. setBindBeds replaces the whole array.
     */
    private JsonArray bindBeds;
    private Context context;
    /**
     * Receives the row's JsonObject when the user taps the more area or the more button.
     */
    private IMyBedActivityViewSec iMyBedActivityViewSec;

    public MyBedItemAdapterSec(Context context, IMyBedActivityViewSec iMyBedActivityViewSec, JsonArray bindBeds) {
        this.context = context;
        this.iMyBedActivityViewSec = iMyBedActivityViewSec;
        this.bindBeds = bindBeds;
    }



    @Override
    public int getCount() {
        return bindBeds.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the raw JsonObject, so callers can cast the result to JsonObject. An element
        // that is not an object throws here.
        return bindBeds.get(i).getAsJsonObject();
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids do not follow a bed once setBindBeds swaps the
        // array.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(context);
        // A null view means there is no recycled row. Inflate one and cache its child lookups in
        // the tag so later calls skip findViewById.
        if (view == null) {
            view = inflater.inflate(R.layout.item_mybed_sec, null, true);
            holder = new ViewHolder();
            holder.tv_name = (TextView) view.findViewById(R.id.tv_item_mybed_name);
            holder.tv_mac = (TextView) view.findViewById(R.id.tv_item_mybed_mac);
            holder.btn_more = (ImageButton) view.findViewById(R.id.ibtn_item_mybed_more);
            holder.more_ll = (LinearLayout) view.findViewById(R.id.ll_item_mybed_more);
            view.setTag(holder);
        } else {
            // This is a recycled row. Its holder still carries the previous row's text, colours,
            // icon and listeners, which the code below overwrites.
            holder = (ViewHolder) view.getTag();
        }
        JsonObject jsonObject = bindBeds.get(i).getAsJsonObject();
        // The label is the localized mac string, a colon, then device_id. For example, device_id
        // "AA:BB" gives the mac string followed by ":AA:BB".
        holder.tv_mac.setText(context.getResources().getString(R.string.mac) + ":" + jsonObject.get("device_id").getAsString());
        // Both bed_mode branches handle the no-side and single-side cases in the same way. Only
        // the non-zero branch also handles a bed with both sides labelled.
        if (jsonObject.get("bed_mode").getAsInt() == 0) {
            boolean hasLeft = jsonObject.has("left_side_index");
            boolean hasRight = jsonObject.has("right_side_index");
            // With no side label the name is empty, the text is gray and the black more icon is
            // used. The name, both text colours and the icon are all set here, so a recycled row
            // shows none of its earlier values.
            if (!hasLeft && !hasRight) {
                holder.tv_name.setText("");
                holder.tv_name.setTextColor(context.getResources().getColor(R.color.gray));
                holder.tv_mac.setTextColor(context.getResources().getColor(R.color.gray));
                holder.btn_more.setBackgroundResource(R.mipmap.icon_more_black);
            } else if (hasLeft && !hasRight) {
                // The "k_my_bed" marker is replaced by the MyBed string, and the row turns blue
                // with the plain more icon. Any other label is shown as it is, in gray.
                if ("k_my_bed".equals(jsonObject.get("left_side_index").getAsString())) {
                    holder.tv_name.setText(context.getResources().getString(R.string.MyBed));
                    holder.tv_name.setTextColor(context.getResources().getColor(R.color.blue));
                    holder.tv_mac.setTextColor(context.getResources().getColor(R.color.blue));
                    holder.btn_more.setBackgroundResource(R.mipmap.icon_more);
                } else {
                    holder.tv_name.setText(jsonObject.get("left_side_index").getAsString());
                    holder.tv_name.setTextColor(context.getResources().getColor(R.color.gray));
                    holder.tv_mac.setTextColor(context.getResources().getColor(R.color.gray));
                    holder.btn_more.setBackgroundResource(R.mipmap.icon_more_black);
                }
            } else if (!hasLeft && hasRight) {
                if ("k_my_bed".equals(jsonObject.get("right_side_index").getAsString())) {
                    holder.tv_name.setText(context.getResources().getString(R.string.MyBed));
                    holder.tv_name.setTextColor(context.getResources().getColor(R.color.blue));
                    holder.tv_mac.setTextColor(context.getResources().getColor(R.color.blue));
                    holder.btn_more.setBackgroundResource(R.mipmap.icon_more);
                } else {
                    holder.tv_name.setText(jsonObject.get("right_side_index").getAsString());
                    holder.tv_name.setTextColor(context.getResources().getColor(R.color.gray));
                    holder.tv_mac.setTextColor(context.getResources().getColor(R.color.gray));
                    holder.btn_more.setBackgroundResource(R.mipmap.icon_more_black);
                }
            }
        } else {
            // These cases are the same no-side and single-side ones as in the bed_mode 0 branch
            // above.
            boolean hasLeft = jsonObject.has("left_side_index");
            boolean hasRight = jsonObject.has("right_side_index");
            if (!hasLeft && !hasRight) {
                holder.tv_name.setText("");
                holder.tv_name.setTextColor(context.getResources().getColor(R.color.gray));
                holder.tv_mac.setTextColor(context.getResources().getColor(R.color.gray));
                holder.btn_more.setBackgroundResource(R.mipmap.icon_more_black);
            } else if (hasLeft && !hasRight) {
                if ("k_my_bed".equals(jsonObject.get("left_side_index").getAsString())) {
                    holder.tv_name.setText(context.getResources().getString(R.string.MyBed));
                    holder.tv_name.setTextColor(context.getResources().getColor(R.color.blue));
                    holder.tv_mac.setTextColor(context.getResources().getColor(R.color.blue));
                    holder.btn_more.setBackgroundResource(R.mipmap.icon_more);
                } else {
                    holder.tv_name.setText(jsonObject.get("left_side_index").getAsString());
                    holder.tv_name.setTextColor(context.getResources().getColor(R.color.gray));
                    holder.tv_mac.setTextColor(context.getResources().getColor(R.color.gray));
                    holder.btn_more.setBackgroundResource(R.mipmap.icon_more_black);
                }
            } else if (!hasLeft && hasRight) {
                if ("k_my_bed".equals(jsonObject.get("right_side_index").getAsString())) {
                    holder.tv_name.setText(context.getResources().getString(R.string.MyBed));
                    holder.tv_name.setTextColor(context.getResources().getColor(R.color.blue));
                    holder.tv_mac.setTextColor(context.getResources().getColor(R.color.blue));
                    holder.btn_more.setBackgroundResource(R.mipmap.icon_more);
                } else {
                    holder.tv_name.setText(jsonObject.get("right_side_index").getAsString());
                    holder.tv_name.setTextColor(context.getResources().getColor(R.color.gray));
                    holder.tv_mac.setTextColor(context.getResources().getColor(R.color.gray));
                    holder.btn_more.setBackgroundResource(R.mipmap.icon_more_black);
                }
            } else if (hasLeft && hasRight) {
                if ("k_my_bed".equals(jsonObject.get("left_side_index").getAsString())) {
                    holder.tv_name.setText(context.getResources().getString(R.string.MyBed) + "-" + jsonObject.get("right_side_index").getAsString());
                    holder.tv_name.setTextColor(context.getResources().getColor(R.color.blue));
                    holder.tv_mac.setTextColor(context.getResources().getColor(R.color.blue));
                    holder.btn_more.setBackgroundResource(R.mipmap.icon_more);
                } else if ("k_my_bed".equals(jsonObject.get("right_side_index").getAsString())) {
                    // For example, left "Guest" and right "k_my_bed" give "Guest-" followed by the
                    // MyBed string, in blue.
                    holder.tv_name.setText(jsonObject.get("left_side_index").getAsString() + "-" + context.getResources().getString(R.string.MyBed));
                    holder.tv_name.setTextColor(context.getResources().getColor(R.color.blue));
                    holder.tv_mac.setTextColor(context.getResources().getColor(R.color.blue));
                    holder.btn_more.setBackgroundResource(R.mipmap.icon_more);
                } else {
                    // Neither side is the marker, so labels "A" and "B" give "A-B" in gray.
                    holder.tv_name.setText(jsonObject.get("left_side_index").getAsString() + "-" + jsonObject.get("right_side_index").getAsString());
                    holder.tv_name.setTextColor(context.getResources().getColor(R.color.gray));
                    holder.tv_mac.setTextColor(context.getResources().getColor(R.color.gray));
                    holder.btn_more.setBackgroundResource(R.mipmap.icon_more_black);
                }
            }
        }
        // Listeners are reattached on every bind so they capture this row's jsonObject rather than
        // the one the recycled view was first built for. Both targets open the same change-name
        // callback.
        holder.more_ll.setOnClickListener(view1 -> iMyBedActivityViewSec.showChangeIndexName(jsonObject));
        //查看更多
        holder.btn_more.setOnClickListener(view12 ->
                iMyBedActivityViewSec.showChangeIndexName(jsonObject));

        return view;
    }

    /**
     * This only swaps the reference. The caller must call notifyDataSetChanged for the list to
     * redraw from the new array.
     */
    public void setBindBeds(JsonArray bindBeds) {
        this.bindBeds = bindBeds;
    }

    /**
     * Per-row cache of child views, stored on the inflated row with setTag.
     */
    class ViewHolder {

        TextView tv_name;
        TextView tv_mac;
        ImageButton btn_more;
        LinearLayout more_ll;
    }
}
