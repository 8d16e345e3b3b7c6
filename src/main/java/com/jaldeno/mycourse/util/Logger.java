/*
 * Wraps android.util.Log and quietly ignores null calls, throwables and messages. Helpers print a
 * Retrofit call's method and URL. For BaseResponse results they also print the HTTP code, the
 * envelope's status, message and count, and the payload, between dashed separator lines.
 */
package com.jaldeno.mycourse.util;

import android.util.Log;

import com.jaldeno.mycourse.retrofit.BaseResponse;

import retrofit2.Call;
import retrofit2.Response;

public class Logger {
    private Logger(){}

    public static void url(Call call){
        if(call==null){
            return;
        }

        i("url", getUrl(call));
    }

    public static void networkError(Call call, Throwable t){
        if(call==null || t==null){
            return;
        }

        url(call);
        i("Network error",t.getMessage());
    }

    private static String getUrl(Call call){
        // Prints the HTTP method, then " : ", then the full request URL.
        return call.request().method()+" : "+call.request().url().toString();
    }

    public static void error(Exception e){
        // Exceptions without a message are dropped silently, and no stack trace is ever logged.
        if(e!=null && e.getMessage()!=null){
            e("error",e.getMessage());
        }
    }



    public static void i(String msg){
        i("log", msg);
    }

    public static void i(String key, Object value){
        // String.valueOf lets ints and other objects be logged, and prints a null value as "null".
        Log.i(key, String.valueOf(value));
    }

    public static void e(String key, String value){
        Log.e(key, String.valueOf(value));
    }

    public static <T> void request(Call<BaseResponse<T>> call, Response<BaseResponse<T>> response){
        if(call==null){
            return;
        }

        i("----------", "-----------------------------------------------------------------");
        url(call);
        response(response);
        i("----------","-----------------------------------------------------------------");
    }

    private static <T> void response(Response<BaseResponse<T>> response) {
        if(response==null){
            return;
        }

        // Retrofit's body() is null for unsuccessful responses, so in that case only the status
        // code and "Null Content" are logged.
        BaseResponse<T> body = response.body();
        i("Http Response status",response.code());

        if(body==null){
            i("Http Response body","Null Content");
            return;
        }

        i("Http Response body",body.toString());

        i("Response status",body.getStatus());
        i("Response msg",body.getMsg());
        i("Response count",body.getCount());

        T data = body.getData();

        if(data==null){
            i("Response body","Null Content");
            return;
        }

        i("Response body",data.toString());
    }
}
