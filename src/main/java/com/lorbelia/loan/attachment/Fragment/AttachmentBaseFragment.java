/*
 * Abstract base fragment that lets the user add images to groups ("parts") of attachments by
 * camera or gallery, compresses them, uploads them, and handles removal and retry. Each image slot
 * is packed into one long with CantorPair.pair(part, index) and carried through uploads and
 * progress callbacks. It is unpacked again with unpair, so part and index never travel separately.
 * The shared state is delegate.partBeans, which holds per part a beanList, a showList of local
 * paths and a netUrl list of server URLs. The usual flow runs from onLabelSelected through
 * handleSelection, showMenu, a permission check, takeSuccess and addPickedImage(s), then to an
 * upload and onUploadSuccess or onUploadFailed. Each change ends by calling the abstract
 * updateParts so that subclasses can push the state outward.
 */
package com.lorbelia.loan.attachment.Fragment;

import android.Manifest;
import android.net.Uri;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;

import com.lorbelia.framework.app.rxlifecycle.FragmentEvent;
import com.lorbelia.framework.net.progress.ProgressListener;
import com.lorbelia.framework.takephoto.TakePhotoFragment;
import com.lorbelia.framework.util.DateUtils;
import com.lorbelia.framework.util.StringUtil;
import com.lorbelia.loan.R;
import com.lorbelia.loan.attachment.CantorPair;
import com.lorbelia.loan.attachment.callback.IndexedChangeListener;
import com.lorbelia.loan.attachment.callback.LabelSelectListener;
import com.lorbelia.loan.attachment.enumstate.AttachmentType;
import com.lorbelia.loan.attachment.model.vo.AttachDeleteEvent;
import com.lorbelia.loan.attachment.model.vo.AttachmentBean;
import com.lorbelia.loan.attachment.model.vo.LabelBean;
import com.lorbelia.loan.attachment.model.vo.RetreatingPartBean;
import com.lorbelia.loan.attachment.page.AttachmentListPage;
import com.lorbelia.loan.attachment.ui.AttachPreviewActivity;
import com.lorbelia.loan.attachment.ui.TakePhotoPromptPopup;
import com.lorbelia.loan.common.event.DataResult;
import com.lorbelia.loan.common.model.LoanRepository;
import com.lorbelia.loan.common.model.vo.FileReq;
import com.lorbelia.mobile.takephoto.compress.CompressConfig;
import com.lorbelia.mobile.takephoto.model.TImage;
import com.lorbelia.mobile.takephoto.model.TResult;
import com.lorbelia.permissions.PermissionCallback;
import com.lorbelia.permissions.PermissionProxy;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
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
 * 附件选择、上传Fragment基类
 */
public abstract class AttachmentBaseFragment<T extends AttachmentListPage> extends TakePhotoFragment<T>
        implements LabelSelectListener, IndexedChangeListener, TakePhotoPromptPopup.TakePhotoListener {
    /**
     * Upper bound on how many images one gallery pick may return; the permission callback caps the
     * remaining free slots to this.
     */
    protected int maxSelectCount = 9;
    /**
     * Set true on the camera path and false on the gallery path; takeSuccess reads it to choose
     * between result.getImage() and result.getImages().
     */
    protected boolean takingPhoto = false;
    protected TakePhotoPromptPopup attachMenu;   //选择图片提示
    protected LabelBean label;
    protected long startTime;   // 初始化时间
    /**
     * Filled by addPickedImages with local path → packed position. Its completion handler walks
     * every value here to set the bars to full.
     */
    protected Map<String, Long> pathPositionMap = new HashMap<>();
    /**
     * Written by handleSelection. It is read later by showMenu, the gallery permission check,
     * takeSuccess and addPickedImage, so it must be set before the menu opens.
     */
    protected long encodedPosition;  //当前操作项的配对位置
    /**
     * Passed to onUploadSuccess in place of a server URL on failure. Progress is then marked done,
     * but nothing is stored in netPath or netUrl.
     */
    protected String failUrl = "failUrl";  //上传失败时的标记值
    protected String processUrl = "processUrl";   //上传中时存在bean里netPath的值
    /**
     * Keyed by the local file path, so cancelUpload can find and dispose the request for an image
     * that the user deletes.
     */
    protected HashMap<String, Disposable> uploadTasks = new HashMap<>();

    @Override
    protected void initData() {
        super.initData();
        startTime =System.currentTimeMillis();
        // Registers this fragment as both the label-select and the index-change listener of the
        // page delegate.
        delegate.bindListeners(this, this);
    }

    /**
     * Progress callbacks come with the packed position and may arrive off the main thread. Each
     * one therefore unpacks part and index and schedules setItemRatio on the main thread.
     */
    private ProgressListener uploadListener = new ProgressListener() {
        @Override
        public void onStart(long position) {
            final int part = getGroupIndex(position);
            final int index = getIndexInGroup(position);
            // Starts the bar at 0.01 rather than 0.
            AndroidSchedulers.mainThread().createWorker().schedule(() -> delegate.setItemRatio(part, index, 0.01f));
        }

        @Override
        public void onProgress(long position, long progress, long total) {
            final int part = getGroupIndex(position);
            final int index = getIndexInGroup(position);
            // Float division. If total is 0, the result is NaN or Infinity rather than an
            // exception.
            final float ratio = (float) progress / (float) total;
            AndroidSchedulers.mainThread().createWorker().schedule(() -> delegate.setItemRatio(part, index, ratio));
        }

        @Override
        public void onComplete(long position) {
            final int part = getGroupIndex(position);
            final int index = getIndexInGroup(position);
            AndroidSchedulers.mainThread().createWorker().schedule(() -> delegate.setItemRatio(part, index, 1.0f));
        }
    };

    /**
     * Example: position 7 unpacks to w=3, t=6, y=1, x=2, so the group index is 2 and the index in
     * the group is 1, matching pair(2,1)=(4·3)/2+1=7.
     */
    private int getGroupIndex(long position) {
        long positions[] = new long[2];
        CantorPair.unpair(position, positions);
        return (int) positions[0];
    }

    private int getIndexInGroup(long position) {
        long positions[] = new long[2];
        CantorPair.unpair(position, positions);
        return (int) positions[1];
    }

    /**
     * 按不同修改附件状态选择弹出添加图片提示或图片查看，失败重试
     */
    private void handleSelection(int part, int index, ArrayList<String> imageList) {
        // Index 0 does not name an existing item. It is packed as slot 1 of the part, and the add
        // menu opens; for example, part 2 gives pair(2,1)=7. Items the delegate allows to be
        // removed also reopen the menu at their own slot; any others go to preview, or to a retry
        // if their upload failed.
        if (index == 0) {
            encodedPosition = CantorPair.pair(part, 1);
            showMenu();
        } else {
            if (delegate.canRemoveItem(part, index)) {
                encodedPosition = CantorPair.pair(part, index);
                showMenu();
            } else {
                encodedPosition = CantorPair.pair(part, index);
                openPreviewOrRetry(imageList);
            }
        }
    }

    private void openPreviewOrRetry(ArrayList<String> imageList) {
        int part = getGroupIndex(encodedPosition);
        int index = getIndexInGroup(encodedPosition);

        // Item indices here are 1-based, so slot n is beanList entry n-1.
        AttachmentBean fileBean = delegate.partBeans.get(part).beanList.get(index - 1);

        // A failed item is re-uploaded with reuploading=true, so a later success clears its fail
        // flag in onUploadSuccess.
        if (!fileBean.isUploadFail()) {
            AttachPreviewActivity.start(activity, part, index, imageList, delegate.partBeans.get(part).beanList
            );
        } else {
            //重新上传附件
            uploadFileWithFlag(fileBean.getUrlPath(), encodedPosition, true);
        }
    }

    /**
     * 弹出添加图片菜单
     */
    private void showMenu() {
        // The popup is created once and reused; only its text and gallery button are refreshed on
        // each call.
        if (attachMenu == null) {
            attachMenu = new TakePhotoPromptPopup(getActivity(), this);
        }
        attachMenu.setInfoText(getTipText(label));

        //按附件类型决定是否显示相册按钮
        int part = getGroupIndex(encodedPosition);
        String typeCode = delegate.partBeans.get(part).typeCode;
        // Types for which getMust is true hide the gallery button, leaving only the camera.
        if (AttachmentType.INSTANCE.getMust(typeCode)) {
            attachMenu.setGalleryButtonVisible(false);
        } else {
            attachMenu.showGalleryButton();
        }
        attachMenu.showAtLocation(delegate.getRootView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 获得提示文字
     */
    protected String getTipText(LabelBean labelBean) {
        String tipText;
        // The label title is compared with the descriptions of three attachment types; any other
        // title gets the general tip. The label must be non-null, and onLabelSelected sets it
        // before the menu is shown.
        if (labelBean.getTitle().equals(AttachmentType.JOB_CERTIFICATE.description)) {
            tipText = getString(R.string.attachment_work_auth_tip);
        } else if (labelBean.getTitle().equals(AttachmentType.INCOME_CERTIFICATE.description)) {
            tipText = getString(R.string.attachment_income_auth_tip);
        } else if (labelBean.getTitle().equals(AttachmentType.CAPITAL_PROOF_PIC.description)) {
            tipText = getString(R.string.eloan_attach_tips);
        } else {
            tipText = getString(R.string.attachment_normal_tip);
        }
        return tipText;
    }

    /**
     * 检测相机权限
     */
    private void checkCameraPermission() {
        // Set before the permission request, so that takeSuccess treats the coming result as a
        // single capture.
        takingPhoto = true;
        // Asks for storage read and camera together; if they are not granted, only a toast is
        // shown and no capture starts.
        new PermissionProxy(getActivity()).requestPermissions(new PermissionCallback() {
            @Override
            public void onResult(Object o, boolean granted, boolean never) {
                if (granted) {
                    // Compression is configured before each pick, so the result carries a
                    // compressPath, which is the path used afterwards.
                    configCompress();
                    getTakePhoto().pickFromCapture(createImageUri());
                } else {
                    showToast(getString(R.string.camera_permission_msg2));
                }
            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /**
     * 检测相册权限
     */
    private void checkGalleryPermission() {
        takingPhoto = false;
        new PermissionProxy(getActivity()).requestPermissions(new PermissionCallback() {
            @Override
            public void onResult(Object o, boolean granted, boolean never) {
                if (granted) {
                    takingPhoto = false;
                    int part = getGroupIndex(encodedPosition);
                    //判断相册可选数量
                    int selectedCount = 0;
                    // Counts the non-null entries the delegate reports for this part as already
                    // taken.
                    for (AttachmentBean bean: delegate.getAttachments(part)) {
                       if(bean!=null){
                           selectedCount +=1;
                       }
                    }
                    // The free slots are the part's attachment count minus the taken ones, capped
                    // at maxSelectCount. For example, 12 slots with 2 taken gives 10, capped to 9;
                    // 5 slots with 1 taken gives 4.
                    int selectDiff = delegate.getAttachmentCount(part) - selectedCount;
                    int selectRealCount = selectDiff >= maxSelectCount ? maxSelectCount : selectDiff;

                    configCompress();
                    getTakePhoto().pickMultiple(selectRealCount);
                } else {
                    showToast(getString(R.string.file_read_permission_msg));
                }
            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * 设置压缩质量
     */
    private void configCompress() {
        // A size cap of 300·1024 = 307200 bytes and a pixel cap of 2400; enableReserveRaw keeps
        // the uncompressed original.
        CompressConfig config = new CompressConfig.Builder()
                .setMaxSize(300 * 1024)
                .setMaxPixel(2400)
                .enableReserveRaw(true)
                .create();
        getTakePhoto().enableCompress(config, true);
    }

    /**
     * 创建照片保存路径
     */
    private Uri createImageUri() {
        // The name carries the time down to the second, so two captures within the same second get
        // the same file name.
        String filename = "attachment_" + DateUtils.formatDate(new Date(), "yyyyMMdd_HHmmss") + ".jpg";
        // A subfolder "attachment" of the app's external cache directory; it is created below if
        // it does not exist yet.
        String dir = getActivity().getApplicationContext().getExternalCacheDir() + File.separator + "attachment";
        File file = new File(dir, filename);

        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }

        return Uri.fromFile(file);
    }

    /**
     * 新增附件，绑定bean
     *
     * @param part 附件类型索引
     * @param path 图片路径
     * @param fileBean 添加图片bean
     */
    private void addAttachment(int part, String path, AttachmentBean fileBean) {
        // Both lists are appended together, so that position i in beanList and in showList refers
        // to the same image.
        delegate.partBeans.get(part).beanList.add(fileBean);
        delegate.partBeans.get(part).showList.add(path);
    }

    /**
     * 上传结束后，存数据
     *
     * @param position 上传位置
     * @param url      返回的网络路径
     */
    private void onUploadSuccess(long position, String url, boolean reuploading) {
        final int part = getGroupIndex(position);
        final int index = getIndexInGroup(position);

        // Updates only if an item still exists at 1-based index (size >= index). The item may have
        // been removed while its upload was still running.
        if (delegate.partBeans.get(part).beanList.size() >= index) {
            // 上传请求结束
            delegate.partBeans.get(part).beanList.get(index - 1).setProgress(1);
            //上传成功后更新beanList,请求失败不记录
            if (!url.equals(failUrl)) {
                delegate.partBeans.get(part).beanList.get(index - 1).setNetPath(url);
                delegate.partBeans.get(part).netUrl.add(url);
            }

            // Only a retry clears the fail flag; a first upload leaves it untouched.
            if (reuploading) {
                //重新上传，清除失败标记
                delegate.partBeans.get(part).beanList.get(index - 1).setUploadFail(false);
            }
            //通知附件数据更新
            updateParts(delegate.partBeans);
        }
    }

    /**
     * 上传失败后处理
     *
     * @param position 上传位置
     */
    private void onUploadFailed(long position) {
        final int part = getGroupIndex(position);
        final int index = getIndexInGroup(position);
        delegate.partBeans.get(part).beanList.get(index - 1).setUploadFail(true);
    }

    /**
     * 删除附件
     *
     * @param part     附件类型索引
     * @param position 删除的位置
     */
    private void removeAttachment(int part, int position) {
        // position is 0-based here. After the removal, showList and netUrl are rebuilt from the
        // remaining beans, and each bean is bound again, so the views and lists stay in step.
        RetreatingPartBean beanTemp = delegate.partBeans.get(part);
        beanTemp.beanList.remove(position);
        beanTemp.showList.clear();
        beanTemp.netUrl.clear();
        //清空重新绑定
        for (AttachmentBean fileBean : beanTemp.beanList) {
            beanTemp.showList.add(fileBean.getUrlPath());
            // Beans still holding the processUrl placeholder are left out of netUrl, so only
            // finished server URLs are kept.
            if (!fileBean.getNetPath().equals(processUrl)) {
                //上传中不传递到后台
                beanTemp.netUrl.add(fileBean.getNetPath());
            }
            delegate.bindAttachment(part, fileBean);
        }
        updateUploadState();
    }

    /**
     * 更新提交按钮状态
     */
    protected void updateUploadState() {
        // True as soon as any part has at least one bean. The SparseArray is walked with valueAt
        // in storage order, not by key.
        boolean notEmpty = false;
        for (int index = 0; index < delegate.partBeans.size(); index++) {
            if (!delegate.partBeans.valueAt(index).beanList.isEmpty()) {
                notEmpty = true;
                break;
            }
        }
        //type为5时始终可提交
        if(delegate.type ==5){
            delegate.setSubmitEnabled(true);
        }else{
            delegate.setSubmitEnabled(notEmpty);
        }
        updateParts(delegate.partBeans);
    }

    /**
     * 使用倒数闩上传文件（当前只应用于批量上传）
     *
     * @param url      文件路径
     * @param countDown 倒数闩信号量
     * @param position 上传位置
     */
    private void uploadWithLatch(String url, CountDownLatch countDown, long position) {
        // showLoading runs once per file in the batch, while the alert is dismissed only once the
        // shared latch reaches zero.
        showLoading();
        //记录上传任务
        Disposable task = new LoanRepository().uploadFileWithProgress(new FileReq(url), uploadListener, position)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(resp -> {
                    if (countDown != null) {
                        countDown.countDown();
                    }
                    if (countDown.getCount() == 0) {
                        dismissAlert();
                    }
                    // On success, the server URL is stored and the submit state is refreshed.
                    // Otherwise, the item is removed from the delegate, its bar is finished
                    // through failUrl, it is flagged as failed, and the server message is shown.
                    if (resp.success) {
                        onUploadSuccess(position, resp.data.url, false);
                        delegate.updateSubmitState();
                    } else {
                        final int part = getGroupIndex(position);
                        final int index = getIndexInGroup(position);
                        delegate.removeAttachment(part, index);

                        onUploadSuccess(position, failUrl, false);
                        onUploadFailed(position);
                        showToast(resp.errMsg);
                    }

                }, throwable -> {
                    if (countDown != null) {
                        countDown.countDown();
                    }
                    if (countDown.getCount() == 0) {
                        dismissAlert();
                    }
                    final int part = getGroupIndex(position);
                    final int index = getIndexInGroup(position);
                    delegate.removeAttachment(part, index);
                    onUploadSuccess(position, failUrl, false);
                    onUploadFailed(position);
                });
        // Stored under the local path, the same key that cancelUpload and the delete handlers look
        // up.
        uploadTasks.put(url, task);
    }

    /**
     * 上传文件
     *
     * @param url      文件路径
     * @param position 上传位置
     */
    private void uploadFile(String url, long position) {
        uploadFileWithFlag(url, position, false);
    }

    /**
     * 上传文件
     *
     * @param url      文件路径
     * @param position 上传位置
     * @param reuploading  此次上传是否属于重新上传
     */
    private void uploadFileWithFlag(String url, long position, boolean reuploading) {
        // A single upload dismisses the alert as soon as its own result arrives.
        showLoading();
        //记录上传任务
        Disposable task = new LoanRepository().uploadFileWithProgress(new FileReq(url), uploadListener, position)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(resp -> {
                    // An upload with reuploading=true also clears the fail flag when it succeeds.
                    dismissAlert();
                    if (resp.success) {
                        onUploadSuccess(position, resp.data.url, reuploading);
                        delegate.updateSubmitState();
                    } else {
                        //上传失败删除图片
                        final int part = getGroupIndex(position);
                        final int index = getIndexInGroup(position);
                        delegate.removeAttachment(part, index);
                        onUploadSuccess(position, failUrl, reuploading);
                        onUploadFailed(position);
                        showToast(resp.errMsg);
                    }
                }, throwable -> {
                    dismissAlert();
                    final int part = getGroupIndex(position);
                    final int index = getIndexInGroup(position);
                    delegate.removeAttachment(part, index);
                    onUploadSuccess(position, failUrl, reuploading);
                    onUploadFailed(position);
                });
        uploadTasks.put(url, task);
    }

    /**
     * 上传某张图片失败事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void uploadFailed(DataResult event) {
        // Only this event code is handled; its data is the packed position of the image whose
        // upload failed.
        switch (event.code) {
            //上传某张图片失败事件
            case 100040:
                long position = (long) event.data;
                int part = getGroupIndex(position);
                int index = getIndexInGroup(position);
                // Finds the bean by the packed position stored on it. An empty netPath selects a
                // first-upload call; otherwise the call is made as a retry.
                for (AttachmentBean fileBean : delegate.partBeans.get(part).beanList) {
                    if (fileBean.getUploadPosition() == position) {
                        if (StringUtil.isEmpty(fileBean.getNetPath())) {
                            //第一次上传失败
                            onUploadSuccess(position, failUrl, false);
                        } else {
                            //重新上传失败
                            onUploadSuccess(position, failUrl, true);
                        }
                        onUploadFailed(position);
                        delegate.removeAttachment(part, index);
                    }
                }
                break;
        }
    }

    /**
     * 删除图片编辑页，发出的删除某张图片事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteAttacheEvent(DataResult event) {
        switch (event.code) {
            //删除某张图片事件
            case 100070:
                // index is the part, and position is a 0-based index into that part's showList.
                // Its upload is cancelled by path before the entry is removed.
                AttachDeleteEvent attachDeleteEvent = (AttachDeleteEvent) event.data;
                int part = attachDeleteEvent.index;
                cancelUpload(delegate.partBeans.get(part).showList.get(attachDeleteEvent.position));

                //删除页面图片
                delegate.refreshItem(part);
                int position = attachDeleteEvent.position;

                removeAttachment(attachDeleteEvent.index, position);
                break;

        }
    }

    @Override
    public void onItemChanged(int part, int position) {
        onAttachChanged();
    }

    @Override
    public void onLabelSelected(int part, int labelIndex, LabelBean labelBean) {
        label = labelBean;
        handleSelection(part, labelIndex, delegate.partBeans.get(part).showList);
    }

    @Override
    public void onTextSelected(int part, int index, String text) {
        RetreatingPartBean beanTemp = delegate.partBeans.get(part);

        // index is 1-based, so index 0 never removes anything; entry index-1 is removed only when
        // it exists in showList.
        if(beanTemp.showList.size()>index-1 && index!=0){
            String deleteFile = beanTemp.showList.get(index - 1);
            //在正在上传时移除，取消上传
            cancelUpload(deleteFile);

            beanTemp.showList.remove(index - 1);
            beanTemp.beanList.remove(index - 1);
        }

        try {
            // Removes every netUrl entry equal to text through the iterator, which avoids a
            // ConcurrentModificationException; blank text and the processUrl placeholder are
            // skipped.
            if (!TextUtils.isEmpty(text) && !text.equals(processUrl)) {
                Iterator<String> iterator = beanTemp.netUrl.iterator();
                while (iterator.hasNext()) {
                    if (iterator.next().equals(text)) {
                        iterator.remove();
                    }
                }
            }
        } catch (Exception e) {
            showToast("上传图片异常，请联系客服");
        }

        // Puts the same object back under its key, then recomputes the submit button and view
        // state.
        delegate.partBeans.put(part, beanTemp);
        updateUploadState();
    }

    private void cancelUpload(String filePath) {
        // A path without a task has nothing to cancel; disposing a task stops its result callbacks
        // from reaching this fragment.
        Disposable task = uploadTasks.get(filePath);
        if (task != null) {
            task.dispose();
        }
    }

    @Override
    public void onTakePhoto() {
        checkCameraPermission();
    }

    @Override
    public void onPickFromGallery() {
        checkGalleryPermission();
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);

        // The part comes from encodedPosition, which handleSelection set before the menu was
        // shown.
        int part = getGroupIndex(encodedPosition);
        if (takingPhoto) {
            addPickedImage(part, result.getImage().getCompressPath());
        } else {
            // An empty gallery result is ignored. A single image reuses encodedPosition through
            // addPickedImage, while several images each get their own position in addPickedImages.
            if (result.getImages() == null || result.getImages().isEmpty()) {
                return;
            } else if (result.getImages().size() == 1) {
                addPickedImage(part, result.getImages().get(0).getCompressPath());
            } else {
                addPickedImages(part, result.getImages());
            }
        }
    }

    /**
     * 添加单张图片
     */
    private void addPickedImage(int part, String imagePath) {
        if (StringUtil.isEmpty(imagePath)) {
            return;
        }

        // A new bean starts at ratio 0.2, with processUrl as its netPath until the upload returns.
        AttachmentBean fileBean = new AttachmentBean(imagePath, 0.2f, processUrl);
        delegate.bindAttachment(part, fileBean);

        //上传留下这张图的id
        fileBean.setUploadPosition(encodedPosition);
        //存入partBeans
        addAttachment(part, imagePath, fileBean);

        // Uploads under the same packed position that is stored on the bean, so progress, success
        // and failure all map back to this slot.
        uploadFile(imagePath, encodedPosition);
    }

    /**
     * 通过相册方式添加多张图片
     */
    private void addPickedImages(int part, List<TImage> imageList) {

        List<String> uploadImageList = new ArrayList<>();     //用于批量上传图片url记录

        for (TImage image : imageList) {
            String imagePath = image.getCompressPath();

            uploadImageList.add(imagePath);
            AttachmentBean AttachmentBean = new AttachmentBean(imagePath, 0.2f, processUrl);

            // bindAttachment returns the slot index used for this image. For example, part 1 and
            // index 3 give pair(1,3)=(5·4)/2+3=13.
            int index = delegate.bindAttachment(part, AttachmentBean);
            long itemPosition = CantorPair.pair(part, index);

            //上传留下这张图的id
            AttachmentBean.setUploadPosition(itemPosition);
            //存入partBeans
            addAttachment(part, imagePath, AttachmentBean);

            pathPositionMap.put(imagePath, itemPosition);
        }

        int size = uploadImageList.size();

        //创建CountDownLatch，计数设为待上传的文件数
        CountDownLatch countDown = new CountDownLatch(size);
        // The latch count equals the number of images, and each uploadWithLatch counts down once
        // on success or on error.
        for (String filePath : uploadImageList) {
            long itemPosition = pathPositionMap.get(filePath);
            uploadWithLatch(filePath, countDown, itemPosition);
        }
        // await runs on a new thread so the main thread is not blocked. The single emission is
        // then observed on the main thread, where every recorded slot is set to full.
        Flowable.create(e -> {
            try {
                // 等待，直到计数变为0，否则上传等待
                countDown.await();
            } catch (InterruptedException e1) {
            }
            //主线程中处理已上传好的图片（更改进度条）
            e.onNext(1);
            e.onComplete();

        }, BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(o -> {
                    for (long itemPosition : pathPositionMap.values()) {
                        final int part1 = getGroupIndex(itemPosition);
                        final int index = getIndexInGroup(itemPosition);
                        delegate.setItemRatio(part1, index, 1.0f);
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending uploads are already tied to DESTROY through bindUntilEvent, and here the task
        // map is emptied and dropped.
        uploadTasks.clear();
        uploadTasks = null;
    }

    /**
     * 各类型文件视图更新处理
     */
    protected abstract void updateParts(SparseArray<RetreatingPartBean> partBeans);

    /**
     * 附件更新操作
     */
    protected abstract void onAttachChanged();
}
