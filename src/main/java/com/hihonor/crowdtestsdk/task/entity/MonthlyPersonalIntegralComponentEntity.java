package com.hihonor.crowdtestsdk.task.entity;

/**
 * 月度个人积分实体类
 */
public class MonthlyPersonalIntegralComponentEntity
{

    /**
     * 报名账号
     */
    public String w3Account;

    /**
     * 用户名
     */
    public String userName;

    /**
     * 问卷积分排名
     */
    public int surveyPointRank;

    /**
     * 评论积分排名
     */
    public int commentPointRank;

    /**
     * 总积分排名
     */
    public int totalPointRank;

    /**
     * 问题积分排名
     */
    public int quesPointRank;

    /**
     * 任务积分排名
     */
    public int taskPointRank;

    /**
     * 总积分
     */
    public float totalPoint;

    /**
     * 问卷积分
     */
    public float surveyPoint;

    /**
     * 任务积分
     */
    public float taskPoint;

    /**
     * 评论积分
     */
    public float commentPoint;

    /**
     * 问题积分
     */
    public float quesPoint;

    /**
     * 获取评论积分
     * @return 评论积分
     */
    public float getCommentPoint()
    {
        return commentPoint;
    }

    /**
     * 获取评论积分排名
     * @return 评论积分排名
     */
    public int getCommentPointRank()
    {
        return commentPointRank;
    }

    /**
     * 获取问题积分
     * @return 问题积分
     */
    public float getQuesPoint()
    {
        return quesPoint;
    }

    /**
     * 获取问题积分排名
     * @return 问题积分排名
     */
    public int getQuesPointRank()
    {
        return quesPointRank;
    }

    /**
     * 获取问卷积分
     * @return 问卷积分
     */
    public float getSurveyPoint()
    {
        return surveyPoint;
    }

    /**
     * 获取问卷积分排名
     * @return 问卷积分排名
     */
    public int getSurveyPointRank()
    {
        return surveyPointRank;
    }
    
    /**
     * 获取任务积分
     * @return 任务积分
     */
    public float getTaskPoint()
    {
        return taskPoint;
    }

    /**
     * 获取任务积分排名
     * @return 任务积分排名
     */
    public int getTaskPointRank()
    {
        return taskPointRank;
    }

    /**
     * 获取总积分
     * @return 总积分
     */
    public float getTotalPoint()
    {
        return totalPoint;
    }

    /**
     * 获取总积分排名
     * @return 总积分排名
     */
    public int getTotalPointRank()
    {
        return totalPointRank;
    }

    /**
     * 获取用户名
     * @return 用户名
     */
    public String getUserName()
    {
        return userName;
    }

    /**
     * 获取报名账号
     * @return 报名账号
     */
    public String getW3Account()
    {
        // Returns the field as-is, with no check or trimming, so callers must handle null.
        return w3Account;
    }
    
    /**
     * 设置评论积分
     * @param commentPoint 评论积分
     */
    public void setCommentPoint(float commentPoint)
    {
        this.commentPoint = commentPoint;
    }

    /**
     * 设置评论积分排名
     * @param commentPointRank 评论积分排名
     */
    public void setCommentPointRank(int commentPointRank)
    {
        this.commentPointRank = commentPointRank;
    }

    /**
     * 设置问题积分
     * @param quesPoint 问题积分
     */
    public void setQuesPoint(float quesPoint)
    {
        this.quesPoint = quesPoint;
    }

    /**
     * 设置问题积分排名
     * @param quesPointRank 问题积分排名
     */
    public void setQuesPointRank(int quesPointRank)
    {
        this.quesPointRank = quesPointRank;
    }
    
    /**
     * 设置问卷积分
     * @param surveyPoint 问卷积分
     */
    public void setSurveyPoint(float surveyPoint)
    {
        this.surveyPoint = surveyPoint;
    }

    /**
     * 设置问卷积分排名
     * @param surveyPointRank 问卷积分排名
     */
    public void setSurveyPointRank(int surveyPointRank)
    {
        this.surveyPointRank = surveyPointRank;
    }

    /**
     * 设置任务积分
     * @param taskPoint 任务积分
     */
    public void setTaskPoint(float taskPoint)
    {
        this.taskPoint = taskPoint;
    }

    /**
     * 设置任务积分排名
     * @param taskPointRank 任务积分排名
     */
    public void setTaskPointRank(int taskPointRank)
    {
        this.taskPointRank = taskPointRank;
    }
    
    /**
     * 设置总积分
     * @param totalPoint 总积分
     */
    public void setTotalPoint(float totalPoint)
    {
        this.totalPoint = totalPoint;
    }

    /**
     * 设置总积分排名
     * @param totalPointRank 总积分排名
     */
    public void setTotalPointRank(int totalPointRank)
    {
        this.totalPointRank = totalPointRank;
    }
    
    /**
     * 设置用户名
     * @param userName 用户名
     */
    public void setUserName(String userName)
    {
        this.userName = userName;
    }

    /**
     * 设置报名账号
     * @param w3Account 报名账号
     */
    public void setW3Account(String w3Account)
    {
        this.w3Account = w3Account;
    }

    /**
     * Lists every field, so the output includes the account and user name along with all scores
     * and ranks. Unset float points print as 0.0 and unset ranks as 0.
     */
    @Override
    public String toString()
    {
        // Each point value is followed by its rank in the same category, so one log line shows a
        // whole category together.
        return "MonthlyPersonalIntegralComponentEntity{w3Account='" + w3Account + '\'' + ", userName='" + userName
            + '\'' + ", surveyPointRank=" + surveyPointRank + ", commentPointRank=" + commentPointRank
            + ", totalPointRank=" + totalPointRank + ", quesPointRank=" + quesPointRank + ", taskPointRank="
            + taskPointRank + ", totalPoint=" + totalPoint + ", surveyPoint=" + surveyPoint + ", taskPoint=" + taskPoint
            + ", commentPoint=" + commentPoint + ", quesPoint=" + quesPoint + '}';
    }
}
