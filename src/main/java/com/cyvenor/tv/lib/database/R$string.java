/*
 * Holds the integer resource ID that Android uses for the app_name string.
 */
package com.cyvenor.tv.lib.database;

public final class R$string {
    public static final int app_name = 2131558433;
}
