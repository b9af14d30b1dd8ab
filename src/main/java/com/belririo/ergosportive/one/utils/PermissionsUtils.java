/*
 * Finds which of the given runtime permissions the app has not yet been granted and asks the
 * system for only those. It also checks the results that come back from that request for any
 * denial.
 */
package com.belririo.ergosportive.one.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionsUtils {

    /**
     * When every permission is already granted, no request is made, so no result callback follows
     * for requestCode.
     */
    public static void checkPermissions(Activity mActivity, String[] permissions, int requestCode) {
        List<String> deniedPermissions = findDeniedPermissions(mActivity, permissions);
        if (deniedPermissions != null && deniedPermissions.size() > 0)
            ActivityCompat.requestPermissions(mActivity, deniedPermissions.toArray(new String[deniedPermissions.size()]), requestCode);

    }

    /**
     * Returns a new list that is empty when all permissions are granted and keeps the order of the
     * input array.
     */
    public static List<String> findDeniedPermissions(Activity mActivity, String[] permissions) {
        List<String> denyPermissions = new ArrayList<>();
        for (String value : permissions)
            if (ContextCompat.checkSelfPermission(mActivity, value) != PackageManager.PERMISSION_GRANTED)
                denyPermissions.add(value);
        return denyPermissions;
    }

    /**
     * 验证权限是否全部通过
     */
    public static boolean verifyPermissions(int[] grantResults) {
        // An empty grantResults means the request was cancelled, so it returns false.
        if (grantResults.length == 0)
            return false;
        // A single denied entry makes the whole result false.
        for (int grantResult : grantResults)
            if (grantResult != PackageManager.PERMISSION_GRANTED)
                return false;
        return true;
    }

}
