/*
 * Turns the two presenter calls into HttpManager requests and reports each outcome to the
 * BookListView given to the constructor. Each call subscribes a ResultDataSubscriber that forwards
 * the success data or the error message to the matching view method. The view is held for the
 * presenter's whole life, and no subscription is kept or cancelled here.
 */
package com.fenriren.fenriren.booked.presenter;

import com.fenriren.fenriren.booked.model.Book;
import com.fenriren.fenriren.booked.view.BookListView;
import com.fenriren.fenriren.net.HttpManager;
import com.google.gson.JsonObject;
import com.dralalia.xldutils.net.utils.ResultDataSubscriber;

import java.util.List;

public class BookListPresenterImpl implements BookListPresenter {

    private BookListView view;

    public BookListPresenterImpl(BookListView view) {
        this.view = view;
    }

    @Override
    public void getReserveBook(int userId, int categoryId, int pageIndex) {
        HttpManager.getReserveBook(userId, categoryId, pageIndex).subscribe(new ResultDataSubscriber<List<Book>>() {
            @Override
            public void onSuccess(String msg, List<Book> books) {
                view.getReserveBookSuccess(books);
            }

            @Override
            protected void onError(int errCode, String errMessage) {
                // The base error handling runs first; then the view gets only the message, because
                // errCode is not passed on.
                super.onError(errCode, errMessage);
                view.getReserveBookFail(errMessage);
            }
        });
    }

    @Override
    public void saveShoppingCart(int userId, int bookId, int supplierId) {
        HttpManager.saveShoppingCart(userId, bookId, supplierId).subscribe(new ResultDataSubscriber<JsonObject>() {
            @Override
            public void onSuccess(String msg, JsonObject jsonObject) {
                // Only the server message reaches the view, and the returned JSON object is
                // ignored.
                view.saveShoppingCartSuccess(msg);
            }

            @Override
            protected void onError(int errCode, String errMessage) {
                super.onError(errCode, errMessage);
                view.saveShoppingCartFail(errMessage);
            }
        });
    }
}
