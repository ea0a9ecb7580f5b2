/*
 * Holds the script snippets and selectors that drive a web form for analysing a video link. The
 * steps are: put the link into the link_url input, submit the submit-form form, read back the
 * whole body HTML, then pick the video link, text and cover image out of it. Every value is a
 * plain string with a default and a setter.
 */
package com.calrono.nowatermark.mvp.m.entity;

/**
 * 用于musicaldown解析视频链接的配置
 */

public class AnalyzeVideoLinkMusicaldownConf {
  /**
   * The string ends inside an open single-quoted literal, so the caller must append the link, then
   * a closing quote and semicolon. A link that holds an unescaped single quote ends the literal
   * early.
   */
  private String pasteLink = "document.getElementById('link_url').value = '";
  private String sendCheckLink = "document.getElementById('submit-form').submit();";
  /**
   * This reads the whole body rather than one section, so the selectors below are matched against
   * the full page markup.
   */
  private String resData = "document.body.innerHTML";

  public String getGetBackupVideoUrlFlag() {
    return getBackupVideoUrlFlag;
  }

  public String getGetCoverImg() {
    return getCoverImg;
  }

  public String getGetCoverImgSrc() {
    return getCoverImgSrc;
  }

  public String getGetGetGetVideoUrlAHref() {
    return getGetGetVideoUrlAHref;
  }

  public String getGetGetTextStrContent() {
    return getGetTextStrContent;
  }

  public String getGetGetVideoUrlA() {
    return getGetVideoUrlA;
  }

  /**
   * This value is several class names in one string, not a single class; its companion value
   * "href" is an attribute name, not a selector.
   */
  private String getGetVideoUrlA = "btn waves-effect waves-light orange";

  private String getGetGetVideoUrlAHref = "href";

  /**
   * This is a CSS child selector: a b element directly inside an h2.
   */
  private String getGetTextStrContent = "h2>b";

  /**
   * This is a plain substring, not a selector or attribute name like the neighbouring values.
   */
  private String getBackupVideoUrlFlag = "type=mp4";
  /**
   * This is a single class name; getCoverImgSrc gives "src" as the attribute paired with it.
   */
  private String getCoverImg = "responsive-img";
  private String getCoverImgSrc = "src";

  public String getPasteLink() {
    return pasteLink;
  }

  public String getResData() {
    return resData;
  }

  public String getSendCheckLink() {
    return sendCheckLink;
  }

  public void setGetBackupVideoUrlFlag(String getBackupVideoUrlFlag) {
    this.getBackupVideoUrlFlag = getBackupVideoUrlFlag;
  }

  public void setGetCoverImg(String getCoverImg) {
    this.getCoverImg = getCoverImg;
  }

  public void setGetCoverImgSrc(String getCoverImgSrc) {
    this.getCoverImgSrc = getCoverImgSrc;
  }

  public void setGetGetGetVideoUrlAHref(String getGetGetVideoUrlAHref) {
    this.getGetGetVideoUrlAHref = getGetGetVideoUrlAHref;
  }

  public void setGetGetTextStrContent(String getGetTextStrContent) {
    this.getGetTextStrContent = getGetTextStrContent;
  }

  public void setGetGetVideoUrlA(String getGetVideoUrlA) {
    this.getGetVideoUrlA = getGetVideoUrlA;
  }

  public void setPasteLink(String pasteLink) {
    this.pasteLink = pasteLink;
  }

  public void setResData(String resData) {
    this.resData = resData;
  }

  public void setSendCheckLink(String sendCheckLink) {
    this.sendCheckLink = sendCheckLink;
  }
}
