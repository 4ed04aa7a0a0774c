/*
 * Holds shared string constants naming the search history list and its key.
 */
package com.cyvenor.auto.search.base;

public class Constant {
    public static final String SEARCH_HISTORY_LIST = "search_history_list";
    public static final String SEARCH_HISTORY_LIST_KEY = SEARCH_HISTORY_LIST + "_key";
}
