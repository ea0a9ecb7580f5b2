package com.calrono.nowatermark.mvp.m.entity;

/*用来通知vip页面刷新数据的*/
public class UpdateVipInfoEvent extends BaseBean {
}
