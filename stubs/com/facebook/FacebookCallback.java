// Stand-in for Facebook's SDK: the answer of a login, share or request screen.
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
