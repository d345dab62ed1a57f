package com.lorbelia.mobile.takephoto.model;

import java.util.ArrayList;

/**
 * 一次拍照或选图的结果
 */
public class TResult {

    private ArrayList<TImage> images;

    public static TResult of(ArrayList<TImage> images) {
        return new TResult(images);
    }

    private TResult(ArrayList<TImage> images) {
        this.images = images;
    }

    /** 拍照或单选时的那一张 */
    public TImage getImage() {
        return images == null || images.isEmpty() ? null : images.get(0);
    }

    public ArrayList<TImage> getImages() {
        return images;
    }
}
