/*
 * Section-list entry for the BaseRecyclerViewAdapterHelper adapter: each instance wraps an untyped
 * payload plus flags for header, checked and first state.
 */
package com.belririo.ergosportive.second.entity;

import com.chad.library.adapter.base.entity.JSectionEntity;

public class MySeison extends JSectionEntity {

    /**
     * Returned by the overridden isHeader, which the adapter uses to tell header rows from item
     * rows.
     */
    private boolean isHeader;
    private boolean isChecked = false;
    private boolean isFirst;
    /**
     * Untyped, so callers must cast the value from getObject back to the type they stored.
     */
    private Object object;

    public MySeison(boolean isHeader, Object object) {
        this.isHeader = isHeader;
        this.object = object;
    }

    /**
     * The only constructor that sets isFirst; the other two leave it false.
     */
    public MySeison(boolean isFirst,boolean isHeader, Object object) {
        this.isFirst = isFirst;
        this.isHeader = isHeader;
        this.object = object;
    }

    public MySeison(boolean isHeader, Object object, boolean isChecked) {
        this.isHeader = isHeader;
        this.object = object;
        this.isChecked = isChecked;
    }

    @Override
    public boolean isHeader() {
        return isHeader;
    }

    public Object getObject() {
        return object;
    }

    public void setHeader(boolean header) {
        isHeader = header;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public boolean isFirst() {
        return isFirst;
    }

    public void setFirst(boolean first) {
        isFirst = first;
    }
}
