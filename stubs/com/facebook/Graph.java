// Stand-in for Facebook's Graph server, which cannot be reached here: the JSON it answers for
// each path, filled by the example or a test.
package com.facebook;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class Graph {
    public static final Map<String, JSONObject> paths = new HashMap<>();
}
