package com.galtador.chatsdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galtador.chatsdk.R;

import cn.dxjia.ffmpeg.library.FFmpegNativeHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Collections;
import java.util.UUID;

/**
 * 客服SDK工具：设备信息、尺寸、文件目录、提示、签名等
 */
public class ChatUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    // ---- 设备信息 ----

    public static String getOsName() {
        return "android";
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    public static String getSdkVersion() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 本机第一个非回环IPv4地址，没有时为空串
     */
    public static String getIpAddress(Context context) {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String createSessionId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * 签名：appKey、时间戳、随机串按字典序拼接后取SHA-1
     */
    public static String sign(String appKey, String timestamp, String nonce) {
        String[] parts = new String[]{appKey, timestamp, nonce == null ? "" : nonce};
        Arrays.sort(parts);
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            byte[] bytes = digest.digest(TextUtils.join("", parts).getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : bytes) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    // ---- 尺寸与界面 ----

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dipToPx(Context context, float dip) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
    }

    public static void setMargins(View view, int left, int top, int right, int bottom) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            params.setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }

    public static void setBackgroundAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }

    /**
     * 状态栏颜色：接入方设置了颜色（不为-1）用它，否则用SDK默认色
     */
    public static void setStatusBarColor(Activity activity, int defaultColorRes, int colorRes) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes > 0 ? colorRes : defaultColorRes));
        }
    }

    public static void setStatusBarDarkText(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * 背景：接入方设置的资源，否则SDK默认资源，再否则系统默认资源
     */
    public static void setViewBackground(View view, int systemDefaultRes, int defaultRes, int resId) {
        view.setBackgroundResource(resId > 0 ? resId : (defaultRes > 0 ? defaultRes : systemDefaultRes));
    }

    /**
     * 图标与文字着色：接入方设置的颜色，否则默认色；image可为null
     */
    public static void setTintColor(int defaultColorRes, int colorRes, ImageView image, TextView text) {
        int color = ContextCompat.getColor(text.getContext(), colorRes > 0 ? colorRes : defaultColorRes);
        if (image != null) {
            image.setColorFilter(color);
        }
        text.setTextColor(color);
    }

    // ---- 提示 ----

    public static void showToast(final Context context, final String message) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void showToast(Context context, int messageRes) {
        showToast(context, context.getString(messageRes));
    }

    /**
     * 客服电话弹窗：确认后拨打提示文字中的号码
     */
    public static void showPhoneDialog(final Context context, int messageRes) {
        final String message = context.getString(messageRes);
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(R.string.dcs_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent dial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + message.replaceAll("[^0-9-]", "")));
                        context.startActivity(dial);
                    }
                })
                .setNegativeButton(R.string.dcs_cancel, null)
                .show();
    }

    /**
     * 新消息提示音
     */
    public static void notifyNewMessage(Context context) {
        Ringtone ringtone = RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        if (ringtone != null) {
            ringtone.play();
        }
    }

    // ---- 文件 ----

    private static File dir(File parent, String name) {
        File dir = new File(parent, name);
        dir.mkdirs();
        return dir;
    }

    /**
     * 压缩后待上传的图片目录
     */
    public static File getImageDir(Context context) {
        return dir(context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir(), "dcs_image");
    }

    /**
     * 用户保存图片的目录
     */
    public static File getSaveDir(Context context) {
        File pictures = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        return dir(pictures != null ? pictures : context.getFilesDir(), "dcs_save");
    }

    /**
     * 录音、录像文件目录
     */
    public static File getRecordDir(Context context) {
        return dir(context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir(), "dcs_record");
    }

    /**
     * 录像前清掉上次留下的录制文件
     */
    public static void prepareVideoRecord(Context context) {
        File[] old = getRecordDir(context).listFiles();
        if (old != null) {
            for (File file : old) {
                if (file.getName().startsWith("video_") || file.getName().startsWith("photo_")) {
                    file.delete();
                }
            }
        }
    }

    /**
     * 下载文件保存位置：按地址生成文件名
     */
    public static File createDownloadFile(Context context, String url) throws IOException {
        File file = new File(dir(context.getCacheDir(), "dcs_download"), toFileName(url));
        if (!file.exists() && !file.createNewFile()) {
            throw new IOException("cannot create " + file);
        }
        return file;
    }

    /**
     * 路径或地址转文件名：取最后一段，去掉不能用作文件名的字符
     */
    public static String toFileName(String path) {
        if (path == null) {
            return "";
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        return name.replaceAll("[^A-Za-z0-9._-]", "_");
    }

    public static boolean isLocalFileExists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    public static byte[] readBytes(String path) throws IOException {
        InputStream in = new FileInputStream(path);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    /**
     * 媒体时长（秒），读不出时为0
     */
    public static int getMediaDuration(Context context, String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0 : (int) Math.round(Long.parseLong(duration) / 1000.0);
        } catch (Exception e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * 录音转成语音识别用的16k单声道16位PCM，返回PCM文件路径
     */
    public static String convertAudio(Context context, FFmpegNativeHelper ffmpegHelper, String path) throws Exception {
        String pcmPath = new File(getRecordDir(context), new File(path).getName() + ".pcm").getAbsolutePath();
        String result = ffmpegHelper.ffmpegRunCommand("ffmpeg -y -i " + path + " -acodec pcm_s16le -f s16le -ac 1 -ar 16000 " + pcmPath);
        if (!"0".equals(result)) {
            throw new Exception("audio convert failed: " + result);
        }
        return pcmPath;
    }
}
