/*
 * Keeps a set of domain names resolved on one background thread and passes each fresh IP list on
 * to a single outside listener. DnsManager owns the HandlerThread and the DnsHandler. start must
 * come before addDomain, which posts a message; the handler then resolves the domain, blocks its
 * own thread until the request finishes, and schedules the next refresh. Results go from the
 * handler's listener to the manager's ipListener, then to whichever listener is set at that
 * moment. The manager's lock serializes start, addDomain and release.
 */
package com.rallerel.media.player.dns;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import com.rallerel.media.player.MgtvMediaPlayer;
import com.rallerel.media.player.log.Logger;
import com.rallerel.media.player.utils.StringUtil;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DnsManager {

    public interface IpUpdateListener {
        void updateIPs(String domain, List<String> ips);
    }

    /**
     * Each ADD_DOMAIN message resolves one domain and then queues another for the same domain, so
     * an added domain keeps refreshing until release.
     */
    public static class DnsHandler extends Handler {
        private static final int ADD_DOMAIN = 100;
        public boolean enableReport;
        public Map<String, List<String>> ipCache = Collections.synchronizedMap(new HashMap<>());
        /**
         * Volatile because release sets it from the caller's thread while the looper thread reads
         * it inside the wait loop.
         */
        public volatile boolean released = false;
        /**
         * Shared by the request's finish callback and release; either one's notifyAll wakes the
         * waiting loop in resolveDomain.
         */
        public Object lock = new Object();
        public IpUpdateListener ipListener;

        public DnsHandler(Looper looper, boolean enableReport) {
            super(looper);
            this.enableReport = enableReport;
        }

        private String getLogTag() {
            return "DnsThreadManager-EventHandler-" + this.hashCode();
        }

        public boolean isReleased() {
            return released ;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ADD_DOMAIN:
                    resolveDomain((String)msg.obj);
                    break;
            }
        }

        public void setIpListener(IpUpdateListener ipListener) {
            this.ipListener = ipListener;
        }

        /**
         * Runs on the looper thread and blocks it for the whole request, so messages for other
         * domains wait their turn.
         */
        public void resolveDomain(String domain) {
            // Nothing is rescheduled here, so an empty name or a plain IP address is never
            // retried.
            if (StringUtil.isEmpty(domain) || IpUtils.isIpAddress(domain))  {
                Logger.verbose(getLogTag(), "domainResolve invalid");
                return;
            }
            if (released) {
                Logger.verbose(getLogTag(), "domainResolve iReleased 1");
                ipListener = null;
                return;
            }
            DnsRequest request = new DnsRequest();
            request.setListener(new DnsRequest.DnsRequestListener() {
                @Override
                public void onDnsStart(DnsRequest dnsRequest) {
                }

                @Override
                public void onDnsSuc(DnsRequest dnsRequest, String[] strings) {

                }

                @Override
                public void onDnsFail(DnsRequest dnsRequest) {
                }

                @Override
                public void onDnsFinish(DnsRequest dnsRequest) {
                    // Wakes the wait loop below, which then checks isResolving again before it
                    // stops waiting.
                    synchronized (lock) {
                        lock.notifyAll();
                    }
                }
            });
            request.setSourceId(1);
            request.resolve(domain, DnsRequest.DnsType.FREE_HTTP_DNS, enableReport);
            synchronized (lock) {
                // A loop rather than a single wait, so a wakeup only ends the wait once the
                // request stops resolving or release has happened.
                while (request.isResolving() && !released) {
                    Logger.verbose(getLogTag(), "domainResolve wait in");
                    try {
                        lock.wait();
                    } catch (InterruptedException e) {
                        // The interrupt is swallowed and the loop keeps waiting.
                        e.printStackTrace();
                    }
                }
            }
            // After release the result is dropped and no refresh is queued, which ends this
            // domain's chain.
            if (released) {
                ipListener = null;
                Logger.verbose(getLogTag(), "domainResolve iReleased 2");
                return;
            }
            String[] ips = request.getIps();
            if (ips != null && ips.length > 0) {
                String ipList = MgtvMediaPlayer.IPList.formatIPList(ips);
                Logger.verbose(getLogTag(), "domainResolve ips:" + ipList);
                List<String> ipList1 = Arrays.asList(ips);
                if (ipListener != null) {
                    ipListener.updateIPs(domain, ipList1);
                }
                Message msg = new Message();
                msg.what = ADD_DOMAIN;
                msg.obj = domain;
                // On success the domain is refreshed after 60 * 1000 = 60,000 ms, that is one
                // minute.
                sendMessageDelayed(msg, 60 * 1000);
            } else {
                Logger.verbose(getLogTag(), "domainResolve empty out");
                Message msg = new Message();
                msg.what = ADD_DOMAIN;
                msg.obj = domain;
                // When no IPs come back, the retry waits 10 * 60 * 1000 = 600,000 ms, that is ten
                // minutes. Adding a domain twice starts two separate chains.
                sendMessageDelayed(msg, 10 * 60 * 1000);
            }

        }

        /**
         * Can be called from any thread; notifyAll frees a resolveDomain that is blocked in its
         * wait loop.
         */
        public void release() {
            released = true;
            synchronized (lock) {
                lock.notifyAll();
            }
            ipCache.clear();
        }
    }

    public DnsHandler handler;
    public HandlerThread handlerThread;
    public IpUpdateListener listener;
    public boolean enableReport = false;
    public Object lock = new Object();
    /**
     * This forwarder is what the handler gets, so a listener set after start still receives
     * results.
     */
    public IpUpdateListener ipListener = new IpUpdateListener() {
        @Override
        public void updateIPs(String domain, List<String> ips) {
            if (DnsManager.this.listener != null) {
                DnsManager.this.listener.updateIPs(domain, ips);
            }
        }
    };


    public DnsManager setListener(IpUpdateListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Only read when start creates the handler, so it must be set before start.
     */
    public void setEnableReport(boolean enable) {
        this.enableReport = enable;
    }

    public DnsManager()  {

    };

    private String getLogTag(){
        return DnsManager.class.getSimpleName() + "-" + this.hashCode();
    }

    public void start() {
        synchronized (lock) {
            Logger.info(getLogTag(), "start in");

            try {
                // A second start while the thread exists does nothing.
                if (handlerThread == null) {
                    handlerThread = new HandlerThread("mgtvmp_jDns", Process.THREAD_PRIORITY_BACKGROUND);
                    handlerThread.start();
                    handler = new DnsHandler(handlerThread.getLooper(), enableReport);
                    handler.setIpListener(ipListener);
                    Logger.info(getLogTag(), "start success");
                } else {
                    Logger.info(getLogTag(), "start already");
                }

            } catch (Exception e) {
                Logger.info(getLogTag(), "start error");
                e.printStackTrace();

            }
            Logger.info(getLogTag(), "start out");
        }
    }

    public void addDomain(String domain) {
        synchronized (lock) {
            Logger.info(getLogTag(), "send addDomain Msg:" + domain);
            // Domains added before start or after release are silently dropped.
            if (handler != null && !handler.isReleased()) {
                Message msg = new Message();
                msg.what = DnsHandler.ADD_DOMAIN;
                msg.obj = domain;
                handler.sendMessage(msg);
            }
        }
    }

    public void release() {
        synchronized (lock) {
            Logger.info(getLogTag(), "release in");
            try {
                if (handler != null) {
                    // The handler is released first so that a blocked resolution wakes and
                    // returns, letting the thread quit.
                    handler.release();
                    handler = null;
                }
                if (handlerThread  != null) {
                    // quitSafely exists only from API 18. Older devices use quit, which throws
                    // away pending messages.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        handlerThread.quit();
                    } else {
                        handlerThread.quitSafely();
                    }
                    handlerThread = null;
                }
                Logger.info(getLogTag(), "release success");
            } catch (Exception e) {
                Logger.info(getLogTag(), "release exception");
                e.printStackTrace();
            }
            Logger.info(getLogTag(), "release out");
        }
    }
}
