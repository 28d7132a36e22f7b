/*
 * Holds the server addresses as string constants. These are an object storage endpoint, the base
 * URL that RRetrofit hands to Retrofit, relative request paths and three absolute page addresses.
 * Each field is a static final String with a literal value, so the class keeps no state, and Java
 * copies each value into the compiled code of the classes that read it.
 */
package com.fenriren.fenriren.net;

public class API {

    /**
     * A separate host from BASE_URL, reached over plain http rather than https.
     */
    public static final String OSS_END_POINT = "http://oss-cn-shanghai.aliyuncs.com";

    /**
     * The trailing slash matters because Retrofit requires a base URL whose path ends in '/'.
     * ApiService's relative app/server is resolved under it, giving textbook/app/server on this
     * host. RRetrofit.create falls back to this value when no address is saved.
     */
    public static final String BASE_URL = "https://www.textbook-service.example:8080/textbook/";
    /**
     * Paths from here down start with '/', unlike ApiService's app/server. In Retrofit, a path
     * with a leading slash is resolved from the host root rather than under the base path.
     */
    public static final String LOGIN = "/app/user/login";
    public static final String REGISTER = "/app/user/register";
    public static final String LUNCHER_PAGE = "/app/system/getAdvertisement";
    public static final String MODIFYINFORMATION = "/app/user/editStudentInfo";
    public static final String PERSONINFORMATION = "/app/user/getStudentInfo";
    public static final String GETFLOW = "/app/appoint/getFlow";
    public static final String FORGETPASS = "/app/user/forgetPassword";
    public static final String UPDATEPASSWORD = "/app/user/updatePassword";
    public static final String UPDATEPHONE = "/app/user/bindingPhone";
    public static final String SAVE_PHOTO = "/app/user/savePhoto";
    public static final String DELETE_PHOTO = "/app/user/deletePhoto";
    public static final String UPDATE_ORDER = "/app/user/updateOrder";
    public static final String EXCHANGE = "/app/user/exchange";
    public static final String GET_MENU2 = "/app/user/getMenu2";
    public static final String ADD_VISIT = "/app/new/addVisit";
    public static final String ADD_COMMENT = "/app/new/addComment";
    public static final String GET_COMMENT = "/app/new/getComment";
    public static final String SEND_SMS_CODE = "/app/smsCode/sendCodeSms";
    public static final String GET_NEW_BANNER = "/app/new/getNewBanner";
    /**
     * Constant names do not always match the path's last segment: here GET_CAMPUS holds
     * getBulletin, and likewise MY_RESERVATION holds getMyorder, so match server routes by the
     * path text.
     */
    public static final String GET_CAMPUS = "/app/new/getBulletin";
    /**
     * Unlike its neighbours, this path sits under /html rather than /app. The similarly named
     * route /app/appoint/appointBook is APPOINT_BOOK_COURSE on the next line.
     */
    public static final String APPOINT_BOOK = "/html/teacher/appointBook";
    public static final String APPOINT_BOOK_COURSE = "/app/appoint/appointBook";
    public static final String GET_COURSET_TABLE = "/app/user/getCoursetTable";
    public static final String GET_TEACHER_INFO = "/app/user/getTeacherInfo";
    public static final String EDIT_TEACHER_INFO = "/app/user/editTeacherInfo";
    public static final String GET_GRADECLASS = "/app/user/getGradeClass";
    public static final String GET_MY_EXCAHNGE = "/app/user/getMyExchange";
    public static final String HISTORY_APPOINT = "/app/appoint/historyAppoint";
    public static final String GET_APPOINT_BOOK = "/app/appoint/getAppointBook";
    public static final String GET_SCHOOL_LIST = "/app/user/getSchoolList";
    public static final String GET_MESSAGE_LIST = "/app/new/getMessageList";
    public static final String GET_MENU = "/app/user/getMenu";
    public static final String GET_BOOKS_TEACHER = "/app/user/getBooksTeacher";
    public static final String GET_COURSE_BY_TEACHID = "/app/appoint/appointCourse";
    public static final String GET_MAJOR = "/app/user/getMajorList";
    public static final String SAVE_TAKE_SITE = "/app/user/saveTakeSite";
    public static final String SAVE_FEEDBACK = "/app/user/saveFeedback";
    public static final String GET_COLLEGELSERIES = "/app/user/getCollegelSeries";
    public static final String GET_TAKE_SITE = "/app/user/getTakeSite";
    public static final String DELETE_TAKE_SITE = "/app/user/deleteTakeSite";
    public static final String MY_RESERVATION = "/app/user/getMyorder";
    public static final String GET_RESERVERBOOK = "/app/reserve/getReserveBook";
    public static final String GET_CATEGORY = "/app/reserve/getCategory";
    public static final String GET_BOOK_INFO = "/app/reserve/getBookInfo";
    public static final String MYSHOPCAR = "/app/reserve/getShoppingCart";
    public static final String EDIT_SHOPCAR = "/app/reserve/editShoppingCart";
    public static final String DELETE_SHOPCAR = "/app/reserve/deleteShoppingCart";
    public static final String SAVE_SHOPPINGCAR = "/app/reserve/saveShoppingCart";
    public static final String RESERVE_ORDER = "/app/reserve/reserveOrder";
    /**
     * The path ends in getTakeWay2, a suffix the constant name leaves out.
     */
    public static final String GET_TAKE_WAY = "/app/reserve/getTakeWay2";
    public static final String GET_PAY_INFO = "/app/pay/getPayInfo";
    public static final String SCAN_CODE = "/app/user/scanCode";
    public static final String UPDATE_EXCHANGE = "/app/user/updateExchange";
    public static final String UPDATE_APPOINT = "/app/appoint/updateAppoint";
    public static final String GET_EVALUATE = "/app/reserve/getEvaluate";

    /**
     * These three are absolute addresses that repeat BASE_URL's text, add app/user/getHtml, and
     * use the type query to pick the page: 1 here, 2 for ABOUT_US, 3 for SHARE. Being full URLs,
     * they do not follow the address RRetrofit.create reads from preferences.
     */
    public static final String USER_PROTOCAL = "https://www.textbook-service.example:8080/textbook/app/user/getHtml?type=1";
    public static final String ABOUT_US = "https://www.textbook-service.example:8080/textbook/app/user/getHtml?type=2";
    public static final String SHARE = "https://www.textbook-service.example:8080/textbook/app/user/getHtml?type=3";

}
