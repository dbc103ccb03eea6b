// Stand-in for Facebook's sharing: photos to share, given to the screen as the extra "photos".
package com.facebook.share.model;

import android.graphics.Bitmap;

import java.util.ArrayList;

public class SharePhotoContent extends ShareContent {
    public static class Builder {
        private final SharePhotoContent content = new SharePhotoContent();
        private final ArrayList<Bitmap> photos = new ArrayList<>();

        public Builder addPhoto(SharePhoto photo) {
            photos.add(photo.bitmap);
            return this;
        }

        public SharePhotoContent build() {
            content.extras.putParcelableArrayList("photos", photos);
            return content;
        }
    }
}
