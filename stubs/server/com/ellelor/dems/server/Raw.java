// Test stand-in for the app's web server: an answer sent as it is (status, content type, bytes),
// for paths that don't answer {code,msg,data}, such as the offline package download.
package com.ellelor.dems.server;

public class Raw {
    public final int status;
    public final String contentType;
    public final byte[] bytes;

    public Raw(int status, String contentType, byte[] bytes) {
        this.status = status;
        this.contentType = contentType;
        this.bytes = bytes;
    }
}
