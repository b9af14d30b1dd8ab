package com.belririo.ergosportive.second.model;

/**
 * Progress of a firmware update, posted for the home screen's progress bar: a percentage from 0
 * to 100 and the text to show under it.
 */
public class UpdateBedMessage {

    private int updateProgress;
    private String updateText;

    public int getUpdateProgress() {
        return updateProgress;
    }

    public void setUpdateProgress(int updateProgress) {
        this.updateProgress = updateProgress;
    }

    public String getUpdateText() {
        return updateText;
    }

    public void setUpdateText(String updateText) {
        this.updateText = updateText;
    }
}
