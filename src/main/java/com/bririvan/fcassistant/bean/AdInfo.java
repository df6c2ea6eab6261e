/*
 * Holds four public strings and a click callback that receives an int position.
 */
package com.bririvan.fcassistant.bean;

public class AdInfo {
    public String ad_des;
    public String ad_img_url;
    public String ad_type;
    public String ad_url;
    public OnClickListener onClickListener;


    public interface OnClickListener {
        void onClick(int position);
    }

}
