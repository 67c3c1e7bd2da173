/*
 * Starts app-wide services once per process: on creation it sets up the API layer, then the user
 * DAO with this application, then deletes old recording files. It also holds the web page
 * addresses that other screens open.
 */
package kr.calbeza.aiplayer.word;

import android.app.Application;

import kr.calbeza.aiplayer.word.api.API;
import kr.calbeza.aiplayer.word.dao.UserDAO;
import kr.calbeza.aiplayer.word.utils.FileUtils;

/**
 * Application 상속 클래스
 */

public class App extends Application {

    public static final String URL_TEACHER = "http://vendor.example/bbs/board.php?bo_table=teachers_lab";
    public static final String URL_PAY = "http://vendor.example/shop/item.php?it_id=1561224404";
    public static final String URL_JOIN = "http://vendor.example/bbs/register.php";
    public static final String URL_PASSWORD = "http://vendor.example/bbs/password_lost.php";

    @Override
    public void onCreate() {
        super.onCreate();

        API.init();
        // Gets the Application instance, which lasts as long as the process.
        UserDAO.init(this);
        FileUtils.deleteOldRecordingFile(this);
    }
}
