/*
 * Base for typed API requests whose endpoint, retry budget, cache period and encryption switch
 * come from per-API path config, looked up by getApiType and getApiName. On the way out,
 * getParameter hands the parameters to EncryptManager when encryption applies. On the way back,
 * the two-argument parseData parses the body into a CipherDataModel and stores its wrapper. When
 * encryption applies to a successful response, it decrypts and checks the body, then converts the
 * JSON into the class's generic type argument. The three-argument parseData then copies errno and
 * msg from that stored wrapper onto the result.
 */
package com.cyvenor.tvos.network.lib.wapper;

import app.config.ConfigManager;
import app.config.model.ApiPathInfo;
import app.info.AppInfoFetcher;

import app.text.TextBuilder;

import com.alibaba.fastjson.JSON;
import com.cyvenor.tvos.network.base.MgtvAbstractRequest;
import com.cyvenor.tvos.network.base.MgtvBaseParameter;
import com.cyvenor.tvos.network.base.ResultObject;
import com.cyvenor.tvos.network.base.TaskCallback;
import com.cyvenor.tvos.network.lib.security.CipherDataModel;
import com.cyvenor.tvos.network.lib.security.EncryptManager;
import com.cyvenor.tvos.network.lib.security.PlainDataModel;
import com.cyvenor.tvos.network.util.MGLog;
import com.cyvenor.tvos.network.util.StringUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class MgtvRequestWrapper<V> extends MgtvAbstractRequest<V> {

    /**
     * The wrapper from the most recent parse. It is shared state read by the three-argument
     * parseData.
     */
    public ResponseWrapper mResponseWrapper;

    /**
     * Null when there is no app config or no entry for this API. The superclass defaults then
     * apply.
     */
    public ApiPathInfo mApiPathInfo;

    public abstract String getApiType();

    public abstract String getApiName();

    /**
     * forceUpdateApiPathInfo runs inside this constructor, so a subclass's getApiType and
     * getApiName are called before the subclass's own fields are initialised.
     */
    public MgtvRequestWrapper(TaskCallback<V> callback, MgtvBaseParameter parameter) {
        super(callback, parameter);
        forceUpdateApiPathInfo();
    }

    /**
     * Builds a new parameter object each time and leaves the original untouched. A null input
     * gives null.
     */
    private MgtvBaseParameter encryptParams(MgtvBaseParameter originParam) {
        if (originParam == null) {
            return null;
        }
        MgtvBaseParameter currentParam = new MgtvBaseParameter();
        if (isDefaultEncrypt() || isNeedEncrypt()) {
            Map<String, String> encryptParams = EncryptManager.getInstance().encrypt(this, originParam);
            currentParam.putAll(encryptParams);
        } else {
            currentParam.putAll(originParam);
        }
        return currentParam;
    }

    /**
     * Only errno "0" counts as normal. A missing model or wrapper counts as not normal.
     */
    private boolean isNormalData(CipherDataModel cipherDataModel) {
        if (cipherDataModel == null || cipherDataModel.getResponseWrapper() == null) {
            return false;
        }
        return "0".equals(cipherDataModel.getResponseWrapper().getErrno());
    }

    /**
     * Subclasses override this to always encrypt, regardless of config.
     */
    public boolean isDefaultEncrypt() {
        return false;
    }

    public boolean isNeedEncrypt() {
        if (mApiPathInfo != null && "1".equals(mApiPathInfo.encryptFlag)) {
            return true;
        }

        return false;
    }

    /**
     * Sets the retry budget to retries times URL count. For example, retryCount 2 with 3 URLs
     * gives 6, and retryCount 0 with 3 URLs gives 3. With no URLs, it is retryCount itself.
     * Without app config, the previous path info is kept.
     */
    public void forceUpdateApiPathInfo() {
        if (ConfigManager.getInstance().appConfig != null) {
            mApiPathInfo = ConfigManager.getInstance().appConfig.getPathInfo(getApiType(), getApiName());
        }
        if (mApiPathInfo != null) {
            int retryCount = mApiPathInfo.retryCount;
            if (mApiPathInfo.urls != null && mApiPathInfo.urls.size() > 0) {
                int urlsCount = mApiPathInfo.urls.size();
                mMaxRetryCount = (retryCount == 0) ? urlsCount : retryCount * urlsCount;
            } else {
                mMaxRetryCount = retryCount;
            }
        }
    }

    /**
     * Has no effect when there is no path info. A later forceUpdateApiPathInfo replaces the object
     * it changed.
     */
    public void setIsNeedEncrypt(boolean isNeedEncrypt) {
        if (mApiPathInfo != null) {
            mApiPathInfo.encryptFlag = isNeedEncrypt ? "1" : "0";
        }
    }

    /**
     * Reads the first type argument of the direct superclass, so a class declared as extending
     * MgtvRequestWrapper<Foo> gives Foo. Otherwise it returns null, and parseData then yields
     * null.
     */
    public Type getActuralType() {
        Class<?> subClass = getClass();
        Type superClass = subClass.getGenericSuperclass();
        if (superClass instanceof ParameterizedType) {
            return ((ParameterizedType) superClass).getActualTypeArguments()[0];
        }
        return null;
    }

    @Override
    public MgtvBaseParameter getParameter() {
        return encryptParams(mBaseParameter);
    }

    @Override
    public String getRequestPath() {
        String requestUrl = getApiName();
        if (mApiPathInfo != null && mApiPathInfo.urls != null && mApiPathInfo.urls.size() > 0) {
            String pathHead = mApiPathInfo.urls.get(0);
            if (!StringUtils.equalsNull(pathHead)) {
                requestUrl = TextBuilder.concat(pathHead).append(getApiName()).toString();
            }
        }
        requestUrl = ((AppInfoFetcher) ConfigManager.getInstance().userSession).convertHttps(requestUrl);
        return requestUrl;
    }

    @Override
    public List<String> getRetryPaths() {
        // Built only when there are at least two URLs. It includes the first URL and skips blank
        // entries.
        if (mApiPathInfo != null && mApiPathInfo.urls != null && mApiPathInfo.urls.size() > 1) {
            List<String> retryPaths = new ArrayList<>();
            for (int index = 0; index < mApiPathInfo.urls.size(); index++) {
                String pathHead = mApiPathInfo.urls.get(index);
                if (!StringUtils.equalsNull(pathHead)) {
                    retryPaths.add(TextBuilder.concat(pathHead).append(getApiName()).toString());
                }
            }
            return retryPaths;
        }
        return null;
    }

    @Override
    public long getCachePeriod() {
        if (mApiPathInfo != null && mApiPathInfo.cacheSecond > 0) {
            // Converts seconds to milliseconds, so 30 becomes 30000.
            return mApiPathInfo.cacheSecond * 1000;
        }
        return super.getCachePeriod();
    }

    @Override
    public final V parseData(String data, String apiName) {
        //父类已解析出结果时直接返回
        V supperResult = super.parseData(data, apiName);
        if (supperResult != null) {
            return supperResult;
        }

        if (StringUtils.isStringEmpty(data)) {
            return null;
        }

        CipherDataModel cipherDataModel = CipherDataModel.parserResponse(data, apiName);
        // Stored before any check, so errno and msg still reach the result when decryption or sign
        // checking fails.
        mResponseWrapper = cipherDataModel.getResponseWrapper();

        String plainData;
        //解析加密数据
        if (!isDefaultEncrypt() && !(isNeedEncrypt() && isNormalData(cipherDataModel))) {
            plainData = cipherDataModel.getResponseWrapper().getData();
        } else {
            PlainDataModel plainDataModel = EncryptManager.getInstance().decrypt(this, cipherDataModel);
            // A missing or invalid model makes the whole parse return null.
            if (plainDataModel == null || !plainDataModel.isValid()) {
                MGLog.i("base", "data encrypt error or data sign error");
                return null;
            }

            plainData = plainDataModel.getPlainText();
        }

        if (!StringUtils.equalsNull(plainData)) {
            plainData = plainData.trim();
        }
        V resultData = null;

        if (getActuralType() != null) {
            resultData = JSON.parseObject(plainData, getActuralType());
        }
        if (resultData == null) {
            MGLog.i("base", "plain text can't parser to object");
        }
        return resultData;
    }

    //单参数解析不使用，返回null
    @Override
    public V parseData(String data) {
        return null;
    }

    @Override
    public final void parseData(String url, String data, ResultObject<V> resultObject) {
        if (resultObject == null) {
            return;
        }

        super.parseData(url, data, resultObject);

        // Values from the last parsed response replace the result's errno and msg.
        if (mResponseWrapper != null) {
            resultObject.setErrno(mResponseWrapper.getErrno());
            resultObject.setMsg(mResponseWrapper.getMsg());
        }
    }
}
