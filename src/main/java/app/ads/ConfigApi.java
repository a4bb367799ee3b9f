package app.ads;

import com.google.gson.JsonObject;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The remote ad config service, relative to AdManager.configBaseUrl.
 */
public interface ConfigApi {
    /** Posts app_version and the location codes; the reply is one object of preference values. */
    @FormUrlEncoded
    @POST("config")
    Call<JsonObject> getConfig(@FieldMap Map<String, String> params);
}
