/*
 * Holds one delivery address and parcels it field by field. The parcel constructor is protected so
 * that subclasses such as MyreservationModel.TakeSiteBean can reuse it and read the same seven
 * fields, in the same order that writeToParcel writes them.
 */
package com.fenriren.fenriren.mine.model;

import android.os.Parcel;
import android.os.Parcelable;

/** Delivery address; isDefault is 1 for the default address. */
public class ShippingAddress implements Parcelable {
    private int id;
    private String name;
    private String phone;
    private String district;
    private String address;
    private String postcode;
    private int isDefault;

    public ShippingAddress() {
    }

    /**
     * Reads id, name, phone, district, address, postcode and isDefault. A new field must be added
     * here and in writeToParcel together, and subclasses inherit that change.
     */
    protected ShippingAddress(Parcel in) {
        id = in.readInt();
        name = in.readString();
        phone = in.readString();
        district = in.readString();
        address = in.readString();
        postcode = in.readString();
        isDefault = in.readInt();
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddress() {
        return address;
    }

    public String getPostcode() {
        return postcode;
    }

    public int getIsDefault() {
        return isDefault;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(phone);
        dest.writeString(district);
        dest.writeString(address);
        dest.writeString(postcode);
        dest.writeInt(isDefault);
    }

    /**
     * Rebuilds a plain ShippingAddress, not an instance of any subclass.
     */
    public static final Creator<ShippingAddress> CREATOR = new Creator<ShippingAddress>() {
        @Override
        public ShippingAddress createFromParcel(Parcel in) {
            return new ShippingAddress(in);
        }

        @Override
        public ShippingAddress[] newArray(int size) {
            return new ShippingAddress[size];
        }
    };
}
