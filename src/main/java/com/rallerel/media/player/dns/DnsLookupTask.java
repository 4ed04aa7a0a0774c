/*
 * Runs one hostname lookup as a Runnable and reports the outcome through a callback. Subclasses
 * supply resolve() and getErrorBase(); run() calls resolve() and maps a non-empty array to
 * onSuccess and anything else to onFail, each followed by onFinish. Failures are recorded as a
 * single composite error code: the first reason set wins and later ones are ignored. cancel() may
 * come from another thread and suppresses all further callback delivery.
 */
package com.rallerel.media.player.dns;

import com.rallerel.media.player.log.Logger;
import com.rallerel.media.utils.TextUtil;

public abstract class DnsLookupTask implements Runnable {

    public static class DnsResult {
        public String[] ips;
        public long timestamp;
        /**
         * Default lifetime, kept unless a positive ttl is parsed from a response.
         */
        public int ttl = 60;

        public String[] getIps() {
            return ips;
        }

        public DnsResult setIps(String[] ips) {
            this.ips = ips;
            return this;
        }

        public DnsResult setTtl(int ttl) {
            this.ttl = ttl;
            return this;
        }

        public DnsResult setTimestamp(long timeStamp) {
            this.timestamp = timeStamp;
            return this;
        }
    }

    public interface DnsTaskCallback {
        void onStart();
        void onSuccess(String[] address);
        void onFail();
        void onFinish();
    }
    public String hostName;
    public String errorMessage;
    public DnsTaskCallback callback;
    public int errorCode = 0;
    public int domainId = 0;
    /**
     * Volatile because cancel() is normally called from a different thread than the one executing
     * run().
     */
    public volatile boolean cancelled = false;
    public boolean enableReport;

    public DnsLookupTask setHostName(String hostName) {
        this.hostName = hostName;
        return this;
    }



    public void setDomainId(int domainId) {
        this.domainId = domainId;
    }

    public abstract String[] resolve(String url);

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public abstract int getErrorBase();

    // error code = domainId * 10000 + task base + reason; only the first error is kept
    public void setErrorCodeIfUnset(int errorCode) {
        if (this.errorCode == 0) {
            // Example: domainId 2, SystemDnsTask base 200000, reason 105 gives 2*10000 + 200000 +
            // 105 = 220105.
            this.errorCode = (getDomainId() * 10000) + getErrorBase() + errorCode;
        }
    }


    public DnsLookupTask() {
    }

    public DnsLookupTask setEnableReport(boolean enable) {
        this.enableReport = enable;
        return DnsLookupTask.this;
    }


    public String getTaskName() {
        return this.getClass().getSimpleName();
    }


    public int getErrorCode() {
        return this.errorCode;
    }


    public int getDomainId() {
        return domainId;
    }

    public void cancel() {
        this.cancelled = true;
    }

    private void notifyStart() {
        if (this.callback != null && !cancelled) {
            this.callback.onStart();
        }
    }

    /**
     * onFinish is fired only right after onSuccess or onFail, so a cancelled task delivers neither
     * result nor finish.
     */
    private void notifySuccess(String[] address) {
        if (this.callback != null && !cancelled) {
            this.callback.onSuccess(address);
            this.callback.onFinish();
        }
    }

    private void notifyFailed() {
        if (this.callback != null && !cancelled) {
            Logger.info(getTaskName(), " callGetAddressFailed code:" + getErrorCode());
            this.callback.onFail();
            this.callback.onFinish();
        }
    }

    public void run() {
        notifyStart();
        if (hostName == null) {
            setErrorCodeIfUnset(103);
            notifyFailed();
        }
        // Without a callback no lookup is performed, because nobody could receive the result.
        if (callback != null) {
            Logger.info(getTaskName(), " run IN mHostName:" + hostName);
            String[] ips = resolve(hostName);
            Logger.info(getTaskName(), " run OUT getAddress:" + TextUtil.arrayToString(ips));
            if (ips != null && ips.length > 0) {
                notifySuccess(ips);
            } else {
                notifyFailed();
            }
            // The notify methods already skip delivery once cancelled; dropping the reference also
            // releases whatever the callback holds.
            if (cancelled) {
                this.callback = null;
            }
        }
    }

    public DnsLookupTask setCallback(DnsTaskCallback callback) {
        this.callback = callback;
        return this;
    }
}
