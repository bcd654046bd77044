/*
 * Captures 44.1 kHz stereo 16-bit PCM from the microphone on a dedicated thread and passes it on
 * in fixed-size chunks through VideoEditInterface.appendAudioSample. setChunkSize must run before
 * startRecording, because the record thread exits at once when chunkSize is zero or less, and
 * otherwise sizes its buffer from it. The record thread reads until requestStop sets
 * stopRequested, passing each read to writeSamples, which shares buffer with stop under the object
 * lock. start only reports to the listener; stop reports too, then drops recordThread and buffer,
 * after which writeSamples discards every read.
 */
package com.calvelin.videoedit.encoder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Process;
import android.util.Log;

import com.calvelin.videoedit.VideoEditInterface;

import java.nio.ByteBuffer;

public class AudioEncoder extends BaseEncoder {
    private static final String TAG = "AudioEncoder";
    private RecordThread recordThread;
    /**
     * volatile so that the record thread's loop sees a requestStop call made from another thread.
     */
    private volatile boolean stopRequested = false;
    /**
     * Holds bytes not yet sent, with its mark at position 0 so that reset() rewinds to the start;
     * it is null before recording and after stop.
     */
    private ByteBuffer buffer;
    private int chunkSize;

    public AudioEncoder(EncoderCallback listener) {
        super(listener);
    }

    public void start() {
        if (listener != null) {
            listener.onStarted(this);
        }
    }

    public void stop() {
        if (listener != null) {
            listener.onStopped(this);
        }
        if (recordThread != null) {
            // Only drops the reference; the thread keeps reading until requestStop is called.
            recordThread = null;
        }
        //释放buffer, under the lock that writeSamples holds
        synchronized (this) {
            if (buffer != null) {
                buffer.clear();
                buffer = null;
            }
        }
    }

    public void setChunkSize(int chunkSize) {
        this.chunkSize = chunkSize;
    }

    //================================================================================
    // for audio
    //================================================================================

    public void startRecording() {
        if (null == recordThread) {
            recordThread = new RecordThread();
            recordThread.start();
        }
    }

    public void requestStop() {
        stopRequested = true;
    }


    private int readAudio(int bufferSize, byte[] buffer, AudioRecord record) {
        if (null != record) {
            // Returns the number of bytes read, or a negative AudioRecord error code, which the
            // caller skips because it forwards only positive lengths.
            return record.read(buffer, 0, bufferSize);
        }
        return 0;
    }

    /**
     * 累积音频数据，每满 chunkSize 字节提交一次，剩余部分移回缓冲区开头
     */
    private void writeSamples(byte[] data, int start, int length) {
        synchronized (this) {
            if (buffer == null) {
                return;
            }
            // put throws BufferOverflowException when the leftover bytes plus length exceed the
            // five-chunk capacity.
            buffer.put(data, start, length);
            int position = buffer.position();
            while (position >= chunkSize) {
                byte[] chunk = new byte[chunkSize];
                buffer.reset();
                buffer.get(chunk, 0, chunkSize);

                VideoEditInterface.getInstance().appendAudioSample(chunk, chunk.length);

                // With chunkSize 4096 and position 5000, one 4096-byte chunk is sent, bytes 4096
                // to 4999 of the backing array move to the front, and position becomes 904, which
                // ends the loop.
                byte[] remainder = buffer.array();
                buffer.reset();
                buffer.put(remainder, chunkSize, position - chunkSize);
                position = buffer.position();
            }
        }
    }


    /**
     * 开启录音线程
     */
    private final class RecordThread extends Thread {
        @Override
        public void run() {
            Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
            if (chunkSize <= 0) {
                Log.e(TAG, "init audio encoder error!");
                return;
            }
            buffer = ByteBuffer.allocate(chunkSize * 5);
            buffer.mark();
            int bufferSize = 0;
            AudioRecord record = null;
            try {
                bufferSize = AudioRecord.getMinBufferSize(44100, AudioFormat.CHANNEL_IN_STEREO, AudioFormat.ENCODING_PCM_16BIT);
                record = new AudioRecord(MediaRecorder.AudioSource.MIC, 44100, AudioFormat.CHANNEL_IN_STEREO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (null != record && (record.getState() == AudioRecord.STATE_INITIALIZED)) {
                try {
                    record.startRecording();
                    byte[] audioBuffer = new byte[bufferSize];
                    while (!stopRequested) {
                        int len = readAudio(bufferSize, audioBuffer, record);
                        if (len > 0) {
                            writeSamples(audioBuffer, 0, len);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    record.stop();
                    record.release();
                }
            } else {
                // Thrown on the record thread itself, ending that thread; the caller of
                // startRecording has already returned and doesn't see it.
                throw new RuntimeException("Create AudioRecord failed!");
            }
        }
    }
}
