package com.galtador.chatsdk.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.galtador.chatsdk.R;
import com.galtador.chatsdk.R2;
import com.galtador.chatsdk.callback.CallbackTask;
import com.galtador.chatsdk.image.ImageHelper;
import com.galtador.chatsdk.model.ImageFolderModel;
import com.galtador.chatsdk.utils.ChatUtils;
import com.galtador.chatsdk.utils.ImageFolderLoader;
import com.galtador.chatsdk.widget.DCSImageView;

import java.io.File;
import java.util.ArrayList;

/**
 * 选图：按文件夹列出本机图片，点选至多maxChooseCount张，点菜单按钮带回所选路径；长按一张进入大图预览。
 */
public class DCSPhotoPickerActivity extends DCSBaseActivity {
    private static final String EXTRA_CAMERA_FILE_DIR = "EXTRA_CAMERA_FILE_DIR";
    private static final String EXTRA_MAX_CHOOSE_COUNT = "EXTRA_MAX_CHOOSE_COUNT";
    private static final String EXTRA_SELECTED_IMAGES = "EXTRA_SELECTED_IMAGES";
    private static final String EXTRA_TOP_RIGHT_TEXT = "EXTRA_TOP_RIGHT_TEXT";
    private static final int REQUEST_PREVIEW = 2;

    @BindView(R2.id.arrow_iv)
    ImageView mArrowIv;
    @BindView(R2.id.content_gv)
    GridView mContentGv;
    @BindView(R2.id.folder_ll)
    LinearLayout folderLl;

    private int maxChooseCount;
    private String topRightText;
    private ArrayList<String> selectedImages;
    private ArrayList<ImageFolderModel> folders = new ArrayList<>();
    private ImageFolderModel currentFolder;
    private PhotoAdapter photoAdapter = new PhotoAdapter();
    private ImageFolderLoader folderLoader;

    /**
     * @param cameraFileDir  拍照存放目录，为null时不提供拍照
     * @param maxChooseCount 最多可选张数
     * @param selectedImages 已选图片，可为null
     * @param topRightText   菜单按钮文字
     */
    public static Intent newIntent(Context context, File cameraFileDir, int maxChooseCount, ArrayList<String> selectedImages, String topRightText) {
        return new Intent(context, DCSPhotoPickerActivity.class)
                .putExtra(EXTRA_CAMERA_FILE_DIR, cameraFileDir)
                .putExtra(EXTRA_MAX_CHOOSE_COUNT, maxChooseCount)
                .putStringArrayListExtra(EXTRA_SELECTED_IMAGES, selectedImages)
                .putExtra(EXTRA_TOP_RIGHT_TEXT, topRightText);
    }

    public static ArrayList<String> getSelectedImages(Intent data) {
        return data.getStringArrayListExtra(EXTRA_SELECTED_IMAGES);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.dcs_activity_photo_picker);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        maxChooseCount = Math.max(getIntent().getIntExtra(EXTRA_MAX_CHOOSE_COUNT, 1), 1);
        topRightText = getIntent().getStringExtra(EXTRA_TOP_RIGHT_TEXT);
        selectedImages = getIntent().getStringArrayListExtra(EXTRA_SELECTED_IMAGES);
        if (selectedImages == null) {
            selectedImages = new ArrayList<>();
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleText(getString(R.string.dcs_all_image));
        textMenu.setVisibility(View.VISIBLE);
        refreshMenu();
        mContentGv.setAdapter(photoAdapter);
        showLoading();
        folderLoader = new ImageFolderLoader(new CallbackTask.ResultCallback<ArrayList<ImageFolderModel>>() {
            @Override
            public void onResult(ArrayList<ImageFolderModel> result) {
                hideLoading();
                folders = result;
                showFolder(folders.isEmpty() ? null : folders.get(0));
            }

            @Override
            public void onCancel() {
                hideLoading();
            }
        }, this, getIntent().getSerializableExtra(EXTRA_CAMERA_FILE_DIR) != null).start();
    }

    @Override
    protected void initEvents() {
        mContentGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = photoAdapter.getItem(position);
                if (selectedImages.contains(path)) {
                    selectedImages.remove(path);
                } else if (selectedImages.size() < maxChooseCount) {
                    selectedImages.add(path);
                } else {
                    ChatUtils.showToast(context, getString(R.string.dcs_photo_max_count, maxChooseCount));
                    return;
                }
                photoAdapter.notifyDataSetChanged();
                refreshMenu();
            }
        });
        mContentGv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                startActivityForResult(DCSPhotoPickerPreviewActivity.newIntent(context, currentFolder.getImages(), position,
                        selectedImages, maxChooseCount), REQUEST_PREVIEW);
                return true;
            }
        });
        folderLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseFolder();
            }
        });
    }

    private void chooseFolder() {
        if (folders.isEmpty()) {
            return;
        }
        String[] names = new String[folders.size()];
        for (int i = 0; i < folders.size(); i++) {
            names[i] = folders.get(i).name + " (" + folders.get(i).getCount() + ")";
        }
        mArrowIv.setRotation(180);
        new AlertDialog.Builder(this)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showFolder(folders.get(which));
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        mArrowIv.setRotation(0);
                    }
                })
                .show();
    }

    private void showFolder(ImageFolderModel folder) {
        currentFolder = folder;
        if (folder != null) {
            setTitleText(folder.name);
        }
        photoAdapter.notifyDataSetChanged();
    }

    private void refreshMenu() {
        textMenu.setText(topRightText + "(" + selectedImages.size() + "/" + maxChooseCount + ")");
        textMenu.setEnabled(!selectedImages.isEmpty());
    }

    @Override
    protected void onMenuClick() {
        if (selectedImages.isEmpty()) {
            return;
        }
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_SELECTED_IMAGES, selectedImages));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PREVIEW && resultCode == RESULT_OK) {
            selectedImages = DCSPhotoPickerPreviewActivity.getSelectedImages(data);
            photoAdapter.notifyDataSetChanged();
            refreshMenu();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (folderLoader != null) {
            folderLoader.cancelTask();
        }
    }

    class PhotoAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return currentFolder == null ? 0 : currentFolder.getCount();
        }

        @Override
        public String getItem(int position) {
            return currentFolder.getImages().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.dcs_item_photo_picker, parent, false);
            }
            String path = getItem(position);
            int size = ChatUtils.getScreenWidth(parent.getContext()) / 4;
            ImageHelper.displayImage(DCSPhotoPickerActivity.this, (DCSImageView) convertView.findViewById(R.id.iv_item_photo), path,
                    R.drawable.dcs_ic_holder_light, R.drawable.dcs_ic_holder_light, size, size, null);
            ((ImageView) convertView.findViewById(R.id.iv_item_flag)).setImageResource(selectedImages.contains(path)
                    ? R.drawable.dcs_ic_cb_checked : R.drawable.dcs_ic_cb_normal);
            return convertView;
        }
    }
}
