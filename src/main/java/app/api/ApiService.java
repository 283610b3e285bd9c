/*
 * Declares the form-encoded POST endpoints that Retrofit turns into HTTP calls against the base
 * URL set up in RetrofitClient. Every request sends key_hash and app_id first, followed by fields
 * specific to that endpoint. Each method returns a Call that has not yet run: the caller must
 * enqueue or execute it, and Gson maps the JSON body into the response model.
 */
package app.api;

import app.model.CategoryListResponse;
import app.model.CategoryResponse;
import app.model.IndexResponse;
import app.model.SubcategoryResponse;
import app.model.VideoListResponse;
import app.model.VideoResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiService {

    /**
     * The Java parameter names do not always match the wire names: fire_token is sent as token,
     * device_id as uniqueid and device as model.
     */
    @FormUrlEncoded
    @POST("index.php")
    Call<IndexResponse> getIndex(
            @Field("key_hash") String key_hash,
            @Field("app_id") String app_id,
            @Field("token") String fire_token,
            @Field("type") String type,
            @Field("uniqueid") String device_id,
            @Field("model") String device,
            @Field("version") String app_version,
            @Field("query") String query,
            @Field("regionCode") String regionCode
    );

    @FormUrlEncoded
    @POST("report_video.php")
    Call<VideoResponse> reportVideo(
            @Field("key_hash") String key_hash,
            @Field("app_id") String app_id,
            @Field("video_id") String video_id
    );

    @FormUrlEncoded
    @POST("subcategories.php")
    Call<SubcategoryResponse> getSubcategories(
            @Field("key_hash") String key_hash,
            @Field("app_id") String app_id,
            @Field("cat_id") String cat_id
    );

    @FormUrlEncoded
    @POST("categories.php")
    Call<CategoryListResponse> getCategories(
            @Field("key_hash") String key_hash,
            @Field("app_id") String app_id,
            @Field("keyword") String keyword
    );

    /**
     * The page is passed as a String, so the caller must format the page number itself; images and
     * videos both page this way.
     */
    @FormUrlEncoded
    @POST("images.php")
    Call<CategoryResponse> getImages(
            @Field("key_hash") String key_hash,
            @Field("app_id") String app_id,
            @Field("cat_id") String cat_id,
            @Field("page") String page
    );

    @FormUrlEncoded
    @POST("videos.php")
    Call<VideoListResponse> getVideos(
            @Field("key_hash") String key_hash,
            @Field("app_id") String app_id,
            @Field("cat_id") String cat_id,
            @Field("query") String query,
            @Field("regionCode") String region_code,
            @Field("page") String page
    );



}
