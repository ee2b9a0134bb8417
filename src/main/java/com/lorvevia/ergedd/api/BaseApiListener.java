/*
 * Adapts Retrofit callbacks for ApiResponse bodies into two hooks: onApiSuccess gets the unwrapped
 * data, and onApiFailure gets an ApiErrorMessage with an HTTP code and message text. Subclasses
 * implement only those hooks; transport errors, HTTP errors and application-level failures all end
 * in onApiFailure.
 */
package com.lorvevia.ergedd.api;

import com.lorvevia.ergedd.App;
import com.lorvevia.ergedd.R;
import com.lorvevia.ergedd.util.JsonUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class BaseApiListener<T> implements Callback<ApiResponse<T>> {

    protected BaseApiListener() {
    }

    @Override
    public void onResponse(Call<ApiResponse<T>> call, Response<ApiResponse<T>> response) {
        // Success needs all four checks: a response, a body, an HTTP 2xx status and the body's own
        // isSuccess flag. A 200 whose body reports failure goes to the failure branch.
        if (response != null && response.body() != null && response.isSuccessful() && response.body().isSuccess()) {
            if (response.body().getData() != null) {
                onApiSuccess(response.body().getData());
            } else {
                onApiSuccess(null);
            }
        } else {
            try {
                ApiErrorMessage apiErrorMessage = null;
                // When there is an error body, it is parsed as an ApiResponse for its message;
                // otherwise the body itself is used, and with neither the generic network error
                // string is used.
                ApiResponse apiResponse = response.errorBody() != null ? JsonUtils.fromJson(response.errorBody().string(), ApiResponse.class) : response.body();
                apiErrorMessage = new ApiErrorMessage(response != null ? response.code():0,apiResponse == null ? App.getContext().getResources().getString(R.string.message_network_error) : apiResponse.message);
                onApiFailure(apiErrorMessage);
            } catch (Exception e) {
                // Any read or parse failure falls back to code 0 with the generic message; the
                // inner catch keeps exceptions thrown by the subclass's onApiFailure from escaping
                // the callback.
                try {
                    e.printStackTrace();
                    onApiFailure(new ApiErrorMessage(0, App.getContext().getResources().getString(R.string.message_network_error)));
                } catch (Exception e_inner) {
                    e_inner.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onFailure(Call<ApiResponse<T>> call, Throwable t) {
        t.printStackTrace();
        // Network and conversion failures end here and are always reported as code 0 with the
        // generic network error text.
        onApiFailure(new ApiErrorMessage(0, App.getContext().getResources().getString(R.string.message_network_error)));
    }

    protected abstract void onApiFailure(ApiErrorMessage errorMessage);

    protected abstract void onApiSuccess(T result);
}
