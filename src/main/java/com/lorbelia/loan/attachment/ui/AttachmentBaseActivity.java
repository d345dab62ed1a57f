/*
 * Base for screens that collect attachments in groups (delegate.partBeans), take them from the
 * camera or gallery, upload each one and track the results. A tap on a group item is stored in
 * currentPosition as a Cantor pair of the group index and a one-based item position, where
 * position 0 is the add tile. The popup then starts a permission request, and takeSuccess reads
 * currentPosition and takingPhoto to bind and upload the images it gets back. Each upload records
 * its server URL in the group's netUrl, or marks the bean failed. Deletes come from the list
 * callbacks or as EventBus events from the preview screen, and cancel the running upload through
 * uploadTasks.
 */
package com.lorbelia.loan.attachment.ui;

import android.Manifest;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.lorbelia.framework.app.rxlifecycle.ActivityEvent;
import com.lorbelia.framework.app.ui.BaseActivity;
import com.lorbelia.framework.net.progress.ProgressListener;
import com.lorbelia.framework.takephoto.TakePhotoActivity;
import com.lorbelia.framework.util.DateUtils;
import com.lorbelia.framework.util.ResourceUtils;
import com.lorbelia.framework.util.StringUtil;
import com.lorbelia.loan.R;
import com.lorbelia.loan.attachment.CantorPair;
import com.lorbelia.loan.attachment.analytics.AttachmentPointApi;
import com.lorbelia.loan.attachment.callback.IndexedChangeListener;
import com.lorbelia.loan.attachment.callback.LabelSelectListener;
import com.lorbelia.loan.attachment.enumstate.AttachmentType;
import com.lorbelia.loan.attachment.model.vo.AttachDeleteEvent;
import com.lorbelia.loan.attachment.model.vo.AttachmentBean;
import com.lorbelia.loan.attachment.model.vo.LabelBean;
import com.lorbelia.loan.attachment.model.vo.RetreatingPartBean;
import com.lorbelia.loan.attachment.page.AttachmentListPage;
import com.lorbelia.loan.common.event.DataResult;
import com.lorbelia.loan.common.model.LoanRepository;
import com.lorbelia.loan.common.model.vo.FileReq;
import com.lorbelia.loan.common.model.vo.UploadFileResp;
import com.lorbelia.mobile.takephoto.compress.CompressConfig;
import com.lorbelia.mobile.takephoto.model.TImage;
import com.lorbelia.mobile.takephoto.model.TResult;
import com.lorbelia.permissions.PermissionCallback;
import com.lorbelia.permissions.PermissionProxy;
import com.lorbelia.view.widget.WDAlert;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 授信附件
 * Activity基类
 */
public abstract class  AttachmentBaseActivity< T extends AttachmentListPage> extends TakePhotoActivity<T>
        implements LabelSelectListener, IndexedChangeListener, TakePhotoPromptPopup.TakePhotoListener {


    /**
     * Label of the item last tapped; onLabelSelected sets it before showPopup, which needs it
     * non-null to pick the tip text.
     */
    protected LabelBean label;
    //当前被选中的item，可拆分为 index 和 position
    protected long currentPosition;
    /**
     * Upper bound for one gallery multi-pick.
     */
    protected int maxCount = 9;
    /**
     * Tells takeSuccess whether the result came from the camera (one image) or the gallery (one or
     * many).
     */
    protected boolean takingPhoto = false;
    /**
     * Set in initData; reportPoint sends the milliseconds elapsed since then.
     */
    protected long startTime;

    //文件上传 position

    protected Map<String, Long> uploadPositions = new HashMap<>();
    /**
     * Value passed as netUrl to onUploadResult to mean the upload failed. onUploadResult does not
     * store it, and isAllUploaded treats its presence in netUrl as not uploaded.
     */
    protected String failUrlTag = "failUrl";
    /**
     * Net path of a bean whose upload has not finished. removeItem and onTextSelected skip it when
     * they keep or remove server URLs.
     */
    protected String processUrlTag = "processUrl";


    //这个map存的是 上传图片的路径和上传任务的关联，是为了取消上传任务
    protected HashMap<String, Disposable> uploadTasks = new HashMap<>();

    //最好使用弱引用
    protected TakePhotoPromptPopup popup;


    @Override
    protected BaseActivity.ToolBarStyle getToolBarStyle() {
        return BaseActivity.ToolBarStyle.WHITE;
    }

    @Override
    protected void initData() {
        super.initData();
        // Timestamp for the elapsed time in reportPoint.
        startTime = System.currentTimeMillis();
        delegate.bindListeners(this, this);

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.toolbar_back:
                // If nothing has reached the server there is nothing to lose, so the screen closes
                // at once; otherwise the user must confirm.
                if(hasNoNetUrl()){
                   finish();
                } else {
                    showCancelDialog();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns false at the first group with a non-empty netUrl. It returns true when no group has
     * one, including when partBeans is empty or every entry is null.
     */
    private boolean hasNoNetUrl(){
        boolean success = false;
        for (int i = 0; i < delegate.partBeans.size(); i++) {
            RetreatingPartBean bean = delegate.partBeans.valueAt(i);
            if (bean != null) {
                if (bean.netUrl != null && !bean.netUrl.isEmpty()) {
                    return success;
                }
            }
        }
        success = true;

        return success;
    }

    /**
     * Stops at the first group with any URLs, so groups holding 2 and then 3 URLs give 2, not 5.
     */
    protected int countNetUrls(){
        int count = 0;
        for (int i = 0; i < delegate.partBeans.size(); i++) {
            RetreatingPartBean bean = delegate.partBeans.valueAt(i);
            if (bean != null) {
                if (bean.netUrl != null && !bean.netUrl.isEmpty()) {
                    count += bean.netUrl.size();
                    break;
                }
            }
        }
        return count;
    }

    protected void reportPoint(String name){
        long time = (System.currentTimeMillis() - startTime);
        int countNetUrls = countNetUrls();
        AttachmentPointApi.getInstance().setPointAttachment(name,"授信", countNetUrls, time);
    }


    /**
     * finish runs only from the onNegative callback; the other button is given a null listener.
     */
    protected void showCancelDialog(){
        showAlertWithCancel(getString(R.string.upload_attach_cancel),
                ResourceUtils.getString(R.string.btn_cancel),
                null,
                ResourceUtils.getString(R.string.btn_sure),
                new WDAlert.OnNegativeListener() {
                    @Override
                    public void onNegative() {
                        finish();
                    }
                });
    }

    /**
     * CantorPair.unpair writes the group index into slot 0 and the one-based item position into
     * slot 1; both are narrowed to int.
     */
    private int getGroupIndex(long currentPosition) {
        long[] pair = new long[2];
        CantorPair.unpair(currentPosition, pair);
        return (int) pair[0];
    }

    private int getItemIndex(long currentPosition) {
        long[] pair = new long[2];
        CantorPair.unpair(currentPosition, pair);
        return (int) pair[1];
    }

    private void handleSelect(int index, int position, ArrayList<String> lists) {


        // The add tile stores item 1, so an image added from it gets the paired position (index,
        // 1) as its upload position.
        if (position == 0) {
            //点击添加图片
            currentPosition = CantorPair.pair(index, 1);
            showPopup();
        } else {
            //点击图片：可移除时弹出选择框，否则跳转预览页面
            if (delegate.canRemoveItem(index, position)) {
                currentPosition = CantorPair.pair(index, position);
                showPopup();
            } else {
                currentPosition = CantorPair.pair(index, position);
                openPreview(lists);
            }
        }

    }

    /**
     * itemIndex is one-based, hence itemIndex - 1 into beanList. A bean whose upload failed is
     * uploaded again with isRetry true instead of being previewed.
     */
    private void openPreview(ArrayList<String> lists) {

        int index = getGroupIndex(currentPosition);
        int itemIndex = getItemIndex(currentPosition);
        AttachmentBean bean = delegate.partBeans.get(index).beanList.get(itemIndex - 1);
        if (!bean.isUploadFail()) {

            //进入预览的时候，要把位置和url传过去
            AttachPreviewActivity.start(context, index, itemIndex, lists, delegate.partBeans.get(index).beanList);

        } else {
            uploadFileAsync(bean.getUrlPath(), currentPosition, true);
        }
    }


    /**
     * The popup is built once and reused. Only its text and gallery button change per tap.
     */
    private void showPopup() {
        if (popup == null) {
            popup = new TakePhotoPromptPopup(this, this);
        }
        popup.setInfoText(getTip(label));
        int pair = getGroupIndex(currentPosition);
        String type = delegate.partBeans.get(pair).typeCode;
        // For types where AttachmentType.getMust is true the gallery button is hidden, leaving the
        // camera as the only source.
        if (AttachmentType.INSTANCE.getMust(type)) {
            popup.setGalleryButtonVisible(false);
        } else {
            popup.showGalleryButton();
        }
        popup.showAtLocation(delegate.getRootView(), Gravity.BOTTOM, 0, 0);
    }


    /**
     * Matches the label title against three type descriptions in order and falls back to the
     * normal tip; the title must not be null.
     */
    protected String getTip(LabelBean item) {
        return item.getTitle().equals(AttachmentType.JOB_CERTIFICATE.description) ? getString(R.string.attachment_work_auth_tip) :
                item.getTitle().equals(AttachmentType.INCOME_CERTIFICATE.description) ? getString(R.string.attachment_income_auth_tip) :
                        item.getTitle().equals(AttachmentType.LOAN_PURPOSE_PROOF.description) ? getString(R.string.eloan_attach_tips) :
                                getString(R.string.attachment_normal_tip);
    }


    /**
     * 请求拍照权限
     */
    private void requestCameraPermission() {
        // Set before the permission dialog so takeSuccess takes the single-image camera branch.
        takingPhoto = true;
        PermissionProxy proxy = new PermissionProxy(this);
        proxy.requestPermissions(new PermissionCallback() {
                                     @Override
                                     public void onResult(Object requestObject, boolean granted, boolean rejectedAlways) {
                                         if (granted) {
                                             // Compression is set up before capture so the result
                                             // carries a compress path, which takeSuccess reads.
                                             takePhotoWithCompress();
                                             getTakePhoto().pickFromCapture(createImageUri());
                                         } else {
                                             showMessage(getString(R.string.camera_permission_msg2));
                                         }
                                     }
                                 }, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
    }


    /**
     * 请求相册权限
     */
    private void requestGalleryPermission() {
        // Set both here and inside the callback, so takeSuccess reads the gallery branch.
        takingPhoto = false;
        PermissionProxy proxy = new PermissionProxy(this);
        proxy.requestPermissions(new PermissionCallback() {
                                    @Override
                                    public void onResult(Object requestObject, boolean granted, boolean rejectedAlways) {
                                        if (granted) {
                                            takingPhoto = false;

                                            int groupIndex = getGroupIndex(currentPosition);
                                            //获取展示了 多少个图片
                                            int count = 0;
                                            // Counts only non-null attachments in the group.
                                            for (AttachmentBean bean : delegate.getAttachments(groupIndex)) {
                                                if (bean != null) {
                                                    count++;
                                                }
                                            }

                                            // The difference between getAttachmentCount and the
                                            // non-null attachments in the group.
                                            int cantSelectCount = delegate.getAttachmentCount(groupIndex) - count;

                                            // Takes the smaller of that difference and maxCount: a
                                            // difference of 12 allows 9, a difference of 3 allows
                                            // 3.
                                            int maxCount_ = cantSelectCount >= maxCount ? maxCount : cantSelectCount;

                                            takePhotoWithCompress();
                                            getTakePhoto().pickMultiple(maxCount_);
                                        } else {
                                            showMessage(getString(R.string.file_read_permission_msg));
                                        }
                                    }
                                }, Manifest.permission.READ_EXTERNAL_STORAGE
        );
    }


    /**
     * Files under 300 * 1024 = 307200 bytes stay as they are; larger ones are scaled so their
     * longest side is at most 2400 pixels.
     */
    private void takePhotoWithCompress() {
        CompressConfig config = new CompressConfig.Builder()
                //如果小于该值就不进行压缩
                .setMaxSize(300 * 1024)
                //压缩后的最长尺寸
                .setMaxPixel(2400)
                //是否保留原文件
                .enableReserveRaw(true)
                .create();
        getTakePhoto().enableCompress(config, true);
    }


    private Uri createImageUri() {

        // The name has a precision of one second, so two captures in the same second get the same
        // file.
        String fileName = "attachment_" + DateUtils.formatDate(new Date(), "yyyyMMdd_HHmmss") + ".jpg";
        String path = getApplicationContext().getExternalCacheDir() + File.separator + "attachment";
        File file = new File(path, fileName);
        // Creates the attachment folder under the external cache on first use.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        return Uri.fromFile(file);
    }

    /**
     * beanList and showList are appended together, so the same index refers to the same image in
     * both lists; every removal has to touch both.
     */
    private void addBeanToGroup(int index, String imageUrl, AttachmentBean bean) {
        delegate.partBeans.get(index).beanList.add(bean);
        delegate.partBeans.get(index).showList.add(imageUrl);
    }


    /**
     * 保存网络首地址
     */

    private void onUploadResult(long currentPosition, String netUrl, boolean isRetry) {

        int groupIndex = getGroupIndex(currentPosition);
        int itemIndex = getItemIndex(currentPosition);

        if (delegate.partBeans.get(groupIndex).beanList.size() >= itemIndex) {
            delegate.partBeans.get(groupIndex).beanList.get(itemIndex - 1).setProgress(1f);
            if (!netUrl.equals(failUrlTag)) {
                delegate.partBeans.get(groupIndex).beanList.get(itemIndex - 1).setNetPath(netUrl);
                delegate.partBeans.get(groupIndex).netUrl.add(netUrl);
            }
            if (isRetry) {
                delegate.partBeans.get(groupIndex).beanList.get(itemIndex - 1).setUploadFail(false);
            }
        }
    }

    /**
     * 设置上传失败
     */
    private void markUploadFailed(long position) {
        int groupIndex = getGroupIndex(position);
        int itemIndex = getItemIndex(position);
        delegate.partBeans.get(groupIndex).beanList.get(itemIndex - 1).setUploadFail(true);
    }


    //接收上传失败的广播

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void uploadFailed(DataResult dataResult) {
        switch (dataResult.code) {
            // Code 100040 carries the Long upload position of a failed item; beans are matched by
            // the position stored when they were added.
            case 100040:
                long usedPosition = (Long) dataResult.data;

                int groupIndex = getGroupIndex(usedPosition);
                int itemIndex = getItemIndex(usedPosition);

                for (AttachmentBean bean : delegate.partBeans.get(groupIndex).beanList) {
                    if (bean.getUploadPosition() == usedPosition) {

                        // A bean that already has a net path is treated as a retry.
                        // markUploadFailed runs after onUploadResult, so the fail flag ends up
                        // true either way.
                        if (StringUtil.isEmpty(bean.getNetPath())) {
                            onUploadResult(usedPosition, failUrlTag, false);
                        } else {
                            onUploadResult(usedPosition, failUrlTag, true);
                        }

                        //标记上传失败
                        markUploadFailed(usedPosition);
                        delegate.removeAttachment(groupIndex, itemIndex);
                    }
                }
                break;
            default:
                break;
        }

    }


    //删除图片


    private void removeItem(int groupIndex, int itemPosition) {
        RetreatingPartBean temp = delegate.partBeans.get(groupIndex);
        temp.beanList.remove(itemPosition);
        temp.showList.clear();
        temp.netUrl.clear();
        for (AttachmentBean bean : temp.beanList) {
            temp.showList.add(bean.getUrlPath());
            if (!bean.getNetPath().equals(processUrlTag)) {
                temp.netUrl.add(bean.getNetPath());
            }
            //然后绑定数据
            delegate.bindAttachment(groupIndex, bean);
        }

        refreshSubmitState();
    }


    /**
     * Submit is enabled when any group holds at least one bean; when delegate.type is 5 it is
     * always enabled.
     */
    protected void refreshSubmitState() {
        //判断是否可以提交
        boolean canRelease = false;
        for (int i = 0; i < delegate.partBeans.size(); i++) {
            if (!delegate.partBeans.valueAt(i).beanList.isEmpty()) {
                canRelease = true;
                break;
            }
        }

        if (delegate.type == 5) {
            delegate.setSubmitEnabled(true);
        } else {
            delegate.setSubmitEnabled(canRelease);
        }
    }

    /**
     * Only onStart acts: it sets the item ratio to 0.01 on the main thread. Progress and complete
     * callbacks are ignored.
     */
    private ProgressListener uploadListener = new ProgressListener() {
        @Override
        public void onStart(long currentPosition) {
            int groupIndex = getGroupIndex(currentPosition);
            int itemIndex = getItemIndex(currentPosition);
            AndroidSchedulers.mainThread().createWorker().schedule(() -> delegate.setItemRatio(groupIndex, itemIndex, 0.01f));
        }

        @Override
        public void onProgress(long currentValue, long totalSize, long currentPosition) {
        }

        @Override
        public void onComplete(long currentPosition) {
        }

    };


    /**
     * Posts the final ratio of 1.0 to the main thread, since upload callbacks may run on another
     * thread.
     */
    private void updateProgressDone(long position) {
        int groupIndex = getGroupIndex(position);
        int itemIndex = getItemIndex(position);
        AndroidSchedulers.mainThread().createWorker().schedule(() -> delegate.setItemRatio(groupIndex, itemIndex, 1.0f));

    }

    /**
     * Same flow as uploadFileAsync with isRetry false, but counts down the latch first in both
     * success and error, so the waiting thread in addImages is released even for a failed image.
     */
    private void uploadWithLatch(String tempFile, CountDownLatch countDownLatch, long position) {
        Disposable task = new LoanRepository().uploadFileWithProgress(new FileReq(tempFile), uploadListener, position)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe((Consumer<UploadFileResp>) uploadFileResp -> {
                    if (countDownLatch != null) {
                        countDownLatch.countDown();
                    }

                    //判断是否都上传成功 上传成功的更新首地址
                    updateProgressDone(position);

                    // On success the URL is recorded and submit state refreshed. A response with
                    // success false removes the item, marks it failed and shows the server
                    // message.
                    if (uploadFileResp.success) {
                        onUploadResult(position, uploadFileResp.data.url, false);
                        delegate.updateSubmitState();
                    } else {

                        int groupIndex = getGroupIndex(position);
                        int itemIndex = getItemIndex(position);

                        delegate.removeAttachment(groupIndex, itemIndex);
                        onUploadResult(position, failUrlTag, false);
                        markUploadFailed(position);
                        showMessage(uploadFileResp.errMsg);
                    }
                }, throwable -> {
                    if (countDownLatch != null) {
                        countDownLatch.countDown();
                    }
                    updateProgressDone(position);
                    delegate.removeAttachment(getGroupIndex(position), getItemIndex(position));
                    onUploadResult(position, failUrlTag, false);
                    markUploadFailed(position);
                });

        uploadTasks.put(tempFile, task);

    }

    /**
     * First upload of a newly added image, so isRetry is false.
     */
    private void uploadFile(String tempFile, long position) {
        uploadFileAsync(tempFile, position, false);
    }


    /**
     * The isRetry flag goes through to onUploadResult. In every failure path markUploadFailed runs
     * last, so a retry that fails again stays flagged.
     */
    private void uploadFileAsync(String tempFile, long currentPosition, boolean isRetry) {

        Disposable task = new LoanRepository().uploadFileWithProgress(new FileReq(tempFile), uploadListener, currentPosition)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe((Consumer<UploadFileResp>) uploadFileResp -> {
                    //判断是否都上传成功 上传成功的更新首地址
                    updateProgressDone(currentPosition);
                    if (uploadFileResp.success) {
                        onUploadResult(currentPosition, uploadFileResp.data.url, isRetry);
                        delegate.updateSubmitState();
                    } else {
                        int groupIndex = getGroupIndex(currentPosition);
                        int itemIndex = getItemIndex(currentPosition);
                        delegate.removeAttachment(groupIndex, itemIndex);
                        onUploadResult(currentPosition, failUrlTag, isRetry);
                        markUploadFailed(currentPosition);
                        showMessage(uploadFileResp.errMsg);
                    }
                }, throwable -> {
                    updateProgressDone(currentPosition);
                    delegate.removeAttachment(getGroupIndex(currentPosition), getItemIndex(currentPosition));
                    onUploadResult(currentPosition, failUrlTag, isRetry);
                    markUploadFailed(currentPosition);
                });
        uploadTasks.put(tempFile, task);
    }


    //删除item中的逻辑

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteAttacheEvent(DataResult dataResult) {
        switch (dataResult.code) {
            case 100070:
                // The position is zero-based from the preview screen. The path is read and its
                // upload cancelled before removeItem, because removeItem drops it from showList.
                AttachDeleteEvent eventInfo = (AttachDeleteEvent) dataResult.data;

                //先取消上传
                cancelUpload(delegate.partBeans.get(eventInfo.index).showList.get(eventInfo.position));
                delegate.refreshItem(eventInfo.index);
                removeItem(eventInfo.index, eventInfo.position);
                break;
            default:
                break;
        }

    }


    @Override
    public void onItemChanged(int groupIndex, int groupPosition) {
        refreshUi();
    }


    /**
     * Called on every item change reported through onItemChanged.
     */
    protected abstract void refreshUi();


    //第一步：跳转popup页面
    @Override
    public void onLabelSelected(int groupIndex, int groupPosition, LabelBean items) {
        // Stored first because showPopup, reached through handleSelect, reads it for the tip.
        label = items;
        handleSelect(groupIndex, groupPosition, delegate.partBeans.get(groupIndex).showList);
    }

    //第一步：成功页面下 点击删除图片
    @Override
    public void onTextSelected(int groupIndex, int groupPosiiton, String cancelPath) {
        RetreatingPartBean temp = delegate.partBeans.get(groupIndex);

        if (temp.showList.size() > groupPosiiton - 1) {
            if (groupPosiiton != 0) {
                cancelUpload(temp.showList.get(groupPosiiton - 1));
                temp.showList.remove(groupPosiiton - 1);
                temp.beanList.remove(groupPosiiton - 1);
            }

        }

        //这里直接判断是否是 上传过了 进行删除，而不是从数量方面考虑
        try {
            // Removes every equal entry from netUrl. An empty path or processUrlTag means the
            // image never reached the server, so netUrl is left alone.
            if (!TextUtils.isEmpty(cancelPath) && !cancelPath.equals(processUrlTag)) {
                Iterator<String> iterator = temp.netUrl.iterator();
                while (iterator.hasNext()) {
                    String url = iterator.next();
                    if (url.equals(cancelPath)) {
                        iterator.remove();
                    }
                }
            }
        } catch (Exception e) {
            showMessage("上传图片异常，请联系客服");
        }


        // Stores the group again under the same key after the edits.
        delegate.partBeans.put(groupIndex, temp);
        refreshSubmitState();
    }


    /**
     * Disposes the task for this path if one was recorded; the map entry itself is kept.
     */
    private void cancelUpload(String path) {

        Disposable task = uploadTasks.get(path);
        if (task != null) {
            //此任务是每次都new的，所以相当于取消了那次的调用
            task.dispose();
        }
    }


    //开始页面逻辑
    @Override
    public void onTakePhoto() {
        //直接触发权限申请
        requestCameraPermission();
    }

    //第一步：点击从相册选择，先判断权限
    @Override
    public void onPickFromGallery() {
        requestGalleryPermission();
    }


    //第二步：拍完图片回调
    @Override
    public void takeSuccess(TResult tResult) {
        // currentPosition still holds the slot chosen before the popup, so its group receives the
        // images.
        super.takeSuccess(tResult);
        int groupIndex = getGroupIndex(currentPosition);
        if (takingPhoto) {
            //当前拍照状态下，先得到压缩图片的地址
            String compressPath = tResult.getImage().getCompressPath();
            // Camera results come from getImage, gallery results from getImages; an empty gallery
            // result adds nothing.
            addImage(groupIndex, compressPath);
        } else {
            if (tResult.getImages() != null && !tResult.getImages().isEmpty()) {
                if (tResult.getImages().size() == 1) {
                    String compressPath = tResult.getImages().get(0).getCompressPath();
                    addImage(groupIndex, compressPath);
                } else {
                    addImages(groupIndex, tResult.getImages());
                }
            }
        }

    }

    /**
     * An empty path is ignored. New beans start at ratio 0.20 with processUrlTag as net path, and
     * use currentPosition as their upload position, not the position bindAttachment returns.
     */
    private void addImage(int groupIndex, String compressPath) {
        if (!StringUtil.isEmpty(compressPath)) {
            AttachmentBean bean = new AttachmentBean(compressPath, 0.20f, processUrlTag);
            //直接绑定数据即可
            delegate.bindAttachment(groupIndex, bean);
            bean.setUploadPosition(currentPosition);
            addBeanToGroup(groupIndex, compressPath, bean);
            //拍照的要上传
            uploadFile(compressPath, currentPosition);
        }
    }

    /**
     * Each image is paired with the position bindAttachment returns for it, so every upload has
     * its own position for progress and failure lookup.
     */
    private void addImages(int groupIndex, List<TImage> lists) {

        List<String> newLists = new ArrayList<>();
        for (TImage image : lists) {
            String compressPath = image.getCompressPath();
            newLists.add(compressPath);
            AttachmentBean bean = new AttachmentBean(compressPath, 0.20f, processUrlTag);
            //每次返回的时候会有一个position
            int adaperPosition = delegate.bindAttachment(groupIndex, bean);
            long newPostion = CantorPair.pair(groupIndex, adaperPosition);
            bean.setUploadPosition(newPostion);
            addBeanToGroup(groupIndex, compressPath, bean);
            uploadPositions.put(compressPath, newPostion);
        }

        //使用倒计时纯粹是为了等待每个图片的进度回调完成
        Flowable.create(emitter -> {

                    int size = newLists.size();

                    //处理上传
                    CountDownLatch countDownLatch = new CountDownLatch(size);

                    for (String tempFile : newLists) {
                        long position = uploadPositions.get(tempFile);
                        uploadWithLatch(tempFile, countDownLatch, position);
                    }

                    try {
                        countDownLatch.await();
                    } catch (InterruptedException e) {
                    }
                    emitter.onNext(1);
                    emitter.onComplete();
                }, BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe((Consumer<Object>) o -> {
                    // Visits every entry in uploadPositions, including positions stored by earlier
                    // calls.
                    for (long imagePosition : uploadPositions.values()) {
                        int itemGroup = getGroupIndex(imagePosition);
                        int itemIndex = getItemIndex(imagePosition);
                        delegate.setItemRatio(itemGroup, itemIndex, 1.0f);
                    }
                });


    }


    /**
     * 判断所有添加过的图片是否都上传过了
     */
    protected boolean isAllUploaded() {
        boolean canRelease = false;

        for (int i = 0; i < delegate.partBeans.size(); i++) {
            RetreatingPartBean bean = delegate.partBeans.valueAt(i);
            if (bean.netUrl.size() != bean.showList.size() || bean.netUrl.contains(failUrlTag)) {
                return canRelease;
            }
        }
        canRelease = true;
        return canRelease;
    }

    @Override
    protected boolean isBackBlocked() {
        // Always returns true, so default back handling never runs. The other branch restores the
        // toolbar before calling popBackStack().
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {

            // With no fragment on the back stack, back behaves like the toolbar back button.
            if (hasNoNetUrl()) {
                finish();
            } else {
                showCancelDialog();
            }
        } else {
            toolbar.setVisibility(View.VISIBLE);
            getSupportFragmentManager().popBackStack();
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        // Empties the task map and releases the reference after the base class has handled
        // destroy.
        super.onDestroy();
        uploadTasks.clear();
        uploadTasks = null;
    }
}
