/*
 * Declares an activity-scoped Dagger component whose builder takes a TrackContract.View and the
 * AppComponent and installs UserLoginModelModule. It declares no inject or provision methods, so a
 * built instance exposes nothing to callers.
 */
package com.calrono.nowatermark.mvp.model.componet;

import com.calrono.jess.arms.di.component.AppComponent;
import com.calrono.nowatermark.mvp.m.model.UserLoginModelModule;

import contract.TrackContract;

import dagger.BindsInstance;
import dagger.Component;

import scope.ActivityScope;

@ActivityScope
@Component(modules = {
  UserLoginModelModule.class}, dependencies = AppComponent.class)
public interface SettingComponent {
  /**
   * @BindsInstance 解决@module 要注入 V 的问题
   */
  @Component.Builder interface Builder {
    @BindsInstance Builder settingModule(TrackContract.View view);

    Builder appComponent(AppComponent appComponent);

    SettingComponent build();
  }
}
