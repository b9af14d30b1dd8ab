/*
 * Read-only version of the care list, showing each entry's account, username and sex with no click
 * action. Holders use the "be_cared" layouts, picked from the "sp_theme" preference, and a missing
 * value counts as "dark". setMyCares only swaps the backing array.
 */
package com.belririo.ergosportive.second.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.belririo.ergosportive.R;
import com.belririo.ergosportive.second.activity.view.IMyCareViewSec;
import com.belririo.ergosportive.second.utils.SpUtil;

public class MyCareAdatperSecLight extends RecyclerView.Adapter<MyCareAdatperSecLight.MyCareViewHolder> {

    /**
     * Each element must be a JSON object holding a string "account".
     */
    private JsonArray myCares;
    private Context context;
    /**
     * Stored only through the constructor, which takes the inflation context from it.
     */
    private IMyCareViewSec iMyCareViewSec;


    public MyCareAdatperSecLight(IMyCareViewSec iMyCareViewSec, JsonArray myCares) {
        this.iMyCareViewSec = iMyCareViewSec;
        this.context = iMyCareViewSec.getContext();
        this.myCares = myCares;
    }

    @NonNull
    @Override
    public MyCareViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        // Any stored theme other than "dark" selects the light layout. The choice is made per
        // holder, so a theme change applies only to holders created afterwards.
        if (SpUtil.getInstance().getString("sp_theme", "dark").equals("dark")) {
            // The row is inflated with no parent, so the XML layout params of its root are not
            // used.
            view = LayoutInflater.from(context).inflate(R.layout.item_mycare_sec_be_cared, null);
            MyCareViewHolder holder = new MyCareViewHolder(view);
            return holder;
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_mycare_sec_be_cared_light, null);
            MyCareViewHolder holder = new MyCareViewHolder(view);
            return holder;
        }

    }

    @Override
    public void onBindViewHolder(@NonNull MyCareViewHolder holder, int position) {
        // account must be present. username and sex are shown only when present; otherwise the
        // views are cleared.
        holder.tvIdentityCode.setText(myCares.get(position).getAsJsonObject().get("account").getAsString());
        if (myCares.get(position).getAsJsonObject().has("username")) {
            holder.tvName.setText(myCares.get(position).getAsJsonObject().get("username").getAsString());
        } else {
            holder.tvName.setText("");
        }
        if (myCares.get(position).getAsJsonObject().has("sex")) {
            holder.tvGender.setText(myCares.get(position).getAsJsonObject().get("sex").getAsString());
        } else {
            holder.tvGender.setText("");
        }
    }

    /**
     * This only swaps the reference. The caller must call notifyDataSetChanged to redraw the rows.
     */
    public void setMyCares(JsonArray myCares) {
        this.myCares = myCares;
    }

    @Override
    public int getItemCount() {
        return myCares.size();
    }

    /**
     * Caches the three text views for reuse across binds.
     */
    class MyCareViewHolder extends RecyclerView.ViewHolder {

        TextView tvIdentityCode;
        TextView tvName;
        TextView tvGender;

        public MyCareViewHolder(View itemView) {
            super(itemView);
            tvIdentityCode = itemView.findViewById(R.id.tv_item_mycare_identitycode);
            tvName = itemView.findViewById(R.id.tv_item_mycare_name);
            tvGender = itemView.findViewById(R.id.tv_item_mycare_gender);
        }
    }


}
