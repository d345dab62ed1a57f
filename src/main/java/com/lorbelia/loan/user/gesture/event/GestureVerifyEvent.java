/*
 * Plain event holding a caller's source value and whether a gesture verification succeeded.
 */
package com.lorbelia.loan.user.gesture.event;

public class GestureVerifyEvent {
    public int source;
    public boolean success;   // 是否验证成功

    public GestureVerifyEvent(int source, boolean success) {
        this.source = source;
        this.success = success;
    }
}
