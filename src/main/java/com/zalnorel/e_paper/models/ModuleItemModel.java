/*
 * Holds three strings read from one JSON object of a service answer; ModulesActivity.toModuleItems
 * builds one per array element.
 */
package com.zalnorel.e_paper.models;

import org.json.JSONObject;

/**
 * One issue of a module as the service lists it: its name, date and relative thumbnail path.
 */
public class ModuleItemModel {

    private String moduleValue;
    private String date;
    private String thumbUrl;

    public ModuleItemModel(JSONObject item) {
        // optString never gives null, so a key missing from the answer never makes a getter return
        // null.
        moduleValue = item.optString("ModuleValue");
        date = item.optString("Date");
        thumbUrl = item.optString("ThumbUrl");
    }

    public String getModuleValue() {
        return moduleValue;
    }

    public String getDate() {
        return date;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }
}
