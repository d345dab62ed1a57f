/*
 * Feeds banner images to a rolling view pager, building a new image view for each page from the
 * advertising list. Each page loads from the configured download URL plus the entry's image path,
 * sized to the screen width and a height of 35% of it. The page count is the list size.
 */
package com.galtador.chatsdk.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galtador.chatsdk.R;
import com.galtador.chatsdk.image.BaseImageLoader;
import com.galtador.chatsdk.image.ImageHelper;
import com.galtador.chatsdk.manager.AppConfig;
import com.galtador.chatsdk.model.ActiveAdvertisingModel;
import com.galtador.chatsdk.utils.ChatUtils;
import com.galtador.chatsdk.widget.DCSImageView;
import com.jude.rollviewpager.adapter.StaticPagerAdapter;

import java.util.List;

public class DCSMainHeadViewRollViewAdapter extends StaticPagerAdapter {
    List<ActiveAdvertisingModel.ActiveAdvertising> items;
    Context context;
    protected int imageHeight;
    protected int screenWidth;

    public DCSMainHeadViewRollViewAdapter(Context context, List<ActiveAdvertisingModel.ActiveAdvertising> items) {
        this.items = items;
        this.context = context;

        screenWidth = ChatUtils.getScreenWidth(context);
        // Multiplying before dividing keeps integer precision: a 1080 pixel wide screen gives 1080
        // * 350 / 1000 = 378.
        imageHeight = screenWidth * 350 / 1000;
    }

    @Override
    public View getView(ViewGroup container, final int position) {
        DCSImageView view = new DCSImageView(container.getContext());
        // One drawable serves for both loading and error; the completion listener does nothing
        // here.
        ImageHelper.displayOrDownloadImage((Activity) context,view,AppConfig.fileDownloadUrl + items.get(position).getImage(), R.drawable.dcs_ic_holder_light, R.drawable.dcs_ic_holder_light, screenWidth, imageHeight, new BaseImageLoader.DisplayListener() {
            @Override
            public void onComplete(View view, String url, Bitmap bitmap) {
            }
        });


        // CENTER_CROP fills the page and crops the overflow instead of stretching the image.
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    @Override
    public int getCount() {
        return items.size();
    }
}
