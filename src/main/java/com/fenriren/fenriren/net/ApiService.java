/*
 * Declares the Retrofit service whose implementation RRetrofit.create builds. Each method returns
 * a Flowable emitting the server's reply wrapped in ResultData, and the type argument tells the
 * JSON converter which model to build. Every method shares the same annotation and its single
 * parameter, so two methods called with the same key send identical requests and differ only in
 * how the reply is parsed. A caller encodes the request into key, subscribes, and reads the
 * resulting ResultData.
 */
package com.fenriren.fenriren.net;

import com.fenriren.fenriren.booked.model.Book;
import com.fenriren.fenriren.booked.model.BookInfo;
import com.fenriren.fenriren.booked.model.CategoryModel;
import com.fenriren.fenriren.booked.model.ConfirmOrder;
import com.fenriren.fenriren.booked.model.MyShopCarModel;
import com.fenriren.fenriren.bookspecify.model.AppointCourseModel;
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
import com.google.gson.JsonObject;
import com.dralalia.xldutils.bean.ResultData;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.POST;
import retrofit2.http.Query;

// All calls post to the same endpoint; the request itself travels in the "key" parameter.
public interface ApiService {

    @POST("app/server")
    Flowable<ResultData<User>> login(@Query("key") String key);

    /**
     * Nothing is sent until the returned Flowable is subscribed, and each further subscription
     * sends the request again.
     */
    @POST("app/server")
    Flowable<ResultData<LauncherModel>> getlauncher(@Query("key") String key);

    @POST("app/server")
    Flowable<ResultData<PersonInformationModel>> getPersonInformation(@Query("key") String key);

    @POST("app/server")
    Flowable<ResultData<ImagePickerModel>> savePhoto(@Query("key") String key);

    @POST("app/server")
    Flowable<ResultData<List<MyreservationModel>>> myReservation(@Query("key") String key);

    @POST("app/server")
    Flowable<ResultData<NewsModel>> getNewBanner(@Query("key") String key);

    @POST("app/server")
    Flowable<ResultData<List<CompusModel>>> getCamPus(@Query("key") String key);

    @POST("app/server")
    Flowable<ResultData<List<CommentModel>>> getComment(@Query("key") String key);

    @POST("app/server")
    Flowable<ResultData<List<CourseModel>>> getCoursetTable(@Query("key") String key);

    /**
     * getAppointBook and getBooksTeacher share the reply type List<TextBookInfoModel>, so only the
     * key tells the server which list to return.
     */
    @POST("app/server")
    Flowable<ResultData<List<TextBookInfoModel>>> getAppointBook(@Query("key") String key);

    @POST("app/server")
    Flowable<ResultData<List<TextBookInfoModel>>> getBooksTeacher(@Query("key") String key);

    @POST("app/server")
    Flowable<ResultData<List<Message>>> getMessageList(@Query("key") String key);

    @POST("app/server")
    Flowable<ResultData<List<HistorySpecifyModel>>> historyAppoint(@Query("key") String key);

    @POST("app/server")
    Flowable<ResultData<List<GradeClass>>> getGradeClass(@Query("key") String key);

    @POST("app/server")
    Flowable<ResultData<List<School>>> getSchoolList(@Query("key") String key);

    @POST("app/server")
    Flowable<ResultData<List<Profession>>> getMajorList(@Query("key") String key);

    @POST("app/server")
    Flowable<ResultData<List<Department>>> getDepartment(@Query("key") String key);

    /**
     * The List<ShippingAddress> here is the same type that ShippingAddressView.getTakeSiteSuccess
     * receives.
     */
    @POST("app/server")
    Flowable<ResultData<List<ShippingAddress>>> getTakeSite(@Query("key") String key);

    @POST("app/server")
    Flowable<ResultData<List<MenuModel>>> getMenu(@Query("key") String key);

    @POST("app/server")
    Flowable<ResultData<List<Book>>> getReserveBook(@Query("key") String key);

    @POST("app/server")
    Flowable<ResultData<CategoryModel>> getCategory(@Query("key") String key);

    @POST("app/server")
    Flowable<ResultData<BookInfo>> getBookInfo(@Query("key") String key);

    @POST("app/server")
    Flowable<ResultData<List<MyShopCarModel>>> getMyShopCar(@Query("key") String key);

    @POST("app/server")
    Flowable<ResultData<List<SelectSpecifyModel>>> getCourseByTeachId(@Query("key") String key);

    @POST("app/server")
    Flowable<ResultData<ConfirmOrder>> getTakeWay(@Query("key") String key);

    /**
     * JsonObject leaves the reply's data untyped, so this one method can serve calls that have no
     * model class, with the caller reading fields by name.
     */
    @POST("app/server")
    Flowable<ResultData<JsonObject>> baseJsonObjectRequest(@Query("key") String key);

    @POST("app/server")
    Flowable<ResultData<List<ChangeBookModel>>> getMyExchange(@Query("key") String key);

    @POST("app/server")
    Flowable<ResultData<List<GetFlowmodel>>> getFlow(@Query("key") String key);

    @POST("app/server")
    Flowable<ResultData<TeacherInfoModel>> getTeacherInfo(@Query("key") String key);

    /**
     * The type is written fully qualified because the imported CommentModel, used by getComment,
     * comes from the dynamic package. This one is the booked package's class of the same name.
     */
    @POST("app/server")
    Flowable<ResultData<com.fenriren.fenriren.booked.model.CommentModel>> getEvaluate(@Query("key") String key);

    @POST("app/server")
    Flowable<ResultData<List<ReturnBookModel>>> getMyReturn(@Query("key") String key);

    @POST("app/server")
    Flowable<ResultData<List<AppointCourseModel>>> getapointCourse(@Query("key") String key);
}
