package com.google.android.gms.common.api;

/**
 * Stand-in for Play services' Scope (Google Sign-In stand-in; see GoogleSignIn): an OAuth scope
 * name; only the members this app calls.
 */
public class Scope {
    public Scope(String scopeUri) {
    }
}
