package com.zalterix.xiaole.mj.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

/**
 * Image helpers for banners and pictures.
 */
public class ImageUtil {

    /** Shows the drawable resources as the banner's pages, with a dot indicator. */
    @SuppressWarnings("unchecked")
    public static void setBannerWithResIds(List<Integer> resIds, Banner banner) {
        banner.setAdapter(new BannerImageAdapter<Integer>(resIds) {
            @Override
            public void onBindView(BannerImageHolder holder, Integer res, int position, int size) {
                holder.imageView.setImageResource(res);
            }
        }).setIndicator(new CircleIndicator(banner.getContext()));
    }

    /**
     * Loads the picture at url off the main thread and shows it with corners rounded by radius dp.
     * A picture that cannot be loaded leaves the view as it is.
     */
    public static void showRoundCornerImage(final String url, final ImageView view, final int radius) {
        new Thread(() -> {
            try (InputStream in = new URL(url).openStream()) {
                final Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap == null) return;
                new Handler(Looper.getMainLooper()).post(() -> {
                    RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(view.getResources(), bitmap);
                    drawable.setCornerRadius(SystemUtil.dp2px(view.getContext(), radius));
                    view.setImageDrawable(drawable);
                });
            } catch (IOException e) {
                e.printStackTrace();
            }
        }).start();
    }

    /** The bytes of a taken or picked picture, or null when it cannot be read. */
    public static byte[] readImage(Context context, Uri uri) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
