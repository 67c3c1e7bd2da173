/*
 * Serializable model for one study item: a titled list of sentences, where each sentence holds its
 * own list of words. Both Word and Sentence expose their Korean text and audio file name through
 * TextAndSound. The index-based getters catch any exception, including an out-of-range index or a
 * null list, and return "" at the item level or null at the sentence level instead of failing.
 * getAudioFiles flattens all audio file names in reading order, with each sentence's file followed
 * by the files of its words.
 */
package kr.calbeza.aiplayer.word.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

// Word and sentence list.
@SuppressWarnings("SpellCheckingInspection")
public class ItemResponse implements Serializable {
    /**
     * For TextAndSound, getText returns the Korean word, not the English one, and getAudio returns
     * word_file.
     */
    public static class Word implements Serializable, TextAndSound {
        public Word(String word_en, String word_kr, String word_file) {
            this.word_en = word_en;
            this.word_kr = word_kr;
            this.word_file = word_file;
        }

        private String word_en;      // English word
        private String word_kr;      // Korean word
        private String word_file;  // File name

        public String getWordEn() {
            return word_en;
        }

        public String getWordKr() {
            return word_kr;
        }

        public String getWordFile() {
            return word_file;
        }

        // TextAndSound interface
        @Override
        @NonNull
        public String getText() { return word_kr; }
        @Override
        @NonNull
        public String getAudio() { return word_file; }
        @NonNull
        @Override
        public String toString() {
            return "Word{" +
                    "word_en='" + word_en + '\'' +
                    ", word_kr='" + word_kr + '\'' +
                    ", word_file='" + word_file + '\'' +
                    '}';
        }
    }

    /**
     * The empty default is replaced by whatever the constructor receives. A null argument makes
     * getSentenceCount and getAudioFiles throw NullPointerException, while the index getters fall
     * back to their defaults.
     */
    private List<Sentence> sentence = new ArrayList<>();
    private int list_idx;
    private String main_title;    // Title
    private String number;
    @SuppressWarnings("FieldCanBeLocal") private boolean isLocal = true;

    public ItemResponse(int list_idx, String main_title, String number, List<Sentence> sentence) {
        this.list_idx = list_idx;
        this.main_title = main_title;
        this.number = number;
        this.sentence = sentence;
    }

    public boolean isLocal() { return isLocal; }

    public int getListIdx() {
        return list_idx;
    }

    public String getMainTitle() {
        return main_title;
    }

    public String getNumber() {
        return number;
    }

    public List<Sentence> getSentenceList() {
        return sentence;
    }

    public int getSentenceCount() { return sentence.size(); }

    public String getSentenceEn(int i) {
        // With two sentences, getSentenceEn(2) returns "" rather than throwing; a sentence whose
        // English text is null still returns null.
        try { return sentence.get(i).sentence_en; } catch (Exception ignored) { return ""; }
    }

    public String getSentenceKr(int i) {
        try { return sentence.get(i).sentence_kr; } catch (Exception ignored) { return ""; }
    }

    public String getSentenceFile(int i) {
        try { return sentence.get(i).sentence_file; } catch (Exception ignored) { return ""; }
    }

    @Nullable
    public Sentence getSentence(int i) {
        // Returns null for a bad index, so check the result before using it.
        try { return sentence.get(i); } catch (Exception ignored) { return null; }
    }

    /**
     * For example, if the first sentence has words w1 and w2 and the second has a null word list,
     * the result is [s1, w1, w2, s2]. Null file names are added as they are, and duplicates are
     * kept.
     */
    public List<String> getAudioFiles() {
        List<String> files = new ArrayList<>();
        for (Sentence item : sentence) {
            files.add(item.sentence_file);
            if (item.word != null) {
                for (Word word : item.word) { files.add(word.getWordFile()); }
            }
        }
        return files;
    }

    @NonNull
    @Override
    public String toString() {
        return "ItemResponse{" +
                "list_idx=" + list_idx +
                ", main_title='" + main_title + '\'' +
                ", number='" + number + '\'' +
                ", sentence=" + sentence +
                '}';
    }

    // Sentence
    public static class Sentence implements Serializable, TextAndSound {
        /**
         * word may be null: getAudioFiles and the index getters tolerate that, but getWordCount
         * throws.
         */
        public Sentence(String sentence_en, String sentence_kr, String sentence_file, List<Word> word) {
            this.sentence_en = sentence_en;
            this.sentence_kr = sentence_kr;
            this.sentence_file = sentence_file;
            this.word = word;
        }

        private String sentence_en;      // English sentence
        private String sentence_kr;      // Korean sentence
        private String sentence_file;  // File name
        private List<Word> word = new ArrayList<>();

        public String getSentenceEn() {
            return sentence_en;
        }

        public String getSentenceKr() {
            return sentence_kr;
        }

        public String getSentenceFile() {
            return sentence_file;
        }

        public List<Word> getWordList() { return word; }

        /**
         * Unlike the index getters, this throws NullPointerException when the word list is null.
         */
        public int getWordCount() { return word.size(); }

        @Nullable
        public Word getWord(int i) {
            try { return word.get(i); } catch (Exception ignored) { return null; }
        }

        @Nullable
        public String getWordEn(int i) {
            try { return word.get(i).word_en; } catch (Exception ignored) { return null; }
        }

        @Nullable
        public String getWordKr(int i) {
            try { return word.get(i).word_kr; } catch (Exception ignored) { return null; }
        }

        @Nullable
        public String getWordFile(int i) {
            try { return word.get(i).word_file; } catch (Exception ignored) { return null; }
        }

        // TextAndSound interface
        @NonNull
        @Override
        public String getText() { return sentence_kr; }
        @NonNull
        @Override
        public String getAudio() { return sentence_file; }
        @NonNull
        @Override
        public String toString() {
            return "Item{" +
                    "sentence_en='" + sentence_en + '\'' +
                    ", sentence_kr='" + sentence_kr + '\'' +
                    ", sentence_file='" + sentence_file + '\'' +
                    ", word=" + word +
                    '}';
        }
    }
}
