/*
 * Plain holder for one API endpoint's settings (name, candidate URLs, encrypt flag, cache time,
 * retry count), returned by AppConfigProvider.getPathInfo.
 */
package app.config.model;

import java.util.List;

public class ApiPathInfo {
    public int cacheSecond;
    public String encryptFlag;
    public int retryCount;
    public List<String> urls;
    public String apiName;

    public ApiPathInfo() {
        // cacheSecond starts at -1 instead of Java's default 0, so an unset value can be told
        // apart from an explicit zero; retryCount starts at 0.
        this.cacheSecond = -1;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();

        sb.append("ApiPathInfo{");
        sb.append("apiName='").append(this.apiName).append('\'')
                .append(", isEncrypt='").append(this.encryptFlag).append('\'')
                .append(", url=").append(this.urls)
                .append(", cacheSecond=").append(this.cacheSecond)
                .append(", retryCount=").append(this.retryCount)
                .append('}');
        return sb.toString();
    }
}
