/*
 * Holds data binding variable ids; only _all, set to zero, exists.
 */
package com.hello.edll;

/**
 * Declares a public class whose only member is the constant _all.
 */
public class BR {
    public static final int _all = 0;
}
