/*
 * Shows a bottom popup that records microphone audio into a new .m4a file and hands the file's
 * path back. showWithCallback builds the path, starts a one-second timer and wires the buttons.
 * The record button switches between startRecording and pauseRecording, and the shared recording
 * flag drives both the button's label and the timer's count. Done stops the recorder and reports
 * an AudioItem, and import reports "import_file". Closing the popup runs the dismiss listener,
 * which cancels the timer, stops the recorder and restores the window's alpha.
 */
package com.jaltavel.v1.view;

import android.app.Activity;
import android.content.Context;
import android.media.MediaRecorder;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.bytsh.bytshlib.callback.IOnClickCallback;
import com.bytsh.bytshlib.utility.Utility;
import com.jaltavel.binding.AudioRecordBinding;
import com.jaltavel.v1.utility.StoragePaths;
import com.jaltavel.v1.vo.AudioItem;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import ultranotes.notebook.notepad.notes.R;

public class AudioRecordView extends BasePopupView2 {
    AudioRecordBinding binding;

    /**
     * The same object is handed back each time, and only its path is filled in, on Done.
     */
    AudioItem result = new AudioItem();
    String outputPath="";
    /**
     * True while audio is being captured; only the record button flips it, after a successful
     * start or a pause.
     */
    boolean recording;

    Timer timer;
    /**
     * Counts seconds of actual capture, so time spent paused is not added.
     */
    int elapsedSeconds = 0;
    MediaRecorder recorder;

    public AudioRecordView(Context ctx){
        super(ctx);
    }

    /**
     * Pauses without releasing the recorder, so the next startRecording call finds it and resumes
     * into the same file; failures are only printed.
     */
    private void pauseRecording() {
        if (recorder != null) {
            try {
                recorder.pause();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The first call creates and starts a recorder that writes to filepath; later calls resume the
     * existing one, so filepath only matters the first time.
     */
    private void startRecording(String filepath) {
        if (recorder == null) {
            try {
                recorder = new MediaRecorder();
                recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                // Newer releases get MPEG-4 with HE-AAC at 64 kbps and 44.1 kHz, which matches the
                // .m4a name; older ones fall back to 3GPP with AMR-NB at 12.2 kbps and 8 kHz.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1) {
                    recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                    recorder.setAudioEncoder(MediaRecorder.AudioEncoder.HE_AAC);
                    recorder.setAudioEncodingBitRate(64000);
                    recorder.setAudioSamplingRate(44100);
                } else {
                    recorder.setAudioEncodingBitRate(12200);
                    recorder.setAudioSamplingRate(8000);
                    recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
                    recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                }

                recorder.setOutputFile(filepath);
                recorder.prepare();
                recorder.start();
            } catch (Exception e) {
                // Any setup failure releases the half-built recorder and leaves the field null,
                // which is how the record button learns the start failed.
                if (recorder != null) {
                    recorder.release();
                }
                recorder = null;
                Utility.toastMakeError(context, getString2(R.string.oper_err));
            }
        } else {
            recorder.resume();
        }
    }

    /**
     * Stops, resets, releases and nulls the recorder, so a second call does nothing; Done and the
     * dismiss listener both call it.
     */
    private synchronized void stopRecording() {
        if (recorder != null) {
            try {
                recorder.setOnErrorListener(null);
                recorder.setOnInfoListener(null);
                recorder.setPreviewDisplay(null);
                // stop can throw a RuntimeException, for example when too little audio was
                // captured, so errors are only logged and the release below still runs.
                recorder.stop();
            } catch (IllegalStateException e) {
                Log.i("Exception", Log.getStackTraceString(e));
            } catch (RuntimeException e) {
                Log.i("Exception", Log.getStackTraceString(e));
            } catch (Exception e) {
                Log.i("Exception", Log.getStackTraceString(e));
            }
            recorder.reset();
            recorder.release();
            recorder = null;
        }
    }

    @Override
    public View createContentView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        binding = AudioRecordBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void showWithCallback(View v, IOnClickCallback cb) {
        // Taps outside the popup do not close it.
        setOutsideTouchable(false);
        super.show(v);
        // contentView stays null when showPopup returned before creating it, and then nothing is
        // wired.
        if (contentView == null) {
            return;
        }

        // Each show gets a fresh file named after the current epoch milliseconds, as in <record
        // dir>/<millis>.m4a.
        outputPath = StoragePaths.getRecordDir() + File.separator + System.currentTimeMillis() + ".m4a";
        timer = new Timer();
        // Fires every 1000 ms, starting at once, on the timer's background thread, so the label
        // update is posted to the activity's main thread; after 5 recorded ticks the label shows
        // timeParse(5000).
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (recording) {
                            elapsedSeconds++;
                            binding.durationText.setText(Utility.timeParse(elapsedSeconds * 1000));
                        }
                    }

                });
            }
        }, 0, 1000);

        // Replaces the listener set in showPopup, so restoring full alpha is repeated here, along
        // with cancelling the timer and stopping the recorder.
        getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                timer.cancel();
                stopRecording();
                dismiss();
                setWindowAlpha((Activity) context, 1.0f);
            }
        });

        binding.importButton.setOnClickListener(v1 -> {
            dismiss();
            cb.onClick("import_file");
        });

        binding.closeButton.setOnClickListener(v1 -> {
            dismiss();
        });

        binding.recordButton.setOnClickListener(v1 -> {
            if (recording) {
                pauseRecording();
                binding.recordIcon.setImageResource(R.mipmap.ic_record);
                binding.recordLabel.setText(R.string.start);
            } else {
                startRecording(outputPath);
                // A failed start leaves recorder null; returning here skips the flag flip, so
                // recording stays false.
                if (recorder == null) {
                    return;
                }
                binding.recordIcon.setImageResource(R.mipmap.ic_record_pause);
                binding.recordLabel.setText(ultranotes.notebook.notepad.notes.R.string.pause);
            }
            recording = !recording;
        });

        binding.doneButton.setOnClickListener(v1 -> {
            // dismiss runs the listener, which already stops the recorder, so the stopRecording
            // call that follows finds it null.
            dismiss();
            stopRecording();
            result.path = outputPath;
            cb.onClick(result);
        });
    }
}
