/*
 * Public-field holder for one selectable video entry, read and written directly with no accessors.
 */
package com.belririo.ergosportive.second.entity;

public class Mp4Bean {
    public int pic;
    public String title;
    public String description;
    public int resource;
    public int resource_select;
    public String mp4Url;
    public boolean selected;
    /**
     * Sets every field except pic, which stays 0 unless assigned afterwards.
     */
    public Mp4Bean(String title,String description, int resource,int resource_select,String mp4Url,boolean selected) {
        this.title=title;
        this.description=description;
        this.resource=resource;
        this.resource_select=resource_select;
        this.mp4Url=mp4Url;
        this.selected=selected;
    }
}
