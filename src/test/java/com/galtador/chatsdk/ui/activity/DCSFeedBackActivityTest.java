package com.galtador.chatsdk.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.galtador.chatsdk.ChatTestCase;
import com.galtador.chatsdk.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class DCSFeedBackActivityTest extends ChatTestCase {

    /** Feedback with a type, a text and two photos from the picker is uploaded and saved. */
    @Test
    public void feedbackWithPhotosIsSaved() throws Exception {
        DCSMainActivity home = openHome();
        home.findViewById(R.id.ll_feedback).performClick();
        DCSFeedBackActivity feedback = Robolectric.buildActivity(DCSFeedBackActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        final RecyclerView types = feedback.findViewById(R.id.classify_recycler_view);
        waitFor(() -> types.getAdapter().getItemCount() > 0);
        layout(types);
        assertEquals("借款问题|还款问题|账户问题|功能建议|其他|", texts(types));
        types.getChildAt(1).performClick();
        ((EditText) feedback.findViewById(R.id.edt_ask)).setText("还款后账单没有更新");

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        final RecyclerView photos = feedback.findViewById(R.id.img_recycler_view);
        layout(photos);
        photos.getChildAt(0).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent picker = shadowOf(feedback).getNextStartedActivity();
        ArrayList<String> picked = new ArrayList<>();
        picked.add(png("a", Color.RED));
        picked.add(png("b", Color.BLUE));
        shadowOf(feedback).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("EXTRA_SELECTED_IMAGES", picked));
        layout(photos);
        waitFor(() -> feedback.imgList.get(0).getZipImg() != null && feedback.imgList.get(1).getZipImg() != null);
        feedback.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> feedback.isFinishing());
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
    }

    static String png(String name, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }
}
