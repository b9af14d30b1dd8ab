/*
 * Receives the results of JPush tag, tag-check, alias and mobile-number operations and reports
 * each one to the user. It is a lazily created singleton. Every callback first passes its context
 * to init and then branches on the message's error code: 0 logs the result and shows a success
 * toast, and any other code logs it and shows a toast that includes the code. A failed alias or
 * mobile-number operation also clears its saved value in SpUtil.
 */
package com.belririo.ergosportive.second.broadcast;

import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.JPushMessage;

import com.belririo.ergosportive.manager.DialogManager;
import com.belririo.ergosportive.second.utils.SpUtil;

public class TagAliasOperatorHelper {
    private static final String TAG = "JIGUANG-TagAliasHelper";
    /**
     * Created on the first getInstance call; the null check is repeated inside the lock so two
     * threads that both pass the first check still build only one instance.
     */
    private static TagAliasOperatorHelper mInstance;
    private Context context;

    private TagAliasOperatorHelper() {

    }

    public static TagAliasOperatorHelper getInstance() {
        if (mInstance == null) {
            synchronized (TagAliasOperatorHelper.class) {
                if (mInstance == null) {
                    mInstance = new TagAliasOperatorHelper();
                }
            }
        }
        return mInstance;
    }

    public void init(Context context) {
        // A null context is ignored, so the context from an earlier call is kept; only the
        // application context is stored, so no activity is held by the singleton.
        if (context != null) {
            this.context = context.getApplicationContext();
        }
    }

    /**
     * 处理tag相关的操作结果，成功或者失败
     * 你可以在这里处理自己的逻辑
     *
     * @param context  上下文
     * @param jPushMessage JPush服务的消息类型。
     */
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        int sequence = jPushMessage.getSequence();
        Log.i(TAG, "action - onTagOperatorResult, sequence:" + sequence + ",tags:" + jPushMessage.getTags());
        Log.i(TAG, "tags size:" + jPushMessage.getTags().size());

        init(context);
        if (jPushMessage.getErrorCode() == 0) {
            Log.i(TAG, "action - modify tag Success,sequence:" + sequence);
            DialogManager.getInstance().showSuccessToast(context,"modify success");
        } else {
            // Error code 6018 gets a message saying the tag limit is reached and old tags must be
            // removed, for example "Failed to modify tags, tags is exceed limit need to clean,
            // errorCode:6018"; other codes get the generic text.
            String logs = (jPushMessage.getErrorCode() == 6018
                    ? "Failed to modify tags, tags is exceed limit need to clean"
                    : "Failed to modify tags") + ", errorCode:" + jPushMessage.getErrorCode();
            Log.e(TAG, logs);
            DialogManager.getInstance().showToast(context,logs);
        }
    }

    /**
     * Tag-check results follow the same success and failure handling; the success log also records
     * which tag was checked and its bind state.
     */
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        int sequence = jPushMessage.getSequence();
        Log.i(TAG, "action - onCheckTagOperatorResult, sequence:" + sequence + ",checktag:" + jPushMessage.getCheckTag());
        init(context);

        if (jPushMessage.getErrorCode() == 0) {
            Log.i(TAG, "modify tag " + jPushMessage.getCheckTag() + " bind state success,state:" + jPushMessage.getTagCheckStateResult());
            DialogManager.getInstance().showSuccessToast(context,"modify success");
        } else {
            String logs = "Failed to modify tags" + ", errorCode:" + jPushMessage.getErrorCode();
            Log.e(TAG, logs);
            DialogManager.getInstance().showToast(context,logs);
        }
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        int sequence = jPushMessage.getSequence();
        Log.i(TAG, "action - onAliasOperatorResult, sequence:" + sequence + ",alias:" + jPushMessage.getAlias());
        init(context);

        if (jPushMessage.getErrorCode() == 0) {
            Log.i(TAG, "action - modify alias Success,sequence:" + sequence);
            DialogManager.getInstance().showSuccessToast(context,"modify success");
        } else {
            String logs = "Failed to modify alias" + ", errorCode:" + jPushMessage.getErrorCode();
            Log.e(TAG, logs);
            DialogManager.getInstance().showToast(context,logs);
            // Clears the saved "alias_data" after a failure, so the stored value no longer names
            // an alias that was not set.
            SpUtil.getInstance().putString("alias_data","");
        }
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        int sequence = jPushMessage.getSequence();
        Log.i(TAG, "action - onMobileNumberOperatorResult, sequence:" + sequence + ",mobileNumber:" + jPushMessage.getMobileNumber());
        init(context);

        if (jPushMessage.getErrorCode() == 0) {
            Log.i(TAG, "action - set mobile number Success,sequence:" + sequence);
            DialogManager.getInstance().showSuccessToast(context,"modify success");
        } else {
            String logs = "Failed to set mobile number" + ", errorCode:" + jPushMessage.getErrorCode();
            Log.e(TAG, logs);
            DialogManager.getInstance().showToast(context,logs);
            // Clears the saved "mn_data" after a failure, in the same way as the alias callback
            // does.
            SpUtil.getInstance().putString("mn_data","");
        }
    }
}
