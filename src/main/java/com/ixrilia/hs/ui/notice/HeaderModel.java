/*
 * Declares an empty type with no fields or methods.
 */
package com.ixrilia.hs.ui.notice;

import java.util.List;
import java.util.ArrayList;
import android.os.Parcel;
import android.os.Parcelable;
import com.alibaba.fastjson.JSON;

public class HeaderModel {

}
