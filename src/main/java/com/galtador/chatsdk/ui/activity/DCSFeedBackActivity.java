/*
 * Collects a feedback form of free text, one or more categories loaded from the server and
 * optional photos from the gallery or camera, then submits it through ChatApi. Pressing submit
 * disables the button and calls bindClickListeners to check the input and build classifyJson.
 * uploadImagesAndSubmit then uploads any compressed images, stores the returned ids in mediaIds
 * and calls submitFeedback; each failure path turns the button back on. imgList starts with one
 * add placeholder, and photos are inserted ahead of it. Permission request codes 1 (storage) and 3
 * (storage, audio, camera) are routed back by onRequestPermissionsResult to opening the gallery or
 * camera.
 */
package com.galtador.chatsdk.ui.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.galtador.chatsdk.R;
import com.galtador.chatsdk.callback.ResultListener;
import com.galtador.chatsdk.adapter.DCSFeedBackClassifyAdapter;
import com.galtador.chatsdk.adapter.DCSFeedbackAdapter;
import com.galtador.chatsdk.logging.LoggerHolder;
import com.galtador.chatsdk.manager.ChatApi;
import com.galtador.chatsdk.model.DCSBaseRequestModel;
import com.galtador.chatsdk.model.DCSBaseUpLoadFileRequestModel;
import com.galtador.chatsdk.model.DCSFeedBackClassiyTypeModel;
import com.galtador.chatsdk.model.DCSFeedbackImgModel;
import com.galtador.chatsdk.utils.ChatUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DCSFeedBackActivity extends DCSBaseActivity {

    private static String TAG = DCSFeedBackActivity.class.getSimpleName();
    //意见反馈部分
    @BindView(R.id.text_classifyname)
    TextView textClassifyname;
    @BindView(R.id.classify_recycler_view)
    RecyclerView classifyRecyclerView;
    @BindView(R.id.edt_ask)
    EditText edtAsk;
    @BindView(R.id.text_number)
    TextView textNumber;
    @BindView(R.id.img_recycler_view)
    RecyclerView imgRecyclerView;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    /**
     * Category choices shown in the grid; filled by loadClassifyTypes, and each entry's isCheck
     * flag is read by bindClickListeners.
     */
    ArrayList<DCSFeedBackClassiyTypeModel> classifyList;
    DCSFeedBackClassifyAdapter classifyAdapter;
    /**
     * Grid items; the TYPE_ADD placeholder added in initView stays last because addImage inserts
     * at index 0, so the size counts the placeholder too.
     */
    public List<DCSFeedbackImgModel> imgList = new ArrayList<>();
    DCSFeedbackAdapter imgAdapter;
    /**
     * Built by bindClickListeners from the checked categories and read by submitFeedback; it stays
     * null when nothing is checked.
     */
    JSONObject classifyJson;

    //上传的图片地址
    List<String> zipImgPaths = new ArrayList<>();
    public List<String> uploadedPaths = new ArrayList<>();
    /**
     * Ids from the latest upload response, sent with the feedback; replaced on each successful
     * upload.
     */
    List<String> mediaIds = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate runs, so anything the base onCreate does with
        // the view hierarchy already finds this layout.
        setContentView(R.layout.dcs_activity_dcs_feedback);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitleText(getString(R.string.dcs_title_feedback));
    }

    @Override
    protected void initEvents() {
        edtAsk.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against 500, e.g. "12/500"; the count is only
                // displayed, and nothing here limits input to 500.
                textNumber.setText(edtAsk.getText().length() + "/500");
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled first so repeated taps cannot start a second upload or submit while one
                // is running; each later path turns it back on.
                btnSubmit.setEnabled(false);
                if (bindClickListeners()) {
                    uploadImagesAndSubmit();
                } else {
                    btnSubmit.setEnabled(true);
                }
            }
        });

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        //反馈分类
        classifyList = new ArrayList<>();
        // Four categories per row.
        classifyAdapter = new DCSFeedBackClassifyAdapter(this, R.layout.dcs_item_feedback_classify, classifyList);
        GridLayoutManager classifyLayoutManager = new GridLayoutManager(this, 4);
        classifyRecyclerView.setAdapter(classifyAdapter);
        classifyRecyclerView.setLayoutManager(classifyLayoutManager);

        //图片列表
        imgList.add(new DCSFeedbackImgModel(DCSFeedbackImgModel.TYPE_ADD));
        imgAdapter = new DCSFeedbackAdapter(this, R.layout.dcs_item_feedback, imgList);
        GridLayoutManager imgLayoutManager = new GridLayoutManager(this, 4);
        imgRecyclerView.setAdapter(imgAdapter);
        imgRecyclerView.setLayoutManager(imgLayoutManager);

        //获取意见反馈类型列表
        loadClassifyTypes();

    }

    /*
     * 校验输入内容，并收集选中的反馈分类
     */
    public boolean bindClickListeners() {

        // Becomes true only when the text is not blank and at least one category is checked; each
        // failure shows its own toast.
        boolean checkfalg = false;
        if (edtAsk.getText().toString().trim().equals("")) {
            ChatUtils.showToast(DCSFeedBackActivity.this, getResources().getString(R.string.dcs_feedback_edt_empty));
        } else {
            // Reset on each call so choices from an earlier attempt are not carried over.
            classifyJson = null;
            for (int i = 0; i < classifyList.size(); i++) {
                if (classifyList.get(i).isCheck) {
                    if (classifyJson == null) {
                        classifyJson = new JSONObject();
                    }
                    try {
                        // Maps the category key to its name; two checked items with keys "1" and
                        // "3" give {"1": name1, "3": name3}, and a repeated key keeps the last
                        // name.
                        classifyJson.put(classifyList.get(i).getClassify(), classifyList.get(i).getName());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            if (classifyJson == null) {
                ChatUtils.showToast(DCSFeedBackActivity.this, getResources().getString(R.string.dcs_feedback_classify_empty));
            } else {
                checkfalg = true;
            }
        }

        return checkfalg;
    }

    //提交反馈信息
    private void submitFeedback() {
        showLoading();
        ChatApi.saveFeedback(this, classifyJson, mediaIds, edtAsk.getText().toString().trim(), new ResultListener<DCSBaseRequestModel>() {
            @Override
            public void onResult(final DCSBaseRequestModel data) {
                LoggerHolder.getLogger().log(TAG + "feedBack:onReqSuccess", data.toString());
                // When the code is not the success code, only the spinner and the button are
                // reset, with no message; on success the screen closes.
                if (data.getCode().equals(ChatApi.successCode)) {
                    ChatUtils.showToast(DCSFeedBackActivity.this, getResources().getString(R.string.dcs_feedback_submit_succ));
                    finish();
                }
                hideLoading();
                btnSubmit.setEnabled(true);
            }

            @Override
            public void onError(String response) {
                btnSubmit.setEnabled(true);
                LoggerHolder.getLogger().log(TAG + "feedBack:onReqFailed", response);
                ChatUtils.showToast(DCSFeedBackActivity.this, response);
                hideLoading();
            }
        });

    }

    //获取意见反馈类型列表
    private void loadClassifyTypes() {
        ChatApi.getFeedbackTypes(this, new ResultListener<List<DCSFeedBackClassiyTypeModel>>() {
            @Override
            public void onResult(final List<DCSFeedBackClassiyTypeModel> data) {
                LoggerHolder.getLogger().log(TAG + "feedBackType:onReqSuccess", data.toString());
                // An empty list leaves classifyList as it was, so with no categories validation
                // can never pass.
                if (data.size() > 0) {
                    try {
                        classifyList.clear();
                        classifyList.addAll(data);
                        classifyAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        LoggerHolder.getLogger().logError(TAG, e.toString());
                    }
                }
            }

            @Override
            public void onError(String response) {
                LoggerHolder.getLogger().log(TAG + "feedBackType:onReqFailed", response);
                ChatUtils.showToast(DCSFeedBackActivity.this, response);
            }
        });
    }


    //上传图片
    private void uploadImagesAndSubmit() {
        showLoading();
        // Rebuilt on each submit so paths from an earlier attempt are not uploaded again.
        zipImgPaths.clear();
        // The placeholder is always present, so a size under 2 means no photos were added and the
        // feedback is sent without an upload.
        if (imgList.size() < 2) {
            submitFeedback();
        } else {
            for (DCSFeedbackImgModel img : imgList) {
                if (img.getType() == DCSFeedbackImgModel.TYPE_IMAGE && img.getZipImg() != null) {
                    zipImgPaths.add(img.getZipImg());
                }
            }
            // Photos exist but none has a compressed path: loading stops and the button comes
            // back, but nothing is sent.
            if (zipImgPaths.size() == 0) {
                btnSubmit.setEnabled(true);
                hideLoading();
            } else {
                ChatApi.uploadFiles(this, ChatApi.imageType, zipImgPaths, new ResultListener<DCSBaseUpLoadFileRequestModel>() {
                    @Override
                    public void onResult(final DCSBaseUpLoadFileRequestModel data) {
                        LoggerHolder.getLogger().log(TAG + "feedBack:onReqSuccess", data.toString());
                        mediaIds.clear();
                        // The ids replace the old ones before submitFeedback reads mediaIds, so
                        // they match this upload.
                        mediaIds.addAll(data.getData().getMedia_id());
                        submitFeedback();
                    }

                    @Override
                    public void onError(String response) {
                        btnSubmit.setEnabled(true);
                        LoggerHolder.getLogger().log(TAG + "feedBack:onReqFailed", response);
                        ChatUtils.showToast(DCSFeedBackActivity.this, response);
                        hideLoading();
                    }
                });
            }
        }

    }


    /**
     * Lets the user pick gallery or camera; if the permission check fails, a request is made and
     * onRequestPermissionsResult opens the chosen source once it is granted.
     */
    public void applyTheme() {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(context);
        builder.setMessage(getString(R.string.dcs_feedback_alert_choosephoto));
        builder.setNegativeButton(getString(R.string.dcs_feedback_gallery),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (checkStoragePermission()) {
                            openGallery();
                        }
                    }
                });
        builder.setPositiveButton(getString(R.string.dcs_feedback_camera),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (checkCameraPermissions()) {
                            openCamera();
                        }
                    }
                });
        builder.create().show();
    }


    public void openCamera() {
        ChatUtils.prepareVideoRecord(this);
        // Request code 0 tells onActivityResult this result came from the camera screen.
        startActivityForResult(new Intent(this, DCSRecordVideoActivity.class).putExtra("type", DCSRecordVideoActivity.photoType), 0);
    }

    public void openGallery() {
        try {
            // The limit 9 - size + 1 leaves room for nine photos, since size counts the
            // placeholder: with three photos the size is 4, so up to 6 more can be picked. Request
            // code 1 marks a gallery result.
            startActivityForResult(DCSPhotoPickerActivity.newIntent(this, null, (9 - imgList.size() + 1), null, getString(R.string.dcs_send)), 1);
        } catch (Exception e) {
            ChatUtils.showToast(DCSFeedBackActivity.this, R.string.dcs_photo_not_support);
        }
    }


    private boolean checkStoragePermission() {
        if (ContextCompat.checkSelfPermission(DCSFeedBackActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat
                    .requestPermissions(
                    DCSFeedBackActivity.this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1);

            return false;
        }
        return true;
    }


    private boolean checkCameraPermissions() {
        // Below API 23 permissions are granted at install time, so the camera opens without
        // asking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final String[] permissions = new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.CAMERA
            };
            boolean hasPermissions = ContextCompat.checkSelfPermission(this, permissions[0]) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this, permissions[1]) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this, permissions[2]) == PackageManager.PERMISSION_GRANTED;
            if (!hasPermissions) {
                ActivityCompat
                        .requestPermissions(this, permissions,
                                3);
                return false;
            }
        }
        return true;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                for (String photo : DCSPhotoPickerActivity.getSelectedImages(data)) {
                    addImage(photo);
                }
                // The adapter is refreshed once after all picked photos are added, not once per
                // photo.
                imgAdapter.notifyDataSetChanged();
            } else if (requestCode == 0) {
                if (DCSRecordVideoActivity.getPhotoPaths(data) != null) {
                    // Only the first path from the camera screen is used.
                    addImage(DCSRecordVideoActivity.getPhotoPaths(data).get(0));
                }
                imgAdapter.notifyDataSetChanged();
            }

        }
    }

    public void addImage(String url) {
        // Index 0 puts new photos before the add placeholder, so the newest photo comes first.
        imgList.add(0, new DCSFeedbackImgModel(DCSFeedbackImgModel.TYPE_IMAGE, url));
    }


    @TargetApi(23)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openGallery();
                } else {
                    ChatUtils.showToast(this, R.string.dcs_sdcard_no_permission);
                }
                break;
            case 3:
                if (grantResults.length >= 1) {
                    // Each permission counts 0 when granted and 1 when denied, so the sum is 0
                    // only when all three were granted; for example, a denied camera gives 0 + 0 +
                    // 1 = 1 and shows the settings toast.
                    int storagePermissionResult = grantResults[0] == PackageManager.PERMISSION_GRANTED ? 0 : 1;
                    int recordPermissionResult = grantResults[1] == PackageManager.PERMISSION_GRANTED ? 0 : 1;
                    int cameraPermissionResult = grantResults[2] == PackageManager.PERMISSION_GRANTED ? 0 : 1;
                    int result = storagePermissionResult + recordPermissionResult + cameraPermissionResult;
                    if (result == 0) {
                        //同意权限
                        openCamera();
                    } else {
                        ChatUtils.showToast(this, "请到设置-权限管理中开启");
                    }
                }
                break;
            default:
                break;
        }
    }
}
