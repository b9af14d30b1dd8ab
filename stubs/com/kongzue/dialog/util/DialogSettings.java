// Stand-in for DialogV3's DialogSettings (com.kongzue.dialog.util): settings shared by every
// dialog of the library. systemDialogStyle is the theme the dialogs are built with (0: the
// platform's dialog theme); style names the look the app asks for.
package com.kongzue.dialog.util;

public class DialogSettings {
    public enum STYLE {
        STYLE_MATERIAL, STYLE_MIUI
    }

    public static int systemDialogStyle;
    public static STYLE style = STYLE.STYLE_MATERIAL;
}
