/*
 * Adds nothing to CommonParams; it gives the recommend call its own parameter type.
 */
package com.cyvenor.auto.main.request;

import app.common.params.CommonParams;

public class RecommendParams extends CommonParams {

}
