/*
 * Holds app-wide settings: the server addresses, UI timing values, image cache folder names, the
 * ad switch and the known flavor names. All of them are compile-time or class-load constants, and
 * most derive from BuildConfig.
 */
package com.zalnorel.e_paper.constant;

import com.zalnorel.e_paper.BuildConfig;

public class Constants {

    public static final String BASE_URL = BuildConfig.MainUrl + "ePapermobileappservice.svc/";
    /**
     * Host prefix that the adapters and the image fragment put before relative image paths.
     */
    public static final String MAIN_URL = BuildConfig.MainUrl;
    public static final boolean AUTO_HIDE = true;
    public static final int AUTO_HIDE_DELAY_MILLIS = 3000;
    public static final int UI_ANIMATION_DELAY = 300;
    public static final int OFFSCREEN_PAGE_LIMIT = 3;
    public static final String THUMB_IMAGE_CACHE_DIR = "Thumbs";
    public static final String SD_IMAGE_CACHE_DIR = "SDImages";
    public static final String HD_IMAGE_CACHE_DIR = "HDImages";
    public static final boolean showAds = BuildConfig.showAds;

    /**
     * Flavor names to compare against BuildConfig.FLAVOR. Comparisons must use the string values,
     * and dainiksandhyaFlavor's value is capitalised differently from its field name.
     */
    public static final String malaimurasuFlavor = "malaimurasuFlavor";
    public static final String matrubhumiFlavor = "matrubhumiFlavor";
    public static final String dainiksandhyaFlavor = "dainikSandhyaFlavor";
    public static final String eshanyatimesFlavor = "eshanyatimesFlavor";
    public static final String surajyaFlavor = "surajyaFlavor";
    public static final String vishwamitraFlavor = "vishwamitraFlavor";
    public static final String anupambharatFlavor = "anupambharatFlavor";
    public static final String demoFlavor = "demoFlavor";

}
