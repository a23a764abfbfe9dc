/*
 * Compresses and decompresses bytes in gzip format, copying 1024 bytes at a time. The byte-array
 * methods wrap their input and a growing output buffer in streams and hand them to the stream
 * methods.
 */
package com.alvivia.acloud.os.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class GzipUtil {

    /**
     * finish writes the gzip trailer, and close also closes os, so the caller must not write to os
     * afterward; is stays open.
     */
    public static void compressStream(InputStream is, OutputStream os) throws IOException {
        GZIPOutputStream gos = new GZIPOutputStream(os);
        byte[] buffer = new byte[1024];
        int count;
        while ((count = is.read(buffer, 0, 1024)) != -1) {
            gos.write(buffer, 0, count);
        }
        gos.flush();
        gos.finish();
        gos.close();
    }

    public static byte[] compress(byte[] data) throws IOException {
        ByteArrayInputStream bais = new ByteArrayInputStream(data);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        compressStream(bais, baos);
        // The buffer is complete here because compressStream has already finished and closed the
        // gzip stream.
        byte[] output = baos.toByteArray();
        baos.flush();
        baos.close();
        bais.close();
        return output;
    }

    /**
     * The finally closes the gzip stream, and with it is, even when reading fails; os stays open.
     */
    public static void decompressStream(InputStream is, OutputStream os) throws IOException {
        GZIPInputStream gis = new GZIPInputStream(is);
        try {
            byte[] buffer = new byte[1024];
            int count;
            while ((count = gis.read(buffer, 0, 1024)) != -1) {
                os.write(buffer, 0, count);
            }
        } finally {
            gis.close();
        }
    }

    /**
     * Empty input or input that is not gzip makes GZIPInputStream throw an IOException.
     */
    public static byte[] decompress(byte[] data) throws IOException {
        ByteArrayInputStream bais = new ByteArrayInputStream(data);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        decompressStream(bais, baos);
        byte[] output = baos.toByteArray();
        baos.flush();
        baos.close();
        bais.close();
        return output;
    }
}
