/*
 * Declares the statistics model, presenter and view interfaces; each of the two presenter loads
 * returns void and has one view callback, a StatisticBean for loadStatistic and a list of History
 * for loadStatisticHistory.
 */
package com.zalterix.xiaole.contract;

import com.garralin.core.base.BasePresenter;
import com.garralin.core.base.BaseView;
import com.garralin.core.base.IModel;
import com.zalterix.xiaole.bean.History;
import com.zalterix.xiaole.bean.StatisticBean;

import java.util.List;

public interface StatisticsContract {

    interface StatisticsModelContract extends IModel<StatisticsPresenterContract>{

    }

    interface StatisticsPresenterContract extends BasePresenter<StatisticsViewContract>{
        void loadStatistic(int type);
        /**
         * begin comes before end and both are Strings, so swapping them still compiles.
         */
        void loadStatisticHistory(String begin, String end);
    }

    interface StatisticsViewContract extends BaseView{
        void onLoadStatisticResult(StatisticBean bean);
        void onLoadHistoryResult(List<History> histories);
    }
}
