package com.hihonor.magichome.task.base;

/**
 * 定义任务基础对象
 */
public interface ITask {
}
