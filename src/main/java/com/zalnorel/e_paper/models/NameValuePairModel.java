/*
 * An immutable name and value; loadFromService builds one per intent extra, and a missing extra
 * gives a null value.
 */
package com.zalnorel.e_paper.models;

/**
 * One query parameter of a service URL; see EncodeURL.
 */
public class NameValuePairModel {

    private String name;
    private String value;

    public NameValuePairModel(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
