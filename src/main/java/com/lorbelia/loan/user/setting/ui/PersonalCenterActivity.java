/*
 * Shows the signed-in user's profile hub. It fetches user info from the server, renders it through
 * the presenter delegate, and routes each card tap to the matching verification or status screen
 * based on flags in that info. The cached userInfo field is the shared state that every card
 * handler reads; until the first fetch succeeds it is null, and the cards that need it do nothing.
 * Info is fetched again on every resume after the first and whenever a NameValuePair event
 * arrives. The screen also logs out after confirmation, and replaces the avatar by capturing or
 * picking a cropped, compressed photo, uploading it and showing the local file at once.
 */
package com.lorbelia.loan.user.setting.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.lorbelia.app.info.UserInfo;
import com.lorbelia.app.pref.LoanPref;
import com.lorbelia.framework.app.rxlifecycle.ActivityEvent;
import com.lorbelia.framework.app.ui.BaseActivity;
import com.lorbelia.framework.net.ResponseCode;
import com.lorbelia.framework.takephoto.TakePhotoActivity;
import com.lorbelia.framework.util.DateUtils;
import com.lorbelia.framework.util.ResourceUtils;
import com.lorbelia.framework.util.StringUtil;
import com.lorbelia.framework.util.Validator;
import com.lorbelia.loan.R;
import com.lorbelia.loan.common.event.TextHolder;
import com.lorbelia.loan.common.model.LoanRepository;
import com.lorbelia.loan.common.model.vo.FileReq;
import com.lorbelia.loan.common.model.vo.UploadFileResp;
import com.lorbelia.loan.common.model.vo.UserInfoReq;
import com.lorbelia.loan.common.model.vo.UserInfoResp;
import com.lorbelia.loan.credit.ui.CommonIncreaseStatusActivity;
import com.lorbelia.loan.credit.ui.PersonalCreditActivity;
import com.lorbelia.loan.home.ui.MainActivity;
import com.lorbelia.loan.loan.limit.ui.AlipayStartActivity;
import com.lorbelia.loan.loan.limit.ui.AlipayStatusActivity;
import com.lorbelia.loan.loan.limit.ui.PersonalDataActivity;
import com.lorbelia.loan.loan.limit.ui.PersonalVehicleActivity;
import com.lorbelia.loan.user.account.model.AccountModel;
import com.lorbelia.loan.user.account.model.vo.LogoutReq;
import com.lorbelia.loan.user.account.model.vo.LogoutResp;
import com.lorbelia.loan.user.setting.model.SettingRepository;
import com.lorbelia.loan.user.setting.model.pair.NameValuePair;
import com.lorbelia.loan.user.setting.model.vo.UpdateAvatarReq;
import com.lorbelia.loan.user.setting.verify.PersonalCenterPresenter;
import com.lorbelia.log.AppLog;
import com.lorbelia.mobile.takephoto.compress.CompressConfig;
import com.lorbelia.mobile.takephoto.model.CropOptions;
import com.lorbelia.mobile.takephoto.model.TResult;
import com.lorbelia.permissions.PermissionCallback;
import com.lorbelia.permissions.PermissionProxy;
import com.lorbelia.service.QiyuInitializer;
import com.lorbelia.util.ChatLauncher;
import com.lorbelia.view.actionsheet.ActionSheet;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 个人中心页面
 */
public class PersonalCenterActivity extends TakePhotoActivity<PersonalCenterPresenter>
        implements ActionSheet.ActionSheetListener {

    /**
     * Cleared on the first onResume so that this resume, which directly follows the fetch started
     * in onCreate, does not fetch a second time.
     */
    private boolean firstResume = true;
    /**
     * Latest successful user info response. It stays null until a fetch succeeds, and each card
     * handler either ignores the tap or passes the null along.
     */
    private UserInfoResp userInfo;
    /**
     * Credit status given to start(). It is forwarded to the identity screen, which locks editing
     * when the status is "01" or "02".
     */
    private String creditStatus;

    /**
     * The status travels as the "creditStatus" extra and is read back in onExtrasReady.
     */
    public static void start(Context context, String creditStatus) {
        Intent intent = new Intent(context, PersonalCenterActivity.class);
        intent.putExtra("creditStatus", creditStatus);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If no status has been read by this point, it falls back to "00".
        if (TextUtils.isEmpty(creditStatus)) {
            creditStatus = "00";
        }
        // The cached avatar is shown right away, before the network fetch completes.
        delegate.showAvatar(UserInfo.getInstance().getUserHead());
        loadUserInfo();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skipping the first resume avoids a duplicate request, because onCreate has already
        // started one.
        if (!firstResume) {
            //update the latest info
            loadUserInfo();
        }
        firstResume = false;
    }

    @Override
    protected BaseActivity.ToolBarStyle getToolBarStyle() {
        return BaseActivity.ToolBarStyle.WHITE_NOSHADOW;
    }

    @Override
    protected void onExtrasReady(Bundle extras) {
        // getString yields null when the caller put no status; see the default in onCreate.
        creditStatus = extras.getString("creditStatus");
    }


    @Override
    protected void initData() {
        super.initData();
        // Each card and the logout row route to onClick below. A new clickable id must be listed
        // here to react at all.
        delegate.setOnClickListeners(this,
                R.id.rl_head,
                R.id.prefLogout,
                R.id.card_info_identity,
                R.id.card_info_base_data,
                R.id.card_info_alipay,
                R.id.card_info_bank_creadit,
                R.id.card_info_accumulation_fund,
                R.id.card_info_social_insurance,
                R.id.card_info_personal_vehicle);
    }


    private void loadUserInfo() {
        UserInfoReq request = new UserInfoReq();
        // Binding to DESTROY drops a late response once the screen is gone. A response with
        // success false leaves the previous info in place.
        new LoanRepository().getUserInfo(request)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<UserInfoResp>() {
                    @Override
                    public void accept(UserInfoResp result) throws Exception {
                        onUserInfoResult(result);
                    }

                    public void onUserInfoResult(UserInfoResp resp) throws Exception {
                        if (resp.success) {
                            updateUserInfo(resp);
                        }
                    }
                });
    }

    /**
     * Stores the response as the shared userInfo and hands it to the delegate for display. A null
     * response changes nothing.
     */
    private void updateUserInfo(UserInfoResp resp) {
        if (!Validator.isNull(resp)) {
            this.userInfo = resp;
            delegate.showUserInfo(resp);
        }
    }

    /**
     * Any non-null NameValuePair, such as the one posted after an identity change, triggers a full
     * refetch; the event's contents are not read here.
     */
    @Subscribe
    public void onMessageEvent(NameValuePair event) {
        if (!Validator.isNull(event)) {
            //update
            loadUserInfo();
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            //头像
            case R.id.rl_head:
                showPhotoSheet();
                break;
            //身份信息
            case R.id.card_info_identity:
                // Both branches pass the current value. A null userInfo reaches the identity
                // screen as null, where it is treated as having no name or ID.
                if (userInfo != null) {
                    PersonalIdentityActivity.start(this, userInfo, creditStatus);
                } else {
                    PersonalIdentityActivity.start(this, null, creditStatus);
                }
                break;
            //基础信息
            case R.id.card_info_base_data:
                PersonalDataActivity.startFromPersonalCenter(this, "2", true);
                break;
            //支付宝
            case R.id.card_info_alipay:
                // Taps before user info has loaded are ignored. A realnameFlag of "1" is required.
                // After that, alipayAuthStatus "0" opens the status screen, and any other value,
                // including null, opens the start screen.
                if (userInfo != null && userInfo.data != null) {
                    if ("1".equals(userInfo.data.realnameFlag)) {
                        if ("0".equals(userInfo.data.alipayAuthStatus)) {
                            AlipayStatusActivity.start(this);
                        } else {
                            AlipayStartActivity.startForClose(this, false, false, -1);
                        }
                    } else {
                        showMessage(ResourceUtils.getString(R.string.setting_personal_realname));
                    }
                }


                break;
            //网银
            case R.id.card_info_bank_creadit:
                openBankCredit();
                break;
            //公积金
            case R.id.card_info_accumulation_fund:
                // The accumulation fund and social insurance cards only show a placeholder
                // message.
                showMessage("待开发");
                break;
            //社保
            case R.id.card_info_social_insurance:
                showMessage("待开发");
                break;
            //车辆
            case R.id.card_info_personal_vehicle:
                // Uses the same gate as the Alipay card: nothing happens until info loads, and the
                // user gets a real-name prompt unless realnameFlag is "1".
                if (userInfo != null && userInfo.data != null) {
                    if ("1".equals(userInfo.data.realnameFlag)) {
                        openPersonalVehicle();
                    } else {
                        showMessage(ResourceUtils.getString(R.string.setting_personal_realname));
                    }
                }
                break;
            case R.id.prefLogout:
                confirmLogout();
                break;
            default:
                break;
        }
    }

    /**
     * Looks for the first entry whose increaseAmtType is "1" and acts on its status. "0" opens the
     * credit form, "1" or "2" opens the shared status screen, and anything else shows an error
     * message. The inner break ends the loop after that first match. If there is no match or no
     * list, the tap does nothing.
     */
    private void openBankCredit() {
        if (userInfo != null && userInfo.data != null && userInfo.data.increaseAmtList != null) {
            for (UserInfoResp.IncreaseAmtList item : userInfo.data.increaseAmtList) {
                if ("1".equals(item.increaseAmtType)) {
                    switch (item.increaseAmtStatusCode) {
                        case "0":
                            PersonalCreditActivity.start(this, true, false);
                            break;
                        case "1":
                        case "2":
                            CommonIncreaseStatusActivity.start(this, false, item.increaseAmtType, item.increaseAmtStatusCode);
                            break;
                        default:
                            showMessage(ResourceUtils.getString(R.string.error_code));
                            break;
                    }
                    break;
                }
            }
        }
    }

    /**
     * Same routing as openBankCredit, but for entries of type "2", where "0" opens the vehicle
     * form.
     */
    private void openPersonalVehicle() {
        if (userInfo != null && userInfo.data != null && userInfo.data.increaseAmtList != null) {
            for (UserInfoResp.IncreaseAmtList item : userInfo.data.increaseAmtList) {
                if ("2".equals(item.increaseAmtType)) {
                    switch (item.increaseAmtStatusCode) {
                        case "0":
                            PersonalVehicleActivity.start(this);
                            break;
                        case "1":
                        case "2":
                            CommonIncreaseStatusActivity.start(this, false, item.increaseAmtType, item.increaseAmtStatusCode);
                            break;
                        default:
                            showMessage(ResourceUtils.getString(R.string.error_code));
                            break;
                    }
                    break;
                }
            }
        }
    }

    /**
     * Logout runs only after the user confirms. The cancel button has no action (null).
     */
    private void confirmLogout() {
        showAlertWithCancel(getString(R.string.note_logout), getString(R.string.btn_cancel), null,
                getString(R.string.btn_confirm), () -> {
                    //通知服务器退出登录
                    logout();
                });
    }

    private void logout() {
        LogoutReq request = new LogoutReq();
        new AccountModel().logout(request)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<LogoutResp>() {
                    @Override
                    public void accept(LogoutResp result) throws Exception {
                        onLogoutResult(result);
                    }

                    public void onLogoutResult(LogoutResp resp) throws Exception {
                        // An invalid-login error is treated like success, since the session is
                        // gone either way. Local user data, the chat session and the auth-step
                        // flag are cleared before going home and reconfiguring chat. Any other
                        // error only shows its message and keeps the user signed in.
                        if (resp.success || resp.errCode.equals(ResponseCode.LOGIN_IS_INVALID.errCode)) {
                            //relogin anyway
                            UserInfo.getInstance().clear();
                            QiyuInitializer.logout();
                            LoanPref.getInstance().setCompleteAuthStep(false);
                            MainActivity.startHome(PersonalCenterActivity.this);
                            ChatLauncher.configureChat(PersonalCenterActivity.this);
                            return;
                        }
                        showMessage(resp.errMsg);
                    }
                });
    }

    @Override
    protected Class<PersonalCenterPresenter> getDelegateClass() {
        return PersonalCenterPresenter.class;
    }


    //==============上传头像相关=============

    private void showPhotoSheet() {
        // The tag is checked in onOtherButtonClick to tell this sheet apart. Item order matters: index 0
        // is camera and index 1 is album.
        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("拍照", "从手机相册选择")
                .setTag("PHOTO")
                .setCancelableOnTouchOutside(true)
                .setListener(this).show();
    }

    /**
     * Nothing to do on dismiss; the choices are handled in onOtherButtonClick.
     */
    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        // Checking the tag keeps other sheets that use this listener from starting a photo pick.
        // Indices other than 0 and 1 are ignored.
        if (StringUtil.equalsContent(actionSheet.getTag(), "PHOTO")) {
            if (index == 0) {
                takePhotoFromCamera();
            } else if (index == 1) {
                pickPhotoFromAlbum();
            }
        }
    }

    /**
     * Needs both camera and storage write permission. A denial shows a message and nothing is
     * captured.
     */
    private void takePhotoFromCamera() {
        PermissionProxy permissionProxy = new PermissionProxy(this);
        permissionProxy.requestPermissions(new PermissionCallback() {
                                               @Override
                                               public void onResult(Object userData, boolean granted,
                                                                    boolean neverAsk) {
                                                   if (granted) {
                                                       // Compression is set before each pick because
                                                       // takeSuccess uploads the compressed path.
                                                       configureCompress();
                                                       getTakePhoto().pickFromCaptureWithCrop(
                                                               createAvatarUri(),
                                                               createCropOptions());

                                                   } else {
                                                       // toast deny message
                                                       showMessage(getString(R.string.camera_permission_msg));
                                                   }
                                               }
                                           }, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Requests only read permission. As on the camera path, compression is configured before the
     * pick and the result goes to a fresh avatar file.
     */
    private void pickPhotoFromAlbum() {
        PermissionProxy permissionProxy = new PermissionProxy(this);
        permissionProxy.requestPermissions(new PermissionCallback() {
                                              @Override
                                              public void onResult(Object userData, boolean granted,
                                                                   boolean neverAsk) {
                                                  if (granted) {
                                                      configureCompress();
                                                      getTakePhoto().pickFromGalleryWithCrop(
                                                              createAvatarUri(),
                                                              createCropOptions());

                                                  } else {
                                                      // toast deny message
                                                      showMessage(getString(R.string.file_read_permission_msg));
                                                  }
                                              }
                                          }, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Builds a file in the external cache's "avatar" folder, named from the current time to the
     * second in the pattern JPEG_yyyyMMdd_HHmmss.jpg. The folder is created on first use. Two
     * picks within the same second reuse one name.
     */
    private Uri createAvatarUri() {
        String outputPath;
        String fileName = "JPEG_" + DateUtils.formatDate(new Date(), "yyyyMMdd_HHmmss")
                + ".jpg";
        outputPath = getExternalCacheDir() + File.separator + "avatar";
        File avatarFile = new File(outputPath, fileName);
        if (!avatarFile.getParentFile().exists()) {
            avatarFile.getParentFile().mkdirs();
        }
        return Uri.fromFile(avatarFile);
    }

    /*
     * 配置压缩参数
     */
    private void configureCompress() {
        // Caps output at 300 via setMaxSize and keeps no raw copy (enableReserveRaw false), so
        // takeSuccess has a compressed path to upload.
        CompressConfig config = new CompressConfig.Builder().setMaxSize(300)
                .enableReserveRaw(false).create();
        getTakePhoto().enableCompress(config, true);
    }

    /*
     * 配置裁切参数
     */
    private CropOptions createCropOptions() {
        CropOptions.Builder builder = new CropOptions.Builder();
        // A fixed 120 by 120 output gives a square avatar.
        builder.setOutputX(120)
                .setOutputY(120);
        builder.setUseOwnCrop(true);
        return builder.build();
    }

    @Override
    public void takeSuccess(TResult result) {
        // Relies on configureCompress having run before the pick; the compressed path, not the
        // original, is what gets uploaded.
        uploadAvatar(result.getImage().getCompressPath());
    }

    /**
     * The server work and the on-screen update run independently. The file is uploaded, then its
     * returned URL is registered as the avatar. Meanwhile the local file is shown at once, without
     * waiting for either call.
     */
    private void uploadAvatar(String imagePath) {
        AppLog.logInfo(" === imagePath = %s ", imagePath);
        //上传文件
        FileReq fileReq = new FileReq(imagePath);
        new LoanRepository().uploadFile(fileReq)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<UploadFileResp>() {
                    @Override
                    public void accept(UploadFileResp result) throws Exception {
                        onUploadResult(result);
                    }

                    public void onUploadResult(UploadFileResp resp) throws Exception {
                        // A failed upload or empty data stops here, so no avatar update is sent;
                        // the local preview set below stays as it is.
                        if (!resp.success || Validator.isNull(resp.data)) {
                            return;
                        }
                        //上传头像
                        UpdateAvatarReq uploadAvatarReq = new UpdateAvatarReq(resp.data.url);
                        // The result of the update call is not observed, though the call is still
                        // bound to DESTROY.
                        new SettingRepository().uploadAvatar(uploadAvatarReq)
                                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                                .subscribe();
                    }
                });

        AppLog.logInfo("imagePath = %s", imagePath);
        //清除旧头像缓存后显示新头像
        ImagePipeline controller = Fresco.getImagePipeline();
        // Removes any cached image for this path from memory and disk, so the drawee loads the new
        // file instead of a stale copy.
        controller.evictFromMemoryCache(Uri.parse(imagePath));
        controller.evictFromDiskCache(Uri.parse(imagePath));
        controller.evictFromCache(Uri.parse(imagePath));
        SimpleDraweeView imgaCavatar = (SimpleDraweeView) delegate.findView(R.id.drawerHeadImg);
        String userHead = imagePath;
        if (StringUtil.isNotEmpty(userHead) && !userHead.startsWith("https://")
                && !userHead.startsWith("http://") && !userHead.startsWith("file://")) {
            userHead = "file://" + userHead;
        }
        // Stored in the shared UserInfo so that other screens reading the user head show the new
        // avatar.
        UserInfo.getInstance().setUserHead(userHead);
        imgaCavatar.setImageURI(UserInfo.getInstance().getUserHead());
        // Posted as sticky, so a subscriber that registers later still receives it.
        EventBus.getDefault().postSticky(new TextHolder(""));
    }

}
