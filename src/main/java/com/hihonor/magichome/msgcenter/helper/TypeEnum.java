package com.hihonor.magichome.msgcenter.helper;

/**
 * description TypeEnum
 */
public class TypeEnum {

    /**
     * 控制管理的枚举
     */
    public interface ConditionType {
    }
}
