/*
 * Reports upload progress for a multipart HTTP body by wrapping the stream it is written to.
 * writeTo hands the parent a CountingOutputStream, which forwards each write and then passes the
 * running byte total to the listener.
 */
package com.calrovex.tumchaaamchajamla.classses;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;

public class AndroidMultiPartEntity extends MultipartEntity {


	private final ProgressListener listener;


	public AndroidMultiPartEntity(final ProgressListener listener) {
		super();
		this.listener = listener;
	}

	public AndroidMultiPartEntity(final HttpMultipartMode mode, final ProgressListener listener) {
		super(mode);
		this.listener = listener;
	}

	public AndroidMultiPartEntity(HttpMultipartMode mode, final String boundary, final Charset charset,final ProgressListener listener) {
		super(mode, boundary, charset);
		this.listener = listener;
	}


	@Override
	public void writeTo(final OutputStream outstream) throws IOException {
		// A new counter is created on each call, so a repeated write starts counting again from 0.
		super.writeTo(new CountingOutputStream(outstream, this.listener));
	}


	public static interface ProgressListener {
		void transferred(long num);
	}


	public static class CountingOutputStream extends FilterOutputStream {


		/**
		 * Must not be null, since both write methods call it unconditionally.
		 */
		private final ProgressListener listener;
		private long transferred;


		public CountingOutputStream(final OutputStream out,final ProgressListener listener) {
			super(out);
			this.listener = listener;
			this.transferred = 0;
		}



		/**
		 * Forwards bulk writes in one call instead of FilterOutputStream's byte-at-a-time default.
		 * For example, writes of 4096 and then 100 bytes report 4096, then 4196.
		 */
		public void write(byte[] b, int off, int len) throws IOException {
			out.write(b, off, len);
			this.transferred += len;
			this.listener.transferred(this.transferred);
		}

		public void write(int b) throws IOException {
			out.write(b);
			this.transferred++;
			this.listener.transferred(this.transferred);
		}
	}
}
