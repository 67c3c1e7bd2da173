/*
 * Shared view of a word or sentence: its displayed text and its audio file name.
 */
package kr.calbeza.aiplayer.word.api;

@SuppressWarnings("unused")
public interface TextAndSound {
    String getText();
    String getAudio();
}
