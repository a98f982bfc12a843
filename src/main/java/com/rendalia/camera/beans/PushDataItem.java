/*
 * Holds one push message: pushType takes one of the PUSH_TYPE_ codes from 1 to 8, and the public
 * string fields carry DecoID, title, description, message id, time and custom data.
 */
package com.rendalia.camera.beans;

public class PushDataItem {

    public static final int PUSH_TYPE_POSTER = 1;

    public static final int PUSH_TYPE_STICKER = 2;

    public static final int PUSH_TYPE_COLOR = 3;

    public static final int PUSH_TYPE_FONT = 4;

    public static final int PUSH_TYPE_VIP_PURCHASE = 5;

    public static final int PUSH_TYPE_USER_ACTIVITY = 6;
    public static final int PUSH_TYPE_SALES = 7;

    public static final int PUSH_TYPE_URL = 8;
    public int pushType;
    public String DecoID;
    public String title;
    public String description;
    public String pushMessageId;
    public String pushTime;
    public String CustomData;
}
