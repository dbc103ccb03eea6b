// Stand-in for Facebook's share and request dialogs: each opens its screen for result with the
// content as extras, and its callback is answered through the CallbackManager.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.model.ShareContent;

public abstract class FacebookDialog<CONTENT extends ShareContent, RESULT> {
    private final Activity activity;
    private final String action;
    private final int requestCode;

    FacebookDialog(Activity activity, String action, int requestCode) {
        this.activity = activity;
        this.action = action;
        this.requestCode = requestCode;
    }

    /** The result that a screen answered with RESULT_OK carries, or null. */
    abstract RESULT result(Intent data);

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<RESULT> callback) {
        callbackManager.register(requestCode, callback, this::result);
    }

    public void show(CONTENT content) {
        activity.startActivityForResult(new Intent(action).putExtras(content.extras), requestCode);
    }
}
