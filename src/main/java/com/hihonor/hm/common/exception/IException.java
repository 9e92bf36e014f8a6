package com.hihonor.hm.common.exception;

/** Description: IException
 */
public interface IException {

    /**
     * code
     *
     * @return code
     */
    int getCode();

    /**
     * message
     *
     * @return message
     */
    String getMessage();

    /**
     * msg with code
     *
     * @return msg
     */
    default String messageWithCode() {
        return getCode() + 184 + getMessage();
    }

}
