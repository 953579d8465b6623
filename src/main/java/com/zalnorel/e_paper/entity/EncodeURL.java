/*
 * Builds a GET URL for the mobile service from BASE_URL, a method name and an ordered list of
 * name/value parameters.
 */
package com.zalnorel.e_paper.entity;

import com.zalnorel.e_paper.constant.Constants;
import com.zalnorel.e_paper.models.NameValuePairModel;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

public class EncodeURL {

    /**
     * Only values are UTF-8 form-encoded; names are appended as given. For example, method "GetX"
     * with (a,"b c") and (d,"e") gives BASE_URL + "GetX?a=b+c&d=e". A null value makes URLEncoder
     * throw.
     */
    public String getEncodedURL(ArrayList<NameValuePairModel> nameValuePairModelArrayList , String method) throws UnsupportedEncodingException {

        String completeUrl = Constants.BASE_URL;

        // A null or empty list yields no "?" at all, only BASE_URL + method.
        if(nameValuePairModelArrayList == null || nameValuePairModelArrayList.size() == 0)
            return completeUrl + method;

        int i = 0;
        completeUrl = completeUrl + method + "?";
        //append the params
        for(NameValuePairModel nameValuePairModel: nameValuePairModelArrayList){

            // The counter picks the separator, so the first pair follows "?" directly and every
            // later one is preceded by "&".
            if(i == 0){
                completeUrl = completeUrl + nameValuePairModel.getName() + "=" + URLEncoder.encode(nameValuePairModel.getValue(), "UTF-8");
            } else {
                completeUrl = completeUrl + "&" + nameValuePairModel.getName() + "=" + URLEncoder.encode(nameValuePairModel.getValue(), "UTF-8");
            }
            i++;
        }
        return completeUrl;
    }

}
