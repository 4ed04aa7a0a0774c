/*
 * Implements SearchContract.Model with no members, so it holds no state or behaviour.
 */
package com.cyvenor.auto.search.model;

import com.cyvenor.auto.search.contract.SearchContract;

public class SearchModel implements SearchContract.Model {
}
