package com.belririo.ergosportive.second.utils.healthConnect

import android.os.Build

/**
 * Build.VERSION_CODES.O_MR1 is API level 27, the same value as MIN_SUPPORTED_SDK.
 */
const val MIN_SUPPORTED_SDK2 = Build.VERSION_CODES.O_MR1
