/*
 * Wraps a Retrofit client for the server's form-encoded POST endpoints behind static methods. init
 * must run once before any request method, because every request method uses the shared
 * apiInterface that init creates. Every request passes through enqueue, which runs it
 * asynchronously and merges success and failure into one Listener callback. handleError and
 * handleErrorWithoutToast take that callback's arguments and reduce both outcomes to a single
 * stop-or-continue flag. Mode selects the content type for category, list and item requests, and
 * the logging methods send fire-and-forget records tagged with the user id and the wlan0 hardware
 * address.
 */
package kr.calbeza.aiplayer.word.api;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.gson.GsonBuilder;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

import kr.calbeza.aiplayer.word.R;
import kr.calbeza.aiplayer.word.dao.UserDAO;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

@SuppressWarnings({"SpellCheckingInspection", "unused"})
public class API {
    // Interface
    private interface ApiInterface {
        /**
         * Default base URL; init uses it only when the api.base system property is not set.
         */
        String API_BASE = "https://api.example";

        @FormUrlEncoded
        @POST("/app/wp/login_api.php")
        Call<LoginResponse> login(@Field("do") String action, @Field("ID") String id, @Field("PW") String pw);

        @FormUrlEncoded
        @POST("/app/wp/cate_api.php")
        Call<List<CategoryResponse>> category(@Field("do") String action, @Field("ID") String id, @Field("mode") String mode);

        @FormUrlEncoded
        @POST("/app/wp/list_api.php")
        Call<List<ListResponse>> list(@Field("do") String action, @Field("ID") String id, @Field("cate_idx") String cate_idx, @Field("mode") String mode);

        @FormUrlEncoded
        @POST("/app/wp/practice_api.php")
        Call<ItemResponse> practice(@Field("do") String s_do, @Field("ID") String ID, @Field("cate_idx") String cate_idx, @Field("idx") String list_idx);

        @FormUrlEncoded
        @POST("/app/wp/sentence_api.php")
        Call<ItemResponse> sentence(@Field("do") String s_do, @Field("ID") String ID, @Field("cate_idx") String cate_idx, @Field("idx") String idx);

        @FormUrlEncoded
        @POST("/app/wp/api/lecture_api.php")
        Call<ItemResponse> lecture(@Field("ID") String id, @Field("cate_idx") String cate_idx, @Field("list_idx") String idx, @Field("mode") String mode);

        @FormUrlEncoded
        @POST("/app/wp/api/quicktest_api.php")
        Call<ItemResponse> quicktest(@Field("ID") String id, @Field("cate_idx") String cate_idx, @Field("idx") String lect_no);

        @FormUrlEncoded
        @POST("/app/wp/api/level.php")
        Call<LevelResponse> level(@Field("ID") String id, @Field("name") String name);

        /**
         * In loggingForStudy, cate01 to cate03 carry the mode, the category title and the item
         * title; for login they are sent empty.
         */
        @FormUrlEncoded
        @POST("/app/study_log.php")
        Call<LoggingResponse> logging(@Field("do") String s_do, @Field("sw") String sw, @Field("id") String id,
                                      @Field("status") String status, @Field("cate01") String cate01, @Field("cate02") String cate02,
                                      @Field("cate03") String cate03, @Field("ip") String ip);
    }

    // Content mode
    public enum Mode {
        WORD("word"),
        SENTENCE("sentence"),
        USER("user");

        Mode(String mode) {
            this.mode = mode;
        }

        /**
         * Value sent as the "mode" form field, and also the value toString returns.
         */
        public String mode;

        @NonNull
        @Override
        public String toString() { return mode; }

        /**
         * Looks the mode up by its server string, ignoring case, so "Word" gives WORD. Unknown
         * text such as "lecture", and null, give null, so callers must check the result.
         */
        public static Mode get(String text) {
            for (Mode mode : values()) {
                if (mode.mode.equalsIgnoreCase(text)) { return mode; }
            }
            return null;
        }
    }

    // Listener
    public interface Listener<R> {
        /**
         * On success, response is set and t is null, though the HTTP status may still be an error;
         * on failure, response is null and t is set.
         */
        void onResponse(Call<R> call, Response<R> response, Throwable t);
    }

    private static ApiInterface apiInterface;

    public static void init() {
        // The logging interceptor at level NONE logs nothing, and lenient Gson accepts loosely
        // formatted JSON from the server.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("api.base", ApiInterface.API_BASE))
                .client(new OkHttpClient.Builder()
                        .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE))
                        .build())
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setLenient().create()))
                .build();
        apiInterface = retrofit.create(ApiInterface.class);
    }

    // Returns the same call so that callers can cancel it; with a null listener the result is
    // simply dropped.
    private static <R> Call<R> enqueue(Call<R> call, Listener<R> listener) {
        call.enqueue(new Callback<R>() {
            @Override
            public void onResponse(@NonNull Call<R> call, @NonNull Response<R> response) {
                if (listener != null) { listener.onResponse(call, response, null); }
            }

            @Override
            public void onFailure(@NonNull Call<R> call, @NonNull Throwable t) {
                if (listener != null) { listener.onResponse(call, null, t); }
            }
        });
        return call;
    }

    // Handle error (default)
    public static boolean handleError(Context context, Response<?> response, Throwable t) {
        // t is checked first because response is null on failure. A true result means the caller
        // should stop: a network failure shows msg_failure, and a non-2xx reply shows its code,
        // for example 500. False is returned only for a 2xx response.
        if (t != null) { t.printStackTrace(); Toast.makeText(context, R.string.msg_failure, Toast.LENGTH_SHORT).show(); return true; }
        if (!response.isSuccessful()) { Toast.makeText(context, context.getString(R.string.msg_http_failure_d, response.code()), Toast.LENGTH_SHORT).show(); return true; }
        return false;
    }

    // Same decision as handleError, but with no toast; a failure only prints its stack trace.
    public static boolean handleErrorWithoutToast(Response<?> response, Throwable t) {
        if (t != null) { t.printStackTrace(); return true; }
        return !response.isSuccessful();
    }

    // API
    public static Call<LoginResponse> login(String id, String pw, Listener<LoginResponse> listener) {
        return enqueue(apiInterface.login("login", id, pw), listener);
    }

    // mode must not be null, since mode.mode is read directly.
    public static Call<List<CategoryResponse>> category(String id, Mode mode, Listener<List<CategoryResponse>> listener) {
        return enqueue(apiInterface.category("cate_list", id, mode.mode), listener);
    }

    public static Call<List<ListResponse>> list(String id, String cateIdx, Mode mode, Listener<List<ListResponse>> listener) {
        return enqueue(apiInterface.list("list", id, cateIdx, mode.mode), listener);
    }

    // First enqueues a lecture request with no listener, so its outcome is ignored. Then it
    // returns the content request chosen by mode. USER throws IllegalArgumentException, but only
    // after the lecture request has already been sent.
    public static Call<ItemResponse> item(String id, String cateIdx, String listIdx, final Mode mode, Listener<ItemResponse> listener) {
        enqueue(apiInterface.lecture(id, cateIdx, listIdx, mode.mode), null);
        switch (mode) {
            case WORD:
                return enqueue(apiInterface.practice("practice", id, cateIdx, listIdx), listener);
            case SENTENCE:
                return enqueue(apiInterface.sentence("sentence", id, cateIdx, listIdx), listener);
            default:
                throw new IllegalArgumentException();
        }
    }

    public static Call<LevelResponse> level(String id, String computerName, Listener<LevelResponse> listener) {
        return enqueue(apiInterface.level(id, computerName), listener);
    }

    public static void loggingForLogin() {
        // Login record with empty category fields; a failure is only printed.
        enqueue(apiInterface.logging("sw_log", "wp", UserDAO.getId(), "login", "", "", "", getMacAddress()), (call, response, t) -> { if (t != null) { t.printStackTrace(); } });
    }

    // For a local item, cate01 is "user" whatever mode is passed; for example, WORD with a local
    // item logs "user".
    public static void loggingForStudy(Mode mode, CategoryResponse category, ListResponse item) {
        enqueue(
                apiInterface.logging(
                        "sw_log", "wp", UserDAO.getId(), "study", (item.isLocal() ? Mode.USER : mode).toString(), category.getMainTitle(),
                        item.getMainTitle(), getMacAddress()
                ),
                (call, response, t) -> { if (t != null) { t.printStackTrace(); } }
        );
    }

    /**
     * Gets the hardware (MAC) address of the wlan0 interface.
     *
     * @return colon-separated hex address, or an empty string if unavailable.
     */
    @NonNull
    private static String getMacAddress() {
        // Only the first interface named wlan0, in any letter case, is used. Each byte becomes two
        // hex digits joined by colons, so the bytes 0x0a, 0x1b give "0a:1b". Any exception, or no
        // such interface, yields an empty string.
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface networkInterface : interfaces) {
                if (networkInterface.getName().equalsIgnoreCase("wlan0")) {
                    byte[] macBytes = networkInterface.getHardwareAddress();
                    if (macBytes == null) {
                        return "";
                    }

                    StringBuilder resStringBuilder = new StringBuilder();
                    for (byte b : macBytes) {
                        resStringBuilder.append(String.format("%02x", b & 0xFF)).append(":");
                    }

                    // Guards a zero-length address, which leaves no trailing colon to remove, so
                    // an empty string is returned.
                    if (resStringBuilder.length() > 0) {
                        resStringBuilder.deleteCharAt(resStringBuilder.length() - 1);
                    }
                    return resStringBuilder.toString();
                }
            }
        } catch (Exception ignored) {}
        return "";
    }
}
