/*
 * Declares the call-note model, presenter and view interfaces, with the model typed by the
 * presenter and the presenter by the view. Every presenter method returns void, so outcomes can
 * only reach the view through its callbacks: a SmallCallBean, a SmallCallBean with a number, or a
 * success flag with a list of CallNote.
 */
package com.zalterix.xiaole.contract;

import com.garralin.core.base.BasePresenter;
import com.garralin.core.base.BaseView;
import com.garralin.core.base.IModel;
import com.zalterix.xiaole.aspectj.check.NetOnlineCheck;
import com.zalterix.xiaole.bean.CallNote;
import com.zalterix.xiaole.bean.SmallCallBean;

import java.util.List;

public interface HasCallContract {
    interface HasCallModelContract extends IModel<HasCallPresenterContract> {

    }

    interface HasCallPresenterContract extends BasePresenter<HasCallViewContract> {

        void transPhoneNum(CallNote callNote);

        /**
         * Only this variant carries the NetOnlineCheck annotation; transPhoneNum takes the same
         * CallNote without it.
         */
        @NetOnlineCheck
        void transPhoneNum2(CallNote callNote);

        void callZhAction(String phone);

        void insertCallNotes(CallNote callNote);

        void getCallNotes();
    }

    interface HasCallViewContract extends BaseView {
        void transPhoneNumResult(SmallCallBean smallCallBean);

        void onCallZhResult(SmallCallBean smallCallBean, String num);

        void getCallNotesForResult(boolean isSuccess, List<CallNote> list);
    }
}
