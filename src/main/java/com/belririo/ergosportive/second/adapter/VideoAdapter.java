/*
 * Shows each Mp4Bean from the inherited beanList as a row with an image and a title, and uses
 * resource_select instead of resource when the bean is selected. A tap passes the row view, the
 * bean and the row's current position to the inherited itemClickListener, if one is set.
 */
package com.belririo.ergosportive.second.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belririo.ergosportive.R;
import com.belririo.ergosportive.second.entity.Mp4Bean;

/**
 * The row of yoga poses: each item shows the pose picture, in its selected form for the chosen
 * pose, and the pose name. A tap reports the bean and its position to the click listener.
 */
public class VideoAdapter extends ParentAdapter<Mp4Bean> {

    private final Context context;

    public VideoAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is passed only for layout params; false leaves attaching the row to
        // RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_yoga_video, parent, false);
        return new VideoHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final Mp4Bean bean = beanList.get(position);
        VideoHolder videoHolder = (VideoHolder) holder;
        videoHolder.ivPicture.setImageResource(bean.selected ? bean.resource_select : bean.resource);
        videoHolder.tvName.setText(bean.title);
        // A new listener is set on every bind, so a recycled row reports its current bean, not an
        // earlier one.
        videoHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // The position is read at click time, so it follows moves since binding;
                    // during removal it can be RecyclerView.NO_POSITION (-1).
                    itemClickListener.itemClick(v, bean, videoHolder.getAdapterPosition());
                }
            }
        });
    }

    static class VideoHolder extends RecyclerView.ViewHolder {
        final ImageView ivPicture;
        final TextView tvName;

        VideoHolder(View itemView) {
            super(itemView);
            ivPicture = itemView.findViewById(R.id.iv_yoga_picture);
            tvName = itemView.findViewById(R.id.tv_yoga_name);
        }
    }
}
