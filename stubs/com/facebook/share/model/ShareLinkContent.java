// Stand-in for Facebook's sharing: a link to share, with its title, description and image.
package com.facebook.share.model;

import android.net.Uri;

public class ShareLinkContent extends ShareContent {
    public static class Builder {
        private final ShareLinkContent content = new ShareLinkContent();

        public Builder setContentUrl(Uri contentUrl) {
            content.extras.putString("link", String.valueOf(contentUrl));
            return this;
        }

        public Builder setContentTitle(String title) {
            content.extras.putString("title", title);
            return this;
        }

        public Builder setContentDescription(String description) {
            content.extras.putString("description", description);
            return this;
        }

        public Builder setImageUrl(Uri imageUrl) {
            content.extras.putString("image", String.valueOf(imageUrl));
            return this;
        }

        /**
         * Each call returns one shared object that later setters still change; the SDK builds
         * anew.
         */
        public ShareLinkContent build() {
            return content;
        }
    }
}
