package com.lorbelia.loan.product.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorbelia.loan.LoanTestCase;
import com.lorbelia.loan.R;
import com.lorbelia.loan.attachment.AttachmentTestCase;
import com.lorbelia.loan.attachment.Fragment.CommonAttachFragment;
import com.lorbelia.loan.attachment.model.vo.RetreatingPartBean;
import com.lorbelia.loan.attachment.page.CommonAttachmentPage;
import com.lorbelia.loan.product.model.ProductRepository;
import com.lorbelia.loan.product.model.vo.QueryHouseInfoReq;
import com.lorbelia.loan.product.model.vo.QueryHouseInfoResp;
import com.lorbelia.loan.product.ui2.PersonHouseInfoStep1View;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/**
 * House type, a hand-typed address and the area are valued by the server; the second step
 * takes the purchase way and a deed photo in its embedded attachment grid, and saves the house.
 */
public class PersonHouseInfoTest extends AttachmentTestCase {

    @Test
    public void houseIsValuedAndSavedWithItsDeedPhoto() throws Exception {
        loginNewUser("abc12345");
        PersonHouseInfoStep1Activity step1 = open(PersonHouseInfoStep1Activity.class, intentOf(host -> PersonHouseInfoStep1Activity.launch(host, "WD001", "0")));
        fillForm(step1);

        step1.findViewById(R.id.btn_next).performClick();
        waitFor(() -> shadowOf(step1).peekNextStartedActivity() != null);
        Intent next = shadowOf(step1).getNextStartedActivity();
        assertEquals(PersonHouseInfoStep2Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("3000000.00", next.getStringExtra("house_value"));

        PersonHouseInfoStep2Activity step2 = open(PersonHouseInfoStep2Activity.class, next);
        settle();
        assertEquals("房产估值约300万元", ((TextView) step2.findViewById(R.id.tv_house_value)).getText().toString());
        step2.onOtherButtonClick(null, 2);
        CommonAttachFragment fragment = (CommonAttachFragment) step2.getSupportFragmentManager().findFragmentById(R.id.frame_attach);
        CommonAttachmentPage grid = fragmentPage(fragment);
        RetreatingPartBean deed = grid.partBeans.valueAt(0);
        // the deed group is folded: opening it asks for the first photo
        row(grid.recyclerView, R.id.ivExpand).performClick();
        popupButton(R.id.btn_takePhoto);
        camera(step2);
        waitFor(() -> deed.netUrl.size() == 1);
        assertArrayEquals(read(deed.beanList.get(0).getUrlPath()), fetch(deed.netUrl.get(0)));

        step2.findViewById(R.id.btn_next).performClick();
        waitFor(step2::isFinishing);
        QueryHouseInfoResp saved = LoanTestCase.await(new ProductRepository().queryHouseInfo(new QueryHouseInfoReq()));
        assertEquals("3", saved.data.purchaseWay);
        assertEquals("100", saved.data.houseArea);
    }

    /** Step 1 from the property-proof page in edit mode, for a user who has saved no house yet. */
    @Test
    public void newUserEditingFromPropertyProofGoesOnToStep2() throws Exception {
        loginNewUser("abc12345");
        PropertyProofActivity proof = open(PropertyProofActivity.class, intentOf(host -> PropertyProofActivity.start(host, "WD001", "0", true)));
        proof.findViewById(R.id.house_info).performClick();
        Intent edit = shadowOf(proof).getNextStartedActivity();
        assertEquals("1", edit.getStringExtra("intent_type"));
        PersonHouseInfoStep1Activity step1 = open(PersonHouseInfoStep1Activity.class, edit);
        // the saved house is asked for first: there is none
        waitFor(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
        fillForm(step1);

        step1.findViewById(R.id.btn_next).performClick();
        waitFor(() -> shadowOf(step1).peekNextStartedActivity() != null);
        assertEquals(PersonHouseInfoStep2Activity.class.getName(), shadowOf(step1).getNextStartedActivity().getComponent().getClassName());
    }

    /** House type, region, a hand-typed address and the area. */
    private static void fillForm(PersonHouseInfoStep1Activity step1) throws Exception {
        PersonHouseInfoStep1View form = page(step1);
        step1.onOtherButtonClick(null, 0);
        // region: the first province, city and area; the picker then opens the project list
        step1.findViewById(R.id.item_house_address).performClick();
        // the picker opens once the regions have come back
        waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            ArrayList<View> confirm = new ArrayList<>();
            if (dialog != null && dialog.isShowing()) {
                dialog.getWindow().getDecorView().findViewsWithText(confirm, step1.getString(R.string.btn_confirm), View.FIND_VIEWS_WITH_TEXT);
            }
            return !confirm.isEmpty();
        });
        confirmPicker(step1);
        Intent projects = shadowOf(step1).getNextStartedActivity();
        assertEquals(SelectHouseAddressStep1Activity.class.getName(), projects.getComponent().getClassName());
        assertEquals("440305", projects.getStringExtra("AREA_ID"));
        // the house is not in the list: typed in by hand
        EditHouseAddressActivity address = open(EditHouseAddressActivity.class, intentOf(host -> EditHouseAddressActivity.start(host, "滨江花园")));
        ((EditText) address.findViewById(R.id.et_build)).setText("1栋1201");
        address.findViewById(R.id.btn_next).performClick();
        assertEquals("广东省深圳市南山区滨江花园1栋1201", form.houseAddressItem.getSubTitle());
        form.houseAreaEdit.setText("100");
    }
}
