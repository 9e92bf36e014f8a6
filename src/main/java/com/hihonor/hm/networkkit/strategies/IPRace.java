/*
 * Reorders a host's candidate IPs by measured reachability latency. getRaceOrderedIps returns the
 * current order at once; when the host has more than one IP and its entry in raceTimes is older
 * than raceIntervalMillis, it starts a background runRace. runRace pings every IP concurrently,
 * one IPRaceTask each, sorts the PingResult values by delay and writes the new order to the DnsDao
 * cache, so later lookups see the faster order rather than the current call.
 */
package com.hihonor.hm.networkkit.strategies;

import androidx.annotation.NonNull;

import com.hihonor.hm.httpdns.db.DnsDao;
import com.hihonor.hm.httpdns.dns.IpsHandler;
import com.hihonor.hm.httpdns.utils.DnsLog;
import com.hihonor.hm.networkkit.util.NKLogger;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * IPRace
 * <pre>
 * get better ip
 * </pre>
 *
 */
public class IPRace implements IpsHandler {
    private static final String TAG = "IPRace";
    /**
     * 存储每个host上一次进行IP竞速的时间，以决定是否触发下一次竞速
     */
    public final ConcurrentHashMap<String, Long> raceTimes = new ConcurrentHashMap<>();
    /**
     * 两次竞速的间隔时间
     */
    public long raceIntervalMillis = TimeUnit.MINUTES.toMillis(10L);

    /**
     * Answers the IpsHandler hook with a fresh list copied from getRaceOrderedIps, so the caller
     * gets the order known at call time while any race runs on.
     */
    @NonNull
    @Override
    public List<String> sortIps(@NonNull String host, @NonNull List<String> hostIps) {
        return new ArrayList<>(getRaceOrderedIps(host, hostIps));
    }

    /**
     * 创建负责ping IP的任务
     *
     * @param hostIps IP 列表
     * @return 任务列表
     */
    public final List<IPRaceTask> createTasks(List<String> hostIps) {
        List<IPRaceTask> tasks = new ArrayList<>();
        for (String ip : hostIps) {
            tasks.add(new IPRaceTask(ip));
        }
        return tasks;
    }

    @NonNull
    public final List<String> getRaceOrderedIps(@NonNull String host, @NonNull List<String> hostIps) {
        // An empty input gives an immutable empty list and starts no race.
        if (hostIps.size() == 0) {
            return Collections.emptyList();
        }
        final List<String> preferHostIps = new ArrayList<>(hostIps);

        if (hostIps.size() > 1) {// 如果IP数量大于1个，才进行竞速
            Long lastRaceTime = raceTimes.get(host);
            if (lastRaceTime == null) {
                // A host never raced counts as last raced at epoch zero, so the first call for it
                // always passes the interval check.
                lastRaceTime = 0L;
            }
            long deltaTime = System.currentTimeMillis() - lastRaceTime;
            if (deltaTime > raceIntervalMillis) {// 只有在间隔大于raceIntervalMillis时，才触发竞速
                // The timestamp is stored before the thread starts, so other calls within the
                // interval (ten minutes by default) start no second race for this host, even if
                // this one fails.
                raceTimes.put(host, System.currentTimeMillis());
                // The race runs on its own new thread, so this method returns without waiting for
                // any ping.
                new Thread(() -> runRace(preferHostIps, host)).start();
            }
        }
        return preferHostIps;
    }

    /**
     * 执行真正的竞速
     *
     * @param preferHostIps 待竞速的IP列表
     * @param host          域名
     */
    public final void runRace(List<String> preferHostIps, String host) {
        // One thread per IP lets all pings run at once; the list must not be empty, since a fixed
        // pool of size zero throws IllegalArgumentException.
        ExecutorService executorService = Executors.newFixedThreadPool(preferHostIps.size());
        try {
            List<Future<PingResult>> futureList = executorService.invokeAll(createTasks(preferHostIps));
            List<PingResult> results = new ArrayList<>();
            for (Future<PingResult> future : futureList) {
                results.add(future.get());
            }
            // Ordering uses delay only, and unreachable IPs carry 1000 ms. Example: a at 40 ms, b
            // unreachable, c at 15 ms gives c, a, b.
            Collections.sort(results);// PingResult实现Comparable接口，按延时从小到大排序
            preferHostIps.clear();
            for (PingResult result : results) {
                preferHostIps.add(result.ip);
            }
            NKLogger.logVerbose(TAG, "IP race done. update cache.");
            DnsDao.getInstance().updateIps(host, preferHostIps);
        } catch (ExecutionException | InterruptedException e) {
            DnsLog.logWarningWithThrowable(TAG, "getBestIp: " + e.getMessage(), e);
        } finally {
            executorService.shutdown();
        }
    }

    /**
     * 设置两次竞速之间的间隔
     *
     * @param tinyestSeconds 间隔时长
     * @param timeUnit       时间单位
     */
    @SuppressWarnings("SameParameterValue")
    public void setRaceInterval(long tinyestSeconds, @NonNull TimeUnit timeUnit) {
        // Example: setRaceInterval(5, TimeUnit.MINUTES) stores 300000 ms, applied at the next
        // interval check for every host.
        raceIntervalMillis = timeUnit.toMillis(tinyestSeconds);
    }

    /**
     * 单个IP竞速任务运行的结果类，实现了Comparable接口，按延时从小到大排序
     */
    public static class PingResult implements Comparable<PingResult> {
        public String ip;
        public long delayMillis;
        public boolean reachable;// 是否可达

        private PingResult() {}

        @Override
        public int compareTo(@NonNull PingResult other) {
            return (int) (this.delayMillis - other.delayMillis);
        }
    }

    /**
     * 对单个IP进行可达性测试的任务
     */
    @NBSInstrumented
    public static class IPRaceTask implements Callable<PingResult> {
        private static final String TASK_TAG = "IPRaceTask";
        /**
         * Timeout in milliseconds for isReachable, also charged as the delay of an IP that failed
         * or did not answer.
         */
        private static final int REACH_TIMEOUT = 1000;
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
        private final String ip;

        public IPRaceTask(String ip) {
            this.ip = ip;
        }

        @Override
        public PingResult call() throws Exception {
            NBSRunnableInstrumentation.preRunMethod(this);
            PingResult pingResult = ping();
            NBSRunnableInstrumentation.sufRunMethod(this);
            return pingResult;
        }

        /**
         * 将当前任务的单个IP进行ping测试，并返回结果
         *
         * @return Ping结果
         */
        public PingResult ping() {
            NBSRunnableInstrumentation.preRunMethod(this);
            PingResult pingResult = new PingResult();
            pingResult.ip = ip;
            try {
                long start = System.currentTimeMillis();
                // InetAddress.isReachable tries an ICMP echo or a TCP connection to the echo port;
                // the wall time around it is the measured latency.
                boolean reached = InetAddress.getByName(ip).isReachable(REACH_TIMEOUT);
                long end = System.currentTimeMillis();
                long delayMs = end - start;
                pingResult.reachable = reached;
                // A miss is charged the full timeout whatever time actually passed, so all failed
                // IPs tie at 1000 ms.
                pingResult.delayMillis = reached ? delayMs : REACH_TIMEOUT;
                NKLogger.logVerbose(TASK_TAG, "IP:" + ip + ",success:" + pingResult.reachable + ",delayMs:" +  pingResult.delayMillis);
            } catch (IOException e) {
                NKLogger.logInfo(TASK_TAG, "IP (" + ip + ") 竞速失败: " + e);
                pingResult.reachable = false;
                pingResult.delayMillis = REACH_TIMEOUT;
            }

            NBSRunnableInstrumentation.sufRunMethod(this);
            return pingResult;
        }
    }
}
