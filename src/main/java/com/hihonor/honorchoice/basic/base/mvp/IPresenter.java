package com.hihonor.honorchoice.basic.base.mvp;

/**
 * presenter基类
 */
public interface IPresenter<V extends IView, M extends IModel> {

}
