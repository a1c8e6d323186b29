package com.ixrilia.hs.ui.show_order.music;

import com.ixrilia.hs.net.HttpEngine;

import java.util.List;

import okhttp3.FormBody;
import okhttp3.Request;

/**
 * Request for the play urls of several music ids. The answer is the usual
 * {code, data: [MusicModel...]} JSON that PlayManager parses.
 */
public class MusicIdsBody {

    public static final String URL_MUSIC_URLS = HttpEngine.BASE_URL_API + "appv6_8/getMusicUrls";

    public Request buildRequest(List<Long> ids) {
        FormBody.Builder body = new FormBody.Builder();
        if (ids != null) {
            for (Long id : ids) {
                body.add("musicIds[]", String.valueOf(id));
            }
        }
        return new Request.Builder().url(URL_MUSIC_URLS).post(body.build()).build();
    }
}
