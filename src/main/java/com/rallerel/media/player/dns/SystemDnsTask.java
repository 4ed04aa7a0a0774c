/*
 * Resolves a hostname through SocketUtil's system lookup, turning each exception type into a
 * reason code (104 invalid parameter, 105 unknown host, 106 security, 100 anything else) added to
 * base 200000. Null is returned on any failure.
 */
package com.rallerel.media.player.dns;

import com.rallerel.media.player.utils.SocketUtil;

import java.net.UnknownHostException;
import java.security.InvalidParameterException;

public class SystemDnsTask extends DnsLookupTask {
    @Override
    public String[] resolve(String url) {
        try {
            return SocketUtil.getAllAddressThrowable(url);
        } catch (InvalidParameterException e) {
            setErrorMessage(e.getMessage());
            setErrorCodeIfUnset(104);
            e.printStackTrace();
        } catch (UnknownHostException e) {
            setErrorMessage(e.getMessage());
            setErrorCodeIfUnset(105);
            e.printStackTrace();
        } catch (SecurityException e) {
            setErrorMessage(e.getMessage());
            setErrorCodeIfUnset(106);
            e.printStackTrace();
        } catch (Exception e) {
            setErrorMessage(e.getMessage());
            setErrorCodeIfUnset(100);
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public int getErrorBase() {
        return 200000;
    }
}
