/*
 * Handles HTTP 401 replies by trying once to refresh the token, and signals failure with the
 * custom code 418. intercept passes every non-401 reply through. refreshTokenOnUnauthorized takes
 * the shared token lock from PreferenceHelper and asks the server for a new token keyed by the
 * device id. It stores the token on success; otherwise it rewrites the status to 418, so
 * ErrorHandler reports CODE_CUSTOM_RETRY.
 */
package com.ixrilia.hs.net.interceptor;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.exception.ErrorHandler;
import com.ixrilia.hs.ui.product.NewProductDetailVo;
import com.ixrilia.hs.util.PreferenceHelper;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.Response;

public class TokenExpiredInterceptor implements Interceptor {
    /**
     * 商品详情token过期
     */
    private boolean isTokenExpired(Response response) {
        String uriStr = response.request().url().toString();
        // Only goods-detail URLs that carry a mask parameter are checked; the body's data field is
        // parsed as NewProductDetailVo, and token_expired equal to 1 means expired.
        boolean isGoodsDetail= uriStr.contains("appv3_1/goods/") && uriStr.contains("mask=");
        if (isGoodsDetail){
            String str = response.body().source().buffer().clone().readString(Charset.forName("UTF-8"));
            JSONObject object = JSON.parseObject(str);
            String data = object.getString("data");
            NewProductDetailVo vo = JSON.parseObject(data,NewProductDetailVo.class);
            return vo.getToken_expired() == 1;
        }
        return false;
    }

    /**
     * 向服务器请求新的 token
     */
    private String fetchTokenFromServer() throws IOException {
        String response = ShopApi.getInstance().fetchRawStringByUrl(PreferenceHelper.getDeviceId());
        if (TextUtils.isEmpty(response)){
            return null;
        }
        JSONObject object = JSON.parseObject(response);
        if (object == null){
            return null;
        }

        if (!object.containsKey("status")){
            return null;
        }

        // A token is returned only for status 1 with a data object holding token; for example
        // {"status":0}, or a status-1 reply without data, gives null.
        int status = object.getIntValue("status");
        if (status == 1){
            JSONObject data = object.getJSONObject("data");
            if (data != null && data.containsKey("token")){
                return data.getString("token");
            }
        }

        return null;
    }

    /**
     * 把响应码改为 {@link ErrorHandler#CODE_CUSTOM_RETRY}
     */
    public Response buildTokenExpiredResponse(Response response) {
        return response.newBuilder()
                .code(ErrorHandler.CODE_CUSTOM_RETRY)
                .build();
    }

    public Response refreshTokenOnUnauthorized(Response unauthorizedResponse) {
        String uriStr =  unauthorizedResponse.request().url().toString();
        // A 401 on the token endpoint itself is not refreshed again and goes straight to 418.
        boolean isTokenRequest= uriStr.endsWith("appv2_2/token");

        if (isTokenRequest){
            return buildTokenExpiredResponse(unauthorizedResponse);
        }

        PreferenceHelper.getTokenLock().lock();

        // If another request is already refreshing, this one returns its original 401 without
        // fetching.
        if (PreferenceHelper.isTokenRefreshBusy()) {
            // 有其他 request 正在刷新 Token.
            PreferenceHelper.getTokenLock().unlock();
            return unauthorizedResponse;
        }

        try {
            String newToken = fetchTokenFromServer();
            if (!TextUtils.isEmpty(newToken)){
                // On success the 401 is returned unchanged; TokenRetryInterceptor reissues 401
                // requests with the stored Authorization.
                PreferenceHelper.setAuthorization(newToken);
            } else {
                unauthorizedResponse = buildTokenExpiredResponse(unauthorizedResponse);
            }
        } catch (Exception ex){
            unauthorizedResponse = buildTokenExpiredResponse(unauthorizedResponse);
        } finally {
            PreferenceHelper.getTokenLock().unlock();
        }

        return unauthorizedResponse;
    }


    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        if (response.code() != ErrorHandler.HTTP_UNAUTHORIZED) {
            return response;
        }

        response.body().source();
        return refreshTokenOnUnauthorized(response);
    }
}
