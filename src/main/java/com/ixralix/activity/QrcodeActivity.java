/*
 * Opens the camera through an image-capture intent. When the result comes back, it decodes a QR
 * code from the returned thumbnail bitmap with ZXing and shows the text, or shows a MyToast
 * message when no code is found.
 */
package com.ixralix.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.ixralix.DIYview.MyToast;
import com.ixralix.R;

/**
 * 二维码：拍一张照片，解出其中的二维码文字
 */
public class QrcodeActivity extends Activity {
	private static final int REQUEST_SCAN = 1;
	private Button scan;
	private TextView qrcode_result;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qrcode);
		MyApplication.getInstance().addActivity(this);

		qrcode_result = (TextView) findViewById(R.id.qrcode_result);
		scan = (Button) findViewById(R.id.scan);
		scan.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Without an output URI, camera apps return only a small thumbnail in the data
				// extra, and that thumbnail is what onActivityResult reads.
				startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_SCAN);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != REQUEST_SCAN) {
			return;
		}
		Bitmap bitmap = null;
		// A cancelled or empty result leaves bitmap null, and control falls through to the toast.
		if (data != null && data.getExtras() != null) {
			bitmap = (Bitmap) data.getExtras().get("data");
		}
		if (bitmap != null) {
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			// Packed ARGB ints, row by row with a stride of width, as RGBLuminanceSource expects;
			// a 160x120 thumbnail gives 19200 entries.
			int[] pixels = new int[width * height];
			bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
			BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(
					new RGBLuminanceSource(width, height, pixels)));
			try {
				qrcode_result.setText(new QRCodeReader().decode(binaryBitmap).getText());
				// Returning here means the toast below only runs in the failure cases.
				return;
			} catch (ReaderException e) {
				// 没有二维码，或解不出来
			}
		}
		MyToast.makeText(getApplicationContext(), "没有找到二维码", Toast.LENGTH_SHORT).show();
	}
}
