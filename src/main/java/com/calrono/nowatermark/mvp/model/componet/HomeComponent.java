/*
 * Declares an activity-scoped Dagger component that takes the app-wide AppComponent as a
 * dependency and HomeModelModule as its module, and injects eight activity and fragment types. Its
 * builder requires both a VideoParseContract.View and the AppComponent before build().
 */
package com.calrono.nowatermark.mvp.model.componet;

import com.calrono.jess.arms.di.component.AppComponent;
import com.calrono.nowatermark.mvp.m.model.HomeModelModule;
import com.calrono.nowatermark.mvp.v.activity.MainActivity;
import com.calrono.nowatermark.mvp.v.activity.SplashActivity;
import com.calrono.nowatermark.mvp.v.activity.VideoDownloadSuccessActivity;
import com.calrono.nowatermark.mvp.v.activity.WelcomeActivity;
import com.calrono.nowatermark.mvp.v.fragment.AppSettingFragment;
import com.calrono.nowatermark.mvp.v.fragment.CheckedLinkFragment;
import com.calrono.nowatermark.mvp.v.fragment.DownloadedFragment;
import com.calrono.nowatermark.mvp.v.fragment.IndexFragment;

import contract.VideoParseContract;

import dagger.BindsInstance;
import dagger.Component;

import scope.ActivityScope;

/**
 * Scoped bindings are created once per built component instance, not once per app, so views
 * injected from different component instances get different objects.
 */
@ActivityScope
@Component(modules = HomeModelModule.class, dependencies = AppComponent.class)
public interface HomeComponent {
  void injectMainActivity(MainActivity activity);

  void injectIndexFragment(IndexFragment fragment);

  void injectWelcomeActivity(WelcomeActivity activity);

  void injectDownloadedFragment(DownloadedFragment fragment);

  void injectVideoDownloadSuccessActivity(VideoDownloadSuccessActivity activity);

  void injectCheckedLinkFragment(CheckedLinkFragment fragment);

  void injectAppSettingFragment(AppSettingFragment fragment);

  void injectSplashActivity(SplashActivity activity);

  @Component.Builder
  interface Builder {

    @BindsInstance
    Builder view(VideoParseContract.View view);

    Builder appComponent(AppComponent appComponent);

    HomeComponent build();
  }
}
