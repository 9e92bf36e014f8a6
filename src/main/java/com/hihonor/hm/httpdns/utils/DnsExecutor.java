/*
 * Process-wide holder of two executors, created when the nested Inner class is first used. One is
 * a four-thread pool for HTTP DNS tasks and the other is a single thread for report tasks, and
 * both build named threads through the factory methods below. Callers hand off work through the
 * two submit methods, which drop the returned Future.
 */
package com.hihonor.hm.httpdns.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 定义一个Dns线程池
 */
public class DnsExecutor {

    public ExecutorService httpDnsPool;

    public ExecutorService reportExecutor;

    /**
     * One counter feeds both thread factories, so the numbers in httpdns- and report- names come
     * from a single sequence rather than one per prefix.
     */
    public int threadIndex = 0;

    public static class Inner {
        public static final DnsExecutor instance = new DnsExecutor();

        public static DnsExecutor getInstance() {
            return instance;
        }
    }

    public static DnsExecutor getInstance() {
        return Inner.getInstance();
    }

    private DnsExecutor() {
        httpDnsPool = Executors.newFixedThreadPool(4, this::newHttpDnsThread);
        reportExecutor = Executors.newSingleThreadExecutor(this::newReportThread);
    }

    public final Thread newHttpDnsThread(Runnable runnable) {
        String name = "httpdns-" + threadIndex++;
        return new Thread(runnable, name);
    }

    public final Thread newReportThread(Runnable runnable) {
        String name = "report-" + threadIndex ++;
        return new Thread(runnable, name);
    }

    public void submitHttpDns(Runnable task) {
        httpDnsPool.submit(task);
    }

    public void submitReport(Runnable task) {
        reportExecutor.submit(task);
    }
}
