/*
 * Stand-in for the maker's library com.youyi.yyviewsdklibrary, which is not to be had: written here from the app's calls.
 */
package com.youyi.yyviewsdklibrary;

public enum SignEnum {
    rensalia
}
