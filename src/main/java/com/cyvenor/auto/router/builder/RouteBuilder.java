/*
 * Collects navigation parameters in a JSON object and starts an activity for one route entry. The
 * put methods merge string values into paramObject and decode each with Uri.decode. setJumpParams
 * also keeps the raw string, which getJumpParams then prefers. Once AppInitialJobManager reports
 * initialization, route sends all parameters as a query to the in-app route URI; before that it
 * falls back to routeDirect, which opens the entry's own URI or class. Both methods clear the
 * bundle and parameters afterwards, so each start uses only what was put since the last one.
 */
package com.cyvenor.auto.router.builder;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import app.util2.AppContextHolder;
import app.util3.Logger;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.cyvenor.auto.booting.AppInitialJobManager;
import com.cyvenor.auto.router.api.IRouteBuilder;
import com.cyvenor.auto.router.api.IRoutePath;
import com.cyvenor.auto.router.utils.StartPageUtils;

public class RouteBuilder implements IRouteBuilder {
    /**
     * Reserved parameter keys read back by getAction, getPkg, getVerCode and VerName.
     */
    public static final String Reserve_Action = "action";
    public static final String Reserve_Pkg = "pkg";
    public static final String Reserve_VerCode = "verCode";
    public static final String Reserve_VerName = "verName";
    public final String TAG = "RouteBuilder";
    /**
     * Passed as activity start options on the URI path and as an intent extra on the class path;
     * it is cleared after each start.
     */
    public Bundle mBundle;
    public final IRoutePath mRoutePath;
    /**
     * Final, so setJumpParams and destoryData clear it in place rather than replacing it.
     */
    public final JSONObject paramObject = new JSONObject();

    public RouteBuilder(IRoutePath routePath) {
        this.mRoutePath = routePath;
    }

    /**
     * Raw string from setJumpParams; while it is non-empty, getJumpParams returns it instead of
     * serializing paramObject.
     */
    public String jsonParam = null;

    private boolean checkExtParamOk() {
        return true;
    }

    /**
     * Passes when the path has a URI with a non-empty string form or a non-empty class path; a
     * null path fails.
     */
    private boolean checkJumpOk() {
        IRoutePath routePath = this.mRoutePath;
        return routePath != null && (routePath.getUri() != null
                && !TextUtils.isEmpty(this.mRoutePath.getUri().toString())
                || !TextUtils.isEmpty(this.mRoutePath.getClassPath()));
    }

    /**
     * Runs after every route and routeDirect attempt, whether or not it succeeded, so a later
     * start on the same builder begins with no bundle and no parameters.
     */
    private void destoryData() {
        this.mBundle = null;
        if (this.paramObject != null) {
            this.paramObject.clear();
        }
        this.jsonParam = null;
    }

    public String getAction() {
        return this.paramObject.getString("action");
    }

    public String getJumpParams() {
        if (TextUtils.isEmpty(this.jsonParam)) {
            return JSON.toJSONString(this.paramObject);
        }
        return this.jsonParam;
    }

    public String VerName() {
        return this.paramObject.getString(Reserve_VerName);
    }

    public boolean checkOk() {
        return checkJumpOk() && checkExtParamOk();
    }

    public String getPkg() {
        return this.paramObject.getString(Reserve_Pkg);
    }

    public Bundle getBundle() {
        return this.mBundle;
    }

    public String getRouteClassPath() {
        return this.mRoutePath.getClassPath();
    }

    public Uri getRouteUri() {
        return this.mRoutePath.getUri();
    }

    /**
     * getIntValue gives 0 when verCode is absent.
     */
    public int getVerCode() {
        return this.paramObject.getIntValue(Reserve_VerCode);
    }

    public IRouteBuilder putJumpObject(Object obj) {
        if (obj != null) {
            putJumpParams(JSON.toJSONString(obj));
        }
        return this;
    }

    /**
     * Merges every top-level key of the JSON text through putParam, so values are read as strings,
     * URI-decoded, and overwrite existing keys; a null parse result adds nothing, and malformed
     * text is logged and ignored.
     */
    public IRouteBuilder putJumpParams(String jumpParams) {
        try {
            JSONObject parseObject = JSON.parseObject(jumpParams);
            if (parseObject != null) {
                for (String keyObject : parseObject.keySet()) {
                    String key = String.valueOf(keyObject);
                    putParam(key, parseObject.getString(key));
                }
            }
        } catch (JSONException e) {
            Logger.e(TAG, "putJumpParams JSONException: " + e);
        }
        return this;
    }

    /**
     * Only text that splits into exactly two parts is stored. For example, "a=1" stores a→1.
     * "a=1=2" gives three parts and is dropped. "a=" gives one part, because split drops trailing
     * empty strings, so it is dropped too.
     */
    public IRouteBuilder putKVParam(String keyValue) {
        if (!TextUtils.isEmpty(keyValue) && keyValue.contains("=")) {
            String[] split = keyValue.split("=");
            if (split != null && split.length == 2) {
                putParam(split[0], split[1]);
            }
        }
        return this;
    }

    public IRouteBuilder putParam(String key, String value) {
        // Values may arrive percent-encoded and are stored decoded; route encodes them again when
        // it builds its query.
        this.paramObject.put(key, Uri.decode(value));
        return this;
    }

    public boolean route() {
        return route(null);
    }

    public boolean routeDirect() {
        return routeDirect(null);
    }

    public boolean supportExternalRoute() {
        return this.mRoutePath != null && this.mRoutePath.isExternalRouteSupport();
    }

    public IRouteBuilder setBundle(Bundle bundle) {
        this.mBundle = bundle;
        return this;
    }

    /**
     * Replaces rather than merges: paramObject is emptied before the new text is parsed into it.
     */
    public IRouteBuilder setJumpParams(String jumpParams) {
        this.jsonParam = jumpParams;
        this.paramObject.clear();
        putJumpParams(jumpParams);
        return this;
    }

    public boolean route(Context context) {
        boolean started;
        Logger.d(TAG, "route isInitialed:" + AppInitialJobManager.getInstance().isInitialed());
        Logger.d(TAG, "route:mRoutePath=" + this.mRoutePath);
        Logger.d(TAG, "route:getJumpParams=" + getJumpParams());
        // Before initialization the direct start is used, which needs the entry's own URI or class
        // path.
        if (!AppInitialJobManager.getInstance().isInitialed()) {
            started = routeDirect(context);
        } else {
            // Builds key=value pairs in keySet order. For example, {a:"1", b:"x&y"} gives
            // "a=1&b=x%26y&" before the trailing '&' is cut.
            StringBuilder sb = new StringBuilder();
            try {
                if (this.paramObject != null) {
                    for (String keyObject : this.paramObject.keySet()) {
                        String key = String.valueOf(keyObject);
                        String string = this.paramObject.getString(key);
                        // Encoded on its own, so an '&', '=' or '%' in a value survives the router's
                        // split and decoding.
                        sb.append(key).append("=").append(Uri.encode(string)).append("&");
                    }
                    // strip the trailing separator, if any parameter was added
                    int lastSeparator = sb.lastIndexOf("&");
                    if (lastSeparator >= 0) {
                        sb.replace(lastSeparator, sb.length(), "");
                    }
                }
            } catch (JSONException e) {
                Logger.e(TAG, "route JSONException:" + e);
            }
            // The target path is appended to the fixed route URI, and the built string replaces
            // any query; the bundle goes along as start options.
            started = StartPageUtils.startActivityByUri(context, Uri.parse("mgtv://auto/route" + this.mRoutePath.getTargetPath()).buildUpon().query(sb.toString()).build(), "", getBundle());
        }
        destoryData();
        return started;
    }

    public boolean routeDirect(Context context) {
        boolean started;
        Logger.d(TAG, "routeDirect:RouteUri=" + (getRouteUri() != null ? getRouteUri().toString() : "") + ",RouteClassPath=" + getRouteClassPath());
        Logger.d(TAG, "routeDirect:getJumpParams=" + getJumpParams());
        // A URI wins over a class path when both are set.
        if (checkOk()) {
            if (getRouteUri() != null) {
                // The JSON parameters travel as the page_jump_params query value, and the reserved
                // action key, if present, becomes the intent action.
                started = StartPageUtils.startActivityByUri(context, getRouteUri().buildUpon().appendQueryParameter(PAGE_JUMP_PARAMS_NAME, getJumpParams()).build(), getAction(), getBundle());
            } else if (!TextUtils.isEmpty(getRouteClassPath())) {
                Intent intent = new Intent();
                intent.putExtra(PAGE_JUMP_PARAMS_NAME, getJumpParams());
                intent.putExtra("bundleParam", getBundle());
                // The package name comes from the app context, so only a class inside this app's
                // own package can be targeted.
                intent.setComponent(new ComponentName(AppContextHolder.getContext().getPackageName(), getRouteClassPath()));
                // Same flag value that StartPageUtils adds for its URI starts.
                intent.addFlags(268435456);
                started = StartPageUtils.startActivityByIntent(intent, context);
            } else {
                started = false;
            }
        } else {
            Logger.e(TAG, "routeDirect is not checkOk!");
            started = false;
        }
        destoryData();
        return started;
    }
}
