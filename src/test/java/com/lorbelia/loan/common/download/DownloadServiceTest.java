package com.lorbelia.loan.common.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.lorbelia.loan.LoanTestCase;
import com.lorbelia.loan.common.event.TextHolder;
import com.lorbelia.loan.common.model.LoanRepository;
import com.lorbelia.loan.common.model.vo.FileReq;
import com.lorbelia.loan.common.model.vo.UploadFileResp;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/**
 * A file uploaded through the app is fetched back by the download service, saved under the
 * type its header tells, and announced with the event class the intent names.
 */
public class DownloadServiceTest extends LoanTestCase {

    @Test
    public void downloadSavesTheFileAndPostsItsPath() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n', 1, 2, 3, 4, 5};
        File local = new File(app.getCacheDir(), "card.png");
        Files.write(local.toPath(), png);
        UploadFileResp uploaded = await(new LoanRepository().uploadFile(new FileReq(local.getPath())));
        String serverPath = Uri.parse(uploaded.data.url).getQueryParameter("filePath");

        Intent intent = new Intent(app, DownloadService.class)
                .putExtra("download_path", serverPath).putExtra("class_name", TextHolder.class.getName());
        DownloadService service = Robolectric.buildIntentService(DownloadService.class, intent).create().get();
        service.onHandleIntent(intent);

        TextHolder saved = EventBus.getDefault().removeStickyEvent(TextHolder.class);
        assertTrue(saved.text, saved.text.endsWith(".png"));
        assertArrayEquals(png, Files.readAllBytes(new File(saved.text).toPath()));
    }
}
