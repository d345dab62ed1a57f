/*
 * Runs a motion-based face liveness check and submits its result to the backend. onCreate checks
 * camera and storage permissions, copies the SDK license and model out of assets, initializes the
 * liveness API with livenessListener and opens the camera preview. The listener drives the
 * on-screen prompts and, after alignment, restarts detection with the random action sequence. When
 * detection ends well, three best frames are saved to the external cache, uploaded in parallel,
 * and their URLs are submitted to one of two backend checks chosen by channel. Success routes to a
 * channel-specific screen or event-bus message; failures record an analytics point and open an
 * error screen, and most paths then finish this activity.
 */
package com.lorbelia.loan.loan.limit.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sensetime.senseid.sdk.liveness.interactive.InteractiveLivenessApi;
import com.sensetime.senseid.sdk.liveness.interactive.OnLivenessListener;
import com.sensetime.senseid.sdk.liveness.interactive.common.camera.CameraPreviewView;
import com.sensetime.senseid.sdk.liveness.interactive.common.type.ResultCode;
import com.sensetime.senseid.sdk.liveness.interactive.common.util.DeviceUtil;
import com.sensetime.senseid.sdk.liveness.interactive.common.util.FileUtil;
import com.sensetime.senseid.sdk.liveness.interactive.type.FaceOcclusion;
import com.lorbelia.analytics.PointCodeDicEnum;
import com.lorbelia.app.pref.PointPref;
import com.lorbelia.fastbill.bankcard.ui.FBBindBankCardFirstActivity;
import com.lorbelia.framework.app.ui.AlertHelper;
import com.lorbelia.framework.base.AppManager;
import com.lorbelia.framework.util.ResourceUtils;
import com.lorbelia.framework.util.StatusBarUtils;
import com.lorbelia.interactive.audio.SoundPlayer;
import com.lorbelia.loan.R;
import com.lorbelia.loan.bankcard.ui.ApplyBindBankCardStep2Activity;
import com.lorbelia.loan.bankcard.ui.BindBankCardFirstActivity;
import com.lorbelia.loan.common.event.DataResult;
import com.lorbelia.loan.common.model.SuperResp;
import com.lorbelia.loan.loan.limit.analytics.ApplyPointApi;
import com.lorbelia.loan.loan.limit.mapper.LivenessErrorMapper;
import com.lorbelia.loan.loan.limit.model.CreditRepository;
import com.lorbelia.loan.loan.limit.model.vo.FaceRecognitionReq;
import com.lorbelia.loan.loan.limit.model.vo.FaceRecognitionResp;
import com.lorbelia.loan.loan.limit.model.vo.SenseTimeReq;
import com.lorbelia.loan.loan.limit.model.vo.UploadImgResp;
import com.lorbelia.loan.loan.limit.model.vo.UploadImgTriple;
import com.lorbelia.loan.user.setting.ui.VerifyBankCardActivity;
import com.lorbelia.log.AppLog;
import com.lorbelia.ocr.ImageSaver;
import com.lorbelia.view.widget.WDAlert;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function3;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;
import java.util.Random;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class InteractiveActivity extends AbstractCommonMotionLivingActivity implements View.OnClickListener {

    /**
     * Read from the "extra_ifrepeat" extra and only ever forwarded to the pointFaceRecognition
     * analytics calls.
     */
    private boolean ifRepeat;




    /**
     * productNo is forwarded to the error screens and to SenseTimeReq; channel is compared as a
     * plain string to choose the backend call, the next page and the bank-card channel.
     */
    public String productNo;
    public String channel;

    /**
     * Set in onDetectOver to timestamped files under the external cache "face" directory, one per
     * best image, and then passed to uploadFaceImages.
     */
    public String faceImagePath1;
    public String faceImagePath2;
    public String faceImagePath3;

    /**
     * Read only in onCreate, never in onNewIntent, and passed on to the first-loan bank-card
     * screen and to the error screens.
     */
    public boolean skipAlipay;

    /**
     * The action sequence is generated anew on every launch, so each run asks for a fresh order;
     * the voice and difficulty extras are not set here, so onCreate falls back to its defaults.
     */
    public static void start(Context context, String productNo, String channel, boolean ifRepeat, boolean skipAlipay) {
        Intent intent = new Intent(context, InteractiveActivity.class);
        intent.putExtra("productNo", productNo);
        intent.putExtra("channel", channel);
        intent.putExtra("extra_sequences", randomSequences());
        intent.putExtra("extra_ifrepeat", ifRepeat);
        intent.putExtra("skipAlipay", skipAlipay);
        context.startActivity(intent);
    }

    /**
     * 随机动作序列：首位为0，后两位为1~3中互不相同的值
     */
    private static int[] randomSequences() {
        int[] sequences = new int[3];
        sequences[0] = 0;
        Random random = new Random();
        // Example: first = 2 and second draws 2, which is rejected, then 0, giving sequences {0,
        // 3, 1}; each redraw differs from first with probability 2/3, so the loop ends quickly.
        int first = random.nextInt(3); // [0,3) => 0,1,2
        int second = random.nextInt(3);
        while (second == first) {
            second = random.nextInt(3);
        }
        sequences[1] = 1 + first;
        sequences[2] = 1 + second;
        return sequences;
    }


    /**
     * Only productNo, channel and ifRepeat are refreshed from the new intent; skipAlipay, the
     * action sequence and the detection already running keep their onCreate state.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        productNo=intent.getExtras().getString("productNo");
        channel=intent.getExtras().getString("channel");
        ifRepeat=intent.getExtras().getBoolean("extra_ifrepeat");

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] permissions = new String[2];
        permissions[0] = Manifest.permission.CAMERA;
        permissions[1] = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        // Both permissions must be granted; otherwise the method returns before setContentView and
        // SDK setup, after recording the camera-permission error point, so no detection ever
        // starts.
        if(!checkPermission(permissions)) {
            showToastAndFinish("请打开相机和存储权限");
            ApplyPointApi.getInstance().pointFaceRecognition(channel,ifRepeat,false,PointCodeDicEnum.ERROR_CAMERA_PERMISSIONS.getCodeValue(),false,"");
            return;
        }

        PointPref.getInstance().recordNow("startInteractive");

        StatusBarUtils.setStyle(this, 0);

        // The layout must be set before the findViewById calls below, which read views from it.
        setContentView(R.layout.common_activity_liveness_motion);
        productNo=getIntent().getExtras().getString("productNo");
        channel=getIntent().getExtras().getString("channel");
        ifRepeat=getIntent().getBooleanExtra("extra_ifrepeat", false);
        skipAlipay=getIntent().getBooleanExtra("skipAlipay", false);
        background = (ImageView) findViewById(R.id.background);
        background.setImageDrawable(getResources().getDrawable(R.drawable.common_background));
        // start never puts "extra_voice" or "extra_difficulty", so by default prompts are spoken
        // and difficulty is 2.
        voiceEnabled = getIntent().getBooleanExtra("extra_voice", true);
        difficulty = getIntent().getIntExtra("extra_difficulty", 2);
        // The inherited sequences field is replaced only by a non-empty array; a missing or empty
        // extra leaves it unchanged.
        int[] seq = getIntent().getIntArrayExtra("extra_sequences");
        if (seq != null && seq.length > 0) {
            sequences = seq;
        }

        findViewById(R.id.btn_back).setOnClickListener(this);
        ImageView voiceBtn = (ImageView) findViewById(R.id.btn_voice);
        voiceBtn.setImageResource(voiceEnabled ? R.drawable.common_ic_voice : R.drawable.common_ic_mute);

        voiceBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggling voice also acts right away: turning it on replays the current step's
                // prompt, turning it off releases the sound player.
                voiceEnabled = !voiceEnabled;
                v.setBackgroundResource(voiceEnabled ? R.drawable.common_ic_voice : R.drawable.common_ic_mute);
                // currentStep is checked against -1 and the array length so sequences[currentStep]
                // cannot go out of range, for example before the first onMotionSet.
                if (currentStep > -1 && sequences != null && currentStep < sequences.length) {
                    if (voiceEnabled) {
                        com.lorbelia.interactive.audio.SoundPlayer.getInstance().playPrompt(InteractiveActivity.this, sequences[currentStep]);
                    } else {
                        com.lorbelia.interactive.audio.SoundPlayer.getInstance().release();
                    }
                }
            }
        });

        noteText = (TextView) findViewById(R.id.txt_note);
        loadingView = findViewById(R.id.pb_loading);
        cameraPreview = (CameraPreviewView) findViewById(R.id.camera_preview);
        detectLayout = findViewById(R.id.layout_detect);

        // initPaths must run first because it gives modelDir and saveDir their values, which the
        // directory creation and asset copies depend on.
        initPaths();

        // The model directory is created before the asset copies because they write their files
        // into it.
        File dirFile = new File(modelDir);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }

        FileUtil.copyAssetsToFile(this, "SenseID_Motion_Liveness.model", modelDir + "SenseID_Motion_Liveness.model");
        FileUtil.copyAssetsToFile(this, "SenseID_Liveness.lic", modelDir + "SenseID_Liveness.lic");
        // livenessListener is registered here and receives every SDK callback; the first start
        // call passes a null sequence, and the real action sequence is supplied only by the second
        // start call made in onAligned.
        InteractiveLivenessApi.init(this,
                "YOUR_API_KEY",
                "YOUR_API_SECRET",
                modelDir + "SenseID_Liveness.lic",
                modelDir + "SenseID_Motion_Liveness.model",
                livenessListener);
        InteractiveLivenessApi.start(null, difficulty);

        // Requests a 640 by 480 camera preview in the camera_preview view, fitted to the device
        // screen size.
        initCameraView(R.id.camera_preview,
                true,
                new com.sensetime.senseid.sdk.liveness.interactive.common.type.Size(640, 480),
                DeviceUtil.getScreenSize(this));

        // Detection stays off until the SDK reports onInitialized, which sets detecting to true.
        detecting = false;
    }

    /**
     * Clears the helper's active state and stops it; the null check covers runs where no motion
     * helper was created.
     */
    private void stopDetection() {
        if (motionHelper != null) {
            motionHelper.setActive(null);
            motionHelper.stop();
        }
    }

    /**
     * The toast is shown before finish so the message remains visible after the activity closes.
     */
    private void showToastAndFinish(String value) {
        new AlertHelper(InteractiveActivity.this).showToast(value);
        finish();
    }

    /**
     * {@inheritDoc}
     *
     * @see View.OnClickListener#onClick(View)
     */
    @Override
    public void onClick(View view) {
        // Only the back button reaches this listener, since the voice button has its own; leaving
        // records a customer-cancel point first.
        switch (view.getId()) {
            case R.id.btn_back:
                ApplyPointApi.getInstance().pointFaceRecognition(channel,ifRepeat,false,PointCodeDicEnum.ERROR_CUSTOMER_CANCEL.getCodeValue(),false,PointCodeDicEnum.RLSBSBYY_USER_CANCEL.getCodeValue());
                finish();
                break;
        }
    }

    /**
     * 如果能拿到SDK返回的ResultCode返回错误文案
     */
    private void handleSdkError(ResultCode resultCode) {
        // Turns the SDK result code into a toast message, records the mapped analytics code, then
        // opens the failure screen; codes not listed keep reason null for the toast call.
        String reason = null;
        switch (resultCode) {
              case STID_E_CALL_API_IN_WRONG_STATE:
                reason = "调用接口出错";
                break;
            case STID_E_LICENSE_INVALID:
                reason = "授权文件校验不通过";
                break;
            case STID_E_MODEL_INVALID:
                reason = "model文件校验不通过";
                break;
            case STID_E_LICENSE_FILE_NOT_FOUND:
                reason = "未找到授权文件";
                break;
            case STID_E_LICENSE_BUNDLE_ID_INVALID:
                reason = "授权文件绑定的包名出错";
                break;
            case STID_E_LICENSE_EXPIRE:
                reason = "授权文件过期";
                break;
            case STID_E_LICENSE_VERSION_MISMATCH:
                reason = "License授权文件跟SDk版本不匹配";
                break;
            case STID_E_LICENSE_PLATFORM_NOT_SUPPORTED:
                reason = "platform不支持";
                break;
            case STID_E_MODEL_FILE_NOT_FOUND:
                reason = "模型文件没找到";
                break;
            case STID_E_API_KEY_INVALID:
                reason = "API KEY不合法";
                break;
            case STID_E_MODEL_EXPIRE:
                reason = "模型过期";
                break;
            case STID_E_TIMEOUT:
                reason = "超时错误";
                break;
            case STID_E_SERVER_ACCESS:
                reason = "服务器错误";
                break;
            case STID_E_HACK:
                reason = "检测为HACK";
                break;
            case STID_E_CHECK_CONFIG_FAIL:
                reason = "参数配置出错";
                break;
            case STID_E_NOFACE_DETECTED:
                reason = "人脸状态错误";
                break;
            case STID_E_FACE_COVERED:
                reason = "人脸遮挡";
                break;
            case STID_E_DETECT_FAIL:
                reason = "检测失败";
                break;
            case STID_E_SERVER_TIMEOUT:
                reason = "网络超时";
                break;
            case STID_E_FARCLOSE_INVALID:
                reason = "人脸远近参数设置无效";
                break;
            case STID_E_INVALID_ARGUMENTS:
                reason = "参数设置无效";
                break;
        }
        new AlertHelper(this).showToast(reason);

        // LivenessErrorMapper.toPointCode gives the analytics code for this SDK result;
        // showFaceAuthFailure below opens InteractiveErrorActivity and finishes.
        ApplyPointApi.getInstance().pointFaceRecognition(channel,ifRepeat,false, LivenessErrorMapper.toPointCode(resultCode).getCodeValue(),false,"");

        showFaceAuthFailure();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key records the same customer-cancel point as the on-screen back
        // button, and the event still goes to super so normal back handling goes on.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ApplyPointApi.getInstance().pointFaceRecognition(channel,ifRepeat,false,PointCodeDicEnum.ERROR_CUSTOMER_CANCEL.getCodeValue(),false,PointCodeDicEnum.RLSBSBYY_USER_CANCEL.getCodeValue());
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Receives the SDK callbacks and shares detecting, currentStep, sequences, motionHelper and
     * the views with the rest of the activity; onInitialized, onAligned and onMotionSet advance
     * the check, onDetectOver or onError end it.
     */
    private OnLivenessListener livenessListener = new OnLivenessListener() {
        // Time of the last prompt shown, used to throttle onStatusUpdate.
        private long lastStatusTime;

        @Override
        public void onInitialized() {
            detecting = true;
        }

        @Override
        public void onStatusUpdate(int status, FaceOcclusion occlusion, final int maxFaceDis) {
            // Prompts change at most once every 300 ms, but status 0 is always shown; example:
            // after a prompt at 1000 ms, a status 3 callback at 1200 ms is ignored, while status 0
            // at 1200 ms is shown.
            if (SystemClock.elapsedRealtime() - lastStatusTime >= 300 || status == 0) {
                // For status 3, each face part whose occlusion state equals 2 is added to one
                // message; the "、" separator is put only before nose and mouth when an earlier
                // part was added, so eye plus mouth gives eye text, "、", mouth text.
                if (3 == status) {
                    StringBuffer sb = new StringBuffer();
                    boolean hasPrevious = false;
                    if (occlusion.getBrowOcclusionState() == 2) {
                        sb.append(getString(R.string.common_covered_brow));
                        hasPrevious = true;
                    }
                    if (occlusion.getEyeOcclusionState() == 2) {
                        sb.append(getString(R.string.common_covered_eye));
                        hasPrevious = true;
                    }
                    if (occlusion.getNoseOcclusionState() == 2) {
                        sb.append(hasPrevious ? "、" : "").append(getString(R.string.common_covered_nose));
                        hasPrevious = true;
                    }
                    if (occlusion.getMouthOcclusionState() == 2) {
                        sb.append(hasPrevious ? "、" : "").append(getString(R.string.common_covered_mouth));
                    }
                    noteText.setText(getString(R.string.common_face_covered, sb.toString()));
                } else if (maxFaceDis == -1) {
                    noteText.setText(R.string.common_face_too_close);
                } else if (maxFaceDis == 1) {
                    noteText.setText(R.string.common_face_too_far);
                } else if (status == 0) {
                    noteText.setText(R.string.common_detecting);
                } else {
                    noteText.setText(R.string.common_tracking_missed);
                }
                // The time is stamped only when a prompt was shown, so ignored callbacks do not
                // extend the 300 ms window.
                lastStatusTime = SystemClock.elapsedRealtime();
            }
        }

        @Override
        public void onError(ResultCode resultCode) {
            // Detection is marked off before the error is handled, and finish runs after
            // handleSdkError has already opened the failure screen.
            detecting = false;
            handleSdkError(resultCode);

            finish();
        }

        @Override
        public void onDetectOver(ResultCode resultCode,
                                 String planId, String token, byte[] video, List bestImages) {
            detecting = false;
            // A non-empty video is written to saveDir under the fixed name "motionLivenessResult".
            if (video != null && video.length > 0) {
                FileUtil.saveDataToFile(video, saveDir + "motionLivenessResult");
            }

            AppLog.log("onDetectOver", new Object[0]);

            if (resultCode == ResultCode.OK) {
                // stopDetection is posted to the UI thread; the image saving and upload below run
                // in this callback without waiting for it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        stopDetection();
                    }
                });

                // Each name has its own prefix, so the three paths stay distinct even when
                // currentTimeMillis returns the same value.
                faceImagePath1 = getFaceImagePath("hsjr_face1_" + System.currentTimeMillis() + ".jpg");
                faceImagePath2 = getFaceImagePath("hsjr_face2_" + System.currentTimeMillis() + ".jpg");
                faceImagePath3 = getFaceImagePath("hsjr_face3_" + System.currentTimeMillis() + ".jpg");
                AppLog.log(faceImagePath1, new Object[0]);

                // At least three best images are needed and only the first three are used; fewer
                // counts as a failure, with an empty point code, just like a result code other
                // than OK.
                if (bestImages.size() >= 3) {
                    ImageSaver.save(faceImagePath1, ImageSaver.toImage((byte[]) bestImages.get(0)));
                    ImageSaver.save(faceImagePath2, ImageSaver.toImage((byte[]) bestImages.get(1)));
                    ImageSaver.save(faceImagePath3, ImageSaver.toImage((byte[]) bestImages.get(2)));
                    // The SDK token becomes the request number sent with the face submission.
                    uploadFaceImages(faceImagePath1, faceImagePath2, faceImagePath3, token);
                }else {
                    ApplyPointApi.getInstance().pointFaceRecognition(channel,ifRepeat,false,"",false,"");
                    showFaceAuthFailure();
                }

            } else {
                ApplyPointApi.getInstance().pointFaceRecognition(channel,ifRepeat,false,"",false,"");
                showFaceAuthFailure();
            }
        }

        // Online checking swaps the detection layout for the loading view and stops the motion
        // helper and voice prompts.
        @Override
        public void onOnlineCheckBegin() {
            detecting = false;
            loadingView.setVisibility(View.VISIBLE);
            detectLayout.setVisibility(View.INVISIBLE);
            if (motionHelper != null) {
                motionHelper.setActive(null);
                motionHelper.stop();
            }
            if (voiceEnabled) {
                SoundPlayer.getInstance().release();
            }
        }

        @Override
        public void onAligned() {
            // Shows the success background for 500 ms with detecting off, then restores the normal
            // background and turns detecting back on.
            background.setImageDrawable(getResources().getDrawable(R.drawable.common_background_success));
            detecting = false;
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    detecting = true;
                    background.setImageDrawable(getResources().getDrawable(R.drawable.common_background));
                }
            }, 500);

                noteText.setVisibility(View.GONE);
                detectLayout.setVisibility(View.VISIBLE);
                // If a step was already set, its indicator is redrawn with the step icon when
                // detection restarts.
                if (currentStep > -1) {
                    ((ImageView) stepIndicator.getChildAt(currentStep)).setImageResource(stepIcons[currentStep]);
                }
                // This second start call is the one that carries the random action sequence.
                InteractiveLivenessApi.start(sequences, difficulty);
        }

        @Override
        public void onMotionSet(int motion, int timeout) {
            // motion serves as the index into stepPager, stepIndicator and sequences; example:
            // motion 2 marks indicator 1 with doneIcons[1], sets indicator 2 to stepIcons[2] and
            // plays the prompt for sequences[2].
            currentStep = motion;
            stepPager.setCurrentItem(currentStep, true);
            if (motion > 0) {
                ((ImageView) stepIndicator.getChildAt(motion - 1)).setImageResource(doneIcons[motion - 1]);
            }
            ((ImageView) stepIndicator.getChildAt(motion)).setImageResource(stepIcons[motion]);
            if (motionHelper != null) {
                motionHelper.setActive(true);
            }
            if (voiceEnabled) {
                com.lorbelia.interactive.audio.SoundPlayer.getInstance().playPrompt(InteractiveActivity.this, sequences[currentStep]);
            }
        }
    };

    /**
     * Builds a path inside the app's external cache "face" folder, creating the folder if needed;
     * only the path is returned, and the file is written later by ImageSaver.
     */
    private String getFaceImagePath(String fileName) {
        String dirPath = getExternalCacheDir().getAbsolutePath() + File.separator + "face";
        File imageDir = new File(dirPath);
        if (!imageDir.exists()) {
            imageDir.mkdirs();
        }
        return dirPath + File.separator + fileName;
    }

    private void uploadFaceImages(String path1, String path2, String path3, final String RequestNo) {
        // zip waits for all three uploads and emits a single triple; the uploads are subscribed on
        // the io scheduler and the result is handled on the main thread.
        Observable.zip(uploadImage(path1), uploadImage(path2), uploadImage(path3),
                new Function3<UploadImgResp, UploadImgResp, UploadImgResp, UploadImgTriple>() {
                    @Override
                    public UploadImgTriple apply(UploadImgResp s1, UploadImgResp s2, UploadImgResp s3) throws Exception {
                        UploadImgTriple imgResp = new UploadImgTriple();
                        imgResp.first = s1;
                        imgResp.second = s2;
                        imgResp.third = s3;

                        return imgResp;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UploadImgTriple>() {
                    @Override
                    public void accept(UploadImgTriple uploadImgTriple) throws Exception {
                        // Only the first failing upload's message is shown, checked in order
                        // first, second, third; after an upload failure the activity stays open
                        // with no submission.
                        if (!uploadImgTriple.first.success) {
                            Toast.makeText(InteractiveActivity.this, uploadImgTriple.first.errMsg, Toast.LENGTH_SHORT).show();
                        }else if (!uploadImgTriple.second.success) {
                            Toast.makeText(InteractiveActivity.this, uploadImgTriple.second.errMsg, Toast.LENGTH_SHORT).show();
                        }else if (!uploadImgTriple.third.success) {
                            Toast.makeText(InteractiveActivity.this, uploadImgTriple.third.errMsg, Toast.LENGTH_SHORT).show();
                        } else {
                            String url1 = uploadImgTriple.first.data.url;
                            String url2 = uploadImgTriple.second.data.url;
                            String url3 = uploadImgTriple.third.data.url;
                            submitFaceImages(url1, url2, url3, RequestNo);
                        }
                    }
                });
    }

    private Observable<UploadImgResp> uploadImage(String path) {
        File file1 = new File(path);
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("fileName", file1.getName())
                .addFormDataPart("upFile", file1.getName(),
                        RequestBody.create(MediaType.parse("image/*"), file1));
        MultipartBody requestBody = builder.build();

        CreditRepository creditRepository = new CreditRepository();
        return creditRepository.uploadImg(requestBody);
    }

    private void submitFaceImages(String uploadImgUrl1, String uploadImgUrl2, String uploadImgUrl3, String RequestNo) {
        // Channels "1" and "8" go to submitSenseTime; every other channel, null included, goes to
        // submitFaceRecognition.
        if ("1".equals(channel) || "8".equals(channel)) {
            submitSenseTime(uploadImgUrl1, uploadImgUrl2, uploadImgUrl3, RequestNo);
        }else {
            submitFaceRecognition(uploadImgUrl1, uploadImgUrl2, uploadImgUrl3, RequestNo);
        }


    }


    private void submitFaceRecognition(String uploadImgUrl1, String uploadImgUrl2, String uploadImgUrl3, String RequestNo) {

        FaceRecognitionReq faceRecognitionReq = null;
        // Channel "3" sends "1" as the fourth request argument, and every other channel sends "0".
        if ("3".equals(channel)){
            faceRecognitionReq = new FaceRecognitionReq(uploadImgUrl1, uploadImgUrl2, uploadImgUrl3,"1", RequestNo);
        }else {
            faceRecognitionReq = new FaceRecognitionReq(uploadImgUrl1, uploadImgUrl2, uploadImgUrl3,"0", RequestNo);
        }

        CreditRepository creditRepository = new CreditRepository();
        creditRepository.recognizeFace(faceRecognitionReq)
                .subscribe(new Consumer<FaceRecognitionResp>() {
                    @Override
                    public void accept(FaceRecognitionResp faceRecognitionResp) throws Exception {
                        if(faceRecognitionResp.success){

                            ApplyPointApi.getInstance().pointFaceRecognition(channel,ifRepeat,true,"",true,"");

                            // toPage keeps its initial 1 only for channel "0"; example: channel
                            // "4" maps to 2, channel "10" to 6.
                            int toPage= 1;
                            // A null or unlisted channel maps to -1, which routes nowhere.
                            switch (channel == null ? "" : channel){
                                case "0":
                                    break;
                                case "10":
                                    toPage = 6;
                                    break;
                                case "4":
                                    toPage = 2;
                                    break;
                                case "3":
                                    toPage = 0;
                                    break;
                                case "1":
                                    toPage = 3;
                                    break;
                                case "5":
                                    toPage = 5;
                                    break;
                                case "6":
                                    toPage = 4;
                                    break;
                                case "2":
                                    toPage = 7;
                                    break;
                                case "7":
                                    toPage = 8;
                                    break;
                                case "8":
                                    toPage = 10;
                                    break;
                                case "11":
                                    toPage = 9;
                                    break;
                                default:
                                    toPage = -1;
                                    break;
                            }
                            // Page numbers 0 to 10 pick the next step; -1 matches no case, so only
                            // the two finish calls below run.
                            switch (toPage){
                                case 0:
                                    /** 身份验证 */
                                    VerifyBankCardActivity.start(InteractiveActivity.this, faceRecognitionResp.data.operateSerialNumber);
                                    EventBus.getDefault().post(new DataResult<>(1000));
                                    break;
                                case 1:
                                    /*首贷绑卡页面*/
                                    AppManager.getInstance().finishActivity(ApplyBindBankCardStep2Activity.class);
                                    AppManager.getInstance().finishActivity(InteractiveStartActivity.class);
                                    BindBankCardFirstActivity.startSkippingAlipay(InteractiveActivity.this,"0", skipAlipay);
                                    break;
                                case 2:
                                case 3:
                                case 4:
                                case 5:
                                    // Bank-card channel defaults to "4"; example: channel "4"
                                    // gives "1" and channel "5" gives "2", while channel "6" keeps
                                    // "4".
                                    String channel1 = "4";
                                    if (TextUtils.equals(channel, "4")){
                                        channel1 = "1";
                                    }else if (TextUtils.equals("2", channel)) {
                                        channel1 = "2";
                                    }else if (TextUtils.equals("3", channel)) {
                                        channel1 = "3";
                                    }else if (TextUtils.equals("5", channel)) {
                                        channel1 = "2";
                                    }
                                    //首贷绑卡页面（返回申请）
                                    BindBankCardFirstActivity.startForStatus(InteractiveActivity.this, channel1);
                                    break;
                                case 6:
                                case 7:
                                    EventBus.getDefault().post(new DataResult<>(1000));
                                    break;
                                case 8:
                                    EventBus.getDefault().post(new DataResult<>(101100));
                                    break;
                                case 9:
                                    EventBus.getDefault().post(new DataResult<>(101200));
                                    break;
                                case 10:
                                    FBBindBankCardFirstActivity.start(InteractiveActivity.this);
                                    break;
                            }
                                // Every success path, including toPage -1, closes
                                // InteractiveStartActivity and this activity.
                                AppManager.getInstance().finishActivity(InteractiveStartActivity.class);

                                InteractiveActivity.this.finish();
                        }else {
                            // Error "0000046" shows its message in a dialog that finishes on
                            // confirm; any other error code goes to showSenseTimeError.
                            if (TextUtils.equals(faceRecognitionResp.errCode, "0000046")) {
                                showConfirmDialog(faceRecognitionResp.errMsg);
                            } else {
                                //人脸识别异常
                                showSenseTimeError(faceRecognitionResp.errCode);
                            }
                        }
                    }
                });
    }

    /**
     * 视频活体（商汤）
     */
    public void  submitSenseTime(String uploadImgUrl1, String uploadImgUrl2, String uploadImgUrl3, String RequestNo){
        // Unlike submitFaceRecognition, this request also carries productNo and channel.
        SenseTimeReq senseTimeReq = new SenseTimeReq(productNo, uploadImgUrl1, uploadImgUrl2, uploadImgUrl3, RequestNo, channel);
        CreditRepository creditRepository = new CreditRepository();
        creditRepository.submitSenseTime(senseTimeReq)
                .subscribe(new Consumer<SuperResp>() {
                    @Override
                    public void accept(SuperResp superResp) throws Exception {
                        if (superResp.success) {

                            ApplyPointApi.getInstance().pointFaceRecognition(channel,ifRepeat,true,"",true,"");

                            //修改是否实名标志
                            com.lorbelia.app.info.UserInfo.getInstance().setRealnameFlag("1");
                            // Posts DataResult 2 and then 1000, in that order, to EventBus
                            // subscribers.
                            EventBus.getDefault().post(new DataResult<>(2));

                            EventBus.getDefault().post(new DataResult<>(1000));
                            // Channel "0" keeps the activity open; when reached through
                            // submitFaceImages channel is "1" or "8", so finish always runs on
                            // that path.
                            if (!channel.equals("0")) {
                                finish();
                            }

                        } else {
                            handleCreditError(superResp.errCode, superResp.errMsg);
                        }
                    }
                });
    }

    /**
     * Opens InteractiveErrorActivity with the current product, channel and skipAlipay, then closes
     * this activity.
     */
    private void showFaceAuthFailure(){
        InteractiveErrorActivity.start(this, productNo, channel, skipAlipay);
        finish();
        AppLog.log("face:%s", "face auth fail");
    }


    /**
     * Receives the error code from submitFaceRecognition; it is used only to map the identity
     * analytics code, and the normal error screen is always shown.
     */
    private void showSenseTimeError(String ermsg){

            InteractiveErrorNormalActivity.start(this, productNo, channel, skipAlipay);
            ApplyPointApi.getInstance().pointFaceRecognition(channel,ifRepeat,true,"",false, LivenessErrorMapper.toIdentityPointCode(ermsg).getCodeValue());

        finish();
    }

    /**
     * 人脸识别异常
     */
    private void handleCreditError(String errCode, String ermsg) {

        // The analytics point is recorded before routing, for every error code.
        ApplyPointApi.getInstance().pointFaceRecognition(channel,ifRepeat,true,"",false, LivenessErrorMapper.toIdentityPointCode(errCode).getCodeValue());

        // Listed codes open the normal or the ID error screen; "0000021" and "921241" also pass
        // the server message to the ID screen.
        switch (errCode) {
            case "0000010":
            case "3004":
            case "3003":
            case "999718":
                InteractiveErrorNormalActivity.start(this, productNo, channel, skipAlipay);
                finish();
                break;
            case "0000021":
            case "921241":
                InteractiveErrorIdActivity.start(this, productNo, channel, ermsg);
                finish();
                break;
            // This case alone does not finish at once; the dialog's confirm button does.
            case "0000046":
                showConfirmDialog(ermsg);
                break;
            default:
                InteractiveErrorActivity.start(this, productNo, channel, skipAlipay);
                finish();
                break;
        }
        AppLog.log("face:%s", "credit auth fail");
    }


    /**
     * Shows the message with an empty title and a single confirm button whose listener finishes
     * the activity.
     */
    private void showConfirmDialog(String ermsg) {
        new AlertHelper(this).showAlert("",
                ermsg,
                ResourceUtils.getString(R.string.btn_confirm), new WDAlert.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        finish();
                    }
                }, null, null);
    }
}
