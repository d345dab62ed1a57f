package com.lorbelia.loan.user.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.lorbelia.app.info.UserInfo;
import com.lorbelia.app.pref.LoanPref;
import com.lorbelia.loan.R;
import com.lorbelia.loan.common.model.LoanRepository;
import com.lorbelia.loan.common.model.vo.UserInfoReq;
import com.lorbelia.loan.common.widget.UpdateFragment;
import com.lorbelia.loan.home.ui.MainActivity;
import com.lorbelia.loan.loan.borrow.ui.LoanProtocolActivity;
import com.lorbelia.loan.user.UserScreens;
import com.lorbelia.loan.user.account.AccountJobsTest;
import com.lorbelia.loan.user.setting.ui.AboutActivity;
import com.lorbelia.loan.user.setting.ui.CompanyWebActivity;
import com.lorbelia.loan.user.setting.ui.ContactUsActivity;
import com.lorbelia.loan.user.setting.ui.LegalProvisionsActivity;
import com.lorbelia.loan.user.setting.ui.PersonalCenterActivity;
import com.lorbelia.loan.user.setting.ui.PersonalIdentityActivity;
import com.lorbelia.loan.user.setting.ui.SendFeedbackActivity;
import com.lorbelia.mobile.takephoto.model.TImage;
import com.lorbelia.mobile.takephoto.model.TResult;
import com.lorbelia.stub.server.LoanServer;
import com.lorbelia.view.widget.WDPersonalCenterCardInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;

/**
 * 个人中心、身份信息、关于与升级、公司介绍/联系我们/法律条款、意见反馈
 */
public class SettingJobsTest extends UserScreens {

    static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static String subTitle(Activity activity, int id) {
        WDPersonalCenterCardInfo card = activity.findViewById(id);
        return ((TextView) card.findViewById(com.lorbelia.view.R.id.tv_subTitle)).getText().toString();
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void personalCenterAvatarAndLogout() throws Exception {
        loginNewUser("abc12345");
        PersonalCenterActivity center = open(PersonalCenterActivity.class, new Intent().putExtra("creditStatus", "00"));
        waitFor(() -> "未实名".equals(subTitle(center, R.id.card_info_identity)));

        // 拍照或相册选好头像后由拍照库交回结果
        File photo = com.lorbelia.loan.attachment.AttachmentTestCase.jpeg(new File(RuntimeEnvironment.getApplication().getCacheDir(), "avatar.jpg"), 64, 48);
        TImage image = TImage.of(photo.getPath(), TImage.FromType.CAMERA);
        image.setCompressPath(photo.getPath());
        ArrayList<TImage> images = new ArrayList<>();
        images.add(image);
        center.takeSuccess(TResult.of(images));
        assertEquals("file://" + photo.getPath(), UserInfo.getInstance().getUserHead());
        // the new avatar shows: a JPEG through Fresco's pipeline (native graphics, so that its decoder reuses bitmaps)
        com.facebook.drawee.view.SimpleDraweeView head = center.findViewById(R.id.drawerHeadImg);
        waitFor(() -> head.getHierarchy().hasImage());
        waitFor(() -> {
            String headUrl = await(new LoanRepository().getUserInfo(new UserInfoReq())).data.headUrl;
            return headUrl != null && !headUrl.isEmpty();
        });

        center.findViewById(R.id.prefLogout).performClick();
        waitFor(() -> alertView(center, com.lorbelia.view.R.id.button2) != null);
        alertView(center, com.lorbelia.view.R.id.button2).performClick();
        assertEquals(MainActivity.class.getName(), className(waitStart(center)));
        assertFalse(UserInfo.getInstance().isLoggedIn());
    }

    @Test
    public void viewRealNameIdentity() throws Exception {
        loginNewUser("abc12345");
        String idNo = AccountJobsTest.newIdNo();
        AccountJobsTest.realName("张三", idNo);
        Activity center = open(PersonalCenterActivity.class, new Intent().putExtra("creditStatus", "00"));
        waitFor(() -> "已实名".equals(subTitle(center, R.id.card_info_identity)));
        Intent next = clickAndWaitStart(center, R.id.card_info_identity);
        assertEquals(PersonalIdentityActivity.class.getName(), className(next));

        Activity identity = follow(next);
        assertEquals("*三", ((TextView) identity.findViewById(R.id.identityName)).getText().toString());
        assertEquals(idNo.replaceAll("\\d(?=\\d{3})", "*"), ((TextView) identity.findViewById(R.id.identityId)).getText().toString());
        assertEquals("已实名认证", ((TextView) identity.findViewById(R.id.tvAuthLabel)).getText().toString());
    }

    @Test
    public void aboutAndUpdate() throws Exception {
        // 服务端发布新版本：启动时提示升级（可忽略此版本），我的页面有升级标记，关于页面下载升级包
        LoanServer.publishAppVersion(2, "9.9.9", "修复已知问题");
        MainActivity main = open(MainActivity.class, new Intent("com.lorbelia.loan.HOME"));
        waitFor(() -> main.getFragmentManager().findFragmentByTag("app_update") != null);
        android.app.Dialog dialog = ((UpdateFragment) main.getFragmentManager().findFragmentByTag("app_update")).getDialog();
        assertEquals("修复已知问题", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        dialog.findViewById(R.id.cb_ignore).performClick();
        dialog.findViewById(R.id.btn_negative).performClick();
        click(((ViewGroup) main.findViewById(R.id.ll_tabs)).getChildAt(2));
        assertTrue(texts(main).contains("发现新版本"));
        click(main.findViewById(R.id.card_about));
        Activity about = follow(waitStart(main));
        assertTrue(((TextView) about.findViewById(R.id.tvVersion)).getText().toString().startsWith("V"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        about.findViewById(R.id.updateApp).performClick();
        waitFor(() -> about.getFragmentManager().findFragmentByTag("app_update") != null);
        UpdateFragment update = (UpdateFragment) about.getFragmentManager().findFragmentByTag("app_update");
        update.getDialog().findViewById(R.id.btn_positive).performClick();
        assertEquals("application/vnd.android.package-archive", waitStart(about).getType());
        assertEquals(4096, new File(LoanPref.getInstance().getUpdateDownloadPath()).length());

        // 忽略的版本名再次发布（版本号 3）：启动时不再提示
        LoanServer.publishAppVersion(3, "9.9.9", "修复已知问题");
        MainActivity ignored = open(MainActivity.class, new Intent("com.lorbelia.loan.HOME"));
        waitFor(() -> LoanPref.getInstance().getUpgradeVersion() == 3);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(ignored.getFragmentManager().findFragmentByTag("app_update"));

        // 本应用的版本：都不显示
        LoanServer.publishAppVersion(1, "1.0.0", "当前已是最新版本");
        MainActivity current = open(MainActivity.class, new Intent("com.lorbelia.loan.HOME"));
        waitFor(() -> "1.0.0".equals(LoanPref.getInstance().getAppVersionName()));
        click(((ViewGroup) current.findViewById(R.id.ll_tabs)).getChildAt(2));
        assertNull(current.getFragmentManager().findFragmentByTag("app_update"));
        assertFalse(texts(current).contains("发现新版本"));
        click(current.findViewById(R.id.card_about));
        follow(waitStart(current)).findViewById(R.id.updateApp).performClick();
        waitToast(about.getString(R.string.toast_app_up_to_date));
    }

    @Test
    public void companyContactAndLegalPages() throws Exception {
        Activity about = open(AboutActivity.class, new Intent());
        Intent next = clickAndWaitStart(about, R.id.companyIntroduce);
        assertEquals(CompanyWebActivity.class.getName(), className(next));
        Activity company = follow(next);
        // 页面地址的主机换成本机的服务
        assertTrue(shadowOf(webView(company.getWindow().getDecorView())).getLastLoadedUrl().endsWith("/static/h5/compintro/intro.html"));

        Activity legal = follow(clickAndWaitStart(about, R.id.legalProvisions));
        next = clickAndWaitStart(legal, R.id.registerAgreement);
        assertEquals(LoanProtocolActivity.class.getName(), className(next));
        assertTrue(next.getStringExtra("url").endsWith("type=4"));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        Activity contact = follow(clickAndWaitStart(about, R.id.contactUs));
        next = clickAndWaitStart(contact, R.id.serviceTel);
        assertEquals(Intent.ACTION_CALL, next.getAction());
        assertEquals("tel:4000000000", next.getDataString());
    }

    @Test
    public void sendFeedback() {
        Activity feedback = open(SendFeedbackActivity.class, new Intent());
        assertNotNull(feedback.findViewById(R.id.etFeedback));
        feedback.findViewById(R.id.btnCommit).performClick();
        assertTrue(feedback.isFinishing());
    }
}
