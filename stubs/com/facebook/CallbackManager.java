// Stand-in for Facebook's SDK: routes an activity result to the callback registered for its
// request code. RESULT_OK with what the screen's success needs gives onSuccess, an "error" extra
// gives onError, anything else onCancel.
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;

public class CallbackManager {
    private final Map<Integer, BiConsumer<Integer, Intent>> callbacks = new HashMap<>();

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    /** Registers the callback of a screen; success turns its answer into a result, or null. */
    public <RESULT> void register(int requestCode, FacebookCallback<RESULT> callback, Function<Intent, RESULT> success) {
        callbacks.put(requestCode, (resultCode, data) -> {
            RESULT result = resultCode == Activity.RESULT_OK && data != null ? success.apply(data) : null;
            if (result != null) {
                callback.onSuccess(result);
            } else if (data != null && data.hasExtra("error")) {
                callback.onError(new FacebookException(data.getStringExtra("error")));
            } else {
                callback.onCancel();
            }
        });
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        BiConsumer<Integer, Intent> callback = callbacks.get(requestCode);
        if (callback == null) return false;
        callback.accept(resultCode, data);
        return true;
    }
}
