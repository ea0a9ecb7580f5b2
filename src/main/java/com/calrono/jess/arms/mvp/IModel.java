package com.calrono.jess.arms.mvp;

/**
 * Marker for the model layer of a contract.
 */
public interface IModel {
}
