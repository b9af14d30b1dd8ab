package com.belririo.ergosportive.second.utils

import android.content.Context
import android.content.pm.ApplicationInfo

class CommUtils {
    /**
     * Despite the name, this scans installed packages, not processes: true if any non-system,
     * non-stopped package name contains packName as a substring.
     */
    fun getRunningProcess(context: Context, packName: String): Boolean {
        try {
            val installedPackages = context.packageManager.getInstalledPackages(0)
            var isRun = false
            for (processInfo in installedPackages) {
                // Only the part before the first ':' is matched.
                val s = processInfo.packageName.split(":").toTypedArray()[0]
                val isSystemApp =
                    processInfo.applicationInfo!!.flags and ApplicationInfo.FLAG_SYSTEM != 0
                val isSystemUpdateApp =
                    processInfo.applicationInfo!!.flags and ApplicationInfo.FLAG_UPDATED_SYSTEM_APP != 0
                val isStoppedApp = (processInfo.applicationInfo!!.flags
                        and ApplicationInfo.FLAG_STOPPED) != 0
                if (!isSystemApp && !isSystemUpdateApp && !isStoppedApp && s.contains(packName)) {
                    isRun = true
                }
            }
            return isRun
        } catch (e: Exception) {
            return false
        }
    }
}
