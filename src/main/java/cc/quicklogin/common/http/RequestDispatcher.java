/*
 * Queues API requests on two priority queues and runs each one on a worker executor, first
 * bringing up a cellular network when the request asks for it and the device is not on mobile
 * data. Each enqueue call puts one request on a queue and submits one task, and each task takes
 * the highest-priority request from that queue, so tasks and requests pair up one to one. A task
 * checks connectivity, calls prepare, may switch to cellular and wait up to ten seconds, then
 * sends through HttpClient. Results and thrown errors end in the request's onSuccess or onFailure.
 * The currentRequest field is written by worker threads and read by hasPendingRequest.
 */
package cc.quicklogin.common.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Build;

import cc.quicklogin.common.exception.ErrorFactory;
import cc.quicklogin.common.exception.ExceptionHandlers;
import cc.quicklogin.common.exception.WebException;
import cc.quicklogin.common.exception.WorkerExecutor;
import cc.quicklogin.common.log.DeviceInfo;
import cc.quicklogin.common.log.Logger;
import cc.quicklogin.common.log.NetworkUtils;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.concurrent.PriorityBlockingQueue;

public class RequestDispatcher {
    /**
     * 普通Http请求队列
     */
    private final static PriorityBlockingQueue<ApiRequest> normalQueue = new PriorityBlockingQueue<>(16, new RequestPriorityComparator());
    /**
     * 需要切换到蜂窝的请求队列
     */
    private final static PriorityBlockingQueue<ApiRequest> mobileQueue = new PriorityBlockingQueue<>(16, new RequestPriorityComparator());
    /**
     * 普通Executor
     */
    private final static WorkerExecutor defaultExecutor = new WorkerExecutor(1, ExceptionHandlers.getHandler());
    /**
     * mobile Executor，从mobileQueue中获取并执行
     */
    private final static WorkerExecutor mobileExecutor = new WorkerExecutor(2, ExceptionHandlers.getHandler());
    /**
     * 同步锁
     */
    /**
     * 上下文
     */
    private Context context;
    /**
     * 单例
     */
    private static RequestDispatcher instance;
    /**
     * 当前正在执行的Request
     */
    private ApiRequest currentRequest;

    /**
     * Lazy singleton guarded by the class lock; the Context from the first call is kept and later
     * ones are ignored.
     */
    public static synchronized RequestDispatcher getInstance(Context context) {
        if (instance == null) {
            instance = new RequestDispatcher(context);
        }
        return instance;
    }

    /**
     * 构造函数
     *
     * @param context 应用Context
     */
    private RequestDispatcher(Context context) {
        this.context = context;
    }

    /**
     * 执行请求
     *
     * @param network 指定蜂窝数据网络
     * @param request 自定义请求实体类
     */
    private void executeRequest(Network network, final ApiRequest request) {
        // A null network means the request goes over default routing. Exceptions thrown by send
        // are not caught here and reach the catch block in the worker task.
        if (!request.isInterrupted()) {
            // 发送http请求
            HttpResponse2 response = HttpClient.getInstance(context).send(network, request);
            Logger.debug("\u8bf7\u6c42\u6210\u529f\uff0crequestUrl:" + request.getFullUrl() + ", httpClientResponse:" + response.toString());
            // 回调成功接口
            request.onSuccess(response);
        } else {
            Logger.debug("\u8bf7\u6c42\u6210\u529f\uff0crequestUrl:" + request.getFullUrl() + ", \u88ab\u4e3b\u52a8\u4e2d\u65ad\u4e86");
        }
    }

    /**
     * 在线程池中取出队列中的请求并执行
     *
     * @param needMobile 是否是需要切换蜂窝数据网络的请求。普通队列线程池为 false，蜂窝数据队列线程池为 true。
     */
    private void startExecutor(final boolean needMobile) {
        // The flag picks both the executor and, inside the task, the queue to take from, so the
        // two always match.
        WorkerExecutor executor = needMobile ? mobileExecutor : defaultExecutor;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Blocks until a request is available; because of priority order, a task may
                    // run a different request than the one its enqueue call added.
                    ApiRequest request = needMobile ? mobileQueue.take() : normalQueue.take();
                    // Overwritten by whichever worker took a request last.
                    currentRequest = request;
                    final long requestTime = System.currentTimeMillis();
                    Logger.debug("\u5f00\u59cb\u6267\u884c\u8bf7\u6c42\uff1a" + request.getFullUrl());
                    try {
                        // With no network at all, the request fails before prepare is called.
                        if (!NetworkUtils.isNetworkAvailable(context)) {
                            request.onFailure(ErrorFactory.NETWORK_UNAVAILABLE);
                            return;
                        }
                        request.prepare();
                        if (request.needsMobileNetwork() && !NetworkUtils.isMobileConnected(context)) {
                            // One-element array used both as a mutable holder the callback can
                            // write and as the lock for wait and notify.
                            final Network[] phoneNetWorks = new Network[1];
                            // Null means the device state is unknown, so the switch is still
                            // tried; only an explicit false fails at once.
                            Boolean isMobileValid = DeviceInfo.getInstance(context).hasMobileNetwork();
                            // 明确无移动网络时直接失败
                            if (isMobileValid != null && !isMobileValid) {
                                request.onFailure(ErrorFactory.MOBILE_NETWORK_UNAVAILABLE);
                                return;
                            }
                            Logger.debug("executor \u5f53\u524d\u7ebf\u7a0b\uff1a" + Thread.currentThread().getId());
                            NetworkSwitcher.getInstance(context).requestMobileNetwork(new MobileCallback() {
                                @Override
                                public void onAvailable(Network network) {
                                    Logger.debug("onAvailable \u5f53\u524d\u7ebf\u7a0b\uff1a" + Thread.currentThread().getId()
                                            + "\n \u8017\u65f6\uff1a" + (System.currentTimeMillis() - requestTime) + "\u6beb\u79d2");
                                    phoneNetWorks[0] = network;
                                    // notifyAll has to hold the array's monitor, otherwise it
                                    // throws IllegalMonitorStateException.
                                    synchronized (phoneNetWorks) {
                                        try {
                                            phoneNetWorks.notifyAll();
                                        } catch (Exception e) {
                                        }
                                    }
                                }

                                @Override
                                public void onUnavailable() {
                                    synchronized (phoneNetWorks) {
                                        try {
                                            phoneNetWorks.notifyAll();
                                        } catch (Exception e) {
                                        }
                                    }
                                }
                            });
                            // Skips the wait when the callback already stored a network before
                            // requestMobileNetwork returned.
                            if (phoneNetWorks[0] == null) {
                                // 最多等待10秒的切换结果
                                synchronized (phoneNetWorks) {
                                    try {
                                        // Waits at most 10000 ms; it returns on notify, timeout or
                                        // spurious wakeup, and an interrupt is ignored, so the
                                        // outcome is judged only by whether the array holds a
                                        // network.
                                        phoneNetWorks.wait(10 * 1000);
                                    } catch (InterruptedException interruptedException) {
                                    }
                                }
                            }
                            // From Lollipop on, the request is bound to the Network object from
                            // the callback; older versions route the host through
                            // ConnectivityManager by reflection.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                if (phoneNetWorks[0] == null) {
                                    request.onFailure(ErrorFactory.REQUEST_FAILED.setMsg("\u8702\u7a9d\u7f51\u7edc\u5207\u6362\u5931\u8d25"));
                                    return;
                                } else {
                                    executeRequest(phoneNetWorks[0], request);
                                    return;
                                }
                            } else {
                                boolean routeToHost = false;
                                try {
                                    // The host is taken from the full URL and turned into the int
                                    // address form that requestRouteToHost takes.
                                    int hostAddress = NetworkUtils.hostToAddress(NetworkUtils.extractHost(request.getFullUrl()));
                                    ConnectivityManager cm = NetworkSwitcher.getInstance(context).getConnectivityManager();
                                    Method method = cm.getClass().getMethod("requestRouteToHost", int.class, int.class);
                                    // Called reflectively with the arguments 5 and the host
                                    // address; the Boolean result decides whether sending goes
                                    // ahead.
                                    routeToHost = (Boolean) method.invoke(cm, 5, hostAddress);
                                } catch (Exception e) {
                                    request.onFailure(ErrorFactory.REQUEST_FAILED.setMsg("\u8702\u7a9d\u7f51\u7edc\u5207\u6362\u5931\u8d25\uff0crequestRouteToHost()\u65b9\u6cd5\u8c03\u7528\u5f02\u5e38\uff01"));
                                }
                                // On success control falls through to executeRequest with a null
                                // network, relying on the added host route.
                                if (!routeToHost) {
                                    request.onFailure(ErrorFactory.REQUEST_FAILED.setMsg("\u8702\u7a9d\u7f51\u7edc\u5207\u6362\u5931\u8d25."));
                                    return;
                                }
                            }
                        }
                        // Reached when no mobile network is needed, mobile data is already
                        // connected, or the pre-Lollipop route was added.
                        executeRequest(null, request);
                    } catch (Throwable e) {
                        // Errors that are not WebException are wrapped with code 1 and the
                        // throwable's message, so every failure reaches onFailure as a
                        // WebException.
                        WebException response = null;
                        if (e instanceof WebException) {
                            response = (WebException) e;
                        } else {
                            String error = e.getMessage();
                            response = new WebException(1, error);
                        }
                        Logger.debug("\u8bf7\u6c42\u5931\u8d25\uff1arequestUrl:" + request.getFullUrl() + ", response:" + response.getMsg());
                        request.onFailure(response);
                    }
                } catch (InterruptedException e) {
                    // An interrupted take ends the task without running anything, and the request
                    // stays queued for a later task.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 加入正常请求列队
     *
     * @param request HttpReq自定义的请求实体类
     */
    public void enqueue(ApiRequest request) {
        // A null request is ignored and no task is submitted.
        if (request != null) {
            Logger.debug("\u6dfb\u52a0\u7684\u8bf7\u6c42\u4e3a\uff1a" + request.getUrl());
            normalQueue.put(request);
            startExecutor(false);
        }
    }

    /**
     * 加入请求队列，可选择是否走蜂窝切换请求
     *
     * @param request                   自定义请求实体类
     * @param performCellularEventState true 走蜂窝
     */
    public void enqueueOnQueue(ApiRequest request, boolean performCellularEventState) {
        if (request != null) {
            Logger.debug("\u6dfb\u52a0\u7684\u8bf7\u6c42\u4e3a\uff1a" + request.getUrl());
            // True sends the request through mobileQueue and its cellular handling, false behaves
            // like enqueue.
            if (performCellularEventState) {
                mobileQueue.put(request);
                startExecutor(true);
            } else {
                normalQueue.put(request);
                startExecutor(false);
            }
        }
    }

    /**
     * 查询线程任务中是否包含某请求url的任务和正在执行的任务
     *
     * @param one 请求
     * @return true 包含，false 不包含
     */
    public boolean hasPendingRequest(String one) {
        // Read once into a local so another worker cannot change it between the null check and the
        // URL check.
        ApiRequest current = currentRequest;
        if (current != null && current.getFullUrl().contains(one)) {
            return true;
        }
        // The iterator sees a snapshot of the queue in no particular order, which is enough for a
        // yes or no check.
        Iterator<ApiRequest> normalQueueRequestList = normalQueue.iterator();
        while (normalQueueRequestList.hasNext()) {
            ApiRequest next = normalQueueRequestList.next();
            if (next.getFullUrl().contains(one)) {
                return true;
            }
        }
        Iterator<ApiRequest> mobileQueueRequestList = mobileQueue.iterator();
        while (mobileQueueRequestList.hasNext()) {
            ApiRequest next = mobileQueueRequestList.next();
            if (next.getFullUrl().contains(one)) {
                return true;
            }
        }
        // False only when neither the current request nor any queued request contains the text.
        return false;
    }
}
