/*
 * Declares empty model, presenter and view interfaces with no methods of their own; the model is
 * typed by the presenter and the presenter by the view.
 */
package com.zalterix.xiaole.contract;

import com.garralin.core.base.BasePresenter;
import com.garralin.core.base.BaseView;
import com.garralin.core.base.IModel;

public interface NimMsgContract {

    interface NimMsgModelContract extends IModel<NimMsgPresenterContract>{

    }

    interface NimMsgPresenterContract extends BasePresenter<NimMsgViewContract>{

    }

    interface NimMsgViewContract extends BaseView{

    }
}
