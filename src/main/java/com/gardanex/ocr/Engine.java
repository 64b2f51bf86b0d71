/*
 * Wraps the native hvocr library: it is initialized with either an Android Context or a key byte
 * array plus a working directory, runs whole-bitmap recognition, and is released with uninit.
 * Recognition returns an OcrResult that holds a native handle. Its getters query the library by
 * that handle, and finalize frees it.
 */
package com.gardanex.ocr;

import android.content.Context;
import android.graphics.Bitmap;

public class Engine
{

	public static int initWithContext(Context context, String workdir)
	{
		return init(context, workdir);
	}

	public static int initWithKey(byte[] key, String workdir)
	{
		return init(key, workdir);
	}

	public static void release()
	{
		uninit();
	}

	// 使用bmp整图识别，失败时返回null
	public static OcrResult analyzeBitmap(Bitmap bmp)
	{
		// The rectangle covers the whole bitmap from 0,0, and a zero handle from the library
		// counts as failure.
		long ret = analyzeBlk(bmp, 0, 0, bmp.getWidth(), bmp.getHeight());
		return ret != 0 ? new OcrResult(ret) : null;
	}

	public static class OcrResult
	{
		/**
		 * Native result handle; zero once freed.
		 */
		private long handle = 0;

		private OcrResult(long handle)
		{
			this.handle = handle;
		}

		public String getString()
		{
			return Engine.getString(handle);
		}

		public String getNext(String p, int type)
		{
			return Engine.getNextNO(handle, p, type);
		}

		// 取type为6的结果并解析为整数，无结果时为0
		public int getCount()
		{
			// Type 6 is the same result kind that dxhOcr reads, and a non-numeric string gives 0.
			String count = Engine.getNextNO(handle, null, 6);
			try {
				return count != null ? Integer.parseInt(count) : 0;
			} catch (NumberFormatException e) {
				return 0;
			}
		}

		// 释放本地识别结果
		@Override
		protected void finalize()
		{
			Engine.freeResult(handle);
			// After zeroing, any later call on this object passes 0 instead of the freed handle.
			handle = 0;
			try {
				super.finalize();
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}

	private static native int init(Context context, String workdir);

	private static native int init(byte[] key, String workdir);

	private static native void uninit();

	private static native long analyzeBlk(Bitmap bmp, int x, int y, int width, int height);

	private static native String getNextNO(long handle, String p, int type);

	private static native String getString(long handle);

	private static native void freeResult(long handle);

	static {
		// Runs when the class is initialized, so the library is loaded before any native method
		// here is called.
		System.loadLibrary("hvocr");
	}
}
