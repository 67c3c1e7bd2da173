/*
 * Runs a timed word drill for one item and records the user's voice against it. Every word of
 * every sentence goes into one shuffled list, and the list is shown one word at a time, as English
 * and Korean text. Audio for the current word plays, and a Handler loop moves to the next word
 * every two seconds. The mic button walks a small state machine that records to a per-item file
 * and then plays that file back in a dialog. The click handlers, the timer callback and that state
 * machine all share mPosition, mTestMode, mRecMode and mIsPlaying, and they keep the button icons
 * in step with those fields.
 */
package kr.calbeza.aiplayer.word.fragments;

import android.Manifest;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kr.calbeza.aiplayer.word.R;
import kr.calbeza.aiplayer.word.api.ItemResponse;
import kr.calbeza.aiplayer.word.databinding.FragmentQuickTestBinding;
import kr.calbeza.aiplayer.word.utils.FileUtils;
import kr.calbeza.aiplayer.word.utils.RecordDialog;
import kr.calbeza.aiplayer.word.utils.StringUtils;

public class QuickTestFragment extends PermissionCheckFragment {

    /**
     * Bundle key under which createInstance stores the item and onCreate reads it back.
     */
    private static final String ARGS_DATA = "args.data";
    /**
     * Delay in milliseconds between automatic word changes while playback is running.
     */
    private static final int INTERVAL = 2000;

    /**
     * States of the mic button: REC_MIC starts recording, REC_STOP ends it, and REC_SPEAKER plays
     * it back. REC_UNKNOWN means the state is not yet resolved, and updateRec picks MIC or SPEAKER
     * from whether the recording file exists.
     */
    private static final int REC_UNKNOWN = -1;
    private static final int REC_MIC = 0;
    private static final int REC_SPEAKER = 1;
    private static final int REC_STOP = 2;

    /**
     * Display modes, cycled 0→1→2→0 by the mode button; sound plays only in TEST_START.
     */
    private static final int TEST_START = 0;
    private static final int TEST_MODE_1 = 1;
    private static final int TEST_MODE_2 = 2;

    private static final String[] PERMISSIONS = {Manifest.permission.RECORD_AUDIO};

    public static QuickTestFragment createInstance(ItemResponse item) {
        Bundle args = new Bundle();
        args.putSerializable(ARGS_DATA, item);

        QuickTestFragment fragment = new QuickTestFragment();
        fragment.setArguments(args);

        return fragment;
    }

    private ItemResponse mItem;
    private List<ItemResponse.Word> mWordList;

    private int mPosition = 0;
    private int mTestMode = TEST_START;
    private int mRecMode = REC_UNKNOWN;

    private Handler mHandler;
    private MediaPlayer mMediaPlayer;
    private MediaRecorder mRecorder;
    private RecordDialog mRecordDialog;
    private FragmentQuickTestBinding mBinding;
    private boolean mIsPlaying = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs only while mItem is unset, so each instance builds and shuffles its list once. With
        // no item the list stays empty, and showWordText expects at least one word.
        if (mItem == null) {
            mItem = (ItemResponse) getArguments().getSerializable(ARGS_DATA);

            mWordList = new ArrayList<>();
            if (mItem != null) {
                for (ItemResponse.Sentence sentence : mItem.getSentenceList()) {
                    for (ItemResponse.Word word : sentence.getWordList()) {
                        mWordList.add(word);
                    }
                }
            }

            Collections.shuffle(mWordList);
        }

        if (mHandler == null) {
            // The no-argument Handler binds to the calling thread's Looper, so mPlayCallback runs
            // on the thread that ran onCreate.
            mHandler = new Handler();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_quick_test, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mBinding.prev.setOnClickListener(mButtonClickListener);
        mBinding.play.setOnClickListener(mButtonClickListener);
        mBinding.next.setOnClickListener(mButtonClickListener);
        mBinding.mic.setOnClickListener(mButtonClickListener);
        mBinding.mode.setOnClickListener(mButtonClickListener);

        // updateRec resolves the initial mic icon from the recording file. The word is shown only
        // after updateTest has set the mode label.
        updateRec();
        updateTest();
        showWordText();
    }

    @Override
    public void onStop() {
        super.onStop();

        // Leaving the screen ends both the timer-driven playback and any recording in progress.
        stopWord();
        stopRec();
    }

    private void stopWord() {
        mIsPlaying = false;
        mBinding.play.setImageResource(R.drawable.icon_play_p);
        // Cancelling the pending callback is what halts the auto-advance loop.
        mHandler.removeCallbacks(mPlayCallback);

        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
    }

    private void playWord() {
        mIsPlaying = true;
        mBinding.play.setImageResource(R.drawable.icon_stop_n);

        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }

        // Removing before posting keeps at most one callback queued. The current word sounds at
        // once, and the first advance comes INTERVAL later.
        mHandler.removeCallbacks(mPlayCallback);
        mHandler.postDelayed(mPlayCallback, INTERVAL);

        playMediaFile();
    }

    private void showWordText() {
        // Drop any numbering prefix up to the first '.'
        String word = mWordList.get(mPosition).getWordEn();
        // If there is no '.', indexOf gives -1, so the whole text is kept. For example, "3.apple"
        // becomes "apple".
        word = word.substring(word.indexOf('.') + 1, word.length());

        // The first argument to replaceAsterisk is true for the top (English) line in TEST_START
        // and TEST_MODE_1. It is true for the bottom (Korean) line in TEST_START and TEST_MODE_2.
        mBinding.top.setText(StringUtils.replaceAsterisk(mTestMode == TEST_START || mTestMode == TEST_MODE_1, word));
        mBinding.bottom.setText(StringUtils.replaceAsterisk(mTestMode == TEST_START || mTestMode == TEST_MODE_2, mWordList.get(mPosition).getWordKr()));
    }

    private void updateTest() {
        switch (mTestMode) {
            case TEST_START:
                mBinding.mode.setText(R.string.test_mode_start);
                break;

            case TEST_MODE_1:
                mBinding.mode.setText(R.string.test_mode_one);

                // Sound is muted outside TEST_START, so a clip still playing is released when
                // entering a test mode.
                if (mMediaPlayer != null) {
                    mMediaPlayer.release();
                }
                break;

            case TEST_MODE_2:
                mBinding.mode.setText(R.string.test_mode_two);

                if (mMediaPlayer != null) {
                    mMediaPlayer.release();
                }
                break;
        }
    }

    private void stopRec() {
        if (mRecordDialog != null) {
            mRecordDialog.dismissAllowingStateLoss();
        }

        // Resetting to REC_UNKNOWN lets updateRec choose MIC or SPEAKER again, depending on
        // whether a file got written.
        if (mRecorder != null) {
            mRecorder.stop();
            mRecorder.release();
            mRecorder = null;

            mRecMode = REC_UNKNOWN;
            updateRec();
        }
    }

    private View.OnClickListener mButtonClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v.equals(mBinding.prev)) {
                // Previous wraps around: with 5 words, position 0 goes to 4. Next below wraps 4
                // back to 0.
                if (mPosition <= 0) {
                    mPosition = mWordList.size() - 1;
                } else {
                    mPosition--;
                }

                showWordText();
                // If auto-play is on, it restarts from the new word so the two-second timer starts
                // over.
                if (mIsPlaying) {
                    playWord();
                }
            } else if (v.equals(mBinding.next)) {
                if (mPosition >= mWordList.size() - 1) {
                    mPosition = 0;
                } else {
                    mPosition++;
                }

                showWordText();
                if (mIsPlaying) {
                    playWord();
                }
            } else if (v.equals(mBinding.play)) {
                if (mIsPlaying) {
                    stopWord();
                } else {
                    playWord();
                }
            } else if (v.equals(mBinding.mode)) {
                mTestMode = (mTestMode + 1) % 3;
                updateTest();
                showWordText();
            } else if (v.equals(mBinding.mic)) {
                // Recording needs RECORD_AUDIO. Playback is stopped, and the state machine
                // advances only once the permission check passes.
                checkAndRequestPermission(new OnPermissionCheckListener() {
                    @Override
                    public void onPermissionChecked() {
                        stopWord();
                        mikeButtonClick();
                    }
                }, PERMISSIONS);
            }
        }
    };

    private void mikeButtonClick() {
        switch (mRecMode) {
            case REC_MIC:
                try {
                    File file = FileUtils.getRecordingFile(getActivity(), mItem);

                    mRecorder = new MediaRecorder();
                    mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                    mRecorder.setOutputFile(Uri.fromFile(file).getPath());
                    mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                    mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                    mRecorder.prepare();
                    mRecorder.start();

                    // Once recording starts, the state becomes REC_STOP. This makes isSoundMute
                    // true, so the drill restarted from word 0 below moves through the words
                    // silently while the mic records.
                    mRecMode = REC_STOP;
                    updateRec();

                    mPosition = 0;
                    showWordText();

                    playWord();
                } catch (IOException | RuntimeException e) {
                    e.printStackTrace();
                    // The recorder could not record: it is let go and the mic stays ready.
                    mRecorder.release();
                    mRecorder = null;
                    break;
                }

                mRecMode = REC_STOP;
                break;

            case REC_SPEAKER:
                // Plays the saved recording in a dialog. When it finishes, the state is reset and
                // resolved again from the file.
                mRecordDialog = RecordDialog.newInstance(Uri.fromFile(FileUtils.getRecordingFile(getActivity(), mItem)),
                        new RecordDialog.OnRecodingListener() {
                            @Override
                            public void onRecodingDone() {
                                mRecMode = REC_UNKNOWN;
                                updateRec();
                            }
                        });
                // commitAllowingStateLoss lets the dialog be added even if the fragment's state
                // has already been saved.
                getChildFragmentManager().beginTransaction().add(mRecordDialog, null).commitAllowingStateLoss();

                // Auto-advance stops while the recording plays back.
                stopWord();
                break;

            case REC_STOP:
                mRecorder.stop();
                mRecorder.release();
                mRecorder = null;

                // After recording, the next press plays the recording back.
                mRecMode = REC_SPEAKER;
                updateRec();

                stopWord();
                break;
        }
    }

    private void updateRec() {
        switch (mRecMode) {
            case REC_MIC:
                mBinding.mic.setImageResource(R.drawable.mike);
                break;

            case REC_SPEAKER:
                mBinding.mic.setImageResource(R.drawable.speaker);
                break;

            case REC_STOP:
                mBinding.mic.setImageResource(R.drawable.stop);
                break;

            case REC_UNKNOWN:
                // Resolve the state from whether a recording already exists
                if (FileUtils.getRecordingFile(getActivity(), mItem).exists()) {
                    mRecMode = REC_SPEAKER;
                } else {
                    mRecMode = REC_MIC;
                }

                // The recursive call now lands in the MIC or SPEAKER case, so it ends after one
                // step.
                updateRec();
                break;
        }
    }

    private void playMediaFile() {
        // When muted, the timer still advances the word text but no audio is played.
        if (!isSoundMute()) {
            try {
                // Each word's audio is a downloaded file named by getWordFile, looked up for this
                // item.
                Uri audioUri = Uri.fromFile(FileUtils.getDownloadFile(getActivity(), mItem, mWordList.get(mPosition).getWordFile()));

                if (mMediaPlayer != null) {
                    mMediaPlayer.release();
                }

                // Any failure here is only logged, including a null from MediaPlayer.create or a
                // missing file, and the drill carries on.
                mMediaPlayer = MediaPlayer.create(getActivity(), audioUri);
                mMediaPlayer.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private Runnable mPlayCallback = new Runnable() {
        @Override
        public void run() {
            // Advances with wrap-around: with 5 words, position 4 goes to 0.
            mPosition++;
            if (mPosition >= mWordList.size()) {
                mPosition = 0;
            }

            showWordText();
            playMediaFile();

            // The callback re-posts itself, so the loop runs until stopWord or playWord removes
            // it.
            mHandler.postDelayed(this, INTERVAL);
        }
    };

    private boolean isSoundMute() {
        // Sound is off in either test mode and during recording, so the microphone does not pick
        // up the word audio.
        if (mTestMode != TEST_START || mRecMode == REC_STOP) {
            return true;
        }

        return false;
    }
}
