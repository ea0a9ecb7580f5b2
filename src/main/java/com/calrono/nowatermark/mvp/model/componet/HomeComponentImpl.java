/*
 * Implements HomeComponent by wiring providers directly. The builder checks that a view and an
 * AppComponent were given, and the private constructor builds the provider graph once. Each inject
 * method then passes the resulting HomePresenter to ActivityInjector or FragmentInjector. The
 * model and presenter providers are wrapped in DoubleCheck, so one HomeModel and one HomePresenter
 * are created lazily and shared by all eight injection targets of a component instance.
 */
package com.calrono.nowatermark.mvp.model.componet;

import com.calrono.jess.arms.base.ActivityInjector;
import com.calrono.jess.arms.base.FragmentInjector;
import com.calrono.jess.arms.di.component.AppComponent;
import com.calrono.jess.arms.integration.AppManager;
import com.calrono.nowatermark.mvp.m.model.HomeModel;
import com.calrono.nowatermark.mvp.m.model.HomeModelFactory;
import com.calrono.nowatermark.mvp.presenter.HomePresenter;
import com.calrono.nowatermark.mvp.presenter.HomePresenterFactory;
import com.calrono.nowatermark.mvp.v.activity.MainActivity;
import com.calrono.nowatermark.mvp.v.activity.SplashActivity;
import com.calrono.nowatermark.mvp.v.activity.VideoDownloadSuccessActivity;
import com.calrono.nowatermark.mvp.v.activity.WelcomeActivity;
import com.calrono.nowatermark.mvp.v.fragment.AppSettingFragment;
import com.calrono.nowatermark.mvp.v.fragment.CheckedLinkFragment;
import com.calrono.nowatermark.mvp.v.fragment.DownloadedFragment;
import com.calrono.nowatermark.mvp.v.fragment.IndexFragment;

import contract.VideoParseContract;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@SuppressWarnings("unchecked")
public final class HomeComponentImpl implements HomeComponent {
  private Provider<HomeModel> homeModelProvider;

  /**
   * Supplies the AppManager from the app component; HomeModel is built from it.
   */
  private Provider<AppManager> appManagerProvider;

  /**
   * InstanceFactory returns the exact view object passed to the builder on every get().
   */
  private Provider<VideoParseContract.View> viewProvider;

  private Provider<RxErrorHandler> rxErrorHandlerProvider;

  /**
   * All inject methods share this provider. Because it is DoubleCheck-wrapped, the first get()
   * builds the presenter and every later get() returns that same object.
   */
  private Provider<HomePresenter> homePresenterProvider;

  /**
   * The constructor is private, so instances come only from Builder.build(), which has already
   * rejected null or missing arguments.
   */
  private HomeComponentImpl(AppComponent appComponentParam, VideoParseContract.View viewParam) {

    initialize(appComponentParam, viewParam);
  }

  public static HomeComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Order matters. Each provider must be assigned before the factory that takes it is created, or
   * that factory would capture null. For example, homeModelProvider needs appManagerProvider.
   */
  private void initialize(AppComponent appComponentParam, VideoParseContract.View viewParam) {

    this.appManagerProvider = new AppManagerProvider(appComponentParam);

    // DoubleCheck builds the model from the AppManager on the first get() and caches it; later
    // calls from any thread return the cached instance.
    this.homeModelProvider = DoubleCheck.provider(HomeModelFactory.create(appManagerProvider));

    this.viewProvider = InstanceFactory.create(viewParam);

    // This provider is not wrapped in DoubleCheck, so each get() calls
    // appComponent.rxErrorHandler() again.
    this.rxErrorHandlerProvider = new RxErrorHandlerProvider(appComponentParam);

    // The raw (Provider) cast drops the type argument, so homeModelProvider's element type is not
    // checked against the factory parameter. The resulting unchecked warning is what the
    // class-level @SuppressWarnings covers.
    this.homePresenterProvider =
        DoubleCheck.provider(
            HomePresenterFactory.create((Provider) homeModelProvider, viewProvider, rxErrorHandlerProvider));
  }

  /**
   * Each inject method only delegates to its injectXMembers helper; the instance that helper
   * returns is discarded here.
   */
  @Override
  public void injectMainActivity(MainActivity activity) {
    injectMainActivityMembers(activity);
  }

  @Override
  public void injectIndexFragment(IndexFragment fragment) {
    injectIndexFragmentMembers(fragment);
  }

  @Override
  public void injectWelcomeActivity(WelcomeActivity activity) {
    injectWelcomeActivityMembers(activity);
  }

  @Override
  public void injectDownloadedFragment(DownloadedFragment fragment) {
    injectDownloadedFragmentMembers(fragment);
  }

  @Override
  public void injectVideoDownloadSuccessActivity(VideoDownloadSuccessActivity activity) {
    injectVideoDownloadSuccessActivityMembers(activity);
  }

  @Override
  public void injectCheckedLinkFragment(CheckedLinkFragment fragment) {
    injectCheckedLinkFragmentMembers(fragment);
  }

  @Override
  public void injectAppSettingFragment(AppSettingFragment fragment) {
    injectAppSettingFragmentMembers(fragment);
  }

  @Override
  public void injectSplashActivity(SplashActivity activity) {
    injectSplashActivityMembers(activity);
  }

  private MainActivity injectMainActivityMembers(MainActivity instance) {
    // The first injection of any target creates the presenter; a second activity or fragment
    // injected by this component receives the same presenter.
    ActivityInjector.inject(instance, homePresenterProvider.get());
    return instance;
  }

  /**
   * Fragments go through FragmentInjector instead of ActivityInjector, but receive the same shared
   * presenter.
   */
  private IndexFragment injectIndexFragmentMembers(IndexFragment instance) {
    FragmentInjector.inject(instance, homePresenterProvider.get());
    return instance;
  }

  private WelcomeActivity injectWelcomeActivityMembers(WelcomeActivity instance) {
    ActivityInjector.inject(instance, homePresenterProvider.get());
    return instance;
  }

  private DownloadedFragment injectDownloadedFragmentMembers(DownloadedFragment instance) {
    FragmentInjector.inject(instance, homePresenterProvider.get());
    return instance;
  }

  private VideoDownloadSuccessActivity injectVideoDownloadSuccessActivityMembers(
      VideoDownloadSuccessActivity instance) {
    ActivityInjector.inject(instance, homePresenterProvider.get());
    return instance;
  }

  private CheckedLinkFragment injectCheckedLinkFragmentMembers(CheckedLinkFragment instance) {
    FragmentInjector.inject(instance, homePresenterProvider.get());
    return instance;
  }

  private AppSettingFragment injectAppSettingFragmentMembers(AppSettingFragment instance) {
    FragmentInjector.inject(instance, homePresenterProvider.get());
    return instance;
  }

  private SplashActivity injectSplashActivityMembers(SplashActivity instance) {
    ActivityInjector.inject(instance, homePresenterProvider.get());
    return instance;
  }

  /**
   * Collects the two required inputs. Both setters reject null immediately, and build() rejects
   * any input that was never set.
   */
  private static final class Builder implements HomeComponent.Builder {
    private VideoParseContract.View view;

    private AppComponent appComponent;

    @Override
    public HomeComponent.Builder view(VideoParseContract.View viewParam) {
      // checkNotNull throws NullPointerException here, so a null view fails at the call site
      // rather than at build().
      this.view = Preconditions.checkNotNull(viewParam);
      return this;
    }

    @Override
    public HomeComponent.Builder appComponent(AppComponent appComponentParam) {
      this.appComponent = Preconditions.checkNotNull(appComponentParam);
      return this;
    }

    @Override
    public HomeComponent build() {
      // checkBuilderRequirement throws IllegalStateException naming the type when that setter was
      // never called.
      Preconditions.checkBuilderRequirement(view, VideoParseContract.View.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      // The arguments go in the constructor's order, AppComponent first, whatever order the
      // setters were called in.
      return new HomeComponentImpl(appComponent, view);
    }
  }

  /**
   * Calls appComponent.appManager() on each get() instead of storing the result; the DoubleCheck
   * around the model means that model only asks once.
   */
  private static class AppManagerProvider implements Provider<AppManager> {
    private final AppComponent appComponent;

    AppManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AppManager get() {
      // A null AppManager is rejected with a NullPointerException carrying the quoted message.
      return Preconditions.checkNotNull(appComponent.appManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Exposes rxErrorHandler() as a Provider, with the same null check as AppManagerProvider.
   */
  private static class RxErrorHandlerProvider implements Provider<RxErrorHandler> {
    private final AppComponent appComponent;

    RxErrorHandlerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RxErrorHandler get() {
      return Preconditions.checkNotNull(appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
