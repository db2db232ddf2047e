/*
 * Checks for, downloads and starts installing an app update package on behalf of an Activity.
 * prepareDownload reads the package's content length on a background thread, stores it in the
 * shared version metadata and then posts an UpdateEvent through EventBus. update opens a progress
 * dialog and starts a DownloadThread. That thread streams the package into a timestamped .apk file
 * and reports progress, completion or failure as handler messages, so dialog changes and
 * installation run on the handler's thread. The volatile updateCanceled flag, set from the dialog
 * cancel paths, stops the read loop.
 */
package com.talbera.weipeilogistics.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.talbera.logisticscore.response.VersionResponse;
import com.talbera.weipeilogistics.event.UpdateEvent;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.greenrobot.eventbus.EventBus;

public class UpdateAgent {
    private static final int MSG_DOWNLOAD_PROGRESS = 1;

    private static final int MSG_DOWNLOAD_FINISH = 2;

    private static final int MSG_DOWNLOAD_ERROR = 3;

    private static final int MSG_UPDATE_INFO = 4;

    /**
     * External storage root plus "/download"; DownloadThread creates the folder if missing and
     * installApk reads from it.
     */
    private String savePath = Environment.getExternalStorageDirectory() + "/download";

    /**
     * Set on each DownloadThread run, so installApk always opens the most recent download.
     */
    private String saveFileName;

    private Activity context;

    private ProgressDialog progressDialog;

    /**
     * Shared between threads: prepareDownload fills its size, the handler uses that size for
     * percentages, and DownloadThread reads its URL, so it must be set before update is called.
     */
    private VersionResponse.VersionMeta updateInfo;

    /**
     * Volatile so the worker thread sees a cancel set by dialog callbacks on the UI thread.
     */
    private volatile boolean updateCanceled;

    private UpdateListener updateListener;

    /**
     * A Handler built without a Looper binds to the thread that constructs the agent, so every
     * case below runs there, not on the download thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case MSG_DOWNLOAD_PROGRESS:
                    Logger.e("handleMessage() -- msg.arg1 is " + msg.arg1);
                    Logger.e("handleMessage() -- progressDialog.getMax is " + progressDialog.getMax());
                    // Converts cumulative bytes to a percentage of the 100-step dialog; 512000 of
                    // 2048000 bytes gives 25.
                    progressDialog.setProgress(
                            (int) (msg.arg1 * 100d / updateInfo.getSize()));
                    break;
                case MSG_DOWNLOAD_FINISH:
                    if (updateListener != null) {
                        updateListener.onUpdateReturned(UpdateListener.UPDATE_SUCCESS);
                    }
                    installApk();
                    break;
                case MSG_DOWNLOAD_ERROR:
                    if (updateListener != null) {
                        updateListener.onUpdateReturned(UpdateListener.UPDATE_FAIL);
                    }
                    break;
                case MSG_UPDATE_INFO:
                    // Runs after the size lookup, so subscribers see the filled size, or the old
                    // one if the lookup failed.
                    EventBus.getDefault().post(new UpdateEvent(updateInfo));
                    break;
            }
        }
    };

    public UpdateAgent(Activity context) {
        this.context = context;
    }

    /**
     * The network request runs off the main thread, which Android requires; a failure is only
     * logged and the event is still posted.
     */
    public void prepareDownload(final VersionResponse.VersionMeta versionMeta) {
        this.updateInfo = versionMeta;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL(versionMeta.getDownloadUrl());
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.connect();
                    // getContentLength returns -1 when the server sends no length.
                    int length = conn.getContentLength();
                    versionMeta.setSize(length);
                    conn.disconnect();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                handler.sendEmptyMessage(MSG_UPDATE_INFO);
            }
        }).start();
    }

    /**
     * Posts to the handler so the dialog is built on its thread; the download itself uses
     * updateInfo stored by prepareDownload.
     */
    public void update(VersionResponse.VersionMeta versionMeta) {
        handler.post(new Runnable() {
            public void run() {
                showUpdateProgress();
            }
        });
    }

    public void setUpdateListener(UpdateListener updateListener) {
        this.updateListener = updateListener;
    }

    /**
     * Status codes delivered to onUpdateReturned.
     */
    public interface UpdateListener {
        int UPDATE_SUCCESS = 1;
        int UPDATE_FAIL = 2;
        int UPDATE_CANCEL = 3;
        int NO_NEW_VERSION = 4;

        void onUpdateReturned(int updateStatus);
    }

    /**
     * True only when the server version's weight is strictly greater, so equal versions report no
     * update.
     */
    public boolean hasNewVersion(String versionApp, String versionServer) {
        int serverVersionValue = getVersionValue(versionServer);
        int appVersionValue = getVersionValue(versionApp);
        return (serverVersionValue > appVersionValue);
    }

    /**
     * Integer division truncates, so 3145727 bytes gives 2.
     */
    public long byteToMB(long byteTransform){
        long megabytes = byteTransform / (1024*1024);
        return megabytes;
    }

    /**
     * Weights each dot-separated part by 100 to the power (4 minus its index), so "1.2.3" gives
     * 100000000 + 2000000 + 30000 = 102030000.
     */
    private int getVersionValue(String versionText) {
        int versionValue = 0;
        String[] version = versionText.split("\\.");
        for (int i = 0; i < version.length; i++) {
            int intVer = 0;
            try {
                // Non-numeric parts count as 0.
                intVer = Integer.valueOf(version[i]);
            } catch (NumberFormatException e) {
            }
            // Ordering holds only while each part stays below 100; "1.100" and "2.0" both weigh
            // 200000000.
            versionValue += intVer * Math.pow(100, 4 - i);
        }
        return versionValue;
    }

    /**
     * The dialog is created and shown before the worker starts, so progress messages always find
     * progressDialog set.
     */
    private void showUpdateProgress() {
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle("正在下载");
        progressDialog.setMax(100);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消并退出应用",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Stops the read loop; the worker then sends neither finish nor error.
                        updateCanceled = true;
                        if (updateListener != null) {
                            updateListener.onUpdateReturned(UpdateListener.UPDATE_CANCEL);
                        }
                        AppManager.getAppManager().appExit(context);
                    }
                });
        progressDialog.show();
        new DownloadThread().start();
    }

    /**
     * Size in megabytes with two decimals, so 5242880 bytes gives "5.00", followed by a blank line
     * and the upgrade log.
     */
    public String getUpdateLog() {
        StringBuilder sb = new StringBuilder();
        sb.append("新版大小：");
        float size = (float) updateInfo.getSize() / 1024f / 1024f;
        sb.append(String.format("%.2f", size)).append(" M").append("\n");
        sb.append("\n");
        sb.append(updateInfo.getUpgradeLog());
        return sb.toString();
    }

    /**
     * The alert cannot be dismissed by back or outside taps. A forced upgrade shows only the fixed
     * notice and no negative button, so upgrading is the only way out.
     */
    private void showUpdateDialog(final VersionResponse.VersionMeta versionMeta) {
        AlertDialog.Builder updateDialogbuilder = new AlertDialog.Builder(context);
        updateDialogbuilder.setCancelable(false);
        updateDialogbuilder.setTitle("发现新版本");
        updateDialogbuilder.setPositiveButton("升级", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                progressDialog = new ProgressDialog(context);
                progressDialog.setTitle("正在下载");
                progressDialog.setMax(100);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                // Because setCancelable(false) below blocks back-key cancels, this listener fires
                // only through cancel().
                progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        Logger.e("progressDialog.onCancel");
                        updateCanceled = true;
                        if (updateListener != null) {
                            updateListener.onUpdateReturned(UpdateListener.UPDATE_CANCEL);
                        }
                    }
                });
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setCancelable(false);
                progressDialog.show();
                new DownloadThread().start();
            }
        });
        StringBuilder sb = new StringBuilder();
        sb.append("新版大小：");
        float size = (float) versionMeta.getSize() / 1024f / 1024f;
        sb.append(String.format("%.2f", size)).append(" M").append("\n");
        sb.append("\n");
        if (versionMeta.isForceUpgrade()) {
            String message = "您当前使用的版本已经不能继续使用，请升级到最新版本";
            sb.append(message);
        } else {
            sb.append("更新内容").append("\n");
            sb.append(versionMeta.getUpgradeLog());
            // Declining only reports UPDATE_CANCEL; nothing is downloaded.
            updateDialogbuilder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (updateListener != null) {
                        updateListener.onUpdateReturned(UpdateListener.UPDATE_CANCEL);
                    }
                }
            });
        }
        updateDialogbuilder.setMessage(sb.toString());
        // Showing a dialog for a finishing Activity can throw a window error, so it is skipped.
        if (!context.isFinishing()) {
            updateDialogbuilder.show();
        }
    }

    private class DownloadThread extends Thread {
        @Override
        public void run() {
            // Without mounted external storage, a toast is shown and an error is reported instead.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                HttpURLConnection conn = null;
                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    URL url = new URL(updateInfo.getDownloadUrl());
                    conn = (HttpURLConnection) url.openConnection();
                    conn.connect();
                    int length = conn.getContentLength();
                    is = conn.getInputStream();
                    File file = new File(savePath);
                    if (!file.exists()) {
                        file.mkdir();
                    }
                    // A timestamp name means each download writes a new file.
                    saveFileName = System.currentTimeMillis() + ".apk";
                    File apkFile = new File(savePath, saveFileName);
                    fos = new FileOutputStream(apkFile);
                    int count = 0;
                    byte[] buf = new byte[1024];
                    // The flag is checked before each 1 KB read, so a cancel takes effect within
                    // one read.
                    while (!updateCanceled) {
                        int byteRead = is.read(buf);
                        if (byteRead == -1) {
                            break;
                        }
                        fos.write(buf, 0, byteRead);
                        count += byteRead;
                        // Each chunk posts a message carrying the running byte total.
                        Message msg = new Message();
                        msg.what = MSG_DOWNLOAD_PROGRESS;
                        msg.arg1 = count;
                        handler.sendMessage(msg);
                    }
                    // Finish when the byte count matches the length, or when the length was
                    // unknown (-1) and the user did not cancel; a short transfer, such as 2000 of
                    // 3000 bytes, is an error, and a cancelled run sends nothing.
                    if (count == length || (length < 0 && !updateCanceled)) {
                        handler.sendEmptyMessage(MSG_DOWNLOAD_FINISH);
                    } else if (!updateCanceled) {
                        handler.sendEmptyMessage(MSG_DOWNLOAD_ERROR);
                    }
                } catch (MalformedURLException e) {
                    handler.sendEmptyMessage(MSG_DOWNLOAD_ERROR);
                    e.printStackTrace();
                } catch (IOException e) {
                    handler.sendEmptyMessage(MSG_DOWNLOAD_ERROR);
                    e.printStackTrace();
                } finally {
                    // Streams and connection are released on every path, including exceptions.
                    closeQuietly(fos);
                    closeQuietly(is);
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            } else {
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, "SD卡没有准备好", Toast.LENGTH_SHORT).show();
                    }
                });
                handler.sendEmptyMessage(MSG_DOWNLOAD_ERROR);
            }
            // Reached after every outcome, including cancel and missing storage.
            progressDialog.dismiss();
        }
    }

    /**
     * On the showUpdateDialog path this triggers its OnCancelListener; it does nothing if no
     * dialog is showing.
     */
    public void cancel() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
    }

    /**
     * Null is skipped and close failures are only logged, so cleanup never throws.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void installApk() {
        File apkfile = new File(savePath, saveFileName);
        // Returns silently when no downloaded file exists.
        if (!apkfile.exists()) {
            return;
        }
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.addCategory(Intent.CATEGORY_DEFAULT);
        i.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
        context.startActivity(i);
        AppManager.getAppManager().appExit(context);
    }
}
