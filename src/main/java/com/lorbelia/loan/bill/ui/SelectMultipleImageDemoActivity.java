/*
 * Lets the user add up to three images through an action sheet offering camera capture or gallery
 * picking, each started only after a runtime permission request succeeds. Tapping an image item
 * calls onClickItem, which shows the sheet; the button position then leads to takePhotoWithCamera
 * or pickFromGallery. Both paths set compression before handing off to the take-photo helper. That
 * helper reports back through takeSuccess, whose compressed paths go to the delegate's adapter.
 */
package com.lorbelia.loan.bill.ui;

import android.Manifest;
import android.net.Uri;
import android.os.Bundle;

import com.lorbelia.framework.takephoto.TakePhotoActivity;
import com.lorbelia.framework.util.DateUtils;
import com.lorbelia.framework.util.StringUtil;
import com.lorbelia.loan.R;
import com.lorbelia.loan.bill.adapter.ImageSelectAdapter;
import com.lorbelia.loan.bill.delegate.SelectImageDelegate;
import com.lorbelia.mobile.takephoto.compress.CompressConfig;
import com.lorbelia.mobile.takephoto.model.TImage;
import com.lorbelia.mobile.takephoto.model.TResult;
import com.lorbelia.permissions.PermissionCallback;
import com.lorbelia.permissions.PermissionProxy;
import com.lorbelia.view.actionsheet.ActionSheet;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SelectMultipleImageDemoActivity extends TakePhotoActivity<SelectImageDelegate> implements
		ImageSelectAdapter.OnImageClickListener, ActionSheet.ActionSheetListener {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("选择图片");
	}

	@Override
	protected void initData() {
		// The limit of 3 must match the hard-coded 3 in pickFromGallery, which subtracts the
		// adapter's current count to size the gallery pick.
		int maxNum = 3;
		List<String> imagePaths = new ArrayList<>();
		delegate.setupAdapter(maxNum, imagePaths, this);

	}
	
	@Override
	protected Class<SelectImageDelegate> getDelegateClass() {
		return SelectImageDelegate.class;
	}

	@Override
	public void onClickItem(int index) {
		ActionSheet.createBuilder(this,getSupportFragmentManager()).setCancelButtonTitle("取消").setOtherButtonTitles("拍照","从手机相册选择").setTag("PHOTO") .setCancelableOnTouchOutside(true).setListener(this).show() ;
	}
	

	@Override
	public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

	}
	

	@Override
	public void onOtherButtonClick(ActionSheet actionSheet, int position) {
		// Only the sheet built in onClickItem carries the PHOTO tag. Position 0 is its first other
		// button (camera) and 1 is the second (gallery); any other position does nothing.
		if (StringUtil.equalsContent(actionSheet.getTag(), "PHOTO")) {
			if (position == 0) {
				// 拍照
				takePhotoWithCamera();
			} else if (position == 1) {
				// 从相册选择
				pickFromGallery();
			}

		}
	}
	
	
	/**
	 * 从相册选择
	 */
	private void pickFromGallery() {
		PermissionProxy permissionProxy = new PermissionProxy(this);
		permissionProxy.requestPermissions(new PermissionCallback() {
			@Override
			public void onResult(Object requestCode, boolean granted, boolean showRationale) {
				if (granted){
					configureCompress();
					// Remaining slots are 3 minus the images already held; e.g. with 1 image
					// shown, at most 2 can be picked.
					getTakePhoto().pickMultiple(3-delegate.imageAdapter.getImageCount());
				} else {
					showMessage(getString(R.string.file_read_permission_msg));
				}

			}
		}, Manifest.permission.READ_EXTERNAL_STORAGE);
	}
	
	/**
	 * 构造拍照保存的Uri
	 */
	private Uri createImageUri() {
		// The name is built from the current time to the second, so two captures within the same
		// second map to the same file.
		String fileName = "JPEG_" +  DateUtils.formatDate(new Date(), "yyyyMMdd_HHmmss") + ".jpg";
		String filePath = getExternalCacheDir() + File.separator + "avatar";
		File file = new File(filePath, fileName);
		// Creates the avatar folder under the external cache directory before the capture writes
		// to it.
		if (!file.getParentFile().exists()) {
			file.getParentFile().mkdirs();
		}
		return Uri.fromFile(file);
	}
	
	/**
	 * 拍照
	 */
	private void takePhotoWithCamera() {
		PermissionProxy permissionProxy = new PermissionProxy(this);
		// Camera and write-storage permissions are requested together; when not granted, a message
		// is shown and no capture starts.
		permissionProxy.requestPermissions(new PermissionCallback() {
			@Override
			public void onResult(Object requestCode, boolean granted, boolean showRationale) {
				if (granted){
					configureCompress();
					getTakePhoto().pickFromCapture(createImageUri());
				} else {
					showMessage(getString(R.string.camera_permission_msg));
				}

			}
		}, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}
	
	/**
	 * 压缩配置
	 */
	private void configureCompress() {
		// Called on both the camera and gallery paths, so each pick uses the same max size of 300
		// with raw retention disabled.
		CompressConfig config = new CompressConfig.Builder()
				.setMaxSize(300)
				.enableReserveRaw(false)
				.create();
		getTakePhoto().enableCompress(config, true);

	}
	
	@Override
	public void takeSuccess(TResult result) {
		// Reads each image's compressed path, which relies on configureCompress having run before
		// the pick.
		ArrayList<String> imagePathList = new ArrayList<>();
		for (TImage image : result.getImages()) {
			imagePathList.add(image.getCompressPath());
		}
		delegate.imageAdapter.setImages(imagePathList);
	}

}
