/*
 * Holds one response with two lists. NewBean rows are Parcelable and have setters for every field
 * except img, so they can be passed on and changed. BannerBean rows are read-only and not
 * Parcelable, and they carry newID in place of id.
 */
package com.fenriren.fenriren.dynamic.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/** One page of news plus the banner items (each pointing at a news id). */
public class NewsModel {
    /**
     * Gson leaves a list null when its key is absent from the JSON, so callers should not assume a
     * non-null list.
     */
    private List<NewBean> news;
    private List<BannerBean> banner;

    /**
     * Returns the stored list itself, so changes made by the caller affect this model.
     */
    public List<NewBean> getNews() {
        return news;
    }

    public List<BannerBean> getBanner() {
        return banner;
    }

    /**
     * One news row. Parcelable so a single item can be handed to another screen.
     */
    public static class NewBean implements Parcelable {
        private int id;
        private String title;
        private String source;
        private String addTime;
        private int comments;
        private String img;

        public NewBean() {
        }

        /**
         * Field order id, title, source, addTime, comments, img must stay identical to
         * writeToParcel.
         */
        protected NewBean(Parcel in) {
            id = in.readInt();
            title = in.readString();
            source = in.readString();
            addTime = in.readString();
            comments = in.readInt();
            img = in.readString();
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public int getComments() {
            return comments;
        }

        /**
         * Setters let a caller change a row in place, for example adjusting the comment count,
         * without refetching.
         */
        public void setComments(int comments) {
            this.comments = comments;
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
            // Writes in the same order the Parcel constructor reads.
            dest.writeInt(id);
            dest.writeString(title);
            dest.writeString(source);
            dest.writeString(addTime);
            dest.writeInt(comments);
            dest.writeString(img);
        }

        /**
         * Required by Parcelable to recreate NewBean items and arrays.
         */
        public static final Creator<NewBean> CREATOR = new Creator<NewBean>() {
            @Override
            public NewBean createFromParcel(Parcel in) {
                return new NewBean(in);
            }

            @Override
            public NewBean[] newArray(int size) {
                return new NewBean[size];
            }
        };
    }

    /**
     * Banner entry with the same display fields as NewBean. Being neither Parcelable nor settable,
     * it cannot be put into an Intent extra as is.
     */
    public static class BannerBean {
        private int newID;
        private String img;
        private String title;
        private String source;
        private String addTime;
        private int comments;

        /**
         * The value to match against NewBean.getId() when a banner should open its news item.
         */
        public int getNewID() {
            return newID;
        }

        public String getImg() {
            return img;
        }

        public String getTitle() {
            return title;
        }

        public String getSource() {
            return source;
        }

        public String getAddTime() {
            return addTime;
        }

        public int getComments() {
            return comments;
        }
    }
}
