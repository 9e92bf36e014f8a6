/*
 * Serializes logins across threads. The first caller of authenticate runs the handler's login
 * while holding a lock. Callers arriving meanwhile wait on that lock and return the shared result
 * instead of logging in themselves. The volatile loggingIn flag picks each caller's role, and
 * loginResult carries the outcome to the waiters.
 */
package com.hihonor.hm.http.manager;

import androidx.annotation.NonNull;

import com.hihonor.hm.http.Http;
import com.hihonor.hm.http.handler.AuthenticationHandler;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

/**
 *
 * 认证管理器。
 *
 */
public class AuthManager {
    public static final String TAG = "AuthManager";

    /**
     * 登录管理线程安全单例
     */
    public static class InnerClass {
        /**
         * Created when InnerClass is first initialized, on the first getInstance call; class
         * initialization yields a single instance.
         */
        public static final AuthManager instance =  new AuthManager();

        public static AuthManager getInstance() {
            return instance;
        }
    }
    public static AuthManager getInstance() {
        return InnerClass.getInstance();
    }
    private AuthManager() {

    }

    /**
     * 是否处于登录中
     */
    public volatile boolean loggingIn = false;

    /**
     * 第一次加锁进行登录，后续登录线程会获取登录结果并尝试发起重试请求
     */
    public final ReentrantLock loginLock = new ReentrantLock();

    /**
     * 线程登录结果
     */
    public boolean loginResult;

    /**
     * 执行认证操作。<br>
     * 该方法可能在多个线程同时调用，当启动登录后，其它调用方将阻塞等待当前登录结果。
     *
     * @param handler Authentication 实现
     * @return true - 登录成功
     */
    public boolean authenticate(@NonNull AuthenticationHandler handler) throws IOException {
        if (!loggingIn) {
            // 首个需要认证的线程
            loggingIn = true;
            // Cleared first so a waiter never reads the previous login's outcome while this one is
            // still running.
            loginResult = false;
            loginLock.lock();
            try {
                Http.getLogger().debug(TAG, "[authenticate] " + Thread.currentThread().getName()
                        +" begin do login.");
                loginResult = handler.login();
                Http.getLogger().debug(TAG, "[authenticate] auth result: " + loginResult);
            } finally {
                // Runs even if login throws, so a later caller starts a fresh login; the
                // IOException itself still reaches the caller.
                loggingIn = false;
                loginLock.unlock();
            }

        } else {
            // 仅等待当前登录结果
            Http.getLogger().debug(TAG, "[authenticate] " + Thread.currentThread().getName()
            + "; Other  thread doing login, waiting...(up to 10s)");
            boolean locked = false;
            try {
                // The lock is taken only to wait for the running login. After a 10 second timeout
                // or an interruption, the current loginResult is returned anyway.
                locked = loginLock.tryLock(10, TimeUnit.SECONDS);
                Http.getLogger().debug(TAG, "[authenticate]" + Thread.currentThread().getName()
                        + "; other thread login done, return login result.");
            } catch (InterruptedException e) {
                Http.getLogger().warn(TAG, "[authenticate] " + Thread.currentThread().getName() + " is interrupted.");
            } finally {
                // Releases the lock only when this thread obtained it, so a waiter never keeps the
                // next login from starting.
                if (locked || loginLock.isHeldByCurrentThread()) {
                    loginLock.unlock();
                }
            }
        }
        return loginResult;
    }
}
