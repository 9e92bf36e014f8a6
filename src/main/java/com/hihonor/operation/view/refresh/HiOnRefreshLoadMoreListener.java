/*
 * Joins both callbacks so one object can handle pull-down and pull-up.
 */
package com.hihonor.operation.view.refresh;

public interface HiOnRefreshLoadMoreListener extends HiOnLoadMoreListener, HiOnRefreshListener {

}
