package com.ElteTra.contactbackupcontacttransfer.model;

/**
 * A contact's name and one of its numbers.
 */
public class ContactsModel {

    private String name, number;

    public ContactsModel(String name, String number) {
        this.name = name;
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }
}
