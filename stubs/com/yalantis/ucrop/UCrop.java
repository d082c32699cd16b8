// Stand-in for uCrop (no served uCrop has of(Uri, Uri, ArrayList<String>)): with no crop screen, it crops the
// largest centred part of the asked aspect ratio from the source image, writes it to the destination as JPEG and
// hands the fragment the result that a finished crop activity gives.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class UCrop {
    private final Uri source;
    private final Uri destination;
    private float aspectX = 1;
    private float aspectY = 1;

    private UCrop(Uri source, Uri destination) {
        this.source = source;
        this.destination = destination;
    }

    public static UCrop of(Uri source, Uri destination, ArrayList<String> dataSources) {
        return new UCrop(source, destination);
    }

    public UCrop withAspectRatio(float x, float y) {
        aspectX = x;
        aspectY = y;
        return this;
    }

    public UCrop withOptions(Options options) {
        return this;
    }

    public void start(Context context, Fragment fragment, int requestCode) {
        Intent result = new Intent();
        try (InputStream in = context.getContentResolver().openInputStream(source);
             OutputStream out = context.getContentResolver().openOutputStream(destination)) {
            Bitmap image = BitmapFactory.decodeStream(in);
            int width = Math.min(image.getWidth(), Math.round(image.getHeight() * aspectX / aspectY));
            int height = Math.min(image.getHeight(), Math.round(width * aspectY / aspectX));
            Bitmap cropped = Bitmap.createBitmap(image, (image.getWidth() - width) / 2,
                    (image.getHeight() - height) / 2, width, height);
            cropped.compress(Bitmap.CompressFormat.JPEG, 100, out);
            result.putExtra("com.yalantis.ucrop.OutputUri", destination)
                    .putExtra("com.yalantis.ucrop.ImageWidth", width)
                    .putExtra("com.yalantis.ucrop.ImageHeight", height);
            fragment.onActivityResult(requestCode, Activity.RESULT_OK, result);
        } catch (Exception e) {
            fragment.onActivityResult(requestCode, 96, result.putExtra("com.yalantis.ucrop.Error", e));
        }
    }

    public static class Options {
        public void setToolbarTitle(String title) {
        }

        public void setHideBottomControls(boolean hide) {
        }
    }
}
