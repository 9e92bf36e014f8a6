/*
 * Holds the contact lists shared by the auto-answer screens in one process-wide instance, created
 * through the nested Holder class when it is first requested. The lists are public and mutable, so
 * screens read and change them directly. init empties all three lists at once.
 */
package com.dorbebex.kidswatch.app.business.manage.autoanswer;

import com.dorbebex.kidswatch.app.business.contacts.bean.ContactBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动接听电话组件全局数据管理类
 */
public class AutoAnswerHelper {
    /**
     * 辅助类
     */
    public static final class Holder {
        private final static AutoAnswerHelper INSTANCE = new AutoAnswerHelper();

        private Holder() {

        }

        public static AutoAnswerHelper getInstance() {
            return INSTANCE;
        }
    }

    /**
     * 获取类的实例
     *
     * @return AutoAnswerHelper实例
     */
    public static AutoAnswerHelper getInstance() {
        return AutoAnswerHelper.Holder.getInstance();
    }

    /**
     * 普通联系人
     */
    public final List<ContactBean> mNormalContacts = new ArrayList<>();

    public final List<ContactBean> mAppContacts = new ArrayList<>();

    /**
     * 自动接听电话白名单
     */
    public final List<ContactBean> mAutoAnswerContacts = new ArrayList<>();

    private AutoAnswerHelper() {
    }

    /**
     * 初始化
     */
    public void init() {
        mNormalContacts.clear();
        mAppContacts.clear();
        mAutoAnswerContacts.clear();
    }
}
