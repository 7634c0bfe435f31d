/*
 * Callbacks following a download from start through progress to an outcome, using the
 * com.downloader library's Progress and Error types and the finished file's Uri.
 */
package com.galbero.oav.listener;

import android.net.Uri;

import com.downloader.Progress;

public interface ListenerDownloader {
    void onDownloadStart();
    void onDownloadProgress(Progress progress);
    void onDownloadComplete(Uri uri);
    void onDownloadExist();
    void onDownloadCancel();
    void onDownloadPause();
    void onDownloadError(com.downloader.Error error);
}
