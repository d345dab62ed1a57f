/*
 * Event posted on EventBus when gesture setup ends, carrying the launch source and whether saving
 * succeeded.
 */
package com.lorbelia.loan.user.gesture.event;

public class GestureSettingEvent {
    public int source;
    public boolean success;    // 是否设置成功

    public GestureSettingEvent(int source, boolean success) {
        this.source = source;
        this.success = success;
    }
}
