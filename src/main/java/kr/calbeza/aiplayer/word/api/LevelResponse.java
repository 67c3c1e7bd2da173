package kr.calbeza.aiplayer.word.api;

@SuppressWarnings("unused")
public class LevelResponse {
    private Internal[] resultSet;

    /**
     * Checks whether it was successful or not.
     *
     * @return {@code true} if successful, {@code false} otherwise.
     */
    public boolean isSuccess() {
        try {
            return Boolean.parseBoolean(resultSet[0].member);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    // Internal
    private static class Internal {
        private String member;
    }
}
