/*
 * Serializable holder used in two ways: as a folder with a name, a path and a growable list of
 * media items, or as a single media item with its index. Either form also carries a selection
 * flag.
 */
package com.b01t.castmirror.datalayers.model;

import java.io.Serializable;
import java.util.Vector;

public final class AllImageModel implements Serializable {
    private String folderName;
    private String folderPath = "";
    private int index;
    private boolean isSelected;
    private Vector<MediaModel> lstImages = new Vector<>();
    private MediaModel mediaModel;

    /**
     * Folder form: index stays 0 and mediaModel stays null.
     */
    public AllImageModel(String folderName, String folderPath) {
        this.folderName = folderName;
        this.folderPath = folderPath;
    }

    /**
     * Item form: folderName stays null, folderPath stays empty and the list starts empty.
     */
    public AllImageModel(int index, MediaModel mediaModel) {
        this.index = index;
        this.mediaModel = mediaModel;
    }

    public final String getFolderName() {
        return this.folderName;
    }

    public final String getFolderPath() {
        return this.folderPath;
    }

    public final int getIndex() {
        return this.index;
    }

    /**
     * Returns the live vector, so items added by callers change this model.
     */
    public final Vector<MediaModel> getLstImages() {
        return this.lstImages;
    }

    public final MediaModel getMediaModel() {
        return this.mediaModel;
    }

    public final boolean isSelected() {
        return this.isSelected;
    }

    public final void setFolderPath(String folderPath) {
        this.folderPath = folderPath;
    }

    public final void setIndex(int index) {
        this.index = index;
    }

    public final void setLstImages(Vector<MediaModel> lstImages) {
        this.lstImages = lstImages;
    }

    public final void setMediaModel(MediaModel mediaModel) {
        this.mediaModel = mediaModel;
    }

    public final void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
