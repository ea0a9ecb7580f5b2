/*
 * Immutable pair of a text and a type code, both fixed in the constructor; the class itself does
 * not check that type is 1 or 2.
 */
package com.calrono.nowatermark.mvp.m.entity;

/**
 * A prompt text picked from the list, for the teleprompter of the given type (1 full screen,
 * 2 floating).
 */
public class UpdatePrompterStrEvent {
    private final String msg;
    private final int type;

    public UpdatePrompterStrEvent(String msg, int type) {
        this.msg = msg;
        this.type = type;
    }

    public String getMsg() {
        return msg;
    }

    public int getType() {
        return type;
    }
}
