/*
 * Interface with one method, execute, which takes an Observer of any element type.
 */
package com.hihonor.hmf.taskstream;

public interface ExecuteResult {

    void execute(Observer<?> t);
}
