/*
 * Turns Retrofit's callback into calls on a BaseResponse envelope. An HTTP 200 reply whose body
 * has status 1000 goes to onSuccess and any other status goes to onError. A non-200 reply or an
 * empty body goes to onServerError, and a transport failure shows a network error dialog.
 * onPostExecute runs last on every path, so subclasses can put their cleanup there. Subclasses
 * must implement onSuccess and may override the other hooks; the context is used only for dialogs.
 */
package com.jaldeno.mycourse.retrofit;

import android.content.Context;

import com.jaldeno.mycourse.util.Logger;
import com.jaldeno.mycourse.widget.Dialog;

import java.io.Serializable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class BaseCallback<T> implements Callback<BaseResponse<T>>, Serializable {

    private Context context;

    public BaseCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onResponse(Call<BaseResponse<T>> call, Response<BaseResponse<T>> response) {

        Logger.request(call, response);
        // With a null response, errorBody throws inside onServerError's try, so the fallback text
        // is logged.
        if (response == null) {

            onServerError(response);
            onPostExecute();
            return;
        }
        if (response.code() == 200) {

            BaseResponse<T> body = response.body();
            // A 200 reply with no body is treated as a server error.
            if (body == null) {
                onServerError(response);
                onPostExecute();
                return;
            }
            int status = body.getStatus();
            String msg = body.getMsg();
            T data = body.getData();
            // Only 1000 counts as success; a body with status 1001 goes to onError with the
            // server's message.
            if (status == 1000)
                onSuccess(msg, data);
            else {

                onError(status, msg);
            }
        } else {

            onServerError(response);
        }
        // Reached after the success, error and non-200 branches alike.
        onPostExecute();
    }

    @Override
    public void onFailure(Call<BaseResponse<T>> call, Throwable t) {

        Dialog.showNetworkError(context);
        Logger.networkError(call, t);
        onPostExecute();
    }

    public abstract void onSuccess(String msg, T data);

    public void onServerError(Response<BaseResponse<T>> response) {
        Dialog.showServerError(context);
        String errorText;
        try {
            // Retrofit gives no error body for a successful reply, so a 200 with an empty body
            // fails here and logs the fallback text.
            errorText = response.errorBody().string();
        } catch (Exception e) {
            e.printStackTrace();
            errorText = "Server side error occurred";
        }
        Logger.e("Server error", errorText);
    }

    public void onError(int status, String msg) {
        Logger.i("status", status);
        Logger.i("msg", msg);
        Dialog.showError(context, msg);
    }

    public void onPostExecute() {

    }
}
