/*
 * Holds one message's four text fields and passes it between Android components as a Parcelable.
 * The parcel constructor reads the fields in the same order that writeToParcel writes them, which
 * lets CREATOR rebuild an equal copy.
 */
package com.fenriren.fenriren.mine.model;

import android.os.Parcel;
import android.os.Parcelable;

/** Notice or personal message. */
public class Message implements Parcelable {
    private String title;
    private String content;
    private String addTime;
    private String img;

    public Message() {
    }

    /**
     * Reads title, content, addTime and img in write order. If one side is reordered without the
     * other, values land in the wrong fields.
     */
    protected Message(Parcel in) {
        title = in.readString();
        content = in.readString();
        addTime = in.readString();
        img = in.readString();
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getImg() {
        return img;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(addTime);
        dest.writeString(img);
    }

    public static final Creator<Message> CREATOR = new Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel in) {
            return new Message(in);
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };
}
