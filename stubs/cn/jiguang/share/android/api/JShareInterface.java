// Stand-in for JShare's JShareInterface (cn.jiguang.share.android.api): instead of the platform
// SDKs, share hands the title, text and link to the platform's own app with a plain ACTION_SEND
// intent. The listener hears onComplete once the app was started and onError when share is used
// before init, the platform is unknown or no activity takes the intent.
package cn.jiguang.share.android.api;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.HashMap;

public class JShareInterface {
    private static final String TAG = "JShareInterface";
    private static final int ACTION_SHARE = 9;
    private static final int ERROR_NOT_SENT = -1;
    private static volatile boolean debugMode;
    private static volatile Context appContext;

    public static void setDebugMode(boolean enable) {
        debugMode = enable;
    }

    public static void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static void share(String platformName, ShareParams params, PlatActionListener listener) {
        Platform platform = new Platform(platformName);
        Context context = appContext;
        String targetPackage = packageOf(platformName);
        try {
            if (context == null) {
                throw new IllegalStateException("JShareInterface.init was not called");
            }
            if (targetPackage == null) {
                throw new IllegalArgumentException("Unknown platform: " + platformName);
            }
            // Only the title, text and URL reach the intent; the image and share type set on
            // ShareParams are ignored here, whereas JShare shares by the chosen type, such as an
            // image or a web page.
            StringBuilder text = new StringBuilder();
            if (params.getText() != null) {
                text.append(params.getText());
            }
            if (params.getUrl() != null) {
                text.append(text.length() > 0 ? "\n" : "").append(params.getUrl());
            }
            Intent intent = new Intent(Intent.ACTION_SEND)
                    .setType("text/plain")
                    .setPackage(targetPackage)
                    .putExtra(Intent.EXTRA_SUBJECT, params.getTitle())
                    .putExtra(Intent.EXTRA_TEXT, text.toString())
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (IllegalStateException | IllegalArgumentException | ActivityNotFoundException e) {
            if (debugMode) {
                Log.d(TAG, "share to " + platformName + " failed", e);
            }
            if (listener != null) {
                listener.onError(platform, ACTION_SHARE, ERROR_NOT_SENT, e);
            }
            return;
        }
        // onComplete here means only that the target app was started, not that the share was
        // completed there; JShare reports completion once the platform returns its result.
        if (listener != null) {
            listener.onComplete(platform, ACTION_SHARE, new HashMap<String, Object>());
        }
    }

    private static String packageOf(String platformName) {
        if (cn.jiguang.share.wechat.Wechat.Name.equals(platformName)) {
            return "com.tencent.mm";
        }
        if (cn.jiguang.share.weibo.SinaWeibo.Name.equals(platformName)) {
            return "com.sina.weibo";
        }
        return null;
    }
}
