package com.ixrilia.hs.ui.member;

import com.ixrilia.hs.net.HttpEngine;
import com.ixrilia.hs.net.api.ApiService;

import rx.Subscriber;
import rx.functions.Action0;

/**
 * Server calls of the VIP purchase screen, built like ShopApi's: service, onStart(action0),
 * resultTransformer(), subscriber. A package is identified by its contract key; the server's
 * buy check for a key and pay type creates the order and answers its payment parameters.
 */
public class MemberApi {
    private static volatile MemberApi instance;
    private final HttpEngine netClient;

    private MemberApi() {
        netClient = HttpEngine.getInstance();
    }

    public static MemberApi getInstance() {
        if (instance == null) {
            synchronized (MemberApi.class) {
                if (instance == null) {
                    instance = new MemberApi();
                }
            }
        }
        return instance;
    }

    /** The VIP packages on sale. */
    public void getPackages(Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getVipContractOptions()
                .compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    /** Creates the order for the package's contract key with the chosen pay type. */
    public void createOrder(String contractKey, int payType, Action0 action0, Subscriber subscriber) {
        buyChecking(contractKey, payType, action0, subscriber);
    }

    /** The payment parameters of the contract's order for the chosen pay type. */
    public void getPayParams(String contractKey, int payType, Action0 action0, Subscriber subscriber) {
        buyChecking(contractKey, payType, action0, subscriber);
    }

    /** Starts paying for the contract: answers the parameters the pay SDK is called with. */
    public void pay(String contractKey, int payType, Action0 action0, Subscriber subscriber) {
        buyChecking(contractKey, payType, action0, subscriber);
    }

    private void buyChecking(String contractKey, int payType, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).socialVipBuyChecking(contractKey, payType)
                .compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }
}
