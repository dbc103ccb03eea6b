// Stand-in for Facebook's game request dialog: answered RESULT_OK with the extra "to", a String
// array of the recipients, when sent.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.share.model.GameRequestContent;

import java.util.Arrays;
import java.util.List;

public class GameRequestDialog extends FacebookDialog<GameRequestContent, GameRequestDialog.Result> {
    public static final String ACTION_GAME_REQUEST = "com.facebook.GAME_REQUEST";
    public static final int REQUEST_CODE = 7003;

    /**
     * Holds only the recipients; the SDK's result also offers the request id.
     */
    public static class Result {
        private final List<String> recipients;

        Result(List<String> recipients) {
            this.recipients = recipients;
        }

        public List<String> getRequestRecipients() {
            return recipients;
        }
    }

    public GameRequestDialog(Activity activity) {
        super(activity, ACTION_GAME_REQUEST, REQUEST_CODE);
    }

    @Override
    Result result(Intent data) {
        String[] to = data.getStringArrayExtra("to");
        return to == null ? null : new Result(Arrays.asList(to));
    }
}
