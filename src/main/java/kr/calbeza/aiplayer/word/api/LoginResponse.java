package kr.calbeza.aiplayer.word.api;

@SuppressWarnings({"unused", "SpellCheckingInspection"})
public class LoginResponse {
    public static final String ERROR_ID = "id_not_exist";
    public static final String ERROR_PW = "pw_incorrect";
    public static final String ERROR_PAID = "not_paid";

    private String result;
    private String error;

    /**
     * Check whether it was successful or not.
     *
     * @return {@code true} if successful, {@code false} otherwise.
     */
    public boolean isSuccessful() {
        return "true".equalsIgnoreCase(result);
    }

    public String getError() {
        return error;
    }
}
