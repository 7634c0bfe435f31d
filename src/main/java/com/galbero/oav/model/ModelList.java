package com.galbero.oav.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

/**
 * A node of the book tree: a folder with its files, or a document with its link.
 */
public class ModelList implements Serializable {
    String title;
    String link;
    String description;
    String fileName;
    boolean folder;
    int count;
    ArrayList<ModelList> files;
    Date timestampSaved;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public boolean isFolder() {
        return folder;
    }

    public void setFolder(boolean folder) {
        this.folder = folder;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public ArrayList<ModelList> getFiles() {
        return files;
    }

    public void setFiles(ArrayList<ModelList> files) {
        this.files = files;
    }

    public Date getTimestampSaved() {
        return timestampSaved;
    }

    public void setTimestampSaved(Date timestampSaved) {
        this.timestampSaved = timestampSaved;
    }
}
