package com.galbero.oav.model;

import java.io.Serializable;
import java.util.Date;

/**
 * A post shown by ActivityPostDetail; sliders and notifications are posts too.
 */
public class ModelPost implements Serializable {
    String title;
    String description;
    String image;
    String link;
    Date timestamp;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }
}
