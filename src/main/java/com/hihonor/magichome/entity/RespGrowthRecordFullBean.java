/*
 * Holds a full growth record as four lists: mood readings, memories, interests and advice.
 */
package com.hihonor.magichome.entity;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

/**
 * Description 成长记录全量
 */
@Keep
public class RespGrowthRecordFullBean {
    private List<AiDayMoodDTO> mood = new ArrayList<>();//情绪
    private List<AiMemoryDTO> memory = new ArrayList<>();//记忆列表
    /**
     * Interests reuse AiMemoryDTO, so each carries a timestamp, text and dataId just like a memory
     * entry.
     */
    private List<AiMemoryDTO> interest = new ArrayList<>();//爱好
    /**
     * All four lists start empty, so a category the response leaves out reads as empty, not null.
     */
    private List<AiAdviseDTO> advise = new ArrayList<>();//建议


    public List<AiAdviseDTO> getAdvise() {
        return advise;
    }

    public List<AiMemoryDTO> getInterest() {
        return interest;
    }

    public List<AiMemoryDTO> getMemory() {
        return memory;
    }

    public List<AiDayMoodDTO> getMood() {
        return mood;
    }

    public void setAdvise(List<AiAdviseDTO> advise) {
        this.advise = advise;
    }

    public void setInterest(List<AiMemoryDTO> interest) {
        this.interest = interest;
    }

    public void setMemory(List<AiMemoryDTO> memory) {
        this.memory = memory;
    }

    public void setMood(List<AiDayMoodDTO> mood) {
        this.mood = mood;
    }
}
