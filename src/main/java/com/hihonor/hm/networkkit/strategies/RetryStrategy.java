/*
 * Retries a request through the OkHttp chain when it throws, returns a non-2xx status, or returns
 * a plain-text 2xx body that the verifier or the status table flags. shouldRetry picks a RetryMode
 * from the verifier, statusCodeModes or exceptionModes (seeded by initDefaultModes), stores it
 * with the Retry-After header in instance fields and resets maxAttemptsLimit; proceedWithChain
 * re-reads that limit on every loop pass, and computeDelay turns the stored mode into a wait. Each
 * retry is reported through ReportManager, and buildReportParams is registered there as a source
 * of the version and retryCount. Mode, limit and count live on the instance, so every request
 * through one instance shares them.
 */
package com.hihonor.hm.networkkit.strategies;

import android.content.Context;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.google.auto.service.AutoService;
import com.hihonor.hm.common.exception.IException;
import com.hihonor.hm.common.report.ReportEvent;
import com.hihonor.hm.networkkit.base.AbsNetworkStrategy;
import com.hihonor.hm.networkkit.config.RetryStrategyConfig;
import com.hihonor.hm.networkkit.report.ReportManager;
import com.hihonor.hm.networkkit.strategy.IStrategy;
import com.hihonor.hm.networkkit.util.NKLogger;
import com.hihonor.hm.networkkit.util.Utils;
import com.hihonor.hm.networkkit.verifier.IRetryVerifier;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.SSLException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpHeaders;

import okio.BufferedSource;

/**
 * 重试策略：<br/>
 * 启用后，当发生异常或非2xx响应将触发重试逻辑。
 */
@AutoService(IStrategy.class)
public class RetryStrategy extends AbsNetworkStrategy {
    private static final String TAG = "RetryStrategy";

    public Context context;

    /**
     * 最小重试次数
     */
    public final int minAttempts = 1;
    /**
     * 最大重试次数
     */
    public final int maxAttempts = 3;
    /**
     * 随机模式随机范围
     */
    public final int randomRangeMillis = 2000;
    /**
     * 重试模式（作用于重试策略）
     */
    public RetryMode retryMode = RetryMode.EXP;

    /**
     * 固定（FIXED）重试时间间隔<br/>
     * 增量（INC）重试时间间隔<br/>
     * 指数（EXP）重试时间间隔<br/>
     * 随机（RAND）重试时间间隔。
     */
    public long baseDelayMillis = 100;
    /**
     * 增量（INC）重试每次增加的时间间隔
     */
    public long stepDelayMillis = 50;

    /**
     * 默认的最大重试次数
     */
    public int defaultMaxAttempts = maxAttempts;
    /**
     * 当前的最大重试次数
     */
    public int maxAttemptsLimit = defaultMaxAttempts;
    /**
     * HTTP状态码方式
     */
    public HashMap<Integer, RetryMode> statusCodeModes = new HashMap<>();
    /**
     * 异常方式
     */
    public HashMap<Class<? extends Throwable>, RetryMode> exceptionModes = new HashMap<>();
    /**
     * 校验器
     */
    public IRetryVerifier verifier;
    /**
     * 上报版本号的键
     */
    public final String versionKey = "retry_strategy_version";
    /**
     * Last retry index reached by proceedWithChain; read by buildReportParams.
     */
    public int retryCount = 0;

    /**
     * 构造器
     */
    public RetryStrategy(){}

    /**
     * 构造器
     *
     * @param context 上下文
     * @param config  重试策略配置
     */
    public RetryStrategy(Context context, RetryStrategyConfig config) {
        this.context = context;
        // A null config falls back to a default RetryStrategyConfig; applyConfig runs after
        // initDefaultModes and overwrites the attempt limit and both delays from the config.
        if (config == null) {
            config = new RetryStrategyConfig();
        }
        initDefaultModes();
        applyConfig(config);
        registerReport();
    }

    /**
     * 注册上报参数
     */
    private void registerReport() {
        // Registers buildReportParams as a callback, so the retry count it reports is whatever
        // retryCount holds when it is called.
        ReportManager.getInstance().addReportInfo(this::buildReportParams);
    }

    /**
     * 构造公共参数，包含当前重试次数
     *
     * @return 上报参数
     */
    private Map buildReportParams() {
        Map<String, Object> reportParams = new HashMap<>();
        reportParams.put(versionKey, "1.5.3");
        reportParams.put("retry_times", retryCount);
        return reportParams;
    }

    /**
     * 解析并转换Retry-After
     *
     * @param retryAfter Retry-After
     * @return 转换之后的时间戳，单位ms
     */
    public static long parseSecondsToMillis(String retryAfter) {
        // Example: "120" gives 120000 ms; a non-numeric or null value throws
        // NumberFormatException, which retryAfterDelay catches.
        long milliseconds = Long.parseLong(retryAfter) * 1000;
        return milliseconds;
    }

    /**
     * 解析并转换标准时间
     *
     * @param retryAfter Retry-After
     * @return 标准时间
     */
    public static Date parseHttpDate(String retryAfter) {
        // A new formatter per call avoids sharing SimpleDateFormat, which is not thread-safe; any
        // parse error yields null so the caller can try the next format.
        try {
            // 使用HTTP日期格式解析
            SimpleDateFormat httpDateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z");
            return httpDateFormat.parse(retryAfter);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 解析并转换ISO-8601格式时间
     *
     * @param retryAfter Retry-After
     * @return 标准时间
     */
    public static Date parseIsoDate(String retryAfter) {
        try {
            // 使用ISO-8601格式解析
            SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            return isoDateFormat.parse(retryAfter);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 计算绝对时间与当前时间差ms<br/>
     *
     * @param specificTime 绝对时间
     * @return 时间差ms
     */
    public static long millisUntil(Date specificTime) {
        long currentTimeMillis = System.currentTimeMillis();
        long durationMillis = specificTime.getTime() - currentTimeMillis;
        return durationMillis;
    }

    /**
     * 应用配置对象的属性值到重试策略实例配置中
     *
     * @param config 配置对象：策略配置对象
     * @return 策略配置对象
     */
    public RetryStrategy applyConfig(@NonNull RetryStrategyConfig config) {
        this.defaultMaxAttempts = config.getRetryCount();
        this.maxAttemptsLimit = this.defaultMaxAttempts;
        this.baseDelayMillis = config.getDelayMillis();
        this.stepDelayMillis = config.getIntervalMillis();
        return this;
    }

    /**
     * 根据异常或响应结果，判断是否需要重试<br/>
     * 需要重试时，根据异常或响应的数据，配置当前重试策略的指定参数
     *
     * @param response          返回对象
     * @param throwableOfThread 异常
     * @return 是否需要重试
     */
    public final boolean shouldRetry(Response response, Throwable throwableOfThread) {
        // A verifier saying yes wins without touching the mode or limit, so the delay then follows
        // whatever mode was last stored.
        if (verifier != null && verifier.shouldRetry(response, throwableOfThread)) {
            NKLogger.logVerbose(TAG, "业务校验结果：需要重试");
            return true;
        } else {
            RetryMode retryMode = modeForResponse(response, throwableOfThread);
            // A code or exception class missing from the tables gives null and counts as no retry,
            // like IGNORE.
            if (retryMode == null || retryMode == RetryMode.IGNORE) {
                NKLogger.logVerbose(TAG, "校验结果为无需重试");
                return false;
            } else {
                String retryAfter = null;
                if (response != null) {
                    // Kept even when absent; a null value makes LIMITING fall back to
                    // baseDelayMillis.
                    retryAfter = response.header("Retry-After");
                }
                applyRetryMode(retryMode, retryAfter);
                updateMaxAttempts();
                return true;
            }
        }
    }

    /**
     * 根据重试模式进行sleep，作用于重试延迟；仅当尝试次数等于当前最大重试次数时生效
     *
     * @param attempts 已尝试的次数
     */
    public void sleepBeforeRetry(int attempts) {
        // With a limit of 3 and a base of 100 ms under EXP, this sleeps only when attempts is 3,
        // for 100 × 2^3 = 800 ms.
        if (attempts == maxAttemptsLimit) {
            long delay = computeDelay(attempts);
            NKLogger.logVerbose(TAG, "重试预计延时: " + delay + "ms, 当前重试模式为"+ retryMode);
            SystemClock.sleep(delay);
        }
    }

    @NonNull
    @Override
    public Response proceedWithChain(@NonNull Interceptor.Chain chain, @NonNull Request currentRequest) throws IOException {
        // Runs up to maxAttemptsLimit + 1 calls: the first attempt plus the retries. The loop ends
        // early when a response is accepted or a failure is judged not retryable; otherwise the
        // last response, or the last exception if the final call threw, is the result.
        Response response = null;
        IOException exception = null;
        int statusCode = 0;
        boolean isImSwitched = false;
        // The bound is re-evaluated each pass, so a shouldRetry call that changes maxAttemptsLimit
        // (to 1 for IMM) changes the remaining loop at once.
        for (int i = 0; i < maxAttemptsLimit + 1; i++) {
            try {
                if (i > 0) {
                    retryCount = i;
                    NKLogger.logVerbose(TAG, "开始第" + i + "次重试");
                }
                // 关闭原网络请求
                closeResponse(response);
                // Closing the earlier response just above releases its body and connection before
                // the chain is asked for a new one.
                response = chain.proceed(currentRequest);
                statusCode = response.code();
                if (response.isSuccessful()) {// 成功请求
                    NKLogger.logVerbose(TAG, "成功响应 " + response.code());
                    // 嗅探响应体，判断成功响应是否仍需重试
                    if (HttpHeaders.hasBody(response) && !Utils.isUnsupportedEncoding(response.headers())
                            && !shouldRetryBody(response)) {
                        // Accepted only when the body exists, its encoding is readable and
                        // shouldRetryBody finds no reason to retry.
                        NKLogger.logVerbose(TAG, "成功响应不进行重试");
                        break;
                    }
                } else { // 错误请求
                    NKLogger.logVerbose(TAG, "错误响应 " + response.code());
                    // For an error status, shouldRetry also updates retryMode and the limit used
                    // by the next pass.
                    if (!shouldRetry(response, null)) {
                        NKLogger.logVerbose(TAG, "错误响应不进行重试");
                        break;
                    }
                }
            } catch (Exception e) {
                // 关闭原网络请求
                closeResponse(response);

                exception = e instanceof IOException ? (IOException) e : new IOException(e.getMessage());
                NKLogger.logInfo(TAG, "检测到异常：" + e.getClass());
                if (!shouldRetry(null, e)) {
                    NKLogger.logInfo(TAG, "该异常无需进行重试: " + e);
                    if (retryCount != 0) {
                        NKLogger.logVerbose(TAG, "当前请求重试次数: " + retryCount);
                    }
                    // Rethrows the caught exception unchanged; Java allows this because the try
                    // body only throws IOException or unchecked exceptions.
                    throw e;
                }
                // Clearing the closed response means a run ending on a retryable exception throws
                // the stored exception instead of returning a closed response.
                response = null;
            }
            if (i != 0) {
                // Reports only passes after the first; statusCode holds the code of the last
                // response received.
                reportRetry(currentRequest.url().toString(), i, statusCode);
            }
            sleepBeforeRetry(i);
            // Switches once, at the end of the first pass that leaves retryMode at IMM: the mode
            // becomes EXP and the limit returns to defaultMaxAttempts, so later passes back off.
            if (retryMode == RetryMode.IMM && i >= 0 && !isImSwitched) {
                //立即重试失败，使用指数退避
                NKLogger.logVerbose(TAG, "立即重试失败, 使用指数退避");
                isImSwitched = true;
                switchToExponential();
            }
        }
        if (retryCount != 0) {
            NKLogger.logVerbose(TAG, "当前请求重试次数: " + retryCount);
        }
        if (response != null) {
            return response;
        } else {
            // Reached when the final pass threw a retryable exception; the generic message covers
            // a run with neither a response nor an exception.
            throw exception != null ? exception : new IOException("重试失败, 无法执行请求");
        }
    }

    /**
     * 恢复到default模式
     */
    public final void switchToExponential() {
        retryMode = RetryMode.EXP;
        maxAttemptsLimit = defaultMaxAttempts;
    }

    @Override
    public String getName() {
        return "retry";
    }

    /**
     * Retry-After头域指定的时间
     */
    public String retryAfter;

    /**
     * 根据不同的重试模式计算延时
     *
     * @param attempts 已重试的次数
     * @return 延时时间，单位ms
     */
    public final long computeDelay(int attempts) {
        // The mode is the one last stored by applyRetryMode or switchToExponential; shouldRetry
        // never stores IGNORE, which would reach the default branch and throw.
        switch (retryMode) {
            case EXP:
                return exponentialDelay(attempts);
            case FIXED:
                return fixedDelay();
            case INC:
                return incrementalDelay(attempts);
            case RAND:
                return randomDelay();
            case LIMITING:
                return retryAfterDelay();
            case IMM:
                return 0L;
            default:
                throw new IllegalArgumentException("Invalid retry mode: " + retryMode);
        }
    }

    /**
     * 固定时间延时
     *
     * @return 指定的固定时间
     */
    public final long fixedDelay() {
        return baseDelayMillis;
    }

    /**
     * 增量时间延时
     *
     * @param attempts 已尝试的次数
     * @return 根据重试次数计算出的新的延时时间
     */
    public final long incrementalDelay(int attempts) {
        // Example: base 100, step 50, attempts 3 gives 100 + 150 = 250 ms.
        return baseDelayMillis + stepDelayMillis * attempts;
    }

    /**
     * 指数时间延时
     *
     * @param attempts 已尝试的次数
     * @return 根据重试次数指数计算的新的延时时间
     */
    public final long exponentialDelay(int attempts) {
        // Example: base 100 and attempts 3 gives 100 × 8 = 800 ms; the double from Math.pow is
        // cast to long before multiplying.
        return baseDelayMillis * (long) Math.pow(2, attempts);
    }

    /**
     * 随机范围内时间延时
     *
     * @return 原有配置时间 + 随机范围内的随机值
     */
    public final long randomDelay() {
        Random random = new Random();
        // nextInt returns 0 to 1999, so with a base of 100 the wait falls between 100 and 2099 ms.
        int randomDelay = random.nextInt(randomRangeMillis);
        return baseDelayMillis + randomDelay;
    }

    /**
     * 动态延时：基于Retry-After头域
     *
     * @return 解析Retry-After后的绝对或相对时间
     */
    public final long retryAfterDelay() {
        long seconds;
        // 使用try-catch捕获可能的异常
        try {
            // Tries an HTTP date, then an ISO-8601 UTC timestamp, then whole seconds; a
            // Retry-After of "30" becomes 30000 ms, and a past date gives a negative value.
            Date httpDate = parseHttpDate(retryAfter);
            if (httpDate != null) {
                // 计算延时
                return millisUntil(httpDate);
            }
            Date isoDate = parseIsoDate(retryAfter);
            if (isoDate != null) {
                // 计算延时
                return millisUntil(isoDate);
            }
            seconds = parseSecondsToMillis(retryAfter);
        } catch (NumberFormatException e) {
            NKLogger.logInfo(TAG, "解析失败，无法确定是绝对时间还是相对时间: " + retryAfter + "，使用默认重试间隔");
            // A missing or unparseable header falls back to the base delay.
            seconds = baseDelayMillis;
        }
        return seconds;
    }

    /**
     * 关闭当前响应（应用于重试时）
     *
     * @param temp 当前响应
     */
    public final void closeResponse(Response temp) {
        try {
            // A null response or one without a body is left alone; failures while closing are only
            // logged so they never interrupt the retry loop.
            if (temp != null && temp.body() != null) {
                temp.close();
                NKLogger.logVerbose(TAG, "关闭Response流");
            }
        } catch (Exception e) {
            NKLogger.logInfo(TAG, "关闭Response流失败");
        }
    }

    /**
     * 应用重试模式<br>
     * 目前只在重试时调用，传入的retryAfter可能为空，计算延时时注意判空
     *
     * @param retryMode 重试模式
     * @param retryAfter 指定时间
     */
    public final void applyRetryMode(RetryMode retryMode, String retryAfter) {
        this.retryMode = retryMode;
        // retryAfter is overwritten on every call, so a value from an earlier response cannot
        // carry into a later LIMITING delay.
        this.retryAfter = retryAfter;
    }

    /**
     * 根据错误响应码，获取错误响应类型
     *
     * @param response 当前返回数据
     * @return 根据当前错误响应码，返回对应的错误响应类型
     */
    public final RetryMode modeForResponse(Response response,Throwable throwableOfThread) {
        NKLogger.logVerbose(TAG, "开始错误码校验");
        // A response with no exception is looked up by HTTP status; otherwise the exception
        // decides.
        if (response != null && throwableOfThread == null) {
            return statusCodeModes.get(response.code());
        } else {
            return modeForException(throwableOfThread);
        }
    }

    /**
     * 根据异常对象类型，获取错误类型
     *
     * @param e 异常
     * @return 根据当前错误类型，返回错误响应类型
     */
    public final RetryMode modeForException(Throwable e) {
        // IException carries its own code, matched against the same status table as HTTP codes.
        if (e instanceof IException) {
            int stateCode = ((IException) e).getCode();
            NKLogger.logVerbose(TAG, "异常封装错误码为" + stateCode);
            return statusCodeModes.get(stateCode);
        } else {
            // Lookup is by exact class, so an unlisted subclass such as FileNotFoundException maps
            // to null and is not retried.
            return exceptionModes.get(e.getClass());
        }
    }

    /**
     * 初始化异常类型及错误码对应的默认重试模式
     */
    public final void initDefaultModes() {
        // Retryable failures map to a backoff mode, while IGNORE entries end the loop at once; 429
        // and 503 use LIMITING so the server's Retry-After header sets the wait, and 502 grows the
        // wait linearly.
        exceptionModes.put(IOException.class, RetryMode.EXP);
        exceptionModes.put(TimeoutException.class, RetryMode.EXP);
        exceptionModes.put(SocketTimeoutException.class, RetryMode.EXP);
        exceptionModes.put(SQLException.class, RetryMode.EXP);
        exceptionModes.put(NoRouteToHostException.class, RetryMode.FIXED);


        exceptionModes.put(NullPointerException.class, RetryMode.IGNORE);
        exceptionModes.put(SSLException.class, RetryMode.IGNORE);
        exceptionModes.put(ConnectException.class, RetryMode.IGNORE);
        exceptionModes.put(InterruptedIOException.class, RetryMode.IGNORE);
        exceptionModes.put(UnknownHostException.class, RetryMode.IGNORE);

        statusCodeModes.put(500, RetryMode.EXP);
        statusCodeModes.put(504, RetryMode.EXP);
        statusCodeModes.put(408, RetryMode.EXP);
        statusCodeModes.put(502, RetryMode.INC);
        statusCodeModes.put(429, RetryMode.LIMITING);
        statusCodeModes.put(503, RetryMode.LIMITING);
        statusCodeModes.put(10001001, RetryMode.EXP);

        statusCodeModes.put(10002004, RetryMode.EXP);
        statusCodeModes.put(10002005, RetryMode.EXP);
        statusCodeModes.put(10002006, RetryMode.EXP);

        statusCodeModes.put(10004001, RetryMode.EXP);
        statusCodeModes.put(10004002, RetryMode.EXP);
        statusCodeModes.put(10004003, RetryMode.EXP);

        statusCodeModes.put(10005001, RetryMode.EXP);

        statusCodeModes.put(10000000, RetryMode.IGNORE);

        statusCodeModes.put(10001003, RetryMode.IGNORE);
        statusCodeModes.put(10001004, RetryMode.IGNORE);

        statusCodeModes.put(10003001, RetryMode.IGNORE);
        statusCodeModes.put(10003002, RetryMode.IGNORE);
        statusCodeModes.put(10003003, RetryMode.IGNORE);

    }
    
    /**
     * 重试模式(指定重试延迟级别)
     */
    public enum RetryMode {
        /**
         * 固定时间间隔（baseDelay来指定是多少）
         */
        FIXED,

        /**
         * 增量时间间隔（baseDelay + stepDelay * attempts）
         */
        INC,

        /**
         * 指数时间间隔（baseDelay * 2^attempts）
         */
        EXP,

        /**
         * 立即重试
         */
        IMM,

        /**
         * 随机时间间隔
         */
        RAND,

        /**
         * 无需重试
         */
        IGNORE,

        /**
         * 动态时间间隔，延时时间取决于服务返回的 Retry-After 头域中指定的时间
         */
        LIMITING
    }

    public final void reportRetry(String serverUrl, int retryTimes, int statusCode){
        try {
            // Starts from the common parameters ReportManager collects for the context, then adds
            // this retry's details.
            Map<String, Object> reportInfo = ReportManager.getInstance().collect(context);
            reportInfo.put("server_url",serverUrl);
            reportInfo.put("retry_mode",retryMode.name());
            reportInfo.put("retry_times",retryTimes);
            // The recorded delay is computed again from the current mode and retry index, not
            // measured; RAND mode draws a new random value here.
            reportInfo.put("retry_delay_time",computeDelay(retryTimes));
            reportInfo.put("status_code",statusCode);
            ReportEvent reportEvent = new ReportEvent("885601010008", "", reportInfo);
            ReportManager.getInstance().report(reportEvent);
        } catch (Exception e){
            NKLogger.logInfo(TAG,e.toString());
        }
    }

    public final boolean shouldRetryBody(Response response) throws IOException {
        // 嗅探数据是否为纯文本
        ResponseBody responseBody = response.body();
        if (responseBody != null) {
            BufferedSource source = responseBody.source();
            // request buffers up to Utils.SNIFF_LIMIT bytes without consuming them, so isPlainText
            // can inspect the start of the body while the caller can still read it.
            source.request(Utils.SNIFF_LIMIT);
            if (Utils.isPlainText(source.getBuffer())) {
                // peekBody copies the whole body into a separate buffer, so the check reads the
                // copy and the original response stays unread.
                ResponseBody clonedResponseBody = response.peekBody(Long.MAX_VALUE);
                Response cloneResponse = response.newBuilder().body(clonedResponseBody).build();
                // Goes through the full shouldRetry, so a 2xx code with no table entry is retried
                // only if the verifier asks for it.
                boolean shouldRetry = shouldRetry(cloneResponse, null);
                NKLogger.logVerbose(TAG, "[interceptor] response body check done, canRetry: " + shouldRetry);
                cloneResponse.close();
                return shouldRetry;
            } else {
                NKLogger.logInfo(TAG, "[interceptor] response body is NOT plaintext");
            }
        }
        return false;
    }
    /**
     * 每次发生变化后更新最大值
     */
    public final void updateMaxAttempts(){
        // IMM allows a single retry before proceedWithChain switches to EXP; every other mode uses
        // defaultMaxAttempts.
        if (retryMode == RetryMode.IMM){
            maxAttemptsLimit = 1;
        } else if(retryMode == RetryMode.IMM){
            maxAttemptsLimit = maxAttempts;
        } else {
            maxAttemptsLimit = defaultMaxAttempts;
        }
        NKLogger.logVerbose(TAG, "retryMode:" + retryMode + " maximumAttempts:" + this.maxAttemptsLimit);
    }
}
