/*
 * Builds a ResponseWrapper by hand from a JSON QR code reply, using org.json rather than binding.
 * A "200" status fills the data with a MobilePayQrCode.MsgDTO holding the qrcode and url from the
 * msg object. Any other status copies msg as text into the wrapper's message.
 */
package com.cyvenor.auto.pay.net.tansform;

import android.text.TextUtils;

import com.cyvenor.auto.pay.net.model.IPayQrCode;
import com.cyvenor.auto.pay.net.model.impl.mobile.MobilePayQrCode;
import com.cyvenor.auto.usr.net.model.ResponseWrapper;
import com.cyvenor.auto.usr.net.transform.IdataTranform;

import org.json.JSONException;
import org.json.JSONObject;

public class MobileQrcodeTransform   implements IdataTranform<ResponseWrapper<? extends IPayQrCode>> {


    @Override
    public ResponseWrapper<? extends IPayQrCode> transform(String data) {
        // Stays null when parsing fails, so input such as "abc" makes the method return null.
        ResponseWrapper result = null;
        try {
            JSONObject jsonObject = new JSONObject(data);
            // optString returns an empty string when status is absent, which falls into the error
            // branch and yields errno "".
            String status = jsonObject.optString("status");
            result = new ResponseWrapper();

            if (TextUtils.equals(status, "200")) {
                JSONObject msgObject = jsonObject.optJSONObject("msg");
                MobilePayQrCode.MsgDTO msg = new MobilePayQrCode.MsgDTO();
                msg.setQrcode(msgObject.optString("qrcode"));
                msg.setUrl(msgObject.optString("url"));
                result.setData(msg);
            } else {
                result.setMsg(jsonObject.optString("msg"));
            }
            // a "200" status is reported as errno "0"; any other status is passed through
            result.setErrno(TextUtils.equals(status, "200") ? "0" : status);

        } catch (JSONException e) {
            e.printStackTrace();
        }


        return result;
    }
}
