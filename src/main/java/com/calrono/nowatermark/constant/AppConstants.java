/*
 * Collects the text keys under which the app stores values in SharedPreferences, grouped by area,
 * plus the backup parser page addresses. A key's text, not its field name, is what is stored on
 * disk. Changing the text makes earlier stored data unreachable, while renaming the field changes
 * nothing stored.
 */
package com.calrono.nowatermark.constant;

/**
 * SharedPreferences keys and the web pages of the backup parsers. Every key has its own value.
 */
public final class AppConstants {

    private AppConstants() {
    }

    // App launch and user state
    public static final String SP_FIRST_INSTALL = "sp_first_install";
    public static final String SP_LAST_LAUNCH_DATE = "sp_last_launch_date";
    public static final String SP_TWO_DAY_STARTUP = "sp_two_day_startup";
    public static final String SP_SEVEN_DAY_STARTUP = "sp_seven_day_startup";
    public static final String SP_OLD_USER = "sp_old_user";
    public static final String SP_SHARE_NUM = "sp_share_num";
    public static final String SP_COMMON_QUESTION_VIEWS = "sp_common_question_views";
    public static final String SP_APP_RATING = "sp_app_rating";
    public static final String SP_CANCEL_UPDATE_APP = "sp_cancel_update_app";
    public static final String SP_FORCE_UPDATE_SHOWN = "sp_force_update_shown";
    /**
     * These two flags have distinct texts, so each is stored and cleared on its own.
     */
    public static final String SP_FORCE_UPDATE_CHECKED = "sp_force_update_checked";
    public static final String SP_GOOGLE_PAY_INSTALLED = "sp_google_pay_installed";
    public static final String SP_FACEBOOK_INSTALLED = "sp_facebook_installed";
    public static final String SP_APP_CONFIG = "sp_app_config";
    public static final String SP_REGISTRATION_ID = "sp_registration_id";
    /**
     * These keys use a key_ prefix instead of sp_. The prefix is only part of the stored text, so
     * it must stay as written for old data to be found.
     */
    public static final String KEY_FIRST_LAUNCH = "key_first_launch";
    public static final String KEY_SHOW_NEW_USER_GUIDE = "key_show_new_user_guide";
    public static final String KEY_VPN_CONNECTED = "key_vpn_connected";
    /**
     * From here on the field name and the text differ in order: FIRST_USE_KEY is stored as
     * sp_first_use_key. Go by the value when reading stored data directly.
     */
    public static final String FIRST_USE_KEY = "sp_first_use_key";
    public static final String ACCESS_RESTRICTED_KEY = "sp_access_restricted_key";
    public static final String USER_TOKEN_KEY = "sp_user_token_key";

    // Ad counters and timestamps
    public static final String SP_INTERSTITIAL_SHOW_TIME = "sp_interstitial_show_time";
    public static final String SP_OPEN_AD_SUCCESS_NUM = "sp_open_ad_success_num";
    public static final String SP_MREC_CLICK_NUM = "sp_mrec_click_num";
    public static final String SP_REWARDED_SUCCESS_NUM = "sp_rewarded_success_num";
    public static final String SP_REWARDED_SHOW_TIME = "sp_rewarded_show_time";
    public static final String SP_INTERSTITIAL_CLICK_NUM = "sp_interstitial_click_num";
    public static final String SP_BANNER_CLICK_NUM = "sp_banner_click_num";
    public static final String SP_TOTAL_REWARD_COUNT = "sp_total_reward_count";
    /**
     * Every group shares one preferences namespace, so a new key must not reuse the text of any
     * existing one, or the two would overwrite each other.
     */
    public static final String SP_ADS_KEY = "sp_ads_key";

    // Downloads and subscription
    public static final String SP_DOWNLOADED_NUM = "sp_downloaded_num";
    public static final String SP_DOWNLOAD_DATE = "sp_download_date";
    public static final String SP_DOWNLOAD_COUNT = "sp_download_count";
    /**
     * Near-alike names here are separate entries, not aliases. For example, SP_FREE_DOWNLOAD_NUM
     * is sp_free_download_num and FREE_DOWNLOAD_NUM_KEY is sp_free_download_num_key. The same
     * holds for SP_DOWNLOADED_NUM and FREE_DOWNLOADED_NUM_KEY.
     */
    public static final String SP_EXCEED_FREE_DOWNLOAD = "sp_exceed_free_download";
    public static final String SP_FREE_DOWNLOAD_NUM = "sp_free_download_num";
    public static final String SP_EFFECTIVE_SUBSCRIPTION = "sp_effective_subscription";
    public static final String EXPIRED_SUBSCRIPTION_KEY = "sp_expired_subscription_key";
    public static final String FREE_EFFECTIVE_SUBSCRIPTION_KEY = "sp_free_effective_subscription_key";
    public static final String FREE_DOWNLOADED_NUM_KEY = "sp_free_downloaded_num_key";
    public static final String FREE_DOWNLOAD_NUM_KEY = "sp_free_download_num_key";
    public static final String FREE_PLAY_NUM_KEY = "sp_free_play_num_key";
    public static final String SP_FREE_DOWNLOAD_TIP = "sp_free_download_tip";

    // Teleprompter settings; most are suffixed with the prompt type by TeleprompterManager
    public static final String TP_TYPE_KEY = "sp_tp_type_key";
    /**
     * Most of these texts act as prefixes with the prompt type appended, so changing one base text
     * loses the stored setting for every prompt type at once.
     */
    public static final String TP_UNLOCK_KEY = "sp_tp_unlock_key";
    public static final String HTP_UNLOCK_KEY = "sp_htp_unlock_key";
    public static final String WIDTH_PIXELS_KEY = "sp_width_pixels_key";
    public static final String HEIGHT_PIXELS_KEY = "sp_height_pixels_key";
    public static final String HTP_FULL_SCREEN_KEY = "sp_htp_full_screen_key";
    public static final String TP_BACKGROUND_COLOR_NUM_KEY = "sp_tp_background_color_num_key";
    public static final String TP_COUNTDOWN_KEY = "sp_tp_countdown_key";
    public static final String TP_FONT_COLOR_NUM_KEY = "sp_tp_font_color_num_key";
    public static final String TP_FONT_SIZE_KEY = "sp_tp_font_size_key";
    public static final String TP_MSG_LIST_KEY = "sp_tp_msg_list_key";
    public static final String TP_SPEED_KEY = "sp_tp_speed_key";

    // Backup parser pages, loaded in the WebView for task types 6 (tikmate) and 7 (musicaldown).
    // TIKMATE_BASE_URL is also the prefix of tikmate's own links, which the task 6 result filter drops.
    public static final String TIKMATE_BASE_URL = "https://tikmate.online";
    /**
     * This is the same page as TIKMATE_BASE_URL with a trailing slash. A prefix test or string
     * join gives different results depending on which constant is used; a path appended to this
     * form needs no leading slash.
     */
    public static final String TIKMATE_DOMAIN = "https://tikmate.online/";
    /**
     * This page has only the slash-ended form, so a join with it behaves like one with
     * TIKMATE_DOMAIN.
     */
    public static final String MUSICALDOWN_BASE_URL = "https://musicaldown.com/";
}
