// Test stand-in for the app's web server: one API path. The returned object is the answer's "data"
// (serialised with gson; null leaves it out), or a Raw answer; throwing Fail answers code/msg.
package com.ellelor.dems.server;

import com.google.gson.JsonObject;

public interface Route {
    /** body is the request's JSON object ({"params":{...}}), or an empty object if it is not JSON. */
    Object answer(JsonObject body, Request req) throws Exception;
}
