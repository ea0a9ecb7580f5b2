/*
 * Records one ad event as a mutable Serializable bean: package name, device id, brand, model, OS,
 * version string, IP and unit name, plus integer Action, Format, Result and IsFeeUser codes.
 * Fields are capitalised, and some are declared after their accessors, which Java allows. Java
 * serialization matches fields by name, so renaming one breaks reading previously serialized
 * instances.
 */
package com.calrono.nowatermark.mvp.m.entity;

import java.io.Serializable;

public class AdsEventLog implements Serializable {
  /**
   * String fields stay null until set; nothing here fills or validates them.
   */
  private String PkgName;
  private String DeviceId;
  /**
   * Action, Format, Result and IsFeeUser are primitive ints that default to 0, so an unset code
   * cannot be told apart from an explicit 0. This class gives no meaning to any of the numbers.
   */
  private int Action;
  private String UnitName;

  public String getIp() {
    return Ip;
  }

  public void setIp(String ip) {
    Ip = ip;
  }

  public String getPkgName() {
    return PkgName;
  }

  public void setPkgName(String pkgName) {
    PkgName = pkgName;
  }

  public String getDeviceId() {
    return DeviceId;
  }

  public void setDeviceId(String deviceId) {
    DeviceId = deviceId;
  }

  public int getAction() {
    return Action;
  }

  public void setAction(int action) {
    Action = action;
  }

  public String getUnitName() {
    return UnitName;
  }

  public void setUnitName(String unitName) {
    UnitName = unitName;
  }

  public String getVersion() {
    return Version;
  }

  public void setVersion(String version) {
    Version = version;
  }

  private String Version;
  private String Ip;

  public int getFormat() {
    return Format;
  }

  public void setFormat(int format) {
    Format = format;
  }

  private int Format;

  public int getIsFeeUser() {
    return IsFeeUser;
  }

  public void setIsFeeUser(int isFeeUser) {
    IsFeeUser = isFeeUser;
  }

  private int IsFeeUser;

  public String getDeviceBrand() {
    return DeviceBrand;
  }

  public void setDeviceBrand(String deviceBrand) {
    DeviceBrand = deviceBrand;
  }

  private String DeviceBrand;

  public String getDeviceModel() {
    return DeviceModel;
  }

  public void setDeviceModel(String deviceModel) {
    DeviceModel = deviceModel;
  }

  public String getDeviceOs() {
    return DeviceOs;
  }

  public void setDeviceOs(String deviceOs) {
    DeviceOs = deviceOs;
  }

  private String DeviceModel;
  private String DeviceOs;

  public int getResult() {
    return Result;
  }

  public void setResult(int result) {
    Result = result;
  }

  private int Result;
}
