/*
 * Loads one study item and shows it as word-practice or sentence fragments. In onCreate the item
 * comes either from a local folder, where kor.txt and eng.txt are parsed on a worker thread, or
 * from API.item, whose audio files are then queued with DownloadManager. mItemResponse must be
 * filled before setContents builds the fragments and swaps them into the content view.
 * mDownloadIds is shared by downloadStart, the completion receiver and downloadStop: the receiver
 * shows the content once the last queued id finishes, and onDestroy cancels whatever is still
 * pending. The receiver is registered before loading starts so that no completion broadcast is
 * missed.
 */
package kr.calbeza.aiplayer.word.activities;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.DataBindingUtil;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import kr.calbeza.aiplayer.word.R;
import kr.calbeza.aiplayer.word.api.API;
import kr.calbeza.aiplayer.word.api.CategoryResponse;
import kr.calbeza.aiplayer.word.api.ItemResponse;
import kr.calbeza.aiplayer.word.api.ListResponse;
import kr.calbeza.aiplayer.word.dao.UserDAO;
import kr.calbeza.aiplayer.word.databinding.ActivityItemBinding;
import kr.calbeza.aiplayer.word.fragments.PracticeFragment;
import kr.calbeza.aiplayer.word.fragments.QuickTestFragment;
import kr.calbeza.aiplayer.word.fragments.SentenceFragment;
import kr.calbeza.aiplayer.word.utils.FileUtils;

import org.mozilla.universalchardet.UniversalDetector;

import retrofit2.Call;
import retrofit2.Response;

public class ItemActivity extends AppCompatActivity {

    private static final String TAG = ItemActivity.class.getSimpleName();
    /**
     * Intent keys shared by createIntent and onCreate; onCreate reads each one back with
     * getSerializableExtra and a cast, so the passed objects must be Serializable.
     */
    private static final String EXTRA_MODE = "extra.mode";
    private static final String EXTRA_CATEGORY = "extra.cate";
    private static final String EXTRA_DATA = "extra.data";
    private ActivityItemBinding mBinding;
    private CategoryResponse mCategory;
    private ListResponse mListResponse;
    /**
     * Null until loadData fills it, from the parsed local files or from the server response;
     * setContents dereferences it directly.
     */
    private ItemResponse mItemResponse;
    private API.Mode mMode;
    /**
     * In WORD mode index 0 is the practice fragment and index 1 the quick test; in SENTENCE mode
     * there is a single sentence fragment at index 0.
     */
    private Fragment[] mFragments;

    /**
     * Bundles everything onCreate needs; onCreate uses the list response right away for the title,
     * so response must not be null.
     */
    public static Intent createIntent(Context context, CategoryResponse category, API.Mode mode, ListResponse response) {
        Intent intent = new Intent(context, ItemActivity.class);
        intent.putExtra(EXTRA_CATEGORY, category);
        intent.putExtra(EXTRA_MODE, mode);
        intent.putExtra(EXTRA_DATA, response);
        return intent;
    }

    /**
     * Handles the back and menu buttons; the menu button toggles the drawer in code because the
     * drawer is locked against swipe gestures in onCreate.
     */
    private View.OnClickListener mButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.equals(mBinding.back)) {
                finish();
            } else if (view.equals(mBinding.menu)) {
                if (mBinding.drawer.isDrawerOpen(mBinding.menuLayout)) {
                    mBinding.drawer.closeDrawer(mBinding.menuLayout);
                } else {
                    mBinding.drawer.openDrawer(mBinding.menuLayout);
                }
            }
        }
    };

    /**
     * Registered only in the WORD branch of setContents, which is what guarantees mFragments has
     * the two entries these indexes read.
     */
    private View.OnClickListener mWordTabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.equals(mBinding.practice)) {
                mBinding.practice.setSelected(true);
                mBinding.quickTest.setSelected(false);
                replaceFragment(mFragments[0]);
            } else if (view.equals(mBinding.quickTest)) {
                mBinding.practice.setSelected(false);
                mBinding.quickTest.setSelected(true);
                replaceFragment(mFragments[1]);
            }
        }
    };

    /**
     * Ids of downloads enqueued by downloadStart that have not completed yet; this list is touched
     * in downloadStart, the receiver and downloadStop.
     */
    private List<Long> mDownloadIds;
    private BroadcastReceiver mDownloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing id yields -1, which is never in the list. Long.valueOf makes
            // remove(Object) run instead of remove(int index), so ids of downloads this screen did
            // not enqueue are simply ignored.
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);

            // only react to downloads started by this screen
            if (mDownloadIds.remove(Long.valueOf(id)) && mDownloadIds.isEmpty()) {
                // Runs once, when the last pending id is removed; for example, with three ids
                // queued, only the third completion shows the content.
                setContents();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_item);
        mDownloadIds = new ArrayList<>();

        // All three extras are expected from createIntent; mListResponse is dereferenced a few
        // lines below without a null check.
        mMode = (API.Mode) getIntent().getSerializableExtra(EXTRA_MODE);
        mCategory = (CategoryResponse) getIntent().getSerializableExtra(EXTRA_CATEGORY);
        mListResponse = (ListResponse) getIntent().getSerializableExtra(EXTRA_DATA);

        mBinding.drawer.setFocusableInTouchMode(false);
        // Locked closed only blocks user gestures; the menu button and onBackPressed still open
        // and close the drawer from code.
        mBinding.drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // Hidden until setContents shows it with a fade in WORD mode, so the tabs never appear
        // before fragments exist.
        mBinding.wordMenu.setVisibility(View.GONE);
        mBinding.back.setOnClickListener(mButtonListener);
        mBinding.menu.setOnClickListener(mButtonListener);
        // Temporary title from the list entry; setContents replaces it with the title of the
        // loaded item.
        mBinding.title.setText(makeTitle(mListResponse.getMainTitle(), mListResponse.getNumber()));
        mBinding.title.setSelected(true);

        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // Registered before loadData because downloadStart may enqueue requests whose completion
        // must reach mDownloadReceiver.
        registerReceiver(mDownloadReceiver, filter);

        loadData(mListResponse);
        API.loggingForStudy(mMode, mCategory, mListResponse);
    }

    /**
     * Colours only the suffix mint: for "Day" and "3" the text is "Day 3", and the span runs from
     * index 3 to 5, covering the space and the number.
     */
    private CharSequence makeTitle(String mainTitle, String number) {
        SpannableStringBuilder builder = new SpannableStringBuilder(mainTitle + " " + number);

        int mintColor = ResourcesCompat.getColor(getResources(), R.color.mint, null);
        builder.setSpan(new ForegroundColorSpan(mintColor), mainTitle.length(), builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return builder;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregisters first so no late broadcast calls setContents on a destroyed screen, then
        // cancels downloads that are still pending.
        unregisterReceiver(mDownloadReceiver);
        downloadStop();
    }

    @Override
    public void onBackPressed() {
        if (mBinding.drawer.isDrawerOpen(mBinding.menuLayout)) {
            mBinding.drawer.closeDrawer(mBinding.menuLayout);
        } else {
            super.onBackPressed();
        }
    }

    private void loadData(ListResponse listResponse) {
        Log.d(TAG, "list : " + listResponse);

        // Local items are built from files on a background thread, and every UI update is posted
        // back to the main looper.
        if (listResponse.isLocal()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        String path = listResponse.getPath();
                        File parent = new File(path);
                        // listFiles returns null if the path is not a readable directory, and kor
                        // or eng stays null if a file is missing; both cases end in an exception
                        // caught below, which shows the failure toast and closes the screen.
                        File[] files = parent.listFiles();
                        File kor = null, eng = null;

                        for (File file : files) {
                            if (file.getName().equalsIgnoreCase("kor.txt")) {
                                kor = file;
                            }

                            if (file.getName().equalsIgnoreCase("eng.txt")) {
                                eng = file;
                            }
                        }

                        // The whole file is read into memory so UniversalDetector can guess its
                        // charset before the text is decoded.
                        RandomAccessFile randomAccessFile = new RandomAccessFile(kor, "r");
                        byte[] buf = new byte[(int) randomAccessFile.length()];
                        randomAccessFile.readFully(buf);
                        randomAccessFile.close();
                        UniversalDetector detector = new UniversalDetector(null);
                        detector.handleData(buf, 0, buf.length);
                        detector.dataEnd();
                        String encoding = detector.getDetectedCharset();
                        // When the detector cannot decide, decoding falls back to UTF-8.
                        if (TextUtils.isEmpty(encoding)) {
                            encoding = "utf-8";
                        }
                        // readLine drops both \n and \r\n, and every line is re-joined with \n, so
                        // the splits below also work for files saved with Windows line endings.
                        FileInputStream koreanInputStream = new FileInputStream(kor);
                        InputStreamReader koreanInputStreamReader = new InputStreamReader(koreanInputStream, encoding);
                        BufferedReader koreanBufferedReader = new BufferedReader(koreanInputStreamReader);
                        StringBuilder koreanSb = new StringBuilder();
                        String line;

                        while ((line = koreanBufferedReader.readLine()) != null) {
                            koreanSb.append(line).append("\n");
                        }
                        koreanBufferedReader.close();

                        String koreanFileText = koreanSb.toString();


                        // Same charset detection and line normalisation for the English file,
                        // reusing the buffer and detector variables.
                        randomAccessFile = new RandomAccessFile(eng, "r");
                        buf = new byte[(int) randomAccessFile.length()];
                        randomAccessFile.readFully(buf);
                        randomAccessFile.close();
                        detector = new UniversalDetector(null);
                        detector.handleData(buf, 0, buf.length);
                        detector.dataEnd();
                        encoding = detector.getDetectedCharset();
                        if (TextUtils.isEmpty(encoding)) {
                            encoding = "utf-8";
                        }
                        FileInputStream englishInputStream = new FileInputStream(eng);
                        InputStreamReader englishInputStreamReader = new InputStreamReader(englishInputStream, encoding);
                        BufferedReader englishBufferedReader = new BufferedReader(englishInputStreamReader);
                        StringBuilder englishSb = new StringBuilder();

                        while ((line = englishBufferedReader.readLine()) != null) {
                            englishSb.append(line).append("\n");
                        }
                        englishBufferedReader.close();
                        String englishFileText = englishSb.toString();

                        // split data
                        List<ItemResponse.Sentence> sentences = new ArrayList<>();

                        // Sentence mode pairs the files line by line; lines past the end of the
                        // shorter file are dropped. Audio names are two-digit and 1-based: i = 0
                        // gives 01.mp3, and i = 11 gives 12.mp3.
                        if (mMode == API.Mode.SENTENCE) {
                            String[] korParts = koreanFileText.split(Pattern.quote("\n"));
                            String[] engParts = englishFileText.split(Pattern.quote("\n"));
                            int min = Math.min(korParts.length, engParts.length);
                            for (int i = 0; i < min; i++) {
                                Log.d("QWE", "QWE1 : ===============");
                                Log.d("QWE", "QWE1 : " + engParts[i]);
                                Log.d("QWE", "QWE2 : " + korParts[i]);
                                Log.d("QWE", "QWE3 : " + new File(parent, String.format(Locale.getDefault(), "%02d.mp3", i + 1)).getAbsolutePath());

                                String s1 = engParts[i];
                                String s2 = korParts[i];
                                String sound = new File(parent, String.format(Locale.getDefault(), "%02d.mp3", i + 1)).getAbsolutePath();
                                List<ItemResponse.Word> words = new ArrayList<>();

                                sentences.add(new ItemResponse.Sentence(s1, s2, sound, words));
                            }
                        } else {
                            // Word mode treats blank-line-separated blocks as units; with no blank
                            // line anywhere, the whole file is one block.
                            String[] korParts = koreanFileText.split(Pattern.quote("\n\n"));
                            String[] engParts = englishFileText.split(Pattern.quote("\n\n"));
                            int min = Math.min(korParts.length, engParts.length);
                            if (min != 0) {
                                // With a single block, each line pair becomes one entry: the
                                // Korean line is stored as a word with an empty English side, and
                                // the word and its sentence share the audio file w#-(i+1).mp3.
                                if (min == 1) {
                                    String[] korLines = korParts[0].split("\n");
                                    String[] engLines = engParts[0].split("\n");
                                    int min1 = Math.min(korLines.length, engLines.length);
                                    for (int i = 0; i < min1; i++) {
                                        List<ItemResponse.Word> words = new ArrayList<>();

                                        {
                                            String word = korLines[i];
                                            String wordAudio = new File(parent, String.format(Locale.getDefault(), "w#-%d.mp3", i + 1)).getAbsolutePath();

                                            words.add(new ItemResponse.Word("", word, wordAudio));
                                        }

                                        {
                                            String s1 = engLines[i];
                                            String s2 = korLines[i];
                                            String sAudio = new File(parent, String.format(Locale.getDefault(), "w#-%d.mp3", i + 1)).getAbsolutePath();

                                            sentences.add(new ItemResponse.Sentence(s1, s2, sAudio, words));
                                        }
                                    }
                                } else {
                                    // With several blocks, the line at index min1 of each block is
                                    // its sentence and the lines before it are word pairs.
                                    // wordIndex keeps counting across blocks: a first block of
                                    // three lines gives words w#-1 and w#-2 plus sentence s#-1,
                                    // and the next block's words start at w#-3.
                                    int wordIndex = 1;

                                    for (int i = 0; i < min; i++) {
                                        String[] korLines = korParts[i].split("\n");
                                        String[] engLines = engParts[i].split("\n");
                                        // Subtracting one keeps index min1 inside both blocks.
                                        // split drops trailing empty strings, so a file's final
                                        // newline does not add an empty line to its last block.
                                        int min1 = Math.min(korLines.length - 1, engLines.length - 1);
                                        List<ItemResponse.Word> words = new ArrayList<>();

                                        {
                                            for (int j = 0; j < min1; j++) {
                                                String word = engLines[j];
                                                String mean = korLines[j];
                                                String wordAudio = new File(parent, String.format(Locale.getDefault(), "w#-%d.mp3", wordIndex)).getAbsolutePath();
                                                words.add(new ItemResponse.Word(word, mean, wordAudio));
                                                wordIndex++;
                                            }
                                        }

                                        {
                                            String s1 = engLines[min1];
                                            String s2 = korLines[min1];
                                            String sAudio = new File(parent, String.format(Locale.getDefault(), "s#-%d.mp3", i + 1)).getAbsolutePath();
                                            sentences.add(new ItemResponse.Sentence(s1, s2, sAudio, words));
                                        }
                                    }
                                }
                            }
                        }

                        // A local item has no server id, so -1 is used, and an empty string fills
                        // the next field.
                        mItemResponse = new ItemResponse(-1, mListResponse.getMainTitle(), "", sentences);
                        Log.d(TAG, "object : " + mItemResponse);

                        // setContents touches views and fragments, so it must run on the main
                        // thread; any exception there also ends with the failure toast and finish.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    setContents();
                                } catch (Exception e) {
                                    Toast.makeText(ItemActivity.this, R.string.msg_failure, Toast.LENGTH_SHORT).show();
                                    finish();
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();

                        // Covers every failure while reading or parsing, such as a missing folder
                        // or file, or a decoding error.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(ItemActivity.this, R.string.msg_failure, Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        });
                    }
                }
            }).start();
        } else {
            // Remote items come from the server; when handleError reports a problem the screen
            // closes, otherwise the audio files are downloaded before anything is shown.
            API.item(UserDAO.getId(), mCategory.getCateNo(), listResponse.getListIdx(), mMode, new API.Listener<ItemResponse>() {
                @Override
                public void onResponse(Call<ItemResponse> call, Response<ItemResponse> response, Throwable t) {
                    if (API.handleError(ItemActivity.this, response, t)) {
                        finish();
                    } else {
                        mItemResponse = response.body();

                        downloadStart();
                    }
                }
            });
        }
    }

    /**
     * Requires mItemResponse to be set; the first call rebuilds the title from the item data and
     * hides the progress indicator.
     */
    private void setContents() {
        mBinding.progress.setVisibility(View.GONE);
        mBinding.title.setText(makeTitle(mItemResponse.getMainTitle(), mItemResponse.getNumber()));

        // Only WORD and SENTENCE create fragments; any other mode leaves the content area empty
        // and mFragments null.
        switch (mMode) {
            case WORD:
                mFragments = new Fragment[2];
                mFragments[0] = PracticeFragment.createInstance(mItemResponse);
                mFragments[1] = QuickTestFragment.createInstance(mItemResponse);

                replaceFragment(mFragments[0]);
                mBinding.practice.setOnClickListener(mWordTabClickListener);
                mBinding.practice.setSelected(true);
                mBinding.quickTest.setOnClickListener(mWordTabClickListener);

                mBinding.wordMenu.setVisibility(View.VISIBLE);
                mBinding.wordMenu.startAnimation(AnimationUtils.loadAnimation(ItemActivity.this, android.R.anim.fade_in));
                break;
            case SENTENCE:
                mFragments = new Fragment[1];
                mFragments[0] = SentenceFragment.createInstance(mItemResponse);
                replaceFragment(mFragments[0]);
                break;
        }
    }

    /**
     * Skips the transaction when the requested fragment is already in the content view, so tapping
     * the selected tab does nothing. commitAllowingStateLoss keeps a commit that runs after the
     * state is saved, for example from a download broadcast, from throwing.
     */
    private void replaceFragment(Fragment fragment) {
        FragmentManager manager = getSupportFragmentManager();
        Fragment contentFragment = manager.findFragmentById(mBinding.contents.getId());

        if (!fragment.equals(contentFragment)) {
            manager.beginTransaction().replace(mBinding.contents.getId(), fragment).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commitAllowingStateLoss();
        }
    }

    /**
     * Copies the pending ids into the long array that DownloadManager.remove takes; removing a
     * download cancels it, and remove is skipped when nothing is pending.
     */
    private void downloadStop() {
        DownloadManager manager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        long[] ids = new long[mDownloadIds.size()];

        for (int i = 0; i < ids.length; i++) {
            ids[i] = mDownloadIds.get(i);
        }

        if (ids.length != 0) {
            manager.remove(ids);
        }
    }

    /**
     * Each audio entry is parsed as a download URI, and FileUtils chooses its local target. Files
     * already on disk are not fetched again.
     */
    private void downloadStart() {
        DownloadManager manager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);

        for (String fileName : mItemResponse.getAudioFiles()) {
            File file = FileUtils.getDownloadFile(ItemActivity.this, mItemResponse, fileName);

            if (!file.exists()) {
                Uri uri = Uri.parse(fileName);
                DownloadManager.Request request = new DownloadManager.Request(uri);
                request.setTitle(getString(R.string.app_name));
                request.setDescription(mItemResponse.getMainTitle());
                Uri destUri = Uri.fromFile(file);
                request.setDestinationUri(destUri);

                mDownloadIds.add(manager.enqueue(request));
            }
        }

        // If every file was already present, no completion broadcast will arrive, so the content
        // has to be shown here directly.
        if (mDownloadIds.isEmpty()) {
            setContents();
        }
    }
}
