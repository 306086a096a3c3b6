/*
 * Declares empty model, presenter and view interfaces whose only link is generic typing: the model
 * takes the presenter type and the presenter takes the view type.
 */
package com.zalterix.xiaole.contract;

import com.garralin.core.base.BasePresenter;
import com.garralin.core.base.BaseView;
import com.garralin.core.base.IModel;

public interface PlatFragContract {

    interface PlatModelContract extends IModel<PlatPresenterContract>{

    }

    interface PlatPresenterContract extends BasePresenter<PlatViewContract>{

    }

    interface PlatViewContract extends BaseView{

    }
}
