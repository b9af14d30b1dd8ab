// Stand-in for DialogV3's CustomDialog (com.kongzue.dialog.v3): the app only declares a field of
// this type and never builds one, so the class has no members of its own.
package com.kongzue.dialog.v3;

public class CustomDialog {
    private CustomDialog() {
    }
}
