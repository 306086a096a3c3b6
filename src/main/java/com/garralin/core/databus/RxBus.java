/*
 * Dispatches values to registered objects by reflection. A send names a method, and each
 * registered object whose own class declares a RegisterRxBus-annotated method of that name, with
 * parameters matching the arguments, has it invoked. The Observable helpers pass each non-null
 * emission to the same dispatch on the Android main thread. An object receives only sends made
 * while it is registered with the shared instance.
 */
package com.garralin.core.databus;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class RxBus {
    private static final String START_RUN = "doProcessInvoke start emitter run";


    /**
     * Because the set is copy-on-write, registering an object twice keeps one entry. Each send
     * iterates a snapshot, so registering or unregistering inside a callback does not disturb the
     * dispatch in progress.
     */
    private Set<Object> subscribers = new CopyOnWriteArraySet<>();

    public synchronized void register(Object object) {
        subscribers.add(object);
    }

    public synchronized void unRegister(Object object) {
        subscribers.remove(object);
    }


    /**
     * Volatile so the double-checked lock in getInstance never hands out a partly constructed
     * instance.
     */
    private volatile static RxBus instance;

    private RxBus() {
    }

    public static RxBus getInstance() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }


    /**
     * The source runs on the IO scheduler, and each non-null string is dispatched to the named
     * method on the main thread; errors are only printed.
     */
    public <T, R> void doProcessInvoke(Observable<String> tObservable, final String method) {

        tObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String r) throws Exception {
                        if (r != null) {
                            sendDataActoin(r, method);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Unlike doProcessInvoke, the subscription thread is left to the source; only delivery moves
     * to the main thread.
     */
    public <T> void doMainThreadInvoke(Observable<T> tObservable, final String method) {
        tObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<T>() {
                    @Override
                    public void accept(T r) throws Exception {
                        if (r != null) {
                            sendDataActoin(r, method);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * The data is wrapped as a single argument, so only annotated methods taking exactly one
     * parameter can match.
     */
    public void sendDataActoin(Object data, String methodName) {
        Iterator<Object> iterator = subscribers.iterator();
        while (iterator.hasNext()) {
            Object subscriber = iterator.next();
            checkSubscriberAnnotationMethod(subscriber, methodName, data);
        }
    }

    public void sendDataActoin(Object data, String methodName, Class clazz) {
        Iterator<Object> iterator = subscribers.iterator();
        while (iterator.hasNext()) {
            Object subscriber = iterator.next();
            //只执行本入参类实例的方法
            if (subscriber.getClass().getName().equals(clazz.getName())) {
                // Names must be equal, so instances of subclasses of clazz are skipped.
                checkSubscriberAnnotationMethod(subscriber, methodName, data);
            }
        }
    }

    /**
     * The array itself is the argument list; with no objs it is empty and reaches annotated
     * methods with no parameters.
     */
    public void sendDataActoin(String methodName, Object... objs) {
        Iterator<Object> iterator = subscribers.iterator();
        while (iterator.hasNext()) {
            Object subscriber = iterator.next();
            checkSubscriberAnnotationMethod(subscriber, methodName, objs);
        }
    }

    /**
     * @param objs       回调参数
     */
    private void checkSubscriberAnnotationMethod(Object subscriber, String methodName, Object... objs) {
        // Only methods declared by the runtime class are scanned, so annotated methods inherited
        // from a superclass are never found.
        Method[] declaredMethods = subscriber.getClass().getDeclaredMethods();
        for (Method method : declaredMethods) {
            method.setAccessible(true);
            RegisterRxBus rxBusSubscribe = method.getAnnotation(RegisterRxBus.class);
            if (rxBusSubscribe == null) {
                continue;
            }
            String methodNameTemp = method.getName();
            Class<?>[] parameterTypes = method.getParameterTypes();
            if (methodNameTemp.equals(methodName) && checkeParameterType(parameterTypes, objs)) {
                try {
                    // A subscriber's exception arrives wrapped in InvocationTargetException and is
                    // only printed, so the remaining methods and subscribers are still tried.
                    method.invoke(subscriber, objs);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    private boolean checkeParameterType(Class<?>[] parameterTypes, Object[] objs) {
        if (parameterTypes == null || objs == null) {
            return false;
        }

        //类型相同、长度相同为符合类型
        if (parameterTypes.length != objs.length) {
            return false;
        }
        for (int i = 0; i < parameterTypes.length; i++) {
            if (objs[i] != null) {
                // Names are compared exactly, so an Integer argument fails against an int
                // parameter ("java.lang.Integer" vs "int"), and a subclass instance fails against
                // a supertype. A null argument matches any parameter type.
                if (!parameterTypes[i].getName().equals(objs[i].getClass().getName())) {
                    return false;
                }
            }
        }

        return true;
    }

    public void removeAll() {
        if (subscribers != null) {
            subscribers.clear();
        }
    }
}
