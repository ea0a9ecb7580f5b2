/*
 * Binds UserLoginModel as the object Dagger supplies for TrackContract.Model injections.
 */
package com.calrono.nowatermark.mvp.m.model;

import dagger.Binds;
import dagger.Module;

import contract.TrackContract;

@Module
public abstract class UserLoginModelModule {

    @Binds
    abstract TrackContract.Model bindUserLoginModel(UserLoginModel model);

}
