/*
 * Stream helpers that read an InputStream or a file fully into a String, copy an InputStream into
 * a file, and close a pair of streams. Each copy loop works in 1024-byte chunks. Each read or
 * write method hands its streams to closeIO in a finally block, so the caller's stream is closed
 * by the call. Failures are printed, and logged in the read methods, then turned into an empty
 * string or false instead of being thrown.
 */
package com.zalrilin.qile.util;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * IO功能实现类
 */
public class IOUtil {
    private static final String TAG = "IOUtil";

    /**
     * 将输入流以字符串的形式返回
     *
     * @param inputStream 输入流
     * @return 返回字符串
     */
    public String readInputStream(InputStream inputStream) {
        // The result is an empty string, never null, when the stream is null or an IOException
        // occurs before decoding.
        StringBuilder stringBuilder = new StringBuilder();
        if (inputStream == null) {
            return stringBuilder.toString();
        }
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            byte [] buffer = new byte[1024];
            int len = -1;
            // read returns -1 at end of stream, and only the first len bytes of each chunk are
            // copied, since the last chunk is usually partial.
            while((len = inputStream.read(buffer)) != -1){
                byteArrayOutputStream.write(buffer, 0, len);
            }
            // Decoding happens once, after the whole stream is buffered, using the platform
            // default charset, so a multi-byte character split across two chunks is still decoded
            // correctly.
            stringBuilder.append(new String(byteArrayOutputStream.toByteArray()));
        } catch (IOException e) {
            LogUtil.i(TAG, "readInputStream excetion: " + e);
            e.printStackTrace();
        }finally {
            // The caller's stream is closed here too, so it cannot be reused after this call.
            closeIO(inputStream, byteArrayOutputStream);
        }
        return stringBuilder.toString();
    }

    /**
     * 读取文件并返回String 类型数据
     *
     * @param file 输入文件
     * @return 返回 String类型的文件内容
     */
    public String readFile(File file) {
        StringBuilder stringBuilder = new StringBuilder();
        // A missing file gives an empty string; file must not be null, because this check runs
        // outside the try block.
        if (!file.exists()){
            return stringBuilder.toString();
        }
        FileInputStream fileInputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len = -1;
            while ((len = fileInputStream.read(buffer)) != -1) {
                byteArrayOutputStream.write(buffer, 0, len);
            }
            stringBuilder.append(new String(byteArrayOutputStream.toByteArray()));

        } catch (FileNotFoundException e) {
            LogUtil.i(TAG, "readFile excetion: " + e);
            e.printStackTrace();
        } catch (IOException e) {
            LogUtil.i(TAG, "readFile excetion: " + e);
            e.printStackTrace();
        } finally {
            closeIO(fileInputStream, byteArrayOutputStream);
        }
        return stringBuilder.toString();
    }

    /**
     * 根据传进来的 InputStream 写入本地文件
     * @param inputStream
     * @param pathName
     */
    public boolean writeFile(InputStream inputStream, String pathName) {
        // IsEmpty also rejects the literal text "null" as a path.
        if (inputStream == null || IsEmpty.isEmpty(pathName)){
            return false;
        }
        File file = new File(pathName);
        BufferedOutputStream outputStream = null;
        try {
            // FileOutputStream creates or truncates the file; if the parent directory does not
            // exist, the FileNotFoundException leads to false.
            outputStream = new BufferedOutputStream(new FileOutputStream(file));
            byte [] buffer = new byte[1024];
            int len = -1;
            while((len = inputStream.read(buffer)) != -1){
                outputStream.write(buffer, 0, len);
            }
            // The last buffered bytes are flushed here, so the method returns true only after
            // every byte has been written; the streams are closed on every path.
            outputStream.flush();
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeIO(inputStream, outputStream);
        }
        // This line is reached only after an exception, and a partly written file may be left on
        // disk.
        return false;
    }

    /**
     * 统一关闭流
     *
     * @param inputStream      输入流
     * @param outputStream     输出流
     */
    public static void closeIO(InputStream inputStream, OutputStream outputStream) {
        try {
            // Either argument may be null, and a null stream is skipped.
            if (outputStream != null) {
                outputStream.flush();
                outputStream.close();
            }
            if (inputStream != null) {
                inputStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
