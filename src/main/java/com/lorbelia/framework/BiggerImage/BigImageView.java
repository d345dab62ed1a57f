/*
 * Shows one large image file in a SubsamplingScaleImageView (SSIV) inside this FrameLayout,
 * fetched through a pluggable ImageLoader, with optional thumbnail, progress and failure views
 * stacked around it. showImageWithThumbnail hands the loader cacheListener, a proxy over this
 * view. The loader's callbacks then add the thumbnail and progress views, fade them out, load the
 * file into the SSIV or show the failure layout, and pass each event on to imageLoaderCallback.
 * The SSIV exists after construction, or after onFinishInflate when customSsivId is set, so
 * methods touching imageView need that point reached; setImageLoader must precede showImage.
 * Downloaded files are deleted on detach.
 */
package com.lorbelia.framework.BiggerImage;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.lorbelia.framework.BiggerImage.indicator.LoadingView;
import com.lorbelia.framework.BiggerImage.loader.ImageLoader;
import com.lorbelia.framework.R;
import com.lorbelia.framework.util.DensityUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 加载大图的View
 * 使用方式如下<br/>
 * <code>
 * BigImageView bigImageView = (BigImageView) findViewById(R.id.big_image);
 * bigImageView.setImageLoader(imageLoader);
 *
 * // 先显示缩略图，大图在加载完成后再显示出来。
 * bigImageView.showImageWithThumbnail(Uri.fromFile(thumbnailFile), Uri.fromFile(imageFile));
 * </code>
 */
public class BigImageView extends FrameLayout implements ImageLoader.LoadListener {

    //This simulates the scale types supported by ImageView.
    //It's used by the error ui
    public static final ImageView.ScaleType[] SCALE_TYPES = {
            ImageView.ScaleType.FIT_XY,
            ImageView.ScaleType.FIT_START,
            ImageView.ScaleType.FIT_CENTER,
            ImageView.ScaleType.FIT_END,
            ImageView.ScaleType.CENTER,
            ImageView.ScaleType.CENTER_INSIDE,
            ImageView.ScaleType.CENTER_CROP,
    };

    /**
     * Either created in the constructor or looked up by customSsivId in onFinishInflate; in the
     * second case it is null until inflation finishes.
     */
    private SubsamplingScaleImageView imageView;
    private ImageLoader imageLoader;
    private View progressView;
    private View thumbnailView;
    private BigImageMarker imageSaveCallback;
    private LoadingView progressIndicator;
    /**
     * Raw scale-type code from the initScaleType attribute, default 1; it is also passed to
     * createThumbnail and to the optimizer.
     */
    private int initScaleType;
    /**
     * Created once by setFailerLayout; setFailureImage and setFailureText add their views into it,
     * so it must exist before either is called.
     */
    private LinearLayout failureLayout;
    private ImageView failureImage;
    private TextView failureText;
    private ImageView.ScaleType failureImageScaleType;
    /**
     * Non-null only while optimizeDisplay is true, and rebuilt on every setOptimizeDisplay call.
     */
    private InitialZoomListener optimizer;
    private boolean optimizeDisplay;
    private ImageLoader.LoadListener imageLoaderCallback;
    /**
     * Resource id of an SSIV placed among this view's children in XML; 0 means this view creates
     * its own.
     */
    private int customSsivId;
    private Uri thumbnailUri;
    private File currentFile;
    /**
     * The listener actually given to the loader, built once from
     * MainThreadInvocationHandler.newProxy over this view.
     */
    private final ImageLoader.LoadListener cacheListener;
    /**
     * Only files received through onDownloadFileReady land here; onDetachedFromWindow deletes
     * them.
     */
    private final List<File> cachedFiles;

    public BigImageView(Context context) {
        this(context, null);
    }

    public BigImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BigImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.BigImageView, defStyleAttr, 0);
        // Any integer is stored; setInitScaleType later maps every value except 2 and 3 to 1.
        initScaleType = a.getInteger(R.styleable.BigImageView_initScaleType, 1);

        // The container is built when either failure attribute is present, because both
        // setFailureImage and setFailureText add their views into it.
        if (a.hasValue(R.styleable.BigImageView_failureImage) || a.hasValue(R.styleable.BigImageView_failureText)) {
            setFailerLayout();
        }

        if (a.hasValue(R.styleable.BigImageView_failureImage)) {
            // The attribute indexes SCALE_TYPES, so it must lie in 0 to 6; the default 2 gives
            // FIT_CENTER. It is set before setFailureImage so the scale type applies when that
            // ImageView is created.
            int failureImageInitScaleType = a.getInteger(R.styleable.BigImageView_failureImageInitScaleType, 2);
            this.failureImageScaleType = SCALE_TYPES[failureImageInitScaleType];
            setFailureImage(a.getDrawable(R.styleable.BigImageView_failureImage));
        }

        if (a.hasValue(R.styleable.BigImageView_failureText)) {
            setFailureText(a.getString(R.styleable.BigImageView_failureText));
        }

        //Use the display optimizer unless told not to
        optimizeDisplay = a.getBoolean(R.styleable.BigImageView_optimizeDisplay, true);

        //Let the user specify their own SSIV instance
        customSsivId = a.getResourceId(R.styleable.BigImageView_customSsivId, 0);

        a.recycle();

        if (customSsivId == 0) {
            //Otherwise, create one ourself
            imageView = new SubsamplingScaleImageView(context, attrs);
            // Added after the failure layout, if one exists, and before the thumbnail and progress
            // views that onLoadStart adds later and that therefore draw above it.
            addView(imageView);
        }

        this.cacheListener = MainThreadInvocationHandler.newProxy(ImageLoader.LoadListener.class, this);
        cachedFiles = new ArrayList<>();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        if (imageView == null) {
            // The id must name a SubsamplingScaleImageView among this view's inflated children,
            // since the lines below use imageView directly.
            imageView = (SubsamplingScaleImageView) findViewById(customSsivId);
        }

        //We want the ssiv to always expand to fill the space
        //This is relative to whatever the parent is.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(layoutParams);

        imageView.setMinimumTileDpi(320);

        //Reset the optimizer
        setOptimizeDisplay(optimizeDisplay);
        // Runs after setOptimizeDisplay so the freshly built optimizer receives the scale type; in
        // the reverse order the value would go to a listener that is then replaced.
        setInitScaleType(initScaleType);
    }

    /**
     * Must be called before showImage or showImageWithThumbnail, which use imageLoader without a
     * null check; returns this for chaining.
     */
    public BigImageView setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    /**
     * We need to proxy out some stuff so that the implementor doesn't need to grab a handle to the ssiv
     */
    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        // The SSIV fills the whole view, so taps land there; this needs imageView set, which in
        // the customSsivId case happens only after inflation.
        imageView.setOnClickListener(onClickListener);
    }

    @Override
    public void setOnLongClickListener(OnLongClickListener onLongClickListener) {
        imageView.setOnLongClickListener(onLongClickListener);
    }

    /**
     * Affects only a failure ImageView created after this call; an existing one keeps its scale
     * type.
     */
    public void setFailureImageInitScaleType(ImageView.ScaleType failureImageScaleType) {
        this.failureImageScaleType = failureImageScaleType;
    }

    /**
     * Builds the full-size, centered, vertical container only once; later calls do nothing. It
     * stays GONE until showFailureLayout is called or an error arrives while a failure image is
     * set.
     */
    public void setFailerLayout() {
        if (failureLayout == null) {
            failureLayout = new LinearLayout(getContext());
            ViewGroup.LayoutParams failureImageParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            failureLayout.setLayoutParams(failureImageParams);
            failureLayout.setGravity(Gravity.CENTER);
            failureLayout.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
            failureLayout.setOrientation(LinearLayout.VERTICAL);
            failureLayout.setVisibility(GONE);

            addView(failureLayout);
        }
    }

    public void setFailureImage(Drawable failureImage) {
        // Null is ignored; the ImageView is created once and reused, so later calls only swap the
        // drawable.
        if (failureImage != null) {
            if (this.failureImage == null) {
                this.failureImage = new ImageView(getContext());
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                this.failureImage.setLayoutParams(lp);
                if (this.failureImageScaleType != null) {
                    this.failureImage.setScaleType(failureImageScaleType);
                }
                failureLayout.addView(this.failureImage);
            }
            this.failureImage.setImageDrawable(failureImage);
        }
    }

    public void setFailureText(String failureText) {
        // Null or empty text is ignored; the TextView is created once, with a top padding from
        // DensityUtils.dpToPx(10.0F) that separates it from the image.
        if (!TextUtils.isEmpty(failureText)) {
            if (this.failureText == null) {
                this.failureText = new TextView(getContext());
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                this.failureText.setLayoutParams(lp);
                this.failureText.setPadding(0, DensityUtils.dpToPx(10.0F), 0, 0);
                failureLayout.addView(this.failureText);
            }
            this.failureText.setText(failureText);
        }
    }

    public void showFailureLayout() {
        // Does nothing if setFailerLayout was never called.
        if (failureLayout != null) {
            failureLayout.setVisibility(VISIBLE);
        }
    }

    //Passes the initial scale type to the initial zoom listener via setScaleType()
    public void setInitScaleType(int scaleType) {
        this.initScaleType = scaleType;
        // Values 2 and 3 reach the SSIV unchanged; any other value, for example 0 or 7, becomes 1.
        // The field and the optimizer still keep the raw value.
        switch (scaleType) {
            case 2:
                imageView.setMinimumScaleType(2);
                break;
            case 3:
                imageView.setMinimumScaleType(3);
                break;
            default:
                imageView.setMinimumScaleType(1);
                break;
        }

        if (optimizer != null) {
            optimizer.setScaleType(scaleType);
        }
    }

    public void setOptimizeDisplay(boolean optimizeDisplay) {
        this.optimizeDisplay = optimizeDisplay;
        // True replaces any previous optimizer and installs the new one as the SSIV's image-event
        // listener; false clears it, and hideThumbnails then hides views at once without the fade.
        if (this.optimizeDisplay) {
            optimizer = new InitialZoomListener(imageView);
            imageView.setOnImageEventListener(optimizer);
        } else {
            optimizer = null;
            imageView.setOnImageEventListener(null);
        }
    }

    public void setImageSaveCallback(BigImageMarker imageSaveCallback) {
        this.imageSaveCallback = imageSaveCallback;
    }

    public void setProgressIndicator(LoadingView v) {
        progressIndicator = v;
    }

    public void setImageLoaderCallback(ImageLoader.LoadListener callback) {
        this.imageLoaderCallback = callback;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only files recorded by onDownloadFileReady are deleted, and the list is emptied so a
        // later detach does not touch them again.
        for (int i = 0, len = cachedFiles.size(); i < len; i++) {
            cachedFiles.get(i).delete();
        }
        cachedFiles.clear();
    }

    /**
     * Shows image without thumbnail
     *
     * @param imageUrl         the uri of image
     */
    public void showImage(Uri imageUrl) {
        // Uri.EMPTY is the marker that onLoadStart checks to skip creating a thumbnail.
        showImageWithThumbnail(Uri.EMPTY, imageUrl);
    }

    /**
     * Shows image with thumbnail
     *
     * @param thumbnail        the thumbnail uri that will be shown as placeholder while original will be loading.
     * @param imageUrl         the uri of image
     */
    public void showImageWithThumbnail(final Uri thumbnail, final Uri imageUrl) {
        Log.d("BigImageView", "showImage with thumbnail " + String.valueOf(thumbnail) + ", " + String.valueOf(imageUrl));
        thumbnailUri = thumbnail;
        // The loader reports back through cacheListener rather than to this view directly.
        imageLoader.loadImage(imageUrl, cacheListener);

        if (failureImage != null) {
            // Tapping the failure image retries with the same two uris; each call replaces the
            // previous click listener.
            failureImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showImageWithThumbnail(thumbnail, imageUrl);
                }
            });
        }
    }

    @Override
    public void onCachedImageReady(File imageFile) {
        Log.d("BigImageView", "onCacheHit " + imageFile);

        // Unlike onDownloadFileReady, a cache hit is not recorded for deletion on detach.
        currentFile = imageFile;
        displayFile(currentFile);

        if (imageLoaderCallback != null) {
            imageLoaderCallback.onCachedImageReady(imageFile);
        }
    }

    @Override
    public void onDownloadFileReady(File imageFile) {
        Log.d("BigImageView", "onCacheMiss " + imageFile);

        //Hang on to this file so it is deleted when detached
        currentFile = imageFile;
        cachedFiles.add(currentFile);

        displayFile(currentFile);

        if (imageLoaderCallback != null) {
            imageLoaderCallback.onDownloadFileReady(imageFile);
        }
    }

    @Override
    public void onLoadStart() {
        // Reference comparison: only the Uri.EMPTY constant itself, as passed by showImage, skips
        // the thumbnail.
        if (thumbnailUri != Uri.EMPTY) {
            // Each load start adds a new thumbnail view and then a new progress view above the
            // SSIV; the fields point at the newest ones, which hideThumbnails and showFailureView
            // hide.
            thumbnailView = imageLoader.createThumbnail(this, thumbnailUri, initScaleType);
            addView(thumbnailView);
        }

        if (progressIndicator != null) {
            progressView = progressIndicator.getView(this);
            addView(progressView);
            progressIndicator.reset();
        }

        if (imageLoaderCallback != null) {
            imageLoaderCallback.onLoadStart();
        }
    }

    @Override
    public void onProgress(int progress) {
        if (progressIndicator != null) {
            progressIndicator.setProgress(progress);
        }

        if (imageLoaderCallback != null) {
            imageLoaderCallback.onProgress(progress);
        }
    }

    @Override
    public void onDownloadComplete() {
        // Only the placeholders are hidden here; the image arrives through onCachedImageReady or
        // onDownloadFileReady.
        hideThumbnails();

        if (imageLoaderCallback != null) {
            imageLoaderCallback.onDownloadComplete();
        }
    }

    @Override
    public void onFinalImageReady(File imageFile) {
        // Only forwarded; nothing is displayed here.
        if (imageLoaderCallback != null) {
            imageLoaderCallback.onFinalImageReady(imageFile);
        }
    }

    @Override
    public void onError(Exception e) {
        Log.d("BigImageView", "onFail: Setting fail image if there is one");
        // The failure layout appears only when a failure image was set; the callback is told
        // either way.
        showFailureView();

        if (imageLoaderCallback != null) {
            imageLoaderCallback.onError(e);
        }
    }

    private void hideThumbnails() {
        if (optimizeDisplay) {
            // One 500 ms fade from opaque to transparent is shared by the thumbnail and progress
            // views; fillAfter keeps them transparent until onAnimationEnd sets them GONE.
            AnimationSet animationSet = new AnimationSet(true);
            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
            alphaAnimation.setDuration(500);
            alphaAnimation.setFillAfter(true);
            animationSet.addAnimation(alphaAnimation);

            if (thumbnailView != null) {
                thumbnailView.setAnimation(animationSet);
            }

            if (progressIndicator != null) {
                progressIndicator.onFinish();
            }

            if (progressView != null) {
                progressView.setAnimation(animationSet);
            }

            alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(final Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (thumbnailView != null) {
                        thumbnailView.setVisibility(GONE);
                    }
                    if (progressView != null) {
                        progressView.setVisibility(GONE);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        } else {
            // Without display optimization the placeholders disappear immediately.
            if (progressIndicator != null) {
                progressIndicator.onFinish();
            }
            if (thumbnailView != null) {
                thumbnailView.setVisibility(GONE);
            }
            if (progressView != null) {
                progressView.setVisibility(GONE);
            }
        }


    }

    private void displayFile(File currentFile) {
        // Hides the failure layout left by an earlier error and shows the SSIV again, since
        // showFailureView set it GONE.
        imageView.setImage(ImageSource.uri(Uri.fromFile(currentFile)));
        if (failureLayout != null) {
            failureLayout.setVisibility(GONE);
        }
        imageView.setVisibility(VISIBLE);
    }

    private void showFailureView() {
        // Shows the failure layout and hides the SSIV, progress and thumbnail views so that only
        // the failure content remains.
        if (failureImage != null) {
            failureLayout.setVisibility(VISIBLE);
            // Hide the image view
            imageView.setVisibility(GONE);
            if (progressView != null) {
                progressView.setVisibility(GONE);
            }
            if (thumbnailView != null) {
                thumbnailView.setVisibility(GONE);
            }
        }
    }
}
