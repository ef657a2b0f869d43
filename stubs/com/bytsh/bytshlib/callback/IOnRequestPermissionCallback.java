package com.bytsh.bytshlib.callback;

/**
 * Stand-in for the maker library's (com.bytsh.bytshlib) permission callback: not served by the
 * registry; only the members this app calls. Called once the asked permission is granted.
 */
public interface IOnRequestPermissionCallback {
    void onPermissionSuccess();
}
