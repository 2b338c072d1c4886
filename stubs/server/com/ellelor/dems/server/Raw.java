// Test stand-in for the app's web server: an answer sent as it is (status, content type, bytes),
// for paths that don't answer {code,msg,data}, such as the offline package download. A Raw with a
// chunk size is sent that many bytes at a time, one chunk per tickMs, as over a slow network.
package com.ellelor.dems.server;

public class Raw {
    public final int status;
    public final String contentType;
    public final byte[] bytes;
    public final int chunk;
    public final int tickMs;

    public Raw(int status, String contentType, byte[] bytes) {
        this(status, contentType, bytes, 0, 0);
    }

    public Raw(int status, String contentType, byte[] bytes, int chunk, int tickMs) {
        this.status = status;
        this.contentType = contentType;
        this.bytes = bytes;
        this.chunk = chunk;
        this.tickMs = tickMs;
    }
}
