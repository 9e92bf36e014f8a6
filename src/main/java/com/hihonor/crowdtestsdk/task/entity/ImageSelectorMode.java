/*
 * Holds the image picker limit, which defaults to 9; setMaxNum accepts any int, with no bound
 * checked here.
 */
package com.hihonor.crowdtestsdk.task.entity;

public class ImageSelectorMode {
  /**
   * 最多选择图片数目
   */
  public int maxNum = 9;

  public int getMaxNum() {
    return maxNum;
  }

  public void setMaxNum(int maxNum) {
    this.maxNum = maxNum;
  }
}
