/*
 * Shows a message while a recording plays and closes itself when playback finishes or the user
 * cancels. onStart creates and starts the MediaPlayer from the Uri in the arguments; onDismiss
 * releases it and tells the listener, whichever way the dialog closed.
 */
package kr.calbeza.aiplayer.word.utils;

import android.app.Dialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import kr.calbeza.aiplayer.word.R;

/**
 * Plays a recording back. The dialog closes when playback ends or when it is dismissed, and then
 * tells its listener.
 */
public class RecordDialog extends DialogFragment {

    public interface OnRecodingListener {
        void onRecodingDone();
    }

    private static final String ARGS_URI = "args.uri";

    private OnRecodingListener mListener;
    private MediaPlayer mMediaPlayer;

    public static RecordDialog newInstance(Uri uri, OnRecodingListener listener) {
        Bundle args = new Bundle();
        args.putParcelable(ARGS_URI, uri);

        RecordDialog dialog = new RecordDialog();
        dialog.setArguments(args);
        // The listener is held in a field, not in the arguments.
        dialog.mListener = listener;
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireActivity())
                .setMessage(R.string.msg_recording_play)
                .setNegativeButton(R.string.cancel1, null)
                .create();
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart can run more than once; the check keeps the existing player instead of starting
        // a second one.
        if (mMediaPlayer == null) {
            mMediaPlayer = MediaPlayer.create(getActivity(), (Uri) getArguments().getParcelable(ARGS_URI));
            if (mMediaPlayer == null) {
                // MediaPlayer.create returns null when the Uri can't be played; the dialog then
                // closes straight away and the listener is still told.
                dismissAllowingStateLoss();
                return;
            }
            mMediaPlayer.setOnCompletionListener(mp -> dismissAllowingStateLoss());
            mMediaPlayer.start();
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        if (mListener != null) {
            mListener.onRecodingDone();
            // Cleared so the listener is told only once.
            mListener = null;
        }
    }
}
