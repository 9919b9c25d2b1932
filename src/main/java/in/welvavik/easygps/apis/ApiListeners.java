/*
 * Declares the Retrofit endpoints, both POSTing to the single gateway path under the base URL;
 * CallApi sends a JSON body, while CallApiUploadFile sends actType, jsonStr and file parts as
 * multipart form data.
 */
package in.welvavik.easygps.apis;

import in.welvavik.easygps.constant.WebConstant;

import okhttp3.MultipartBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface ApiListeners {
    @Headers({"Content-Type: application/json"})
    @POST(WebConstant.WS_GATEWAY)
    Call<ApiResponse> CallApi(@Body JSONObject body);

    @Multipart
    @POST(WebConstant.WS_GATEWAY)
    Call<ApiResponse> CallApiUploadFile(@Part("actType") String actType,
                                        @Part("jsonStr") String body,
                                        @Part MultipartBody.Part[] files);
}
