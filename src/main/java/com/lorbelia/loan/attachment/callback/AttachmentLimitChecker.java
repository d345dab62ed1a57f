/*
 * Callback that asks, for each int type, whether an attachment is selectable and within its limit.
 */
package com.lorbelia.loan.attachment.callback;

public interface AttachmentLimitChecker {
    boolean isSelectable(int type);
    boolean isWithinLimit(int type);
}
