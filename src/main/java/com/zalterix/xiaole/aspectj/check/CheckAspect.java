package com.zalterix.xiaole.aspectj.check;

import android.util.Log;

import com.garralin.core.Common;
import com.garralin.core.databus.RxBus;
import com.garralin.core.networkobsever.NetType;
import com.garralin.core.networkobsever.NetworkManager;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
public class CheckAspect {

    private static final CheckAspect INSTANCE = new CheckAspect();

    // LoginPresenter's hand-woven code asks for the aspect by name; ajc cannot show the aspectOf it
    // generates to sources compiled in the same pass, so it is written here (the woven advice uses it too)
    public static CheckAspect aspectOf() {
        return INSTANCE;
    }

    //定义 （根据注解）切入点
    // LoginPresenter's source is already in woven form (its check calls this aspect itself); weaving
    // it again would give it a second set of the same synthetic members
    @Pointcut("execution(@com.zalterix.xiaole.aspectj.check.NetOnlineCheck * *(..)) && @annotation(check)"
            + " && !within(com.zalterix.xiaole.presenter.LoginPresenter)")
    public void pointCut(NetOnlineCheck check){

    }

    @Around("pointCut(check)")
    public void aroundMethod(ProceedingJoinPoint joinPoint,NetOnlineCheck check) throws Throwable {

        Log.i("yk-->","到底有没有进入这个方法");
        //一旦有这个注解,就会进到这个方法

        if(check != null){
            boolean needNet = check.isNeedCheckNet();
            boolean needOnline = check.isNeedCheckOnline();

            // Every blocked branch posts the same "checkNetAndOnline" event, even when only one
            // check failed, so listeners cannot tell which check it was.
            if(needNet && needOnline){
                if(NetworkManager.getDefalut().getNetType() != NetType.NONE && Common.Online){
                    joinPoint.proceed();
                }else{
                    // 告诉别人我只出问题了
                    RxBus.getInstance().sendDataActoin("CheckAspect","checkNetAndOnline");
                }
            }else if(needNet && !needOnline){
                if(NetworkManager.getDefalut().getNetType() != NetType.NONE){
                    joinPoint.proceed();
                }else{
                    // 告诉别人我只出问题了
                    RxBus.getInstance().sendDataActoin("CheckAspect","checkNetAndOnline");
                }
            }else if(!needNet && !needOnline){
                joinPoint.proceed();
            }else if(!needNet && needOnline){
                if(Common.Online){
                    joinPoint.proceed();
                }else{
                    RxBus.getInstance().sendDataActoin("CheckAspect","checkNetAndOnline");
                }
            }
        }else{
            // Without an annotation instance the call runs with no checks.
            joinPoint.proceed();
        }
    }
}
