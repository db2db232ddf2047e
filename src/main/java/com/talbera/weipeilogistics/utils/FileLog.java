/*
 * Appends timestamped text records of TrackBillData objects to two files in the shared Documents
 * directory of external storage, one for print results and one for receive results. The
 * constructor starts a HandlerThread and a Handler bound to its looper; the two save methods post
 * a Runnable there, so file writes leave the caller's thread and run one at a time in posting
 * order. Each Runnable builds a line and calls saveToSDCard, which checks that storage is mounted,
 * creates the directory and file when needed and appends; exceptions are printed and dropped.
 */
package com.talbera.weipeilogistics.utils;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.format.DateFormat;

import com.talbera.logisticscore.domain.TrackBillData;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.Calendar;

public class FileLog {
    /**
     * Both files sit in the same public Documents directory and are only appended to, never
     * truncated.
     */
    private static final String FILE_RECEIVE = "receive_result_log.txt";
    private static final String FILE_PRINT = "print_result_log.txt";
    private Context mContext;
    private HandlerThread mHandlerThread;
    private Handler mAsyncHanlder;

    /**
     * Each instance starts its own thread, so records from two instances can reach a file in any
     * relative order.
     */
    public FileLog() {
        this.mHandlerThread = new HandlerThread(FileLog.class.getSimpleName());
        mHandlerThread.start();
        this.mAsyncHanlder = new Handler(this.mHandlerThread.getLooper());
    }

    /**
     * Only the mounted state counts as writable; read-only mounts and removed media give false.
     */
    public boolean checkStatus() {
        String state = Environment.getExternalStorageState();
        Logger.e("state is " + state);
        return Environment.MEDIA_MOUNTED.equals(state);
    }

    /**
     * Returns false when storage is not mounted or a missing file cannot be created, and true
     * after an append; I/O errors propagate as exceptions.
     */
    private boolean saveToSDCard(String file, String content) throws Exception {
        boolean isValid = checkStatus();
        boolean result = false;
        if (isValid) {
            Logger.e("directory is " + Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS));
            File directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
            if (!directory.exists()) {
                boolean isMkDir = directory.mkdirs();
                Logger.e("ismkDir is "+ isMkDir);
            }

            File fd = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), file);
            boolean isExist = fd.exists();
            Logger.e("saveToSDCard() -- isExist is "+ isExist);
            if (!isExist) {
                boolean isSuccess = fd.createNewFile();
                Logger.e("saveToCard() -- isSuccess is "+ isSuccess);
                if (!isSuccess) {
                    return result;
                }
            }
            // Append mode keeps earlier records and adds this one at the end.
            OutputStream output = new FileOutputStream(fd, true);
            try {
                OutputStreamWriter writer = new OutputStreamWriter(output);
                BufferedWriter bw = new BufferedWriter(writer);
                bw.write(content);
                bw.flush();
                // Closing the buffered writer also closes output; the finally still closes output
                // if writing throws.
                bw.close();
            } finally {
                output.close();
            }

            result = true;
        }
        return result;
    }

    public void savePrintLogAsync(final TrackBillData sheetData) {
        mAsyncHanlder.post(new Runnable() {
            @Override
            public void run() {
                StringBuilder stringBuilder = new StringBuilder();
                // Minute-resolution local time followed by two spaces separates the stamp from the
                // record text.
                String date = (String) DateFormat.format("yyyy-MM-dd HH:mm  ", Calendar.getInstance());
                stringBuilder.append(date).append(sheetData.toString());
                // Each record ends with "\n\r", a newline followed by a carriage return.
                stringBuilder.append("\n\r");

                try {
                    saveToSDCard(FILE_PRINT, stringBuilder.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void saveReceiveAsync(final TrackBillData sheetData) {
        mAsyncHanlder.post(new Runnable() {
            @Override
            public void run() {
                StringBuilder stringBuilder = new StringBuilder();
                String date = (String) DateFormat.format("yyyy-MM-dd HH:mm  ", Calendar.getInstance());
                stringBuilder.append(date).append(sheetData.toString());
                stringBuilder.append("\n\r");

                try {
                    saveToSDCard(FILE_RECEIVE, stringBuilder.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
