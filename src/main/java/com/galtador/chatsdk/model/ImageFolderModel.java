package com.galtador.chatsdk.model;

import java.util.ArrayList;

/**
 * 图片文件夹：名称、封面与其中的图片路径
 */
public class ImageFolderModel {
    public String name;
    public String coverPath;
    public boolean takePhotoEnabled;
    private ArrayList<String> images = new ArrayList<String>();

    /**
     * “全部图片”文件夹，名称和封面在找到第一张图片时填入
     */
    public ImageFolderModel(boolean takePhotoEnabled) {
        this.takePhotoEnabled = takePhotoEnabled;
    }

    public ImageFolderModel(String name, String coverPath) {
        this.name = name;
        this.coverPath = coverPath;
    }

    public void addLastImage(String imagePath) {
        images.add(imagePath);
    }

    public ArrayList<String> getImages() {
        return images;
    }

    public int getCount() {
        return images.size();
    }
}
