/*
 * Callback for a selection in a typed list, delivered either as a LabelBean or as plain text with
 * its position.
 */
package com.lorbelia.loan.attachment.callback;

import com.lorbelia.loan.attachment.model.vo.LabelBean;

public interface LabelSelectListener {
    void onLabelSelected(int type, int position, LabelBean labelBean);
    void onTextSelected(int type, int position, String text);
}
