/*
 * Holds a partial growth record made only of the memory list.
 */
package com.hihonor.magichome.entity;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

/**
 * Description 成长记录部分
 */
@Keep
public class RespGrowthRecordPartBean {
    /**
     * Same element type as RespGrowthRecordFullBean's memory list, and likewise started empty.
     */
    private List<AiMemoryDTO> memoryList = new ArrayList<>();//记忆列表

    public List<AiMemoryDTO> getMemoryList() {
        return memoryList;
    }

    public void setMemoryList(List<AiMemoryDTO> memoryList) {
        this.memoryList = memoryList;
    }
}
