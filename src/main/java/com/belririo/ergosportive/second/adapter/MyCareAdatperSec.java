/*
 * Shows the people in a care list as RecyclerView rows, with account, username and sex taken from
 * a Gson JsonArray. The row layout is chosen from the saved "sp_theme" preference when each holder
 * is created. setMyCares replaces both the data and an index. When index is 0, each row shows a
 * clickable area that opens MyCareReportActivity_ for that person. Otherwise that area is hidden
 * and view_1 is shown instead.
 */
package com.belririo.ergosportive.second.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.belririo.ergosportive.R;
import com.belririo.ergosportive.second.activity.MyCareReportActivity_;
import com.belririo.ergosportive.second.activity.view.IMyCareViewSec;
import com.belririo.ergosportive.second.utils.SpUtil;

public class MyCareAdatperSec extends RecyclerView.Adapter<MyCareAdatperSec.MyCareViewHolder> {

    /**
     * Each element must be a JSON object with a string "account". "user_sub" is also read, and so
     * required, when a row's link is clicked.
     */
    private JsonArray myCares;
    private Context context;
    private IMyCareViewSec iMyCareViewSec;
    /**
     * Selects the row mode: 0 shows and wires the report link, and any other value hides it. It
     * stays 0 until setMyCares sets it.
     */
    private int index;

    public MyCareAdatperSec(IMyCareViewSec iMyCareViewSec, JsonArray myCares) {
        this.iMyCareViewSec = iMyCareViewSec;
        this.context = iMyCareViewSec.getContext();
        this.myCares = myCares;
    }

    @NonNull
    @Override
    public MyCareViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        // A missing "sp_theme" counts as "dark", and any other stored value selects the light
        // layout.
        if (SpUtil.getInstance().getString("sp_theme", "dark").equals("dark")) {
            // The row is inflated with a null parent, so the XML layout params of the row root are
            // not applied.
            view = LayoutInflater.from(context).inflate(R.layout.item_mycare_sec, null);
            MyCareViewHolder holder = new MyCareViewHolder(view);
            return holder;
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_mycare_sec_light, null);
            MyCareViewHolder holder = new MyCareViewHolder(view);
            return holder;
        }

    }

    @Override
    public void onBindViewHolder(@NonNull MyCareViewHolder holder, int position) {
        // account is required and throws if absent. username and sex are optional; when missing,
        // the views are cleared.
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
        // Visibility is set in both branches because holders are reused and index can change
        // between binds.
        if (index == 0) {
            holder.view1.setVisibility(View.GONE);
            holder.rlView.setVisibility(View.VISIBLE);
            holder.rlView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, MyCareReportActivity_.class);
                    // NEW_TASK lets startActivity succeed when the context is not an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    // Values are read at click time from the current myCares, using the position
                    // captured at bind. "name" is sent only when username exists, while a missing
                    // user_sub throws.
                    if (myCares.get(position).getAsJsonObject().has("username")) {
                        intent.putExtra("name", myCares.get(position).getAsJsonObject().get("username").getAsString());
                    }

                    intent.putExtra("email", myCares.get(position).getAsJsonObject().get("account").getAsString());
                    intent.putExtra("user_sub", myCares.get(position).getAsJsonObject().get("user_sub").getAsString());
                    context.startActivity(intent);
                }
            });
        } else {
            holder.rlView.setVisibility(View.GONE);
            holder.view1.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The new index takes effect at the next bind. The caller must notify the adapter for rows
     * already shown to change.
     */
    public void setMyCares(JsonArray myCares, int index) {
        this.myCares = myCares;
        this.index = index;
    }

    @Override
    public int getItemCount() {
        return myCares.size();
    }

    class MyCareViewHolder extends RecyclerView.ViewHolder {

        TextView tvIdentityCode;
        TextView tvName;
        TextView tvGender;
        RelativeLayout rlView;
        View view1;

        public MyCareViewHolder(View itemView) {
            super(itemView);
            tvIdentityCode = itemView.findViewById(R.id.tv_item_mycare_identitycode);
            tvName = itemView.findViewById(R.id.tv_item_mycare_name);
            tvGender = itemView.findViewById(R.id.tv_item_mycare_gender);
            rlView = itemView.findViewById(R.id.rl_view);
            view1 = itemView.findViewById(R.id.view_1);
        }
    }
}
