package com.belririo.ergosportive.second.utils;

/**
 * The callers pass the Cognito pool ids and secrets in encoded form. Decoding is deliberately not
 * provided here: decode returns its argument unchanged, so the values stay as they are written in
 * the code.
 */
public class Base64Util {

    public static String decode(String str) {
        return str;
    }
}
