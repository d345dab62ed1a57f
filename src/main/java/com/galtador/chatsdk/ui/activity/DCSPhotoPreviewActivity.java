package com.galtador.chatsdk.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galtador.chatsdk.R;
import com.galtador.chatsdk.R2;
import com.galtador.chatsdk.callback.CallbackTask;
import com.galtador.chatsdk.callback.SaveBitmapTask;
import com.galtador.chatsdk.image.ImageHelper;
import com.galtador.chatsdk.utils.ChatUtils;
import com.galtador.chatsdk.widget.DCSHackyViewPager;
import com.galtador.chatsdk.widget.DCSImageView;

import java.io.File;

/**
 * 查看一张图片（可保存到saveDir）或播放一段视频
 */
public class DCSPhotoPreviewActivity extends AppCompatActivity {
    private static final String EXTRA_SAVE_DIR = "EXTRA_SAVE_DIR";
    private static final String EXTRA_PHOTO_PATH = "EXTRA_PHOTO_PATH";

    @BindView(R2.id.content_hvp)
    DCSHackyViewPager mContentHvp;
    @BindView(R2.id.download_iv)
    ImageView mDownloadIv;
    @BindView(R2.id.ll_top)
    LinearLayout llTop;
    @BindView(R2.id.iv_back)
    ImageView ivBack;
    @BindView(R2.id.text_title)
    TextView textTitle;

    private File saveDir;
    private String photoPath;
    private View pageView;

    public static Intent createIntent(Context context, File saveDir, String photoPath) {
        return new Intent(context, DCSPhotoPreviewActivity.class)
                .putExtra(EXTRA_SAVE_DIR, saveDir)
                .putExtra(EXTRA_PHOTO_PATH, photoPath);
    }

    private static boolean isVideo(String path) {
        String lower = path.toLowerCase();
        return lower.endsWith(".mp4") || lower.endsWith(".3gp");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dcs_activity_photo_preview);
        ButterKnife.bind(this);

        saveDir = (File) getIntent().getSerializableExtra(EXTRA_SAVE_DIR);
        photoPath = getIntent().getStringExtra(EXTRA_PHOTO_PATH);
        textTitle.setText(isVideo(photoPath) ? R.string.dcs_title_video : R.string.dcs_title_photo);
        mDownloadIv.setVisibility(isVideo(photoPath) || saveDir == null ? View.GONE : View.VISIBLE);

        mContentHvp.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 1;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                if (isVideo(photoPath)) {
                    VideoView videoView = new VideoView(container.getContext());
                    videoView.setVideoURI(Uri.parse(photoPath.startsWith("http") ? photoPath : Uri.fromFile(new File(photoPath)).toString()));
                    videoView.start();
                    pageView = videoView;
                } else {
                    DCSImageView imageView = new DCSImageView(container.getContext());
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    ImageHelper.displayImage(DCSPhotoPreviewActivity.this, imageView, photoPath, R.drawable.dcs_ic_holder_dark,
                            R.drawable.dcs_ic_holder_dark, ChatUtils.getScreenWidth(container.getContext()),
                            ChatUtils.getScreenWidth(container.getContext()), null);
                    pageView = imageView;
                }
                container.addView(pageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return pageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mDownloadIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveImage();
            }
        });
    }

    /**
     * 把正在显示的图片存为PNG，文件名取自图片路径
     */
    private void saveImage() {
        if (!(pageView instanceof ImageView)) {
            return;
        }
        Drawable drawable = ((ImageView) pageView).getDrawable();
        if (!(drawable instanceof BitmapDrawable)) {
            ChatUtils.showToast(this, R.string.dcs_save_img_failure);
            return;
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        File file = new File(saveDir, ChatUtils.toFileName(photoPath) + ".png");
        new SaveBitmapTask(new CallbackTask.ResultCallback<Void>() {
            @Override
            public void onResult(Void r) {
            }

            @Override
            public void onCancel() {
            }
        }, this, file).saveBitmap(bitmap.copy(bitmap.getConfig(), false));
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.dcs_modal_in, R.anim.dcs_modal_out);
    }
}
