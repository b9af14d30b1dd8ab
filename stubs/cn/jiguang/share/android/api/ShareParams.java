// Stand-in for JShare's ShareParams (cn.jiguang.share.android.api): what is shared.
package cn.jiguang.share.android.api;

import android.graphics.Bitmap;

public class ShareParams {
    private String title;
    private String text;
    private String url;
    /**
     * Kept but never read in this stub, so no image is shared, unlike JShare.
     */
    private Bitmap imageData;
    private int shareType;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setImageData(Bitmap imageData) {
        this.imageData = imageData;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    String getTitle() {
        return title;
    }

    String getText() {
        return text;
    }

    String getUrl() {
        return url;
    }
}
