/*
 * Models one reservation order and carries it between screens as a Parcelable. The order can hold
 * an optional pickup address (TakeSiteBean, a ShippingAddress subclass) and a list of BookListBean
 * lines. The parcel constructor reads every field in the exact order writeToParcel writes it. The
 * address is preceded by a presence byte, and the book list goes through writeTypedList and
 * createTypedArrayList, so the reading and writing sides must always change together. Each book
 * line has a mutable selectNum that starts at 1 and is kept through parcelling.
 */
package com.fenriren.fenriren.mine.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/** Order with its book lines; addTime and sysTime are epoch milliseconds. */
public class MyreservationModel implements Parcelable {
    private int id;
    private int state;
    private String orderNum;
    private long addTime;
    private long sysTime;
    private String supplierName;
    private int takeMode;
    private int invoice;
    private double money;
    private double payment;
    private double practical;
    private int flow;
    private String sendTime;
    private String receiveTime;
    private String cancel;
    private String cancelReason;
    private String description;
    private TakeSiteBean takeSite;
    private ArrayList<BookListBean> bookList;

    public MyreservationModel() {
    }

    /**
     * Mirrors writeToParcel field for field. One mismatch here silently shifts every value that
     * comes after it.
     */
    protected MyreservationModel(Parcel in) {
        id = in.readInt();
        state = in.readInt();
        orderNum = in.readString();
        addTime = in.readLong();
        sysTime = in.readLong();
        supplierName = in.readString();
        takeMode = in.readInt();
        invoice = in.readInt();
        money = in.readDouble();
        payment = in.readDouble();
        practical = in.readDouble();
        flow = in.readInt();
        sendTime = in.readString();
        receiveTime = in.readString();
        cancel = in.readString();
        cancelReason = in.readString();
        description = in.readString();
        // A nonzero presence byte means an address follows, and 0 leaves takeSite null.
        // TakeSiteBean(Parcel) reads the same seven fields that the inherited ShippingAddress
        // writer produced.
        takeSite = in.readByte() != 0 ? new TakeSiteBean(in) : null;
        // Rebuilds each line through BookListBean.CREATOR. If writeTypedList wrote a null list,
        // this reads back null; an empty list comes back empty.
        bookList = in.createTypedArrayList(BookListBean.CREATOR);
    }

    public int getId() {
        return id;
    }

    public int getState() {
        return state;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public long getAddTime() {
        return addTime;
    }

    public long getSysTime() {
        return sysTime;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public int getTakeMode() {
        return takeMode;
    }

    public int getInvoice() {
        return invoice;
    }

    public double getMoney() {
        return money;
    }

    public double getPayment() {
        return payment;
    }

    public double getPractical() {
        return practical;
    }

    public int getFlow() {
        return flow;
    }

    public String getSendTime() {
        return sendTime;
    }

    public String getReceiveTime() {
        return receiveTime;
    }

    public String getCancel() {
        return cancel;
    }

    public String getCancelReason() {
        return cancelReason;
    }

    public String getDescription() {
        return description;
    }

    public TakeSiteBean getTakeSite() {
        return takeSite;
    }

    /**
     * Returns the stored list itself. Changing selectNum on an element therefore changes this
     * order's lines directly.
     */
    public ArrayList<BookListBean> getBookList() {
        return bookList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(state);
        dest.writeString(orderNum);
        dest.writeLong(addTime);
        dest.writeLong(sysTime);
        dest.writeString(supplierName);
        dest.writeInt(takeMode);
        dest.writeInt(invoice);
        dest.writeDouble(money);
        dest.writeDouble(payment);
        dest.writeDouble(practical);
        dest.writeInt(flow);
        dest.writeString(sendTime);
        dest.writeString(receiveTime);
        dest.writeString(cancel);
        dest.writeString(cancelReason);
        dest.writeString(description);
        // The flag byte lets the reader tell a missing address from a present one before it reads
        // any address fields.
        dest.writeByte((byte) (takeSite != null ? 1 : 0));
        if (takeSite != null) {
            // Delegates to ShippingAddress.writeToParcel, so the address fields follow in that
            // class's order.
            takeSite.writeToParcel(dest, flags);
        }
        dest.writeTypedList(bookList);
    }

    public static final Creator<MyreservationModel> CREATOR = new Creator<MyreservationModel>() {
        @Override
        public MyreservationModel createFromParcel(Parcel in) {
            return new MyreservationModel(in);
        }

        @Override
        public MyreservationModel[] newArray(int size) {
            return new MyreservationModel[size];
        }
    };

    /** The order's delivery address snapshot. */
    public static class TakeSiteBean extends ShippingAddress {
        public TakeSiteBean() {
        }

        /**
         * Calls the protected ShippingAddress constructor so the address fields are read exactly
         * as the superclass wrote them.
         */
        TakeSiteBean(Parcel in) {
            super(in);
        }
    }

    /** One ordered book; num is a numeric string, selectNum the count picked for a return. */
    public static class BookListBean implements Parcelable {
        private int id;
        private String name;
        private String courseName;
        private String teacherName;
        private String img;
        private String num;
        private double pricing;
        /**
         * A new line starts with 1 selected. The value is written to and read from the parcel, so
         * a chosen count is kept when the object passes between screens.
         */
        private int selectNum = 1;

        public BookListBean() {
        }

        /**
         * Reads id, name, courseName, teacherName, img, num, pricing and selectNum in the order
         * writeToParcel writes them.
         */
        protected BookListBean(Parcel in) {
            id = in.readInt();
            name = in.readString();
            courseName = in.readString();
            teacherName = in.readString();
            img = in.readString();
            num = in.readString();
            pricing = in.readDouble();
            selectNum = in.readInt();
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCourseName() {
            return courseName;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public String getImg() {
            return img;
        }

        public String getNum() {
            return num;
        }

        public double getPricing() {
            return pricing;
        }

        public int getSelectNum() {
            return selectNum;
        }

        /**
         * Stores the value as given, without comparing it to num. Keeping the count within the
         * ordered amount is up to the caller.
         */
        public void setSelectNum(int selectNum) {
            this.selectNum = selectNum;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(name);
            dest.writeString(courseName);
            dest.writeString(teacherName);
            dest.writeString(img);
            dest.writeString(num);
            dest.writeDouble(pricing);
            dest.writeInt(selectNum);
        }

        public static final Creator<BookListBean> CREATOR = new Creator<BookListBean>() {
            @Override
            public BookListBean createFromParcel(Parcel in) {
                return new BookListBean(in);
            }

            @Override
            public BookListBean[] newArray(int size) {
                return new BookListBean[size];
            }
        };
    }
}
