/*
 * Province-and-city picker popup with two LoopView wheels. The constructors inflate it full width
 * and 300dp tall, optionally turn a "province-city" address into codes, and start
 * ZpTask4InitCityData on the thread pool; its callback fills both wheels and sets their positions.
 * Confirm dismisses, writes "province-city" into the given TextView and passes the same string to
 * Doforchoose; cancel only dismisses. A confirm tap before the task delivers data reads from empty
 * lists, and that exception is caught and printed after the dismiss has already run.
 */
package com.zalterix.xiaole.mj.pop;

import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garralin.core.util.DensityUtil;
import com.zalterix.xiaole.R;
import com.zalterix.xiaole.mj.task.ZpBaseTask;
import com.zalterix.xiaole.mj.task.ZpTask4InitCityData;
import com.zalterix.xiaole.mj.util.DaoUtil;
import com.zalterix.xiaole.view.wheelview.LoopView;

import java.util.ArrayList;
import java.util.List;

public class ShowSelecCityPopuWindow extends BasePopuWindow {
    private TextView tv_cancel;
    private TextView tv_confrim;
    private LoopView lpv_province;
    private LoopView lpv_city;
    private LoopView lpv_aera;
    private List<String> data_province = new ArrayList<>();
    private List<String> data_city = new ArrayList<>();
    private List<String> data_area = new ArrayList<>();
    /**
     * Default codes used when no address is given; they seed the first load as
     * "provincecode,citycode".
     */
    public String provincecode = "11000";
    public String citycode = "110100";
    public String areacode;
    /**
     * Receives the two codes looked up from address before they are copied into provincecode and
     * citycode.
     */
    private String[] codes = new String[2];
    public String address;
    int pop_font_size = 15;
    private TextView textView;
    String DEFAULT_CITY_CODE = "11000,110100";

    /**
     * textView may be null; confirm then only dismisses, and it neither writes text nor calls
     * doforchoose.
     */
    public ShowSelecCityPopuWindow(Context context, LayoutInflater inflater, TextView textView) {
        super(context, inflater, R.layout.selecttwo_popuwindow, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 300f), R.color.white, true);

        if (textView != null)
            this.textView = textView;
        init();
        listen();
    }
    /**
     * address is stored before init because init reads it. A value without '-' makes arr[1] throw
     * inside init's try, which skips loading the wheels and wiring cancel.
     */
    public ShowSelecCityPopuWindow(Context context, LayoutInflater inflater, TextView textView , String address) {
        super(context, inflater, R.layout.selecttwo_popuwindow, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 300f), R.color.white, true);

        if (textView != null)
            this.textView = textView;
        this.address = address;
        init();
        listen();
    }


    /**
     * s is the "provinceCode,cityCode" pair handed to the task. Each call starts a new load and
     * replaces the confirm listener.
     */
    public void sedDefaultCodes(String s) {
        final ZpTask4InitCityData city = new ZpTask4InitCityData(context, new ZpBaseTask.TaskDoneListener() {
            @Override
            public void taskDonListen(Object o) {
                if (o != null) {
                    try {
                        // The result is an array of province names, city names, province index and
                        // city index. Each slot is applied only when non-null, and a wrong shape
                        // is caught and printed. The indices are applied after setLoopView, which
                        // first puts both wheels at position 0.
                        Object[] objs = (Object[]) o;
                        if (objs[0] != null) {
                            data_province = (List<String>) objs[0];
                            PopwinUtil.setLoopView(data_province, lpv_province, pop_font_size, 9, 0);
                        }
                        if (objs[1] != null) {
                            data_city = (List<String>) objs[1];
                            PopwinUtil.setLoopView(data_city, lpv_city, pop_font_size, 9, 0);
                        }
                        if (objs[2] != null) {
                            lpv_province.setCurrentPosition((int) objs[2]);
                        }
                        if (objs[3] != null) {
                            lpv_city.setCurrentPosition((int) objs[3]);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        city.setLpv_city(lpv_city);
        city.setLpv_province(lpv_province);
        city.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, s);
        tv_confrim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Dismissal comes first, so the popup closes even if building the address
                    // fails. Selected items "A" and "B" produce "A-B".
                    pwMyPopWindow.dismiss();
                    if (textView != null) {
                        String addrss = data_province.get(lpv_province.getSelectedItem())
                                + "-"
                                + data_city.get(lpv_city.getSelectedItem());
                        textView.setText(addrss);
                        if(doforchoose!=null)
                            doforchoose.dosomesth(addrss);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    private void init() {
        try {
            lpv_province = root.findViewById(R.id.lpv_left);
            lpv_city = root.findViewById(R.id.lpv_right);
            tv_cancel = root.findViewById(R.id.tv_cancel);
            tv_confrim = root.findViewById(R.id.tv_confirm);
            if(address!=null){
                String[] arr = address.split("-");
                // Called before the two name-to-code lookups below, on the calling thread.
                ZpTask4InitCityData.fillTables(context);
                codes[0] = DaoUtil.getProvinceCodeByName(arr[0]);
                codes[1] = DaoUtil.getCityCodeByName(arr[1]);
                provincecode = codes[0];
                citycode = codes[1];
            }
            // Loads either the default codes or the codes just looked up from address.
            sedDefaultCodes(provincecode + "," + citycode);
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        pwMyPopWindow.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void listen() {
    }

    private Doforchoose doforchoose;
    public void setDoforchoose(Doforchoose doforchoose){
        this.doforchoose = doforchoose;
    }
    public interface Doforchoose{
        void dosomesth(String s);
    }

}
