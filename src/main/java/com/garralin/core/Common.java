package com.garralin.core;

/**
 * Library-wide state.
 */
public class Common {
    /** Whether the user is logged in to the server: set on login success, cleared on a login network error. */
    public static volatile boolean Online = false;

    private Common() {
    }
}
