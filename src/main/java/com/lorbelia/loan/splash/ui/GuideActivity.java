package com.lorbelia.loan.splash.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorbelia.framework.base.AppManager;
import com.lorbelia.framework.util.DensityUtils;
import com.lorbelia.framework.util.StatusBarUtils;
import com.lorbelia.loan.R;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends AppCompatActivity {

    /**
     * One pager page and one dot per entry; the last entry is the page with the open button.
     */
    private static final int[] guideImages = new int[] {R.mipmap.guide_one,
            R.mipmap.guide_two,R.mipmap.guide_third};

    private ViewPager viewPager;
    private LinearLayout dotLayout;
    private int selectedDotRes = R.drawable.gray_radius;
    private int unselectedDotRes = R.drawable.white_radius;
    /**
     * Filled in onCreate in page order, so list index equals page index.
     */
    private List<ImageView> dotViews = new ArrayList<>(guideImages.length);


    public static void start(Context context) {
        Intent intent = new Intent(context, GuideActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        // Paired with removeActivity in onDestroy.
        AppManager.getInstance().addActivity(this);
        StatusBarUtils.setTranslucent(this, 80);

        viewPager = (ViewPager) findViewById(R.id.guide_pager);
        dotLayout = (LinearLayout) findViewById(R.id.guide_dot_linear);

        GuidePagerAdapter adapter = new GuidePagerAdapter();
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Resets every dot so only the one at the new page index shows selectedDotRes.
                for (int pos = 0; pos < dotViews.size(); pos++) {
                    ImageView imageView = dotViews.get(pos);
                    if (pos == i) {
                        imageView.setImageResource(selectedDotRes);
                    } else {
                        imageView.setImageResource(unselectedDotRes);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        //add dot
        for (int i = 0; i < guideImages.length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.dpToPx(6),DensityUtils.dpToPx(6));
            params.leftMargin= DensityUtils.dpToPx(5);
            params.rightMargin= DensityUtils.dpToPx(5);
            // Page 0 is shown first, so its dot starts selected before any page change.
            if (i == 0) {
                imageView.setImageResource(selectedDotRes);
            } else {
                imageView.setImageResource(unselectedDotRes);
            }
            dotViews.add(imageView);
            dotLayout.addView(imageView,params);
        }
    }


    private void goToHome() {
        // Needs an activity registered for this action; otherwise startActivity throws
        // ActivityNotFoundException.
        Intent intent = new Intent("com.lorbelia.loan.HOME");
        startActivity(intent);
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getInstance().removeActivity(this);
    }

    /**
     * guide pager adapter
     */
    private class GuidePagerAdapter extends android.support.v4.view.PagerAdapter implements View.OnClickListener{


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view added in instantiateItem; the object is that same view.
            if (object != null) {
                container.removeView((View) object);
            }
        }

        @Override
        public int getCount() {
            return guideImages.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated without a parent, so the root layout params from the layout file are not
            // applied.
            View view = getLayoutInflater().inflate(R.layout.item_guide, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.guide_imageView);
            imageView.setImageResource(guideImages[position]);

            View opentButton = view.findViewById(R.id.guide_open_app_button);
            // The last page shows only the open button, other pages only the jump button; both
            // lead home.
            opentButton.setVisibility(position == guideImages.length - 1 ? View.VISIBLE : View.GONE);
            opentButton.setOnClickListener(this);

            View jumpButton = view.findViewById(R.id.guide_jump_button);
            jumpButton.setVisibility(position == guideImages.length - 1 ? View.GONE : View.VISIBLE);
            jumpButton.setOnClickListener(this);

            container.addView(view);
            return view;
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.guide_jump_button:
                case R.id.guide_open_app_button:
                    goToHome();
                    break;
            }
        }
    }
}
