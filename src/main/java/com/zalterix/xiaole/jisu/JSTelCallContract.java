/*
 * Declares the model, view and presenter roles for a phone-call screen. Presenter methods start
 * requests for call records, number masking, number location and calls. Their results come back
 * through the matching callbacks on the view interface.
 */
package com.zalterix.xiaole.jisu;

import com.garralin.core.base.BasePresenter;
import com.garralin.core.base.BaseView;
import com.garralin.core.base.IModel;
import com.zalterix.xiaole.aspectj.check.NetOnlineCheck;
import com.zalterix.xiaole.bean.CallNote;
import com.zalterix.xiaole.bean.SmallCallBean;

import java.util.List;

public interface JSTelCallContract {
    /**
     * No model operations are declared; only the presenter type is fixed.
     */
    interface TelCallModelContract extends IModel<TelCallPresenterContract> {
    }

    interface TelCallViewContract extends BaseView {
        void showCallNotes (boolean isNotify, List<CallNote> callNotes);                    //呼叫记录回调

        void onAXBResult (CallNote callNote, SmallCallBean smallCallBean);     //trans回调

        void onGetNumberZoneActionResult (String numberZone);          //获取号码归属回调

        void onCallZhResult (SmallCallBean callBean, String number);             //呼叫回调

        void transPhoneNumResult (SmallCallBean smallCallBean, boolean isTrans);
    }

    interface TelCallPresenterContract extends BasePresenter<TelCallViewContract> {

        /**
         * Of the presenter methods, only this one carries the network-online check annotation.
         */
        @NetOnlineCheck
        void callAXBZhAction (String conNum);


        void getCallNotes ();                                   //获取呼出记录

        void transAXBNum (CallNote callNote);                   //AXB 外呼电话保密

        void getNumberZoneAction (String destNumber);            //查询电话号码归属
    }
}
