/*
 * Reports whether the app is running for the first time by checking for a stored user token,
 * through one lazily created shared instance.
 */
package com.calrono.nowatermark.managers;

import com.calrono.nowatermark.constant.AppConstants;
import com.calrono.nowatermark.tools.SpUtils;

public class FirstRunChecker {
  /**
   * 静态变量
   */
  private static FirstRunChecker instance;

  /**
   * 单例模式
   *
   * @return
   */
  public static FirstRunChecker getInstance() {
    // The second null check inside the lock stops two threads that both saw null from each
    // creating an instance.
    if (instance == null) {
      synchronized (FirstRunChecker.class) {
        if (instance == null) {
          instance = new FirstRunChecker();
        }
      }
    }
    return instance;
  }

  /**
   * 判断是否首次运行
   *
   * @return true
   *     首次运行
   */
  public boolean isFirstRun() {
    // 判断token是否为空
    return SpUtils.getInstance().getString(AppConstants.USER_TOKEN_KEY, null) == null;
  }
}
