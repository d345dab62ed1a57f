package com.lorbelia.loan.loan.limit.ui;

import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensetime.senseid.sdk.liveness.interactive.common.camera.CameraPreviewView;
import com.sensetime.senseid.sdk.liveness.interactive.common.type.Size;
import com.lorbelia.loan.R;

import java.io.File;

/**
 * 动作活体检测页的基类：权限检查、模型与结果目录、相机预览区域、动作步骤（说明图与进度指示）
 */
public abstract class AbstractCommonMotionLivingActivity extends AppCompatActivity {

    // 动作类型：0 眨眼、1 张嘴、2 点头、3 摇头
    private static final int[][] MOTION_FRAMES = {
            {R.drawable.common_img_blink, R.drawable.common_img_blink_1},
            {R.drawable.common_img_mouth, R.drawable.common_img_mouth_1},
            {R.drawable.common_img_nod, R.drawable.common_img_nod_1},
            {R.drawable.common_img_yaw, R.drawable.common_img_yaw_1}};
    private static final int[] MOTION_NAMES = {R.string.common_blink, R.string.common_mouth, R.string.common_nod, R.string.common_yaw};
    private static final int[] STEP_NORMAL_ICONS = {R.drawable.common_step_1_normal, R.drawable.common_step_2_normal, R.drawable.common_step_3_normal};

    protected ImageView background;
    protected TextView noteText;
    protected View loadingView;
    protected View detectLayout;
    protected CameraPreviewView cameraPreview;
    protected ViewPager stepPager;
    protected ViewGroup stepIndicator;
    protected MotionHelper motionHelper;

    protected boolean voiceEnabled = true;
    protected int difficulty = 2;
    protected int[] sequences = {0, 1, 2};
    protected int currentStep = -1;
    protected boolean detecting;

    // 模型与授权文件目录、检测结果目录
    protected String modelDir;
    protected String saveDir;

    // 步骤进行中、完成后的指示图标
    protected int[] stepIcons = {R.drawable.common_step_1_selected, R.drawable.common_step_2_selected, R.drawable.common_step_3_selected};
    protected int[] doneIcons = {R.drawable.common_ic_detection, R.drawable.common_ic_detection, R.drawable.common_ic_detection};

    protected boolean checkPermission(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    protected void initPaths() {
        modelDir = getFilesDir().getAbsolutePath() + File.separator + "liveness" + File.separator;
        saveDir = getCacheDir().getAbsolutePath() + File.separator + "liveness" + File.separator;
        new File(saveDir).mkdirs();
    }

    /**
     * 预览区域按预览尺寸的比例铺满屏宽（竖屏时宽高对调），并按动作序列建立说明页与进度指示
     */
    protected void initCameraView(int previewId, boolean frontCamera, Size previewSize, Size screenSize) {
        cameraPreview = (CameraPreviewView) findViewById(previewId);
        ViewGroup.LayoutParams params = cameraPreview.getLayoutParams();
        params.width = screenSize.getWidth();
        params.height = screenSize.getWidth() * previewSize.getWidth() / previewSize.getHeight();
        cameraPreview.setLayoutParams(params);

        stepPager = (ViewPager) findViewById(R.id.pager_action);
        stepPager.setAdapter(new MotionPagerAdapter());
        stepIndicator = (ViewGroup) findViewById(R.id.layout_steps);
        stepIndicator.removeAllViews();
        for (int i = 0; i < sequences.length; i++) {
            ImageView step = (ImageView) getLayoutInflater().inflate(R.layout.common_item_motion_step, stepIndicator, false);
            step.setImageResource(STEP_NORMAL_ICONS[i]);
            stepIndicator.addView(step);
        }
        motionHelper = new MotionHelper();
    }

    /**
     * 当前动作说明图的动画：active 为 true 时播放，null 或 false 时停止
     */
    protected class MotionHelper {
        private AnimationDrawable animation;

        public void setActive(Boolean active) {
            stop();
            if (active == null || !active || currentStep < 0 || currentStep >= sequences.length) {
                return;
            }
            View page = stepPager.findViewWithTag(currentStep);
            if (page == null) {
                return;
            }
            int duration = getResources().getInteger(R.integer.common_animation_duration);
            animation = new AnimationDrawable();
            for (int frame : MOTION_FRAMES[sequences[currentStep]]) {
                animation.addFrame(ContextCompat.getDrawable(AbstractCommonMotionLivingActivity.this, frame), duration);
            }
            animation.setOneShot(false);
            ((ImageView) page.findViewById(R.id.img_image)).setImageDrawable(animation);
            animation.start();
        }

        public void stop() {
            if (animation != null) {
                animation.stop();
                animation = null;
            }
        }
    }

    private class MotionPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return sequences.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = getLayoutInflater().inflate(R.layout.common_view_motion, container, false);
            ((ImageView) page.findViewById(R.id.img_image)).setImageResource(MOTION_FRAMES[sequences[position]][0]);
            ((TextView) page.findViewById(R.id.txt_title)).setText(MOTION_NAMES[sequences[position]]);
            page.setTag(position);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
