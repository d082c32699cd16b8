/*
 * Tests MainActivity's TakePhoto and OpenGallery end to end with native graphics. Each starts
 * PictureSelectActivity, which asks for an image from a camera app or from the gallery, the
 * gallery through PictureSelector's transparent activity. The test plays the device's side by
 * serving a JPEG at the image URI and handing back the result, then waits until
 * PictureSelectActivity finishes. The photo must reach Unity as one base64 JPEG cropped to a
 * square of the shorter side, and a cancel must send nothing.
 */
package com.star.commander;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import com.luck.picture.lib.basic.PictureSelectorTransparentActivity;
import com.luck.picture.lib.utils.DoubleUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PictureSelectActivityTest {
    private MainActivity main;
    private PictureSelectActivity select;
    private Activity requester;

    @Before
    public void createMainActivity() {
        // As in a new process, PictureSelector's double-click guard has seen no click.
        ReflectionHelpers.setStaticField(DoubleUtils.class, "lastClickTime", 0L);
        Application app = RuntimeEnvironment.getApplication();
        // Granting camera and image-reading permission up front means the tests need not answer a
        // permission request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        // The device's camera app.
        ComponentName camera = new ComponentName("com.android.camera", "com.android.camera.Camera");
        // Robolectric's package manager has no activity for ACTION_IMAGE_CAPTURE, so one is
        // registered with the default category that implicit starts need.
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(camera);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(camera, capture);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Runs MainActivity's job and starts what it asks for, as the system does, up to the camera or gallery request. */
    private IntentForResult open(Runnable job) {
        // A user's taps lie further apart than the guard's 600 ms.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        job.run();
        // The job only starts PictureSelectActivity; the test builds it from that intent, as the
        // system would.
        select = Robolectric.buildActivity(PictureSelectActivity.class, shadowOf(main).getNextStartedActivity())
                .setup().get();
        requester = select;
        IntentForResult request = shadowOf(select).getNextStartedActivityForResult();
        // The camera request is an implicit capture intent with no component, so a component marks
        // the gallery path.
        if (request.intent.getComponent() != null) {
            // The gallery goes through PictureSelector's own activity.
            assertEquals(PictureSelectorTransparentActivity.class.getName(), request.intent.getComponent().getClassName());
            // The transparent activity makes the pick request itself, so it becomes the requester
            // that receives the result.
            requester = Robolectric.buildActivity(PictureSelectorTransparentActivity.class, request.intent).setup().get();
            request = shadowOf(requester).getNextStartedActivityForResult();
        }
        return request;
    }

    /** The device app's side: the image it gives is a JPEG of this size at uri. */
    private void provideImage(Uri uri, int width, int height) {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A blank bitmap compressed at quality 90 is a valid JPEG of the given size; each open
        // gets a fresh stream over the same bytes, so the image can be read more than once.
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        shadowOf(main.getContentResolver())
                .registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(jpeg.toByteArray()));
    }

    /** Hands back the device app's result, then lets PictureSelector work until PictureSelectActivity finishes. */
    private void returnResult(IntentForResult request, int resultCode, Intent data) throws InterruptedException {
        shadowOf(requester).receiveResult(request.intent, resultCode, data);
        // Alternates idling the main looper with 20 ms sleeps that give work off the main thread
        // time to run, for at most 250 rounds, about 5 s.
        for (int i = 0; i < 250 && !select.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Fails if the rounds run out first.
        assertTrue(select.isFinishing());
    }

    private static void assertSquareJpegSent(int side) {
        List<ShadowLog.LogItem> unity = ShadowLog.getLogsForTag("Unity");
        assertEquals(1, unity.size());
        String prefix = "MaxSDKCallback.CallOnGetPhoto: ";
        assertTrue(unity.get(0).msg.startsWith(prefix));
        String base64 = unity.get(0).msg.substring(prefix.length());
        byte[] jpeg = Utils.deBase64(base64);
        // Any JPEG starts with the marker bytes FF D8, read here as one 16-bit value.
        assertEquals(0xFFD8, ((jpeg[0] & 0xFF) << 8) | (jpeg[1] & 0xFF));
        Bitmap photo = Utils.base64ToBitmap(base64);
        // Cropping keeps the shorter side, so both sides must equal it.
        assertEquals(side, photo.getWidth());
        assertEquals(side, photo.getHeight());
    }

    @Test
    public void takePhotoSendsTheCroppedPhotoToUnity() throws Exception {
        IntentForResult capture = open(main::TakePhoto);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // The image is served at the EXTRA_OUTPUT URI of the capture request, where a camera app
        // writes its photo, so the OK result needs no data.
        provideImage(capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT), 40, 20);
        returnResult(capture, Activity.RESULT_OK, null);
        // A 40 by 20 photo comes back as a 20 by 20 square.
        assertSquareJpegSent(20);
    }

    @Test
    public void openGallerySendsTheCroppedPickToUnity() throws Exception {
        IntentForResult pick = open(main::OpenGallery);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/5");
        provideImage(picked, 30, 60);
        // The gallery's result names the picked URI as its data; a 30 by 60 image gives a 30 by 30
        // square.
        returnResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        assertSquareJpegSent(30);
    }

    @Test
    public void cancelledPickSendsNothing() throws Exception {
        // returnResult still checks that each cancel finishes PictureSelectActivity, and neither
        // cancel may send a message.
        returnResult(open(main::TakePhoto), Activity.RESULT_CANCELED, null);
        returnResult(open(main::OpenGallery), Activity.RESULT_CANCELED, null);
        assertEquals(List.of(), ShadowLog.getLogsForTag("Unity"));
    }
}
