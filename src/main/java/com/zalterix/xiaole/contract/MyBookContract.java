/*
 * Declares the book-account model, presenter and view interfaces; getMyBookAccounts takes no
 * arguments and returns void, so its outcome reaches the view only as a success flag plus a list
 * of BookAccout.
 */
package com.zalterix.xiaole.contract;

import com.garralin.core.base.BasePresenter;
import com.garralin.core.base.BaseView;
import com.garralin.core.base.IModel;
import com.zalterix.xiaole.bean.BookAccout;

import java.util.List;

public interface MyBookContract {
    interface MyBookModelContract extends IModel<MyBookPresenterContract>{

    }

    interface MyBookPresenterContract extends BasePresenter<MyBookViewContract>{
        void getMyBookAccounts();
    }

    interface MyBookViewContract extends BaseView{
        void onBookAccoutResult(boolean success, List<BookAccout> list);
    }
}
