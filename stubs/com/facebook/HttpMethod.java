// Stand-in for Facebook's SDK: the method of a Graph request.
package com.facebook;

public enum HttpMethod {
    GET
}
