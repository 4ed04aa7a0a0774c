/*
 * Runs requests on a fixed pool of four worker threads and posts their outcomes to the main
 * thread. add records the request and hands it to a worker; dispatch answers from a fresh cache
 * entry if there is one, otherwise loops over network attempts and asks the retry policy after
 * each failure whether to go on; deliver removes the request from the current set and calls its
 * listener unless it was canceled. start must run before add, since add uses the executor that
 * start creates.
 */
package app.core.net.http;

import android.os.Handler;
import android.os.Looper;

import app.core.net.http.impl.BasicNetwork;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 请求队列：在工作线程上执行请求（先查缓存，失败时按重试策略重试），在主线程上回调结果
 */
public class RequestQueue {

    public static final int THREAD_POOL_SIZE = 4;

    public final Cache cache;
    private final BasicNetwork mNetwork;
    /**
     * Requests added and not yet delivered or dropped, which cancelAll walks; guarded by its own
     * lock, separate from the one on the queue.
     */
    private final Set<NetRequest<?>> mCurrentRequests = new HashSet<>();
    /**
     * Bound to the main looper, so listeners always run on the main thread.
     */
    private final Handler mDelivery = new Handler(Looper.getMainLooper());
    private ExecutorService mExecutor;

    public RequestQueue(Cache cache, BasicNetwork network) {
        this.cache = cache;
        mNetwork = network;
    }

    /**
     * 启动工作线程；已启动时先停掉原来的
     */
    public synchronized void start() {
        if (mExecutor != null) {
            // The old pool still finishes the jobs it already has but takes no new ones; later
            // adds go to the new pool.
            mExecutor.shutdown();
        }
        mExecutor = Executors.newFixedThreadPool(THREAD_POOL_SIZE);
    }

    public <T> NetRequest<T> add(final NetRequest<T> request) {
        // Recorded before the job is queued, so cancelAll can reach the request even before a
        // worker picks it up.
        synchronized (mCurrentRequests) {
            mCurrentRequests.add(request);
        }
        synchronized (this) {
            mExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    dispatch(request);
                }
            });
        }
        return request;
    }

    public void remove(NetRequest<?> request) {
        synchronized (mCurrentRequests) {
            mCurrentRequests.remove(request);
        }
    }

    public void cancelAll(Object tag) {
        synchronized (mCurrentRequests) {
            for (NetRequest<?> request : mCurrentRequests) {
                // A null tag cancels every current request.
                if (tag == null || tag.equals(request.getTag())) {
                    request.cancel();
                }
            }
        }
    }

    private <T> void dispatch(final NetRequest<T> request) {
        // Canceled before it ran: dropped without calling any listener.
        if (request.isCanceled()) {
            remove(request);
            return;
        }
        if (request.shouldCache()) {
            Cache.Entry entry = cache.get(request.getUrl());
            // A fresh entry is parsed and delivered without touching the network; an entry past
            // softTtl falls through to a network attempt.
            if (entry != null && !entry.isExpired()) {
                deliver(request, request.parseNetworkResponse(entry.info), null);
                return;
            }
        }
        // Each pass is one attempt; the loop ends on success, on the error the retry policy
        // throws, or on cancel.
        while (true) {
            long start = System.currentTimeMillis();
            try {
                NetResponse.Info info = mNetwork.performRequest(request);
                NetResponse<T> response = request.parseNetworkResponse(info);
                response.consumeTime = System.currentTimeMillis() - start;
                // Example: with a cache period of 60000 and a complete cache time of 300000, an
                // entry stored at time t is fresh until t+60000 and kept until t+300000; a
                // complete cache time below the period puts both at t+60000.
                if (request.shouldCache() && request.getCachePeriod() > 0) {
                    Cache.Entry entry = new Cache.Entry();
                    entry.info = info;
                    entry.softTtl = System.currentTimeMillis() + request.getCachePeriod();
                    entry.ttl = System.currentTimeMillis()
                            + Math.max(request.getCachePeriod(), request.getCompleteCacheTime());
                    cache.put(request.getUrl(), entry);
                }
                deliver(request, response, null);
                return;
            } catch (BaseError error) {
                error.consumeTime = System.currentTimeMillis() - start;
                try {
                    // Without a retry policy the first failure is final.
                    if (request.getRetryPolicy() == null) {
                        throw error;
                    }
                    // The policy returns to ask for another attempt or throws to stop; whatever it
                    // throws is what the error listener gets.
                    request.getRetryPolicy().retry(error);
                } catch (BaseError last) {
                    deliver(request, null, last);
                    return;
                }
                // A request canceled during the failed attempt is dropped instead of retried.
                if (request.isCanceled()) {
                    remove(request);
                    return;
                }
            }
        }
    }

    private <T> void deliver(final NetRequest<T> request, final NetResponse<T> response, final BaseError error) {
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                // Removed on the main thread just before the listener runs, whatever the outcome.
                remove(request);
                // Cancel still wins here, so a request canceled after its result was ready never
                // reaches its listener.
                if (request.isCanceled()) {
                    return;
                }
                if (error == null) {
                    request.deliverResponse(response);
                } else {
                    request.deliverError(error);
                }
            }
        });
    }
}
