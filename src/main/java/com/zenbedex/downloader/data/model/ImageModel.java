package com.zenbedex.downloader.data.model;

import java.io.File;

/**
 * One picture of the status saver: its file, and whether it is selected in the saved list.
 */
public class ImageModel {

    private final File file;
    private boolean selected;

    public ImageModel(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
