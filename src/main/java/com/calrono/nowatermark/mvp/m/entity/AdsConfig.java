/*
 * Bundles ad frequency and timing settings as a plain Serializable bean with defaults. No method
 * reads one field to set another, so callers must keep the counters, their "Old" copies and the
 * flag in step. Most counters are boxed Integers and can be set to null. The rectangle, wait-time,
 * flag and page-display fields are primitive ints that cannot.
 */
package com.calrono.nowatermark.mvp.m.entity;

import java.io.Serializable;

public class AdsConfig implements Serializable {
  /**
   * @param openAdsTimes 打开展示开屏广告的次数
   * @param bannerClickTimes banner广告点击次数
   * @param interstitialAdsTimes 插页广告次数
   * @param rewardAdsTimes  激励广告次数
   * @param rewardAdsStartTimesOld  激励广告第一遍的次数设定
   * @param rewardAdsTimesFlag       确定激励广告第一遍是否执行了
   * @param rectangleAdsTimes   原生广告高速下载点击次数
   * @param downloadSuccWaitTime  downloadsucc页面等待的时间
   * @param openAdsRetryTimes 广告加载最大重试次数
   * @param adsLoadTime 广告加载超时时间
   * @param downloadSuccPageShowRectangleAds  download success页面是否展示横幅
   */

  private Integer openAdsTimes = 10;
  private Integer openAdsRetryTimes = 0;
  private Integer bannerClickTimes = 5;
  private Integer interstitialAdsTimes = 0;
  /**
   * This field and its Old copy both start at 1, and nothing here keeps them equal. Each setter
   * changes only its own field, so after setInterstitialAdsStartTimes(3) the Old value still reads
   * 1.
   */
  private Integer interstitialAdsStartTimes = 1;
  private Integer interstitialAdsStartTimesOld = 1;
  private Integer rewardAdsTimes = 2;
  /**
   * The reward pair works the same way as the interstitial pair: setRewardAdsStartTimes(2) leaves
   * rewardAdsStartTimesOld at 1 until its own setter runs.
   */
  private Integer rewardAdsStartTimes = 1;
  private Integer rewardAdsStartTimesOld = 1;
  /**
   * The unit is not fixed in this class; the default is 15. The value is an Integer, so a caller
   * that unboxes it after setAdsLoadTime(null) gets a NullPointerException.
   */
  private Integer adsLoadTime = 15;
  /**
   * This is a primitive int with a default of 1. Unlike the Integer counters it can never be null,
   * and its setter accepts any int with no range check.
   */
  private int rewardAdsTimesFlag = 1;
  private int rectangleAdsTimes = 3;

  private int downloadSuccWaitTime = 4; //下载完成的成功页停留时间
  /**
   * The default is 1, but the field is stored as an int rather than a boolean, so the setter
   * accepts any number and callers decide which values count as on.
   */
  private int downloadSuccPageShowRectangleAds = 1;

  public Integer getAdsLoadTime() {
    return adsLoadTime;
  }

  public Integer getBannerClickTimes() {
    return bannerClickTimes;
  }

  public int getDownloadSuccPageShowRectangleAds() {
    return downloadSuccPageShowRectangleAds;
  }

  public int getDownloadSuccWaitTime() {
    return downloadSuccWaitTime;
  }

  public Integer getInterstitialAdsStartTimes() {
    return interstitialAdsStartTimes;
  }

  public Integer getInterstitialAdsStartTimesOld() {
    return interstitialAdsStartTimesOld;
  }

  public Integer getInterstitialAdsTimes() {
    return interstitialAdsTimes;
  }

  public Integer getOpenAdsRetryTimes() {
    return openAdsRetryTimes;
  }

  public Integer getOpenAdsTimes() {
    return openAdsTimes;
  }

  public int getRectangleAdsTimes() {
    return rectangleAdsTimes;
  }

  public Integer getRewardAdsStartTimes() {
    return rewardAdsStartTimes;
  }

  public Integer getRewardAdsStartTimesOld() {
    return rewardAdsStartTimesOld;
  }

  public Integer getRewardAdsTimes() {
    return rewardAdsTimes;
  }

  public int getRewardAdsTimesFlag() {
    return rewardAdsTimesFlag;
  }

  /**
   * Every setter stores its value as given, with no range or null check, so a negative count or
   * timeout passes through unchanged.
   */
  public void setAdsLoadTime(Integer adsLoadTime) {
    this.adsLoadTime = adsLoadTime;
  }

  public void setBannerClickTimes(Integer bannerClickTimes) {
    this.bannerClickTimes = bannerClickTimes;
  }

  public void setDownloadSuccPageShowRectangleAds(int downloadSuccPageShowRectangleAds) {
    this.downloadSuccPageShowRectangleAds = downloadSuccPageShowRectangleAds;
  }

  public void setDownloadSuccWaitTime(int downloadSuccWaitTime) {
    this.downloadSuccWaitTime = downloadSuccWaitTime;
  }

  public void setInterstitialAdsStartTimes(Integer interstitialAdsStartTimes) {
    this.interstitialAdsStartTimes = interstitialAdsStartTimes;
  }

  public void setInterstitialAdsStartTimesOld(Integer interstitialAdsStartTimesOld) {
    this.interstitialAdsStartTimesOld = interstitialAdsStartTimesOld;
  }

  public void setInterstitialAdsTimes(Integer interstitialAdsTimes) {
    this.interstitialAdsTimes = interstitialAdsTimes;
  }

  public void setOpenAdsRetryTimes(Integer openAdsRetryTimes) {
    this.openAdsRetryTimes = openAdsRetryTimes;
  }

  public void setOpenAdsTimes(Integer openAdsTimes) {
    this.openAdsTimes = openAdsTimes;
  }

  public void setRectangleAdsTimes(int rectangleAdsTimes) {
    this.rectangleAdsTimes = rectangleAdsTimes;
  }

  public void setRewardAdsStartTimes(Integer rewardAdsStartTimes) {
    this.rewardAdsStartTimes = rewardAdsStartTimes;
  }

  public void setRewardAdsStartTimesOld(Integer rewardAdsStartTimesOld) {
    this.rewardAdsStartTimesOld = rewardAdsStartTimesOld;
  }

  public void setRewardAdsTimes(Integer rewardAdsTimes) {
    this.rewardAdsTimes = rewardAdsTimes;
  }

  public void setRewardAdsTimesFlag(int rewardAdsTimesFlag) {
    this.rewardAdsTimesFlag = rewardAdsTimesFlag;
  }
}
