/*
 * Shows a single bitmap inside a frame, centered; setImageBitmap passes the bitmap to the one
 * inner ImageView that the constructor creates.
 */
package app.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class CenteredImage extends FrameLayout {
	private final ImageView imageView;

	public CenteredImage(Context context) {
		super(context);
		imageView = new ImageView(context);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// With both sizes WRAP_CONTENT, the image keeps its own size and this gravity centers it,
		// rather than stretching it across the frame.
		lp.gravity = Gravity.CENTER;
		addView(imageView, lp);
	}
	
	public void setImageBitmap(Bitmap bitmap) {
		imageView.setImageBitmap(bitmap);
	}
}
