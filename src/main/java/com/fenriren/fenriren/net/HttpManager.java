/*
 * Packs each server call into one parameter string and sends it through the Retrofit ApiService;
 * one extra method uploads a local file to OSS storage and emits its public URL. Each request
 * method creates its own ParamsBuilder and appends a "server" entry holding the endpoint path
 * first, then its arguments. Most methods write the plain string to Utils.systemErr, and each then
 * passes builder.build(true), the DES-encrypted text, to an ApiService method chosen by the
 * response type it expects. Results come back as Flowables that run on the RxJava io scheduler and
 * deliver on the Android main thread, so subscribers can update views directly. The class keeps no
 * mutable state between calls.
 */
package com.fenriren.fenriren.net;

import android.content.Context;
import android.text.TextUtils;

import cn.sinata.util.DES;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.fenriren.fenriren.booked.model.Book;
import com.fenriren.fenriren.booked.model.BookInfo;
import com.fenriren.fenriren.booked.model.CategoryModel;
import com.fenriren.fenriren.booked.model.ConfirmOrder;
import com.fenriren.fenriren.booked.model.MyShopCarModel;
import com.fenriren.fenriren.bookspecify.model.GetFlowmodel;
import com.fenriren.fenriren.classtable.model.CourseModel;
import com.fenriren.fenriren.database.model.LauncherModel;
import com.fenriren.fenriren.dynamic.model.CommentModel;
import com.fenriren.fenriren.dynamic.model.CompusModel;
import com.fenriren.fenriren.dynamic.model.NewsModel;
import com.fenriren.fenriren.mine.model.ChangeBookModel;
import com.fenriren.fenriren.mine.model.HistorySpecifyModel;
import com.fenriren.fenriren.mine.model.ImagePickerModel;
import com.fenriren.fenriren.mine.model.Message;
import com.fenriren.fenriren.mine.model.MyreservationModel;
import com.fenriren.fenriren.mine.model.PersonInformationModel;
import com.fenriren.fenriren.mine.model.ReturnBookModel;
import com.fenriren.fenriren.mine.model.ShippingAddress;
import com.fenriren.fenriren.mine.model.TeacherInfoModel;
import com.fenriren.fenriren.register.model.Department;
import com.fenriren.fenriren.register.model.GradeClass;
import com.fenriren.fenriren.register.model.Profession;
import com.fenriren.fenriren.register.model.School;
import com.fenriren.fenriren.register.model.User;
import com.fenriren.fenriren.textbookdata.model.MenuModel;
import com.fenriren.fenriren.textbookdata.model.SelectSpecifyModel;
import com.fenriren.fenriren.textbookdata.model.TextBookInfoModel;
import com.fenriren.fenriren.util.Const;
import com.google.gson.JsonObject;
import com.dralalia.xldutils.bean.ResultData;
import com.dralalia.xldutils.utils.Utils;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

public class HttpManager {


    /**
     * Sent as the rows value by each method here that pages a list, so each of those pages asks
     * the server for 15 items; changing it changes the page length of all of them at once.
     */
    public static final int PAGE_SIZE = 15;
    /**
     * des加密，目前用于所有请求加密
     */
    public static final boolean encodeDes = true;
    /**
     * des解密
     */
    public static final boolean decodeDes = false;


    /**
     * Collects pairs into one StringBuilder joined as key=value with & between pairs. The first
     * pair gives only its value, so a request string reads like "/app/user/getMenu2&pid=3". There
     * is no synchronization, and each request method uses a fresh instance.
     */
    private static class ParamsBuilder {

        /**
         * Separator between pairs; the same character inside a String value is escaped so it
         * cannot start a new pair.
         */
        public static final String AND = "&";
        /**
         * Separator between key and value; occurrences inside a String value are escaped as %3D.
         */
        public static final String SPLIT = "=";
        /**
         * Only grows; neither build method clears it, so a builder can be built any number of
         * times and gives the same text each time.
         */
        private StringBuilder sb = new StringBuilder();

        /**
         * Static factory with the same effect as the constructor, so calls can chain straight into
         * append.
         */
        public static ParamsBuilder create(){
            return new ParamsBuilder();
        }

        /**
         * Returns the unencrypted text. The request methods pass it only to Utils.systemErr, while
         * the network call receives the encrypted form.
         */
        public String build(){
            return sb.toString();
        }

        /**
         * With des true the accumulated text goes through DES.encryptDES; with false it returns
         * the same string as build(). The requests here pass true as a literal.
         */
        public String build(boolean des){
            return des? DES.encryptDES(sb.toString()) : sb.toString();
        }

        /**
         * String overload. Null, "null" and empty strings are handled in _append, not here.
         */
        public ParamsBuilder append(String key, String value){
            _append(key,value);
            return this;
        }

        /**
         * The numeric overloads box their argument and let StringBuilder print it. For example, 15
         * becomes "15" and the long 42L becomes "42", with no type suffix.
         */
        public ParamsBuilder append(String key, int value){
            _append(key,value);
            return this;
        }

        /**
         * Doubles and floats print in Java's default form, so 25.5 becomes "25.5" and a whole
         * amount such as 30.0 becomes "30.0", not "30".
         */
        public ParamsBuilder append(String key, double value){
            _append(key,value);
            return this;
        }

        public ParamsBuilder append(String key, float value){
            _append(key,value);
            return this;
        }

        public ParamsBuilder append(String key, long value){
            _append(key,value);
            return this;
        }

        /**
         * Shared by all overloads. It normalizes empty-looking strings, escapes separator
         * characters inside String values, and then writes either the bare first value or a
         * key=value pair preceded by &.
         */
        private void _append(String key, Object value){
            // The literal text "null" and the empty string both become "", so the pair is still
            // sent as "key=" with nothing after it. A null reference is not an instance of String,
            // so it skips both checks, and StringBuilder writes the four characters null for it.
            if (value instanceof String && ("null".equals(value) || TextUtils.isEmpty(value.toString()))){
                value = "";
            }
            // 值中的 % & = 转义，服务端按原样还原，免得拆错参数
            if (value instanceof String) {
                // Percent is replaced first so that the %26 and %3D added afterwards are not
                // escaped again. For example, "a%&b=c" becomes "a%25" first and finally
                // "a%25%26b%3Dc"; replacing percent last would turn %26 into %2526. Number values
                // never pass through here.
                value = value.toString().replace("%", "%25").replace(AND, "%26").replace(SPLIT, "%3D");
            }
            //第一个参数只写值，不带键名
            if (sb.length() == 0){
                // The key of the first append is discarded. If an append other than the server
                // path came first, the endpoint would be sent without its key, and the path's own
                // key would be written as a normal pair.
                sb.append(value);
            }else {
                // Example: appending role 1 and then userName "a&b" after the path gives
                // "/app/user/login&role=1&userName=a%26b".
                sb.append(AND).append(key).append(SPLIT).append(value);
            }
        }

    }

    /**
     * The client, object key and put request are all built when this method is called, while the
     * upload itself waits for a subscription. Subscribing twice to the same returned Flowable
     * therefore writes to the same key twice. On success it emits one URL string and then
     * completes.
     */
    public static Flowable<String> uploadFile(Context context,File file){
        OSSCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider("YOUR_ACCESS_KEY_ID","YOUR_ACCESS_KEY_SECRET");
        // The application context is passed so that the client does not hold on to the possibly
        // short-lived context the caller supplied.
        final OSS oss = new OSSClient(context.getApplicationContext(), "http://oss-cn-shanghai.aliyuncs.com", credentialProvider);
        // The key is a fixed prefix, the current millisecond time, a dot and whatever
        // Utils.getFileSuffix returns. With time 123456 and a suffix of jpg, the key is
        // "superBook/image/123456.jpg".
        final String key = "superBook/image/"+System.currentTimeMillis()+"."+Utils.getFileSuffix(file);
        // The request names the bucket, the key and the file path, so the file is read from disk
        // only when putObject runs, not now.
        final PutObjectRequest put = new PutObjectRequest("textbook123", key, file.getPath());
        // Flowable.create runs this callback once per subscriber. Because of
        // subscribeOn(Schedulers.io()) it runs on an io thread, which is needed because putObject
        // blocks.
        return Flowable.create(new FlowableOnSubscribe<String>() {
            @Override
            public void subscribe(FlowableEmitter<String> subscriber) throws Exception {
                try {
                    // Synchronous upload; control reaches the URL step only after it returns
                    // without throwing.
                    oss.putObject(put);
                    // Uses the same bucket and key as the upload, so the emitted URL points at the
                    // object just written.
                    String url = oss.presignPublicObjectURL("textbook123",key);
                    // Exactly one item is emitted, so the BUFFER backpressure strategy never has
                    // to hold more than that single URL.
                    subscriber.onNext(url);
                    subscriber.onComplete();
                } catch (ClientException|ServiceException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        },BackpressureStrategy.BUFFER).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 1.1 注册	/app/user/register
     * @param phone 手机号(作为登录账号)
     * @param password 密码
     * @param schoolID 学校ID
     * @param classID 班级ID
     * @param collegeID 院系ID
     * @param seriesID 系列ID
     * @param majorID 专业ID
     * @param gradeID 年级ID
     * @param smsCode 验证码
     * @param name 真实姓名
     */
    public static Flowable<ResultData<JsonObject>> register(String phone, String password, int schoolID, int classID, int collegeID, int seriesID, int majorID, int gradeID, String smsCode,String name){
        // The required fields are appended unconditionally. A null name or password is therefore
        // written as the text null, while "" or "null" is sent as an empty value.
        ParamsBuilder builder = ParamsBuilder.create()
                .append("server","/app/user/register")
                .append("phone",phone)
                .append("password",password)
                .append("schoolID",schoolID)
                .append("classID",classID)
                .append("collegeID",collegeID)
                .append("majorID",majorID)
                .append("gradeID",gradeID)
                .append("name",name);
        // Zero or a negative id leaves the seriesID key out of the request entirely instead of
        // sending 0.
        if (seriesID > 0){
            builder.append("seriesID",seriesID);
        }
        // TextUtils.isEmpty is true for both null and "", so either one leaves smsCode out of the
        // request.
        if (!TextUtils.isEmpty(smsCode)){
            builder.append("smsCode",smsCode);
        }
        // Unlike most methods here, this one never sends the plain string to Utils.systemErr, so
        // the phone number and password are not logged.
        return RRetrofit.getInstance()
                .create(ApiService.class)
                .baseJsonObjectRequest(builder.build(true))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 1.2 登录
     * @param role 1.学生 2.老师
     * @param userName 用户名
     * @param password 用户密码
     */
    public static Flowable<ResultData<User>> login(int role, String userName, String password,String smsCode){
        // Only the path, role and userName are always sent. Passing both a password and an smsCode
        // sends both, and passing neither sends only those three.
        ParamsBuilder builder = ParamsBuilder.create()
                .append("server","/app/user/login")
                .append("role",role)
                .append("userName",userName);
        // A null or empty password leaves the key out, which allows a login by SMS code alone.
        if (!TextUtils.isEmpty(password)){
            builder.append("password",password);
        }
        if (!TextUtils.isEmpty(smsCode)){
            builder.append("smsCode",smsCode);
        }
            // Goes through the dedicated login method of ApiService so the reply is parsed as
            // ResultData<User> instead of a raw JsonObject.
            return RRetrofit.getInstance()
                    .create(ApiService.class)
                    .login(builder.build(true))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取所有学校列表
     * @param name 学校名（支持模糊查询，非必填
     */
    public static Flowable<ResultData<List<School>>> getSchoolList(String name,int startIndex){
        // The page size is sent as rows, and startIndex is passed through unchanged from the
        // caller.
        ParamsBuilder builder = ParamsBuilder.create()
                .append("server","/app/user/getSchoolList")
                .append("rows",PAGE_SIZE).append("startIndex",startIndex);
        // The name filter is sent only when it is non-empty, so a null or empty name asks for the
        // unfiltered list.
        if (!TextUtils.isEmpty(name)){
            builder.append("name",name);
        }
        // build() does not change the buffer, so the encrypted string built on the next statement
        // encodes exactly the text logged here.
        Utils.systemErr(builder.build());
        return RRetrofit.getInstance()
                .create(ApiService.class)
                .getSchoolList(builder.build(true))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取某个学校所有院系
     * @param id 学校id
     * @param collegeName 院系名 非必填
     */
    public static Flowable<ResultData<List<Department>>> getDepartment(int id,String collegeName){
        // The school id is sent under the key id; collegeName is added only when non-empty.
        ParamsBuilder builder = ParamsBuilder.create()
                .append("server","/app/user/getCollegelSeries")
                .append("id", id);
        if (!TextUtils.isEmpty(collegeName)){
            builder.append("collegeName",collegeName);
        }
        Utils.systemErr(builder.build());
        return RRetrofit.getInstance()
                .create(ApiService.class)
                .getDepartment(builder.build(true))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取某个学校某个系列所有专业
     * @param type 学校类型  0 1-6年制 1 2-3年制
     * @param id 系列id
     * @param majorName 专业名称 非必填
     */
    public static Flowable<ResultData<List<Profession>>> getMajorList(int type,int id,String majorName){
        // Both type and id are always sent; majorName is added only when non-empty.
        ParamsBuilder builder = ParamsBuilder.create()
                .append("server","/app/user/getMajorList")
                .append("type",type)
                .append("id", id);
        if (!TextUtils.isEmpty(majorName)){
            builder.append("majorName",majorName);
        }
        Utils.systemErr(builder.build());
        return RRetrofit.getInstance()
                .create(ApiService.class)
                .getMajorList(builder.build(true))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取某个专业年级班级
     * @param id 专业id
     */
    public static Flowable<ResultData<List<GradeClass>>> getGradeClass(int id){
        // A single id pair after the path; this is the last step of the school, department, major
        // and class lookup chain above.
        ParamsBuilder builder = ParamsBuilder.create()
                .append("server","/app/user/getGradeClass")
                .append("id",id);
        Utils.systemErr(builder.build());
        return RRetrofit.getInstance()
                .create(ApiService.class)
                .getGradeClass(builder.build(true))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 校园动态
     * @param role 1.学生 2.老师
     * @param userId 用户id
     */
    public static Flowable<ResultData<List<CompusModel>>> getCampus(int role,int userId,int startIndex){
        // Role and userId travel together with the paging pair, so the server receives both whose
        // feed is asked for and which page.
        ParamsBuilder builder = ParamsBuilder.create()
                .append("server","/app/new/getBulletin")
                .append("role",role)
                .append("userId",userId)
                .append("rows",PAGE_SIZE).append("startIndex",startIndex);
        Utils.systemErr(builder.build());
        return RRetrofit.getInstance()
                .create(ApiService.class)
                .getCamPus(builder.build(true))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 1.3 忘记密码
     * @param phone 手机号
     * @param password 密码
     * @param smsCode 验证码
     */
    public static Flowable<ResultData<JsonObject>> forgetPass(String phone, String password, String smsCode){
        // All three values are always sent, so an empty smsCode is sent as "smsCode=" instead of
        // being left out.
        ParamsBuilder builder = ParamsBuilder.create()
                .append("server","/app/user/forgetPassword")
                .append("phone",phone)
                .append("password",password)
                .append("smsCode",smsCode);
            return RRetrofit.getInstance()
                    .create(ApiService.class)
                    .baseJsonObjectRequest(builder.build(true))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 3.1 获取广告图列表
     */
    public static Flowable<ResultData<LauncherModel>> luncherPage(){
        // Only the path is sent. The line after this one logs the encrypted form rather than the
        // plain text, so DES.encryptDES runs twice for this request.
        ParamsBuilder builder = ParamsBuilder.create()
                .append("server","/app/system/getAdvertisement");
        Utils.systemErr(builder.build(true));
        return RRetrofit.getInstance()
                .create(ApiService.class)
                .getlauncher(builder.build(true))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 5.1 发送短信验证码
     * @param phone 手机号
     * @param type 0.注册验证码 1.忘记密码验证码 2.全称格式
     */
    public static Flowable<ResultData<JsonObject>> sendSmsCode(String phone, int type){
        // The phone number passes through the String escaping in _append, while type is written as
        // a bare number.
        ParamsBuilder builder = ParamsBuilder.create()
                .append("server","/app/smsCode/sendCodeSms")
                .append("phone",phone)
                .append("type",type);
        Utils.systemErr(builder.build());
            return RRetrofit.getInstance()
                    .create(ApiService.class)
                    .baseJsonObjectRequest(builder.build(true))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 8.1.1 我的美圈
     * @param userId 用户id
     */
    public static Flowable<ResultData<NewsModel>> getNewBanner(int userId,int startIndex){
        // Asks for a page of PAGE_SIZE items starting at startIndex for the given user.
        ParamsBuilder builder = ParamsBuilder.create()
                .append("server","/app/new/getNewBanner")
                .append("userId",userId)
                .append("rows",PAGE_SIZE)
                .append("startIndex",startIndex);
        Utils.systemErr(builder.build());
        return RRetrofit.getInstance()
                .create(ApiService.class)
                .getNewBanner(builder.build(true))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 21.1 选课页面 获取所有分类
     * @param userID 用户ID（0:所有学校 = = = 大于零:对应学校）
     */
    public static Flowable<ResultData<CategoryModel>> getCategory(int userID,int schoolID){
        // Both ids are always sent, including 0, because neither append is guarded by a condition.
        ParamsBuilder builder = ParamsBuilder.create()
                .append("server","/app/reserve/getCategory")
                .append("userID",userID)
                .append("schoolID",schoolID);
        Utils.systemErr(builder.build());
        return RRetrofit.getInstance()
                .create(ApiService.class)
                .getCategory(builder.build(true))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 2.1 选课页面 根据用户ID以及分类ID
     * @param userID 用户ID（0:所有学校 = = = 大于零:对应学校）
     * @param id 分类ID
     */
    public static Flowable<ResultData<List<Book>>> getReserveBook(int userID,int id,int startIndex){
        // The category id, page size and start are appended in one chain. After the first pair,
        // position in the string has no effect on how a pair is written.
        ParamsBuilder builder = ParamsBuilder.create()
                .append("server","/app/reserve/getReserveBook")
                .append("userID",userID)
                .append("id",id).append("rows",PAGE_SIZE).append("startIndex",startIndex);
        Utils.systemErr(builder.build());
        return RRetrofit.getInstance()
                .create(ApiService.class)
                .getReserveBook(builder.build(true))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 8.2 获取留言板信息
     * @param userID 用户id
     * @param id 动态或者公告内容的id
     * @param type 1.动态 2.公告
     * @param startIndex 第一页传0,第2页传第一页返回结最后一条数据的id,第3页传第2页返回的最后一条数据的id,以此类推
     */
    public static Flowable<ResultData<List<CommentModel>>> getComment(int userID, int id, int type, int startIndex){
        // startIndex comes before rows here, the reverse of most other methods; only the first
        // pair's position matters to ParamsBuilder.
        ParamsBuilder builder = ParamsBuilder.create()
                .append("server","/app/new/getComment")
                .append("userID",userID)
                .append("id",id)
                .append("type",type)
                .append("startIndex",startIndex)
                .append("rows",PAGE_SIZE);
        Utils.systemErr(builder.build());
        return RRetrofit.getInstance()
                .create(ApiService.class)
                .getComment(builder.build(true))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 7.3 我的购物车
     * @param userID 账户id
     */
    public static Flowable<ResultData<List<MyShopCarModel>>> myShopCar(int userID){
        // Sends only the user id; the reply is parsed as a list of cart entries.
        ParamsBuilder builder = ParamsBuilder.create()
                .append("server","/app/reserve/getShoppingCart")
                .append("userID",userID);
        Utils.systemErr(builder.build());
        return RRetrofit.getInstance()
                .create(ApiService.class)
                .getMyShopCar(builder.build(true))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 8.3 增加留言板信息
     * @param userID 用户ID
     * @param externalID 留言板文章id
     * @param role 留言板签名角色 1 – 老师 2 – 学生
     * @param content 留言内容
     * @param type 1.动态 2.公告
    */
    public static Flowable<ResultData<JsonObject>> addComment(int userID, int externalID, int role, String content, int type){
        // The user's comment text passes through the escaping in _append, so "a=b&c" is sent as
        // "a%3Db%26c" and cannot create extra pairs.
        ParamsBuilder builder = ParamsBuilder.create()
                .append("server","/app/new/addComment")
                .append("userID",userID)
                .append("externalID",externalID)
                .append("role",role)
                .append("content",content)
                .append("type",type);
        Utils.systemErr(builder.build());
        return RRetrofit.getInstance()
                .create(ApiService.class)
                .baseJsonObjectRequest(builder.build(true))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 8.4 增加浏览量
     * @param id 动态或者公告内容的id
     * @param type 1.动态 2.公告
     */
    public static Flowable<ResultData<JsonObject>> addVisit(int id, int type){
        // Sends only the content id and the content type.
        ParamsBuilder builder = ParamsBuilder.create()
                .append("server","/app/new/addVisit")
                .append("id",id)
                .append("type",type);
        Utils.systemErr(builder.build());
        return RRetrofit.getInstance()
                .create(ApiService.class)
                .baseJsonObjectRequest(builder.build(true))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 6.1 个人信息
     * @param userID 用户id
     */
    public static Flowable<ResultData<PersonInformationModel>> personInformation(int userID){
        // A single userID pair; the reply is parsed into PersonInformationModel by
        // getPersonInformation.
        ParamsBuilder builder = ParamsBuilder.create()
                .append("server","/app/user/getStudentInfo")
                .append("userID",userID);
        Utils.systemErr(builder.build());
        return RRetrofit.getInstance()
                .create(ApiService.class)
                .getPersonInformation(builder.build(true))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 2.9 选课页面 获取书本详情信息
     * @param id 书本id
     * @param userID 用户Id
     * @param type 1.学生 2.老师
     * @param supplierID 供应商id
     */
    public static Flowable<ResultData<BookInfo>> getBookInfo(int id,int userID,int type,int supplierID){
        // All four ids are sent in one chain with no guards, so a supplierID of 0 is sent as
        // "supplierID=0".
        ParamsBuilder builder = ParamsBuilder.create()
                .append("server","/app/reserve/getBookInfo")
                .append("id",id).append("userID",userID).append("type",type).append("supplierID",supplierID);
        Utils.systemErr(builder.build());
        return RRetrofit.getInstance()
                .create(ApiService.class)
                .getBookInfo(builder.build(true))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 6.3 获取收货地址
     * @param userID 账户id
     */
    public static Flowable<ResultData<List<ShippingAddress>>> getTakeSite(int userID){
        // Sends only the user id; the reply is a list of addresses.
        ParamsBuilder builder = ParamsBuilder.create()
                .append("server","/app/user/getTakeSite")
                .append("userID",userID);
        Utils.systemErr(builder.build());
        return RRetrofit.getInstance()
                .create(ApiService.class)
                .getTakeSite(builder.build(true))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 6.4 删除收货地址
     * @param id 地址id
     */
    public static Flowable<ResultData<JsonObject>> deleteTakeSite(int id){
        // Sends only the address id.
        ParamsBuilder builder = ParamsBuilder.create()
                .append("server","/app/user/deleteTakeSite")
                .append("id",id);
        Utils.systemErr(builder.build());
        return RRetrofit.getInstance()
                .create(ApiService.class)
                .baseJsonObjectRequest(builder.build(true))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 6.5 保存收货地址
     * @param id 地址id （不大于0为创建）
     * @param userID 账户ID（必填）
     * @param name 账户姓名（必填）
     * @param phone 手机号（必填）
     * @param district 地区（必填）
     * @param address 详细地址（必填）
     * @param postcode 邮政编码
     * @param isDefault 是否设置为默认 1是 0不是
     */
    public static Flowable<ResultData<JsonObject>> saveTakeSite(int id, int userID,String name,String phone,String district,String address,String postcode,int isDefault){
        // Every field except id is always sent, so an empty postcode is written as "postcode="
        // rather than being left out.
        ParamsBuilder builder = ParamsBuilder.create()
                .append("server","/app/user/saveTakeSite")
                .append("userID",userID).append("name",name).append("phone",phone).append("district",district).append("address",address).append("postcode",postcode).append("isDefault",isDefault);
        // Any id of 0 or below leaves the key out of the request.
        if (id > 0){
            builder.append("id",id);
        }
        Utils.systemErr(builder.build());
        return RRetrofit.getInstance()
                .create(ApiService.class)
                .baseJsonObjectRequest(builder.build(true))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 我的消息
     * @param role 1.学生 2.老师
     * @param type 记录类型 1 – 消息 2 – 公告 3 – 动态
     * @param userId 用户id
     */
    public static Flowable<ResultData<List<Message>>> getMessageList(int role,int type, int userId,int startIndex){
        // role, type, userId and the paging pair are all sent unconditionally.
        ParamsBuilder builder = ParamsBuilder.create()
                .append("server","/app/new/getMessageList")
                .append("role",role)
                .append("type",type)
                .append("userId",userId).append("startIndex",startIndex).append("rows",PAGE_SIZE);
        Utils.systemErr(builder.build());
        return RRetrofit.getInstance()
                .create(ApiService.class)
                .getMessageList(builder.build(true))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 6.6 修改个人信息
     * @param id 账户ID
     * @param nickname 昵称
     * @param name 真实姓名
     * @param qq qq号
     * @param email email邮箱
     * @param sign 个性签名
     * @param hometown 家乡
     * @param birthday 生日
     * @param sex 性别 0保密 1男 2女
     */
    public static Flowable<ResultData<JsonObject>> modifyinformation(int id, String nickname, String name, String qq, String email, String sign
    , String hometown, String birthday, int sex){
        // All nine fields go out on every call, so any field passed as null, "null" or "" still
        // reaches the server as a key, with the text null or an empty value.
        ParamsBuilder builder = ParamsBuilder.create()
                .append("server","/app/user/editStudentInfo")
                .append("id",id)
                .append("nickname",nickname)
                .append("name",name)
                .append("qq",qq)
                .append("email",email)
                .append("sign",sign)
                .append("hometown",hometown)
                .append("birthday",birthday)
                .append("sex",sex);
        Utils.systemErr(builder.build());
        return RRetrofit.getInstance()
                .create(ApiService.class)
                .baseJsonObjectRequest(builder.build(true))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 6.7 修改个人头像
     * @param id 账户id
     * @param headUrl 头像url
     */
    public static Flowable<ResultData<JsonObject>> modifyinformationHead(int id, String headUrl){
        // Shares the editStudentInfo path with modifyinformation and modifySchool but sends only
        // the id and the headUrl pair. A URL containing & or = arrives escaped as %26 or %3D.
        ParamsBuilder builder = ParamsBuilder.create()
                .append("server","/app/user/editStudentInfo")
                .append("id",id)
                .append("headUrl",headUrl);
        Utils.systemErr(builder.build());
        return RRetrofit.getInstance()
                .create(ApiService.class)
                .baseJsonObjectRequest(builder.build(true))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 6.7 修改个人院系专业
     * @param id 用户id
     * @param schoolID 学校id
     * @param collegeID 院系id
     * @param seriesID 系列id
     * @param majorID 专业id
     * @param gradeID 年级id
     * @param classID 班级id
     */
    public static Flowable<ResultData<JsonObject>> modifySchool(int id,int schoolID,int collegeID,int seriesID,int majorID,int gradeID,int classID){
        // Same path as the other editStudentInfo calls. All six ids except seriesID are always
        // sent.
        ParamsBuilder builder = ParamsBuilder.create()
                .append("server","/app/user/editStudentInfo")
                .append("id",id)
                .append("schoolID",schoolID)
                .append("collegeID",collegeID)
                .append("majorID",majorID)
                .append("gradeID",gradeID)
                .append("classID",classID);
        // A series id of zero or below leaves seriesID out, the same rule as register.
        if (seriesID > 0){
            builder.append("seriesID",seriesID);
        }
        Utils.systemErr(builder.build());
        return RRetrofit.getInstance()
                .create(ApiService.class)
                .baseJsonObjectRequest(builder.build(true))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 4.2 获取提货方式
     * @param userID 用户id
     * @param book 教材ID
     */
    public static Flowable<ResultData<ConfirmOrder>> getTakeWay(int userID,String book){
        // The book argument is a string and passes through the escaping in _append. The reply is
        // parsed as ConfirmOrder by getTakeWay.
        ParamsBuilder builder = ParamsBuilder.create()
                .append("server","/app/reserve/getTakeWay2")
                .append("userID",userID)
                .append("book",book);
        Utils.systemErr(builder.build());
        return RRetrofit.getInstance()
                .create(ApiService.class)
                .getTakeWay(builder.build(true))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 7.4 修改教材购物车数量
     * @param id 购物车id
     * @param num 修改后的数量
     */
    public static Flowable<ResultData<JsonObject>> editshopcar(String id,int num){
        // The cart id is taken as a String, so it is escaped like text, while num is written as a
        // bare number.
        ParamsBuilder builder = ParamsBuilder.create()
                .append("server","/app/reserve/editShoppingCart")
                .append("id",id)
                .append("num",num);
        Utils.systemErr(builder.build());
        return RRetrofit.getInstance()
                .create(ApiService.class)
                .baseJsonObjectRequest(builder.build(true))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 6.2 获取课程表
     * @param userID 账户id
     * @param role 1 -学生 2 -老师
     */
    public static Flowable<ResultData<List<CourseModel>>> getCoursetTable(int userID,int role){
        // Sends the user id and role; the reply is parsed as a list of course entries.
        ParamsBuilder builder = ParamsBuilder.create()
                .append("server","/app/user/getCoursetTable")
                .append("userID",userID)
                .append("role",role);
        Utils.systemErr(builder.build());
        return RRetrofit.getInstance()
                .create(ApiService.class)
                .getCoursetTable(builder.build(true))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 7.5 删除教材购物车
     * @param id 购物车id(多个id用,号隔开)
     */
    public static Flowable<ResultData<JsonObject>> deleteShaopCar(String id){
        // Commas are not escaped by _append, so ids "3,7" are sent as "id=3,7" exactly as given.
        ParamsBuilder builder = ParamsBuilder.create()
                .append("server","/app/reserve/deleteShoppingCart")
                .append("id",id);
        Utils.systemErr(builder.build());
        return RRetrofit.getInstance()
                .create(ApiService.class)
                .baseJsonObjectRequest(builder.build(true))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 加入教材购物车（已有则数量加1）
     * @param userID 账户id
     * @param bookID 教材id
     * @param supplierID 供应商id
     */
    public static Flowable<ResultData<JsonObject>> saveShoppingCart(int userID,int bookID,int supplierID){
        // The endpoint path comes from the API.SAVE_SHOPPINGCAR constant instead of an inline
        // literal. It still goes in first, so it becomes the leading bare value.
        ParamsBuilder builder = ParamsBuilder.create()
                .append("server",API.SAVE_SHOPPINGCAR)
                .append("userID",userID)
                .append("bookID",bookID)
                .append("supplierID",supplierID);
        Utils.systemErr(builder.build());
        return RRetrofit.getInstance()
                .create(ApiService.class)
                .baseJsonObjectRequest(builder.build(true))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 4.6 提交教材订单
     * @param userID 用户id
     * @param invoice 发票 0:无 1：电子
     * @param takeMode 提货方式 0:邮递+自取 1：邮递 2： 自取
     * @param money 金额
     * @param book 书本信息
     * @param siteID 地址id（提货方式非自取必填）
     */
    public static Flowable<ResultData<JsonObject>> reserveOrder(int userID, int invoice, int takeMode, double money,int siteID,String book,int type){
        // The amount is written with Double's default formatting, so 25.5 becomes "money=25.5" and
        // 30.0 becomes "money=30.0". The book string and type are always sent.
        ParamsBuilder builder = ParamsBuilder.create()
                .append("server","/app/reserve/reserveOrder")
                .append("userID",userID)
                .append("invoice",invoice)
                .append("takeMode",takeMode)
                .append("money",money)
                .append("book",book)
                .append("type",type);
        // Zero or a negative site id leaves siteID out of the request, so an order without an
        // address carries no siteID key.
        if (siteID > 0){
            builder.append("siteID",siteID);
        }
        Utils.systemErr(builder.build());
        return RRetrofit.getInstance()
                .create(ApiService.class)
                .baseJsonObjectRequest(builder.build(true))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 6.8 个人预约
     * @param id 账户id
     * @param startIndex 第一页传0,第2页传第一页返回结最后一条数据的id,第3页传第2页返回的最后一条数据的id,以此类推
     */
    public static Flowable<ResultData<List<MyreservationModel>>> myreservation(int id, String state,int startIndex){
        // The account id argument, named id here, is sent under the key userID.
        ParamsBuilder builder = ParamsBuilder.create()
                .append("server","/app/user/getMyorder")
                .append("userID",id)
                .append("rows",PAGE_SIZE).append("startIndex",startIndex);
        // A null or empty state leaves the filter out; a non-empty state is escaped as text.
        if (!TextUtils.isEmpty(state)){
            builder.append("state",state);
        }
        Utils.systemErr(builder.build());
        return RRetrofit.getInstance()
                .create(ApiService.class)
                .myReservation(builder.build(true))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 6.15 扫描二维码获取学生信息
     * @param role 0学生扫老师 1老师扫学生
     * @param userID 账户id
     * @param code 用户条形码
     */
    public static Flowable<ResultData<JsonObject>> scanCode(int role, int userID, String code){
        // The scanned code is passed through as text, so separator characters inside it are
        // escaped before encryption.
        ParamsBuilder builder = ParamsBuilder.create()
                .append("server","/app/user/scanCode")
                .append("role",role)
                .append("userID",userID)
                .append("code",code);
        Utils.systemErr(builder.build());
        return RRetrofit.getInstance()
                .create(ApiService.class)
                .baseJsonObjectRequest(builder.build(true))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 6.12 修改本人登录密码
     * @param formerPassword 旧密码
     * @param newPassword 现用密码
     * @param userID 账户id
     * @param role 1.学生 2.老师
     */
    public static Flowable<ResultData<JsonObject>> updatePassword(String formerPassword, String newPassword, int userID, int role){
        // This method does not call Utils.systemErr, so neither password reaches the log.
        ParamsBuilder builder = ParamsBuilder.create()
                .append("server","/app/user/updatePassword")
                .append("formerPassword",formerPassword)
                .append("newPassword",newPassword)
                .append("userID",userID)
                .append("role",role);
            return RRetrofit.getInstance()
                    .create(ApiService.class)
                    .baseJsonObjectRequest(builder.build(true))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 6.14 更改绑定手机
     * @param formerPhone 旧手机号
     * @param newPhone 新手机号
     * @param userID 账户id
     * @param role 1.学生 2.老师
     */
    public static Flowable<ResultData<JsonObject>> modifyPhone(String formerPhone, String newPhone, int userID, int role, String smsCode){
        // Also skips Utils.systemErr. The smsCode is always sent, so an empty code is written as
        // "smsCode=".
        ParamsBuilder builder = ParamsBuilder.create()
                .append("server","/app/user/bindingPhone")
                .append("formerPhone",formerPhone)
                .append("newPhone",newPhone)
                .append("userID",userID)
                .append("role",role)
                .append("smsCode",smsCode);
            return RRetrofit.getInstance()
                    .create(ApiService.class)
                    .baseJsonObjectRequest(builder.build(true))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 6.16 获取老师个人信息
     * @param userID 账户id
     */
    public static Flowable<ResultData<TeacherInfoModel>> getTeacherInfo(int userID){
        // Sends a single userID pair; the reply is parsed as TeacherInfoModel.
        ParamsBuilder builder = ParamsBuilder.create()
                .append("server","/app/user/getTeacherInfo")
                .append("userID",userID);
        Utils.systemErr(builder.build());
        return RRetrofit.getInstance()
                .create(ApiService.class)
                .getTeacherInfo(builder.build(true))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 6.17 修改老师信息
     * @param id 账户ID
     * @param headUrl 头像url
     * @param sex 性别 0保密 1男 2女
     * @param intro 教师简介
     */
    public static Flowable<ResultData<JsonObject>> editTeacherInfo(int id,String headUrl,int sex,String intro){
        // headUrl and intro are always sent; a null reference is written as the text null.
        ParamsBuilder builder = ParamsBuilder.create()
                .append("server","/app/user/editTeacherInfo")
                .append("id",id)
                .append("headUrl",headUrl)
                .append("sex",sex)
                .append("intro",intro);
        Utils.systemErr(builder.build());
        return RRetrofit.getInstance()
                .create(ApiService.class)
                .baseJsonObjectRequest(builder.build(true))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 6.18 删除常用风景
     * @param id 照片id
     */
    public static Flowable<ResultData<JsonObject>> deletePhoto(int id){
        // Sends only the photo id.
        ParamsBuilder builder = ParamsBuilder.create()
                .append("server","/app/user/deletePhoto")
                .append("id",id);
        Utils.systemErr(builder.build());
        return RRetrofit.getInstance()
                .create(ApiService.class)
                .baseJsonObjectRequest(builder.build(true))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 6.19 新增常用风景
     * @param userID 用户id
     * @param img 图片url
     */
    public static Flowable<ResultData<ImagePickerModel>> savePhoto(int userID,String img){
        // The only image-list call here that parses its reply into a model, ImagePickerModel,
        // instead of a raw JsonObject.
        ParamsBuilder builder = ParamsBuilder.create()
                .append("server","/app/user/savePhoto")
                .append("userID",userID)
                .append("img",img);
        Utils.systemErr(builder.build());
        return RRetrofit.getInstance()
                .create(ApiService.class)
                .savePhoto(builder.build(true))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 6.20 保存意见反馈
     * @param content 意见内容
     * @param userID 用户id
     * @param role 1.学生2.老师
     */
    public static Flowable<ResultData<JsonObject>> saveFeedvack(String content,int userID,int role){
        // The feedback text is escaped like any String value, and userID and role follow it as
        // plain numbers.
        ParamsBuilder builder = ParamsBuilder.create()
                .append("server","/app/user/saveFeedback")
                .append("content",content)
                .append("userID",userID)
                .append("role",role);
        Utils.systemErr(builder.build());
        return RRetrofit.getInstance()
                .create(ApiService.class)
                .baseJsonObjectRequest(builder.build(true))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 4.7 更改订单状态
     * @param id 订单id
     * @param userID 账户ID
     * @param state 订单状态 0：待付款 1：待收货 2：待评价 3：已评价 4：已退货 5：申请退货 6：申请换货 7：挂失 8：已取消
     * @param grade 评分
     * @param content 评价内容
     * @param imgList 图片json(前端拼凑)
     * @param cancelReason 取消原因（老师额外传参）
     */
    public static Flowable<ResultData<JsonObject>> updateorder(int id, int userID, int state, String grade, String content, String imgList, String cancelReason){
        // All seven fields go out unconditionally. The imgList JSON built by the caller is escaped
        // too, so a JSON value containing & or = reaches the server as %26 or %3D inside the
        // encrypted text.
        ParamsBuilder builder = ParamsBuilder.create()
                .append("server","/app/user/updateOrder")
                .append("id",id)
                .append("userID",userID)
                .append("state",state)
                .append("grade",grade)
                .append("content",content)
                .append("imgList",imgList)
                .append("cancelReason",cancelReason);
        Utils.systemErr(builder.build());
        return RRetrofit.getInstance()
                .create(ApiService.class)
                .baseJsonObjectRequest(builder.build(true))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 获取物流
     * @param id 订单id
     * @param userID 账户ID
     */
    public static Flowable<ResultData<JsonObject>> getLogistics(int id,int userID){
        // Sends only id, userID and a state fixed to Const.State.LOGISTICS on the updateOrder
        // path, leaving out the grade, content, imgList and cancelReason keys that updateorder
        // sends.
        ParamsBuilder builder = ParamsBuilder.create()
                .append("server","/app/user/updateOrder")
                .append("id",id)
                .append("userID",userID)
                .append("state",Const.State.LOGISTICS);
        Utils.systemErr(builder.build());
        return RRetrofit.getInstance()
                .create(ApiService.class)
                .baseJsonObjectRequest(builder.build(true))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 2.7 获取教材评价
     * @param id 教材id
     * @param type 类型 0：好评 1：中评 2：反馈 3：图片
     * @param startIndex 第一页传0,第2页传第一页返回结最后一条数据的id,第3页传第2页返回的最后一条数据的id,以此类推
     */
    public static Flowable<ResultData<com.fenriren.fenriren.booked.model.CommentModel>> getEvaluate(int id,int type,int startIndex){
        // The tab type and paging pair are sent together; the reply is parsed into the booked
        // package's CommentModel, not the dynamic package's.
        ParamsBuilder builder = ParamsBuilder.create()
                .append("server","/app/reserve/getEvaluate")
                .append("id",id)
                .append("type",type)
                .append("startIndex",startIndex)
                .append("rows",PAGE_SIZE);
        Utils.systemErr(builder.build());
        return RRetrofit.getInstance()
                .create(ApiService.class)
                .getEvaluate(builder.build(true))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 6.9 我的退货
     * @param userID 账户id
     * @param type 老师订单：0 全部 1 待审核 2 已成功 3 已失败 学生订单：0 全部 1 审核中 2 审核成功 3 审核失败 4 重复退货
     * @param startIndex 第一页传0,第2页传第一页返回结最后一条数据的id,第3页传第2页返回的最后一条数据的id,以此类推
     */
    public static Flowable<ResultData<List<ReturnBookModel>>> getMyReturn(int userID, int type, int startIndex){
        // Sends the same path and parameters as getMyExchange. Only the ApiService method differs,
        // and so does the parsed model, ReturnBookModel.
        ParamsBuilder builder = ParamsBuilder.create()
                .append("server","/app/user/getMyExchange")
                .append("userID",userID)
            .append("type",type)
            .append("startIndex",startIndex)
            .append("rows",PAGE_SIZE);
        Utils.systemErr(builder.build());
        return RRetrofit.getInstance()
            .create(ApiService.class)
            .getMyReturn(builder.build(true))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 6.9 我的换货
     * @param userID 账户id
     * @param type 老师订单：0 全部 1 待审核 2 已成功 3 已失败 学生订单：0 全部 1 审核中 2 审核成功 3 审核失败 4 重复退货
     * @param startIndex 第一页传0,第2页传第一页返回结最后一条数据的id,第3页传第2页返回的最后一条数据的id,以此类推
     */
    public static Flowable<ResultData<List<ChangeBookModel>>> getMyExchange(int userID, int type,int startIndex){
        // Same path and parameters as getMyReturn, with the reply parsed as a list of
        // ChangeBookModel.
        ParamsBuilder builder = ParamsBuilder.create()
                .append("server","/app/user/getMyExchange")
                .append("userID",userID)
                .append("type",type)
                .append("startIndex",startIndex)
                .append("rows",PAGE_SIZE);
        Utils.systemErr(builder.build());
        return RRetrofit.getInstance()
                .create(ApiService.class)
                .getMyExchange(builder.build(true))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 6.11 更改吐货状态
     * @param id 退换货表id
     * @param state  老师:订单状态 1 - 待审核 2 - 已成功 3 - 已失败 学生:订单状态 1 - 审核中 2 - 审核成功 3 - 审核失败 4 - 重复退货（老师审核通过后，通过重复退货接口，主动变更学生订单状态）
     */
    public static Flowable<ResultData<JsonObject>> updateExchange(int id, int state){
        // Sends only the record id and the new state number.
        ParamsBuilder builder = ParamsBuilder.create()
                .append("server","/app/user/updateExchange")
                .append("id",id)
            .append("state",state);
        Utils.systemErr(builder.build());
        return RRetrofit.getInstance()
                .create(ApiService.class)
                .baseJsonObjectRequest(builder.build(true))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 4.3 退换货申请
     * @param userID 用户ID
     * @param orderID 订单ID
     * @param type 0：退货 1：换货 2：挂失 3：补发 4：换新（暂时忽略）
     * @param reason 退换货原因
     * @param book 退货列表(json格式{book:1,num:2})
     */
    public static Flowable<ResultData<JsonObject>> exchange(int userID, int orderID, String type, String reason, String book){
        // type is a String here, so it goes through the String escaping. The book JSON is escaped
        // as well, so its & and = characters cannot split into extra pairs.
        ParamsBuilder builder = ParamsBuilder.create()
                .append("server","/app/user/exchange")
                .append("userID",userID)
            .append("orderID",orderID)
            .append("type",type)
            .append("reason",reason)
            .append("book",book);
        Utils.systemErr(builder.build());
        return RRetrofit.getInstance()
            .create(ApiService.class)
            .baseJsonObjectRequest(builder.build(true))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 10.2 获取老师配置指定教材
     * @param userID 用户ID
     * @param startIndex 分页起始
     * @param name 书名，可选
     * @param classifyID 分类id
     * @param sort 排序：publishtime，createtime，defaultPrice，price(原价)，rate 默认rate
     * @param order 排序类型：asc为升序，desc为降序
     */
    public static Flowable<ResultData<List<TextBookInfoModel>>> getBooksTeacher(int userID, int startIndex, String name, int classifyID, String sort, String order){
        // The user id and paging pair are always sent; the four filters below are each added only
        // when set.
        ParamsBuilder builder = ParamsBuilder.create()
                .append("server","/app/user/getBooksTeacher")
                .append("userID",userID)
                .append("rows",PAGE_SIZE)
                .append("startIndex",startIndex);
        // The name filter is added only when it is non-empty.
        if (!TextUtils.isEmpty(name)){
            builder.append("name",name);
        }
        // An empty sort leaves the key out, so the server applies its own default ordering.
        if (!TextUtils.isEmpty(sort)){
            builder.append("sort",sort);
        }
        // An empty order string leaves the direction key out.
        if (!TextUtils.isEmpty(order)){
            builder.append("order",order);
        }
        // A classifyID of zero or below sends no category filter at all.
        if (classifyID > 0){
            builder.append("classifyID",classifyID);
        }
        Utils.systemErr(builder.build());
        return RRetrofit.getInstance()
                .create(ApiService.class)
                .getBooksTeacher(builder.build(true))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 12.1 获取指定流程
     * @param userID 用户id
     */
    public static Flowable<ResultData<List<GetFlowmodel>>> getFlow(int userID){
        // Sends only the user id; the reply is a list of flow entries.
        ParamsBuilder builder = ParamsBuilder.create()
                .append("server","/app/appoint/getFlow")
                .append("userID", userID);
        Utils.systemErr(builder.build());
        return RRetrofit.getInstance()
                .create(ApiService.class)
                .getFlow(builder.build(true))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 10.3 获取指定教材的具体班级课程
     * @param userID 用户id
     * @param type 1.上课班级 2.预备班级
     * @param state 0：指定 1：未指定
     * @param startIndex 第一页传0,第2页传第一页返回结最后一条数据的id,第3页传第2页返回的最后一条数据的id,以此类推
     * @param className 班级名称可选
     * @param courseName 课程名称可选
     *
     */
    public static Flowable<ResultData<List<SelectSpecifyModel>>> getCourseByTeachId(int userID,int type,int state,int startIndex,String className, String courseName){
        // type, state and the paging pair are always sent; the two name filters below are
        // optional.
        ParamsBuilder builder = ParamsBuilder.create()
                .append("server","/app/appoint/appointCourse")
                .append("userID",userID)
                .append("type",type)
                .append("state",state)
                .append("startIndex",startIndex)
                .append("rows",PAGE_SIZE);
        // The class name filter is sent only when it is non-empty.
        if (!TextUtils.isEmpty(className)){
            builder.append("className",className);
        }
        // The course name filter is sent only when it is non-empty.
        if (!TextUtils.isEmpty(courseName)){
            builder.append("courseName",courseName);
        }
        Utils.systemErr(builder.build());
        return RRetrofit.getInstance()
                .create(ApiService.class)
                .getCourseByTeachId(builder.build(true))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 10.4 指定与取消教材
     * @param userID 用户id
     * @param bookID 教材id
     * @param supplierID 供应商id
     * @param type 1.指定 2.取消
     * @param ids (班级id)多个用逗号隔开
     */
    public static Flowable<ResultData<JsonObject>> appointBook(int userID,int bookID,int supplierID,int type, String ids){
        // The only endpoint here under /html/teacher instead of /app. The comma-separated ids pass
        // through unescaped.
        ParamsBuilder builder = ParamsBuilder.create()
                .append("server","/html/teacher/appointBook")
                .append("userID",userID)
                .append("bookID",bookID)
                .append("supplierID",supplierID)
                .append("type",type)
                .append("ids",ids);
        Utils.systemErr(builder.build());
        return RRetrofit.getInstance()
                .create(ApiService.class)
                .baseJsonObjectRequest(builder.build(true))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 10.5 更改班级指定状态
     * @param userID 用户id
     * @param ids (班级id)多个用逗号隔开 必填
     * @param state 0:不指定 1：指定
     * @param type 1.班级指定 2.课程指定 3.添加教材流程
     * ids传流程id
     */
    public static Flowable<ResultData<JsonObject>> updateAppoint(int userID,String ids,int state,int type){
        // ids is always sent, even when empty, so an empty string arrives as "ids=".
        ParamsBuilder builder = ParamsBuilder.create()
                .append("server","/app/appoint/updateAppoint")
                .append("userID",userID)
                .append("ids",ids)
                .append("state",state)
                .append("type",type);
        Utils.systemErr(builder.build());
        return RRetrofit.getInstance()
                .create(ApiService.class)
                .baseJsonObjectRequest(builder.build(true))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * 10.6 获取指定教材
     * @param userID 用户id
     * @param ids  课程id
     * @param type 1.班级指定 2.课程指定
     */
    public static Flowable<ResultData<List<TextBookInfoModel>>> getAppointBook(int userID,String ids,int type){
        // Sends the ids string and type together; the reply is parsed as a list of
        // TextBookInfoModel.
        ParamsBuilder builder = ParamsBuilder.create()
                .append("server","/app/appoint/getAppointBook")
                .append("userID",userID)
                .append("ids",ids)
                .append("type",type);
        Utils.systemErr(builder.build());
        return RRetrofit.getInstance()
                .create(ApiService.class)
                .getAppointBook(builder.build(true))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 9.1 获取全部菜单
     */
    public static Flowable<ResultData<List<MenuModel>>> getMenu(){
        // Only the path is sent, so the logged plain string is exactly the path.
        ParamsBuilder builder = ParamsBuilder.create()
                .append("server","/app/user/getMenu");
            Utils.systemErr(builder.build());
        return RRetrofit.getInstance()
                .create(ApiService.class)
                .getMenu(builder.build(true))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Reuses the getMenu method of ApiService, so the reply is parsed as List<MenuModel>. The
     * endpoint named in the server value is getMenu2, with the parent id sent as pid.
     */
    public static Flowable<ResultData<List<MenuModel>>> getMenu2(int pid){
        ParamsBuilder builder = ParamsBuilder.create()
                .append("server","/app/user/getMenu2")
                .append("pid",pid);
            Utils.systemErr(builder.build());
        return RRetrofit.getInstance()
                .create(ApiService.class)
                .getMenu(builder.build(true))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 12.2 获取历史指定
     * @param userID 用户id
     * @param type 需要获取老师配套的全部教材分类id
     * @param startIndex 第一页传0,第2页传第一页返回结最后一条数据的id,第3页传第2页返回的最后一条数据的id,以此类推
     */
    public static Flowable<ResultData<List<HistorySpecifyModel>>> historyAppoint(int userID,int type,int startIndex){
        // The rows pair is placed between userID and type; as elsewhere, only the first pair's
        // position matters.
        ParamsBuilder builder = ParamsBuilder.create()
                .append("server","/app/appoint/historyAppoint")
                .append("userID",userID)
                .append("rows",PAGE_SIZE)
                .append("type",type)
                .append("startIndex",startIndex);
        Utils.systemErr(builder.build());
        return RRetrofit.getInstance()
                .create(ApiService.class)
                .historyAppoint(builder.build(true))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取支付信息
     * @param type 支付方式 0 - 支付宝 1 - 微信
     * @param orderNum 订单号(需要url编码)
     * @param subject 标题(需要url编码)
     * @param body 详情(需要url编码)
     * @param price 支付金额
     */
    public static Flowable<ResultData<JsonObject>> getPayInfo(int type,String orderNum,String subject,String body,double price){
        // _append escapes only %, & and = and does no URL encoding itself. A caller's
        // already-encoded "a%20b" therefore goes out as "a%2520b" inside the encrypted text. The
        // price uses Double's default formatting, for example 9.9 becomes "9.9".
        ParamsBuilder builder = ParamsBuilder.create()
                .append("server","/app/pay/getPayInfo")
                .append("type",type)
                .append("orderNum",orderNum)
                .append("subject",subject)
                .append("body",body)
                .append("price",price);
        Utils.systemErr(builder.build());
        return RRetrofit.getInstance()
                .create(ApiService.class)
                .baseJsonObjectRequest(builder.build(true))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 12.5 老师配套上课班级添加按课选书
     * @param userID 用户id
     * @param need 教材id
     * @param books 配套教材json(前端拼装[{"id":"","num":""}]  id教材id num供应商id)
     * @param type 1.上课班级 2.预备班级
     * @param ids 上课班级id多个用逗号隔开 必填
     */
    public static Flowable<ResultData<JsonObject>> appointBookCourse(int userID, int need, String books, int type, String ids){
        // The books JSON and the comma-separated ids are always sent. Separator characters in the
        // JSON are escaped, and commas in ids are left as they are.
        ParamsBuilder builder = ParamsBuilder.create()
                .append("server","/app/appoint/appointBook")
                .append("userID",userID)
                .append("need",need)
                .append("books",books)
                .append("type",type)
                .append("ids",ids);
        Utils.systemErr(builder.build());
        return RRetrofit.getInstance()
                .create(ApiService.class)
                .baseJsonObjectRequest(builder.build(true))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
