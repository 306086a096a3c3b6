/*
 * Declares empty model, presenter and view interfaces linked only by generics: the model is typed
 * by the presenter, and the presenter by the view.
 */
package com.zalterix.xiaole.contract;

import com.garralin.core.base.BasePresenter;
import com.garralin.core.base.BaseView;
import com.garralin.core.base.IModel;

public interface CallNoteContract {

    interface CallModelContract extends IModel<CallPresenterContract>{

    }

    interface CallPresenterContract extends BasePresenter<CallNotViewContract>{

    }

    interface CallNotViewContract extends BaseView{

    }
}
