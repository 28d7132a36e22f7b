/*
 * These are the callbacks a book-list screen implements to get the results of loading reserved
 * books and of saving to the cart, with a success and a failure method for each.
 */
package com.fenriren.fenriren.booked.view;

import com.fenriren.fenriren.booked.model.Book;

import java.util.List;

public interface BookListView {
    void getReserveBookSuccess(List<Book> bookData);
    void getReserveBookFail(String msg);

    void saveShoppingCartSuccess(String msg);

    void saveShoppingCartFail(String msg);
}
