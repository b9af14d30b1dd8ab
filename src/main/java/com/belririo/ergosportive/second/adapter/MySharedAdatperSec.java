/*
 * RecyclerView adapter that shows one row per element of a JsonArray, filling only the nickName
 * text. The Context comes from the IMySharedViewSec view passed in. setMyCares replaces the array
 * and stores an index, but does not notify the list.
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

/**
 * rlView is looked up for each row but is not used by this adapter's binding.
 */
public class MySharedAdatperSec extends RecyclerView.Adapter<MySharedAdatperSec.MyShareViewHolder> {
    private IMySharedViewSec iMyCareViewSec;
    private JsonArray myCares;
    private Context context;
    private int index;

    public MySharedAdatperSec(IMySharedViewSec iMyCareViewSec,JsonArray myCares) {
        this.iMyCareViewSec = iMyCareViewSec;
        this.context = iMyCareViewSec.getContext();
        this.myCares = myCares;
    }

    @NonNull
    @Override
    public MySharedAdatperSec.MyShareViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the RecyclerView applies its layout manager's default
        // layout params instead of those of the XML root.
        View view = LayoutInflater.from(context).inflate(R.layout.item_myshare_sec, null);
        MySharedAdatperSec.MyShareViewHolder holder = new MySharedAdatperSec.MyShareViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MySharedAdatperSec.MyShareViewHolder holder, int position) {
        // Elements without nickName show an empty name.
        if(myCares.get(position).getAsJsonObject().has("nickName")){
            holder.tvName.setText(myCares.get(position).getAsJsonObject().get("nickName").getAsString());
        } else {
            holder.tvName.setText("");
        }
    }

    /**
     * The caller must notify the adapter after this call. The index value is stored only.
     */
    public void setMyCares(JsonArray myCares,int index){
        this.myCares = myCares;
        this.index = index;
    }
    @Override
    public int getItemCount() {
        // myCares must not be null, because its size is read directly.
        return myCares.size();
    }

    class MyShareViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        RelativeLayout rlView;
        public MyShareViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_item_mycare_name);
            rlView = itemView.findViewById(R.id.rl_view);
        }
    }
}
