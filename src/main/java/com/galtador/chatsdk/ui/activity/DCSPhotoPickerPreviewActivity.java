package com.galtador.chatsdk.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.galtador.chatsdk.R;
import com.galtador.chatsdk.R2;
import com.galtador.chatsdk.image.ImageHelper;
import com.galtador.chatsdk.utils.ChatUtils;
import com.galtador.chatsdk.widget.DCSHackyViewPager;
import com.galtador.chatsdk.widget.DCSImageView;

import java.util.ArrayList;

/**
 * 选图时的大图预览：左右翻看，点“选择”勾选或取消当前图片，点菜单按钮带回所选。
 */
public class DCSPhotoPickerPreviewActivity extends DCSBaseActivity {
    private static final String EXTRA_IMAGES = "EXTRA_IMAGES";
    private static final String EXTRA_POSITION = "EXTRA_POSITION";
    private static final String EXTRA_SELECTED_IMAGES = "EXTRA_SELECTED_IMAGES";
    private static final String EXTRA_MAX_CHOOSE_COUNT = "EXTRA_MAX_CHOOSE_COUNT";

    @BindView(R2.id.content_hvp)
    DCSHackyViewPager mContentHvp;
    @BindView(R2.id.choose_rl)
    RelativeLayout mChooseRl;
    @BindView(R2.id.choose_tv)
    TextView mChooseTv;
    @BindView(R2.id.flag_iv)
    ImageView flagIv;

    private ArrayList<String> images;
    private ArrayList<String> selectedImages;
    private int maxChooseCount;

    public static Intent newIntent(Context context, ArrayList<String> images, int position, ArrayList<String> selectedImages, int maxChooseCount) {
        return new Intent(context, DCSPhotoPickerPreviewActivity.class)
                .putStringArrayListExtra(EXTRA_IMAGES, images)
                .putExtra(EXTRA_POSITION, position)
                .putStringArrayListExtra(EXTRA_SELECTED_IMAGES, new ArrayList<>(selectedImages))
                .putExtra(EXTRA_MAX_CHOOSE_COUNT, maxChooseCount);
    }

    public static ArrayList<String> getSelectedImages(Intent data) {
        return data.getStringArrayListExtra(EXTRA_SELECTED_IMAGES);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.dcs_activity_photo_picker_preview);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        images = getIntent().getStringArrayListExtra(EXTRA_IMAGES);
        selectedImages = getIntent().getStringArrayListExtra(EXTRA_SELECTED_IMAGES);
        maxChooseCount = getIntent().getIntExtra(EXTRA_MAX_CHOOSE_COUNT, 1);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        textMenu.setVisibility(View.VISIBLE);
        textMenu.setText(R.string.dcs_confirm);
        mContentHvp.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                DCSImageView imageView = new DCSImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                int size = ChatUtils.getScreenWidth(container.getContext());
                ImageHelper.displayImage(DCSPhotoPickerPreviewActivity.this, imageView, images.get(position),
                        R.drawable.dcs_ic_holder_dark, R.drawable.dcs_ic_holder_dark, size, size, null);
                container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        mContentHvp.setCurrentItem(getIntent().getIntExtra(EXTRA_POSITION, 0));
        refreshPage();
    }

    @Override
    protected void initEvents() {
        mContentHvp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                refreshPage();
            }
        });
        mChooseRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String path = images.get(mContentHvp.getCurrentItem());
                if (selectedImages.contains(path)) {
                    selectedImages.remove(path);
                } else if (selectedImages.size() < maxChooseCount) {
                    selectedImages.add(path);
                } else {
                    ChatUtils.showToast(context, getString(R.string.dcs_photo_max_count, maxChooseCount));
                }
                refreshPage();
            }
        });
    }

    private void refreshPage() {
        setTitleText((mContentHvp.getCurrentItem() + 1) + "/" + images.size());
        boolean selected = selectedImages.contains(images.get(mContentHvp.getCurrentItem()));
        flagIv.setImageResource(selected ? R.drawable.dcs_ic_cb_checked : R.drawable.dcs_ic_cb_normal);
        mChooseTv.setText(R.string.dcs_photo_choose);
    }

    @Override
    protected void onMenuClick() {
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_SELECTED_IMAGES, selectedImages));
        finish();
    }
}
