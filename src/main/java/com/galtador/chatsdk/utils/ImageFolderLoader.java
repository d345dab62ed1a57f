/*
 * Builds the photo-picker folder list on a background AsyncTask. It queries MediaStore for image
 * paths with the newest first, keeps only files whose header decodes, and groups them by parent
 * directory. It also fills one "all images" model, whose cover is the newest valid image. The
 * result list starts with the all-images model, followed by one model per directory, and is handed
 * to the callback passed to the superclass. start() launches the task and returns it.
 */
package com.galtador.chatsdk.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.galtador.chatsdk.R;
import com.galtador.chatsdk.callback.CallbackTask;
import com.galtador.chatsdk.model.ImageFolderModel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * ChatSDK 加载图片文件夹列表
 */
public class ImageFolderLoader extends CallbackTask<Void, ArrayList<ImageFolderModel>> {

	private Context appContext;
	private boolean loadAll;

	public ImageFolderLoader(ResultCallback<ArrayList<ImageFolderModel>> callback, Context appContext, boolean loadAll) {
		super(callback);
		// Only the application context is kept, so the running task does not hold on to the
		// caller's Activity.
		this.appContext = appContext.getApplicationContext();
		this.loadAll = loadAll;
	}

	@Override
	protected ArrayList<ImageFolderModel> doInBackground(Void... params) {
		return loadFolders(params);
	}

	/**
	 * inJustDecodeBounds reads only the header without allocating pixels. outMimeType stays null
	 * when the file is missing or not a decodable image.
	 */
	private static boolean isValidImage(String filePath) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, options);
		return options.outMimeType != null;
	}

	/**
	 * 加载图片文件夹
	 */
	protected ArrayList<ImageFolderModel> loadFolders(Void... params) {
		ArrayList<ImageFolderModel> folderList = new ArrayList<ImageFolderModel>();
		ImageFolderModel allFolder = new ImageFolderModel(loadAll);
		Map<String, ImageFolderModel> folderMap = new HashMap<String, ImageFolderModel>();

		Cursor cursor = null;
		try {
			cursor = appContext.getContentResolver().query(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					new String[]{MediaStore.Images.Media.DATA},
					null,
					null,
					MediaStore.Images.Media.DATE_ADDED + " DESC");

			if (cursor != null && cursor.getCount() > 0) {
				// Because rows come newest first, the first valid path sets the all-images name
				// and cover exactly once.
				boolean checkAll = true;
				while (cursor.moveToNext()) {
					String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
					// add to all
					if (!TextUtils.isEmpty(path) && isValidImage(path)) {
						if (checkAll) {
							checkAll = false;
							allFolder.name = appContext.getString(R.string.dcs_all_image);
							allFolder.coverPath = path;
						}
						allFolder.addLastImage(path);

						File parent;
						String parentName = null;
						File file = new File(path);
						if ((parent = file.getParentFile()) != null) {
							parentName = parent.getAbsolutePath();
						}

						// If File gives no parent, the text before the last separator is used as
						// the directory instead.
						if (TextUtils.isEmpty(parentName)) {
							int index;
							if ((index = path.lastIndexOf(File.separator)) != -1) {
								parentName = path.substring(0, index);
							}
						}

						if (!TextUtils.isEmpty(parentName)) {
							ImageFolderModel model;
							// Keys are full directory paths, so same-named folders in different
							// places stay separate. For example, "/sdcard/DCIM/Camera/a.jpg" goes
							// under "/sdcard/DCIM/Camera", named "Camera", with a.jpg as its
							// cover. An empty last segment is shown as "/".
							if (folderMap.containsKey(parentName)) {
								model = folderMap.get(parentName);
							} else {
								String folderName = parentName.substring(parentName.lastIndexOf(File.separator) + 1);
								model = new ImageFolderModel(TextUtils.isEmpty(folderName) ? "/" : folderName, path);
								folderMap.put(parentName, model);
							}
							model.addLastImage(path);
						}
					}
				}

				// The all-images model always comes first. The other folders follow in HashMap
				// order, which is unspecified. An empty query result adds nothing, so the list
				// stays empty.
				folderList.add(allFolder);
				for (Map.Entry<String, ImageFolderModel> entry : folderMap.entrySet()) {
					folderList.add(entry.getValue());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return folderList;
	}

	/**
	 * From Honeycomb on, plain execute() runs tasks one at a time; the thread pool lets this scan
	 * run alongside other tasks. Returning this allows the call to be chained.
	 */
	public ImageFolderLoader start() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			execute();
		}
		return this;
	}

}
