package com.calrono.nowatermark.mvp.m.model;

import di.Binds;
import di.Module;

import contract.VideoParseContract;

@Module
public abstract class HomeModelModule {

    /**
     * Makes any request for VideoParseContract.Model receive the injected HomeModel.
     */
    @Binds
    abstract VideoParseContract.Model bindHomeModel(HomeModel model);

}
