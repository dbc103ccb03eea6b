// Stand-in for Facebook's sharing: what a share or request screen is opened with, as its extras.
package com.facebook.share.model;

import android.os.Bundle;

public abstract class ShareContent {
    public final Bundle extras = new Bundle();
}
