package com.ElteTra.contactbackupcontacttransfer.model;

/**
 * One backup file as the lists show it: its name and its path.
 */
public class BackupModel {

    private String title, path;

    public BackupModel(String title, String date, String path, String filePath) {
        this.title = title;
        this.path = path;
    }

    public String getTitle() {
        return title;
    }

    public String getPath() {
        return path;
    }
}
