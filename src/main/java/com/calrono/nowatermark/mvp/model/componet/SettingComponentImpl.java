/*
 * Implements SettingComponent with a builder that checks both inputs before constructing. The
 * private constructor keeps neither argument and builds no providers, so a built instance carries
 * no state.
 */
package com.calrono.nowatermark.mvp.model.componet;

import com.calrono.jess.arms.di.component.AppComponent;

import contract.TrackContract;

import dagger.internal.Preconditions;

@SuppressWarnings("unchecked")
public final class SettingComponentImpl implements SettingComponent {
  private SettingComponentImpl(AppComponent appComponentParam, TrackContract.View viewParam) {
  }

  public static SettingComponent.Builder builder() {
    return new Builder();
  }

  private static final class Builder implements SettingComponent.Builder {
    private TrackContract.View settingModule;

    private AppComponent appComponent;

    @Override
    public SettingComponent.Builder settingModule(TrackContract.View settingModuleParam) {
      // A null argument throws NullPointerException at this call; a value that is never set is
      // caught later by build() with IllegalStateException.
      this.settingModule = Preconditions.checkNotNull(settingModuleParam);
      return this;
    }

    @Override
    public SettingComponent.Builder appComponent(AppComponent appComponentParam) {
      this.appComponent = Preconditions.checkNotNull(appComponentParam);
      return this;
    }

    @Override
    public SettingComponent build() {
      Preconditions.checkBuilderRequirement(settingModule, TrackContract.View.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      // The view is stored under the name settingModule but passed as the constructor's second
      // argument, after AppComponent.
      return new SettingComponentImpl(appComponent, settingModule);
    }
  }
}
