/*
 * Downloads a file from a URL into a local file named updata.apk, shows byte progress on the given
 * dialog, and returns that file, or null on any failure. With external storage the file goes in
 * the .attachment directory. Otherwise it goes in the app cache directory, and runCommand sets
 * permissions on it with chmod. runCommand runs an external process and collects what it prints as
 * text.
 */
package com.alvivia.acloud.os.utils;

import android.app.ProgressDialog;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ApkDownloader {

	/**
	 * The dialog must not be null: it supplies the context used to find the cache directory, and
	 * it receives the content length as its max and the running byte total as its progress.
	 */
	public static File downloadApk(String uri, ProgressDialog progressDialog){

		HttpURLConnection conn;
		File file=null;
		InputStream inStream = null;
		FileOutputStream outStream = null;
		BufferedInputStream bis = null;
		
		try{
			if(FileUtils.isExternalStorageMounted()) {
				// The file name is fixed, and FileOutputStream truncates the file, so each
				// download replaces the one before it.
				file = FileUtils.createFileInDir(".attachment", "updata.apk");
			}else{
				File cache = progressDialog.getContext().getApplicationContext().getCacheDir();
				if(!cache.exists()){
					cache.mkdir();
				}
				file = new File(cache, "updata.apk");
				file.createNewFile();
				// Mode 705 on the directory and 604 on the file let other users enter the
				// directory and read the file; the command output is ignored.
				runCommand(new String[]{"chmod","705",cache.getAbsolutePath()});
				runCommand(new String[]{"chmod","604",file.getAbsolutePath()});	
			}
			URL url = new URL(uri);
			conn = (HttpURLConnection)url.openConnection();
			// Only connecting is limited, to 5 seconds; no read timeout is set here.
			conn.setConnectTimeout(5000);
			// getContentLength returns -1 when the server sends no length, and the dialog max then
			// becomes -1.
			progressDialog.setMax(conn.getContentLength());
			inStream = conn.getInputStream();
			outStream = new FileOutputStream(file);
			bis = new BufferedInputStream(inStream);
			
			byte[] buffer = new byte[1024];
			int c = 0;
			int total = 0;
			
			while((c = bis.read(buffer))!=-1){
				outStream.write(buffer,0,c);
				// total counts the bytes written so far; for example, after three full 1024-byte
				// reads it is 3072.
				total +=c;
				progressDialog.setProgress(total);
			}
			outStream.flush();
			outStream.close();
			bis.close();
			inStream.close();
			
		}
		catch(Exception ex){
			ex.printStackTrace();
			// Any failure, including one part way through the copy, returns null; the partly
			// written file stays on disk.
			file = null;
		}
		finally{
			// Runs on both the success and failure paths, so streams opened before a failure are
			// still closed.
			closeQuietly(outStream);
			closeQuietly(bis);
			closeQuietly(inStream);
		}
		
		return file;
	}

	/**
	 * Ignores null, and logs an IOException instead of throwing it, so one failed close does not
	 * stop the closes after it.
	 */
	private static void closeQuietly(Closeable c){
		if(c != null){
			try{
				c.close();
			}
			catch(IOException e){
				e.printStackTrace();
			}
		}
	}

	/**
	 * 执行命令，返回错误输出、换行符和标准输出；失败时返回空串
	 */
	public static String runCommand(String[] args){

		// Stays empty if starting the process or reading from it throws.
		String result = "";
		ProcessBuilder builder = new ProcessBuilder(args);
		Process process = null;
		InputStream errStream = null;
		InputStream inStream = null;

		try{
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			process = builder.start();
			errStream = process.getErrorStream();
			int c;
			// Standard error is read to its end before standard output is read at all, so all
			// error text comes first in the result.
			while((c = errStream.read())!=-1){
				bos.write(c);
			}
			bos.write('\n');
			inStream = process.getInputStream();
			while((c = inStream.read())!=-1){
				bos.write(c);
			}
			byte[] data = bos.toByteArray();
			result = new String(data);
		}
		catch(Exception ex){
			ex.printStackTrace();
		}
		finally{
			try{
				if(errStream != null){
					errStream.close();
				}
				if(inStream != null){
					inStream.close();
				}
			}
			catch(IOException e){
				e.printStackTrace();
			}
			if(process != null){
				// Ends the process even if reading stopped early.
				process.destroy();
			}
		}

		return result;
	}
}
