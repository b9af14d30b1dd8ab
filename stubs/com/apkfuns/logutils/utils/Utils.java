// Stand-in for LogUtils' Utils helper (com.apkfuns.logutils.utils): the app only keeps an unused
// instance of it, so it needs nothing but a public constructor.
package com.apkfuns.logutils.utils;

public class Utils {
    public Utils() {
    }
}
