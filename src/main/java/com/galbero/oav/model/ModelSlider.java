package com.galbero.oav.model;

/**
 * A slider page. When post is true a tap opens the page as a post, else its link.
 */
public class ModelSlider extends ModelPost {
    boolean post;

    public boolean isPost() {
        return post;
    }

    public void setPost(boolean post) {
        this.post = post;
    }
}
