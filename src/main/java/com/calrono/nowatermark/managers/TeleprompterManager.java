/*
 * Stores teleprompter settings in SpUtils key-value storage, shared by subtitle prompting and
 * floating-window prompting. Most setting keys are a base constant with the current prompt type
 * appended, so each type keeps its own size, colors, font size, speed, countdown and subtitle
 * list. getPromptType reads the stored type on every such call, so after setPromptType all later
 * reads and writes use the other type's values. The type itself and the two unlock flags use fixed
 * keys that every type shares. The ad checks combine subscription and rewarded-ad state from
 * TtdApplication with those unlock flags. The color helpers map indexes 1 to 7 to Android Color
 * constants.
 */
package com.calrono.nowatermark.managers;

import android.graphics.Color;

import com.calrono.jess.arms.utils.ValidUtils;
import com.calrono.nowatermark.app.TtdApplication;
import com.calrono.nowatermark.constant.AppConstants;
import com.calrono.nowatermark.tools.LogUtils;
import com.calrono.nowatermark.tools.SpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 字幕提词和悬浮窗口提词共用一些数据
 */
public class TeleprompterManager {
    /**
     * Every log line from this class is written under this tag.
     */
    private final  String                 logTag = "teleprompterManager";
    private static TeleprompterManager instance;

    /**
     * 单例模式
     */
    public static TeleprompterManager getInstance() {
        if (instance == null) {
            synchronized (TeleprompterManager.class) {
                if (instance == null) {
                    instance = new TeleprompterManager();
                }
            }
        }
        return instance;
    }

    // 设置提词类型
    public void setPromptType(int teleprompterType) {
        // This key has no type suffix, and the value stored here becomes the suffix of every
        // per-type key below.
        SpUtils.getInstance().putInt(AppConstants.TP_TYPE_KEY, teleprompterType);
        LogUtils.logWithTag(logTag, "更新提词类型 " + teleprompterType);
    }

    // 设置字幕提词解锁状态
    public void setSubtitleUnlocked(boolean isUnlocked) {
        SpUtils.getInstance().putBoolean(AppConstants.TP_UNLOCK_KEY, isUnlocked);
        LogUtils.logWithTag(logTag, "更新字幕提词，解锁状态 " + isUnlocked);
    }

    // 设置悬浮提词屏幕宽度
    public void setWidth(int widthPixels) {
        // The int type is concatenated to the base key as a string. For example, with type 2 the
        // width is stored under WIDTH_PIXELS_KEY followed by "2", apart from type 1's width.
        SpUtils.getInstance().putInt(AppConstants.WIDTH_PIXELS_KEY + this.getPromptType(), widthPixels);
        LogUtils.logWithTag(logTag, "更新悬浮提词，屏幕宽度 " + widthPixels);
    }

    // 获取是否点击提词按钮，显示广告
    public boolean shouldShowFloatAd() {

        boolean realShow = false;

        // A subscriber skips the ad unless getFeeUserWatchAds returns 1. Only one path returns
        // true: no ad exemption, canShowRewardedAd is true, and the float flag is still unset.
        if (TtdApplication.getInstance().isEffectiveSubscription() && TtdApplication.getInstance().getFeeUserWatchAds() != 1) {
            realShow = false;
            LogUtils.logWithTag(logTag, "悬浮提词，付费用户，不显示广告" + realShow);
        } else if (TtdApplication.getInstance().canShowRewardedAd()) {
            if (!this.isFloatUnlocked()) {
                realShow = true;
                LogUtils.logWithTag(logTag, "悬浮提词，显示广告，完成解锁" + false);
            } else {
                realShow = false;
                LogUtils.logWithTag(logTag, "悬浮提词，已经解锁,不显示广告" + realShow);
            }
        } else {
            realShow = false;
            LogUtils.logWithTag(logTag, "悬浮提词，没有显示配额,不显示广告" + realShow);
        }
        return realShow;
    }

    // 获取是否点击提词按钮，显示广告
    public boolean shouldShowSubtitleAd() {

        boolean realShow = false;

        // The same decision order as shouldShowFloatAd is used, but it is gated on the subtitle
        // unlock flag.
        if (TtdApplication.getInstance().isEffectiveSubscription() && TtdApplication.getInstance().getFeeUserWatchAds() != 1) {
            realShow = false;
            LogUtils.logWithTag(logTag, "字幕提词，付费用户，不显示广告" + realShow);
        } else if (TtdApplication.getInstance().canShowRewardedAd()) {
            if (!this.isSubtitleUnlocked()) {
                realShow = true;
                LogUtils.logWithTag(logTag, "字幕提词，显示广告，完成解锁 " + false);
            } else {
                realShow = false;
                LogUtils.logWithTag(logTag, "字幕提词，已经解锁,不显示广告 " + realShow);
            }
        } else {
            realShow = false;

            LogUtils.logWithTag(logTag, "字幕提词，没有显示配额,不显示广告" + realShow);
        }
        return realShow;
    }

    // 设置悬浮提词屏幕高度
    public void setHeight(int heightPixels) {
        SpUtils.getInstance().putInt(AppConstants.HEIGHT_PIXELS_KEY + this.getPromptType(), heightPixels);
        LogUtils.logWithTag(logTag, "更新悬浮提词，屏幕高度 " + heightPixels);
    }

    // 设置悬浮提词全屏模式状态
    public void setFullScreen(boolean isFullScreenMode) {
        SpUtils.getInstance().putBoolean(AppConstants.HTP_FULL_SCREEN_KEY + this.getPromptType(), isFullScreenMode);
        LogUtils.logWithTag(logTag, "更新获取悬浮提词，全屏模式状态 " + isFullScreenMode);
    }

    // 设置悬浮提词解锁状态
    public void setFloatUnlocked(boolean isUnlocked) {
        SpUtils.getInstance().putBoolean(AppConstants.HTP_UNLOCK_KEY, isUnlocked);
        LogUtils.logWithTag(logTag, "更新悬浮提词，解锁状态 " + isUnlocked);
    }

    // 设置提词器背景颜色序号
    public int setBackgroundColorIndex(int backgroundColorIndex) {
        // The argument is returned unchanged, so a caller can store and use the value in one
        // expression. The other int setters below do the same.
        SpUtils.getInstance().putInt(AppConstants.TP_BACKGROUND_COLOR_NUM_KEY + this.getPromptType(), backgroundColorIndex);
        LogUtils.logWithTag(logTag, "更新提词器背景颜色序号 " + backgroundColorIndex);
        return backgroundColorIndex;
    }

    // 设置提词器开始滚动倒计时
    public int setScrollCountdown(int count) {
        SpUtils.getInstance().putInt(AppConstants.TP_COUNTDOWN_KEY + this.getPromptType(), count);
        LogUtils.logWithTag(logTag, "更新提词器开始滚动倒计时 " + count);
        return count;
    }

    // 设置提词器背字体颜色序号
    public int setFontColorIndex(int fontColorIndex) {
        SpUtils.getInstance().putInt(AppConstants.TP_FONT_COLOR_NUM_KEY + this.getPromptType(), fontColorIndex);
        LogUtils.logWithTag(logTag, "更新提词器字体颜色序号 " + fontColorIndex);
        return fontColorIndex;
    }


    // 设置提词器背字体大小
    public int setFontSize(int fontSize) {
        SpUtils.getInstance().putInt(AppConstants.TP_FONT_SIZE_KEY + this.getPromptType(), fontSize);
        LogUtils.logWithTag(logTag, "更新提词器字体大小 " + fontSize);
        return fontSize;
    }

    // 设置提词器字幕text列表
    public void setSubtitleTexts(List<String> texts) {
        // When ValidUtils reports the list empty, an empty string is stored. getSubtitleTexts
        // turns that back into a new empty list.
        String json = "";
        if (ValidUtils.isNotEmptyList(texts)) {
            // fastjson writes the list as a JSON array of strings, which getSubtitleTexts parses
            // back with parseArray.
            json = com.alibaba.fastjson.JSON.toJSONString(texts);
        }
        SpUtils.getInstance().putString(AppConstants.TP_MSG_LIST_KEY + this.getPromptType(),
                json);
        LogUtils.logWithTag(logTag, "更新字幕提词列表 " + json);
    }


    // 设置提词器 滚动速度
    public int setScrollSpeed(int speed) {
        SpUtils.getInstance().putInt(AppConstants.TP_SPEED_KEY + this.getPromptType(), speed);
        LogUtils.logWithTag(logTag, "更新提词器滚动速度 " + speed);
        return speed;
    }


    /**
     * 获取当前提词器 类型
     */
    public int getPromptType() {
        // The type defaults to 1 before anything is stored. Every per-type getter and setter calls
        // this method, so each of those calls also writes this log line.
        int type = SpUtils.getInstance().getInt(AppConstants.TP_TYPE_KEY, 1);
        LogUtils.logWithTag(logTag, "提词类型 " + type);
        return type;
    }

    /**
     * 获取字幕提词，解锁状态
     */
    public boolean isSubtitleUnlocked() {
        boolean unlocked = SpUtils.getInstance().getBoolean(AppConstants.TP_UNLOCK_KEY, false);
        LogUtils.logWithTag(logTag, "字幕提词，解锁状态 " + unlocked);
        return unlocked;
    }

    /**
     * 获取悬浮提词，屏幕宽度
     */
    public int getFloatWidth() {
        // When nothing is stored for the current type, the width falls back to 720 and the height
        // below falls back to 1200.
        int width = SpUtils.getInstance().getInt(AppConstants.WIDTH_PIXELS_KEY + this.getPromptType(), 720);
        LogUtils.logWithTag(logTag, "获取悬浮提词，屏幕宽度 " + width);
        return width;
    }

    /**
     * 获取悬浮提词，屏幕高度
     */
    public int getFloatHeight() {
        int height = SpUtils.getInstance().getInt(AppConstants.HEIGHT_PIXELS_KEY + this.getPromptType(), 1200);
        LogUtils.logWithTag(logTag, "获取悬浮提词，屏幕高度 " + height);
        return height;
    }

    /**
     * 获取悬浮提词，全屏模式状态
     */
    public boolean isFullScreen() {
        boolean fullScreen = SpUtils.getInstance().getBoolean(AppConstants.HTP_FULL_SCREEN_KEY + this.getPromptType(), false);
        LogUtils.logWithTag(logTag, "获取悬浮提词，全屏模式状态 " + fullScreen);
        return fullScreen;
    }

    /**
     * 获取悬浮提词，解锁状态
     */
    public boolean isFloatUnlocked() {
        boolean unlocked = SpUtils.getInstance().getBoolean(AppConstants.HTP_UNLOCK_KEY, false);
        LogUtils.logWithTag(logTag, "悬浮提词，解锁状态 " + unlocked);
        return unlocked;
    }

    /**
     * 获取提词器 背景 序号
     */
    public int getBackgroundColorIndex() {
        // The index defaults to 1, which getColorForIndex maps to white. The font color index
        // below uses the same default.
        int index = SpUtils.getInstance().getInt(AppConstants.TP_BACKGROUND_COLOR_NUM_KEY + this.getPromptType(), 1);
        LogUtils.logWithTag(logTag, "获取提词器背景颜色序号 " + index);
        return index;
    }

    /**
     * 获取提词器 开始滚动倒计时
     */
    public int getScrollCountdown() {
        // The countdown defaults to 3 when it has not been set for the current type.
        int countdown = SpUtils.getInstance().getInt(AppConstants.TP_COUNTDOWN_KEY + this.getPromptType(), 3);
        LogUtils.logWithTag(logTag, "获取提词器开始滚动倒计时 " + countdown);
        return countdown;
    }

    /**
     * 获取提词器 字体颜色 序号
     */
    public int getFontColorIndex() {
        int index = SpUtils.getInstance().getInt(AppConstants.TP_FONT_COLOR_NUM_KEY + this.getPromptType(), 1);
        LogUtils.logWithTag(logTag, "获取提词器字体颜色序号 " + index);
        return index;
    }

    /**
     * 获取提词器 字体大小
     */
    public int getFontSize() {
        // The font size defaults to 33 when no value is stored for the current type.
        int fontSize = SpUtils.getInstance().getInt(AppConstants.TP_FONT_SIZE_KEY + this.getPromptType(), 33);
        LogUtils.logWithTag(logTag, "获取提词器字体大小 " + fontSize);
        return fontSize;
    }

    /**
     * 获取提词器 字幕列表
     */
    public List<String> getSubtitleTexts() {
        String json = SpUtils.getInstance().getString(AppConstants.TP_MSG_LIST_KEY + this.getPromptType(), "");
        LogUtils.logWithTag(logTag, "获取字幕提词列表 " + json);
        // Each call parses a new list from the stored JSON. A stored empty string, or no stored
        // value, gives a new empty ArrayList instead.
        if (ValidUtils.isNotEmptyString(json)) return com.alibaba.fastjson.JSON.parseArray(json, String.class);
        return new ArrayList<>();
    }

    /**
     * 获取提词器 滚动速度
     */
    public int getScrollSpeed() {
        // The speed defaults to 3 when it has not been set for the current type.
        int speed = SpUtils.getInstance().getInt(AppConstants.TP_SPEED_KEY + this.getPromptType(), 3);
        LogUtils.logWithTag(logTag, "获取提词器滚动速度 " + speed);
        return speed;
    }


    /**
     * 获取背景的对比色
     */
    public int getContrastTextColor(int backgroundColorIndex) {
        // Indexes 2 and 7 (gray and black) yield white text. Every other value, including
        // out-of-range ones, yields black.
        switch (backgroundColorIndex) {
            // This switch takes the same background index as getColorForIndex, so one index gives
            // both the fill color and a readable text color for it.
            case 1:
                return Color.BLACK;
            case 2:
                return Color.WHITE;
            case 3:
                return Color.BLACK;
            case 4:
                return Color.BLACK;
            case 5:
                return Color.BLACK;
            case 6:
                return Color.BLACK;
            case 7:
                return Color.WHITE;
            default:
                return Color.BLACK;
        }
    }

    /**
     * 获取颜色
     * 声明共用方法
     *
     * @param index 序号
     * @return 颜色
     */
    public int getColorForIndex(int index) {
        // Indexes 1 to 7 map to white, gray, yellow, red, blue, green and black. Any other value
        // falls back to white, the same color as index 1.
        switch (index) {
            case 1:
                return Color.WHITE;
            case 2:
                return Color.GRAY;
            case 3:
                return Color.YELLOW;
            case 4:
                return Color.RED;
            case 5:
                return Color.BLUE;
            case 6:
                return Color.GREEN;
            case 7:
                return Color.BLACK;
            default:
                return Color.WHITE;
        }
    }
}
