package com.squareup.a;

/**
 * Stand-in for the event bus under its shortened name: the one instance, with no subscribers.
 */
public class a {
    public static final a a = new a();
}
