package com.mc.utils.Default;

/**
 * Request codes for picture-related activity results; each value must stay distinct.
 */
public class ActivityForResultIDs {

    public final static int GET_PIC_FROM_CAMERA = 0;  //拍照获得图片
    public final static int GET_PIC_FROM_ALBUM = 1;  //从相册获得图片
    public final static int GET_PIC_FROM_CUT = 2;
}
