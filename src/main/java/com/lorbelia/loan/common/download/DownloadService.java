/*
 * Downloads the remote file named by the intent's "download_path" extra and saves it under the
 * external cache "download" folder, choosing the extension from the first three bytes of the body.
 * It then builds an instance of the class named by the "class_name" extra, passes the saved file's
 * absolute path to its constructor, and posts it as a sticky EventBus event. Before any of this,
 * promoteProcessPriority puts the service in the foreground; on API 18 and above it also starts
 * InnerService, which uses the same notification id. A request with an empty path is dropped, and
 * download errors are only logged.
 */
package com.lorbelia.loan.common.download;

import android.app.IntentService;
import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.lorbelia.framework.util.DateUtils;
import com.lorbelia.framework.util.StringUtil;
import com.lorbelia.loan.common.model.LoanRepository;
import com.lorbelia.loan.common.model.vo.FileReq;
import com.lorbelia.log.AppLog;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.util.Date;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

/**
 * <p>描述：[下载服务].<br/></p>
 */
public class DownloadService extends IntentService {
    public DownloadService() {
        super(DownloadService.class.getName());
    }

    /**
     * Throws on a null intent rather than returning null; a missing extra still returns null,
     * which onHandleIntent treats as empty and ignores.
     */
    public static String getDownloadPath(Intent intent) {
        if (intent == null) {
            throw new RuntimeException("DownloadService getFilePathExtra, but intent is null");
        }
        return intent.getStringExtra("download_path");
    }

    /**
     * Same null-intent rule as getDownloadPath; the value must be the fully qualified name of a
     * class that has a public constructor taking one String.
     */
    public static String getClassName(Intent intent) {
        if (intent == null) {
            throw new RuntimeException("DownloadService getFilePathExtra, but intent is null");
        }
        return intent.getStringExtra("class_name");
    }


    @Override
    protected void onHandleIntent(Intent intent) {
        // Runs before the path check, so even an intent that is then ignored makes the service go
        // foreground.
        promoteProcessPriority();
        //doDownload
        final String filePath = getDownloadPath(intent);
        if (StringUtil.isEmpty(filePath)) {
            return;
        }
        AppLog.logInfo("download file path = %s", filePath);

        // get download class
        final String className = getClassName(intent);

        // LoanRepository.getFile sends the imgPath held here as the "filePath" query parameter.
        FileReq fileReq = new FileReq(filePath);
        new LoanRepository()
                .getFile(fileReq)
                .subscribe(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(ResponseBody response) throws Exception {
                        // Each body is saved and announced inside this callback; the error
                        // callback below only logs, so no event is posted when the request fails.
                        saveResponse(className, response);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        AppLog.logWarn("download file error:" + throwable);
                    }
                });
    }

    private void saveResponse(String className,ResponseBody responseBody) {

        InputStream is = null;
        OutputStream os = null;
        try {
            is = responseBody.byteStream();
            // judge file type
            byte[] bytes = new byte[3];
            // Reads the three bytes that getExtensionByHeader expects, before any file exists, so
            // the extension is known when the file is named.
            int len = is.read(bytes, 0, bytes.length);
            // An empty body ends here: no file is created and no event is posted, but the finally
            // block still closes the stream.
            if (len == -1) return;
            // An unrecognised header makes getExtensionByHeader return null, and string
            // concatenation in createDownloadFile then gives the file the literal suffix ".null".
            String fileType = getExtensionByHeader(StringUtil.bytesToHex(bytes));
            File file = createDownloadFile(fileType);
            os = new FileOutputStream(file);
            AppLog.logInfo("save file = %s", file.getAbsolutePath());
            // The sniffed bytes have already been consumed from the stream, so they must be
            // written first or the saved file would lack its header.
            os.write(bytes, 0, len);

            int currentLen;
            byte[] buff = new byte[1024];
            // Copies the remainder in chunks of up to 1024 bytes, writing only the count actually
            // read.
            while ((currentLen = is.read(buff)) != -1) {
                os.write(buff, 0, currentLen);
            }
            os.flush();
            // call back download class
            // reflection call construct
            try {
                // Any failure here (missing class, no String constructor, failing constructor) is
                // printed and swallowed, and the file stays on disk.
                Constructor<?> constructor = Class.forName(className).getConstructor(String.class);
                Object responseEvent = constructor.newInstance(file.getAbsolutePath());
                // A sticky post is kept by EventBus, so a subscriber that registers after the
                // download finishes still receives the event.
                EventBus.getDefault().postSticky(responseEvent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The output stream is closed only inside this branch, after the input stream; an
            // IOException while closing becomes a RuntimeException.
            if (is != null) {
                try {
                    is.close();
                    if (os != null) {
                        os.close();
                    }
                } catch (IOException e) {
                    throw new RuntimeException("IOException occurred. ", e);
                }
            }
        }
    }

    /**
     * 创建下载文件
     *
     * @param extension 扩展名
     */
    private File createDownloadFile(String extension) {
        // The name is a timestamp with one-second resolution followed by the extension, in the
        // form yyyyMMdd_HHmmss.ext.
        String fileName = DateUtils.formatDate(new Date(), "yyyyMMdd_HHmmss") + "." + extension;
        String dirPath = getExternalCacheDir() + File.separator + "download";
        File file = new File(dirPath, fileName);
        // Creates the download folder on first use; mkdirs also creates any missing parent
        // folders.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        return file;
    }

    /**
     * 修改服务保活优先级
     */
    private void promoteProcessPriority() {
        try {
            Notification notification = new Notification();
            // Both branches make the same startForeground call; only API 18 and above also start
            // InnerService.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                startForeground(LOVELY_ID, notification);
            } else {
                startForeground(LOVELY_ID, notification);
                // InnerService takes foreground with the same LOVELY_ID and then stops itself
                // straight away.
                Intent intent = new Intent(this, InnerService.class);
                startService(intent);
            }
        } catch (Throwable e) {
            AppLog.logWarn("try to increase patch process priority error:" + e);
        }
    }

    /**
     * Start-only companion service: onBind returns null, so it cannot be bound.
     */
    public static class InnerService extends Service {
        @Override
        public void onCreate() {
            super.onCreate();
            try {
                Notification notification = new Notification();
                startForeground(LOVELY_ID, notification);
            } catch (Throwable e) {
                AppLog.logWithoutThrowable("InnerService set service for push exception:%s.", e);
            }
            // Called right after startForeground, so the service ends as soon as onCreate
            // finishes.
            stopSelf();
        }

        @Override
        public void onDestroy() {
            // Passing true also removes the notification this service posted under LOVELY_ID.
            stopForeground(true);
            super.onDestroy();
        }

        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }
    }

    /**
     * Notification id used by both DownloadService and InnerService in startForeground.
     */
    private final static int LOVELY_ID = -1119860829;

    // 通过文件头获取扩展名
    public static String getExtensionByHeader(String fileHeader) {
        // The bmp entry in magicNumbers has only four hex digits, so it is matched by prefix;
        // every other type needs an exact six-digit key.
        return fileHeader.startsWith("424D") ? "bmp" : magicNumbers.get(fileHeader);
    }

    // 文件头前三个字节的十六进制与扩展名的对应
    public static final HashMap<String, String> magicNumbers = new HashMap<>();

    static {
        magicNumbers.put("FFD8FF", "jpg");
        magicNumbers.put("89504E", "png");
        magicNumbers.put("474946", "gif");
        magicNumbers.put("49492A", "tif");
        magicNumbers.put("424D", "bmp");
        magicNumbers.put("414331", "dwg");
        magicNumbers.put("384250", "psd");
        magicNumbers.put("7B5C72", "rtf");
        magicNumbers.put("3C3F78", "xml");
        magicNumbers.put("68746D", "html");
        magicNumbers.put("44656C", "eml");
        magicNumbers.put("D0CF11", "doc");
        magicNumbers.put("537461", "mdb");
        magicNumbers.put("252150", "ps");
        magicNumbers.put("255044", "pdf");
        magicNumbers.put("504B03", "docx");
        magicNumbers.put("526172", "rar");
        magicNumbers.put("574156", "wav");
        magicNumbers.put("415649", "avi");
        magicNumbers.put("2E524D", "rm");
        magicNumbers.put("000001", "mpg");
        magicNumbers.put("000001", "mpg");
        magicNumbers.put("6D6F6F", "mov");
        magicNumbers.put("3026B2", "asf");
        magicNumbers.put("4D5468", "mid");
        magicNumbers.put("1F8B08", "gz");
    }
}
