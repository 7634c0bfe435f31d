// Stand-in for the PRDownloader library (com.downloader), which no registry here serves.
package com.downloader;

public final class PRDownloader {
    private PRDownloader() {}

    public static DownloadRequest download(String url, String dirPath, String fileName) {
        return new DownloadRequest(url, dirPath, fileName);
    }
}
