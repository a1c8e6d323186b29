/*
 * A Serializable holder of one info String, the element type of each DetailBean content list in
 * HoffmanInfoVo.
 */
package com.ixrilia.hs.ui.product;

import java.util.List;
import java.util.ArrayList;
import android.os.Parcel;
import android.os.Parcelable;
import com.alibaba.fastjson.JSON;

public class HolfmanContentVo implements java.io.Serializable {

    private String info;

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
