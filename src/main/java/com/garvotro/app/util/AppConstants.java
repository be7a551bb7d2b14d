package com.garvotro.app.util;

public class AppConstants {
    /** The default of stored strings: a missing value reads as null. */
    public static final String NULL_STRING = null;
}
