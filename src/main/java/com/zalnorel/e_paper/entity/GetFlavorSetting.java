/*
 * Reports whether the share option is shown for the current flavor, which is always false here.
 */
package com.zalnorel.e_paper.entity;

public class GetFlavorSetting {

    public boolean isShowShareOption(){
        return false;
    }

}
