/*
 * Reports whether any installed package matches packName and is neither a system app, an updated
 * system app, nor in the stopped state. It works from the installed-package list. Any exception
 * returns false, including one from a package whose applicationInfo is null.
 */
package com.belririo.ergosportive.second.utils

import android.content.Context
import android.content.pm.ApplicationInfo

class CommUtils {
    fun getRunningProcess(context: Context, packName: String): Boolean {
        try {
            val installedPackages = context.packageManager.getInstalledPackages(0)
            var isRun = false
            for (packageInfo in installedPackages) {
                // Keeps only the text before the first colon. The contains check below is a
                // substring match, so packName com.a also matches com.abc.
                val packageName = packageInfo.packageName.split(":").toTypedArray()[0]
                val isSystemApp =
                    packageInfo.applicationInfo!!.flags and ApplicationInfo.FLAG_SYSTEM != 0
                val isSystemUpdateApp =
                    packageInfo.applicationInfo!!.flags and ApplicationInfo.FLAG_UPDATED_SYSTEM_APP != 0
                val isStoppedApp = (packageInfo.applicationInfo!!.flags
                        and ApplicationInfo.FLAG_STOPPED) != 0
                if (!isSystemApp && !isSystemUpdateApp && !isStoppedApp && packageName.contains(packName)) {
                    isRun = true
                }
            }
            return isRun
        } catch (e: Exception) {
            return false
        }
    }
}
