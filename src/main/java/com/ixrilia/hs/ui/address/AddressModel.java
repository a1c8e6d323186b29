/*
 * Describes one postal address (recipient name and phone, province, city, county, detail line,
 * postal code, creation time, a default marker, and the shenfenzheng and realname strings) and
 * makes it Parcelable. A Gson annotation sets the JSON key of the default marker, while the Parcel
 * copy depends only on the matching order in writeToParcel and the Parcel constructor.
 * RefundAddressModel holds a list of these.
 */
package com.ixrilia.hs.ui.address;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ixrilia.hs.base.BaseModel2;

public class AddressModel extends BaseModel2 implements Parcelable {

    private int id;
    private String name;
    private String telphone;
    private String province;
    private String city;
    private String county;
    private String detail;
    private String create_time;
    private String postal_code;
    /**
     * default is a Java keyword and cannot be a field name, so Gson maps the JSON key "default"
     * onto defaultX; getDefault and setDefault expose it under the key's name. The annotation has
     * no effect on parceling.
     */
    @SerializedName("default")
    private int defaultX;
    private String shenfenzheng;
    private String realname;

    public String getCity() {
        return city;
    }

    public String getCounty() {
        return county;
    }

    public String getCreate_time() {
        return create_time;
    }

    public int getDefault() {
        return defaultX;
    }

    public String getDetail() {
        return detail;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPostal_code() {
        return postal_code;
    }

    public String getProvince() {
        return province;
    }

    public String getRealname() {
        return realname;
    }

    public String getShenfenzheng() {
        return shenfenzheng;
    }

    public String getTelphone() {
        return telphone;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setDefault(int defaultX) {
        this.defaultX = defaultX;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPostal_code(String postal_code) {
        this.postal_code = postal_code;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public void setShenfenzheng(String shenfenzheng) {
        this.shenfenzheng = shenfenzheng;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the Parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The layout is fixed: id as int, eight strings, defaultX as int, then two more strings.
        // The constructor below mirrors it field for field; if postal_code and create_time were
        // swapped here alone, create_time would receive the postal code on the reading side.
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.telphone);
        dest.writeString(this.province);
        dest.writeString(this.city);
        dest.writeString(this.county);
        dest.writeString(this.detail);
        dest.writeString(this.create_time);
        dest.writeString(this.postal_code);
        dest.writeInt(this.defaultX);
        dest.writeString(this.shenfenzheng);
        dest.writeString(this.realname);
    }

    /**
     * The public no-arg constructor leaves every field null or 0.
     */
    public AddressModel() {
    }

    protected AddressModel(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.telphone = in.readString();
        this.province = in.readString();
        this.city = in.readString();
        this.county = in.readString();
        this.detail = in.readString();
        this.create_time = in.readString();
        this.postal_code = in.readString();
        this.defaultX = in.readInt();
        this.shenfenzheng = in.readString();
        this.realname = in.readString();
    }

    /**
     * The platform finds this through the CREATOR name; newArray gives a null-filled array of the
     * requested length.
     */
    public static final Parcelable.Creator<AddressModel> CREATOR = new Parcelable.Creator<AddressModel>() {
        @Override
        public AddressModel createFromParcel(Parcel source) {
            return new AddressModel(source);
        }

        @Override
        public AddressModel[] newArray(int size) {
            return new AddressModel[size];
        }
    };
}
