package com.lorbelia.loan.product.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lorbelia.loan.R;
import com.lorbelia.loan.attachment.AttachmentTestCase;

import org.junit.Test;

/** The property-proof page leads to the house form (new entry) and to the policy list. */
public class PropertyProofTest extends AttachmentTestCase {

    @Test
    public void houseAndPolicyEntriesOpenTheirScreens() {
        loginNewUser("abc12345");
        PropertyProofActivity activity = open(PropertyProofActivity.class, intentOf(host -> PropertyProofActivity.start(host, "WD001", "0", false)));

        activity.findViewById(R.id.house_info).performClick();
        Intent house = shadowOf(activity).getNextStartedActivity();
        assertEquals(PersonHouseInfoStep1Activity.class.getName(), house.getComponent().getClassName());
        assertEquals("0", house.getStringExtra("intent_type"));

        activity.findViewById(R.id.policy_info).performClick();
        Intent policy = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddPolicyActivity.class.getName(), policy.getComponent().getClassName());
        assertEquals("WD001", policy.getStringExtra("productNo"));
    }
}
