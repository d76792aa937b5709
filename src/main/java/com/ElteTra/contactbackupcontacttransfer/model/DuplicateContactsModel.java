package com.ElteTra.contactbackupcontacttransfer.model;

/**
 * A contact row; duplicate when an earlier row has the same number. The contact id deletes it.
 */
public class DuplicateContactsModel {

    private String name, number;
    private long contactId;
    private boolean duplicate;

    public DuplicateContactsModel(String name, String number, long contactId, boolean duplicate) {
        this.name = name;
        this.number = number;
        this.contactId = contactId;
        this.duplicate = duplicate;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public long getContactId() {
        return contactId;
    }

    public boolean isDuplicate() {
        return duplicate;
    }
}
