package com.calrono.jess.arms.base.bean;

import java.io.Serializable;

/**
 * Common supertype of the framework's plain data objects.
 */
public class BaseBean implements Serializable {
}
