package com.calrono.nowatermark.mvp.m.entity;

/**
 * Extends the BaseBean from com.calrono.jess.arms.base.bean, not the BaseBean in this
 * package that the other events use.
 */
public class NwVideoWorksEvent extends com.calrono.jess.arms.base.bean.BaseBean{
    private int taskType;
    private int rosCode;

    /**
     * There is no no-arg constructor, so both values must be known when the event is created.
     */
    public NwVideoWorksEvent(int taskType,int rosCode){
        this.taskType = taskType;
        this.rosCode = rosCode;
    }

    public int getRosCode() {
        return rosCode;
    }

    public int getTaskType() {
        return taskType;
    }

    public void setRosCode(int rosCode) {
        this.rosCode = rosCode;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }
}
