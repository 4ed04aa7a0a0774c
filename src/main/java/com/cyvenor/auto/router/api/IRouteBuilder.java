/*
 * Contract for building and starting a navigation request: callers chain the put and set methods
 * to collect parameters, then start it with route or routeDirect, each reporting success as a
 * boolean.
 */
package com.cyvenor.auto.router.api;

import android.content.Context;
import android.os.Bundle;

public interface IRouteBuilder {

    /**
     * Key under which RouteBuilder.routeDirect passes the JSON parameters, as a query parameter or
     * an intent extra.
     */
    String PAGE_JUMP_PARAMS_NAME = "page_jump_params";
    String BUNDLE_PARAM_NAME = "bundleParam";

    boolean checkOk();

    boolean route();

    boolean route(Context context);

    boolean routeDirect();

    boolean routeDirect(Context context);

    boolean supportExternalRoute();

    IRouteBuilder putJumpObject(Object object);

    IRouteBuilder putJumpParams(String jumpParams);

    IRouteBuilder putKVParam(String keyValue);

    IRouteBuilder putParam(String key, String value);

    IRouteBuilder setBundle(Bundle bundle);

    IRouteBuilder setJumpParams(String jumpParams);
}
