// Stand-in for Facebook's share dialog: answered RESULT_OK with the extra "post_id" when posted.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;

public class ShareDialog extends FacebookDialog<ShareContent, Sharer.Result> {
    public static final String ACTION_SHARE = "com.facebook.SHARE";
    public static final int REQUEST_CODE = 7002;

    public ShareDialog(Activity activity) {
        super(activity, ACTION_SHARE, REQUEST_CODE);
    }

    @Override
    Sharer.Result result(Intent data) {
        // Without post_id this gives onCancel; the SDK reports success with null.
        return data.hasExtra("post_id") ? new Sharer.Result(data.getStringExtra("post_id")) : null;
    }
}
