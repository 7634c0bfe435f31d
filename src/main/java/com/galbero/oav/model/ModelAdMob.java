/*
 * Plain holder of ad switches: a global enabled flag, two ad-format flags and one flag for each
 * screen where ads may appear. Every flag defaults to false until set, so an object left unfilled
 * turns all ads off. The getters return the stored value as is, and nothing here combines the
 * enabled flag with the format or page flags, so any check that needs the global switch as well as
 * a page flag must read both.
 */
package com.galbero.oav.model;

public class ModelAdMob {
    /**
     * Fields are package-private, so classes in com.galbero.oav.model can set them without the
     * setters.
     */
    boolean enabled;
    boolean banner;
    boolean interstitial;
    boolean pageViewer;
    boolean pageHome;
    boolean pagePost;
    boolean pageThreads;
    boolean pageStory;
    boolean pageHashtag;
    boolean pageMusic;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isBanner() {
        return banner;
    }

    public void setBanner(boolean banner) {
        this.banner = banner;
    }

    public boolean isInterstitial() {
        return interstitial;
    }

    public void setInterstitial(boolean interstitial) {
        this.interstitial = interstitial;
    }

    public boolean isPageViewer() {
        return pageViewer;
    }

    public void setPageViewer(boolean pageViewer) {
        this.pageViewer = pageViewer;
    }

    public boolean isPageHome() {
        return pageHome;
    }

    public void setPageHome(boolean pageHome) {
        this.pageHome = pageHome;
    }

    public boolean isPagePost() {
        return pagePost;
    }

    public void setPagePost(boolean pagePost) {
        this.pagePost = pagePost;
    }

    public boolean isPageThreads() {
        return pageThreads;
    }

    public void setPageThreads(boolean pageThreads) {
        this.pageThreads = pageThreads;
    }

    public boolean isPageStory() {
        return pageStory;
    }

    public void setPageStory(boolean pageStory) {
        this.pageStory = pageStory;
    }

    public boolean isPageHashtag() {
        return pageHashtag;
    }

    public void setPageHashtag(boolean pageHashtag) {
        this.pageHashtag = pageHashtag;
    }

    public boolean isPageMusic() {
        return pageMusic;
    }

    public void setPageMusic(boolean pageMusic) {
        this.pageMusic = pageMusic;
    }
}
