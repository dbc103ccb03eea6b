// Stand-in for Facebook's SDK: a Graph request, answered on the main looper from the stand-in
// Graph server.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class GraphRequest {
    private final String graphPath;
    private final Callback callback;

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    /**
     * Token, parameters and method are ignored.
     */
    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
        this.graphPath = graphPath;
        this.callback = callback;
    }

    public void executeAsync() {
        final GraphResponse response = new GraphResponse(Graph.paths.get(graphPath));
        new Handler(Looper.getMainLooper()).post(() -> callback.onCompleted(response));
    }
}
