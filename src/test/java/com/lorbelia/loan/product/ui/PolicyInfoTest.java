package com.lorbelia.loan.product.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.lorbelia.loan.R;
import com.lorbelia.loan.attachment.AttachmentTestCase;
import com.lorbelia.loan.attachment.model.vo.RetreatingPartBean;
import com.lorbelia.loan.attachment.page.PolicyAttachmentPage;
import com.lorbelia.loan.attachment.ui.PolicyInfoAttachmentActivity;
import com.lorbelia.loan.product.ui2.AddPolicyView;
import com.lorbelia.loan.product.ui2.ConfirmPolicyInfoView;

import org.junit.Test;

/**
 * From the empty list of policies, a policy typed in by hand is saved, its photo uploaded and
 * the policy submitted; the list then shows it with its finish button enabled, and finishing the
 * list completes the step. A holder name that is not Chinese is refused first.
 */
public class PolicyInfoTest extends AttachmentTestCase {

    @Test
    public void policyIsSavedWithItsPhotoAndListed() throws Exception {
        loginNewUser("abc12345");
        AddPolicyActivity list = open(AddPolicyActivity.class, intentOf(host -> AddPolicyActivity.start(host, "WD001")));
        AddPolicyView policies = page(list);
        waitFor(() -> !policies.submitText.isEnabled());
        list.findViewById(R.id.fl_add).performClick();
        PolicyInfoConfirmActivity confirm = open(PolicyInfoConfirmActivity.class, shadowOf(list).getNextStartedActivity());
        ConfirmPolicyInfoView form = page(confirm);
        waitFor(() -> form.companyPicker.getData() != null && !form.companyPicker.getData().isEmpty());
        form.companyItem.setSubTitle("平安保险");
        form.policyNoEdit.setText("P2026001");
        form.termMoneyEdit.setText("5000");
        form.effectiveDateItem.setSubTitle("2026年01月01日");

        form.holderEdit.setText("abc");
        confirm.findViewById(R.id.btn_next).performClick();
        settle();
        assertEquals(confirm.getString(R.string.name_invalidate_info), toast());
        assertFalse(confirm.isFinishing());

        form.holderEdit.setText("张三");
        confirm.findViewById(R.id.btn_next).performClick();
        waitFor(confirm::isFinishing);
        Intent attachIntent = shadowOf(confirm).getNextStartedActivity();
        assertEquals("P2026001", attachIntent.getStringExtra("policy_NO"));
        assertEquals("PA", attachIntent.getStringExtra("insurance_abbr"));

        PolicyInfoAttachmentActivity attach = open(PolicyInfoAttachmentActivity.class, attachIntent);
        PolicyAttachmentPage grid = page(attach);
        RetreatingPartBean photos = grid.partBeans.valueAt(0);
        addCell(grid.recyclerView).performClick();
        popupButton(R.id.btn_takePhoto);
        camera(attach);
        waitFor(() -> photos.netUrl.size() == 1);
        assertArrayEquals(read(photos.beanList.get(0).getUrlPath()), fetch(photos.netUrl.get(0)));
        row(grid.recyclerView, R.id.btn_submit).performClick();
        waitFor(attach::isFinishing);

        Intent listIntent = shadowOf(attach).getNextStartedActivity();
        assertEquals(AddPolicyActivity.class.getName(), listIntent.getComponent().getClassName());
        list.onNewIntent(listIntent);
        waitFor(() -> list.findViewById(R.id.tv_label) != null);
        assertEquals("平安保险", ((TextView) list.findViewById(R.id.tv_label)).getText().toString());
        assertEquals(list.getString(R.string.modify), ((TextView) list.findViewById(R.id.tv_state)).getText().toString());
        assertTrue(policies.submitText.isEnabled());
        policies.submitText.performClick();
        waitFor(list::isFinishing);
    }
}
