/*
 * Runs against the server provided by AppTestBase, through the real RetrofitClient and ApiService.
 * It fetches and parses one page of videos, checks that a base URL without a trailing slash is
 * refused, and compares the signature hash with a fixed value.
 */
package com.nailart.videos;

import static org.junit.Assert.assertEquals;

import app.api.ApiService;
import app.api.AppUtils;
import app.api.RetrofitClient;
import app.model.VideoListResponse;

import org.junit.Test;

public class ApiClientTest extends AppTestBase {

    @Test
    public void formPostIsAnsweredAndParsed() throws Exception {
        ApiService api = RetrofitClient.getRetrofit().create(ApiService.class);
        VideoListResponse page = api.getVideos(AppUtils.getSignatureHash(app), "5", "0", "Nail+Art+Videos", "US", "3").execute().body();
        assertEquals("1", page.status);
        assertEquals(5, page.videos.size());
        VideoListResponse.FeaturedVideoItem video = page.videos.get(0);
        assertEquals("141", video.id);
        assertEquals("nail0000141", video.videoId);
        // The title keeps &amp; as sent, since decoding happens only where the app calls
        // Html.fromHtml.
        assertEquals("Blue Dots &amp; Lines Nail Art #41", video.title);
    }

    @Test(expected = IllegalArgumentException.class)
    public void baseUrlNotEndingInSlashIsRefused() {
        AppUtils.baseUrl = server.url + "api";
        // Retrofit's builder throws IllegalArgumentException for a base URL that doesn't end in /,
        // and the expected clause catches it.
        RetrofitClient.getRetrofit();
    }

    @Test
    public void signatureHashIsTheSigningCertificatesSha1() {
        assertEquals("01:6B:4C:C7:49:01:38:86:A5:1A:B2:D1:0C:28:78:F9:A2:FB:93:49", AppUtils.getSignatureHash(app));
    }
}
