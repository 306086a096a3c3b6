/*
 * Declares empty user model, presenter and view interfaces connected only through generics: the
 * model is typed by the presenter and the presenter by the view.
 */
package com.zalterix.xiaole.contract;

import com.garralin.core.base.BasePresenter;
import com.garralin.core.base.BaseView;
import com.garralin.core.base.IModel;

public interface UserContract {

    interface UserModelContract extends IModel<UserPresenterContract>{

    }

    interface UserPresenterContract extends BasePresenter<UserViewContract>{

    }

    interface UserViewContract extends BaseView{

    }
}
