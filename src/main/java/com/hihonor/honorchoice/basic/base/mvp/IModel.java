package com.hihonor.honorchoice.basic.base.mvp;

/**
 * model 基类
 */
public interface IModel {
}
