/*
 * Retrofit client for the app server. Each call passes through deliver, which unwraps the
 * status/info/data envelope, raises Fault on rejection, runs the request on the io scheduler and
 * delivers on the main thread. The shared OkHttp client saves the cookie from any response that
 * sets one and sends it on every later request, including those from WebServiceUtil.
 */
package com.sl.sellmachine.http.retrofit;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;
import com.nbtaihang.wallet.api.data.User_Search;
import com.sl.sellmachine.common.AppApplication;
import com.sl.sellmachine.data.DataHandle;
import com.sl.sellmachine.model.User;
import com.sl.sellmachine.util.SPUtil;
import com.xr.gyqb.R;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;
import rx.Scheduler;
import rx.schedulers.Schedulers;

/**
 * 应用服务器接口。应答为 {"status":1|0,"info":"…","data":…}：info 存入 DataHandle 的消息，
 * status 不为1时以 Fault 结束；服务器连不上时消息为请求失败。结果在主线程交付
 */
public class Api {
    /**
     * 服务器地址，应用里唯一指向服务器的设置
     */
    public static String SERVER = "http://localhost:8090/";

    /**
     * 登录得到的会话 cookie 存在 "session" 中，之后的请求都带上它
     */
    public static final OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
        Request.Builder request = chain.request().newBuilder();
        String session = (String) SPUtil.get("session", "");
        // An empty saved value means no session yet, so no Cookie header is added.
        if (!session.isEmpty()) {
            request.header("Cookie", session);
        }
        Response response = chain.proceed(request.build());
        String cookie = response.header("Set-Cookie");
        if (cookie != null) {
            // Only the part before the first ';' is kept: "SID=ab12; Path=/" is stored as
            // "SID=ab12", dropping the attributes.
            SPUtil.put("session", cookie.split(";")[0]);
        }
        return response;
    }).build();

    private static final Scheduler MAIN = Schedulers.from(new Handler(Looper.getMainLooper())::post);

    /**
     * Retrofit reads SERVER when this instance is built, so a later change to SERVER reaches only
     * Api objects created afterwards; Retrofit also requires the base URL to end with '/'.
     */
    private final Service service = new Retrofit.Builder().baseUrl(SERVER).client(client)
            .addConverterFactory(new Retrofit2ConverterFactory())
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .build().create(Service.class);

    public Observable<User> login(String phone, String password) {
        return deliver(service.login(phone, password));
    }

    public Observable<Object> getcode(String phone, String type) {
        return deliver(service.getcode(phone, type));
    }

    public Observable<Object> register(String phone, String password, String code) {
        return deliver(service.register(phone, password, code));
    }

    public Observable<User_Search> showUserInfo() {
        return deliver(service.showUserInfo());
    }

    /**
     * Example: {"status":0,"info":"x"} stores "x" as the message and ends with Fault(0, "x"); with
     * status 1 the info is still stored and data is emitted.
     */
    private static <T> Observable<T> deliver(Observable<Result<T>> call) {
        return call.map(result -> {
            DataHandle.getIns().setMsg(result.info);
            if (result.status != 1) {
                throw new Fault(result.status, result.info);
            }
            return result.data;
        }).doOnError(throwable -> {
            if (!(throwable instanceof Fault)) {
                DataHandle.getIns().setMsg(AppApplication.getIns().getString(R.string.qingqiushibai));
            }
        }).subscribeOn(Schedulers.io()).observeOn(MAIN);
    }

    /**
     * Reply envelope that fastjson fills through these public fields; data takes the type named by
     * each Service method.
     */
    public static class Result<T> {
        public int status;
        public String info;
        public T data;
    }

    interface Service {
        @FormUrlEncoded
        @POST("login")
        Observable<Result<User>> login(@Field("mobile") String mobile, @Field("password") String password);

        @FormUrlEncoded
        @POST("getcode")
        Observable<Result<Object>> getcode(@Field("mobile") String mobile, @Field("type") String type);

        @FormUrlEncoded
        @POST("register")
        Observable<Result<Object>> register(@Field("mobile") String mobile, @Field("password") String password,
                                            @Field("validcode") String code);

        @POST("showUserInfo")
        Observable<Result<User_Search>> showUserInfo();
    }
}
