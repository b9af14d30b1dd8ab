/*
 * Wraps the Kongzue dialog library's tip and wait dialogs behind a shared instance. Each show
 * method first resets the library's static DialogSettings: the DialogStyle theme, plus MIUI style
 * for "iw" or Material otherwise. It then shows a success, error, warning or loading dialog on the
 * given activity. Because these settings are static, they also apply to later dialogs the library
 * shows.
 */
package com.belririo.ergosportive.manager;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.belririo.ergosportive.R;
import com.belririo.ergosportive.one.utils.Constants;
import com.kongzue.dialog.util.DialogSettings;
import com.kongzue.dialog.v3.CustomDialog;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;

public class DialogManager {

    private Context mContext;

    private static volatile DialogManager mInstance;
    private CustomDialog customDialog;

    private DialogManager() {
    }

    public static DialogManager getInstance() {
        if (mInstance == null) {
            synchronized (DialogManager.class) {
                if (mInstance == null) {
                    mInstance = new DialogManager();
                }
            }
        }
        return mInstance;
    }

    public void init(Context context) {
        this.mContext = context;
    }

    /**
     * Sets the library's global dialog theme to Theme_Dialog. Every show method here overwrites it
     * through setBackgroundNoAlpha before showing.
     */
    public void setBackgroundWithAlpha() {
        DialogSettings.systemDialogStyle = R.style.Theme_Dialog; //设置为需要背景暗化效果
    }

    public void setBackgroundNoAlpha() {
        DialogSettings.systemDialogStyle = R.style.DialogStyle;
        if (Constants.DEFAULT_LANGUAGE.equals("iw")) {
            DialogSettings.style = DialogSettings.STYLE.STYLE_MIUI;
        } else {
            DialogSettings.style = DialogSettings.STYLE.STYLE_MATERIAL;
        }
    }

    /**
     * context must be an AppCompatActivity; any other Context makes the cast throw
     * ClassCastException.
     */
    public void showSuccessToast(Context context, String message) {
        setBackgroundNoAlpha();
        TipDialog.show((AppCompatActivity) context, message, TipDialog.TYPE.SUCCESS);
    }

    public void showFailureToast(Context context, String message) {
        setBackgroundNoAlpha();
        TipDialog.show((AppCompatActivity) context, message, TipDialog.TYPE.ERROR);
    }

    public void showToast(Context context, String message) {
        setBackgroundNoAlpha();
        TipDialog.show((AppCompatActivity) context, message, TipDialog.TYPE.WARNING);
    }

    public void showLoading(Context context, String message) {
        setBackgroundNoAlpha();
        WaitDialog.show((AppCompatActivity) context, message);
    }

    /**
     * Closes the loading dialog opened by showLoading, through the library's static
     * WaitDialog.dismiss.
     */
    public void dismissLoading() {
        if (mInstance!=null){
            WaitDialog.dismiss();
        }
    }

}
