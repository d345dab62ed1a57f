package com.galtador.chatsdk.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;

import com.galtador.chatsdk.R;
import com.galtador.chatsdk.logging.LoggerHolder;
import com.galtador.chatsdk.utils.ChatUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * 拍照、录像：交给系统相机，结果放回Intent。
 * 录像的结果为[视频路径, 缩略图路径]，拍照的结果为[照片路径]。
 */
public class DCSRecordVideoActivity extends AppCompatActivity {
    public static int photoType = 1;
    public static int videoType = 0;

    private static final String EXTRA_PHOTO_PATHS = "EXTRA_PHOTO_PATHS";
    private static final String EXTRA_VIDEO_PATHS = "EXTRA_VIDEO_PATHS";
    private static final String STATE_OUTPUT = "STATE_OUTPUT";
    private static final int REQUEST_CAPTURE = 1;

    private int type;
    private File outputFile;

    public static ArrayList<String> getPhotoPaths(Intent data) {
        return data.getStringArrayListExtra(EXTRA_PHOTO_PATHS);
    }

    public static ArrayList<String> getVideoPaths(Intent data) {
        return data.getStringArrayListExtra(EXTRA_VIDEO_PATHS);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getIntExtra("type", videoType);
        if (savedInstanceState != null) {
            outputFile = (File) savedInstanceState.getSerializable(STATE_OUTPUT);
            return;
        }
        boolean photo = type == photoType;
        outputFile = new File(ChatUtils.getRecordDir(this), (photo ? "photo_" : "video_") + System.currentTimeMillis() + (photo ? ".jpg" : ".mp4"));
        Intent capture = new Intent(photo ? MediaStore.ACTION_IMAGE_CAPTURE : MediaStore.ACTION_VIDEO_CAPTURE);
        capture.putExtra(MediaStore.EXTRA_OUTPUT, outputUri(this, outputFile));
        capture.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        if (!photo) {
            capture.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10);
        }
        try {
            startActivityForResult(capture, REQUEST_CAPTURE);
        } catch (Exception e) {
            ChatUtils.showToast(this, R.string.dcs_camera_not_support);
            finish();
        }
    }

    private static Uri outputUri(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".dcs.fileprovider", file);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(STATE_OUTPUT, outputFile);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAPTURE) {
            return;
        }
        if (resultCode != RESULT_OK || !outputFile.exists() || outputFile.length() == 0) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(outputFile.getAbsolutePath());
        Intent result = new Intent();
        if (type == photoType) {
            result.putStringArrayListExtra(EXTRA_PHOTO_PATHS, paths);
        } else {
            paths.add(saveThumbnail(outputFile));
            result.putStringArrayListExtra(EXTRA_VIDEO_PATHS, paths);
        }
        setResult(RESULT_OK, result);
        finish();
    }

    /**
     * 取视频第一帧存为缩略图，取不到时返回空串
     */
    private String saveThumbnail(File video) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(video.getAbsolutePath());
            Bitmap frame = retriever.getFrameAtTime(0);
            if (frame == null) {
                return "";
            }
            File thumb = new File(video.getParentFile(), video.getName().replace(".mp4", ".jpg"));
            FileOutputStream out = new FileOutputStream(thumb);
            frame.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.close();
            return thumb.getAbsolutePath();
        } catch (Exception e) {
            LoggerHolder.getLogger().error("saveThumbnail", e.toString());
            return "";
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
