package com.talbera.weipeilogistics.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Bitmap helpers: loading a picked or shot picture scaled down, turned upright and compressed, and
 * turning a bitmap into the one-bit raster a printer takes.
 */
public class ImageUtils {
    /**
     * Longest side, in pixels, a loaded picture is scaled down to.
     */
    private static final int MAX_SIDE = 1024;
    /**
     * JPEG size a loaded picture is compressed to at most, unless the quality floor is reached.
     */
    private static final int MAX_SIZE_IN_KB = 200;
    private static final int MIN_QUALITY = 40;

    /**
     * 根据Uri获取图片: a content Uri of the media store or a file Uri is read from its file, so the
     * picture is turned upright; any other content Uri is read from its stream. Null when the Uri
     * is null or does not hold a picture.
     */
    public static Bitmap getImageFromUri(Context context, Uri uri) {
        if (context == null || uri == null) {
            return null;
        }
        String path = getPathFromUri(context, uri);
        if (path != null) {
            Bitmap bitmap = getImageFromLocal(path);
            if (bitmap != null) {
                return bitmap;
            }
        }
        return getImageFromStream(context.getContentResolver(), uri);
    }

    /**
     * 根据本地路径获取图片: decoded at a size no larger than MAX_SIDE, rotated by its EXIF
     * orientation and compressed. Null when the path is empty, names no file or not a picture.
     */
    public static Bitmap getImageFromLocal(String path) {
        if (path == null || path.length() == 0 || !new File(path).isFile()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = calculateInSampleSize(options.outWidth, options.outHeight);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        bitmap = rotateBitmap(bitmap, readPictureDegree(path));
        return compressImage(bitmap);
    }

    /**
     * 图片转成打印机的点阵数据: one bit a pixel, rows top to bottom, eight pixels a byte with the
     * leftmost pixel in the highest bit, each row padded to whole bytes. A pixel prints (bit 1)
     * when it is not transparent and its grey level is below threshold (0-255).
     */
    public static byte[] CovertImageHorizontal(Bitmap bitmap, int threshold) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int bytesPerRow = (width + 7) / 8;
        byte[] data = new byte[bytesPerRow * height];
        int[] pixels = new int[width];
        for (int y = 0; y < height; y++) {
            bitmap.getPixels(pixels, 0, width, 0, y, width, 1);
            for (int x = 0; x < width; x++) {
                int color = pixels[x];
                if (Color.alpha(color) < 128) {
                    continue;
                }
                int grey = (Color.red(color) * 30 + Color.green(color) * 59 + Color.blue(color) * 11) / 100;
                if (grey < threshold) {
                    data[y * bytesPerRow + x / 8] |= (byte) (0x80 >> (x % 8));
                }
            }
        }
        return data;
    }

    /**
     * The file behind a file Uri or a media store content Uri; null for any other Uri.
     */
    private static String getPathFromUri(Context context, Uri uri) {
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            String path = null;
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri,
                        new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    if (index >= 0) {
                        path = cursor.getString(index);
                    }
                }
            } catch (RuntimeException e) {
                Logger.e("getPathFromUri() -- " + e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return path;
        }
        return null;
    }

    private static Bitmap getImageFromStream(ContentResolver resolver, Uri uri) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        if (!decodeStream(resolver, uri, options)) {
            return null;
        }
        options.inSampleSize = calculateInSampleSize(options.outWidth, options.outHeight);
        options.inJustDecodeBounds = false;
        InputStream in = null;
        try {
            in = resolver.openInputStream(uri);
            if (in == null) {
                return null;
            }
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            return bitmap == null ? null : compressImage(bitmap);
        } catch (IOException | RuntimeException e) {
            Logger.e("getImageFromStream() -- " + e);
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    private static boolean decodeStream(ContentResolver resolver, Uri uri, BitmapFactory.Options options) {
        InputStream in = null;
        try {
            in = resolver.openInputStream(uri);
            if (in == null) {
                return false;
            }
            BitmapFactory.decodeStream(in, null, options);
            return true;
        } catch (IOException | RuntimeException e) {
            Logger.e("decodeStream() -- " + e);
            return false;
        } finally {
            closeQuietly(in);
        }
    }

    /**
     * The power of two that brings the longest side to MAX_SIDE or below; 1 for an unknown size.
     */
    private static int calculateInSampleSize(int width, int height) {
        int sampleSize = 1;
        int longest = Math.max(width, height);
        while (longest / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        return sampleSize;
    }

    /**
     * 读取图片的旋转角度 from its EXIF orientation; 0 when it has none or cannot be read.
     */
    private static int readPictureDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException | RuntimeException e) {
            return 0;
        }
    }

    private static Bitmap rotateBitmap(Bitmap bitmap, int degree) {
        if (degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    /**
     * Lowers the JPEG quality step by step until the picture fits MAX_SIZE_IN_KB or MIN_QUALITY is
     * reached, and decodes the result. A picture already small enough is returned as it is.
     */
    private static Bitmap compressImage(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        if (out.size() / 1024 <= MAX_SIZE_IN_KB) {
            return bitmap;
        }
        while (out.size() / 1024 > MAX_SIZE_IN_KB && quality > MIN_QUALITY) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        Bitmap compressed = BitmapFactory.decodeStream(new ByteArrayInputStream(out.toByteArray()), null, null);
        return compressed != null ? compressed : bitmap;
    }

    private static void closeQuietly(InputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException ignored) {
                // nothing to do
            }
        }
    }
}
