/*
 * Exercises CategoryDAO and ListDAO directly, without any activity. The tests cover listing order,
 * replacement on put, and the separation of entries by category and by signed-in user. Each entry
 * is keyed by a numeric string, built here from NOW minus multiples of MONTH.
 */
package kr.calbeza.aiplayer.word;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;

import kr.calbeza.aiplayer.word.api.API;
import kr.calbeza.aiplayer.word.api.CategoryResponse;
import kr.calbeza.aiplayer.word.api.ListResponse;
import kr.calbeza.aiplayer.word.dao.CategoryDAO;
import kr.calbeza.aiplayer.word.dao.ListDAO;

public class DaoTest extends AppTestBase {
    /**
     * Thirty days in milliseconds, 2,592,000,000; three of them make 7,776,000,000.
     */
    private static final long MONTH = 30L * 24 * 60 * 60 * 1000;
    private static final long NOW = 1760000000000L;

    /**
     * The number becomes the category's key string; the other fields are empty and the colour is
     * transparent.
     */
    private static CategoryResponse category(long number, String title) {
        return new CategoryResponse(String.valueOf(number), title, "", "", null, "#00000000");
    }

    @Test
    public void entriesMadeMonthsApartListNewestFirst() {
        // Entries are put in the order old, new, middle, yet the list must come back largest key
        // first: new, middle, old.
        CategoryDAO.put(app, API.Mode.USER, category(NOW - 3 * MONTH, "old"));
        CategoryDAO.put(app, API.Mode.USER, category(NOW, "new"));
        CategoryDAO.put(app, API.Mode.USER, category(NOW - MONTH, "middle"));
        List<CategoryResponse> categories = CategoryDAO.list(app, API.Mode.USER);
        assertEquals("new", categories.get(0).getMainTitle());
        assertEquals("middle", categories.get(1).getMainTitle());
        assertEquals("old", categories.get(2).getMainTitle());

        // ListDAO orders the contents of one category the same way.
        ListDAO.put(app, new ListResponse("c1", "", String.valueOf(NOW - 2 * MONTH), "old", "", ""));
        ListDAO.put(app, new ListResponse("c1", "", String.valueOf(NOW), "new", "", ""));
        assertEquals("new", ListDAO.list(app, "c1").get(0).getMainTitle());
    }

    @Test
    public void putReplacesAndEachUserAndCategoryKeepsItsOwn() {
        CategoryDAO.put(app, API.Mode.USER, category(NOW, "first"));
        // A second put with the same key replaces the first entry instead of adding one.
        CategoryDAO.put(app, API.Mode.USER, category(NOW, "renamed"));
        assertEquals(1, CategoryDAO.list(app, API.Mode.USER).size());
        assertEquals("renamed", CategoryDAO.list(app, API.Mode.USER).get(0).getMainTitle());

        // list(app, "c2") returns only c2's contents, while list(app, null) returns both
        // categories' contents.
        ListDAO.put(app, new ListResponse("c1", "", "1", "one", "", ""));
        ListDAO.put(app, new ListResponse("c2", "", "2", "two", "", ""));
        assertEquals("two", ListDAO.list(app, "c2").get(0).getMainTitle());
        assertEquals(2, ListDAO.list(app, null).size());

        // After a switch to another account both stores list nothing, so entries are kept per
        // user.
        signIn("student", "study5678");
        assertEquals(0, CategoryDAO.list(app, API.Mode.USER).size());
        assertEquals(0, ListDAO.list(app, null).size());
    }
}
