package com.hihonor.honorchoice.basic.base.mvp;

/**
 * view基类
 */
public interface IView {

}
