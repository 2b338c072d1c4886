// Test stand-in for the app's web server: thrown by a route to answer {"code":code,"msg":msg}.
package com.ellelor.dems.server;

public class Fail extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public final String code;

    public Fail(String code, String msg) {
        super(msg);
        this.code = code;
    }

    public Fail(String msg) {
        this("1", msg);
    }
}
