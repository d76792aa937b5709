package com.ElteTra.contactbackupcontacttransfer.model;

/**
 * A contact's name, one of its numbers and the lookup key that its vCard is read by.
 */
public class ContactsModel3 {

    private String name, number, lookupKey;

    public ContactsModel3(String name, String number, String lookupKey) {
        this.name = name;
        this.number = number;
        this.lookupKey = lookupKey;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public String getLookupKey() {
        return lookupKey;
    }
}
