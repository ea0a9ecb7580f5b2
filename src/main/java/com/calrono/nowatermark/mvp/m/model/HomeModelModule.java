/*
 * Binds HomeModel as the object Dagger supplies wherever VideoParseContract.Model is requested.
 */
package com.calrono.nowatermark.mvp.m.model;

import dagger.Binds;
import dagger.Module;

import contract.VideoParseContract;

@Module
public abstract class HomeModelModule {

    @Binds
    abstract VideoParseContract.Model bindHomeModel(HomeModel model);

}
