/*
 * Fetches call statistics from a remote service and hands them to the view as beans. loadStatistic
 * and loadStatisticHistory each put the view into a loading state, build a StatisticsApi from a
 * NetManager Retrofit instance for a fixed base address and pass the subscription to addSubscribe.
 * Both success consumers branch on the reply code the same way: 200 parses the data, 666 shows the
 * message and starts a service in this app's package, and any other code passes null and shows the
 * message. getHistories turns the history list into History beans.
 */
package com.zalterix.xiaole.presenter;

import android.content.Intent;
import android.util.Log;

import com.garralin.core.base.RxPresenter;
import com.garralin.core.net.NetManager;
import com.garralin.core.util.RxUtil;
import com.google.gson.JsonObject;
import com.zalterix.xiaole.api.StatisticsApi;
import com.zalterix.xiaole.aspectj.check.NetOnlineCheck;
import com.zalterix.xiaole.bean.StatisticBean;
import com.zalterix.xiaole.bean.XiaoLeHttpRespone;
import com.zalterix.xiaole.contract.StatisticsContract;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Both load methods repeat the same base address and reply-code branches, so a change to either
 * must be made in both.
 */
public class StatisticPresenter extends RxPresenter<StatisticsContract.StatisticsViewContract, StatisticsContract.StatisticsModelContract, StatisticsContract.StatisticsPresenterContract> implements StatisticsContract.StatisticsPresenterContract {

    /**
     * Returns null; the load methods below call the API directly and never use a model.
     */
    @Override
    protected StatisticsContract.StatisticsModelContract getModel() {
        return null;
    }

    @Override
    @NetOnlineCheck
    public void loadStatistic(int type) {
        // Loading starts before the request is built, and every reply and error path below calls
        // stateMain to leave it.
        getView().stateLoading();
        addSubscribe(NetManager.getInstance().getRetrofit("http://stats.example:8188/")
                .create(StatisticsApi.class)
                .personstaticAtion(type)
                .compose(RxUtil.<XiaoLeHttpRespone<JsonObject>>transToMain())
                .subscribe(new Consumer<XiaoLeHttpRespone<JsonObject>>() {
                    @Override
                    public void accept(@NonNull XiaoLeHttpRespone<JsonObject> statisticBeanXiaoLeHttpRespone) throws Exception {
                        Log.i("yk", statisticBeanXiaoLeHttpRespone.toString());
                        // stateMain runs before the code check so that any reply code ends the
                        // loading state.
                        getView().stateMain();
                        // With code 200, data such as {callTotal, called, unCalled, callAvg} fills
                        // the bean, and callAvg goes into avgTime. getString throws JSONException
                        // on a missing key; thrown inside this consumer, RxJava routes it to the
                        // error consumer, which reports a null result.
                        if (statisticBeanXiaoLeHttpRespone.getCode() == 200) {
                            JsonObject jsondata = statisticBeanXiaoLeHttpRespone.getData();
                            // The Gson tree is written out as text and reparsed with org.json so
                            // that the getString lookups can be used.
                            JSONObject jsonObject = new JSONObject(jsondata.toString());
                            StatisticBean data = new StatisticBean();
                            data.callTotal = jsonObject.getString("callTotal");
                            data.called = jsonObject.getString("called");
                            data.unCalled = jsonObject.getString("unCalled");
                            data.avgTime = jsonObject.getString("callAvg");
                            getView().onLoadStatisticResult(data);
                        }else if (statisticBeanXiaoLeHttpRespone.getCode() == 666){
                            // The intent is limited to this app's package before startService, so
                            // only this app's service receives the reply message in the msg extra;
                            // the message is shown to the user first.
                            Intent statusIntent = new Intent("com.xiaole.logoutapp");
                            statusIntent.setPackage(getView().getContxt().getPackageName());
                            statusIntent.putExtra("msg", statisticBeanXiaoLeHttpRespone.getMsg());
                            getView().showErrorMsg(statisticBeanXiaoLeHttpRespone.getMsg());
                            getView().getContxt().startService(statusIntent);
                        } else {
                            // Other codes still call onLoadStatisticResult, with null, so the view
                            // gets a result callback on every path.
                            getView().onLoadStatisticResult(null);
                            getView().showErrorMsg(statisticBeanXiaoLeHttpRespone.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Network failures and parse exceptions from the success consumer end
                        // here; the localized message shown may itself be null.
                        getView().stateMain();
                        getView().onLoadStatisticResult(null);
                        getView().showErrorMsg(throwable.getLocalizedMessage());
                    }
                })
        );
    }

    @Override
    @NetOnlineCheck
    public void loadStatisticHistory(String startTime, String endTime) {
        // Loading is only started when the view reports no progress already showing, so a call
        // made during another load does not start it twice.
        if (!getView().isProgressLoading())
            getView().stateLoading();
        addSubscribe(NetManager.getInstance().getRetrofit("http://stats.example:8188/")
                        .create(StatisticsApi.class)
                        .personstaticAtionHistory(startTime, endTime)
                        .compose(RxUtil.<XiaoLeHttpRespone<JsonObject>>transToMain())
                        .subscribe(new Consumer<XiaoLeHttpRespone<JsonObject>>() {
                            @Override
                            public void accept(@NonNull XiaoLeHttpRespone<JsonObject> stringXiaoLeHttpRespone) throws Exception {
                                Log.i("yk", stringXiaoLeHttpRespone.toString());
                                getView().stateMain();
                                if (stringXiaoLeHttpRespone.getCode() == 200) {
                                    JsonObject jsondata = stringXiaoLeHttpRespone.getData();
                                    JSONObject jsonObject = new JSONObject(jsondata.toString());
                                    StatisticBean data = new StatisticBean();
                                    data.callTotal = jsonObject.getString("callTotal");
                                    data.called = jsonObject.getString("called");
                                    data.unCalled = jsonObject.getString("unCalled");
                                    data.avgTime = jsonObject.getString("callAvg");
                                    // Only the list array reaches the view; a missing list key
                                    // throws JSONException and ends in the error consumer.
                                    JSONArray list = jsonObject.getJSONArray("list");
                                    // getHistories returns null for an empty array, so the view
                                    // sees null both for no rows and for failures.
                                    getView().onLoadHistoryResult(getHistories(list));
                                } else if (stringXiaoLeHttpRespone.getCode() == 666) {
                                    // Same logout handling as in loadStatistic: message in the msg
                                    // extra, intent limited to this app's package.
                                    Intent statusIntent = new Intent("com.xiaole.logoutapp");
                                    statusIntent.putExtra("msg", stringXiaoLeHttpRespone.getMsg());
                                    statusIntent.setPackage(getView().getContxt().getPackageName());
                                    getView().showErrorMsg(stringXiaoLeHttpRespone.getMsg());
                                    getView().getContxt().startService(statusIntent);
                                } else {
                                    getView().onLoadHistoryResult(null);
                                    getView().showErrorMsg(stringXiaoLeHttpRespone.getMsg());
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                // Mirrors the loadStatistic error path, but reports through
                                // onLoadHistoryResult.
                                getView().stateMain();
                                getView().onLoadHistoryResult(null);
                                getView().showErrorMsg(throwable.getLocalizedMessage());
                            }
                        })
        );

    }

    /**
     * Maps total to hjAllNum, calledtotal to yjtNum, uncalledtotal to wjtNum, calledAvg to
     * jtPrecent and calledMinAvg to ptimeLength. An entry missing any key throws at getString and
     * is logged and skipped, so three entries with the second lacking date give two beans. If
     * every entry fails, the result is an empty list, not null.
     */
    final List<com.zalterix.xiaole.bean.History> getHistories(JSONArray array) {
        // A null or empty array returns null rather than an empty list.
        if (array == null || array.length() <= 0)
            return null;
        List<com.zalterix.xiaole.bean.History> histories = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            try {
                JSONObject jsonObject = array.getJSONObject(i);
                com.zalterix.xiaole.bean.History history = new com.zalterix.xiaole.bean.History();
                history.date = jsonObject.getString("date");
                history.hjAllNum = jsonObject.getString("total");
                history.yjtNum = jsonObject.getString("calledtotal");
                history.wjtNum = jsonObject.getString("uncalledtotal");
                history.jtPrecent = jsonObject.getString("calledAvg");
                history.ptimeLength = jsonObject.getString("calledMinAvg");
                histories.add(history);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return histories;
    }

    /**
     * Returns null, as getModel does.
     */
    @Override
    public StatisticsContract.StatisticsPresenterContract getAction() {
        return null;
    }
}
