/*
 * Calls API.level directly for one user and two computer names, and waits for its callback to
 * check which answer the server marks as a success.
 */
package kr.calbeza.aiplayer.word;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

import kr.calbeza.aiplayer.word.api.API;
import kr.calbeza.aiplayer.word.api.LevelResponse;

public class LevelTest extends AppTestBase {

    /**
     * The callback stores the response body and waitFor idles until it arrives. A null body leaves
     * the reference empty, so the wait times out after 10 seconds.
     */
    private LevelResponse level(String id, String name) {
        AtomicReference<LevelResponse> answer = new AtomicReference<>();
        API.level(id, name, (call, response, t) -> answer.set(response.body()));
        waitFor(() -> answer.get() != null);
        return answer.get();
    }

    @Test
    public void levelIsSuccessOnlyForAMemberComputer() {
        assertTrue(level("tester", "LAB-PC-1").isSuccess());
        assertFalse(level("tester", "HOME-PC").isSuccess());
    }
}
