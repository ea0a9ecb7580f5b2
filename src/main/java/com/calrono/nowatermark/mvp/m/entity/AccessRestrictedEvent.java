/*
 * Holds two ban flags, one for the IP and one for the device, to be posted as a LiveEventBus
 * event; both start at 0 and, as boxed Integers, can be null.
 */
package com.calrono.nowatermark.mvp.m.entity;

import com.jeremyliao.liveeventbus.core.LiveEvent;

public class AccessRestrictedEvent implements LiveEvent {
  private Integer isDeviceBan = 0;
  private Integer isIpBan = 0;

  public Integer getIsDeviceBan() {
    return isDeviceBan;
  }

  public Integer getIsIpBan() {
    return isIpBan;
  }

  /**
   * The IP flag comes first and the device flag second, the reverse of the field order. Both are
   * Integer, so swapped arguments still compile.
   */
  public AccessRestrictedEvent(Integer isIpBan, Integer isDeviceBan) {
    this.isIpBan = isIpBan;
    this.isDeviceBan = isDeviceBan;
  }

  public AccessRestrictedEvent() {
  }

  public void setIsDeviceBan(Integer isDeviceBan) {
    this.isDeviceBan = isDeviceBan;
  }

  public void setIsIpBan(Integer isIpBan) {
    this.isIpBan = isIpBan;
  }
}
