/*
 * Resolves a hostname by sending an HTTP GET to a public HTTP DNS server and parsing its
 * plain-text reply. The body is expected as semicolon-separated addresses, a comma, and a ttl;
 * addresses are filtered through IpUtils before use. Transport errors are mapped into the 300–599
 * reason range, while parse problems use reasons 101, 102 and 108, all added to base 201000. Since
 * only the first reason is kept, a parse reason set in parseResponse wins over the later 108.
 */
package com.rallerel.media.player.dns;

import com.cyvenor.tvos.network.lib.HttpConstants;
import com.rallerel.media.player.log.Logger;
import com.rallerel.media.report.net.HttpRequester;

import java.util.HashMap;
import java.util.Map;

public class HttpDnsTask extends DnsLookupTask {
    /**
     * Only the first entry is queried.
     */
    public static final String[] servers = new String[] {
            "119.29.29.29",
    };

    public int getErrorBase() {
        return 201000;
    }

    @Override
    public String[] resolve(String url) {
        Map<String, String> args = new HashMap<String, String>();
        args.put("ttl", "1");
        // The hostname is sent as the "dn" parameter together with a "ttl" of "1".
        args.put("dn", url);

        Logger.info(getTaskName(), "domainResolve httpdns hostName:" + url + "in");
        HttpRequester.Response response =
                HttpRequester.requestSync(HttpRequester.HttpMethod.GET ,
                HttpConstants.serverUrl("http://" + servers[0] + "/d"), args, enableReport);

        // A null response, or a failure without an error object, records no reason here, so run()
        // reports failure with whatever code was already set.
        if (response == null || !response.isSuccess() || response.getPayload() == null) {
            if (response != null && !response.isSuccess() && response.getError() != null) {
                setErrorCodeIfUnset(mapErrorCode(response.getError().getCode()));
            }
        }
        else {
            DnsResult dnsResult = parseResponse(response.getPayload().getBody());
            // Success needs at least one address that survived IpUtils filtering.
            if (dnsResult != null && dnsResult != null && dnsResult.getIps()!= null && dnsResult.getIps().length > 0) {
                Logger.info(getTaskName(), "domainResolve httpdns out success");
                return dnsResult.getIps();
            } else {
                // Reached when parsing failed (101 or 102 already set, so this is ignored) or when
                // no valid address remained.
                setErrorCodeIfUnset(108);
            }
        }

        Logger.info(getTaskName(), "domainResolve httpdns out null");
        return null;
    }

    // body format: "ip1;ip2;...,ttl"
    private DnsResult parseResponse(String body) {

        if (body != null && !body.trim().equals("")) {

            try {
                String[] strings = body.trim().replace("\n", "").replace("\r","").split(",");
                if (strings != null && strings.length == 2) {
                    String ips = strings[0];
                    int ttl = Integer.parseInt(strings[1]);
                    String[] hostIP = ips.split(";");
                    if (hostIP != null && hostIP.length > 0) {
                        DnsResult result = new DnsResult();
                        result.setIps(IpUtils.filterValidIps(hostIP));
                        // A zero or negative ttl keeps the default of 60.
                        if (ttl > 0) {
                            result.setTtl(ttl);
                        }
                        result.setTimestamp(System.currentTimeMillis());
                        return  result;
                    }

                }
            } catch (Exception e) {
                // A non-numeric ttl such as "abc" lands here and then falls through to reason 101.
                setErrorMessage(e.getMessage());
                e.printStackTrace();
            }

            // Also covers bodies that do not split into exactly two comma parts.
            setErrorCodeIfUnset(101);
            return null;
        } else {
            // Blank or null body: the raw body is kept as the message and reason 102 is recorded.
            setErrorMessage(body);
            setErrorCodeIfUnset(102);
            return null;
        }

    }

    /**
     * Maps 10000–10008 to 300–308, passes through other values already in 300–599, and clamps
     * everything else to 599. Example: 10009 becomes 599, 404 stays 404.
     */
    private int mapErrorCode(int errorCode) {
        switch (errorCode) {
            case 10000:
                errorCode =  300;
                break;
            case 10001:
                errorCode =  301;
                break;
            case 10002:
                errorCode =  302;
                break;
            case 10003:
                errorCode =  303;
                break;
            case 10004:
                errorCode =  304;
                break;
            case 10005:
                errorCode =  305;
                break;
            case 10006:
                errorCode =  306;
                break;
            case 10007:
                errorCode =  307;
                break;
            case 10008:
                errorCode =  308;
                break;

        }
        if (errorCode < 300 || errorCode > 599) {
            return 599;
        } else {
            return  errorCode;
        }
    }
}
