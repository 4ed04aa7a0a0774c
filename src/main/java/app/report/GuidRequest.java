/*
 * Network request BaseReport uses to fetch the guid; parseData returns the response text unchanged
 * and leaves JSON parsing to GuidRequestCallback.
 */
package app.report;

import com.cyvenor.tvos.wrapper.network.base.ICallback;
import com.cyvenor.tvos.wrapper.network.base.Parameter;
import com.cyvenor.tvos.wrapper.network.base.Request;

public final class GuidRequest extends Request {

    public GuidRequest(String url, int method, Parameter parameter, ICallback callback) {
        super(url, method, parameter, callback);
    }

    @Override
    public Object parseData(String response) {
        return response;
    }

}
