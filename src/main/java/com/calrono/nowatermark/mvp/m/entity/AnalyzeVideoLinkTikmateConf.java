/*
 * Holds the strings used to analyse a video link through a second web page. Three scripts fill the
 * url input, click the send element, and return only the download section's HTML. The remaining
 * values are class lists, tag names and attribute names for pulling the cover image, video link
 * and title text out of that fragment. Every value has a default and a setter, so any of them can
 * be swapped without touching the code that uses them.
 */
package com.calrono.nowatermark.mvp.m.entity;

/**
 * 用于tikmate解析视频链接的配置
 */

public class AnalyzeVideoLinkTikmateConf {
  /**
   * Like the other form config, this ends inside an open single-quoted literal, so the link and a
   * closing quote must be appended before the script is run.
   */
  private String pasteLink = "document.getElementById('url').value = '";
  /**
   * This calls click() on the send element instead of submitting a form, so any click handlers the
   * page attaches to that element run.
   */
  private String sendCheckLink = "document.getElementById('send').click();";
  /**
   * Only the inner HTML of the download-section element is returned, so the selectors below must
   * match inside that fragment. If the element is absent, getElementById returns null and reading
   * innerHTML throws in the page.
   */
  private String resData = "document.getElementById('download-section').innerHTML";
  /**
   * 封面的区域
   */
  private String getCover = "videotikmate-left left";
  /**
   * This is a tag name rather than a class list, so it matches img elements; getCoverImgSrc then
   * names the attribute to read.
   */
  private String getCoverImg = "img";
  private String getCoverImgSrc = "src";
  /**
   * This value is three class names in one string, in the same form as getCover and
   * getGetVideoUrlA.
   */
  private String getVideoUrl = "videotikmate-right is-desktop-only right";

  public String getGetGetGetTextStrTitleTitle() {
    return getGetGetTextStrTitleTitle;
  }

  public String getGetBackupVideoUrlFlag() {
    return getBackupVideoUrlFlag;
  }

  public String getGetCover() {
    return getCover;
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

  public String getGetTextStr() {
    return getTextStr;
  }

  public String getGetVideoUrl() {
    return getVideoUrl;
  }

  private String getGetVideoUrlA = "abutton is-success is-fullwidth";

  private String getGetGetVideoUrlAHref = "href";

  /**
   * This is a CSS child selector: a span directly inside a p.
   */
  private String getGetTextStrContent = "p>span";

  private String getTextStr = "videotikmate-middle center";

  /**
   * This is a single class name; the value "title" in getGetGetTextStrTitleTitle is an attribute
   * name, not a selector.
   */
  private String getGetTextStrTitle = "hover-underline";

  public String getGetGetTextStrTitle() {
    return getGetTextStrTitle;
  }

  public void setGetGetGetTextStrTitleTitle(String getGetGetTextStrTitleTitle) {
    this.getGetGetTextStrTitleTitle = getGetGetTextStrTitleTitle;
  }

  public void setGetGetTextStrTitle(String getGetTextStrTitle) {
    this.getGetTextStrTitle = getGetTextStrTitle;
  }

  private String getGetGetTextStrTitleTitle = "title";

  /**
   * This is a URL fragment ending in a query marker, kept as a plain substring rather than a
   * selector.
   */
  private String getBackupVideoUrlFlag = "download.php?";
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

  public void setGetCover(String getCover) {
    this.getCover = getCover;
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

  public void setGetTextStr(String getTextStr) {
    this.getTextStr = getTextStr;
  }

  public void setGetVideoUrl(String getVideoUrl) {
    this.getVideoUrl = getVideoUrl;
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
