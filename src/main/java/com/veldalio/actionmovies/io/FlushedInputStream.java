/*
 * Input stream wrapper whose skip keeps going when the wrapped stream skips no bytes.
 */
package com.veldalio.actionmovies.io;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/** Skips by reading where the wrapped stream skips nothing, so that BitmapFactory gets whole images. */
public class FlushedInputStream extends FilterInputStream {

	public FlushedInputStream(InputStream inputStream) {
		super(inputStream);
	}

	/**
	 * Falls back to reading one byte each time in.skip returns 0. The result can fall short of n
	 * only at end of stream. For example, with n=10, skips of 4 and then 0 lead to one read,
	 * giving 5 and another loop.
	 */
	@Override
	public long skip(long n) throws IOException {
		long totalBytesSkipped = 0L;
		while (totalBytesSkipped < n) {
			long bytesSkipped = in.skip(n - totalBytesSkipped);
			if (bytesSkipped == 0L) {
				if (read() < 0) {
					break;
				}
				bytesSkipped = 1;
			}
			totalBytesSkipped += bytesSkipped;
		}
		return totalBytesSkipped;
	}
}
