/*
 * Has no layout of its own. onCreate opens an ACTION_GET_CONTENT picker for images.
 * onActivityResult copies the chosen content into a new file in the cache directory and returns
 * its path under PersoninfoAcitivity.KEY_PHOTO_PATH. The activity finishes in every case. After a
 * cancel, missing data or a copy error no result is set, so the caller gets RESULT_CANCELED.
 */
package com.evlenia.tongyiyiyao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 选择图片：打开系统图片选择器，把选中的图片存为文件，返回其路径
 */
public class SelectPicActivity extends Activity {
	private static final int PICK_PHOTO = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		startActivityForResult(intent, PICK_PHOTO);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == PICK_PHOTO && resultCode == RESULT_OK && data != null && data.getData() != null) {
			// The current milliseconds in the name give each pick a fresh file, such as
			// photo_<millis>.jpg. The .jpg suffix is used whatever type was picked.
			File file = new File(getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
			try {
				InputStream in = getContentResolver().openInputStream(data.getData());
				OutputStream out = new FileOutputStream(file);
				byte[] buffer = new byte[8192];
				// Copies in 8 KB chunks until read returns -1, writing only the n bytes actually
				// read each time.
				for (int n; (n = in.read(buffer)) != -1; ) {
					out.write(buffer, 0, n);
				}
				in.close();
				out.close();
				Intent result = new Intent();
				// The path points into getCacheDir(), so the caller reads the copied file rather
				// than the original content URI.
				result.putExtra(PersoninfoAcitivity.KEY_PHOTO_PATH, file.getPath());
				setResult(RESULT_OK, result);
			} catch (IOException e) {
				Log.e("SelectPicActivity", "读取图片失败", e);
			}
		}
		finish();
	}
}
