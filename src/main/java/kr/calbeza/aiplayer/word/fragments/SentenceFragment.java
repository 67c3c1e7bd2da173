/*
 * Shows the sentences of one item as a checkable list, plays each sentence's audio file in turn
 * and records the user through the microphone. A play run starts at the first checked row and
 * plays that row's file. It then posts mPlayCallback on a Handler, which moves to the next checked
 * row or replays the same row and posts itself again until the pass count reaches its limit.
 * Selection state lives in mCheckArray, the current row in mPosition and the pass counter in
 * mCountCurrent/mCountTotal. mRecMode switches the mic button between recording, stopping and
 * playing back the recording. Each state change calls notifyDataSetChanged so rows redraw their
 * checkbox, masking and current-row header.
 */
package kr.calbeza.aiplayer.word.fragments;

import android.Manifest;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kr.calbeza.aiplayer.word.R;
import kr.calbeza.aiplayer.word.api.ItemResponse;
import kr.calbeza.aiplayer.word.databinding.FragmentSentenceBinding;
import kr.calbeza.aiplayer.word.databinding.ViewSentenceListItemBinding;
import kr.calbeza.aiplayer.word.utils.FileUtils;
import kr.calbeza.aiplayer.word.utils.RecordDialog;
import kr.calbeza.aiplayer.word.utils.StringUtils;

/**
 * Must be built through createInstance so getArguments() holds the item that onCreate reads.
 */
public class SentenceFragment extends PermissionCheckFragment {

    /**
     * Test modes cycle 0, 1, 2 through the mode button; any mode other than TEST_START mutes
     * playback and changes how each row's text is masked.
     */
    private static final int TEST_START = 0;
    private static final int TEST_MODE_1 = 1;
    private static final int TEST_MODE_2 = 2;

    private static final int SELECTION_ALL = 0;
    private static final int SELECTION_NONE = 1;

    private static final String[] PERMISSIONS = {
            Manifest.permission.RECORD_AUDIO
    };

    private static final String ARGS_DATA = "args.data";
    /**
     * REC_UNKNOWN is a transient state that updateRec resolves to REC_MIC or REC_SPEAKER depending
     * on whether a recording file exists; REC_STOP means a recording is in progress.
     */
    private static final int REC_UNKNOWN = -1;
    private static final int REC_MIC = 0;
    private static final int REC_SPEAKER = 1;
    private static final int REC_STOP = 2;

    public static SentenceFragment createInstance(ItemResponse item) {
        Bundle args = new Bundle();
        args.putSerializable(ARGS_DATA, item);

        SentenceFragment fragment = new SentenceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private FragmentSentenceBinding mBinding;
    private List<ItemResponse.Sentence> mSentenceList;
    private MyAdapter mAdapter;
    private MediaRecorder mRecorder;
    private RecordDialog mRecordDialog;
    private ItemResponse mItem;
    private SparseBooleanArray mCheckArray;
    private MediaPlayer mMediaPlayer;
    private Handler mHandler;
    /**
     * mCountCurrent is the pass being played and mCountTotal the number of passes per run, shown
     * as "current / total"; the plus button caps the total at 100.
     */
    private int mCountCurrent = 1;
    private int mCountTotal = 12;
    private int mSelection = SELECTION_NONE;
    /**
     * Index into mSentenceList of the highlighted row; it becomes -1 when getFirstPosition finds
     * no checked row.
     */
    private int mPosition = 0;

    private int mTestMode = TEST_START;
    private int mRecMode = REC_UNKNOWN;
    private boolean mIsPlaying = false;
    private boolean mRepeatSentence = false;

    private MyListener mAdapterListener = new MyListener() {

        @Override
        public void onItemClick(int position) {
            // Tapping a different row moves the highlight there, and during a run restarts
            // playback and the timer from that row. Tapping the current row during a run does
            // nothing.
            if (mPosition != position) {
                mPosition = position;
                showSentenceText();

                if (mIsPlaying) {
                    playSentence();
                }
            }

            // Outside a run, a tap just plays the tapped row's file once without scheduling any
            // next step.
            if (!mIsPlaying) {
                if (mMediaPlayer != null) {
                    mMediaPlayer.release();
                }

                playMediaFile();
            }
        }
    };

    private View.OnClickListener mButtonClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v.equals(mBinding.plus)) {
                if (mCountTotal < 100) {
                    mCountTotal += 1;
                }

                setCountViews();
            } else if (v.equals(mBinding.minus)) {
                // The total only shrinks while it stays above the current pass. For example, at
                // pass 3 of 5 it can drop to 4 and then 3, but no lower.
                if (mCountCurrent < mCountTotal) {
                    mCountTotal -= 1;
                }

                setCountViews();
            } else if (v.equals(mBinding.select)) {
                if (!mIsPlaying) {
                    toggleSelection();
                } else {
                    Toast.makeText(getActivity(), R.string.msg_play_proceeding, Toast.LENGTH_SHORT).show();
                }
            } else if (v.equals(mBinding.prev)) {
                mPosition = getPrePosition();
                showSentenceText();

                if (mIsPlaying) {
                    playSentence();
                }
            } else if (v.equals(mBinding.next)) {
                mPosition = getNextPosition();
                showSentenceText();

                if (mIsPlaying) {
                    playSentence();
                }
            } else if (v.equals(mBinding.play)) {
                if (mIsPlaying) {
                    stopSentence();
                } else if (hasCheckedItem()) {
                    mPosition = getFirstPosition();
                    playSentence();
                } else {
                    Toast.makeText(getActivity(), R.string.msg_empty_selected_sentence, Toast.LENGTH_SHORT).show();
                }
            } else if (v.equals(mBinding.mode)) {
                // Cycles TEST_START → TEST_MODE_1 → TEST_MODE_2 → TEST_START; showSentenceText
                // then rebinds rows so their masking follows the new mode.
                mTestMode = (mTestMode + 1) % 3;
                changeMode();
                showSentenceText();
            } else if (v.equals(mBinding.mic)) {
                // Recording starts only after the microphone permission is granted; any running
                // playback is stopped first.
                checkAndRequestPermission(new OnPermissionCheckListener() {
                    @Override
                    public void onPermissionChecked() {
                        stopSentence();
                        mikeButtonClick();
                    }
                }, PERMISSIONS);
            } else if (v.equals(mBinding.repeat)) {
                setRepeatMode(!mRepeatSentence);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each field is filled only while still null, so a repeated onCreate on the same instance
        // keeps the sentence list and the user's checks.
        if (mItem == null) {
            mItem = (ItemResponse) getArguments().getSerializable(ARGS_DATA);
            mSentenceList = new ArrayList<>();

            if (mItem != null) {
                for (ItemResponse.Sentence sentence : mItem.getSentenceList()) {
                    mSentenceList.add(sentence);
                }
            }
        }

        if (mHandler == null) {
            mHandler = new Handler();
        }

        // Every sentence starts out checked, one entry per index from 0 to getSentenceCount() - 1.
        if (mCheckArray == null) {
            mCheckArray = new SparseBooleanArray();

            for (int i = 0; i < mItem.getSentenceCount(); i++) {
                mCheckArray.put(i, true);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_sentence, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mBinding.plus.setOnClickListener(mButtonClickListener);
        mBinding.minus.setOnClickListener(mButtonClickListener);
        mBinding.prev.setOnClickListener(mButtonClickListener);
        mBinding.play.setOnClickListener(mButtonClickListener);
        mBinding.next.setOnClickListener(mButtonClickListener);
        mBinding.select.setOnClickListener(mButtonClickListener);
        mBinding.mic.setOnClickListener(mButtonClickListener);
        mBinding.mode.setOnClickListener(mButtonClickListener);
        mBinding.repeat.setOnClickListener(mButtonClickListener);

        mBinding.list.setLayoutManager(new LinearLayoutManager(getActivity()));
        mBinding.list.setAdapter(mAdapter = new MyAdapter());
        mAdapter.setListener(mAdapterListener);

        // Views are synced to the current state, so a recreated view shows the kept counts, mode
        // and repeat setting. updateRec also decides the mic icon from whether a recording file
        // exists.
        setCountViews();
        updateRec();
        changeMode();
        showSentenceText();
        setRepeatMode(mRepeatSentence);
    }

    /**
     * Leaving the screen ends both the play run and any recording in progress, so neither runs
     * while the fragment is not visible.
     */
    @Override
    public void onStop() {
        super.onStop();
        stopSentence();
        stopRec();
    }

    /**
     * Returns the lowest checked index, or -1 when nothing is checked.
     */
    private int getFirstPosition() {
        for (int i = 0; i < mSentenceList.size(); i++) {
            if (mCheckArray.get(i, false)) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Returns the next checked index after mPosition, or mPosition itself when none follows.
     * mPlayCallback compares the result with the old position to detect the end of a pass.
     */
    private int getNextPosition() {
        int next = mPosition;

        do {
            next += 1;

            if (next >= mSentenceList.size()) {
                return mPosition;
            } else {
                if (mCheckArray.get(next, false)) {
                    return next;
                }
            }

        } while (true);
    }

    /**
     * Mirror of getNextPosition toward index 0; it returns mPosition unchanged when no earlier row
     * is checked.
     */
    private int getPrePosition() {
        for (int i = (mPosition - 1); i >= 0; i--) {
            if (mCheckArray.get(i, false)) {
                return i;
            }
        }

        return mPosition;
    }

    /**
     * Walks only the stored entries by storage index, so unchecked entries (stored as false) are
     * skipped.
     */
    private boolean hasCheckedItem() {
        for (int i = 0; i < mCheckArray.size(); i++) {
            if (mCheckArray.valueAt(i)) {
                return true;
            }
        }

        return false;
    }

    private void setCountViews() {
        mBinding.count.setText(String.format(Locale.getDefault(), "%d / %d", mCountCurrent, mCountTotal));
    }

    /**
     * After the toggle, state SELECTION_ALL clears every check and SELECTION_NONE sets every
     * check. Since the initial state is SELECTION_NONE with all rows checked, the first press
     * unchecks everything.
     */
    private void toggleSelection() {
        if (mSelection == SELECTION_ALL) {
            mSelection = SELECTION_NONE;
            mBinding.select.setText(R.string.all_deselect);
        } else if (mSelection == SELECTION_NONE) {
            mSelection = SELECTION_ALL;
            mBinding.select.setText(R.string.all_select);
        }

        for (int i = 0; i < mItem.getSentenceCount(); i++) {
            mCheckArray.put(i, (mSelection != SELECTION_ALL));
        }

        mAdapter.notifyDataSetChanged();
    }

    private void stopSentence() {
        // Rebinding after the flag clears re-enables the row checkboxes, which onBindViewHolder
        // disables only during a run.
        mIsPlaying = false;
        mAdapter.notifyDataSetChanged();
        mBinding.play.setImageResource(R.drawable.icon_play_p);
        // Removes the pending step so the sequence does not resume after a stop, and the next run
        // counts its passes from the first again.
        mHandler.removeCallbacks(mPlayCallback);
        mCountCurrent = 1;
        setCountViews();

        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
    }

    /**
     * Plays the current row at once and schedules the next step after getInterval(). Removing any
     * pending callback first keeps only one chain of steps alive.
     */
    private void playSentence() {
        mIsPlaying = true;
        mAdapter.notifyDataSetChanged();
        mBinding.play.setImageResource(R.drawable.icon_stop_n);

        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }

        playMediaFile();
        mHandler.removeCallbacks(mPlayCallback);
        mHandler.postDelayed(mPlayCallback, getInterval());
    }

    /**
     * Rebinding moves the header to the new mPosition; scrolling is skipped for -1, which is not a
     * valid adapter position.
     */
    private void showSentenceText() {
        mAdapter.notifyDataSetChanged();

        if (mPosition != -1) {
            mBinding.list.smoothScrollToPosition(mPosition);
        }
    }

    private void setRepeatMode(boolean repeat) {
        mRepeatSentence = repeat;

        if (mRepeatSentence) {
            mBinding.repeat.setText(R.string.repeat_sentence);
        } else {
            mBinding.repeat.setText(R.string.repeat_all);
        }
    }

    /**
     * Both test modes release the player, cutting off any sound that is still playing.
     */
    private void changeMode() {
        switch (mTestMode) {
            case TEST_START:
                mBinding.mode.setText(R.string.test_mode_start);
                break;

            case TEST_MODE_1:
                mBinding.mode.setText(R.string.test_mode_one);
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

    /**
     * The recorder is stopped and mRecMode reset to REC_UNKNOWN, so updateRec re-derives the icon
     * from whether the recording file now exists.
     */
    private void stopRec() {
        if (mRecordDialog != null) {
            mRecordDialog.dismissAllowingStateLoss();
        }

        if (mRecorder != null) {
            mRecorder.stop();
            mRecorder.release();
            mRecorder = null;
            mRecMode = REC_UNKNOWN;

            updateRec();
        }
    }

    private void updateRec() {
        if (mRecMode == REC_UNKNOWN) {
            if (FileUtils.getRecordingFile(getActivity(), mItem).exists()) {
                mRecMode = REC_SPEAKER;
            } else {
                mRecMode = REC_MIC;
            }

            // Recurses exactly once, because the branch above always replaces REC_UNKNOWN with
            // REC_MIC or REC_SPEAKER.
            updateRec();
        } else if (mRecMode == REC_MIC) {
            mBinding.mic.setImageResource(R.drawable.mike);
        } else if (mRecMode == REC_SPEAKER) {
            mBinding.mic.setImageResource(R.drawable.speaker);
        } else if (mRecMode == REC_STOP) {
            mBinding.mic.setImageResource(R.drawable.stop);
        }
    }

    /**
     * Acts on the mic button's current state. REC_MIC starts recording, REC_SPEAKER opens the
     * recording in a RecordDialog, and REC_STOP ends the recording and switches to REC_SPEAKER.
     */
    private void mikeButtonClick() {
        if (mRecMode == REC_MIC) {
            if (!hasCheckedItem()) {
                Toast.makeText(getActivity(), R.string.msg_empty_selected_sentence, Toast.LENGTH_SHORT).show();
            } else {
                try {
                    File file = FileUtils.getRecordingFile(getActivity(), mItem);
                    mRecorder = new MediaRecorder();
                    mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                    mRecorder.setOutputFile(Uri.fromFile(file).getPath());
                    mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                    mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                    mRecorder.prepare();
                    mRecorder.start();
                    // Setting REC_STOP before playSentence makes isSoundMute true, so sentence
                    // files are not played aloud while the microphone records.
                    mRecMode = REC_STOP;
                    updateRec();

                    // A recording always runs alongside a play run from the first checked row;
                    // nothing being checked is rejected above.
                    mPosition = getFirstPosition();
                    showSentenceText();
                    playSentence();
                } catch (IOException | RuntimeException e) {
                    e.printStackTrace();
                    // The recorder could not record: it is let go and the mic stays ready.
                    mRecorder.release();
                    mRecorder = null;
                    return;
                }

                mRecMode = REC_STOP;
            }
        } else if (mRecMode == REC_SPEAKER) {
            // The recording is written to and read back from the same file that
            // FileUtils.getRecordingFile returns for this item.
            Uri uri = Uri.fromFile(FileUtils.getRecordingFile(getActivity(), mItem));

            mRecordDialog = RecordDialog.newInstance(uri, new RecordDialog.OnRecodingListener() {

                @Override
                public void onRecodingDone() {
                    // When the dialog reports it is done, the state is re-derived from the file,
                    // showing the mic or the speaker icon again.
                    mRecMode = REC_UNKNOWN;
                    updateRec();
                }
            });

            getChildFragmentManager().beginTransaction().add(mRecordDialog, null).commitAllowingStateLoss();
            stopSentence();
        } else if (mRecMode == REC_STOP) {
            // Stopping the recorder leaves a recording file, so the state goes straight to
            // REC_SPEAKER instead of through REC_UNKNOWN.
            mRecorder.stop();
            mRecorder.release();
            mRecorder = null;
            mRecMode = REC_SPEAKER;
            updateRec();
            stopSentence();
        }
    }

    /**
     * Creates a fresh player for the current row's file and starts it unless muted. The player is
     * created even when muted, so getInterval can still read its duration. Any failure, such as
     * MediaPlayer.create returning null, is caught and printed.
     */
    private void playMediaFile() {
        try {
            Uri uri = Uri.fromFile(FileUtils.getDownloadFile(
                    getActivity(),
                    mItem,
                    mSentenceList.get(mPosition).getSentenceFile()));

            if (mMediaPlayer != null) {
                mMediaPlayer.release();
            }

            mMediaPlayer = MediaPlayer.create(getActivity(), uri);

            if (!isSoundMute()) {
                mMediaPlayer.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One step of a play run. In repeat-sentence mode it replays the current row until
     * mCountCurrent passes mCountTotal, then moves to the next checked row. Otherwise it walks the
     * checked rows and counts a pass each time it wraps back to the first. For example, with total
     * 2 and rows 0 and 2 checked, repeat-all plays 0, 2, 0, 2 and then stops.
     */
    private Runnable mPlayCallback = new Runnable() {
        @Override
        public void run() {
            if (mRepeatSentence) {
                mCountCurrent += 1;

                if (mCountCurrent <= mCountTotal) {
                    playMediaFile();
                    mHandler.postDelayed(this, getInterval());
                } else {
                    // The counter resets for each new row. When no later row is checked, the
                    // highlight returns to the first checked row and the run stops.
                    mCountCurrent = 1;
                    int pre = mPosition;
                    mPosition = getNextPosition();

                    if (mPosition == pre) {
                        mPosition = getFirstPosition();
                        showSentenceText();
                        stopSentence();
                    } else {
                        showSentenceText();
                        playMediaFile();
                        mHandler.postDelayed(this, getInterval());
                    }
                }

                setCountViews();
            } else {
                int pre = mPosition;
                mPosition = getNextPosition();

                // No later checked row means the end of a pass: the run wraps to the first checked
                // row and counts one more pass, stopping once the total is exceeded.
                if (mPosition == pre) {
                    mPosition = getFirstPosition();
                    showSentenceText();
                    mCountCurrent += 1;

                    if (mCountCurrent <= mCountTotal) {
                        playMediaFile();
                        mHandler.postDelayed(this, getInterval());
                    } else {
                        mCountCurrent = 1;
                        stopSentence();
                    }

                    setCountViews();
                } else {
                    showSentenceText();
                    playMediaFile();
                    mHandler.postDelayed(this, getInterval());
                }
            }
        }
    };

    /**
     * Sound is off in either test mode and while recording.
     */
    private boolean isSoundMute() {
        return mTestMode != TEST_START || mRecMode == REC_STOP;
    }

    /**
     * The wait before the next step is the clip length plus 500 ms. A 2000 ms clip waits 2500 ms,
     * while a missing player or a duration below 500 (negative included) waits 3000 ms.
     */
    private int getInterval() {
        if (mMediaPlayer == null) {
            return 3000;
        } else {
            int duration = mMediaPlayer.getDuration();
            return (duration < 500) ? 3000 : (duration + 500);
        }
    }

    private interface MyListener {
        void onItemClick(int position);
    }

    private class MyHolder extends RecyclerView.ViewHolder {

        private ViewSentenceListItemBinding mBinding;

        private MyHolder(View itemView) {
            super(itemView);
            mBinding = DataBindingUtil.bind(itemView);
        }

        /**
         * The query flag passed to StringUtils.replaceAsterisk is true for English text in
         * TEST_START and TEST_MODE_1, and for Korean text in TEST_START and TEST_MODE_2.
         */
        private void setData(ItemResponse.Sentence sentence) {
            boolean query = (mTestMode == TEST_START || mTestMode == TEST_MODE_1);
            mBinding.en.setText(StringUtils.replaceAsterisk(query, sentence.getSentenceEn()));

            query = (mTestMode == TEST_START || mTestMode == TEST_MODE_2);
            mBinding.kr.setText(StringUtils.replaceAsterisk(query, sentence.getSentenceKr()));
        }

        /**
         * The position is read at click time through getAdapterPosition, so a recycled holder
         * reports the row it currently shows.
         */
        private void setListener(MyListener listener) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(getAdapterPosition());
                }
            });
        }
    }

    private class MyAdapter extends RecyclerView.Adapter<MyHolder> {

        private MyListener mListener;

        private void setListener(MyListener listener) {
            mListener = listener;
        }

        @Override
        public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyHolder(LayoutInflater.from(getActivity())
                    .inflate(R.layout.view_sentence_list_item, parent, false));
        }

        /**
         * Every bind replaces the checkbox listener, and later toggles write the new state into
         * mCheckArray at the holder's current position.
         */
        @Override
        public void onBindViewHolder(final MyHolder holder, final int position) {
            // Checkboxes are locked during a run so the set of checked rows cannot change under
            // getNextPosition.
            holder.mBinding.checkbox.setEnabled(!mIsPlaying);
            holder.mBinding.checkbox.setChecked(mCheckArray.get(position, false));
            holder.mBinding.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    mCheckArray.put(holder.getAdapterPosition(), isChecked);
                }
            });
            holder.setData(mSentenceList.get(position));
            // INVISIBLE rather than GONE keeps every row's layout the same whether or not it is
            // the current row.
            holder.mBinding.header.setVisibility((position == mPosition) ? View.VISIBLE : View.INVISIBLE);

            if (mListener != null) {
                holder.setListener(mListener);
            }
        }

        @Override
        public int getItemCount() {
            return mSentenceList.size();
        }
    }
}
