/*
 * Stand-in for the maker's library com.youyi.yypermissionlibrary, which is not to be had: written here from the app's calls.
 */
package com.youyi.yypermissionlibrary.SDK;

public interface OnPerListener {
    void result(boolean success, String message);
}
