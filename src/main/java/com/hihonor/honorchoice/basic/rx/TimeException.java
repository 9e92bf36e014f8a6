/*
 * An unchecked exception for time errors, with the four usual constructors that pass the message
 * and cause on to RuntimeException.
 */
package com.hihonor.honorchoice.basic.rx;

/**
 * Description : 时间异常类
 */
public class TimeException extends RuntimeException
{
    public TimeException()
    {
    }

    public TimeException(String message)
    {
        super(message);
    }

    public TimeException(String message, Throwable cause)
    {
        super(message, cause);
    }

    public TimeException(Throwable cause)
    {
        super(cause);
    }
}
