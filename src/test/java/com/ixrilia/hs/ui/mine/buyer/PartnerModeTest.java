package com.ixrilia.hs.ui.mine.buyer;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The partner part of a user's answer: the partner image comes as a URL and the status as a number.
 */
@RunWith(RobolectricTestRunner.class)
public class PartnerModeTest {

    @Test
    public void readsThePartnerImageUrl() {
        PartnerMode mode = JSON.parseObject("{\"partner_image_url\":\"https://img.example/partner.png\",\"is_partner\":1}", PartnerMode.class);
        assertEquals("https://img.example/partner.png", mode.getPartnerImageUrl());
        assertEquals(1, mode.getIsPartner());
    }
}
