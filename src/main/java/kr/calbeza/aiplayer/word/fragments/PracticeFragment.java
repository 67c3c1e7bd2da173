/*
 * Plays downloaded audio for an item's sentences and words and shows one list row per sentence,
 * with each row's words as child views. onCreate flattens the item into a play list in which each
 * sentence's words are followed by the sentence itself. Auto-play walks that list through
 * MediaPlayer completion callbacks. Each step moves the position, highlights the owning sentence
 * row and updates the main text. It repeats either the whole list or the current sentence up to
 * the total count. While auto-play runs, row taps only show a toast; otherwise a tap plays that
 * single clip.
 */
package kr.calbeza.aiplayer.word.fragments;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kr.calbeza.aiplayer.word.R;
import kr.calbeza.aiplayer.word.api.ItemResponse;
import kr.calbeza.aiplayer.word.api.TextAndSound;
import kr.calbeza.aiplayer.word.databinding.FragmentPracticeBinding;
import kr.calbeza.aiplayer.word.databinding.ViewPracticeListItemBinding;
import kr.calbeza.aiplayer.word.utils.FileUtils;
import kr.calbeza.aiplayer.word.utils.StringUtils;

public class PracticeFragment extends Fragment {

  private static final String ARGS_DATA = "args.data";

  private FragmentPracticeBinding mBinding;
  private ItemResponse mItem;
  private MyAdapter mAdapter;
  private MediaPlayer mMediaPlayer;
  /**
   * Flat audio order for auto-play, built once in onCreate; for a sentence with words w0 and w1 it
   * holds w0, w1 and then the sentence.
   */
  private List<TextAndSound> mPlayList;
  private boolean mIsPlaying = false;
  private int mPlayPosition = 0;     //전체항목에서 재생할 위치
  private int mCountCurrent = 1;     //반복횟수 현재
  private int mCountTotal = 12;       //반복횟수 전체
  private boolean mIsShowMainText = false;   //교재에 텍스트표시여부
  private boolean mIsShowSubText = true;     //리스트에 텍스트표시여부
  /**
   * When true, each word-plus-sentence block is replayed mCountTotal times before moving on; when
   * false, the whole list is replayed mCountTotal times.
   */
  private boolean mRepeatSentence = false;

  /**
   * The item travels as a Serializable argument and is read back in onCreate.
   */
  public static PracticeFragment createInstance(ItemResponse item) {
    Bundle args = new Bundle();
    args.putSerializable(ARGS_DATA, item);
    PracticeFragment fragment = new PracticeFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Each field is filled only while still null, so state already held by this instance is kept
    // when onCreate runs again.
    if(mItem == null) {
      mItem = (ItemResponse) getArguments().getSerializable(ARGS_DATA);
    }
    if(mAdapter == null) {
      mAdapter = new MyAdapter();
    }
    if(mPlayList == null) {
      mPlayList = new ArrayList<>();
      // Sentences s0 (words w0, w1) and s1 (word w2) give w0, w1, s0, w2, s1; the repeat logic
      // relies on every block ending with its sentence.
      for(ItemResponse.Sentence sentence : mItem.getSentenceList()) {
        for(ItemResponse.Word word : sentence.getWordList()) {
          mPlayList.add(word);
        }
        mPlayList.add(sentence);
      }
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_practice, container, false);
    return mBinding.getRoot();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    mBinding.plus.setOnClickListener(mButtonClickListener);
    mBinding.minus.setOnClickListener(mButtonClickListener);
    mBinding.play.setOnClickListener(mButtonClickListener);
    mBinding.mainTextMenu.setOnClickListener(mButtonClickListener);
    mBinding.subTextMenu.setOnClickListener(mButtonClickListener);
    mBinding.repeatMenu.setOnClickListener(mButtonClickListener);

    mBinding.list.setLayoutManager(new LinearLayoutManager(getActivity()));
    mBinding.list.setAdapter(mAdapter);
    // Zero change duration keeps row rebinds, such as the highlight moving, from animating.
    mBinding.list.getItemAnimator().setChangeDuration(0);
    mAdapter.setListener(mAdapterListener);

    setCountViews();
    // Before any selection the adapter falls back to the text of the sentence at row 0.
    setMainText(mAdapter.getSelectedKr(), mIsShowMainText);
    setSubText(mIsShowSubText);
    setRepeatMode(mRepeatSentence);
  }

  @Override
  public void onStop() {
    super.onStop();
    // stopAutoPlay calls methods on mMediaPlayer, so it is only reached once a player has been
    // created.
    if (mMediaPlayer != null) {
      mMediaPlayer.release();
      stopAutoPlay();
    }
  }

  //오디오 파일명으로 현재 Sentence 위치 인덱스 얻기
  private int getIndexFromAudio(String audio) {
    if (TextUtils.isEmpty(audio)) {
      return -1;
    }
    for(int i=0; i<mItem.getSentenceCount(); i++) {
      ItemResponse.Sentence sentence = mItem.getSentence(i);
      if(audio.equals(sentence.getAudio())) {
        return i;
      }
      for(int j=0; j<sentence.getWordCount(); j++) {
        if(audio.equals(sentence.getWord(j).getAudio())) {
          return i;
        }
      }
    }
    return -1;
  }

  private void setCountViews() {
    // Shows the current and total repeat counts, e.g. "3 / 12".
    mBinding.count.setText(String.format(Locale.getDefault(), "%d / %d", mCountCurrent, mCountTotal));
  }

  /**
   * Always restarts from play-list position 0; the completion listener below drives all later
   * steps.
   */
  private void startAutoPlay() {
    mIsPlaying = true;
    mPlayPosition = 0;
    mBinding.play.setImageResource(R.drawable.ic_stop_white_24dp);
    playMediaFile(mPlayList.get(mPlayPosition).getAudio());
    setMainText(mPlayList.get(mPlayPosition).getText(), mIsShowMainText);
    mAdapter.setSelectedPosition(0);
    mBinding.list.smoothScrollToPosition(0);
    mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
      @Override
      public void onCompletion(MediaPlayer mp) {

        TextAndSound current = mPlayList.get(mPlayPosition);
        // Example with w0, w1, s0, w2, s1 and total 2: after s0 at position 2 the count becomes 2,
        // and the walk back passes w1 and w0 to -1, which resets it to 0. After s0 plays again the
        // count becomes 3, so the position moves to 3 and the count resets to 1.
        if(mRepeatSentence && current instanceof ItemResponse.Sentence) {
          //현재 문장 반복하기
          ++mCountCurrent;
          if (mCountCurrent <= mCountTotal) {
            //Sentence를 전에 플레이한 위치를 찾아야 함
            while(true) {
              // Steps back to just after the previous sentence, which is the first word of the
              // current block, or to 0 for the first block.
              --mPlayPosition;
              if(mPlayPosition < 0) {
                mPlayPosition = 0;
                break;
              }
              if (mPlayList.get(mPlayPosition) instanceof ItemResponse.Sentence) {
                mPlayPosition++;  //최초로 발견한 Sentence를 지나서
                break;
              }
            }
          }
          else {
            //다음 문장으로 넘어가기
            ++mPlayPosition;
            mCountCurrent = 1;

            // In sentence-repeat mode, finishing the last sentence's repeats ends playback here
            // rather than starting another full pass.
            if (mPlayPosition >= mPlayList.size()) {
              setCountViews();
              stopAutoPlay();
              return;
            }
          }
        }
        else {
          // Words, and sentences when not repeating a sentence, simply advance by one.
          ++mPlayPosition;
        }

        if (mPlayPosition < mPlayList.size()) {
          playMediaFile(mPlayList.get(mPlayPosition).getAudio());
          setMainText(mPlayList.get(mPlayPosition).getText(), mIsShowMainText);
          int index = getIndexFromAudio(mPlayList.get(mPlayPosition).getAudio());
          // setSelectedPosition returns false for an out-of-range or unchanged index, so the list
          // scrolls only when the highlighted row actually moves.
          if(mAdapter.setSelectedPosition(index)) {
            mBinding.list.smoothScrollToPosition(index);
          }
          // playMediaFile created a new player without a listener, so the same listener is
          // attached again to keep the chain going.
          mMediaPlayer.setOnCompletionListener(this);
          setCountViews();
        }
        else {
          // End of the list in repeat-all mode: another full pass starts until the count exceeds
          // the total. With a total of 12, the count reaching 13 resets it to 1 and stops.
          ++mCountCurrent;
          if (mCountCurrent <= mCountTotal) {
            setCountViews();
            startAutoPlay();
          }
          else {
            mCountCurrent = 1;
            setCountViews();
            stopAutoPlay();
          }
        }
        Log.v("Hello", "mPlayPosition" + mPlayPosition + " / mCountCurrent" + mCountCurrent);
      }
    });
  }

  private void stopAutoPlay() {
    mIsPlaying = false;
    mBinding.play.setImageResource(R.drawable.ic_play_arrow_white_24dp);
    // Clears the listener after releasing, so this player's callback can no longer advance
    // playback.
    mMediaPlayer.release();
    mMediaPlayer.setOnCompletionListener(null);
    mPlayPosition = 0;
    mCountCurrent = 1;
    setCountViews();
  }

  private void playMediaFile(File file) {
    // Errors while creating or starting the player are printed and swallowed. The previous player
    // is already released by then; a file that can't be played leaves an idle player, so the
    // listener and release calls that follow still work.
    try {
      if (mMediaPlayer != null) {
        mMediaPlayer.release();
      }
      mMediaPlayer = MediaPlayer.create(getActivity(), Uri.fromFile(file));
      mMediaPlayer.start();
    } catch (Exception e) {
      e.printStackTrace();
      if (mMediaPlayer == null) {
        mMediaPlayer = new MediaPlayer();
      }
    }
  }

  /**
   * Resolves the audio name to this item's downloaded file through FileUtils.
   */
  private void playMediaFile(String audioName) {
    playMediaFile(FileUtils.getDownloadFile(getActivity(), mItem, audioName));
  }

  /**
   * Stores the visibility flag and shows the text either as is or passed through
   * StringUtils.replaceAsterisk. The menu label names the opposite action.
   */
  private void setMainText(String kr, boolean isShow) {
    mIsShowMainText = isShow;
    if(mIsShowMainText) {
      mBinding.mainTextMenu.setText(R.string.main_text_hide);
      mBinding.mainText.setText(kr);
    }
    else {
      mBinding.mainTextMenu.setText(R.string.main_text_show);
      mBinding.mainText.setText(StringUtils.replaceAsterisk(kr));
    }
  }

  private void setSubText(boolean isShow) {
    mIsShowSubText = isShow;
    // All rows are rebound because setData reads mIsShowSubText when choosing between plain and
    // replaced text.
    mAdapter.notifyItemRangeChanged(0, mAdapter.getItemCount());
    if(isShow) {
      mBinding.subTextMenu.setText(R.string.sub_text_hide);
    }
    else {
      mBinding.subTextMenu.setText(R.string.sub_text_show);
    }
  }

  private void setRepeatMode(boolean isRepeatSentence) {
    mRepeatSentence = isRepeatSentence;
    if(mRepeatSentence) {
      mBinding.repeatMenu.setText(R.string.repeat_sentence);
    }
    else {
      mBinding.repeatMenu.setText(R.string.repeat_all);
    }
  }

  private View.OnClickListener mButtonClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      if(v.equals(mBinding.mainTextMenu)) {
        setMainText(mAdapter.getSelectedKr(), !mIsShowMainText);
      }
      else if(v.equals(mBinding.subTextMenu)) {
        setSubText(!mIsShowSubText);
      }
      else if(v.equals(mBinding.repeatMenu)) {
        setRepeatMode(!mRepeatSentence);
      }
      else if(v.equals(mBinding.plus)) {
        // The total is capped at 100.
        if(mCountTotal < 100) {
          mCountTotal++;
        }
        setCountViews();
      }
      else if(v.equals(mBinding.minus)) {
        // The total only drops while it is above the current count, so it never falls below the
        // pass or repeat in progress. For example, with current 3 and total 4, one tap gives 3 and
        // further taps do nothing.
        if(mCountCurrent < mCountTotal) {
          mCountTotal--;
        }
        setCountViews();
      }
      else if(v.equals(mBinding.play)) {
        if(mIsPlaying) {
          stopAutoPlay();
        }
        else {
          startAutoPlay();
        }
      }
    }
  };

  /**
   * Outside auto-play, a tap highlights the row and stores its text so the main-text toggle reuses
   * it. It then plays one clip with no completion listener, so nothing advances afterwards.
   */
  private MyListener mAdapterListener = new MyListener() {
    @Override
    public void onSentenceClick(int position, ItemResponse.Sentence sentence) {
      if(!mIsPlaying) {
        mAdapter.setSelectedPosition(position);
        mAdapter.setSelectedKr(sentence.getSentenceKr());
        setMainText(sentence.getSentenceKr(), mIsShowMainText);
        playMediaFile(FileUtils.getDownloadFile(getActivity(), mItem, sentence.getSentenceFile()));
      }
      else {
        Toast.makeText(getActivity(), R.string.msg_all_play_proceeding, Toast.LENGTH_SHORT).show();
      }
    }

    @Override
    public void onWordClick(int position, ItemResponse.Word word) {
      if(!mIsPlaying) {
        // The position is the row of the sentence containing the word, since word views live
        // inside the sentence row.
        mAdapter.setSelectedPosition(position);
        mAdapter.setSelectedKr(word.getWordKr());
        setMainText(word.getWordKr(), mIsShowMainText);
        playMediaFile(FileUtils.getDownloadFile(getActivity(), mItem, word.getWordFile()));
      }
      else {
        Toast.makeText(getActivity(), R.string.msg_all_play_proceeding, Toast.LENGTH_SHORT).show();
      }
    }
  };

  private interface MyListener {
    void onSentenceClick(int position, ItemResponse.Sentence sentence);
    void onWordClick(int position, ItemResponse.Word word);
  }

  /**
   * One row per sentence; mSelectedPosition starts at 0, so the first row is highlighted until
   * another is chosen.
   */
  private class MyAdapter extends RecyclerView.Adapter<MyHolder> {
    private MyListener mListener;
    private int mSelectedPosition;
    private String mSelectedKr;

    private void setListener(MyListener listener) {
      mListener = listener;
    }

    /**
     * Fills the text lazily from the sentence at the selected row when none has been stored.
     */
    private String getSelectedKr() {
      if(TextUtils.isEmpty(mSelectedKr)) {
        mSelectedKr = mItem.getSentenceKr(mSelectedPosition);
      }
      return mSelectedKr;
    }

    private void setSelectedKr(String kr) {
      mSelectedKr = kr;
    }

    /**
     * Notifies both the old and the new row so each rebinds and updates its header visibility.
     */
    private boolean setSelectedPosition(int position) {
      if(position < 0 || position >= mItem.getSentenceCount()) {
        return false;
      }
      if(position == mSelectedPosition) {
        return false;
      }
      int before = mSelectedPosition;
      mSelectedPosition = position;
      notifyItemChanged(before);
      notifyItemChanged(mSelectedPosition);
      return true;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_practice_list_item, parent, false);
      return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
      ItemResponse.Sentence sentence = mItem.getSentence(position);
      holder.setData(sentence);
      holder.setListener(mListener, sentence);
      // The header is visible only on the selected row; INVISIBLE keeps its space in the other
      // rows.
      holder.mBinding.header.setVisibility(mSelectedPosition == position ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public int getItemCount() {
      return mItem.getSentenceCount();
    }
  }

  private class MyHolder extends RecyclerView.ViewHolder {
    private ViewPracticeListItemBinding mBinding;
    private MyHolder(View itemView) {
      super(itemView);
      mBinding = DataBindingUtil.bind(itemView);
    }

    /**
     * Row views are recycled, so word child views are added or removed at the end until their
     * count equals this sentence's word count. The text-setting loop and setListener depend on
     * that match.
     */
    private void setData(ItemResponse.Sentence sentence) {
      int countNew = sentence.getWordCount();
      int countOld = mBinding.words.getChildCount();
      if(countNew > countOld) {
        for (int i = 0; i < countNew - countOld; i++) {
          View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_practice_word_item, mBinding.words, false);
          mBinding.words.addView(view);
        }
      }
      else if(countNew < countOld) {
        for (int i = 0; i < countOld - countNew; i++) {
          mBinding.words.removeViewAt(mBinding.words.getChildCount() - 1);
        }
      }
      int mintColor = ResourcesCompat.getColor(getResources(), R.color.mint, null);
      for(int i=0; i<sentence.getWordCount(); i++) {
        String subText = sentence.getWordEn(i);
        if(!mIsShowSubText) {
          subText = StringUtils.replaceAsterisk(sentence.getWordEn(i));
        }
        SpannableStringBuilder span = new SpannableStringBuilder(subText);
        // The colored span runs from the start through the first '.' of the unreplaced word text;
        // with no '.', indexOf gives -1 and the span is empty.
        span.setSpan(new ForegroundColorSpan(mintColor), 0, sentence.getWordEn(i).indexOf('.') + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((TextView) mBinding.words.getChildAt(i)).setText(span);
      }
      // The sentence text follows the same show-or-replace rule as the words.
      mBinding.sentence.setText(mIsShowSubText ? sentence.getSentenceEn() : StringUtils.replaceAsterisk(sentence.getSentenceEn()));
    }

    /**
     * Listeners are re-attached on every bind so they capture the sentence now bound.
     * getAdapterPosition is read at tap time, and word i maps to sentence.getWord(i) because
     * setData has already matched the child count.
     */
    private void setListener(final MyListener listener, final ItemResponse.Sentence sentence) {
      if(listener != null) {
        mBinding.sentence.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            listener.onSentenceClick(getAdapterPosition(), sentence);
          }
        });
        for(int i=0; i<mBinding.words.getChildCount(); i++) {
          final ItemResponse.Word word = sentence.getWord(i);
          mBinding.words.getChildAt(i).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              listener.onWordClick(getAdapterPosition(), word);
            }
          });
        }
      }
    }
  }
}
