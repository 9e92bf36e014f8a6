/*
 * Contains only an empty nested TaskType interface with no members.
 */
package com.hihonor.magichome;

public class CoinTaskTypeEnum {
    public interface TaskType {
    }
}
