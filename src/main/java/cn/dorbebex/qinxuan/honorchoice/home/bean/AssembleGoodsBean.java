/*
 * Goods entry for a team-buy offer that adds start and end times and a team-buy number to
 * GoodsBean; the state checks compare those times with TimeManager's safe clock reading, so the
 * times must use the same unit.
 */
package cn.dorbebex.qinxuan.honorchoice.home.bean;

import com.hihonor.honorchoice.basic.manager.TimeManager;

public class AssembleGoodsBean extends GoodsBean {
    private long endTime;
    private long remainingTime;
    private long startTime;
    private Integer teamBuyNumber;

    public long getEndTime() {
        return endTime;
    }

    /**
     * Worked out from the clock on each call: before the start it counts down to startTime, during
     * the offer to endTime, and after endTime it is 0. Example: start 1000, end 5000, now 3000
     * gives 2000; now 500 gives 500.
     */
    public long getRemainingTime() {


        if(isNotStart()){
            return startTime- TimeManager.getInstance().getTimeSafely();
        }else{
            if(endTime> TimeManager.getInstance().getTimeSafely()){
                return endTime- TimeManager.getInstance().getTimeSafely();
            }else{
                return 0;
            }
        }
    }

    public long getStartTime() {
        return startTime;
    }

    public Integer getTeamBuyNumber() {
        return teamBuyNumber;
    }

    public boolean isEnd() {
        return TimeManager.getInstance().getTimeSafely() >= endTime;
    }

    public boolean isNotStart() {
        return TimeManager.getInstance().getTimeSafely() < startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setRemainingTime(long remainingTime) {
        this.remainingTime = remainingTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTeamBuyNumber(Integer teamBuyNumber) {
        this.teamBuyNumber = teamBuyNumber;
    }
}
