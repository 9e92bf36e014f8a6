package com.hihonor.magichome.msgcenter.ui.processor;

/**
 * 卡片展示的抽象类
 * @param <B> 业务view
 * @param <M> 业务view model
 */
public abstract class AbsDetailCardViewController<B, M> {
}
