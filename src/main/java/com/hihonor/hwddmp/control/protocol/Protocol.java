package com.hihonor.hwddmp.control.protocol;

/**
 * Protocol的解析接口，提供自解析能力。
 */
public interface Protocol {
    /**
     * 通过传入的原始字节数据，尝试解析
     *
     * @param rawData 原始数据
     * @return 正确解析到的目标的对象实例，若非目标对象，则返回null
     */
    Protocol parse(byte[] rawData);

    /**
     * 返回该请求的唯一标识，供拓展用
     *
     * @return 该请求的唯一标识
     */
    String obtainIdentifier();
}
