/*
 * Bitmap helpers: scale to a fixed size, read and apply EXIF rotation, compress, and encode to
 * Base64 JPEG. comp chains a downsampled decode with the quality loop in compressImage. Each
 * transform that changes the image returns a new Bitmap.
 */
package com.pelvevex.quickquan.uitl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * 图片处理
 */
public class ImageTools {

	/** 压缩后图片的最大宽高（像素） */
	private static final float MaxWidth = 480f;

	private static final float MaxHeight = 800f;

	/** 压缩后图片的最大字节数 */
	private static final int MaxBytes = 100 * 1024;

	/**
	 * 缩放到指定宽高
	 */
	public static Bitmap zoomBitmap(Bitmap bitmap, int width, int height) {
		Matrix matrix = new Matrix();
		// Width and height use separate factors, so the result may stretch; 200x100 scaled to
		// 100x100 halves only the width.
		matrix.postScale((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	/**
	 * 读取图片文件的旋转角度
	 * @return 0、90、180 或 270
	 */
	public static int readPictureDegree(String path) {
		int degree = 0;
		try {
			ExifInterface exifInterface = new ExifInterface(path);
			int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			}
		} catch (Exception e) {
		}
		// A read error, or any orientation other than the three rotations (including the default
		// NORMAL), returns 0.
		return degree;
	}

	/**
	 * 旋转图片，bitmap 为 null 时返回 null
	 */
	public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
		if (bitmap == null || angle == 0) {
			// For angle 0 no copy is made, so the caller gets back the same object.
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(angle);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	/**
	 * 压缩图片：先按比例缩小到 480x800 以内，再降低质量到 100KB 以内。返回新的图片，原图不变。
	 */
	public static Bitmap comp(Bitmap image) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Encodes at full quality only so the dimensions can be read and a smaller copy decoded
		// from those bytes.
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		byte[] data = baos.toByteArray();

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(data, 0, data.length, options);
		int w = options.outWidth;
		int h = options.outHeight;
		int sampleSize = 1;
		if (w >= h && w > MaxWidth) {
			// Integer truncation sets the factor. A 1920x1080 image gives 1920/480 = 4 and decodes
			// at 480x270; a portrait 1080x1920 gives 1920/800 = 2.
			sampleSize = (int) (w / MaxWidth);
		} else if (w < h && h > MaxHeight) {
			sampleSize = (int) (h / MaxHeight);
		}
		if (sampleSize <= 0) {
			sampleSize = 1;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
		return compressImage(bitmap);
	}

	/**
	 * 降低质量直到不超过 100KB
	 */
	private static Bitmap compressImage(Bitmap image) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int quality = 100;
		image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		// Quality steps down 100, 90, ... to 10 and stops there even if the output is still above
		// MaxBytes (102400 bytes).
		while (baos.toByteArray().length > MaxBytes && quality > 10) {
			baos.reset();
			quality -= 10;
			image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		}
		byte[] data = baos.toByteArray();
		Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
		// The input is recycled once a new bitmap exists. Inside comp, that frees the downsampled
		// copy and leaves the caller's original untouched.
		if (bitmap != image) {
			image.recycle();
		}
		return bitmap;
	}

	/**
	 * 头像图片转成 Base64 字符串（JPEG）
	 */
	public static String bitmapToavatar(Bitmap bitmap) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		// NO_WRAP keeps the Base64 output on a single line.
		return Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP);
	}
}
