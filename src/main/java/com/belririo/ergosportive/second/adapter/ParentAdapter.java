/*
 * Abstract RecyclerView adapter base that keeps a List<T> and an optional item click listener for
 * subclasses, which create and bind the holders themselves. setList, addList and clearData change
 * the data and then call notifyDataSetChanged, except clearData on a null list.
 */
package com.belririo.ergosportive.second.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class ParentAdapter<T> extends RecyclerView.Adapter {

    public interface onItemClickListener<T> {
        void itemClick(View view, T entry, int position);
    }

    protected onItemClickListener itemClickListener;
    protected List<T> beanList = new ArrayList<>();

    @Override
    public int getItemCount() {
        // A list set to null counts as zero items.
        return beanList == null ? 0 : beanList.size();
    }

    public void setList(List<T> beanList) {
        // The caller's list is kept as is, so later edits to it, and clearData, act on the
        // caller's object.
        this.beanList = beanList;
        notifyDataSetChanged();
    }

    public void addList(List<T> beanList) {
        // After setList(null) the new items are dropped, but the list is still notified. A null
        // argument makes addAll throw.
        if (this.beanList != null) {
            this.beanList.addAll(beanList);
        }
        notifyDataSetChanged();
    }


    public List<T> getList() {
        return beanList;
    }

    public void addItemClickListener(onItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void clearData() {
        if (beanList != null) {
            beanList.clear();
            notifyDataSetChanged();
        }
    }
}
