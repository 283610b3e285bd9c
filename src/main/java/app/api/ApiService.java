package app.api;

import app.model.CategoryListResponse;
import app.model.CategoryResponse;
import app.model.CategoryResponse2;
import app.model.IndexResponse;
import app.model.VideoResponse;
import app.model.VideoResponse2;

import j.k0.b_2;
import j.k0.d_2;
import j.k0.l;

public interface ApiService {

    @d_2
    @l("index.php")
    j.b_2<IndexResponse> getIndex(
            @b_2("key_hash") String key_hash,
            @b_2("app_id") String app_id,
            @b_2("token") String fire_token,
            @b_2("type") String type,
            @b_2("uniqueid") String device_id,
            @b_2("model") String device,
            @b_2("version") String app_version,
            @b_2("query") String query,
            @b_2("regionCode") String regionCode
    );

    @d_2
    @l("report_video.php")
    j.b_2<VideoResponse> reportVideo(
            @b_2("key_hash") String key_hash,
            @b_2("app_id") String app_id,
            @b_2("video_id") String video_id
    );

    @d_2
    @l("subcategories.php")
    j.b_2<CategoryResponse2> getSubcategories(
            @b_2("key_hash") String key_hash,
            @b_2("app_id") String app_id,
            @b_2("cat_id") String cat_id
    );

    @d_2
    @l("categories.php")
    j.b_2<CategoryListResponse> getCategories(
            @b_2("key_hash") String key_hash,
            @b_2("app_id") String app_id,
            @b_2("keyword") String keyword
    );

    @d_2
    @l("images.php")
    j.b_2<CategoryResponse> getImages(
            @b_2("key_hash") String key_hash,
            @b_2("app_id") String app_id,
            @b_2("cat_id") String cat_id,
            @b_2("page") String page
    );

    @d_2
    @l("videos.php")
    j.b_2<VideoResponse2> getVideos(
            @b_2("key_hash") String key_hash,
            @b_2("app_id") String app_id,
            @b_2("cat_id") String cat_id,
            @b_2("query") String query,
            @b_2("regionCode") String region_code,
            @b_2("page") String page
    );



}
