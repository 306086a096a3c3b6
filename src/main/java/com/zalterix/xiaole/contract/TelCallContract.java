/*
 * Declares the telephone-call model, presenter and view interfaces. Every presenter method returns
 * void; the view receives call outcomes as a SmallCallBean plus the number as a String, the zone
 * lookup as a String, and stored notes as a success flag with a list of CallNote.
 */
package com.zalterix.xiaole.contract;

import com.garralin.core.base.BasePresenter;
import com.garralin.core.base.BaseView;
import com.garralin.core.base.IModel;
import com.zalterix.xiaole.bean.CallNote;
import com.zalterix.xiaole.bean.SmallCallBean;

import java.util.List;

public interface TelCallContract {
    interface TelCallModelContract extends IModel<TelCallPresenterContract>{

    }

    interface TelCallPresenterContract extends BasePresenter<TelCallViewContract>{
        void getNumberZoneAction(String phone);
        void callZhAction(String phone);
        /**
         * caller comes before callee, and both are Strings, so swapping them still compiles.
         */
        void callUseSmallNum(String caller,String callee);
        void getCallNotes();
        /**
         * Takes only the callee number, whereas callUseSmallNum also takes the caller.
         */
        void callUseAXB(String phone);
    }

    interface TelCallViewContract extends BaseView{
        //CallNote表的结果，
        void showCallNotes(boolean success, List<CallNote> list);
        void onGetNumberZoneActionResult(String zoneStr);
        void onCallZhResult(SmallCallBean smallCallBean,String tel);
        void transPhoneNumResult(SmallCallBean smallCallBean,String tel);

        void doAXBResult(SmallCallBean smallCallBean,String tel);
    }
}
