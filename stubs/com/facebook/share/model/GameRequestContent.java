// Stand-in for Facebook's game requests: the message, recipient and data of a request.
package com.facebook.share.model;

public class GameRequestContent extends ShareContent {
    public static class Builder {
        private final GameRequestContent content = new GameRequestContent();

        public Builder setMessage(String message) {
            content.extras.putString("message", message);
            return this;
        }

        public Builder setTo(String to) {
            content.extras.putString("to", to);
            return this;
        }

        public Builder setData(String data) {
            content.extras.putString("data", data);
            return this;
        }

        /**
         * Each call returns one shared object; the SDK builds a new one.
         */
        public GameRequestContent build() {
            return content;
        }
    }
}
