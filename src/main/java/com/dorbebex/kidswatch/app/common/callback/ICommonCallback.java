/*
 * Generic callback: takes an int result code and data, and returns a RESULT to its invoker.
 */
package com.dorbebex.kidswatch.app.common.callback;

public interface ICommonCallback<DATA, RESULT> {

    RESULT doCallResult(int resultCode, DATA data);

}
