/*
 * Declares empty main-screen model, presenter and view interfaces tied only by generics: the
 * presenter types the model, and the view types the presenter.
 */
package com.zalterix.xiaole.contract;

import com.garralin.core.base.BasePresenter;
import com.garralin.core.base.BaseView;
import com.garralin.core.base.IModel;

public interface MainContract {

    interface MainModelContract extends IModel<MainPresenterContract>{

    }

    interface MainPresenterContract extends BasePresenter<MainViewContract>{

    }

    interface MainViewContract extends BaseView{

    }
}
