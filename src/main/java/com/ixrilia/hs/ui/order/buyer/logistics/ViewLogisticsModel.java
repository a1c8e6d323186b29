/*
 * Holds a tracking response, made up of a mail number, carrier names, a status, contact and time
 * strings and a list of timed entries, and carries it between Android components as a Parcel.
 * writeToParcel and the protected Parcel constructor must write and read the fields in exactly the
 * same order. The nested DataBean entries travel inside that same stream through their own
 * CREATOR. fastjson annotations on the is_proprietary accessors set where that property falls when
 * the object is written as JSON.
 */
package com.ixrilia.hs.ui.order.buyer.logistics;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixrilia.hs.base.BaseModel2;

import java.util.List;

public class ViewLogisticsModel extends BaseModel2 implements Parcelable {

    private String mailNo;
    /**
     * update is a long and updateStr a separate String, and nothing here keeps the two in step.
     */
    private long update;
    private String updateStr;
    private int ret_code;
    private boolean flag;
    /**
     * dataSize is set on its own and is not derived from data, so it can differ from data.size().
     */
    private int dataSize;
    private int status;
    private String tel;
    private String expSpellName;
    private String expTextName;
    private String msg;
    private String statusLabel;
    private String start_time;
    private String website;
    private String logo;
    private String estimatedDeliveryTime;
    private String delivery_time;
    private String order_number;
    /**
     * Starts at -1 rather than 0, so when neither a setter nor a Parcel supplies it the value is
     * -1, which a caller can tell apart from a supplied 0.
     */
    private int is_proprietary = -1;
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public int getDataSize() {
        return dataSize;
    }

    public String getDelivery_time() {
        return delivery_time;
    }

    public String getEstimatedDeliveryTime() {
        return estimatedDeliveryTime;
    }

    public String getExpSpellName() {
        return expSpellName;
    }

    public String getExpTextName() {
        return expTextName;
    }

    /**
     * With fastjson, ordinal -1 sorts this property ahead of properties left at the default
     * ordinal 0 when the object is written as JSON. The setter carries the same annotation.
     */
    @JSONField(ordinal=-1)
    public int getIs_proprietary() {
        return is_proprietary;
    }

    public String getLogo() {
        return logo;
    }

    public String getMailNo() {
        return mailNo;
    }

    public String getMsg() {
        return msg;
    }

    public String getOrder_number() {
        return order_number;
    }

    public int getRet_code() {
        return ret_code;
    }

    public String getStart_time() {
        return start_time;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusLabel() {
        return statusLabel;
    }

    public String getTel() {
        return tel;
    }

    public long getUpdate() {
        return update;
    }

    public String getUpdateStr() {
        return updateStr;
    }

    public String getWebsite() {
        return website;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setDataSize(int dataSize) {
        this.dataSize = dataSize;
    }

    public void setDelivery_time(String delivery_time) {
        this.delivery_time = delivery_time;
    }

    public void setEstimatedDeliveryTime(String estimatedDeliveryTime) {
        this.estimatedDeliveryTime = estimatedDeliveryTime;
    }

    public void setExpSpellName(String expSpellName) {
        this.expSpellName = expSpellName;
    }

    public void setExpTextName(String expTextName) {
        this.expTextName = expTextName;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    @JSONField(ordinal=-1)
    public void setIs_proprietary(int is_proprietary) {
        this.is_proprietary = is_proprietary;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setMailNo(String mailNo) {
        this.mailNo = mailNo;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setOrder_number(String order_number) {
        this.order_number = order_number;
    }

    public void setRet_code(int ret_code) {
        this.ret_code = ret_code;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatusLabel(String statusLabel) {
        this.statusLabel = statusLabel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setUpdate(long update) {
        this.update = update;
    }

    public void setUpdateStr(String updateStr) {
        this.updateStr = updateStr;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    /**
     * One timeline entry holding a time string, a text and an icon string, each of which is null
     * until set.
     */
    public static class DataBean extends BaseModel2 implements Parcelable {

        private String time;
        private String context;
        private String icon;

        public String getContext() {
            return context;
        }

        public String getIcon() {
            return icon;
        }

        public String getTime() {
            return time;
        }

        public void setContext(String context) {
            this.context = context;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setTime(String time) {
            this.time = time;
        }

        /**
         * Returns 0 because an entry holds only strings and no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes time, context and icon in that order, and the Parcel constructor reads them back
         * in the same order. Swapping two lines on one side only would put each string into the
         * wrong field.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.time);
            dest.writeString(this.context);
            dest.writeString(this.icon);
        }

        /**
         * No-arg constructor for code that builds entries and then fills them through the setters.
         */
        public DataBean() {
        }

        protected DataBean(Parcel in) {
            this.time = in.readString();
            this.context = in.readString();
            this.icon = in.readString();
        }

        /**
         * Android finds this public static field by the name CREATOR to rebuild entries. The outer
         * createTypedArrayList call uses it for each element of data.
         */
        public static final Parcelable.Creator<DataBean> CREATOR = new Parcelable.Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            // Returns an array of the requested size whose slots are all null.
            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
    }

    public ViewLogisticsModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in this order: mailNo, update, updateStr, ret_code, flag, dataSize,
     * status, the five strings from tel to statusLabel, the data list, start_time through
     * order_number, and finally is_proprietary. A new field must go into the same position here
     * and in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mailNo);
        dest.writeLong(this.update);
        dest.writeString(this.updateStr);
        dest.writeInt(this.ret_code);
        // flag goes out as one byte, 1 for true and 0 for false, and the constructor reads any
        // nonzero byte back as true.
        dest.writeByte(this.flag ? (byte) 1 : (byte) 0);
        dest.writeInt(this.dataSize);
        dest.writeInt(this.status);
        dest.writeString(this.tel);
        dest.writeString(this.expSpellName);
        dest.writeString(this.expTextName);
        dest.writeString(this.msg);
        dest.writeString(this.statusLabel);
        // writeTypedList writes the size and then each entry through DataBean.writeToParcel. A
        // null list is written as size -1 and comes back as null, and an empty list comes back as
        // an empty ArrayList.
        dest.writeTypedList(this.data);
        dest.writeString(this.start_time);
        dest.writeString(this.website);
        dest.writeString(this.logo);
        dest.writeString(this.estimatedDeliveryTime);
        dest.writeString(this.delivery_time);
        dest.writeString(this.order_number);
        // Written even while it is still -1, so the default survives the round trip.
        dest.writeInt(this.is_proprietary);
    }

    protected ViewLogisticsModel(Parcel in) {
        this.mailNo = in.readString();
        this.update = in.readLong();
        this.updateStr = in.readString();
        this.ret_code = in.readInt();
        this.flag = in.readByte() != 0;
        this.dataSize = in.readInt();
        this.status = in.readInt();
        this.tel = in.readString();
        this.expSpellName = in.readString();
        this.expTextName = in.readString();
        this.msg = in.readString();
        this.statusLabel = in.readString();
        // createTypedArrayList returns an ArrayList, or null for a list written as null, whatever
        // List type was set before parcelling.
        this.data = in.createTypedArrayList(DataBean.CREATOR);
        this.start_time = in.readString();
        this.website = in.readString();
        this.logo = in.readString();
        this.estimatedDeliveryTime = in.readString();
        this.delivery_time = in.readString();
        this.order_number = in.readString();
        this.is_proprietary = in.readInt();
    }

    /**
     * Android rebuilds the model from a Parcel through this field, which hands the Parcel to the
     * protected constructor above.
     */
    public static final Creator<ViewLogisticsModel> CREATOR = new Creator<ViewLogisticsModel>() {
        @Override
        public ViewLogisticsModel createFromParcel(Parcel source) {
            return new ViewLogisticsModel(source);
        }

        @Override
        public ViewLogisticsModel[] newArray(int size) {
            return new ViewLogisticsModel[size];
        }
    };
}
