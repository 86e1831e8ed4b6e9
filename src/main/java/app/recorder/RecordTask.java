/*
 * Holds one recording's state: its config, the audio source and encoder, and flags shared between
 * threads. started and paused are atomic, and resumeSignal starts with no permits, so a thread
 * that acquires it blocks until another releases it. release clears started, stops the encoder,
 * and frees the audio source.
 */
package app.recorder;

import app.codec.AudioEncoder;
import app.encoder.EncoderFactory;
import app.record.AudioSource;
import app.record.RecordConfig;

import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One recording: runs while started, holds while paused until resumeSignal is released.
 */
public final class RecordTask {
    public final RecordController controller;
    public final RecordConfig config;
    public AudioSource audioSource;
    public AudioEncoder encoder;
    public final AtomicBoolean started = new AtomicBoolean(false);
    public final AtomicBoolean paused = new AtomicBoolean(false);
    public final Semaphore resumeSignal = new Semaphore(0);

    public RecordTask(RecordController controller, RecordConfig config) {
        this.controller = controller;
        this.config = config;
    }

    public EncoderFactory encoderFactory() {
        return new EncoderFactory();
    }

    public boolean isRunning() {
        return started.get();
    }

    /** Stops the encoder and the audio source; started is cleared. */
    public void release() {
        // Cleared before teardown, so isRunning already reports false while the encoder and source
        // are still being stopped.
        started.set(false);
        try {
            if (encoder != null) {
                encoder.stop();
            }
        } catch (Exception e) {
            // A failure to stop the encoder goes to the controller and does not propagate, so the
            // audio source below is still released.
            controller.onError(e);
        }
        encoder = null;
        if (audioSource != null) {
            audioSource.release();
            audioSource = null;
        }
    }
}
