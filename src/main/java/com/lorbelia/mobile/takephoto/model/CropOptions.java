package com.lorbelia.mobile.takephoto.model;

/**
 * 裁剪参数：输出宽高，是否使用应用内裁剪
 */
public class CropOptions {

    private int outputX;
    private int outputY;
    private boolean useOwnCrop;

    private CropOptions() {
    }

    public int getOutputX() {
        return outputX;
    }

    public int getOutputY() {
        return outputY;
    }

    public boolean isUseOwnCrop() {
        return useOwnCrop;
    }

    public static class Builder {
        private CropOptions options = new CropOptions();

        public Builder setOutputX(int outputX) {
            options.outputX = outputX;
            return this;
        }

        public Builder setOutputY(int outputY) {
            options.outputY = outputY;
            return this;
        }

        public Builder setUseOwnCrop(boolean useOwnCrop) {
            options.useOwnCrop = useOwnCrop;
            return this;
        }

        public CropOptions build() {
            return options;
        }
    }
}
