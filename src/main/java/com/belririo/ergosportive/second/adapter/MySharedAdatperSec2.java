/*
 * RecyclerView adapter that shows each element of a JsonArray as an email and a nickName in
 * item_myshare_sec2 rows. It takes its Context from the IMySharedViewSec given to the constructor.
 * setMyCares swaps the array and stores an index without notifying, so the caller triggers the
 * redraw.
 */
package com.belririo.ergosportive.second.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.belririo.ergosportive.R;
import com.belririo.ergosportive.second.activity.view.IMySharedViewSec;

public class MySharedAdatperSec2 extends RecyclerView.Adapter<MySharedAdatperSec2.MyShareViewHolder> {
    private IMySharedViewSec iMyCareViewSec;
    private JsonArray myCares;
    private Context context;
    private int index;

    public MySharedAdatperSec2(IMySharedViewSec iMyCareViewSec,JsonArray myCares) {
        this.iMyCareViewSec = iMyCareViewSec;
        this.context = iMyCareViewSec.getContext();
        this.myCares = myCares;
    }

    @NonNull
    @Override
    public MySharedAdatperSec2.MyShareViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A null parent means the RecyclerView assigns default layout params from its layout
        // manager, and the root's XML params are dropped.
        View view = LayoutInflater.from(context).inflate(R.layout.item_myshare_sec2, null);
        MySharedAdatperSec2.MyShareViewHolder holder = new MySharedAdatperSec2.MyShareViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MySharedAdatperSec2.MyShareViewHolder holder, int position) {
        // Every element needs an email key; without it get returns null and the call throws.
        // nickName is optional, and when it is absent the name is cleared.
        holder.tvEmail.setText(myCares.get(position).getAsJsonObject().get("email").getAsString());
        // Clearing the name matters because holders are recycled and would otherwise keep a
        // previous element's name.
        if(myCares.get(position).getAsJsonObject().has("nickName")){
            holder.tvName.setText(myCares.get(position).getAsJsonObject().get("nickName").getAsString());
        }else{
            holder.tvName.setText("");
        }
    }

    /**
     * No notify happens here, so the caller must refresh the list. The index is only stored.
     */
    public void setMyCares(JsonArray myCares,int index){
        this.myCares = myCares;
        this.index = index;
    }
    @Override
    public int getItemCount() {
        // Throws if the array has been set to null.
        return myCares.size();
    }

    class MyShareViewHolder extends RecyclerView.ViewHolder {
        TextView tvEmail;
        TextView tvName;
        RelativeLayout rlView;
        public MyShareViewHolder(@NonNull View itemView) {
            super(itemView);
            tvEmail = itemView.findViewById(R.id.tv_email);
            tvName = itemView.findViewById(R.id.tv_item_mycare_name);
            rlView = itemView.findViewById(R.id.rl_view);
        }
    }
}
