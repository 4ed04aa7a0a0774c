/*
 * Drives one DNS resolution for a caller and relays its progress to a DnsRequestListener.
 * resolve() resets state, builds a SystemDnsTask or HttpDnsTask from the mode, bridges its
 * callbacks to the listener, and starts it on a new thread. ips, resolving and errorCode are
 * written on that lookup thread and read by the caller, so listener methods also run on the lookup
 * thread. Error codes are read back from the current task, and offsetErrorCode lets callers add a
 * task base to their own reason codes.
 */
package com.rallerel.media.player.dns;

import java.util.Arrays;

public class DnsRequest {

    public enum DnsType {
        NORMAL,
        FREE_HTTP_DNS,
    }

    public interface DnsRequestListener {
        void onDnsStart(DnsRequest req);
        void onDnsSuc(DnsRequest req, String[] ips);
        void onDnsFail(DnsRequest req);
        void onDnsFinish(DnsRequest req);
    }
    public DnsLookupTask dnsTask;
    public volatile boolean resolving        = false;
    public String[] ips;
    public long startTime = 0;
    public volatile int errorCode         = 0;
    public int sourceId                   = 0;
    public DnsType mode;
    public DnsRequestListener listener;
    /**
     * Upper bound on the number of addresses kept from a successful lookup.
     */
    public int maxIps                     = 20;

    public DnsType getMode() {
        return this.mode;
    }

    /**
     * Refreshes the cached value from the live task, so the result reflects the latest reason the
     * task recorded.
     */
    public int getErrorCode() {
        if (dnsTask != null) {
            errorCode = dnsTask.getErrorCode();
        }
        return errorCode;
    }

    /**
     * Returns 0 until resolve() has stamped a start time.
     */
    public long getElapsedTime() {
        return this.startTime > 0
                ? System.currentTimeMillis() - this.startTime
                : 0;
    }

    public boolean isResolving() {
        return this.resolving;
    }

    public String[] getIps() {
        return this.ips;
    }

    public void cancel() {
        if (dnsTask != null) {
            dnsTask.cancel();
        }
    }

    /**
     * Also set on the task at resolve time, so calling this before or after resolve() both reach
     * the domain id.
     */
    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
        if (dnsTask != null) {
            dnsTask.setDomainId(sourceId);
        }
    }

    public void resolve(final String hostName, DnsType mode, boolean enableReport) {
        startTime = System.currentTimeMillis();
        resolving = true;
        ips = null;
        this.mode = mode;
        // NORMAL and any unlisted mode fall through to the system resolver.
        switch (mode) {
            case FREE_HTTP_DNS:
                this.dnsTask = new HttpDnsTask();
                break;
            case NORMAL:
            default:
                this.dnsTask = new SystemDnsTask();
                break;
        }
        this.dnsTask.setEnableReport(enableReport);
        this.dnsTask.setDomainId(sourceId);
        this.dnsTask.setHostName(hostName).setCallback(new DnsLookupTask.DnsTaskCallback() {
            @Override
            public void onStart() {
                if (listener != null) {
                    listener.onDnsStart(DnsRequest.this);
                }
            }

            @Override
            public void onSuccess(String[] ips) {
                try {
                    // Example: 25 addresses with maxIps 20 keeps the first 20; 20 or fewer are
                    // stored as given.
                    if (ips != null && ips.length > maxIps) {
                        DnsRequest.this.ips = Arrays.copyOf(ips, maxIps);
                    } else {
                        DnsRequest.this.ips = ips;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (DnsRequest.this.listener != null) {
                    DnsRequest.this.listener.onDnsSuc(DnsRequest.this, DnsRequest.this.ips);
                }
            }

            @Override
            public void onFail() {
                DnsRequest.this.ips = null;
                if (DnsRequest.this.listener != null) {
                    DnsRequest.this.listener.onDnsFail(DnsRequest.this);
                }
            }

            @Override
            public void onFinish() {
                // resolving goes back to false only here, after the task reports success or
                // failure.
                DnsRequest.this.resolving = false;
                if (DnsRequest.this.listener != null) {
                    DnsRequest.this.listener.onDnsFinish(DnsRequest.this);
                }
            }
        });
        // Each resolve() call starts its own thread, so results and listener calls arrive off the
        // caller's thread.
        Thread dnsLookupThread = new Thread(this.dnsTask);
        dnsLookupThread.setName("mgtvmp_jADns");
        dnsLookupThread.start();
    }

    public void setListener(DnsRequestListener listener) {
        this.listener = listener;
    }

    /**
     * Example: with a SystemDnsTask, 105 becomes 200105; with no task yet, the HTTP base 201000 is
     * used, giving 201105.
     */
    public int offsetErrorCode(int errorCode) {
        if (dnsTask != null) {
            errorCode = dnsTask.getErrorBase() + errorCode;
        } else {
            errorCode += 201000;
        }
        return errorCode;
    }
}
