package ao.memorize;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;

import java.io.IOException;
import java.io.InputStream;

/**
 * An animation made of the frames of a GIF, each shown for the delay the GIF gives it.
 */
public class GifAnimationDrawable extends AnimationDrawable {

	public GifAnimationDrawable(InputStream in) throws IOException {
		StandardGifDecoder decoder = new StandardGifDecoder(new FrameProvider());
		if (decoder.read(in, 0) != GifDecoder.STATUS_OK) {
			throw new IOException("Not a readable GIF");
		}
		for (int i = 0; i < decoder.getFrameCount(); i++) {
			decoder.advance();
			addFrame(new BitmapDrawable(Resources.getSystem(), decoder.getNextFrame()), decoder.getDelay(i));
		}
	}

	// Every frame gets a bitmap of its own, so nothing is handed back for reuse.
	private static class FrameProvider implements GifDecoder.BitmapProvider {
		public Bitmap obtain(int width, int height, Bitmap.Config config) {
			return Bitmap.createBitmap(width, height, config);
		}

		public void release(Bitmap bitmap) {
		}

		public byte[] obtainByteArray(int size) {
			return new byte[size];
		}

		public void release(byte[] bytes) {
		}

		public int[] obtainIntArray(int size) {
			return new int[size];
		}

		public void release(int[] array) {
		}
	}
}
