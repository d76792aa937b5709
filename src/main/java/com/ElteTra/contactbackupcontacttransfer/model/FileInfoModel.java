package com.ElteTra.contactbackupcontacttransfer.model;

import java.io.File;

/**
 * A report file: its name, the file and the drawable id of its icon.
 */
public class FileInfoModel {

    private String name;
    private File filepath;
    private int fileicon;

    public FileInfoModel(String name, File filepath, int fileicon) {
        this.name = name;
        this.filepath = filepath;
        this.fileicon = fileicon;
    }

    public String getName() {
        return name;
    }

    public File getFilepath() {
        return filepath;
    }

    public int getFileicon() {
        return fileicon;
    }
}
