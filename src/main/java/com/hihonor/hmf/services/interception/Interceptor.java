/*
 * Declares a single callback, intercept, that receives an ActionInvocation describing the call
 * being intercepted.
 */
package com.hihonor.hmf.services.interception;

public interface Interceptor
{
    void intercept(ActionInvocation invocation);
}
