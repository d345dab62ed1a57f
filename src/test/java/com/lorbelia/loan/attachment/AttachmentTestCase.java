package com.lorbelia.loan.attachment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;

import com.lorbelia.framework.mvp.presenter.ActivityPresenter;
import com.lorbelia.loan.LoanTestCase;

import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;

/**
 * Plays the camera and the gallery for the attachment screens: answers the intents that the
 * take-photo module starts with image files, and reads back what the loan server's stand-in stored.
 */
@org.robolectric.annotation.Config(qualifiers = "w360dp-h1400dp")
public abstract class AttachmentTestCase extends LoanTestCase {

    /**
     * The user has allowed the camera and the storage before. FileProvider keeps the folders it
     * resolved in a static map, and every Robolectric test gets folders of its own: forget them.
     */
    @org.junit.Before
    public void grantCameraAndStorage() throws Exception {
        Field cache = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** A JPEG of w x h with some detail, so that compression has work to do. */
    public static File jpeg(File file, int w, int h) throws Exception {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < h; y += 4) {
            for (int x = 0; x < w; x += 3) {
                bitmap.setPixel(x, y, Color.rgb(x % 256, y % 256, (x * y) % 256));
            }
        }
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        out.close();
        return file;
    }

    /** The camera: writes a photo where the capture intent asks and returns RESULT_OK. */
    public static void camera(Activity activity) throws Exception {
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.intent.getAction());
        Uri output = started.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // content://<package>.fileProvider/external_cache/<path>
        String path = output.getPath().substring(output.getPath().indexOf("/external_cache/") + "/external_cache/".length());
        jpeg(new File(activity.getExternalCacheDir(), path), 640, 480);
        shadow.receiveResult(started.intent, Activity.RESULT_OK, null);
    }

    /** The gallery: returns the given files as a multiple pick. */
    public static void gallery(Activity activity, File... files) {
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, started.intent.getAction());
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(files[0]));
        for (int i = 1; i < files.length; i++) {
            clip.addItem(new ClipData.Item(Uri.fromFile(files[i])));
        }
        Intent data = new Intent();
        data.setClipData(clip);
        shadow.receiveResult(started.intent, Activity.RESULT_OK, data);
    }

    /** The intent that a screen's own start method sends, called from a plain host activity. */
    public static Intent intentOf(java.util.function.Consumer<Activity> start) {
        Activity host = org.robolectric.Robolectric.buildActivity(Activity.class).setup().get();
        start.accept(host);
        return shadowOf(host).getNextStartedActivity();
    }

    /** Lets posted frames and layout passes run. */
    public static void settle() {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
    }

    /** The n-th "+" placeholder cell of the list (tagged -1), counting from 0 in list order. */
    public static android.view.View addCell(android.view.ViewGroup list, int n) {
        settle();
        for (int i = 0; i < list.getChildCount(); i++) {
            android.view.View cell = list.getChildAt(i).findViewById(com.lorbelia.loan.R.id.ivAttachment);
            if (cell != null && Integer.valueOf(-1).equals(cell.getTag(com.lorbelia.loan.R.id.attachment_image_id)) && n-- == 0) {
                return cell;
            }
        }
        throw new AssertionError("no add cell shown");
    }

    public static android.view.View addCell(android.view.ViewGroup list) {
        return addCell(list, 0);
    }

    /** The text of the last toast the app showed. */
    public static String toast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        return toast == null ? null : String.valueOf(((android.widget.TextView) toast.getView().findViewById(com.lorbelia.loan.R.id.message)).getText());
    }

    /** The n-th view with this id among the list's rows, counting from 0 in list order. */
    public static android.view.View row(android.view.ViewGroup list, int id, int n) {
        settle();
        for (int i = 0; i < list.getChildCount(); i++) {
            android.view.View view = list.getChildAt(i).findViewById(id);
            if (view != null && n-- == 0) {
                return view;
            }
        }
        throw new AssertionError("no such row");
    }

    /** The first view with this id among the list's rows. */
    public static android.view.View row(android.view.ViewGroup list, int id) {
        settle();
        if (list instanceof android.support.v7.widget.RecyclerView) {
            android.support.v7.widget.RecyclerView recycler = (android.support.v7.widget.RecyclerView) list;
            recycler.scrollToPosition(recycler.getAdapter().getItemCount() - 1);
            settle();
        }
        for (int i = 0; i < list.getChildCount(); i++) {
            android.view.View view = list.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        throw new AssertionError("no row with that view");
    }

    /** Taps a button of the add-photo popup that the screen showed last. */
    public static void popupButton(int id) {
        settle();
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
    }

    /** Taps the confirm text of the picker dialog shown last (its wheels keep their first items). */
    public static void confirmPicker(Activity activity) {
        settle();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.view.View confirm = withText(dialog.getWindow().getDecorView(), activity.getString(com.lorbelia.loan.R.string.btn_confirm));
        confirm.performClick();
        settle();
    }

    private static android.view.View withText(android.view.View view, String text) {
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.view.View found = withText(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The row of a list that shows this text. */
    public static android.view.View rowWithText(android.view.ViewGroup list, String text) {
        settle();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (withText(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** A fragment's view delegate. */
    @SuppressWarnings("unchecked")
    public static <T> T fragmentPage(android.support.v4.app.Fragment fragment) throws Exception {
        Field field = com.lorbelia.framework.mvp.presenter.FragmentPresenter.class.getDeclaredField("delegate");
        field.setAccessible(true);
        return (T) field.get(fragment);
    }

    /** The screen's view delegate. */
    @SuppressWarnings("unchecked")
    public static <T> T page(Activity activity) throws Exception {
        Field field = ActivityPresenter.class.getDeclaredField("delegate");
        field.setAccessible(true);
        return (T) field.get(activity);
    }

    /** The bytes behind a URL that the stand-in handed out for an upload. */
    public static byte[] fetch(String url) throws Exception {
        InputStream in = new URL(url).openStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    public static byte[] read(String path) throws Exception {
        return java.nio.file.Files.readAllBytes(new File(path).toPath());
    }
}
