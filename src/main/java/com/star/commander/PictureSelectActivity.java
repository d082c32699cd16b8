/*
 * Runs a single image pick, from the camera or the system gallery, crops it to a square, and hands
 * the result to Unity as a Base64 JPEG string. Callers start it through startForTakePhoto or
 * startForAlbum, which put the mode in an intent extra; onCreate reads that extra and opens the
 * matching picker. Both pickers share the same crop settings and end the same way. The first
 * result's cropped file is decoded and sent through MainActivity's callback as CallOnGetPhoto, and
 * the activity finishes whether the user picked or cancelled.
 */
package com.star.commander;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.games37.riversdk.common.utils.ResourceUtils;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.engine.CropFileEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

public class PictureSelectActivity extends FragmentActivity {
    public static final String EXTRA_TYPE = "extra_type";

    public static final int TYPE_TAKE_PHOTO = 1;
    public static final int TYPE_ALBUM = 2;

    private static final String TAG = "PictureSelectActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is looked up by name at run time through ResourceUtils rather than through a
        // generated R constant.
        setContentView(ResourceUtils.getLayoutId(this, "activity_picture_select"));

        // A missing extra defaults to the camera; a value other than the two type constants opens
        // no picker.
        int type = getIntent().getIntExtra(EXTRA_TYPE, TYPE_TAKE_PHOTO);
        showPictureSelector(type);
    }

    private void showPictureSelector(int type) {
        if (type == TYPE_TAKE_PHOTO) {
            takePhoto();
        } else if (type == TYPE_ALBUM) {
            openGallery();
        }
    }

    private void takePhoto() {
        PictureSelector.create(this)
                .openCamera(SelectMimeType.ofImage())
                .setCropEngine(new CropFileEngine() {
                    @Override
                    public void onStartCrop(Fragment fragment, Uri srcUri, Uri destinationUri, ArrayList<String> dataSources, int requestCode) {
                        UCrop uCrop = UCrop.of(srcUri, destinationUri, dataSources);
                        // Forces a 1:1 crop, with an empty toolbar title, and hides UCrop's bottom
                        // controls.
                        uCrop.withAspectRatio(1, 1);
                        UCrop.Options options = new UCrop.Options();
                        options.setToolbarTitle("");
                        options.setHideBottomControls(true);
                        uCrop.withOptions(options);
                        // Starting UCrop against the picker's fragment with its requestCode routes
                        // the crop result back to PictureSelector, which reports the cropped file
                        // as the cut path.
                        uCrop.start(fragment.requireActivity(), fragment, requestCode);
                    }
                })
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        if (result != null && result.size() > 0) {
                            LocalMedia media = result.get(0);
                            // Only the first item is used; getCutPath is the file written by the
                            // crop step above.
                            getImageFile(media.getCutPath());
                        }
                        // Finishes whether or not a result arrived, so an empty result closes the
                        // screen without sending anything to Unity.
                        closeActivity();
                    }

                    @Override
                    public void onCancel() {
                        closeActivity();
                        Log.d(TAG, "takePhoto-onCancel");
                    }
                });
    }

    /**
     * Reads and decodes the file, then sends the Base64 text to Unity. If decoding returns null or
     * any exception occurs, such as a missing file, nothing is sent and the error is only printed.
     * It needs MainActivity.mainActivity to have been set by MainActivity.onCreate.
     */
    private void getImageFile(String path) {
        File file = new File(path);
        Log.d(TAG, "getImageFile: " + file.getAbsolutePath() + " length: " + file.length());
        try (FileInputStream input = new FileInputStream(file.getAbsolutePath())) {
            Bitmap bitmap = BitmapFactory.decodeStream(input);
            if (bitmap != null) {
                String image_base64 = Utils.bitmapToBase64(bitmap);
                Log.d(TAG, "invokeUnityMethod----------------------" + image_base64);
                MainActivity.mainActivity.callback.invokeUnityMethod("CallOnGetPhoto",image_base64);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openGallery() {
        // Uses the system gallery limited to one image, so the result is delivered through
        // forSystemResultActivity rather than forResult.
        PictureSelector.create(this)
                .openSystemGallery(SelectMimeType.ofImage())
                .setSelectionMode(SelectModeConfig.SINGLE)
                .setCropEngine(new CropFileEngine() {
                    @Override
                    public void onStartCrop(Fragment fragment, Uri srcUri, Uri destinationUri, ArrayList<String> dataSources, int requestCode) {
                        UCrop uCrop = UCrop.of(srcUri, destinationUri, dataSources);
                        uCrop.withAspectRatio(1, 1);
                        UCrop.Options options = new UCrop.Options();
                        options.setToolbarTitle("");
                        options.setHideBottomControls(true);
                        uCrop.withOptions(options);
                        uCrop.start(fragment.requireActivity(), fragment, requestCode);
                    }
                })
                .forSystemResultActivity(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        if (result != null && result.size() > 0) {
                            LocalMedia media = result.get(0);
                            // Same handling as the camera path: the first item's cropped file is
                            // sent, then the screen closes.
                            getImageFile(media.getCutPath());
                        }
                        closeActivity();
                    }

                    @Override
                    public void onCancel() {
                        closeActivity();
                        Log.d(TAG, "openGallery-onCancel");
                    }
                });
    }

    public static void startForTakePhoto(Context context) {
        startPictureSelectActivity(context, TYPE_TAKE_PHOTO);
    }

    public static void startForAlbum(Context context) {
        startPictureSelectActivity(context, TYPE_ALBUM);
    }

    /**
     * Starts the activity from the given context with the mode stored under EXTRA_TYPE, which
     * onCreate reads back.
     */
    private static void startPictureSelectActivity(Context context, int type) {
        Intent intent = new Intent(context, PictureSelectActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        context.startActivity(intent);
    }

    private void closeActivity() {
        finish();
    }
}
